/*
 * Drives MainPanel without a display, reaching its private fields through reflection. It types
 * passages into the input, sends a click to submit, then selects result tabs 1 to 6 and reads each
 * tab's editor pane. Passages the database holds and passages it lacks take different paths, and
 * both are checked in English and Spanish. The offline path rewrites the demo input files and
 * fills the demo output folder, so their bytes are read once before all tests and put back after
 * each one, together with English as the language. Further checks cover IDF statement closing and
 * the Doc_Processing stemmer.
 */
package edu.evrenia.ils.remnd.g4r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.Settings;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The GUI's processing, headless: a submitted passage that the local database holds (db/demo_gui.sql,
 * loaded by db/setup.sh) goes through every tab the way a user opens them.
 */
public class MainPanelTest {

	/**
	 * PANES[i] names the pane of tab i. Tab 0 is never read, so index 0 holds an empty name.
	 */
	private static final String[] PANES = { "", "relationExtractionDisplay", "localTopicDisplay",
			"balancedCorpusDisplay", "linguisticMetaphorDisplay", "conceptualDisplay", "mappingsDisplay" };

	/** The demo input files the offline path writes, one for each language tested. */
	private static final File[] DEMO_INPUT = { new File("./data/DEMO/input/En/En.ms"), new File("./data/DEMO/input/Es/Es.ms") };
	/**
	 * One saved copy for each DEMO_INPUT entry, in the same order.
	 */
	private static final byte[][] GIVEN = new byte[DEMO_INPUT.length][];

	@BeforeClass
	public static void headless() throws Exception {
		// Set before any MainPanel is built, since AWT reads the headless property when it first
		// starts.
		System.setProperty("java.awt.headless", "true");
		// readAllBytes throws if a demo input file is missing, so both files must exist before the
		// class runs.
		for (int i = 0; i < DEMO_INPUT.length; i++)
			GIVEN[i] = Files.readAllBytes(DEMO_INPUT[i].toPath());
	}

	@After
	public void english() throws Exception {
		// Both Settings and Utilities hold a language, and the Spanish tests switch both, so each
		// is put back here.
		Settings.setValue("language", "english");
		Utilities.setLanguage("english");
		// the offline path writes the passages into a demo input file and empties the demo output folder
		for (int i = 0; i < DEMO_INPUT.length; i++)
			Files.write(DEMO_INPUT[i].toPath(), GIVEN[i]);
		// listFiles returns null if the output folder is missing, so it must exist. The loop
		// deletes every file, .gitkeep included, which is why .gitkeep is recreated afterwards.
		for (File f : new File("./data/DEMO/output").listFiles())
			f.delete();
		new File("./data/DEMO/output/.gitkeep").createNewFile();
	}

	/**
	 * Reads a private MainPanel field by name. Renaming that field makes getDeclaredField throw
	 * NoSuchFieldException.
	 */
	private static Object field(MainPanel mp, String name) throws Exception {
		Field f = MainPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(mp);
	}

