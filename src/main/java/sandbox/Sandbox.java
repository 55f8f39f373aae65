/*
 * Holds helpers and two entry points for work on relation lemmas. main reads tab-separated rows of
 * id, source and source lemma and writes the last two into the lm table by id through one reused
 * prepared update. main_ reads relation/context rows and reports whether each relation appears in
 * its context as given, verbatim, or after both sides are reduced to base forms with per-language
 * tools; misses are printed last. The base-form lookups use static parsers that only init()
 * creates, so init() must run before baseForm or getBaseArray.
 */
package sandbox;

import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import scala.actors.threadpool.Arrays;

public class Sandbox {
	
	/////////////////////////////////////////////////////////
	/**/		private static final StringBuilder sb = new StringBuilder();		/**/
	/**/		// LANGUAGES																						/**/
	/**/			private static Wordnet			wordnet;								/**/
	/**/			// RUSSIAN																						/**/
	/**/			private static RussianWordnet	ru_wordnet;							/**/
	/**/			// SPANISH																						/**/
	/**/			private static SpanishParser	sp_parser;							/**/
	/**/			// FARSI																							/**/
	/**/			private static FarsiParser		fa_parser;							/**/
	////////////////////////////////////////////////////////	
	
	private static String stringForm(ArrayList<String> toks) {
		// Every token is followed by a space, so the result always ends with one when the list is
		// not empty.
		sb.setLength(0);
		for(String tok : toks) {
			sb.append(tok);
			sb.append(" ");
		}
		
		return sb.toString();
	}
	
	private static String stringForm(ArrayList<String> toks, int start, int end) {
		sb.setLength(0);
		// The third argument is a count, not an end index; e.g. start 2 and count 3 joins tokens
		// 2, 3 and 4.
		for(int i = start; i < start + end; i++) {
			sb.append(toks.get(i));
			sb.append(" ");
		}
		
		return sb.toString();
	}
	
	private static String stringForm(String[] toks, int start, int end) {
		sb.setLength(0);
		for(int i = start; i < start + end; i++) {
			sb.append(toks[i]);
			sb.append(" ");
		}
		
		return sb.toString();
	}
	
	/**
	 * Determines a basic form from a word.
	 * @param language
	 * @param word
	 */
	private static String baseForm(String language, String word) {
		
		if(language.equals("english")) {
			// VERBS		
			String base;
			// For English, the first part of speech whose base differs from the word wins, tried
			// as verb, then noun, then adjective; a word that is already a base falls through all
			// three and is returned unchanged.
			if( (base = wordnet.getBaseForm(word, "verb")) != null) {
				if(!base.equals(word))
					return base;
			}
			// NOUNS
			if( (base = wordnet.getBaseForm(word, "noun")) != null) {
				if(!base.equals(word))
					return base;
			}
			// ADJ
			if( (base = wordnet.getBaseForm(word, "adjective")) != null) {
				if(!base.equals(word))
					return base;
			}
		}
		if(language.equals("spanish")) {
			String base;
			// For the other languages any non-null answer is taken, even one equal to the word.
			if( (base = sp_parser.getBaseForm(word)) != null)
				return base;
		}
		if(language.equals("russian")) {
			String base;
			if( (base = ru_wordnet.Morphology(word)) != null)
				return base;
		}
		if(language.equals("farsi")) {
			String base;
			if( (base = fa_parser.getBaseForm(word)) != null)
				return base;
		}
		
		// Unknown languages and words with no base form come back as given.
		return word;
	}
	
	/**
	 * Generates the base of each word in a context.
	 * 
	 * @param array words of the context
	 * @param baseList list the base forms are appended to
	 */
	private static ArrayList<String> getBaseArray(	String[] array,
			ArrayList<String> baseList, String language) {		
		for(String tok : array) {
			// This overload lower-cases each token before lookup; the list overload below does
			// not.
			baseList.add(baseForm(language,tok.toLowerCase()));
		}
		
		return baseList;
	}
	
	private static ArrayList<String> getBaseArray(	ArrayList<String> array,
			ArrayList<String> baseList, String language) {		
		for(String tok : array) {
			baseList.add(baseForm(language, tok));
		}
		
		return baseList;
	}
	
	private static void init() {
		// English
		wordnet = new Wordnet();
		
		// Russian
		ru_wordnet = new RussianWordnet();
		
		// Spanish
		sp_parser = new SpanishParser();
		
		// Farsi
		fa_parser = new FarsiParser();
	}
	
