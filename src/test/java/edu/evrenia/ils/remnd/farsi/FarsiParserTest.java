package edu.evrenia.ils.remnd.farsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.russian.RussianParserTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Farsi parse path: GATE (Lang_Persian resources and FarsiBOM with hunpos-tag), POSMapping,
 * the dependency_parsing script and the CoNLL read-back, turned into a Graph.
 */
public class FarsiParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sentenceBecomesDependencyGraph() throws Exception {
        FarsiParser parser = new FarsiParser();
        // "The people are in poverty ." : people(N) in(PREP) poverty(N) are(V) .
        Graph graph = parser.buildDependcyGraph("\u0645\u0631\u062f\u0645 \u062f\u0631 \u0641\u0642\u0631 \u0647\u0633\u062a\u0646\u062f .");

        assertEquals(5, parser.getFarsiWords().size());
        assertEquals(5, graph.getNodes().size());
        Node verb = graph.getNode("\u0647\u0633\u062a\u0646\u062f");
        Node people = graph.getNode("\u0645\u0631\u062f\u0645");
        Node poverty = graph.getNode("\u0641\u0642\u0631");
        assertNotNull(verb);
        // the POSMapping tag (CoNLL column 4) is what the graph holds
        assertEquals("V", verb.getPos());
        assertEquals("N", people.getPos());
        assertEquals(verb, graph.getParent(verb));
        assertEquals(verb, graph.getParent(people));
        assertEquals("nsubj", graph.getRelation(verb, people));
        // the noun after the preposition hangs on it
        assertEquals("\u062f\u0631", graph.getParent(poverty).getName());
        assertEquals("pobj", graph.getRelation(graph.getParent(poverty), poverty));
    }

    @Test
    public void bothSentencesOfATextAreParsed() throws Exception {
        FarsiParser parser = new FarsiParser();
        // "The people are in poverty . The government fought corruption ."
        Graph graph = parser.buildDependcyGraph("\u0645\u0631\u062f\u0645 \u062f\u0631 \u0641\u0642\u0631 \u0647\u0633\u062a\u0646\u062f ."
                + " \u062f\u0648\u0644\u062a \u0628\u0627 \u0641\u0633\u0627\u062f \u0645\u0628\u0627\u0631\u0632\u0647 \u06a9\u0631\u062f .");

        assertEquals(11, parser.getFarsiWords().size());
        assertEquals("\u0645\u0631\u062f\u0645", parser.getFarsiWords().get(0).getName());
        assertNotNull(graph.getNode("\u0641\u0642\u0631"));
    }

    @Test
    public void failedParsingScriptGivesNoWordsNotTheEarlierSentence() throws Exception {
        FarsiParser parser = new FarsiParser();
        parser.parse("\u0645\u0631\u062f\u0645 \u062f\u0631 \u0641\u0642\u0631 \u0647\u0633\u062a\u0646\u062f .");
        // the parsing script now fails, leaving the output file of the sentence above
        RussianParserTest.failTheParsingScript(parser, folder);
        parser.parse("\u062f\u0648\u0644\u062a \u0628\u0627 \u0641\u0633\u0627\u062f \u0645\u0628\u0627\u0631\u0632\u0647 \u06a9\u0631\u062f .");

        assertEquals(0, parser.getFarsiWords().size());
    }

    @Test
    public void baseFormsComeFromPerstem() {
        FarsiParser parser = new FarsiParser();
        // "they went" -> "to go"; "books" -> "book"
        assertEquals("\u0631\u0641\u062a\u0646", parser.getBaseForm("\u0631\u0641\u062a\u0646\u062f"));
        assertEquals("\u06a9\u062a\u0627\u0628", parser.getBaseForm("\u06a9\u062a\u0627\u0628\u200c\u0647\u0627"));
    }
}
