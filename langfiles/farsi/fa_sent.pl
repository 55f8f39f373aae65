# Stand-in: runs stubs/langtools/fa_sent.pl (see there).
use FindBin;
exec($^X, "$FindBin::Bin/../../stubs/langtools/fa_sent.pl", @ARGV) or die "fa_sent.pl: $!\n";