	public static void main(String ... args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

		ArrayList<String> list = (new CustomFileReader())
											.getFileAsArrayListOfString("/home/administrator/Downloads/analyst/relation_lemmas/output/combined.csv");
		
		String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		String url = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/gmr_42_alb_09262014?useUnicode=true&characterEncoding=utf-8";
		// Creating the MySQL driver class registers it with DriverManager before the connection is
		// opened.
		Class.forName ("com.mysql.jdbc.Driver").newInstance ();
		Connection con = DriverManager.getConnection (url, user, password);
		PreparedStatement ps = con.prepareStatement("update lm "
														+ "set lm_source = ?, "
														+ "lm_source_lemma = ? "
														+ "where id = ?");
		
		for(String row : list) {
			// Each row must hold at least three tab-separated fields, with an integer id first; a
			// shorter row or a non-numeric id throws and ends the run.
			String[] split = row.split("\t");
			ps.setString(1, split[1]);
			ps.setString(2, split[2]);
			ps.setInt(3, Integer.valueOf(split[0]));
			ps.executeUpdate();
			
			System.out.println(Arrays.deepToString(split));
		}
	}
	
	public static void main_(String ... args) {
		
		String dir = "/home/administrator/Downloads/analyst/relation_lemmas/farsi_dem.txt";
		CustomFileReader read = new CustomFileReader();
		ArrayList<ArrayList<String>> list = read.getFileAsDelimitedStringArrayList(dir, "\t");
		
		String language = "farsi";

		ArrayList<String> rel_toks 			= new ArrayList<>(100);
		ArrayList<String> rel_toks_base		= new ArrayList<>(100);
		ArrayList<String> splitContextBase	= new ArrayList<>(1000);
		
		ArrayList<String> rejected = new ArrayList<>();
		
		// INITIALIZE LANGUAGES TOOLS
		init();		
		
		for(ArrayList<String> row : list) {
			
			// The reusable lists are cleared per row so tokens from the previous row do not leak
			// into this one.
			rel_toks.clear();
			rel_toks_base.clear();
			splitContextBase.clear();
			
			// Column 5 holds a known source unless it reads "NULL"; a given source is printed as
			// is without searching the context.
			if(!row.get(5).equals("NULL")) {
				
				String[] toks = row.get(4).replace("\"", "").trim().split(" ");
				for(String tok : toks) {
					// Each token keeps only the part before its first "/", e.g. "word/NN" becomes
					// "word".
					rel_toks.add(tok.contains("/") ? tok.substring(0, tok.indexOf("/")) : tok);
				}
				String relation = stringForm(rel_toks);
				
				System.out.println(row.get(0) + "\t" +
									row.get(5) + "\t" +
									relation + "\t" +
									"GIVEN");
				
			} else {
			
				String context = row.get(row.size() - 1);
				
				// relation
				String[] toks = row.get(4).replace("\"", "").trim().split(" ");
				for(String tok : toks) {
					rel_toks.add(tok.contains("/") ? tok.substring(0, tok.indexOf("/")) : tok);
				}
				String relation = stringForm(rel_toks);
				
				// The relation string ends with a space, so the plain match needs that space after
				// the last token in the context.
				if(context.contains(relation)) {
					
					System.out.println(row.get(0) + "\t" +
										relation + "\t" +
										relation + "\t" +
										"FOUND");
					continue;
					
				} else {
					// look for the relation in base form from within the sentence
					
					String[] splitContext = context.replaceAll("[,.!\\-_~;:?|@#$%^&*()+=<>/\"'`]", " ").replaceAll("\\s+", " ").trim().split(" ");
					splitContextBase = getBaseArray(splitContext, splitContextBase, language);
					
					rel_toks_base = getBaseArray(rel_toks, rel_toks_base, language);
					
					// start search
					boolean found = false;
					// Slides a window of the relation's length over the context bases; e.g. 5
					// context tokens and 2 relation tokens try starts 0 to 3, and a relation
					// longer than the context tries none and is marked missed.
					for(int i = 0; i <= splitContextBase.size() - (rel_toks_base.size()); i++) {
						found = true;
						for(int j = 0; j < rel_toks_base.size(); j++) {
							if(!splitContextBase.get(i + j).equalsIgnoreCase(rel_toks_base.get(j))) {
								found = false;
								break;
							}
						}
						
						if(found) {
							// print the match
							String new_relation = stringForm(splitContext, i, rel_toks_base.size());
							System.out.println(row.get(0) + "\t" +
					 						   new_relation + "\t" +
					 						   relation + "\t" +
					 						   "FOUND BASE");
							break;
						}
					}
					
					if(!found) {
						// add  entry to rejected
						rejected.add(row.get(0) + "\t" +
									 relation + "\t" +
									 relation + "\t" +
									 "MISSED");
					}
				}
			}
		}
		
		for(String tok : rejected) {
			System.out.println(tok);
		}
	}
}
