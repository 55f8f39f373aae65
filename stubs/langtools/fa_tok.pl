#!/usr/bin/perl
# Stand-in for the Persian tokenizer fa_tok.pl (not packaged anywhere the build can reach).
# Reads one sentence a line on stdin and prints it with its tokens separated by single spaces:
# punctuation (Latin and Persian: ، ؛ ؟ « ») becomes a token of its own, except a dot or comma
# inside a number. The zero-width non-joiner stays inside its word.
use strict;
use warnings;
use utf8;
binmode(STDIN, ':encoding(UTF-8)');
binmode(STDOUT, ':encoding(UTF-8)');

while (my $line = <STDIN>) {
    $line =~ s/\r?\n$//;
    my @tokens;
    for my $chunk (split ' ', $line) {
        push @tokens, grep { $_ ne '' } split /((?<![\d\x{06F0}-\x{06F9}])[.,]|[.,](?![\d\x{06F0}-\x{06F9}])|[!?;:()\[\]"\x{060C}\x{061B}\x{061F}\x{00AB}\x{00BB}\x{2026}])/, $chunk;
    }
    print join(' ', @tokens), "\n";
}
