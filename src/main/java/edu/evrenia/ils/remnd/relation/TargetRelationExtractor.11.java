package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageParser;
import edu.evrenia.ils.remnd.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TargetRelationExtractor {
	private static FarsiParser fp = null;
	private ArrayList<String> tis_unfound = new ArrayList<String>();
	public static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);//for English
	public static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();//for Russian
	public static FAExtImgbilityAndCcrness fa_eic_ = new FAExtImgbilityAndCcrness();//for Farsi
	private String hashmapName;
	
	/**
	 * writeToFileRQP() inputs all_rels, stores all_rels back to file as
	 *     a format like concept:relation:passages
	 * Keys with the most entries are written first.
	 * @param all_rels all extracted relations
	 * @param out_path_ path to store all_rels
	 * @param keyname string to indicate input keys (e.g., quereis, tis)
	 */
	@SuppressWarnings("hiding")
	public void writeToFileRQP(HashMap<String, HashMap<String, HashMap<String,ArrayList<Relation>>>> all_rels , String out_path_, String keyname)
	{
		// Keys with the most inner entries are written first. Each pass rescans every key not yet
		// processed and takes the one whose inner map is largest. On a tie the earlier key in
		// keySet order wins. For example, sizes {a:2, b:5, c:5} give the order b, c, a.
		StringBuffer out = new StringBuffer(); 
		StringBuffer title = new StringBuffer();
		ArrayList<String> keys = new ArrayList<String>(all_rels.keySet());
		title.append("This document contains "+keys.size()+" total unique "+keyname+"s\n\n");
		ArrayList<String> processed = new ArrayList<String>();
		while(true)
		{
			@SuppressWarnings("unused")
			ArrayList<Relation> rels = null;
			HashMap<String, HashMap<String, ArrayList<Relation>>> q_p_rels = null;
			HashMap<String, ArrayList<Relation>> p_rels = null;
			String key = null;
			for(String tmp_key : keys)
			{
				HashMap<String, HashMap<String, ArrayList<Relation>>> tmp_q_p_rels = all_rels.get(tmp_key);
				if(processed.contains(tmp_key))
					continue;
				// A key mapped to null is never selected, so it gets no section in the file. It is
				// still counted in the title.
				if(tmp_q_p_rels == null)
					continue;
				if(q_p_rels == null)
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
				if(q_p_rels.size() < tmp_q_p_rels.size())
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
			}
			// The loop ends only when no unprocessed key with a non-null value remains.
			if(key == null)
				break;
			
			processed.add(key);
			out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n");
			out.append("All passages that have "+keyname+": " + key +"\n");
			ArrayList<String> q_keys = new ArrayList<String>(q_p_rels.keySet());
			
			//about one query
			for(String q_key : q_keys)
			{
				p_rels = q_p_rels.get(q_key);
				if(p_rels == null)
					continue;//this is about one query
				out.append("##################################################\n");
				out.append("The passages with "+keyname+" that have concept: " + q_key +"\n");
				//iterate passages, each passage data structure is rels
				ArrayList<String> p_keys = new ArrayList<String>(p_rels.keySet());
				//about one passage
				for(String p_key : p_keys)
				{
					rels = p_rels.get(p_key);
					if(rels == null)
						continue;//this is about one passage
					out.append("**************************************************\n");
					out.append("The passages with "+keyname+" that have concept "+q_key+" and produce the pattern: " + p_key +"\n");
					for(Relation rel : rels)
					{
						out.append("===============================\n");
						out.append(rel.toString() + "\n");
					}
				}
			}
			
		}
		try {
			// The whole report is kept in memory and written once at the end. FileWriter replaces
			// any existing file at this path.
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(out_path_)));
			bw.write(title.toString()+"\n\n"+out.toString());
			bw.close();
			
		} catch (IOException ex) 
		{
			ex.printStackTrace();
			Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);

		}
			
	}
	private static void repositoryInsertRelations(HashMap<String, ArrayList> rels) 
	{
		// The "language" setting must be present. Any language not listed here falls back to the
		// English table.
		String lang = Settings.getValue("language");
		String table = "relation_english";
		if(!lang.equalsIgnoreCase("english"))
		{
			if(lang.equalsIgnoreCase("spanish"))
				table = "relation_spanish";
			else if(lang.equalsIgnoreCase("russian"))
				table = "relation_russian";
			else if(lang.equalsIgnoreCase("farsi"))
				table = "relation_farsi";
		}
		String SQLTemplate = "INSERT INTO "+table+" (relation, relation_name, relation_type,";
		SQLTemplate += " context, path, passage_id, concept, tc_context) VALUES (";
		// Each list must hold only Relation objects, because the raw ArrayList is read as
		// ArrayList<Relation>.
		for(ArrayList<Relation> relList : rels.values())
		{
			for(Relation r : relList)
			{
				Repository.insertNewRelation(r);
			}
		}
	}
	/**
	 * updateRepository() inputs all_rels and builds an INSERT statement
	 *     for each relation; the statements are not executed here.
	 * @param all_rels all extracted relations
	 * @param out_path_ not used
	 * @param keyname string to indicate input keys (e.g., quereis, tis)
	 */
	@SuppressWarnings("hiding")
	public static void updateRepository(HashMap<String, HashMap<String, HashMap<String,ArrayList<Relation>>>> all_rels , String out_path_, String keyname)
	{
		StringBuffer out = new StringBuffer(); 
		StringBuffer title = new StringBuffer();
		ArrayList<String> keys = new ArrayList<String>(all_rels.keySet());
		title.append("This document contains "+keys.size()+" total unique "+keyname+"s\n\n");
		ArrayList<String> processed = new ArrayList<String>();
		
		// The table choice matches repositoryInsertRelations.
		String lang = Settings.getValue("language");
		String table = "relation_english";
		if(!lang.equalsIgnoreCase("english"))
		{
			if(lang.equalsIgnoreCase("spanish"))
				table = "relation_spanish";
			else if(lang.equalsIgnoreCase("russian"))
				table = "relation_russian";
			else if(lang.equalsIgnoreCase("farsi"))
				table = "relation_farsi";
		}
		String SQLTemplate = "INSERT INTO "+table+" (relation, relation_name, relation_type,";
		SQLTemplate += " context, path, passage_id, concept, tc_context) VALUES (";
		while(true)
		{
			@SuppressWarnings("unused")
			ArrayList<Relation> rels = null;
			HashMap<String, HashMap<String, ArrayList<Relation>>> q_p_rels = null;
			HashMap<String, ArrayList<Relation>> p_rels = null;
			String key = null;
			for(String tmp_key : keys)
			{
				HashMap<String, HashMap<String, ArrayList<Relation>>> tmp_q_p_rels = all_rels.get(tmp_key);
				if(processed.contains(tmp_key))
					continue;
				if(tmp_q_p_rels == null)
					continue;
				if(q_p_rels == null)
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
				if(q_p_rels.size() < tmp_q_p_rels.size())
				{
					key = tmp_key;
					q_p_rels = tmp_q_p_rels; 
				}
			}
			if(key == null)
			{
				break;
			}
			
			processed.add(key);
			out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\n");
			out.append("All passages that have "+keyname+": " + key +"\n");
			ArrayList<String> q_keys = new ArrayList<String>(q_p_rels.keySet());
			
			//about one query
			for(String q_key : q_keys)
			{
				p_rels = q_p_rels.get(q_key);
				if(p_rels == null)
					continue;//this is about one query
				out.append("##################################################\n");
				out.append("The passages with "+keyname+" that have concept: " + q_key +"\n");
				//iterate passages, each passage data structure is rels
				ArrayList<String> p_keys = new ArrayList<String>(p_rels.keySet());
				//about one passage
				for(String p_key : p_keys)
				{
					rels = p_rels.get(p_key);
					if(rels == null)
						continue;//this is about one passage
					out.append("**************************************************\n");
					out.append("The passages with "+keyname+" that have concept "+q_key+" and produce the pattern: " + p_key +"\n");
					for(Relation rel : rels)
					{
						String concept = "";
						String context = "";
						String relation = "'Involved Instance'";
						String relation_name = "";
						String relation_type = "";
						String tcContext = "";
						String path = "";
						// The fields are read from rel.toString() by tag. Each search starts after
						// the previous field's line, so the text must hold them in this order:
						// "concept: " (concept), a second "concept: " (context), "Relation Name:
						// ", "Relation Type: ", "TcContext: ", "path: ". Each value runs to the
						// next newline.
						String relStr = rel.toString();
						String tag = "concept: ";
						int place = relStr.indexOf(tag);
						place += tag.length();
						int end = relStr.indexOf("\n", place);
						concept = relStr.substring(place, end).trim();
						// Doubling single quotes turns the value into an SQL string literal. For
						// example, it's becomes 'it''s'.
						concept = concept.replace("'", "''");
						concept = "'"+concept+"'";
						// This second "concept: " tag is read as the context, not the concept.
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						context = relStr.substring(place, end).trim();
						context = context.replace("'", "''");
						// The passage id lookup receives the context after its quotes are doubled
						// but before it is wrapped in quotes.
						int concept_place = Repository.getPassageIDFromContent(context);
						context = "'"+context+"'";
						
						tag = "Relation Name: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						relation_name = "'"+relStr.substring(place, end).trim()+"'";
						tag = "Relation Type: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						relation_type = "'"+relStr.substring(place, end).trim()+"'";
						tag = "TcContext: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						tcContext = "'"+relStr.substring(place, end).trim()+"'";
						
						tag = "path: ";
						place = relStr.indexOf(tag, end);
						place += tag.length();
						end = relStr.indexOf("\n", place);
						// Unlike the other fields, path is not trimmed, so surrounding spaces are
						// kept in the literal.
						path = relStr.substring(place, end);
						path = path.replace("'", "''");
						path = "'"+path+"'";
						String sql = SQLTemplate + relation + ", "+relation_name+", ";
						sql += relation_type + ", " +context+", "+path+", ";
						sql += Integer.toString(concept_place)+", "+concept+", "+tcContext+");";
					}
				}
			}
			
		}
			
	}
	/**
	 * Reads the passage to its end and returns "match" if any of its lines matches an entry of
	 * tis. Otherwise it returns an empty string. Every matched entry is removed from tis_unfound.
	 */
	public String extractSentence(BufferedReader br, ArrayList<String> tis)
	{
		String sentence = "";
		String a_line = null;
		String tmp = "";
		ArrayList<String> matched = new ArrayList<String>();
		try {
			while((a_line = br.readLine())!=null)
			{
				if(a_line.trim().length()==0)
					continue;
				// Only lines that start with "00> " and are longer than 30 characters are
				// compared.
				if(!a_line.startsWith("00> ")  || a_line.equals("00> ") || a_line.equals("00> *") || a_line.length() <=30)
					continue;
				// Quotes, punctuation, hyphens and all spaces are removed from both sides before
				// they are compared.
				tmp = a_line.substring(4).replaceAll("[\"'.,:;()-]", "").trim().replace(" ", "");
				for(String ti : tis)
				{
					String ti_tmp = ti.replaceAll("[\"'.,:;()-]" , "").trim().replace(" ", "");
					
					// A line and an entry match if they are equal or either contains the other.
					// They also match if either contains the first half of the other. For example,
					// a 10-character entry matches when its first 5 characters appear in the line.
					// An entry that is empty after stripping matches every compared line.
					if(ti_tmp.equals(tmp) || tmp.contains(ti_tmp) || ti_tmp.contains(tmp))
						matched.add(ti);
					else if(tmp.contains(ti_tmp.substring(0, (ti_tmp.length()/2))) || ti_tmp.contains(tmp.substring(0, (tmp.length()/2))))
						matched.add(ti);
				}
			}
			if(matched != null && matched.size() > 0)
			{
				String match = "";
				for(Iterator<String> it = matched.iterator(); it.hasNext(); )
				{
					match = it.next();
					//found this ti
					tis_unfound.remove(match);
				}
				return "match";
			}
			return sentence;
		} catch (IOException ex) {
			Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
			return sentence;
		}
		
	}
	/**
	 * source_path must be a readable directory; subdirectories are skipped. tis_unfound is added
	 * to on every call, so calling this twice puts each entry in it twice.
	 */
	public void extractMeckTurk(String source_path) {
		BufferedReader br = null;
		ArrayList<String> tis = TargetMessageParser.buildPassageList("./data/english");
		tis_unfound.addAll(tis);
		ArrayList<String> txts = new ArrayList<String>();
		// A set is used so that identical passages are written once. Their output order is not
		// fixed.
		HashSet<String> matched = new HashSet<String>();
		try 
		{
			ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File(source_path).listFiles()));
			for(File file: files)
			{
				if(file.isDirectory())
					continue;
				br = new BufferedReader(new FileReader(file));
				ArrayList<String> passages = TargetMessageParser.chunkPassages(br);
				for(String passage: passages)
				{
					BufferedReader pbr = new BufferedReader(new StringReader(passage));
					if(this.extractSentence(pbr,  tis).equals("match"))
					{
						txts.add(passage);
						matched.add(passage);
					}
				}
				try {
					br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
				}	
			}
			//write matched passages in a file
			try {
				// The ./output directory must already exist. Otherwise the IOException is logged
				// and the file is not written.
				BufferedWriter bw = new BufferedWriter(new FileWriter("./output/txt_matched.txt"));
				System.out.println("matched: "+matched.size());
				Iterator<String> sent = matched.iterator();
				int counter = 0;
				while(sent.hasNext())
				{
					bw.write("-----=====-----\n");
					bw.write(sent.next() + "\n");
					counter++;
				}
				System.out.println("counter: "+counter);
				bw.close();
			} catch (IOException ex) {
				Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
			}
			//write unmatched passages in a file
			try {
				BufferedWriter bw = new BufferedWriter(new FileWriter("./output/unmatched-passages.txt"));
				System.out.println("unmatched: "+tis_unfound.size());
				for(String ti : tis_unfound)
				{
					bw.write(ti + "\n");
				}
				bw.close();
 
			} catch (IOException e) {
				e.printStackTrace();
 
			}	
		} 
		catch (FileNotFoundException ex)
		{
			Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
		}
		finally 
		{
			try {
				if(br != null)
					br.close();
			} catch (IOException ex) {
				Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
				ex.printStackTrace();
			}
		}
		return;
	}
	
	
	/**
	 * @param args
	 * @throws IOException 
	 * @throws Exception
	 */
	public static void main(String[] args) throws IOException, Exception {
	    Settings.initialize();
		new TargetRelationExtractor(null, false);
	}
	public String getHashmapName() {
		return hashmapName;
	}
	public void setHashmapName(String hashmapName) {
		this.hashmapName = hashmapName;
	}
	
	/**
	 * These instance setters replace static fields, so the change applies to every
	 * TargetRelationExtractor. The overload is chosen by the argument's compile-time type, so
	 * passing a bare null will not compile.
	 */
	public void setExtIMG(ExtImgbilityAndCcrness eic_) 
	{
		TargetRelationExtractor.eic_ = eic_;
	}
	
	public void setExtIMG(RUExtImgbilityAndCcrness ru_eic_)
	{
		TargetRelationExtractor.ru_eic_ = ru_eic_;
	}
	
	public void setExtIMG(FAExtImgbilityAndCcrness fa_eic_)
	{
		TargetRelationExtractor.fa_eic_ = fa_eic_;
	}
	
	public void setupParser() throws Exception
	{		
		// fp is static, so every instance uses the parser set by the most recent call.
		fp = TargetMessageFarsiParser.getFp();
	}
}
