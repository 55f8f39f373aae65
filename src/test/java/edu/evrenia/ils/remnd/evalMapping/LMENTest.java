/*
 * Exercises the English mapping code: LMEN.m4mapping in both its list and single-sentence forms,
 * testMapping.main end to end, an empty OutputResult file, SDMappingOY2's path reading and
 * conceptual-metaphor building, ConceptualMetaphor.toString, and DsarmdDP's parse of a mapping
 * test set. The tests that need database rows insert them under the one id ID; cleanUp runs both
 * before and after each test, so rows or saved copies left over from an aborted run cannot affect
 * the next one. DsarmdDP keeps its source and target lists in static fields, so the last test
 * checks that a second parse in the same JVM gives the same counts as the first.
 */
package edu.evrenia.ils.remnd.evalMapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.evrenia.ils.remnd.evalAffect.LMSentenceEN;
import edu.evrenia.ils.remnd.util.DbUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Needs the local repository (db/setup.sh).
public class LMENTest {

    /**
     * One id serves both the lm row and the cm_target row, so the lm row's cm_target_id points at
     * the inserted target.
     */
    private static final int ID = 922001;

    /**
     * Shared by cleanUp and the tests; Update takes the SQL, then the placeholder values in order.
     */
    private final DbUtil db = new DbUtil();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // also the copies testMapping saves under ~/SavedFiles
    @Before
    @After
    public void cleanUp() {
        // The lm row, which refers to the target by cm_target_id, is removed before the target
        // itself.
        db.Update("DELETE FROM gmr_32_alb_05162014.lm WHERE id = ?", ID);
        db.Update("DELETE FROM gmr_32_alb_05162014.cm_target WHERE id = ?", ID);
        // ~/SavedFiles may be absent, so listFiles can return null; only files directly inside its
        // subdirectories are checked.
        File[] dirs = new File(System.getProperty("user.home"), "SavedFiles").listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            File[] files = dirs[i].listFiles((dir, name) -> name.contains("mapjunit"));
            for (int j = 0; files != null && j < files.length; j++) {
                files[j].delete();
            }
        }
    }

    // testMapping's path for an English item: reInitialize to the item's language, then
    // m4mapping finds the program target from the English base form of the LM target.
    @Test
    public void anEnglishTargetIsLookedUpByItsEnglishBaseForm() {
        // The target concept is stored in capitals, and the test expects m4mapping to copy it to
        // the sentence unchanged.
        db.Update("INSERT INTO gmr_32_alb_05162014.cm_target(id, target_concept) VALUES (?,?)", ID, "POVERTY");
        // The stored lm_target is "poverty" while the sentence's concept is "Poverty"; the match
        // is expected anyway.
        db.Update("INSERT INTO gmr_32_alb_05162014.lm(id, language, lm_source, lm_target, cm_target_id) VALUES (?,?,?,?,?)",
                ID, "EN", "disease", "poverty", ID);
        LMEN lmen = new LMEN();
        // Called before m4mapping, with the same capitalised language name that m4mapping
        // receives.
        lmen.reInitialize("ENGLISH");
        LMSentenceEN lm = new LMSentenceEN();
        lm.setConcept("Poverty");
        lm.setProgramSource("disease");
        lm.setRelationName("disease");
        lm.setSentence("Poverty is a disease that spreads through the city.");
        // The remaining fields get empty values rather than being left unset.
        lm.setRelationTypeRemnd("");
        lm.setPath("");
        lm.setProtoSources(new ArrayList<String>());
        ArrayList<LMSentenceEN> lms = new ArrayList<LMSentenceEN>();
        lms.add(lm);

        lmen.m4mapping(lms, "ENGLISH");

        assertEquals("POVERTY", lms.get(0).getProgramTarget());
    }

    @Test
    public void testMappingLogsAnEntryPerItem() throws Exception {
        // The name "mapjunit" is also the string cleanUp filters saved copies by.
        File test = folder.newFile("mapjunit.xml");
        Files.write(test.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<metam:TestSet testId=\"mapjunit\" count=\"2\" xmlns:metam=\"http://www.iarpa.gov/Metaphor/MappingSchema\">\n"
                + "<metam:SourceList count=\"2\"><metam:Source id=\"1\" name=\"DISEASE\"/><metam:Source id=\"2\" name=\"WAR\"/></metam:SourceList>\n"
                + "<metam:TargetList count=\"1\"><metam:Target id=\"1\" name=\"POVERTY\"/></metam:TargetList>\n"
                + "<metam:TestItem id=\"11\" lang=\"en\" count=\"1\"><metam:LmSentence id=\"1\"><metam:LmTarget>Poverty</metam:LmTarget>"
                + " is a <metam:LmSource>disease</metam:LmSource> in the city.</metam:LmSentence></metam:TestItem>\n"
                + "<metam:TestItem id=\"12\" lang=\"en\" count=\"1\"><metam:LmSentence id=\"1\">The city fights a"
                + " <metam:LmSource>war</metam:LmSource> on <metam:LmTarget>poverty</metam:LmTarget>.</metam:LmSentence></metam:TestItem>\n"
                + "</metam:TestSet>\n").getBytes("UTF-8"));
        File log = new File(folder.getRoot(), "mapjunit_log.xml");

        // Arguments in order: test set, result file, log file.
        testMapping.main(new String[] {test.getPath(), new File(folder.getRoot(), "mapjunit_result.xml").getPath(), log.getPath()});

        ArrayList<String> ids = new ArrayList<String>();
        // Each LogEntry must be followed directly, with "\n" line breaks, by a nonempty StartTime
        // and a nonempty EndTime; the ids are collected in file order.
        Matcher m = Pattern.compile("<metam:LogEntry id=\"(\\d+)\">\n<metam:StartTime>.+</metam:StartTime>\n<metam:EndTime>.+</metam:EndTime>")
                .matcher(new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        while (m.find()) {
            ids.add(m.group(1));
        }
        // There is one entry per TestItem, in input order; items 11 and 12 differ in whether
        // source or target comes first.
        assertEquals(Arrays.asList("11", "12"), ids);
    }

    @Test
    public void aFailedPreferenceQueryLeavesTheProgramTargetUnset() {
        LMSentenceEN lm = new LMSentenceEN();
        lm.setConcept("poverty");
        lm.setRelationName("disease");
        lm.setRelationTypeRemnd("");

        // "en" picks no target column, so the preference query fails
        assertEquals("999", new LMEN().m4mapping(lm, "en"));
        // The failure shows only in the "999" return; nothing is set on the sentence.
        assertNull(lm.getProgramTarget());
    }

    @Test
    public void theResultFileIsInTheTestSetNamespace() throws Exception {
        // intializeResultFile followed directly by endResultFile gives a result file that has a
        // root element but no items.
        File result = folder.newFile("mapjunit_result.xml");
        OutputResult out = new OutputResult();
        out.intializeResultFile("mapjunit", "0", "Albany", result.getPath());
        out.endResultFile(result.getPath());

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // A namespace-aware parse is needed for getNamespaceURI to return the root's namespace
        // rather than null.
        assertEquals("http://www.iarpa.gov/Metaphor/MappingSchema",
                factory.newDocumentBuilder().parse(result).getDocumentElement().getNamespaceURI());
    }

    @Test
    public void anUntaggedPathWordIsTakenOnce() {
        // For "CONCEPT/NN rise/VBZ up", the concept token is dropped, "rise" loses its tag, and
        // the untagged "up" appears once, giving "rise up".
        assertEquals("rise up", new SDMappingOY2("english").getRelationFromPath("CONCEPT/NN rise/VBZ up"));
    }

    // a source within five percent of the first that is no source domain is left out, as the
    // first one is
    @Test
    public void aNearSourceOutsideTheDomainsIsLeftOut() {
        SDMappingOY2 sdm = new SDMappingOY2("english");
        // The url "3_2" supplies the two numbers that follow the sentence id 1 in the entry below.
        LMSentenceEN lm = new LMSentenceEN(1, "The government will cure poverty.", "3_2");
        lm.setConcept("poverty");
        lm.setRelationName("cure");
        LinkedHashMap<String, Double> ranked = new LinkedHashMap<String, Double>();
        ranked.put("DISEASE", 2.0);
        // 1.99 is 0.5 percent below 2.0, inside the five percent band, but REMEDY is not in
        // source_domains.
        ranked.put("REMEDY", 1.99);
        lm.setRankedSources(ranked);
        sdm.setupLMs(new ArrayList<LMSentenceEN>(Arrays.asList(lm)));

        // The sentence is grouped under the domain list that sdm itself holds.
        sdm.createCMs(sdm.source_domains);

        // cms follows the order of source_domains. No path was set, so that field prints as
        // "null"; the score is 2.0, and each entry ends with the line separator.
        assertEquals("DISEASE@1@2@3@poverty@cure@null@The government will cure poverty.@2.0@" + System.getProperty("line.separator"),
                sdm.cms.get(sdm.source_domains.indexOf("DISEASE")).toString());
    }

    @Test
    public void anEntryWithoutPathIsWritten() {
        ConceptualMetaphor cm = new ConceptualMetaphor("DISEASE");
        cm.addLM("1", "2", "3", "cure", "poverty", "The government will cure poverty.", 0.5);
        // A ConceptualMetaphor built directly, without a path, prints an empty field between the @
        // signs.
        assertEquals("DISEASE@1@2@3@poverty@cure@@The government will cure poverty.@0.5@" + System.getProperty("line.separator"),
                cm.toString());
    }

    // a second test file read in the same run, as testMapping's loadandparse reads one
    @Test
    public void aSecondTestSetIsReadLikeTheFirst() {
        // The two parses use separate instances, but sourceList and targetList are static and so
        // shared between them.
        DsarmdDP first = new DsarmdDP();
        first.parseDAList(first.getDocument("data/eval/enmapping1.xml"));
        DsarmdDP second = new DsarmdDP();
        TestSet set = second.parseDAList(second.getDocument("data/eval/enmapping1.xml"));

        assertEquals("2", DsarmdDP.sourceList.getId("war"));
        // Two sources and one target after two reads show that the second parse did not append to
        // the lists.
        assertEquals(2, DsarmdDP.sourceList.id.size());
        assertEquals(1, DsarmdDP.targetList.id.size());
        assertEquals(1, set.getTextcontext().size());
    }
}
