# Stand-in: runs stubs/langtools/fa_tok.pl (see there).
use FindBin;
exec($^X, "$FindBin::Bin/../../stubs/langtools/fa_tok.pl", @ARGV) or die "fa_tok.pl: $!\n";
