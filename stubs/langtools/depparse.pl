#!/usr/bin/perl
# Stand-in for the trained dependency parser the dependency_parsing scripts ran (none is packaged
# anywhere the build can reach). A small rule-based parser over CoNLL-X:
#   depparse.pl RULES < in.conll > out.conll
# Each sentence (blank-line separated) keeps columns 1-6; HEAD (7) and DEPREL (8) are filled in from
# RULES, tab-separated lines matched on the coarse POS (column 4):
#   root<TAB>POS<TAB>first|last<TAB>LABEL     the root is the first/last token with POS (lines tried in order;
#                                            with none matching, the first token)
#   DEP<TAB>left|right|any<TAB>MAX|*<TAB>HEAD<TAB>LABEL[<TAB>unique]
#       a token with POS DEP hangs on the nearest token with POS HEAD in that direction, at most MAX tokens
#       away (HEAD "ROOT" means the root token, DEP "*" any token); "unique" lets a head take only one
#       dependent with that label. Rules are tried in order; one that would close a cycle is skipped.
#   default<TAB>LABEL                         tokens no rule places hang on the root with LABEL
use strict;
use warnings;
binmode(STDIN, ':encoding(UTF-8)');
binmode(STDOUT, ':encoding(UTF-8)');

my $rulesFile = shift @ARGV or die "usage: depparse.pl RULES < in.conll > out.conll\n";
my (@roots, @rules);
my $default = 'dep';
open(my $in, '<:encoding(UTF-8)', $rulesFile) or die "depparse: cannot read $rulesFile: $!\n";
while (my $line = <$in>) {
    $line =~ s/\r?\n$//;
    next if $line =~ /^\s*(#|$)/;
    my @f = split /\t/, $line;
    if ($f[0] eq 'root') { push @roots, [@f[1 .. 3]]; }
    elsif ($f[0] eq 'default') { $default = $f[1]; }
    else {
        die "depparse: bad rule: $line\n" unless @f >= 5;
        push @rules, { dep => $f[0], dir => $f[1], max => $f[2], head => $f[3], label => $f[4],
                       unique => (defined $f[5] && $f[5] eq 'unique') };
    }
}
close($in);

my @sentence;
while (my $line = <STDIN>) {
    $line =~ s/\r?\n$//;
    if ($line =~ /^\s*$/) { parse(@sentence) if @sentence; @sentence = (); next; }
    my @cols = split /\t/, $line;
    push @cols, '_' while @cols < 10;
    push @sentence, \@cols;
}
parse(@sentence) if @sentence;

sub parse {
    my @tok = @_;
    my $n = scalar @tok;
    my @pos = map { $_->[3] } @tok;
    my @head = (-1) x $n;      # index of the head token, -2 for the root
    my @label = ('') x $n;

    my $root = 0;
    ROOT: for my $r (@roots) {
        my ($p, $which, $lab) = @$r;
        my @idx = grep { $pos[$_] eq $p } 0 .. $n - 1;
        next unless @idx;
        $root = $which eq 'last' ? $idx[-1] : $idx[0];
        $label[$root] = $lab;
        last ROOT;
    }
    $label[$root] = 'ROOT' if $label[$root] eq '';
    $head[$root] = -2;

    my %taken;    # "head label" pairs already used by unique rules
    for my $i (0 .. $n - 1) {
        next if $i == $root;
        for my $rule (@rules) {
            next unless $rule->{dep} eq '*' || $rule->{dep} eq $pos[$i];
            my $h = find_head($i, $rule, $root, \@pos);
            next unless defined $h;
            next if $rule->{unique} && $taken{"$h $rule->{label}"};
            next if reaches($h, $i, \@head);
            $head[$i] = $h;
            $label[$i] = $rule->{label};
            $taken{"$h $rule->{label}"} = 1 if $rule->{unique};
            last;
        }
        if ($head[$i] == -1) { $head[$i] = $root; $label[$i] = $default; }
    }

    for my $i (0 .. $n - 1) {
        my @cols = @{ $tok[$i] };
        $cols[6] = $head[$i] == -2 ? 0 : $tok[$head[$i]]->[0];
        $cols[7] = $label[$i];
        print join("\t", @cols), "\n";
    }
    print "\n";
}

# nearest token with the rule's head POS in the rule's direction, within its distance
sub find_head {
    my ($i, $rule, $root, $pos) = @_;
    return $root if $rule->{head} eq 'ROOT';
    my $max = $rule->{max} eq '*' ? scalar(@$pos) : $rule->{max};
    for my $d (1 .. $max) {
        for my $j ($rule->{dir} eq 'right' ? ($i + $d) : $rule->{dir} eq 'left' ? ($i - $d) : ($i - $d, $i + $d)) {
            return $j if $j >= 0 && $j < @$pos && $pos->[$j] eq $rule->{head};
        }
    }
    return undef;
}

# true if following heads up from $from reaches $target (so hanging $target on $from would close a cycle)
sub reaches {
    my ($from, $target, $head) = @_;
    my $k = $from;
    while ($k >= 0) {
        return 1 if $k == $target;
        $k = $head->[$k];
    }
    return 0;
}