	private static void click(Component c) {
		// A MOUSE_CLICKED event sent straight to the component reaches its mouse listeners without
		// a visible window. It does not fire a JButton's action listeners, so these clicks work
		// only through MainPanel's mouse listeners.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	/** Opens the result tabs in order and returns each one's text. */
	private static String[] openTabs(MainPanel mp) throws Exception {
		// Tab indexes here match the PANES indexes.
		JTabbedPane tabs = (JTabbedPane) field(mp, "tabs");
		// Seven slots so that text[i] is tab i; text[0] stays null.
		String[] text = new String[7];
		for (int i = 1; i <= 6; i++) {
			// A tab that is still disabled fails here, naming its index, before any of its text is
			// read.
			assertTrue("tab " + i + " enabled", tabs.isEnabledAt(i));
			// Selecting fires the tabbed pane's change listeners on this thread, so the pane is
			// read after whatever MainPanel does on a tab change.
			tabs.setSelectedIndex(i);
			Document d = ((JEditorPane) field(mp, PANES[i])).getDocument();
			// Collapses runs of whitespace, non-breaking spaces included, so the expected text
			// below can be written with single spaces.
			text[i] = d.getText(0, d.getLength()).replaceAll("[\\s\\u00a0]+", " ").trim();
		}
		return text;
	}

	@Test
	public void submitFillsEveryTabAndClearResetsThem() throws Exception {
		MainPanel mp = new MainPanel();
		mp.passageInput.setText("Passage: Poverty is a disease that eats away at the heart of our democracy.\n"
				+ "Concept: poverty\n"
				+ "Passage: The government must build a bridge across the wealth gap between rich and poor.\n"
				+ "Concept: wealth gap");
		// The same button is checked again after clear.
		JButton submit = (JButton) field(mp, "submit");
		click(submit);
		// Submit stays disabled after a run until clear enables it again.
		assertFalse(submit.isEnabled());
		// Two "Passage:" blocks give the plural message; the single Spanish passage below gives "1
		// passage found."
		assertEquals("2 passages found.", ((JLabel) field(mp, "msg")).getText());

		String[] tab = openTabs(mp);
		assertTrue(tab[1], tab[1].contains("disease/NN Path: CONCEPT/NN disease/NN"));
		assertTrue(tab[1], tab[1].contains("2) The government must build a bridge"));
		assertTrue(tab[2], tab[2].contains("Concept words:wealth gap Relation words:[bridge]"));
		assertTrue(tab[3], tab[3].contains("Name: DISEASE Elements: [disease, illness, cancer, infection] Frequency: 42"));
		assertTrue(tab[4], tab[4].contains("Linguistic Metaphor: true Affect: Negative Force: High"));
		assertTrue(tab[4], tab[4].contains("Linguistic Metaphor: true Affect: Positive Force: Low"));
		assertTrue(tab[5], tab[5].contains("DISEASE diseas: 12, 0.288"));
		assertTrue(tab[5], tab[5].contains("BUILDING bridg: 3, 1.387"));
		assertTrue(tab[6], tab[6].contains("poverty is like a DISEASE Force: High Affect: Negative Mapping Type: PROPERTIVE"));
		assertTrue(tab[6], tab[6].contains("wealth gap is like a PATHWAY Force: Low Affect: Positive Mapping Type: INSTRUMENT"));

		// the Conceptual tab's icon writes the graph
		File gexf = new File("./output.gexf");
		// Deleting first means the file read next can only come from the icon click; if the click
		// writes nothing, readAllBytes throws.
		gexf.delete();
		click((JLabel) field(mp, "tablabel5"));
		String graph = new String(Files.readAllBytes(gexf.toPath()), "UTF-8");
		gexf.delete();
		assertTrue(graph, graph.contains("label=\"governance\""));
		assertTrue(graph, graph.contains("label=\"wealth gap\""));
		assertTrue(graph, graph.contains("label=\"bridg\""));

		// Clear must enable submit again, empty the input, and disable and empty tabs 1 to 6.
		click((JButton) field(mp, "clear"));
		assertTrue(submit.isEnabled());
		assertEquals("", mp.passageInput.getText());
		JTabbedPane tabs = (JTabbedPane) field(mp, "tabs");
		for (int i = 1; i <= 6; i++) {
			assertFalse(tabs.isEnabledAt(i));
			Document d = ((JEditorPane) field(mp, PANES[i])).getDocument();
			assertEquals("", d.getText(0, d.getLength()).trim());
		}
		// Utilities keeps its nodes in static state, which outlives the panel, so clear must empty
		// it for the next run.
		assertTrue(Utilities.getnodes().isEmpty());
	}

	@Test
	public void passagesTheDatabaseLacksGoThroughTheOfflinePath() throws Exception {
		MainPanel mp = new MainPanel();
		mp.passageInput.setText("Passage: Poverty is a disease of the modern soul.\nConcept: poverty\n"
				+ "Passage: The wealth gap is a bridge too far for many families.\nConcept: wealth gap");
		// These sentences are not in the demo database, so submit takes the offline path.
		click((JButton) field(mp, "submit"));
		assertEquals("2 passages found.", ((JLabel) field(mp, "msg")).getText());

		String[] tab = openTabs(mp);
		// The offline path numbers passages as "1." where the stored path above uses "2)".
		assertTrue(tab[1], tab[1].contains("1. Poverty is a disease of the modern soul. disease/NN"));
		// the local topics are scored with the extractor's imageability and concreteness
		assertTrue(tab[2], tab[2].contains("Relation words:[bridge] High Imageability word:[families] High Concretness word:[families]"));
		// each passage shows the proto-sources of its own relation only
		assertTrue(tab[3], tab[3].contains("2. PATH:bridge/NN Name: PATHWAY"));
		// the stemmed relation word finds its property line and IDF value
		assertTrue(tab[5], tab[5].contains("DISEASE diseas: 12, 0.288"));
		// Clearing resets Utilities' static state before the next test.
		click((JButton) field(mp, "clear"));
	}

	@Test
	public void anIdfLookupLeavesNoStatementOpenOnTheSharedConnection() throws Exception {
		// A MainPanel is built only for its database connection, which the static IDF class is
		// then given.
		Connection con = (Connection) field(new MainPanel(), "con");
		IDF.setConnection(con);
		IDF.setLanguage("english");
		// Unwrapping to the MySQL Connector/J connection gives access to getActiveStatementCount,
		// which ties this test to that driver.
		com.mysql.jdbc.Connection mysql = con.unwrap(com.mysql.jdbc.Connection.class);
		int open = mysql.getActiveStatementCount();
		assertFalse(IDF.stemmedIDF("diseas").isEmpty());
		// An unchanged count after the lookup means stemmedIDF closed every statement it opened.
		assertEquals(open, mysql.getActiveStatementCount());
	}

	@Test
	public void eachPassageShowsItsOwnMetaphorAndMappingRows() throws Exception {
		// stored passages: the second one's relation (9501) has no linguistic metaphor row
		MainPanel mp = new MainPanel();
		mp.passageInput.setText("Passage: Poverty is a disease that eats away at the heart of our democracy.\nConcept: poverty\n"
				+ "Passage: Poverty is a disease of the whole nation.\nConcept: poverty\n"
				+ "Passage: The government must build a bridge across the wealth gap between rich and poor.\nConcept: wealth gap");
		click((JButton) field(mp, "submit"));
		String[] tab = openTabs(mp);
		// The first and third passages still show their mappings although the second has no
		// metaphor row.
		assertTrue(tab[6], tab[6].contains("poverty is like a DISEASE Force: High Affect: Negative Mapping Type: PROPERTIVE"));
		assertTrue(tab[6], tab[6].contains("wealth gap is like a PATHWAY Force: Low Affect: Positive Mapping Type: INSTRUMENT"));
		click((JButton) field(mp, "clear"));

		// passages the database lacks: the second one's relation is not stored
		mp = new MainPanel();
		mp.passageInput.setText("Passage: Poverty is a disease of the modern soul.\nConcept: poverty\n"
				+ "Passage: Poverty can build a wall around a family.\nConcept: poverty\n"
				+ "Passage: The wealth gap is a bridge too far for many families.\nConcept: wealth gap");
		click((JButton) field(mp, "submit"));
		tab = openTabs(mp);
		// The passage without a stored relation gets its own message, and the passages around it
		// keep their own rows.
		assertTrue(tab[4], tab[4].contains("2. Poverty can build a wall around a family. Could not find candidate relation"));
		assertTrue(tab[4], tab[4].contains("3. The wealth gap is a bridge too far for many families. Linguistic Metaphor: true Affect: Positive Force: Low"));
		assertTrue(tab[6], tab[6].contains("wealth gap is like a PATHWAY Force: Low Affect: Positive Mapping Type: INSTRUMENT"));
		click((JButton) field(mp, "clear"));
	}

	@Test
	public void englishTextIsReducedWithTheEnglishStemmerAfterTheConceptListsLoad() throws Exception {
		// init stems each table in its own language, leaving the Russian stemmer set
		Doc_Processing.init((Connection) field(new MainPanel(), "con"));
		Doc_Processing.setLanguage("english");
		// Plain text with no Passage or Concept markers; the method builds those blocks itself.
		String out = Doc_Processing.reduceDocToPassages("Poverty hurts many families. The sky is blue.");
		assertTrue(out, out.contains("Passage: Poverty hurts many families.\nConcept: poverty"));
		// A sentence with no concept word is dropped from the passages.
		assertFalse(out, out.contains("sky"));
	}

	@Test
	public void spanishRawTextTheDatabaseLacksGoesThroughTheOfflinePath() throws Exception {
		MainPanel mp = new MainPanel();
		((JRadioButton) field(mp, "radioSpn")).doClick();
		// Raw text without markers, so MainPanel has to find the passage itself, as the message
		// below shows.
		mp.passageInput.setText("La enfermedad de la pobreza mata a muchas familias.");
		click((JButton) field(mp, "submit"));
		assertEquals("1 passage found.", ((JLabel) field(mp, "msg")).getText());
		// building the offline path's GenerateSource (a MainPanel) keeps the chosen language
		assertEquals(Language.Es, MainPanel.sysLanguage);

		String[] tab = openTabs(mp);
		// The offline Spanish tagger gives the full tag NCFS000 where the stored rows use NC.
		assertTrue(tab[1], tab[1].contains("1. La enfermedad de la pobreza mata a muchas familias. enfermedad/NCFS000"));
		click((JButton) field(mp, "clear"));
	}

	@Test
	public void theSpanishRadioSwitchesTablesStemmerAndMappings() throws Exception {
		MainPanel mp = new MainPanel();
		((JRadioButton) field(mp, "radioSpn")).doClick();
		// The Spanish radio sets the language in Settings as well as MainPanel's static
		// sysLanguage.
		assertEquals("spanish", Settings.getValue("language"));
		assertEquals(Language.Es, MainPanel.sysLanguage);

		// This passage is in the demo database, so the stored Spanish rows are read.
		mp.passageInput.setText("Passage: La pobreza es una enfermedad que destruye nuestra democracia.\nConcept: pobreza");
		click((JButton) field(mp, "submit"));
		String[] tab = openTabs(mp);
		// Spanish rows (passage_spanish_v2, relation_spanish, ...) and Spanish stems (enfermed)
		assertTrue(tab[1], tab[1].contains("enfermedad/NC Path: CONCEPT/NC enfermedad/NC"));
		assertTrue(tab[2], tab[2].contains("1. La pobreza es una enfermedad que destruye nuestra democracia."));
		assertTrue(tab[4], tab[4].contains("Linguistic Metaphor: true Affect: Negative Force: High"));
		// The Spanish stem "enfermed" finds its own property line and IDF value.
		assertTrue(tab[5], tab[5].contains("DISEASE enfermed: 7, 1"));
		assertTrue(tab[6], tab[6].contains("pobreza is like a DISEASE"));
		click((JButton) field(mp, "clear"));
	}
}
