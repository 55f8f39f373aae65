package edu.evrenia.ils.remnd.g4r;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class UtilitiesTest {

	@After
	public void english() {
		Utilities.setLanguage("english");
		Utilities.resetMappings();
	}

	/**
	 * The Local Topic and Linguistic Metaphor tabs index the stems by the position of the tokens of
	 * content.split("\\s+"), so a sentence must give exactly one stem a token, punctuation included.
	 */
	@Test
	public void stemSentenceGivesOneStemPerTokenInTheCurrentLanguage() {
		Utilities.setLanguage("russian");
		String ru = "Бедность — это болезнь, которая разрушает   нашу демократию.";
		String stems = Utilities.stemSentence(ru);
		assertEquals(ru.split("\\s+").length, stems.split("\\s+").length);
		assertEquals("бедност — эт болезн котор разруша наш демократ", stems);

		Utilities.setLanguage("english");
		assertEquals("poverti is a diseas - 2 eat", Utilities.stemSentence("Poverty is a disease - 2 eats"));
	}

	/** The Mappings tab reports the affect that has the most votes of a mapping. */
	@Test
	public void anAffectTiedForTheLeadNeedsMoreData() {
		Utilities.resetMappings();
		Utilities.addAffect("poverty`DISEASE", "1");
		Utilities.addAffect("poverty`DISEASE", "0");
		assertEquals("Affect: Need more data to determine.", Utilities.getnodes().get(0).getAffect());
	}
}
