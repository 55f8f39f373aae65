package edu.evrenia.ils.remnd.source;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.StanfordParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/* 
 * The parser of the text corpus. The task of this parser is to split the 
 * training text into single instances of source domains and store it in 
 * list of type SourceInstance. 
 */
public class SourceInstanceParser {
	/**
	 * A line starting with one of these begins a new attribute, and text after the marker or on
	 * later lines belongs to it. Only Query: and 00> are stored. Date: just closes the previous
	 * attribute.
	 */
	private static final String QUERY = "Query:";
	private static final String DATE = "Date:";
	private static final String INTE = "00>";
	private static final String[] att_names = { QUERY, DATE, INTE };
	/**
	 * Passages in a corpus file are divided by lines equal to this once trimmed.
	 */
	private static final String MESSAGE_SEPERATER = "-----=====-----";
	
	private static String parsed_info = "./data/parsed_structure";
	private static StanfordParser sp;
	
	static {
		sp = new StanfordParser();
	}
	
	public static ArrayList buildSourceInstances(String source_path, String target_path){
		
		// A list already readable from target_path is returned as is. The corpus is parsed only
		// when none can be read.
		ArrayList tis = (ArrayList)FileProcessor.readObject(target_path);
		
		if(tis == null){
			tis = new ArrayList();
			BufferedReader br = null;
			try {
				ArrayList<File> files = new ArrayList(Arrays.asList(new File(source_path).listFiles()));

				for (File file : files) {
					if(file.isDirectory())
						continue;
					
					br = new BufferedReader(new FileReader(file));
					// split and store chunks 
					ArrayList<String> passages = chunkPassages(br);
					
					for(String passage : passages){		
						BufferedReader pbr = new BufferedReader(new StringReader(passage));
						
						SourceInstance si = parseIt(pbr);
						
						System.out.println("preprocessing: " + si.getConcept() + " ++++ " + si.getSentence());
					
						tis.add(si);
						
						try {
							pbr.close();
						} catch (IOException ex) {
							ex.printStackTrace();
							java.util.logging.Logger.getLogger(SourceInstanceParser.class.getName()).log(Level.SEVERE, DATE, ex);
						}
					}
					
					try {
						br.close();
					} catch (IOException ex) {
						ex.printStackTrace();
						java.util.logging.Logger.getLogger(SourceInstanceParser.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			} catch (FileNotFoundException ex) {
				java.util.logging.Logger.getLogger(SourceInstanceParser.class.getName()).log(Level.SEVERE, null, ex);
				ex.printStackTrace();
			} finally{
				if (br != null) {
					try {
						br.close();
					} catch (IOException ex) {
						java.util.logging.Logger.getLogger(SourceInstanceParser.class.getName()).log(Level.SEVERE, null, ex);
						ex.printStackTrace();
					}
				}
			}
			
			// semantic parsing context
			parseContext(tis, target_path);
			
			return tis;
		}
		
		return tis;	
	}
	
	public static ArrayList chunkPassages(BufferedReader br){
		ArrayList passages = new ArrayList();
		StringBuffer passage = new StringBuffer();
		String a_line = null;
		try {
			while((a_line = br.readLine()) != null){
				// Leading or repeated separators give no empty passages, because only non-empty
				// buffers are added.
				if(a_line.trim().equals(SourceInstanceParser.MESSAGE_SEPERATER)){
					if(passage.length()>0){
						passages.add(passage.toString().trim());
						passage = new StringBuffer();
					}
				}
				else
					passage.append(a_line + "\n");
			}
			// last passage
			if(passage.length()>0){
				passages.add(passage.toString().trim());
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			java.util.logging.Logger.getLogger(SourceInstanceParser.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return passages;
	}
	
	public static SourceInstance parseIt(BufferedReader br){
		SourceInstance si = new SourceInstance();
		String a_line = null;

		try {
			String att_name = null;
			StringBuffer att = new StringBuffer();
			boolean has_sign = false;
			
			while((a_line = br.readLine())!=null){
				if(a_line.trim().length() == 0)
					continue;
					
				for(String tmp_att_name : att_names){
					if(a_line.trim().startsWith(tmp_att_name)){
						if (has_sign && att_name != null){
							setAttribute(att_name, att.toString(), si);
						}
						
						has_sign = true;
						att_name = tmp_att_name;
						att = new StringBuffer();
						
						// Splitting on the marker leaves its remainder in items[1]. For example,
						// "Query: heart attack" gives "heart attack".
						String[] items = a_line.trim().split(att_name);
						if(items.length>1)
							a_line = items[1].trim();
						else
							a_line = "";
						
						break;
					}
				}

				// Each line is appended after a space, so stored values begin with a space. Lines
				// before the first marker are dropped when that marker resets att.
				att.append(" " + a_line.trim());
			}
			
			if (att_name != null){
			setAttribute(att_name, att.toString(), si);
		}
		} catch (IOException ex) {
			java.util.logging.Logger.getLogger(SourceInstanceParser.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
		}
		
		return si;
	}
	
	public static void parseContext(ArrayList<SourceInstance> sis, String target_path){
		int count = 0;
		int total_count = 0;
		
		System.out.println("total messages: " + sis.size());
		ArrayList done = new ArrayList();
		ArrayList all_sis_ = new ArrayList();
		int i = 0;
		// Instances are removed from sis as they are taken, and sis is refilled at the end with
		// those that were written.
		while(sis.size() > 0){
			SourceInstance si = sis.get(0);
			sis.remove(0);
			total_count++;
			
			if (total_count < 0)
				continue;
			
			count++;
			System.out.println("processing: " + si.getSentence());
			
			// Instances with no 00> sentence are neither parsed nor written.
			if(si.getSentence() == null)
				continue;
			
			// Sentences over 30 tokens or 300 characters are kept unparsed, leaving their graph
			// null.
			if(si.getSentence().split("[ ]+").length > 30
					|| si.getSentence().length() > 300){
				System.out.println("skip");
				done.add(si);
				all_sis_.add(si);
				continue;
			}
			
			Graph ti_cont_graph = new Graph();
			sp.buildDependcyGraph(si.getSentence(), ti_cont_graph);
			si.setSentenceGraph(ti_cont_graph);
			
			done.add(si);
			all_sis_.add(si);

			// Every 200 instances taken, the batch is written and the parser is recreated.
			// Null-sentence and skipped instances count towards the 200.
			if(count >= 200){
				System.out.println("done: " + total_count);
				sp = new StanfordParser();
				count = 0;
				FileProcessor.writeObject(done, target_path + "parsed_structure", total_count);
				done.clear();
			}
		}
		// Writes the last, partial batch.
		if(done.size()>0) {
			FileProcessor.writeObject(done, target_path + "parsed_structure", total_count);
			done.clear();
		}

		sis.addAll(all_sis_);
	}

	public static void setAttribute(String att_name, String att, SourceInstance si) {
		if (att_name.equals(QUERY))
			si.setConcept(att);
		else if (att_name.equals(INTE))
			si.setSentence(att);
	}

}
