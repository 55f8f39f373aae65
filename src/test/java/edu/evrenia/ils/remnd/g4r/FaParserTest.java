package edu.evrenia.ils.remnd.g4r;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.farsi.FarsiWord;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The GUI package's Farsi parse: FaParser hands the text to FaLanProcessing, whose GATE pipeline
 * (Lang_Persian resources and FarsiBOM) splits it into sentences of tagged words.
 */
public class FaParserTest {

	@Test
	@SuppressWarnings("unchecked")
	public void eachSentenceOfATextKeepsItsOwnWords() throws Exception {
		FaParser parser = new FaParser();
		// "The people are in poverty . The government fought corruption ."
		parser.parse("\u0645\u0631\u062f\u0645 \u062f\u0631 \u0641\u0642\u0631 \u0647\u0633\u062a\u0646\u062f ."
				+ " \u062f\u0648\u0644\u062a \u0628\u0627 \u0641\u0633\u0627\u062f \u0645\u0628\u0627\u0631\u0632\u0647 \u06a9\u0631\u062f .");
		Field f = FaParser.class.getDeclaredField("Sentences");
		f.setAccessible(true);
		ArrayList<ArrayList<FarsiWord>> sentences = (ArrayList<ArrayList<FarsiWord>>) f.get(parser);

		assertEquals(2, sentences.size());
		assertEquals(5, sentences.get(0).size());
		assertEquals("\u0645\u0631\u062f\u0645", sentences.get(0).get(0).getName());
		assertEquals("\u062f\u0648\u0644\u062a", sentences.get(1).get(0).getName());
		assertEquals("V_PA", sentences.get(1).get(4).getPos());
	}
}
