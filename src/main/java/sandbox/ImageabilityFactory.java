/*
 * Scores how imageable a word is in one of four languages chosen at construction, by trying a
 * chain of lookup sources until one gives a positive value. The constructor builds only the
 * scorers, wordnets and parsers that the chosen language needs, and the other fields stay null;
 * every later call switches on the stored language string to reach them. getScore is the entry
 * point: it scores the word as given through getScoreHelper, then falls back to morphological base
 * forms. getScoreHelper tries four part-of-speech tags against the primary scorer, then the
 * extended scorer, then the language's Repository table, and finally splits multi-word input into
 * tokens. Both public paths return -1 when no source yields a positive score.
 */
package sandbox;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Wordnet;

public class ImageabilityFactory {

	/**
	 * Used by English for base forms and wrapped by FarsiWordnet for Farsi; it stays null for
	 * Spanish and Russian.
	 */
	protected Wordnet wordnet;
	protected Imageability en_image;
	protected SpImageability sp_image;
	protected RuImageability ru_image;
	protected FaImageability fa_image;
	/**
	 * Set for every language, but each one builds it over a different wordnet.
	 */
	protected ExtImgbilityAndCcrness image_extended;
	protected RUExtImgbilityAndCcrness ru_image_extended;
	protected FAExtImgbilityAndCcrness fa_image_extended;
	/**
	 * Lowercased and trimmed; every switch in this class matches against this value.
	 */
	protected String language;
	protected String language_short;
	protected RussianWordnet ru_wordnet;
	protected SpanishParser sp_parser;
	protected FarsiWordnet fa_wordnet;
	protected FarsiParser fa_parser;

	/**
	 * An unrecognised language prints a message and ends the process, so a constructed instance
	 * always has one of the four supported values.
	 */
	protected ImageabilityFactory(String language) {

		// Normalising first lets input such as " Spanish " reach the "spanish" case.
		language = language.toLowerCase().trim();

		this.language = language;
		
		switch (this.language) {
		
			case "english":
	
				wordnet = new Wordnet();
				en_image = new Imageability(new MRC(), wordnet, true);
				image_extended = new ExtImgbilityAndCcrness(wordnet);
				language_short = "EN";
				break;
			case "spanish":
	
				sp_image = new SpImageability(new SpanishParser());
				// A separate parser instance, read only by getScore when it looks up Spanish base
				// forms.
				sp_parser = new SpanishParser();
				image_extended = new ExtImgbilityAndCcrness(new SpanishEuroWordnet());
				language_short = "ES";
				break;
			case "russian":
	
				ru_wordnet = new RussianWordnet();
				// The Russian scorer gets its own extended instance, distinct from
				// ru_image_extended.
				ru_image = new RuImageability(ru_wordnet, new RUExtImgbilityAndCcrness());
				ru_image_extended = new RUExtImgbilityAndCcrness();
				image_extended = new ExtImgbilityAndCcrness(ru_wordnet);
				language_short = "RU";
				break;
			case "farsi":
	
				wordnet = new Wordnet();
				fa_parser = new FarsiParser();
				fa_wordnet = new FarsiWordnet(wordnet);
				fa_image = new FaImageability(fa_wordnet, new FAExtImgbilityAndCcrness());
				fa_image_extended = new FAExtImgbilityAndCcrness();
				image_extended = new ExtImgbilityAndCcrness(fa_wordnet);
				language_short = "FA";
				break;
			default:
	
				System.out.println("Bad language: " + this.language);
				System.exit(1);

		}
	}
	
	/**
	 * Sends the lookup to the primary scorer built for the current language.
	 */
	protected double calImageability(String lemma, String pos) {
		
		switch (language) {
		
			case "english":
				return en_image.calImageability(lemma, pos);
			case "spanish":
				return sp_image.calImageability(lemma, pos);
			case "russian":
				return ru_image.calImageability(lemma, pos);
			case "farsi":
				return fa_image.calImageability(lemma, pos);
		}
		
		System.out.println("Bad language in call: " + language);
		System.exit(1);
		
		// System.exit does not return normally, but the compiler still requires a return value
		// here.
		return -1.0;
	}

	/**
	 * For English it tries five strategy names in a fixed order and the first positive value wins;
	 * the last strategy's result is returned even if it is not positive. Russian and Farsi try
	 * their dedicated extended scorer before the generic one.
	 */
	protected double getExtImageability(String word, String pos) {

		double val;
	
		switch (language) {
			
			case "english":
	
				if ((val = image_extended.getExtImageability(word, pos, "onesynset")) > 0) { return val; }
				if ((val = image_extended.getExtImageability(word, pos, "onesynsetnew")) > 0) { return val; }
				if ((val = image_extended.getExtImageability(word, pos, "allsynset")) > 0) { return val; }
				if ((val = image_extended.getExtImageability(word, pos, "hyponesynset")) > 0) { return val; }
				return image_extended.getExtImageability(word, pos, "hypoonesynsetnew");
			case "spanish":
	
				return image_extended.getExtImageability(word, pos, "spanish");
			case "russian":
	
				if ((val = ru_image_extended.getExtImageability(word, pos)) > 0) { return val; }
				return image_extended.getExtImageability(word, pos, "russian");
			case "farsi":
	
				if ((val = fa_image_extended.getExtImageability(word, pos)) > 0) { return val; }
				return image_extended.getExtImageability(word, pos, "farsi");
		}
		
		System.out.println("Bad language in call: " + language);
		System.exit(1);

		return -1.0;
	}

