package edu.evrenia.ils.remnd.evalMapping;

import com.google.api.GoogleAPI;
import com.google.api.GoogleAPIException;
import com.google.api.translate.Language;
import com.google.api.translate.Translate;

/**
 * Translates words and phrases into English using the Google Translate API.
 */

public class GoogleTranslate
{
	
	private static String REAL_KEY = "YOUR_API_KEY";
	
    /**
     * HTTP referrer sent with every request to the API.
     */
    private static String REFERRER = "http://code.google.com/p/google-api-translate-java/";

	/**
	 * The referrer and key are set through static calls on GoogleAPI, so each constructor changes
	 * settings shared by every instance.
	 */
	public GoogleTranslate(String file_sc) {
		// Set the HTTP referrer and the API key.
        GoogleAPI.setHttpReferrer(REFERRER);
		GoogleAPI.setKey(REAL_KEY);
	}

	public GoogleTranslate(String file_en, String file_es, String file_ru, String file_fa) {
		// Set the HTTP referrer and the API key.
        GoogleAPI.setHttpReferrer(REFERRER);
		GoogleAPI.setKey(REAL_KEY);
	}
	
	public GoogleTranslate() {
		// Set the HTTP referrer and the API key.
        GoogleAPI.setHttpReferrer(REFERRER);
		GoogleAPI.setKey(REAL_KEY);
	}
	
	/**
	 * Only all-lowercase or all-uppercase names match, so "Spanish" returns null like any other
	 * unknown name. The result is always English, and a null language throws NullPointerException
	 * from the switch.
	 */
	public String translate(String phrase, String language) {
		switch (language) {
			case "spanish": case "SPANISH":
				return translate(phrase, Language.SPANISH, Language.ENGLISH);
			case "russian": case "RUSSIAN":
				return translate(phrase, Language.RUSSIAN, Language.ENGLISH);
			case "farsi": case "FARSI":
				return translate(phrase, Language.PERSIAN, Language.ENGLISH);
			default:
				return null;
		}
	}

	/**
	 * Returns null when the API call fails, after printing the phrase, so callers must check for
	 * null.
	 */
	public String translate(String phrase, Language from_language, Language to_language) {
		try {
			String translatedText = Translate.DEFAULT.execute(phrase, from_language, to_language);
			return translatedText;
		} catch (GoogleAPIException ex) {
			System.out.println("Cannot Translate (Word / Phrase): " + phrase);
			return null;
		}
	}

	// Constructs a translator to check the API setup.
    public static void main(String[] args) throws InterruptedException
    {		
		new GoogleTranslate();
    }
}
