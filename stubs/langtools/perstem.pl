#!/usr/bin/perl
# Stand-in for the perstem Persian stemmer (not packaged anywhere the build can reach): suffix and
# prefix rules plus a small table of verb stems.
#   perl perstem.pl --stem|-l|--dict-form|-p [-i utf8] [-o utf8] < lines > lines
# Each input line is split on spaces and each word is rewritten:
#   --stem, -l     the stem (plural/possessive endings dropped; a verb gives its past stem)
#   --dict-form    the dictionary form (a verb gives its infinitive, past stem + "ن")
#   -p             word/TAG (V verb, ADJ comparative/superlative, NUM, DELM punctuation, N otherwise)
# -i and -o name the encodings; only utf8 is handled.
use strict;
use warnings;
use utf8;
binmode(STDIN, ':encoding(UTF-8)');
binmode(STDOUT, ':encoding(UTF-8)');

my $mode = 'stem';
while (@ARGV) {
    my $a = shift @ARGV;
    if ($a eq '--stem' || $a eq '-s' || $a eq '-l') { $mode = 'stem'; }
    elsif ($a eq '--dict-form' || $a eq '-d') { $mode = 'dict'; }
    elsif ($a eq '-p' || $a eq '--pos') { $mode = 'pos'; }
    elsif ($a eq '-i' || $a eq '-o') { shift @ARGV; }
    else { die "perstem: unknown option $a\n"; }
}

my $ZWNJ = "\x{200C}";
# past stem => present stem
my %verbs = (
    'بود' => 'باش', 'رفت' => 'رو', 'کرد' => 'کن', 'شد' => 'شو', 'داشت' => 'دار', 'گفت' => 'گو',
    'آمد' => 'آ', 'خواست' => 'خواه', 'داد' => 'ده', 'دید' => 'بین', 'زد' => 'زن', 'گرفت' => 'گیر',
    'ساخت' => 'ساز', 'کشت' => 'کش', 'خورد' => 'خور', 'نوشت' => 'نویس', 'خواند' => 'خوان',
    'دانست' => 'دان', 'توانست' => 'توان', 'گذاشت' => 'گذار', 'آورد' => 'آور', 'برد' => 'بر',
    'نشست' => 'نشین', 'افتاد' => 'افت', 'ماند' => 'مان', 'فروخت' => 'فروش', 'شناخت' => 'شناس',
    'یافت' => 'یاب', 'پرداخت' => 'پرداز', 'زیست' => 'زی',
);
my %present = reverse %verbs;
my %copula = map { $_ => 1 } ('است', 'هست', 'نیست', 'استند', 'هستند', 'نیستند', 'هستم', 'هستی', 'هستیم', 'هستید');
my @endings = ('اند', 'ایم', 'اید', 'ند', 'یم', 'ید', 'ام', 'ای', 'م', 'ی', 'د', 'ه', '');
my @prefixes = ('نمی', 'می', 'ن', 'ب', '');
my @nounSuffixes = ('هایی', 'هایش', 'های', 'ها', 'ترین', 'ات', 'اش', 'ام', 'مان', 'تان', 'شان', 'ای', 'تر', 'ی');

while (my $line = <STDIN>) {
    $line =~ s/\r?\n$//;
    my @out;
    for my $word (split ' ', $line) {
        push @out, rewrite($word);
    }
    print join(' ', @out), "\n";
}

sub rewrite {
    my ($word) = @_;
    my $w = normalize($word);
    if ($mode eq 'pos') {
        return "$word/DELM" if $w =~ /^[\p{P}\p{S}]+$/;
        return "$word/NUM" if $w =~ /^[\d\x{06F0}-\x{06F9}]+$/;
        return "$word/V" if defined verb_stem($w);
        return "$word/ADJ" if $w =~ /.{3}(ترین|${ZWNJ}تر)$/;
        return "$word/N";
    }
    my $past = verb_stem($w);
    if (defined $past) {
        return $mode eq 'dict' ? $past . 'ن' : $past;
    }
    return noun_stem($w);
}

sub normalize {
    my ($w) = @_;
    $w =~ tr/\x{0643}\x{064A}\x{0649}/\x{06A9}\x{06CC}\x{06CC}/;   # Arabic kaf and yeh
    $w =~ s/[\x{064B}-\x{0652}\x{0640}]//g;                        # short vowels and tatweel
    return $w;
}

# the past stem of a verb form, or undef
sub verb_stem {
    my ($w) = @_;
    return 'بود' if $copula{$w};
    for my $prefix (@prefixes) {
        my $rest = $w;
        if ($prefix ne '') {
            next unless $rest =~ s/^\Q$prefix\E$ZWNJ?//;
        }
        for my $ending (@endings) {
            my $stem = $rest;
            if ($ending ne '') {
                next unless length($stem) > length($ending) && $stem =~ s/$ZWNJ?\Q$ending\E$//;
            }
            return $stem if exists $verbs{$stem} && ($prefix ne '' || $ending ne 'ه');
            # a bare present stem (no prefix, no ending) is too often another word
            return $present{$stem} if exists $present{$stem} && ($prefix ne '' || $ending ne '');
        }
    }
    return undef;
}

sub noun_stem {
    my ($w) = @_;
    if (index($w, $ZWNJ) > 0) {
        my ($head, $tail) = split /$ZWNJ/, $w, 2;
        $tail =~ s/$ZWNJ//g;
        return $head if grep { $_ eq $tail } @nounSuffixes;
        return $w;
    }
    for my $suffix ('هایی', 'هایش', 'های', 'ها', 'ترین') {
        return substr($w, 0, length($w) - length($suffix))
            if length($w) - length($suffix) >= 2 && substr($w, -length($suffix)) eq $suffix;
    }
    return $w;
}