	/**
	 * Any exception ends the lookup and returns whatever score had been reached, which is -1 if
	 * nothing had been found yet.
	 */
	public double getScore(final String word) {

		double image_score = -1;

		try {

			if (word == null) {

				return image_score;
			}

			// Fall back to the base form when the surface form has no score
			if ((image_score = getScoreHelper(word)) < 0) {

				String base;
	
				switch (language) {
				
					case "english":

						// Verb, noun and adjective base forms are tried in that order, so a verb
						// reading wins; a null base form skips that step. If all three fail, the
						// -1 from the last helper call is returned.
						if ((base = wordnet.getBaseForm(word, "verb")) != null) {
							
							image_score = getScoreHelper(base);
							if (image_score > 0) return image_score;
						}
		
						if ((base = wordnet.getBaseForm(word, "noun")) != null) {
							
							image_score = getScoreHelper(base);
							if (image_score > 0) return image_score;
						}
		
						if ((base = wordnet.getBaseForm(word, "adjective")) != null) {
							
							image_score = getScoreHelper(base);
							if (image_score > 0) return image_score;
						}
						
						break;
					case "spanish":

						// The other languages have a single base-form lookup, and its result is
						// returned whether or not it is positive.
						image_score = getScoreHelper(sp_parser.getBaseForm(word));
						break;
					case "russian":

						image_score = getScoreHelper(ru_wordnet.Morphology(word));
						break;
					case "farsi":

						image_score = getScoreHelper(fa_parser.getBaseForm(word));
						break;
				}
			}
	
		} catch (Exception e) {
			return image_score;
		}

		return image_score;
	}

	/**
	 * Each source is queried with the tags v, n, a and j in that order, and the first positive
	 * score is returned at once; a later source is consulted only when every tag of the earlier
	 * one fails.
	 */
	private double getScoreHelper(final String word) {

		double image_score;
		double max = -1;
		
		if ((image_score = calImageability(word, "v")) > 0) {

			return image_score;
		}

		if ((image_score = calImageability(word, "n")) > 0) {

			return image_score;
		}

		if ((image_score = calImageability(word, "a")) > 0) {

			return image_score;
		}

		if ((image_score = calImageability(word, "j")) > 0) {

			return image_score;
		}

		if ((image_score = getExtImageability(word, "v")) > 0) {

			return image_score;
		}

		if ((image_score = getExtImageability(word, "n")) > 0) {

			return image_score;
		}

		if ((image_score = getExtImageability(word, "a")) > 0) {

			return image_score;
		}

		if ((image_score = getExtImageability(word, "j")) > 0) {

			return image_score;
		}

		// Only the block matching the current language runs, so each language reads its own
		// Repository table.
		if (language.equals("english")) {
			
			if ((image_score = Repository.getImageability(word, "v")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getImageability(word, "n")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getImageability(word, "a")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getImageability(word, "j")) > 0) {

				return image_score;
			}
		}

		if (language.equals("spanish")) {
	
			if ((image_score = Repository.getSpImageabilityEXT(word, "v")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getSpImageabilityEXT(word, "n")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getSpImageabilityEXT(word, "a")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getSpImageabilityEXT(word, "j")) > 0) {

				return image_score;
			}
		}

		if (language.equals("russian")) {
	
			if ((image_score = Repository.getRuImageabilityEXT(word, "v")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getRuImageabilityEXT(word, "n")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getRuImageabilityEXT(word, "a")) > 0) {

				return image_score;
			}
	
			if ((image_score = Repository.getRuImageabilityEXT(word, "j")) > 0) {

				return image_score;
			}
		}

		if (language.equals("farsi")) {
			
			if ((image_score = Repository.getFaImageabilityEXT(word, "v")) > 0) {

				return image_score;
			}
		
			if ((image_score = Repository.getFaImageabilityEXT(word, "n")) > 0) {

				return image_score;
			}
		
			if ((image_score = Repository.getFaImageabilityEXT(word, "a")) > 0) {

				return image_score;
			}
		
			if ((image_score = Repository.getFaImageabilityEXT(word, "j")) > 0) {

				return image_score;
			}
		}

		String[] toks;
		// Splitting happens only after every whole-phrase lookup has failed; each token then runs
		// through this same full chain recursively.
		toks = word.trim().split(" ");

		// Multi-word expression: take the highest score among its tokens
		if (toks.length > 1) {

			for (String tok : toks) {

				if ((image_score = getScoreHelper(tok)) > 0) {

					if (image_score > max) {

						max = image_score;
					}
				}
			}
		}

		return max;
	}

	protected String getLanguage() {
		
		return language;
	}
	
	protected String getLanguageShortHand() {
		
		return language_short;
	}
	
	/**
	 * Builds a Farsi factory and prints the score for one word; the word is passed with its case
	 * unchanged.
	 */
	public static void main(final String... args) {

		final ImageabilityFactory run = new ImageabilityFactory("farsi");
		
		System.out.println(run.getScore("RIVER"));
	}
	
}
