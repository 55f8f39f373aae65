# Stand-in: runs stubs/langtools/perstem.pl (see there) in place of the perstem Persian stemmer.
use FindBin;
exec($^X, "$FindBin::Bin/../../stubs/langtools/perstem.pl", @ARGV) or die "perstem.pl: $!\n";
