package edu.evrenia.ils.remnd.balancedcorpus.english;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Reads the relations found by TargetRelationExtractor, turns them into search patterns with
 * RelationParser, and writes each pattern's gram counts to outputFileName and a path-per-pattern
 * record to logFileName.
 */
public class GramSearchClient {
	   public static final String separator = System.getProperty("file.separator"); 
   	   public static final String folderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "Relation" + separator;
   	   
       public static String outputFileName = "./output/english_input/complex/gov_test/COCAConceptResults.txt";
       public static String logFileName = "./output/english_input/complex/gov_test/Message.log";



       public static void main(String[] args) throws Exception 
       {
         GramSearchClient gramClient = new GramSearchClient();     
         gramClient.searchNGrams();
       }
       
       /**
        * Flattens every relation list in the extractor's map into one list, in the map's key
        * iteration order. A null or empty map yields an empty list, which is still passed on.
        */
       public void searchNGrams() throws Exception
       {
         TargetRelationExtractor tre_ = null;
		 SimpleDateFormat df = new SimpleDateFormat("MM_dd_yyyy_HH:mm:ss");
		 Calendar calendar = Calendar.getInstance();
			
		 Date today = calendar.getTime();
		 
		 tre_ = new TargetRelationExtractor(null, false);
		 
		 HashMap<String, ArrayList<Relation>> relationsMap = tre_.getRelations();
		 ArrayList<Relation> temp = new ArrayList<Relation> ();
		 
		 ArrayList<Relation> relationsList = new ArrayList<Relation> ();
		 
		 if (relationsMap != null && !relationsMap.isEmpty())
		 {
		   Iterator<String> it = relationsMap.keySet().iterator();
		 
		   while (it.hasNext()) 
		   {
			 String key = it.next();
		   
		     temp = relationsMap.get(key);
		 
		     Iterator<Relation> listItr = temp.iterator();
		     
		     while(listItr.hasNext())
		     {
		     	 relationsList.add(listItr.next());
		     }
		   }
		 } 
		 
		 searchNGrams(relationsList);
	   }
       
       /**
        * Both files are deleted and recreated, so each run keeps only its own results.
        */
       public static void searchNGrams(ArrayList<Relation> relationsList) throws Exception
       {
		 DateFormat df = new SimpleDateFormat("MM_dd_yyyy_HH:mm:ss");
		 Calendar calendar = Calendar.getInstance();
			
		 Date today = calendar.getTime();
			
		 String currentDate = df.format(today);
		 
		 ArrayList<String> patterns = new ArrayList<String>();
		 
		 patterns = RelationParser.getPatterns(relationsList);
		 
		 Iterator<String> patternItr = patterns.iterator();
		 String pattern = new String();
		 String fileName = new String();
		 
		 currentDate = df.format(today);
		 fileName = outputFileName;
		 File file = new File(fileName);
		 if (file.exists())
		 {
		 
		     file.delete();
		     file = new File(fileName);
		 }
		 
		 file = new File(logFileName);
		 if (file.exists())
		 {
		 
		     file.delete();
		     file = new File(logFileName);
	     }
		 
		 FileWriter fstream = new FileWriter(fileName);
		 BufferedWriter out = new BufferedWriter(fstream);
		 
		 FileWriter fstreamLog = new FileWriter(logFileName);
		 BufferedWriter outLog = new BufferedWriter(fstreamLog);
		 
		 GramsSearch gramsSearch = new GramsSearch();
		 int total = 0;
		 
		 Iterator<Relation> relationItr = relationsList.iterator();
		 		 
		 // Patterns and relations are walked in step. Each pattern, written or skipped, consumes one
		 // relation, or two when the first one's path lacks "CONCEPT".
		 while (patternItr.hasNext())
		 {
		   df = new SimpleDateFormat("MM_dd_yyyy_HH:mm:ss");
		   today = Calendar.getInstance().getTime();
		   
		   pattern = patternItr.next();
		   
		   System.out.println(pattern);
		   
		   gramsSearch = new GramsSearch();
		   Map<String, Integer> sortedMapDesc = gramsSearch.readfile(pattern);
		   
		   
		   // A null result skips the pattern. Nothing is written for it, but its relation is
		   // consumed, so later patterns keep their own relations.
		   if (sortedMapDesc == null)
		   {
			   if (relationItr.next().pathAndRels().indexOf("CONCEPT") == -1)
			   {
				   relationItr.next();
			   }
			   continue;
		   }
		   
		   Set<String> keySet = sortedMapDesc.keySet();
		   // Reset per pattern. TOTAL is only written when some count is positive, so a "returned
		   // zero results" block has no TOTAL line.
		   total = 0;
		   
		   Iterator<String> keyItr = keySet.iterator();
		   
		   out.write("++++++++++++++++++++++++++++++++++++++++++\n");
		   outLog.write("+++++++++++++++++++++++++++++\n");
		   
		   if (sortedMapDesc.isEmpty())
		   {
			  out.write(pattern + "\n");
			  out.write(pattern + "returned zero results \n");
		   }
		   else
		   {
		     out.write(pattern + "\n");
		     
		     int i = 1;
		     String spaceString = " ";
		     
		     while(keyItr.hasNext())
		     {
		   	   String key1 = keyItr.next();
		   	   
		   	   // pad the gram to a column width of 40
		   	   for (int k = 0; k < (40 - key1.length()); k++)
		   	   {
		   		   spaceString += " ";
		   	   }
		   	   
		   	   total += sortedMapDesc.get(key1);
		   	  
		   	   // spaceString starts as one space, so a 7-character gram gets 1 + 33 = 34 spaces
		   	   // and its count starts in column 41. A gram of 40 or more characters gets a single
		   	   // space.
		   	   out.write(i + "        " + key1 + spaceString + sortedMapDesc.get(key1) + "\n");
		   	   
		   	   i++;
		   	   // Reset so padding does not build up across grams.
		   	   spaceString = " ";
		     }
		   }
		   
		   if (total > 0)
		   {
		       out.write("             TOTAL    " + total + "\n");
		   }
		   
		   String rel = relationItr.next().pathAndRels();
		   
		   if (rel.indexOf("CONCEPT") == -1)
		   {
			   rel = relationItr.next().pathAndRels();
		   }
		   
		   outLog.write("Path: " + rel + "\n");
		   outLog.write(pattern +"\n");
		   out.write("++++++++++++++++++++++++++++++++++++++++++\n");
		 }
		 
		 out.close();
		 outLog.close();
		 fstream.close();
       }
       
}
