# Stand-in for the Persian text normaliser pre_per.rb (not packaged anywhere the build can reach).
#   ruby pre_per.rb FILE    prints FILE normalised, line by line
# Arabic kaf and yeh become the Persian letters; short vowels and tatweel go; a soft hyphen and the
# spaces around it become a zero-width non-joiner; the plural ending ha and the prefixes mi/nemi
# written apart are joined to their word with the non-joiner; no-break spaces become spaces and
# runs of spaces one space.

ZWNJ = "\u200C"

def normalize(line)
  s = line.tr("\u0643\u064A\u0649", "\u06A9\u06CC\u06CC")
  s = s.gsub(/[\u064B-\u0652\u0640]/, '')
  s = s.tr("\u00A0", ' ')
  s = s.gsub(/ *\u00AD */, ZWNJ)
  s = s.gsub(/(\p{Arabic}) (ها|های|هایی)(?=[\s[:punct:]]|$)/) { "#{$1}#{ZWNJ}#{$2}" }
  s = s.gsub(/(^|\s)(ن?می) (?=\p{Arabic})/) { "#{$1}#{$2}#{ZWNJ}" }
  s.gsub(/ {2,}/, ' ').strip
end

abort('usage: ruby pre_per.rb FILE') if ARGV.empty?
File.foreach(ARGV[0], encoding: 'UTF-8') do |line|
  puts normalize(line.chomp)
end
