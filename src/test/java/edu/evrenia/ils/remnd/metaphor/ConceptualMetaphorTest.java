/*
 * For each of English, Spanish, Russian and Farsi, builds two metaphors in different source
 * domains, gives them to that language's ConceptualMetaphor class and checks the printed
 * target-to-source maps. Each metaphor gets one relation with a lemma node and one relation_idf
 * row naming its domain. The map from domain to metaphors is set beside the metaphor list, and
 * generateConceptualMetaphor runs with no clusters. printTrScMaps must name each domain exactly
 * once and hold two LM patterns in all. Three tests change the language setting, so the @After
 * method reinitializes Settings before the next test.
 */
package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.source.relation_idf;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Cluster;
import edu.evrenia.ils.remnd.util.Settings;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.After;
import org.junit.Test;

/**
 * The maps between the target domain and the source domains, when metaphors are validated for two
 * source domains in one run: each domain keeps its own name and only its own metaphors.
 */
public class ConceptualMetaphorTest {

    @After
    public void restoreSettings() {
        Settings.initialize();
    }

    /** The score IDF gives the relation in one source domain. */
    private static ArrayList<relation_idf> idf(String domain, double score) throws Exception {
        // This constructor, taking two Strings and an int, is not public and is opened by
        // reflection; the int passed is 1.
        Constructor<relation_idf> c = relation_idf.class.getDeclaredConstructor(String.class, String.class, int.class);
        c.setAccessible(true);
        relation_idf idf = c.newInstance("relation", domain, 1);
        idf.setInFreq(score);
        return new ArrayList<relation_idf>(Arrays.asList(idf));
    }

    private static ArrayList<Relation> relation(String lemma) {
        // Position 1, the lemma as both word and lemma word, and tag NN.
        Node node = new Node(1, lemma, "NN");
        node.setLemmaWord(lemma);
        // Only the name node and an empty TargetInstance are set on the relation; the raw set and
        // the list start empty.
        Relation rel = new Relation(new HashSet(), new ArrayList<String>());
        rel.setNameNode(node);
        rel.setInstance(new TargetInstance());
        return new ArrayList<Relation>(Arrays.asList(rel));
    }

    /**
     * The search restarts one character after each match, so overlapping matches count: "aa" in
     * "aaa" gives 2.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i != -1; i = text.indexOf(part, i + 1))
            n++;
        return n;
    }

    /** Both domains printed once under their own name, with one metaphor each. */
    private static void assertTwoMaps(String maps, String first, String second) {
        // The whole printout is the failure message, and the trailing "\n" stops a domain name
        // from matching as a prefix of a longer one.
        assertEquals(maps, 1, count(maps, "Domain Name: " + first + "\n"));
        assertEquals(maps, 1, count(maps, "Domain Name: " + second + "\n"));
        // Two patterns in all, one per domain, so no metaphor is printed under the other domain
        // too.
        assertEquals(maps, 2, count(maps, "LM pattern: "));
    }

    @Test
    public void englishDomainsKeepTheirOwnNameAndMetaphors() throws Exception {
        String machine = "machine/device", enemy = "enemy/adversary";
        Metaphor repair = new Metaphor("After[n*]_[repair].[v*]", new ArrayList());
        repair.setIdfs(idf(machine, 3.0));
        repair.setRels(relation("device"));
        Metaphor fight = new Metaphor("After[n*]_[fight].[v*]", new ArrayList());
        fight.setIdfs(idf(enemy, 3.0));
        fight.setRels(relation("enemy"));
        // Keyed by the same domain string given to each metaphor's relation_idf row.
        HashMap<String, ArrayList<Metaphor>> scs = new HashMap<String, ArrayList<Metaphor>>();
        scs.put(machine, new ArrayList<Metaphor>(Arrays.asList(repair)));
        scs.put(enemy, new ArrayList<Metaphor>(Arrays.asList(fight)));

        ConceptualMetaphor cm = new ConceptualMetaphor();
        cm.setCrossPatList(new ArrayList<Cluster<String>>());
        cm.setMetaphors(new ArrayList<Metaphor>(Arrays.asList(repair, fight)));
        cm.setIdfscs(scs);
        cm.generateConceptualMetaphor(new ArrayList<Cluster<String>>());

        assertTwoMaps(cm.printTrScMaps(), machine, enemy);
    }

