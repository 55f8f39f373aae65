package edu.evrenia.ils.remnd.russian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Russian parse path: FreeLing tokens, hunpos-tag, the dependency_parsing script and the CoNLL
 * read-back with Snowball stems, turned into a Graph.
 */
public class RussianParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Points the parser's dependency_parsing script at one that fails. */
    public static void failTheParsingScript(Object parser, TemporaryFolder folder) throws Exception {
        File script = folder.newFile("dependency_parsing");
        Files.write(script.toPath(), "exit 1\n".getBytes());
        Field shellscript = parser.getClass().getDeclaredField("shellscript");
        shellscript.setAccessible(true);
        shellscript.set(parser, script.getPath());
    }

    @Test
    public void sentenceBecomesDependencyGraph() throws Exception {
        RussianParser parser = new RussianParser();
        Graph graph = parser.buildDependcyGraph("Правительство пытается уничтожить нас всех.");

        assertEquals(6, parser.getRussianWords().size());
        assertEquals(6, graph.getNodes().size());
        Node government = graph.getNode("Правительство");
        Node tries = graph.getNode("пытается");
        Node destroy = graph.getNode("уничтожить");
        // the treebank's noun tag S is mapped to N in the graph
        assertEquals("N", government.getPos());
        assertEquals("V", tries.getPos());
        // the lemma is the Snowball stem of the word
        assertEquals("Правительств", government.getLemmaWord());
        assertEquals(tries, graph.getParent(tries));
        assertEquals("предик", graph.getRelation(tries, government));
        assertEquals("1-компл", graph.getRelation(tries, destroy));
        assertEquals("1-компл", graph.getRelation(destroy, graph.getNode("нас")));
    }

    @Test
    public void failedParsingScriptIsAnErrorNotTheEarlierSentence() throws Exception {
        RussianParser parser = new RussianParser();
        parser.parse("Правительство пытается уничтожить нас всех.");
        // the parsing script now fails, leaving the output file of the sentence above
        failTheParsingScript(parser, folder);
        try {
            parser.parse("Бедность уничтожает наше общество.");
            fail("the earlier sentence came back: " + parser.getRussianWords().get(0).getName());
        } catch (IOException expected) {
        }
    }
}
