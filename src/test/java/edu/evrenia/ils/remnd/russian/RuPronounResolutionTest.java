/*
 * Checks Russian pronoun resolution and the gender rules it rests on. RuPronounResolution2 gets a
 * pronoun token, per-utterance lists and the earlier noun tokens, and getTargetID is expected to
 * give the index of the chosen noun in that noun list. RuGenderCheck and RuPronounFormMatching are
 * tested directly on names, common nouns and pronoun forms.
 */
package edu.evrenia.ils.remnd.russian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class RuPronounResolutionTest {

    /**
     * Copies the items into a mutable list, since Arrays.asList alone gives a fixed-size list.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    // A personal pronoun resolves to the nearest earlier name of its gender; the noun list reads
    // the result through getTargetID.
    @Test
    public void pronounResolvesToTheNameOfItsGender() {
        // Three nouns, numbered 0 to 2 to match their indices in the list: a male name, a female
        // name and a common noun.
        ArrayList<RuNounToken> nouns = new ArrayList<RuNounToken>();
        nouns.add(new RuNounToken("иван", "N", "", 1, 0, null));
        nouns.add(new RuNounToken("мария", "N", "", 1, 1, null));
        nouns.add(new RuNounToken("книга", "N", "", 1, 2, null));
        ArrayList<String> turns = list("1", "2");
        ArrayList<String> empty = list("", "");

        // The pronoun is numbered 3, after all three nouns. он is expected to pick иван at index
        // 0, and она to pick мария at index 1.
        RuNounToken he = new RuNounToken("он", "PRP", "", 2, 3, null);
        assertEquals(0, new RuPronounResolution2(he, turns, empty, empty, nouns, list("a", "b")).getTargetID());
        RuNounToken she = new RuNounToken("она", "PRP", "", 2, 3, null);
        assertEquals(1, new RuPronounResolution2(she, turns, empty, empty, nouns, list("a", "b")).getTargetID());
        // "оно" takes the nearest noun that is not a name
        RuNounToken it = new RuNounToken("оно", "PRP", "", 2, 3, null);
        assertEquals(2, new RuPronounResolution2(it, turns, empty, empty, nouns, list("a", "b")).getTargetID());
    }

    @Test
    public void genderRules() {
        // The name checks are expected to accept a capitalized name and a first name followed by a
        // surname, and книга is not a name.
        assertTrue(RuGenderCheck.isNameMale("Иван"));
        assertTrue(RuGenderCheck.isNameFemale("мария петрова"));
        assertFalse(RuGenderCheck.isName("книга"));
        // Agreement follows the noun's grammatical gender and number: feminine книга takes она but
        // not он, masculine стол takes его, neuter окно takes оно, and plural люди takes они.
        assertTrue(RuGenderCheck.pronounGenderMatch("книга", "она"));
        assertFalse(RuGenderCheck.pronounGenderMatch("книга", "он"));
        assertTrue(RuGenderCheck.pronounGenderMatch("стол", "его"));
        assertTrue(RuGenderCheck.pronounGenderMatch("окно", "оно"));
        assertTrue(RuGenderCheck.pronounGenderMatch("люди", "они"));
        assertTrue(RuGenderCheck.isPronounHuman("она"));
        assertFalse(RuGenderCheck.isPronounHuman("оно"));
        // isWordPronoun is expected to accept a capitalized oblique form.
        assertTrue(RuPronounFormMatching.isWordPronoun("Ему"));
        assertFalse(RuPronounFormMatching.isWordPronoun("дом"));
    }
}