    @Test
    public void spanishDomainsKeepTheirOwnNameAndMetaphors() throws Exception {
        Settings.setValue("language", "spanish");
        // The accented letter is written as a Unicode escape, so the name does not depend on the
        // source file's encoding.
        String machine = "m\u00e1quina/dispositivo/mecanismo", enemy = "enemigo/adversario";
        SPMetaphor repair = new SPMetaphor("After[n*]_[reparar].[v*]", new ArrayList());
        repair.setIdfs(idf(machine, 3.0));
        repair.setRels(relation("dispositivo"));
        SPMetaphor fight = new SPMetaphor("After[n*]_[combatir].[v*]", new ArrayList());
        fight.setIdfs(idf(enemy, 3.0));
        fight.setRels(relation("enemigo"));
        HashMap<String, ArrayList<SPMetaphor>> scs = new HashMap<String, ArrayList<SPMetaphor>>();
        scs.put(machine, new ArrayList<SPMetaphor>(Arrays.asList(repair)));
        scs.put(enemy, new ArrayList<SPMetaphor>(Arrays.asList(fight)));

        SPConceptualMetaphor cm = new SPConceptualMetaphor();
        cm.setCrossPatList(new ArrayList<Cluster<String>>());
        cm.setSPMetaphors(new ArrayList<SPMetaphor>(Arrays.asList(repair, fight)));
        cm.setSPIdfscs(scs);
        cm.generateConceptualMetaphor(new ArrayList<Cluster<String>>());

        assertTwoMaps(cm.printTrScMaps(), machine, enemy);
    }

    @Test
    public void russianDomainsKeepTheirOwnNameAndMetaphors() throws Exception {
        Settings.setValue("language", "russian");
        // The two domains come from SourceDomain's Russian list rather than being written out, so
        // the test follows that list.
        String disease = SourceDomain.getSourceDomains("russian").get(0), maze = SourceDomain.getSourceDomains("russian").get(1);
        RUMetaphor cure = new RUMetaphor("cure", new ArrayList());
        cure.setIdfs(idf(disease, 3.0));
        cure.setRels(relation("cure"));
        RUMetaphor lost = new RUMetaphor("lost", new ArrayList());
        lost.setIdfs(idf(maze, 3.0));
        lost.setRels(relation("lost"));
        HashMap<String, ArrayList<RUMetaphor>> scs = new HashMap<String, ArrayList<RUMetaphor>>();
        scs.put(disease, new ArrayList<RUMetaphor>(Arrays.asList(cure)));
        scs.put(maze, new ArrayList<RUMetaphor>(Arrays.asList(lost)));

        RUConceptualMetaphor cm = new RUConceptualMetaphor();
        cm.setCrossPatList(new ArrayList<Cluster<String>>());
        cm.setRUMetaphors(new ArrayList<RUMetaphor>(Arrays.asList(cure, lost)));
        cm.setRUIdfscs(scs);
        cm.generateConceptualMetaphor(new ArrayList<Cluster<String>>());

        assertTwoMaps(cm.printTrScMaps(), disease, maze);
    }

    @Test
    public void farsiDomainsKeepTheirOwnNameAndMetaphors() throws Exception {
        Settings.setValue("language", "farsi");
        // As in the Russian test, the first two names of the Farsi list.
        String disease = SourceDomain.getSourceDomains("farsi").get(0), maze = SourceDomain.getSourceDomains("farsi").get(1);
        FAMetaphor cure = new FAMetaphor("cure", new ArrayList());
        cure.setIdfs(idf(disease, 3.0));
        cure.setRels(relation("cure"));
        FAMetaphor lost = new FAMetaphor("lost", new ArrayList());
        lost.setIdfs(idf(maze, 3.0));
        lost.setRels(relation("lost"));
        HashMap<String, ArrayList<FAMetaphor>> scs = new HashMap<String, ArrayList<FAMetaphor>>();
        scs.put(disease, new ArrayList<FAMetaphor>(Arrays.asList(cure)));
        scs.put(maze, new ArrayList<FAMetaphor>(Arrays.asList(lost)));

        FAConceptualMetaphor cm = new FAConceptualMetaphor();
        cm.setCrossPatList(new ArrayList<Cluster<String>>());
        cm.setFAMetaphors(new ArrayList<FAMetaphor>(Arrays.asList(cure, lost)));
        cm.setFAIdfscs(scs);
        cm.generateConceptualMetaphor(new ArrayList<Cluster<String>>());

        assertTwoMaps(cm.printTrScMaps(), disease, maze);
    }
}
