/*
 * For each source word listed for a language, counts repository rows whose proto_source contains
 * that word, for four fixed concepts and their related concepts. Counts go into a shared nested
 * map keyed by source, then language, then the concept name, with "_sub" appended for related
 * concepts. print_table prints the header, fills the map through main_process, process and
 * process_2, then prints one row per source. The query object must be connected first, which main
 * does. easy_task separately counts CSV lines that contain each listed word.
 */
package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Query;

import java.util.ArrayList;
import java.util.HashMap;

import net.didion.jwnl.JWNLException;

public class Sub_Dimension_Analysis {
	/**
	 * Maps source word to language to count key, such as "tax" or "tax_sub", and then to the hit
	 * count.
	 */
	private static final HashMap<String, HashMap<String, HashMap<String, Integer>>> hashmap = new HashMap<>();
	private static final Query q = new Query();
	
	/**
	 * Requires the source and language maps to exist already; main_process creates them. A hit
	 * counts under the plain key only when the concept is the translated main concept itself.
	 * Otherwise it counts under the "_sub" key. The English lowercase name is always used for the
	 * key, so every language produces keys that match print_table's terms.
	 */
	private static void increase_index(String source, String main_concept_unchanged, String main_concept, String concept,
			String language) {
		if(main_concept.equals(concept)) {
			if(!hashmap.get(source).get(language).containsKey(main_concept_unchanged)) {
				hashmap.get(source).get(language).put(main_concept_unchanged, 1);
			}
			else {
				int val = hashmap.get(source).get(language).get(main_concept_unchanged);
				hashmap.get(source).get(language).remove(main_concept_unchanged);
				hashmap.get(source).get(language).put(main_concept_unchanged, val + 1);
			}
		}else {
			if(!hashmap.get(source).get(language).containsKey(main_concept_unchanged + "_sub")) {
				hashmap.get(source).get(language).put(main_concept_unchanged + "_sub", 1);
			}
			else {
				int val = hashmap.get(source).get(language).get(main_concept_unchanged + "_sub");
				hashmap.get(source).get(language).remove(main_concept_unchanged + "_sub");
				hashmap.get(source).get(language).put(main_concept_unchanged + "_sub", val + 1);
			}
		}
	}
	
	/**
	 * The two branches differ only in the table name: English joins linguistic_metaphor, and other
	 * languages join linguistic_metaphor_<language>. The match is a substring test, so a source
	 * "fire" counts a proto_source "wildfire". Each matching row adds one to the count.
	 */
	private static void sub_process(String source, String main_concept_unchanged, String main_concept, String concept, String language) {
		if(language.equals("english")) {
			q.executeQuery("SELECT concept, proto_source\n" + 
					"FROM metaphor_repository.proto_source_" + language + " \n" + 
					"natural join relation_" + language + "\n" + 
					"natural join linguistic_metaphor \n" + 
					"where domain = \"economic inequality\" \n" + 
					"and linguistic_metaphor = \"true\"\n" + 
					"and concept = ?", new String[] { concept });
			
			while(q.next()) {
				String proto_source = q.getString("proto_source");
				if(proto_source.contains(source)) {
					increase_index(source, main_concept_unchanged, main_concept, concept, language);
				}
			}
			
			q.closeQueryStream();
		}
		else {
			q.executeQuery("SELECT concept, proto_source\n" + 
					"FROM metaphor_repository.proto_source_" + language + " \n" + 
					"natural join relation_" + language + "\n" + 
					"natural join linguistic_metaphor_" + language + " \n" + 
					"where domain = \"economic inequality\" \n" + 
					"and linguistic_metaphor = \"true\"\n" + 
					"and concept = ?", new String[] { concept });
			while(q.next()) {
				String proto_source = q.getString("proto_source");
				if(proto_source.contains(source)) {
					increase_index(source, main_concept_unchanged, main_concept, concept, language);
				}
			}
			
			q.closeQueryStream();
		}
	}
	
	// unmatched concepts fall through to the next language's translations
	private static String get_main_concept(String main_concept, String language) {
		// An unknown language, or a concept that matches nothing in the remaining language blocks,
		// returns null.
		switch(language) {
		case "english":
			return main_concept;
			
		case "spanish":
			switch(main_concept) {
			case "poverty":
				return "pobreza";
			case "wealth":
				return "riqueza";
			case "tax":
				return "impuesto";
			case "education":
				return "educaci\u00f3n";
			}
		case "russian":
			switch(main_concept) {
			case "poverty":
				return "\u0431\u0435\u0434\u043d\u043e\u0441\u0442\u044c";
			case "wealth":
				return "\u0431\u043e\u0433\u0430\u0442\u0441\u0442\u0432\u043e";
			case "tax":
				return "\u043d\u0430\u043b\u043e\u0433";
			case "education":
				return "\u0448\u043a\u043e\u043b\u044b";
			}
		case "farsi":
			switch(main_concept) {
			case "tax":
				return "\u0645\u0627\u0644\u06cc\u0627\u062a \u0628\u0631\u062f\u0631\u0622\u0645\u062f";
			case "poverty":
				return "\u0641\u0642\u0631";
			case "wealth":
				return "\u0637\u0628\u0642\u0647 \u062b\u0631\u0648\u062a\u0645\u0646\u062f";
			case "education":
				return "\u0622\u0645\u0648\u0632\u0634 \u062d\u0631\u0641\u0647 \u0627\u06cc";
			}
		}
		
		return null;
	}
	
