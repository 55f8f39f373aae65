# Stand-in: runs stubs/langtools/pre_per.rb (see there) in place of the Persian text normaliser.
load File.join(__dir__, '..', '..', 'stubs', 'langtools', 'pre_per.rb')
