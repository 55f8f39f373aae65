package edu.evrenia.ils.remnd.balancedcorpus.farsi;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.RelationModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.fa.PersianAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.util.Version;

/**
 * Parses relation listing and log files into RelationModel entries.
 */
public class FarsiRelation {
	private static final String RELATION_NAME="Relation Name: ";
	private static final String PATH="path: ";
	private static final String CONCEPT="Concept: ";
	private static final String UPPER_CASE_CONCEPT="CONCEPT/N";
	private static Set<String> stopwords = new HashSet<String>();
	private static final String OUTPUT_FILE_NAME="input/test_sort_relation_name";
	private static final String ext=".txt";
	/**
	 * These lists belong to the instance and are never cleared, so a second read on the same
	 * instance appends to the first one.
	 */
	List <RelationModel> rmList=new ArrayList<RelationModel>();
	RelationModel rm;
	List<String> relation=new ArrayList<String>();
	HashMap<String, String> re=new HashMap<String, String>();
	List<String> path=new ArrayList<String>();
	List<String> concept = new ArrayList<String>();
	List<String> pattern = new ArrayList<String>();

	public static void main(String args[]){
		FarsiRelation fr = new FarsiRelation();
		
		// Reads input/test_sort_relation_name.txt and writes the paths to the same name without
		// .txt.
		List<RelationModel> rm=fr.readFile(OUTPUT_FILE_NAME+ext);
		for(int i = 0; i < rm.size(); i++){
			System.out.println(rm.get(i).getPath());
		}
		
        
		try  
        {  
        	FileWriter fstream = new FileWriter(OUTPUT_FILE_NAME);
            BufferedWriter out = new BufferedWriter(fstream);

        	for(int i = 0; i < rm.size(); i++){
        		out.write(rm.get(i).getPath()+"\n");
    		}
	    	out.close();
	    	 
        } 
        catch(Exception e)
        {  
            System.err.println("Error: " + e.getMessage());  
        }  
	}
	
	public List<RelationModel> readFile(String filename){
		String text = null;
		File file = new File(filename);
	    BufferedReader reader = null;

	    try {
	      reader = new BufferedReader(new FileReader(file));
	      while ((text = reader.readLine()) != null){       
	          if(text.startsWith(RELATION_NAME)){
	        	  // Keeps the trimmed text between the first and second colon, so "Relation Name:
	        	  // a:b" gives "a".
	        	  relation.add(text.split(":")[1].trim());
	          }
	          if(text.startsWith(PATH)){
	        	  // substring(6) removes the six-character "path: " prefix.
	        	  path.add(text.substring(6));
	          }
	          if(text.startsWith(CONCEPT)){
	        	  concept.add(text.substring(9));
	          }
	      }
	      
	      // The i-th relation, path and concept are paired by position, so the file needs them in
	      // matching order. A shorter path or concept list throws IndexOutOfBoundsException, which
	      // is not caught here.
	      for(int i = 0; i < relation.size(); i++){
	    	  rm = new RelationModel();
	    	  rm.setRelation(relation.get(i));
	    	  // The relation and the original relation start out with the same value.
	    	  rm.setOri_relation(relation.get(i));
	    	  rm.setPath(path.get(i));
	    	  rm.setConcept(concept.get(i));
		      rmList.add(rm);
	      }
	    } catch (FileNotFoundException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (IOException e2) {
	      e2.printStackTrace();
	      return null;
	    } finally {
	      try {
	        if (reader != null) {
	          reader.close();
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }      
		return rmList;
	}
	
	/**
	 * Lines starting with Before or After add a relation, the whole line as its pattern, and the
	 * keyword as its concept. Lines starting with "Path: " add the matching path.
	 */
	public List<RelationModel> readLog(String filename){
		String text = null;
		File file = new File(filename);
	    BufferedReader reader = null;

	    try {
	      reader = new BufferedReader(new FileReader(file));
	      while ((text = reader.readLine()) != null){       
	          if(text.startsWith("Before")){
	        	  // Drops the first 12 and last 6 characters, so a Before line shorter than 18
	        	  // characters throws.
	        	  relation.add(text.substring(12, text.length()-6));
	        	  pattern.add(text);
	        	  concept.add("Before");
	          }
	          if(text.startsWith("After")){
	        	  // The start offset is one less than for Before because the keyword is one
	        	  // character shorter.
	        	  relation.add(text.substring(11, text.length()-6));
	        	  pattern.add(text);
	        	  concept.add("After");
	          }
	          // Prefix matching is case-sensitive, so this matches "Path: " but not the "path: "
	          // used by readFile.
	          if(text.startsWith("Path: ")){
	        	  path.add(text.substring(6));
	          }
	      }
	      for(int i = 0; i < relation.size(); i++){
	    	  rm = new RelationModel();
	    	  rm.setRelation(relation.get(i));
	    	  rm.setOri_relation(relation.get(i));
	    	  rm.setPath(path.get(i));
	    	  rm.setConcept(concept.get(i));
	    	  rm.setPattern(pattern.get(i));
		      rmList.add(rm);
	      }
	    } catch (FileNotFoundException e1) {
	      e1.printStackTrace();
	      return null;
	    } catch (IOException e2) {
	      e2.printStackTrace();
	      return null;
	    } finally {
	      try {
	        if (reader != null) {
	          reader.close();
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }      
		return rmList;
	}
	
	/**
	 * True only when the path starts with "CONCEPT/N" exactly, case included.
	 */
	public boolean isLeftConcept(String path){
		System.out.println("path: "+path);
		
		if( path.startsWith(UPPER_CASE_CONCEPT)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns "" for a negative position and also for the last index, because pos must be below
	 * size minus 1.
	 */
	public String getRelationVerb(List<RelationModel> list, int pos){
		if(pos >= 0 && pos < list.size()-1){
			// Keeps the text before the first "/", so "go/V" gives "go". A relation without "/" is
			// returned whole.
			return list.get(pos).getRelation().split("/")[0];
		}
		return "";
	}
	
	public String getRelationVerb(String relation){
		return relation.split("/")[0];
	}

	/**
	 * Prints the analyzed terms with no separator and always returns null.
	 */
	private static List<String> analyze(FileReader fr) throws IOException{
		   Analyzer analyzer=new PersianAnalyzer(Version.LUCENE_36,stopwords);
		TokenStream stream = analyzer.tokenStream("contents", fr);
		while (stream.incrementToken()) {
			System.out.print(stream.getAttribute(CharTermAttribute.class).toString());
		}
		return null;

	}
}
