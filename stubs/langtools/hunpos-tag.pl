#!/usr/bin/perl
# Stand-in for the hunpos-tag program (hunpos is not packaged anywhere the build can reach).
# Usage: hunpos-tag MODEL < tokens > tagged
# Reads one token a line; a blank line ends a sentence. Prints "token<TAB>tag" for each token and a
# blank line after each sentence, as hunpos does. MODEL is a plain-text lexicon, one rule a line:
#   word<TAB>form<TAB>tag      a known word form (matched lower-cased)
#   prefix<TAB>start<TAB>tag   a word starting with start (the longest start wins; tried before endings)
#   suffix<TAB>ending<TAB>tag  a word ending in ending (the longest ending wins)
#   number<TAB>-<TAB>tag       a token made of digits
#   punct<TAB>-<TAB>tag        a token made of punctuation
#   default<TAB>-<TAB>tag      anything else
# Lines starting with # are comments.
use strict;
use warnings;
use utf8;
binmode(STDIN, ':encoding(UTF-8)');
binmode(STDOUT, ':encoding(UTF-8)');

my $model = shift @ARGV or die "usage: hunpos-tag MODEL\n";
my (%words, %prefixes, %suffixes, %special);
open(my $in, '<:encoding(UTF-8)', $model) or die "hunpos-tag: cannot read model $model: $!\n";
while (my $line = <$in>) {
    $line =~ s/\r?\n$//;
    next if $line =~ /^\s*(#|$)/;
    my ($kind, $key, $tag) = split /\t/, $line;
    die "hunpos-tag: bad model line: $line\n" unless defined $tag;
    if ($kind eq 'word') { $words{lc $key} = $tag; }
    elsif ($kind eq 'prefix') { $prefixes{$key} = $tag; }
    elsif ($kind eq 'suffix') { $suffixes{$key} = $tag; }
    else { $special{$kind} = $tag; }
}
close($in);
my @starts = sort { length($b) <=> length($a) } keys %prefixes;
my @endings = sort { length($b) <=> length($a) } keys %suffixes;

sub tag_of {
    my ($token) = @_;
    my $form = lc $token;
    return $words{$form} if exists $words{$form};
    return $special{number} if exists $special{number} && $form =~ /^[\d\x{06F0}-\x{06F9}\x{0660}-\x{0669}.,\/]+$/ && $form =~ /[\d\x{06F0}-\x{06F9}\x{0660}-\x{0669}]/;
    return $special{punct} if exists $special{punct} && $form =~ /^[\p{P}\p{S}]+$/;
    for my $start (@starts) {
        return $prefixes{$start} if length($form) > length($start) && substr($form, 0, length($start)) eq $start;
    }
    for my $ending (@endings) {
        return $suffixes{$ending} if length($form) > length($ending) && substr($form, -length($ending)) eq $ending;
    }
    return $special{default} // 'UNK';
}

my $open = 0;
while (my $token = <STDIN>) {
    $token =~ s/\r?\n$//;
    $token =~ s/^\s+|\s+$//g;
    if ($token eq '') {
        print "\n" if $open;
        $open = 0;
        next;
    }
    print $token, "\t", tag_of($token), "\n";
    $open = 1;
}
print "\n" if $open;
