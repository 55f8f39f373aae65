package edu.evrenia.ils.remnd.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One transformation rule of the NP chunker (one line of conf/NPchunkerResources/rules):
 *
 *   conditions => new chunk tag          e.g.   T0=I P0=DT T-1=I => B
 *
 * Each condition is F<offset>=<value>: F is W (the word), T (the chunk tag: B, I or O) or P (the
 * POS tag), and offset the position relative to the word the rule looks at (-1 the word before,
 * 0 the word itself, 1 the next). The rule matches at a position when every condition holds; a
 * position outside the sentence matches no condition. Words are compared ignoring case, tags
 * exactly. The example makes a determiner that follows a word of a noun phrase start a new one.
 */
public class NPChunkerRule {

    private final List<Character> features = new ArrayList<Character>();
    private final List<Integer> offsets = new ArrayList<Integer>();
    private final List<String> values = new ArrayList<String>();
    private final String newTag;

    public NPChunkerRule(String rule) {
        String[] parts = rule.trim().split("\\s*=>\\s*");
        if (parts.length != 2 || parts[1].isEmpty()) {
            throw new IllegalArgumentException("NP chunker rule without \"=> tag\": " + rule);
        }
        newTag = parts[1].trim();
        for (String condition : parts[0].trim().split("\\s+")) {
            int eq = condition.indexOf('=');
            char feature = condition.charAt(0);
            if (eq < 2 || (feature != 'W' && feature != 'T' && feature != 'P')) {
                throw new IllegalArgumentException("bad condition \"" + condition + "\" in NP chunker rule: " + rule);
            }
            features.add(feature);
            offsets.add(Integer.parseInt(condition.substring(1, eq)));
            values.add(condition.substring(eq + 1));
        }
    }

    // Whether the rule holds at position i of the words, chunk tags and POS tags (parallel lists).
    public boolean match(int i, List<String> words, List<String> tags, List<String> pos) {
        for (int c = 0; c < features.size(); c++) {
            int at = i + offsets.get(c);
            if (at < 0 || at >= words.size()) {
                return false;
            }
            String value = values.get(c);
            switch (features.get(c)) {
                case 'W':
                    if (!value.equalsIgnoreCase(words.get(at))) {
                        return false;
                    }
                    break;
                case 'T':
                    if (!value.equals(tags.get(at))) {
                        return false;
                    }
                    break;
                default:
                    if (!value.equals(pos.get(at))) {
                        return false;
                    }
            }
        }
        return true;
    }

    // The chunk tag a matching word gets.
    public String getNewTag() {
        return newTag;
    }
}
