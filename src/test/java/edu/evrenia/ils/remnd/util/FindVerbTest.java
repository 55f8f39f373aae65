/*
 * Counts how often each verb of a FindVerb's added utterances occurs, for tagged input and for
 * plain text.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class FindVerbTest {

    @Test
    public void countsTheVerbsOfTaggedAndOfPlainUtterances() {
        ArrayList<String> tagged = new ArrayList<String>(Arrays.asList(
                "Guns/NNS kill/VBP people/NNS", "People/NNS Kill/VBP ./.", "El/DA gobierno/NC cae/VMIP3S0"));
        FindVerb fv = new FindVerb();
        for (String u : tagged) {
            fv.add(u);
        }
        // Tagged mode: "kill" and "Kill" are counted together under "kill", giving 2, and the
        // Spanish tag VMIP3S0 also counts "cae"; nouns and punctuation are not counted.
        fv.checkWord(tagged, true, false);
        HashMap<String, Integer> expected = new HashMap<String, Integer>();
        expected.put("kill", 2);
        expected.put("cae", 1);
        assertEquals(expected, fv.getVerbList());

        FindVerb plain = new FindVerb();
        plain.add("they/PRP kill/VBP");
        // Plain mode keeps each spelling apart: "Kill" and "kill" get 1 each, and "the" is not
        // counted.
        plain.checkWord(new ArrayList<String>(Arrays.asList("Kill the kill")), false, true);
        expected.clear();
        expected.put("Kill", 1);
        expected.put("kill", 1);
        assertEquals(expected, plain.getVerbList());
    }
}
