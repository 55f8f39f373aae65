package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.PorterStemmer;
import edu.evrenia.ils.remnd.util.StanfordPOSTagger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class SourceTargetMatch {
  
    private String cocaPath = "./conf/coca/EN";
    ArrayList<String> clusterName = new ArrayList<String>();
    ArrayList<Double> clusterScore = new ArrayList<Double>();
    ArrayList<String> top100Passages = null;
    ArrayList<Node> nodeHighIandC = null;
    PorterStemmer porterstemmer = new PorterStemmer();
    double maxVal = 0;
    
    
    /**
     * The first pattern in insertion order whose verb equals targetVerb wins. Later patterns are
     * not scored.
     */
    private String patternAnalysis(LinkedHashMap lstmp, String targetVerb) {
	
        Set set = lstmp.keySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {

            String searchPattern = (String) iterator.next();  
            String patternVerb = getVerb(searchPattern).toLowerCase();
            if(patternVerb.equalsIgnoreCase(targetVerb)) {

                ArrayList sourceStructure = (ArrayList) lstmp.get(searchPattern);
                sourceExtraction(patternVerb, sourceStructure);               
                return getCluster();//if found a pattern hit -> find son pattern
            }
        }//end-while
        
	return "";//cannot find this patten from the given verb
    }
    
    
    /**
     * Returns "" for no nodes, a missing directory, no hit, or a read error. Each file holds one
     * serialized LinkedHashMap. The scan stops at the first file with a hit. listFiles()
     * guarantees no order, so which file wins depends on the platform.
     */
    public String matchTargetSource(ArrayList<Node> nodes, String targetVerb) {
        
        if(nodes.size()==0) return "";
        nodeHighIandC = nodes;
 
        LinkedHashMap lstmp = new LinkedHashMap();
        String cluster = "";

        try {
             File input = new File(cocaPath);
             if (!input.exists()) {
                 return "";
             }

             ArrayList <File> inputs = new ArrayList (Arrays.asList(input.listFiles()));
             Iterator inputIterator = inputs.iterator();
             while(inputIterator.hasNext()) {
                File in = (File)inputIterator.next();
                ObjectInputStream inS = new ObjectInputStream(new FileInputStream(in));
	            lstmp = (LinkedHashMap)inS.readObject();
	            inS.close();
                
                cluster = patternAnalysis(lstmp, targetVerb);     
                if(!cluster.equalsIgnoreCase(""))
                    return cluster;
             }

             return "";        

        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return "";
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
	
    }
    
    /**
     * Only scores strictly above 0 can win, and ties keep the earlier cluster. If no score is
     * positive, the result is "" with maxVal 0. A NaN score never wins, since comparisons with NaN
     * are false.
     */
    private String getCluster() {
        
    	maxVal = 0;
    	String cluster = "";
    	
        for(int i=0; i<clusterScore.size(); i++) {
            if(clusterScore.get(i)>maxVal) {
                maxVal = clusterScore.get(i);
                cluster = clusterName.get(i);
            }
        }
        return cluster;
    }
    
    public double getMax() {
        return maxVal;
    }
    
    private String getVerb(String searchPattern) {
        
        // the verb is the first bracketed part after the first "_"
        int startSubString = searchPattern.indexOf("_");
        // The pattern must contain "_" followed by "[...]", or substring throws. For example,
        // "x_[run]_y" gives "run".
        String modifiedString = searchPattern.substring(startSubString, searchPattern.length());
        int idxLeft = modifiedString.indexOf("[");
        int idxRight = modifiedString.indexOf("]");
        String verb = modifiedString.substring(idxLeft+1, idxRight);
        
        return verb;
    }
    
    private void sourceExtraction(String verb, ArrayList sourceStructure) {
        
        //the 6th is top 100 sentences: with pos tag
        //the 1st is cluster names
        
        ArrayList ary1 = (ArrayList) sourceStructure.get(1);//clusters
        for(int i=0; i<ary1.size(); i++) {
            String clustername = (String)ary1.get(i);
            clusterName.add(clustername);
        }
        
        ArrayList ary6 = (ArrayList)sourceStructure.get(6);
        
        int size = 0;
        // Index 1 holds the cluster names and index 6 the passage lists. Only the shorter length
        // is scored, pairing passage list i with name i.
        if (ary1.size()<ary6.size())
            size = ary1.size();
        else
            size = ary6.size();
    
    
        for(int i=0; i<size; i++) {
            ArrayList sublevel = (ArrayList)ary6.get(i);
            clusterMatch(i, sublevel);
        }
    }
    
    private void clusterMatch(int iCluster, ArrayList passages) {  
 
        String cluster = clusterName.get(iCluster);
        double score = 0;
        double dMatched = 0;
        double dtmp = 0;
        double dTotal = 0;
    	
        for(int i=0; i<passages.size(); i++) {
            String passage = (String) passages.get(i);
            String sppos = StanfordPOSTagger.tagString(passage);
            String[] wdAndTag = sppos.split(" ");

            String[] passagetokens = new String[wdAndTag.length];
            for(int k=0; k<wdAndTag.length; k++) {
                // The tagger emits word_TAG pairs; only the word is kept.
                String [] wd = wdAndTag[k].split("_");
                passagetokens[k] = wd[0];
            }
            
            dtmp = match(passagetokens);
            dTotal += dtmp;
        }
        
        //dTotal: sum of the key phrase match ratios over all passages;
        //the score is its average per passage
        score = dTotal/passages.size();
        clusterScore.add(score);
    }
    
    /**
     * Returns the fraction of key nodes whose stem occurs in the passage. Each node counts at most
     * once. For example, 3 of 4 nodes found gives 0.75. The node list is non-empty, because
     * matchTargetSource returns early otherwise.
     */
    private double match(String[] tokens) {
        
        int matchNum = 0;
        double matchVal = 0;
        
        //loop all key phrase
        matchNum = 0;
        for(int j=0; j<nodeHighIandC.size(); j++){
            String stemIC = porterstemmer.stem(nodeHighIandC.get(j).getName().toLowerCase());
            for(int i=0; i<tokens.length; i++) {
                String stemToken = porterstemmer.stem(tokens[i].toLowerCase());
                if(stemToken.equalsIgnoreCase(stemIC) && !stemIC.equalsIgnoreCase("invalid term")) {
                    matchNum++;
                    break;
                }
            }
        }//end-for
         
        matchVal = (double) matchNum/(double)nodeHighIandC.size();
        return matchVal;
    }
}
