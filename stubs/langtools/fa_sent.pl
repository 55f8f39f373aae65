#!/usr/bin/perl
# Stand-in for the Persian sentence splitter fa_sent.pl (not packaged anywhere the build can reach).
# Reads text on stdin and prints one sentence a line: a sentence ends at . ! ? ؟ or … followed by a
# space or the end of the text, and at a blank line. Blank output lines are left out.
use strict;
use warnings;
use utf8;
binmode(STDIN, ':encoding(UTF-8)');
binmode(STDOUT, ':encoding(UTF-8)');

local $/ = undef;
my $text = <STDIN> // '';
for my $paragraph (split /\n\s*\n/, $text) {
    $paragraph =~ s/\s+/ /g;
    for my $sentence (split /(?<=[.!?\x{061F}\x{2026}])\s+/, $paragraph) {
        $sentence =~ s/^\s+|\s+$//g;
        print "$sentence\n" if $sentence ne '';
    }
}
