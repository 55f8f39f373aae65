package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.SearchResult;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.RelationTest;
import edu.evrenia.ils.remnd.util.Settings;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The shipped Bijankhan sample (input/Collection UNI.txt) loaded by BijankhanParser, indexed and
 * searched by SearchFiles, and counted by FarsiCorpus. The results file holds what every search of
 * the run added, so the search that reads it whole runs before the others.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarsiCorpusTest {

    @BeforeClass
    public static void loadCorpus() throws Exception {
        Settings.setValue("bijankhan_index", Files.createTempDirectory("bijankhan_index").toString());
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host") + "/Bijankhan",
                Settings.getValue("db_user"), Settings.getValue("db_password"));
                Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("delete from OrgBijankhan");
        }
        new BijankhanParser().parseFile();
    }

    @Test
    public void searchFindsOnlySentencesWithEveryTermBestMatchFirst() throws Exception {
        List<SearchResult> both = SearchFiles.search("مبارزه AND کرد");
        assertEquals(5, both.size());
        for (SearchResult r : both) {
            assertTrue(r.getSentence(), r.getSentence().contains("مبارزه "));
        }

        // a line that ends one read of the parser stays whole (its word is not lost)
        assertEquals(1, SearchFiles.search("مجلس AND قانون").size());

        List<SearchResult> one = SearchFiles.search("فساد");
        assertEquals(3, one.size());
        // the long sentence has the lowest score
        assertTrue(one.get(2).getSentence().startsWith("مدیر "));
        assertTrue(one.get(0).getSentencePOS().contains("فساد N_SING"));

        // a verb stem as RelationModel.gVerb cuts it ("کشت" to "کش") finds the sentences with the whole verb
        List<SearchResult> stem = SearchFiles.search("مردم AND کش");
        assertEquals(2, stem.size());
        assertTrue(stem.get(0).getSentence(), stem.get(0).getSentence().contains(" کشت "));
    }

    @Test
    public void theLastSentenceOfTheFileIsLoaded() throws Exception {
        List<SearchResult> last = SearchFiles.search("بیماری AND بدن");
        assertEquals(1, last.size());
        assertEquals("بیماری بدن را خورد ", last.get(0).getSentence());
    }

    @Test
    public void searchRelationsRanksTheNounsBeforeTheVerb() throws Exception {
        new FarsiCorpus().searchRelations();

        List<String> lines = Files.readAllLines(Paths.get("./output/farsi_input/complex/gov_test/COCAConceptResults.txt"),
                Charset.defaultCharset());
        assertEquals(Arrays.asList(
                "++++++++++++++++++++++++++++++++++++++++++",
                "Before[n*]_[ با مبارزه کردن].[v*]",
                "1\t\tمبارزه\t\t4",
                "2\t\tدولت\t\t3",
                "3\t\tفساد\t\t2",
                "4\t\tبیکاری\t\t1",
                "5\t\tجلسه\t\t1",
                "6\t\tسالها\t\t1",
                "7\t\tفقر\t\t1",
                "8\t\tمدیر\t\t1",
                "9\t\tپلیس\t\t1",
                "10\t\tکشور\t\t1",
                "\t\ttotal: \t\t16",
                "++++++++++++++++++++++++++++++++++++++++++",
                "Before[n*]_[ برای خانه ساختن].[v*]",
                "1\t\tخانه\t\t1",
                "2\t\tدولت\t\t1",
                "3\t\tمردم\t\t1",
                "\t\ttotal: \t\t3"), lines);
    }

    // a relation the extractor found between the concept head "فقر" and word
    private static Relation relation(String word, String pos) {
        return RelationTest.relation(new Node(1, "فقر", "N"), new Node(2, word, pos));
    }

    @Test
    public void searchRelationsSkipsARelationWithoutAStemAlone() throws Exception {
        // the comma leaves no stem to search; the verb after it keeps its own path
        new FarsiCorpus().searchRelations(new ArrayList<>(Arrays.asList(relation("،", "DELM"), relation("کشت", "V"))));

        List<String> log = Files.readAllLines(Paths.get("./output/farsi_input/complex/gov_test/Message.log"),
                Charset.defaultCharset());
        assertTrue(log.contains("Path: CONCEPT/N کشت/V"));
        assertFalse(log.contains("Path: CONCEPT/N ،/DELM"));
    }
}
