package edu.evrenia.ils.remnd.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.FindVerb;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class NounListTest {

    private static Utterance utterance(int turn, String text, String tagged) {
        Utterance u = new Utterance();
        u.setUtterance(text);
        u.setTaggedContent(tagged);
        u.setTurn(Integer.toString(turn));
        u.setSpeaker("");
        return u;
    }

    // What the English filter takes as local topics and verbs: a noun phrase used twice stays one
    // noun, a pronoun joins the chain of the nearest noun before it, single mentions are no topic,
    // and only verbs are counted.
    @Test
    public void localTopicsAreTheNounChainsOfTwoOrMoreMentions() {
        ParseTools.initialize();
        ArrayList<Utterance> utts = new ArrayList<Utterance>(Arrays.asList(
                utterance(1, "The gun law passed.", "The/DT gun/NN law/NN passed/VBD ./."),
                utterance(2, "Critics said the gun law failed.", "Critics/NNS said/VBD the/DT gun/NN law/NN failed/VBD ./."),
                utterance(3, "He said the tax policy failed.", "He/PRP said/VBD the/DT tax/NN policy/NN failed/VBD")));
        ArrayList<String> contents = new ArrayList<String>();
        for (Utterance u : utts) {
            contents.add(u.getContent());
        }
        NounList nl = new NounList(new XMLParse("", contents), null, new PhraseCheck("", contents), contents);
        nl.setUttsArray(utts);
        nl.setEnglish(true);
        nl.createListForLT(new FindVerb());

        HashMap<String, Integer> topics = nl.getValidLocalTopics();
        assertEquals(1, topics.size());
        assertEquals(Integer.valueOf(3), topics.get("gun law"));
        // "tax policy" occurs once, so it is split into two nouns of one mention each
        assertEquals(6, nl.numberOfNouns());
        assertEquals(Integer.valueOf(2), nl.getVerbList().get("said"));
        assertEquals(Integer.valueOf(2), nl.getVerbList().get("failed"));
        assertFalse(nl.getVerbList().containsKey("law"));
    }

    // The token rules the noun lists rest on.
    @Test
    public void tokenRules() {
        ParseTools.initialize();
        assertEquals("bill", ParseTools.getWord("bill/NN"));
        assertEquals("NN", ParseTools.getTag("bill/NN"));
        assertEquals("1/2", ParseTools.getWord("1/2/CD"));
        assertTrue(ParseTools.isNoun("NNS"));
        assertTrue(ParseTools.isPronoun("PRP$"));
        assertFalse(ParseTools.isPronoun("PDT"));
        assertFalse(ParseTools.isPronoun("POS"));
        assertTrue(ParseTools.ignorePronoun("It"));
        assertEquals("dont", ParseTools.removePunctuation("don't!", false, false));
        assertEquals("caf", ParseTools.removePunctuation("café", false, false));
        assertEquals("café", ParseTools.removePunctuation("café", true, false));
        assertEquals(3, ParseTools.getTurnNo("turn3"));
        assertTrue(ParseTools.isBadNoun("Thing"));
        assertEquals("great job", ParseTools.removeEmoticons("great :-) job"));

        ArrayList<String> utts = new ArrayList<String>(Arrays.asList("The bill of rights and the bill of rights."));
        NounList nl = new NounList(null, null, new PhraseCheck("", utts), utts);
        // two nouns joined by "of" make one noun; a mistagged pronoun is taken as a pronoun
        assertEquals(Arrays.asList("bill of rights/NN", "him/PRP"),
                nl.getTokens("the/DT bill/NN of/IN rights/NNS ,/, him/NN".split(" ")));
        // a phrase the text uses once is split back into its nouns
        assertEquals(Arrays.asList("gun/NN", "owners/NN"), nl.getTokens("gun/NN owners/NNS".split(" ")));
    }
}
