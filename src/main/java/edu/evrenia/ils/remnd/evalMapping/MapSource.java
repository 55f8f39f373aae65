/*
 * Keeps one lookup table per language code (en, es, ru and fa), mapping upper-cased concept text
 * to an ID string. addMap fills a table and keeps the first ID seen for a concept; getID reads it
 * back and returns an empty string for an unknown language, a missing concept or a stored empty
 * ID.
 */
package edu.evrenia.ils.remnd.evalMapping;

import java.util.HashMap;

// hashmap for each language
// key: Source concept
// value: Source ID
public class MapSource {
	HashMap<String, String> enMap = new HashMap<String, String>();
	HashMap<String, String> esMap = new HashMap<String, String>();
	HashMap<String, String> ruMap = new HashMap<String, String>();
	HashMap<String, String> faMap = new HashMap<String, String>();
	
	public void addMap(String lang, String keyConcept, String valId) {
		// Upper-casing on both add and lookup makes keys case-insensitive: "Fire" and "fire" both
		// become "FIRE". A null concept or language throws NullPointerException.
		keyConcept = keyConcept.toUpperCase();
		if (lang.equalsIgnoreCase("en")) {
			// The first write wins: a later addMap for the same concept and language is ignored,
			// even when the earlier ID was empty. Codes other than the four are dropped silently.
			if (!enMap.containsKey(keyConcept))
				enMap.put(keyConcept, valId);
		}
		else if (lang.equalsIgnoreCase("es")) {
			if (!esMap.containsKey(keyConcept))
				esMap.put(keyConcept, valId);
		}
		else if (lang.equalsIgnoreCase("ru")) {
			if (!ruMap.containsKey(keyConcept))
				ruMap.put(keyConcept, valId);
		}
		else if (lang.equalsIgnoreCase("fa")) {
			if (!faMap.containsKey(keyConcept))
				faMap.put(keyConcept, valId);
		}
	}
	
	// if the concept is not found, return an empty string
	public String getID(String lang, String keyConcept) {
		keyConcept = keyConcept.toUpperCase();
		if (lang.equalsIgnoreCase("en")) {
			if (enMap.get(keyConcept) != null && !enMap.get(keyConcept).equalsIgnoreCase(""))
				return enMap.get(keyConcept);
		}
		else if (lang.equalsIgnoreCase("es")) {
			if (esMap.get(keyConcept) != null && !esMap.get(keyConcept).equalsIgnoreCase(""))
				return esMap.get(keyConcept);
		}
		else if (lang.equalsIgnoreCase("ru")) {
			if (ruMap.get(keyConcept) != null && !ruMap.get(keyConcept).equalsIgnoreCase(""))
				return ruMap.get(keyConcept);
		}
		else if (lang.equalsIgnoreCase("fa")) {
			if (faMap.get(keyConcept) != null && !faMap.get(keyConcept).equalsIgnoreCase(""))
				return faMap.get(keyConcept);
		}
		return "";
	}
}