	private static void process_2(String source, String language, String main_concept) {
		// The file path uses the capitalized name, such as "Poverty". The name is lowercased only
		// afterwards, so the count keys match print_table's terms.
		ArrayList<String> concepts = new CustomFileReader().getFileAsArrayListOfString("/home/administrator/Desktop/Source_Domain_Analysis/Concepts/" + language + "/" + main_concept);
		main_concept = main_concept.toLowerCase().trim();
		String translated_main_concept = get_main_concept(main_concept, language);
		// Queries the translated main concept itself first, which counts under the plain key. Each
		// listed concept then counts under "_sub", unless it equals the translated name.
		sub_process(source, main_concept, translated_main_concept, translated_main_concept, language);
		
		for(String concept : concepts) {
			sub_process(source, main_concept, translated_main_concept, concept, language);
		}
	}
	
	private static void process(String source, String language) {
		process_2(source, language, "Poverty");
		process_2(source, language, "Wealth");
		process_2(source, language, "Education");
		process_2(source, language, "Tax");
	}
	
	private static void main_process(String language) {
		ArrayList<String> words = new CustomFileReader().getFileAsArrayListOfString("/home/administrator/Desktop/Source_Domain_Analysis/Input/" + language + "_source_list.txt");
		
		// Creates the nested maps before process runs so that increase_index finds them. A
		// repeated word keeps its existing map, so its counts add up across both passes.
		for(String word : words) {
			if(!hashmap.containsKey(word)) {
				hashmap.put(word, new HashMap<>());
				hashmap.get(word).put(language, new HashMap<>());
			}
			else if(!hashmap.get(word).containsKey(language)){
				hashmap.get(word).put(language, new HashMap<>());
			}
			
			process(word, language);
		}
	}
	
	
	
	private static void print_table(String language) {
		String[] terms = { "poverty", "poverty_sub", "wealth", "wealth_sub", "tax", "tax_sub", 
				"education", "education_sub" };
		System.out.print("\tTotal\t");
		for(String tok : terms) {
			System.out.print(tok + "\t");
		} System.out.println();
		
		
		main_process(language);
		
		for(String sub : hashmap.keySet()) {
			for(String lang : hashmap.get(sub).keySet()) {
				if(lang.equals(language)) {
					// vals follows the order of terms, and absent keys stay 0. For example,
					// poverty 2 and poverty_sub 3 with nothing else gives a total of 5. Row order
					// follows HashMap iteration and is not fixed.
					int[] vals = { 0, 0, 0, 0, 0, 0, 0, 0 };
					int total = 0;
					for(int i = 0; i < terms.length; i++) {
						for(String concept : hashmap.get(sub).get(lang).keySet()) {
							if(concept.equals(terms[i])) {
								vals[i] = hashmap.get(sub).get(lang).get(concept);
								total += vals[i];
							}
						}
					}
					
					System.out.print(sub + "\t" + total + "\t");
					for(int tok : vals) {
						System.out.print(tok + "\t");
						
					} System.out.println();
				}
			}
		}
	}
	
	private static void easy_task() {
		ArrayList<String> words = new CustomFileReader().getFileAsArrayListOfString("/home/administrator/Desktop/Source_Domain_Analysis/english_source_list.txt");
		
		CustomFileReader reader = new CustomFileReader();
		HashMap<String, Integer> data = new HashMap<>();
		
		// The CSV is reopened for every word, and each line containing the word adds one. Words
		// with no hits still print 0. A repeated word resets to 0 and is recounted.
		for(String word : words) {
			data.put(word,  0);
			reader.openFile("/home/administrator/Desktop/Source_Domain_Analysis/english_source_count.csv");
			while(reader.hasNextLine()) {
				if(reader.getNextLine().contains(word)) {
					int val = data.get(word);
					data.remove(word);
					data.put(word, val + 1);
				}
			}
		}
		
		for(String key : data.keySet()) {
			System.out.println(key + ": " + data.get(key));
		}
	}
	
	
	public static void main(String ... args) throws JWNLException {
		// All queries in print_table need this connection.
		q.connect();
		
		print_table("farsi");
	}
}
