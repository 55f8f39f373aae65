/*
 * Decides whether a token belongs to a target domain by testing it against a fixed list of target
 * concepts for the configured language. The constructor reads the language setting once.
 * belongToTD then picks the English or Russian list and calls isHyponymSenseGeneric for each
 * entry, which asks that language's wordnet helper on Util whether the token is a noun hyponym or
 * synonym of the entry's offset. Both target lists are static, so every instance shares them, and
 * setTargets grows the Russian one.
 */
package edu.evrenia.ils.remnd.target;

import edu.evrenia.ils.remnd.util.ClusterEntry;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Util;

import java.util.ArrayList;

import net.didion.jwnl.data.Synset;

public class TargetDomainDefiner {

    /**
     * Runs init so language is set before any lookup; an instance reflects the setting as it was
     * at construction, not later changes.
     */
    public TargetDomainDefiner() {
        init();
    }

    public boolean belongToTD(String token) {

        // This empty list is what stays in use for Spanish, Farsi or any other language, so the
        // loop runs zero times and the result is false.
        ArrayList<ClusterEntry<String>> sds = new ArrayList<ClusterEntry<String>>();

        // The setting is matched exactly against the lowercase constants here, whereas
        // isHyponymSenseGeneric compares ignoring case.
        if (this.language.equals(this.ENGLISH)) {
            // The shared static list itself is used, not a copy; the loop below only reads it.
            sds = en_targets;
        } else if (this.language.equals(this.SPANISH)) {

        } else if (this.language.equals(this.RUSSIAN)) {
            sds = ru_targets;

        } else if (this.language.equals(this.FARSI)) {
        }

        // Entries are tried in list order and the loop stops at the first one whose concept covers
        // the token, so an early match saves the remaining wordnet lookups.
        for (ClusterEntry ce : sds) {
            // call hyponym sense generic to test target concept with given
            // token.
            long retval = isHyponymSenseGeneric(ce, token, "noun");
            // -1 is the only no-match signal from isHyponymSenseGeneric; any other returned value
            // counts as a match.
            if (retval != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * just delegates the calling to language specific function.
     *
     * @param cluster the ClusterEntry
     * @param lemma   the lemma
     * @param pos     pos tag
     * @return long type value. -1 if the function finds nothing,
     * otherwise the offset of the matching hyponym or synonym sense.
     */
    public long isHyponymSenseGeneric(ClusterEntry cluster, String lemma, String pos) {

        // Only the entry's offset is used; the lemma is searched for relative to that offset.
        long scr_tgt_offset = cluster.getOffset();

        // Each branch tries the hyponym test first and falls back to the synonym test only when
        // that returns null, so a hyponym match wins when both would succeed.
        if (language.equalsIgnoreCase("english")) {

            Synset ss = Util.wn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(scr_tgt_offset, lemma, pos, 4, 2, true);
            if (ss != null) {
                return ss.getOffset();
            } else {
                ss = Util.wn_.isSynon_ofOffset_Front_Mses_actCtrl(scr_tgt_offset, lemma, pos, 2, true);
                if (ss != null) {
                    return ss.getOffset();
                }
            }

        } else if (language.equalsIgnoreCase("spanish")) {

            // The Spanish helper returns a boxed offset rather than a synset, so it is returned
            // directly and unboxed.
            Long retValue = Util.spwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(scr_tgt_offset, lemma, pos, 4, 2, true);
            if (retValue != null) {
                return retValue;
            } else {
                retValue = Util.spwn_.isSynon_ofOffset_Front_Mses_actCtrl(scr_tgt_offset, lemma, pos, 2, true);
                if (retValue != null) {
                    return retValue;
                }
            }
        } else if (language.equalsIgnoreCase("farsi")) {

            // Farsi passes 10 where the other languages pass 4 as the fourth argument of the
            // hyponym test.
            Synset retValue = Util.fawn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(scr_tgt_offset, lemma, pos, 10, 2, true);
            if (retValue != null) {
                return retValue.getOffset();
            } else {
                retValue = Util.fawn_.isSynon_ofOffset_Front_Mses_actCtrl(scr_tgt_offset, lemma, pos, 2, true);
                if (retValue != null) {
                    return retValue.getOffset();
                }
            }

        } else if (language.equalsIgnoreCase("russian")) {

            // The Russian helper returns the extjwnl Synset type, which differs from the
            // net.didion Synset imported above.
            net.sf.extjwnl.data.Synset retValue = Util.ruwn_.isHypon_ofOffset_Nlvl_Mses_actCtrl(scr_tgt_offset, lemma, pos, 4, 2, true);
            if (retValue != null) {
                return retValue.getOffset();
            } else {
                retValue = Util.ruwn_.isSynon_ofOffset_Front_Mses_actCtrl(scr_tgt_offset, lemma, pos, 2, true);
                if (retValue != null) {
                    return retValue.getOffset();
                }
            }

        } // language test ends

        // Reached when neither test matches or the language is none of the four names.
        return -1;
    }

    public void setTargets(ArrayList targets) {
        // Appends to the static Russian list whatever the configured language is, so every
        // instance sees the new entries and repeated calls add duplicates; the raw parameter means
        // elements must be ClusterEntry for the loop in belongToTD to work.
        ru_targets.addAll(targets);
    }

    public void init() {
        // Read once here; later changes to the setting take effect only if init is called again.
        this.language = Settings.getValue("language");
    }

    /**
     * ******************************
     * <p>
     * HERE ARE THE SOURCE FOR TARGET CONCEPTS.
     * <p>
     */

    // should not be shown to other classes
    private static ArrayList<ClusterEntry<String>> ru_targets = new ArrayList<ClusterEntry<String>>() {{
        // Each entry's offset is what isHyponymSenseGeneric tests the token against.
        add(new ClusterEntry("человек", -1, 0x1, 5724L, "человек", "human"));
        add(new ClusterEntry("строитель", -1, 0x2, 9246580L, "строитель", "human"));
        add(new ClusterEntry("изобретатель", -1, 0x3, 9746882L, "изобретатель", "human"));
        add(new ClusterEntry("царь", -1, 0x1, 9343544L, "царь", "human"));
        add(new ClusterEntry("семья", -1, 0x1, 7405714L, "семья", "family"));
        add(new ClusterEntry("родня", -1, 0x1, 7406007L, "родня", "family"));
        add(new ClusterEntry("согражданин", -1, 0x1, 9014742L, "согражданин", "human"));
        add(new ClusterEntry("гражданин", -1, 0x1, 928689L, "гражданин", "human"));
        add(new ClusterEntry("количество", -1, 0x1, 30547L, "количество", "number"));
        add(new ClusterEntry("жизнь", -1, 0x1, 5407766L, "жизнь", "life"));
    }};
    /**
     * Double-brace initialization builds an anonymous ArrayList subclass, filled once when the
     * class loads.
     */
    private static ArrayList<ClusterEntry<String>> en_targets = new ArrayList<ClusterEntry<String>>() {{
        add(new ClusterEntry("integer", -1, 0x1, 13728499L, "integer", "integer"));
        add(new ClusterEntry("common_fraction", -1, 0x1, 13732295L, "common_fraction", "common_fraction"));
        add(new ClusterEntry("rank", -1, 0x1, 14429985L, "rank", "rank"));
        add(new ClusterEntry("time_unit", -1, 0x1, 15154774L, "time_unit", "time_unit"));
    }};
    /**
     * Stays null until init runs, which the constructor always does.
     */
    private String language = null;
    private final String ENGLISH = "english";
    private final String FARSI = "farsi";
    private final String SPANISH = "spanish";
    private final String RUSSIAN = "russian";

}
