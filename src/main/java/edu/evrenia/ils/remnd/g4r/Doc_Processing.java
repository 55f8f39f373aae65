package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.util.SentenceSplitter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import opennlp.tools.lang.spanish.SentenceDetector;

/**
 * Every member is static, so all callers share one set of loaded concept lists and one current
 * language.
 */
public abstract class Doc_Processing 
{
	private static String language = "";
	private static Connection con = null;
	private static ArrayList<String> concepts_Eng; // list of concepts loaded from SQL table for English
	private static ArrayList<String> conceptStems_Eng; // list of stemmed concepts for English
	private static ArrayList<String> concepts_Spn; // list of concepts loaded from SQL table for Spanish
	private static ArrayList<String> conceptStems_Spn; // list of stemmed concepts for Spanish
	private static ArrayList<String> concepts_Rus; // list of concepts loaded from SQL table for Russian
	private static ArrayList<String> conceptStems_Ru; // list of stemmed concepts for Russian
	private static ArrayList<String> concepts_Far; // list of concepts loaded from SQL table for Farsi
	private static ArrayList<String> conceptStems_Fa; // list of stemmed concepts for Farsi
	private static SentenceSplitter splitter = new SentenceSplitter();
	
	public Doc_Processing()
	{
		
	}
	
	/**
	 * Stores the connection and then loads all concept lists at once.
	 */
	public static void init(Connection connection)
	{
		con = connection;
		init();
	}
	/** init
	 * Method to load the local tables relation_english, relation_spanish and relation_russian into 
	 * ArrayList<String> structures. These structures will be used to match up concepts with the 
	 * input passages.
	 */
	public static void init()
	{
		// Each call replaces the lists with fresh empty ones, so anything loaded by an earlier
		// call is dropped, even if the queries below fail.
		concepts_Eng = new ArrayList<String>();
		concepts_Spn = new ArrayList<String>();
		conceptStems_Eng = new ArrayList<String>();
		conceptStems_Spn = new ArrayList<String>();
		concepts_Rus = new ArrayList<String>();
		concepts_Far = new ArrayList<String>();
		conceptStems_Ru = new ArrayList<String>();
		String engTable = "relation_english";
		String spnTable = "relation_spanish";
		if( con != null )
		{
			String SQL = "SELECT DISTINCT concept FROM XX;";

			// Iterations 0 to 2 query the English, Spanish and Russian tables. Iteration 3 only
			// sets the language, so the Farsi concept list stays empty.
			for( int i = 0; i < 4; i++ ) // one iteration for each table
			{
				String command = "";
				ResultSet rs;
				ArrayList tmp = new ArrayList<String>();
				ArrayList tmpStems = new ArrayList<String>();
				switch(i)
				{
					case 0: command = SQL.replace("XX", engTable);
							// The language is passed to Utilities before any row is stemmed, so
							// the stems for this table are made under the English setting.
							language = "english";
							Utilities.setLanguage(language);
							if( command.length() > 0 )
							{
								try
								{
									rs = con.createStatement().executeQuery(command);
									if( rs != null )
									{
										while( rs.next() )
										{
											String cncpt = rs.getString("concept");
											tmp.add(cncpt);
											// Each stem is stored at the same index as its
											// concept, so index i in a stem list maps back to
											// concept i in the matching concept list.
											tmpStems.add(Utilities.stemSentence(cncpt).toLowerCase());
										}
										rs.close();
									}
								}
								catch(Exception e)
								{
									// On a failed query the loop still assigns whatever rows were
									// read and goes on to the next table.
									e.printStackTrace();
								}
							}
							concepts_Eng = tmp;
							conceptStems_Eng = tmpStems;
							break;
							
					case 1:	command = SQL.replace("XX", spnTable);
							language = "spanish";
							Utilities.setLanguage(language);
							if( command.length() > 0 )
							{	
								try
								{
									rs = con.createStatement().executeQuery(command);
									if( rs != null )
									{
										while( rs.next() )
										{
											String cncpt = rs.getString("concept");
											tmp.add(cncpt);
											tmpStems.add(Utilities.stemSentence(cncpt).toLowerCase()); // also load the stemmed concepts
										}
										rs.close();
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							concepts_Spn = tmp;
							conceptStems_Spn = tmpStems;
							break;
					
					case 2: language = "russian";
							command = SQL.replace("XX", "relation_russian");
							Utilities.setLanguage(language);
							if( command.length() > 0 )
							{	
								try
								{
									rs = con.createStatement().executeQuery(command);
									if( rs != null )
									{
										while( rs.next() )
										{
											String cncpt = rs.getString("concept");
											tmp.add(cncpt);
											tmpStems.add(Utilities.stemSentence(cncpt).toLowerCase()); // also load the stemmed concepts
										}
										rs.close();
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							concepts_Rus = tmp;
							conceptStems_Ru = tmpStems;
							break;
							
					// This is the last iteration, so init always leaves language set to "farsi".
					case 3: language = "farsi";
							break;

					default:
							break;
				}
				
			}
		}
		else
		{
			// Without a connection, the lists stay empty rather than null.
			System.err.println("Database connection is null...can't read in concepts.");
		}
	}
	
	/** reduceDocToPassages
	 * Method to reduce the text content of a document to only those sentences with
	 * one ore more concepts found in the relation tables for that language.
	 * 
	 * @param input - full content of the document
	 * @return String - summarized document
	 */
	public static String reduceDocToPassages( String input )
	{
		return reduceDocToPassages(splitter.split(input));
	}
	
	/** reduceDocToPassages
	 * Method to reduce the text content of a document to only those sentences with
	 * one ore more concepts found in the relation tables for that language.
	 * 
	 * @param sentences - ArrayList<String> containing split sentences of the document
	 * @return String - summarized document
	 */
	public static String reduceDocToPassages( ArrayList<String> sentences )
	{
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> concepts = new ArrayList<String>();
		String retval = "";
		
		// Only "english" selects concept lists, and it sets the Utilities stemmer to English too
		// (init and fetchEsContent leave it at Russian or Spanish). For any other language both
		// lists stay empty and "" is returned. Since init leaves the language at "farsi", call
		// setLanguage("english") first.
		if( language.equalsIgnoreCase("english") )
		{
			temp = conceptStems_Eng;
			concepts = concepts_Eng;
			Utilities.setLanguage(language);
		}
		
		for( String s : sentences )
		{
			// The sentence is lowercased before stemming, while the stored stems were lowercased
			// after stemming. Matching is a plain substring test.
			String stemmed = Utilities.stemSentence(s.toLowerCase());
			int upbound = temp.size();
			for( int i = 0; i < upbound; i++ )
			{
				String stem = temp.get(i);
				
				// Empty stems are skipped because contains("") is always true. A sentence is
				// emitted once for each concept it matches, so a sentence with two concepts
				// appears twice.
				if( stem.length() > 0 && stemmed.contains(stem)  )
				{
					System.out.println("Found concept -> " + concepts.get(i));
					// The blank-line separator goes only between entries, for example "Passage:
					// a\nConcept: x\n\nPassage: b\nConcept: y".
					if( retval.length() > 0 )
						retval += "\n\n";
					retval += "Passage: "+s+"\n";
					retval += "Concept: "+concepts.get(i);
				}
			}
				
		}
		
		return retval;
	}
	
	
	public static void setConnection( Connection connection )
	{
		con = connection;
	}
	
	public static void setLanguage( String lang )
	{
		language = lang;
	}
	
	public static void printLists()
	{
		System.out.println("English Concepts: "+concepts_Eng);
		System.out.println("English Stems: "+conceptStems_Eng);
		System.out.println("Spanish Concepts: "+concepts_Spn);
		System.out.println("Spanish Stems: "+conceptStems_Spn);
		System.out.println("Russian Concepts: "+concepts_Rus);
		System.out.println("Farsi Concepts: "+concepts_Far);
	}


	
	/**
	 * Receives a non-passed file content and returns a passed string content.<br>
	 * That's, it splits the passages, inquires for concepts on those passages 
	 * and return it back.
	 * 
	 * @param passages non-passed string content
	 * @return Returns the portion of the same file with concepts and passages
	 */
	protected static StringBuilder fetchEsContent(String passages) {
		// This switches the shared Utilities language to Spanish and does not switch it back.
		Utilities.setLanguage("spanish");
		StringBuilder content = new StringBuilder();
		try {
			// The model is loaded from a path relative to the working directory on every call. If
			// it is missing, the exception is printed and whatever content was built so far is
			// returned.
			SentenceDetector sd = new SentenceDetector("./lib/GUI/Models/SpanishSent.bin.gz");
			// Paragraphs are split on two or more newlines, so "a\n\n\nb" gives two paragraphs.
			for(String parText : passages.split("\n{2,}")){			//here we split the paragraph
				ArrayList splittedSentence = new ArrayList<String>();
				for(String sentText : sd.sentDetect(parText)){
					sentText = sentText.trim();
					splittedSentence.add(sentText);
				}
				for(int i = 0; i < splittedSentence.size(); i++){	//stem each sentence and look for the stemmed concepts in it
					String temp = splittedSentence.get(i).toString();
					String stemSentence = Utilities.stemSentence(temp).toLowerCase();
					for(int j = 0; j < conceptStems_Spn.size(); j++){
						String queryStemmer = "";
						queryStemmer = conceptStems_Spn.get(j).toString();
						// There is no empty-stem check here. An empty stem gives indexOf 0 and
						// matches every sentence.
						int seeker = stemSentence.indexOf(queryStemmer);
						if(seeker != -1){
							if( content.length() > 0 )
								content.append("\n\n");
							content.append("Passage: "+temp+"\n");
							content.append("Concept: "+concepts_Spn.get(j));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Reduces the content to the sentences containing one or more Russian concepts.
	 */
	public static String fetchRuContent( String input )
	{
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> concepts = new ArrayList<String>();
		String retval = "";
		
		// Stemming uses whatever language this class last recorded, so setLanguage decides the
		// Utilities language for this call.
		Utilities.setLanguage(language);
		ArrayList<String> sentences = splitter.split(input);
		
		temp = conceptStems_Ru;
		concepts = concepts_Rus;
		for( String s : sentences )
		{
			String stemmed = Utilities.stemSentence(s.toLowerCase());
			int upbound = temp.size();
			for( int i = 0; i < upbound; i++ )
			{
				String stem = temp.get(i);
				
				if( stem.length() > 0 && stemmed.contains(stem)  )
				{
					System.out.println("Found concept -> " + concepts.get(i));
					if( retval.length() > 0 )
						retval += "\n\n";
					retval += "Passage: "+s+"\n";
					retval += "Concept: "+concepts.get(i);
				}
			}
				
		}
		
		return retval;
	}
}
