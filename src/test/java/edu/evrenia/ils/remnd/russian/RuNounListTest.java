package edu.evrenia.ils.remnd.russian;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.nlp.LocalTopics;
import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.nlp.Utterance;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class RuNounListTest {

    // A noun phrase joined by a connector ("de") is one noun, and the noun after it is kept.
    @Test
    public void theTokenAfterAConnectedPhraseIsKept() {
        // the connector tables a run starts with (an English parse earlier in this JVM loads its own)
        edu.evrenia.ils.remnd.spanish.ParseTools.initialize();
        ArrayList<String> utts = new ArrayList<String>(Arrays.asList(
                "banco de españa сказал", "banco de españa помог"));
        RuNounList nl = new RuNounList(null, null, new PhraseCheck("", utts), utts);
        nl.setRussian(true);
        assertEquals(Arrays.asList("banco de españa/N", "бедность/N"),
                nl.getTokens("banco/N de/P españa/N ,/F бедность/N".split(" ")));
    }

    // buildLocalTopicList hands the utterances, speakers, turns and acts to the noun list: the noun
    // repeated in the second turn makes a local topic (the pronoun there has no name to refer to)
    @Test
    public void repeatedNounIsALocalTopic() {
        edu.evrenia.ils.remnd.spanish.ParseTools.initialize();
        RuLocalTopic lt = new RuLocalTopic(new RussianWordnet());
        add(lt, "1", "собака/N лает/V");
        add(lt, "2", "кошка/N видит/V собаку/N и/C она/PRP лает/V");
        lt.buildLocalTopicList(new PhraseCheck("", lt.getUttsContext()), null);
        assertEquals("{собака=2}", lt.getLocalTopics().toString());
        assertEquals(Integer.valueOf(2), lt.getVerbs().get("лает"));
    }

    // a tagged utterance of the given turn, as fillUtts adds one
    public static void add(LocalTopics lt, String turn, String tagged) {
        Utterance utt = new Utterance();
        utt.setUtterance(tagged.replaceAll("/[A-Z]+", ""));
        utt.setTaggedContent(tagged);
        utt.setTurn(turn);
        utt.setSpeaker("");
        utt.setCommActType("");
        utt.setRespTo("");
        lt.getUttsContext().add(utt.getContent());
        lt.getUtts_().add(utt);
    }
}
