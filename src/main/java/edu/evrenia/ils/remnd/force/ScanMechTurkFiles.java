package edu.evrenia.ils.remnd.force;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads one survey-results CSV, tallies each question's button votes across respondents, and maps
 * each passage from the companion file to a Node holding its winning buttons and force value.
 */
public class ScanMechTurkFiles {
    
    //NUMBER OF RESPONDENS (HITS) - ARRAYLIST SIZE
    
    //SIZE OF QUESTIONS PER HIT - FULL SIZE 
    
    //EACH QUESTION CONTAINER - RESULTS FOR EACH QUESTION
    private ArrayList<ArrayList<Integer>> commonessBlocks;
    private ArrayList<ArrayList<Integer>> imageabilityBlocks;
    private ArrayList<ArrayList<Integer>> metaphorBlocks;
    
    //STORES THE VOTE TOTAL OF THE MAJORITY SIDE OF THE PIVOT
    private ArrayList<Integer> majorityCommoness;
    private ArrayList<Integer> majorityImageability;
    private ArrayList<Integer> majorityMetaphor;
    
    //FINAL MAJORITY VOTE RESULTS
    private ArrayList<Double> finalResults;
    
    private ArrayList<Integer> buttonsCommon;
    private ArrayList<Integer> buttonsImage;
    private ArrayList<Integer> buttonsMeta;
    
    private ArrayList<Integer> buttonsCommonHighest;
    private ArrayList<Integer> buttonsImageHighest;
    private ArrayList<Integer> buttonsMetaHighest;
    
    private HashMap<String,Node> nodes;
    
    //FILE PATHS
    private String htmlPath;
    private String path;
    
    /**
     * Buttons 0 to 3 count toward the high total and 4 to 6 toward the low total; button 3 falls
     * on the high side.
     */
    private int pivotPoint = 3; //separates the low and high button ranges
    
    // USE TO CREATE NODES
    protected class Node {
        
        String passage;
        int imageability; // index of the highest voted button
        int commoness; // high/low majority
        int metaphorButton; // index of the highest voted button
        
        double force;
        
        String getPassage() {return passage;}
        int getImageability() {return imageability;}
        int getCommoness() {return commoness;}
        int getMetaphorButtonValue() {return metaphorButton;}
        double getForce() {return force;}
        
        Node(String passage, int imageability, int commoness, int metaphor, double forceLevel) {
            this.passage = passage;
            this.imageability = imageability;
            this.commoness = commoness;
            this.metaphorButton = metaphor;
            this.force = forceLevel;
        }
    }
    
    /**
     * Answers are read only between a "Duration (in minutes)" line and the next line containing
     * "sentence" or "Worked Id". Each such section starts a new respondent block in all three
     * lists.
     */
    private void extractFileInformation() {
        String strLine = null;
        FileInputStream fstream = null;
        boolean read = false;
        try {
            fstream = new FileInputStream(path);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        try {
            while ((strLine = br.readLine()) != null) {
                // The stop check runs before the read check, so the terminating line is never
                // parsed as an answer.
                if (strLine.contains("sentence") || strLine.contains("Worked Id")) // stop when reached end of passages
                    read = false;
                if (read) {
                    // The answer is the text after the first comma, trimmed; with no comma the
                    // whole trimmed line is used.
                    String numberString = strLine.substring(strLine.indexOf(",") + 1).trim(); // GET RESPONSE
                    
                    if (strLine.contains("q1")) { // Metaphor Questions
                        // A single-character answer must be a digit from 0 to 6, because it later
                        // indexes a seven-slot tally.
                        if (numberString.length() == 1) {
                            int number = Integer.valueOf(numberString);
                            metaphorBlocks.get(metaphorBlocks.size()-1).add(number);
                        }
                        else {
                            metaphorBlocks.get(metaphorBlocks.size()-1).add(-1);
                        }
                    }
                    
                    if (strLine.contains("q3")) { // Commoness Questions
                        if (numberString.length() == 1) {
                            int number = Integer.valueOf(numberString);
                            commonessBlocks.get(commonessBlocks.size()-1).add(number);
                        }
                        else {
                            commonessBlocks.get(commonessBlocks.size()-1).add(-1);
                        }
                    }
                    
                    if (strLine.contains("q4")) { // Imageability Questions
                        if (numberString.length() == 1) {
                            int number = Integer.valueOf(numberString);
                            imageabilityBlocks.get(imageabilityBlocks.size()-1).add(number);
                        }
                        else {
                            imageabilityBlocks.get(imageabilityBlocks.size()-1).add(-1);
                        }
                    }
                }
                // This runs after the answer parsing, so the start line itself is not read as an
                // answer. Blocks exist before read becomes true, which keeps size()-1 from ever
                // being -1.
                if (strLine.contains("Duration (in minutes)")) { // READ START OF PASSAGES
                    read = true; // SINCE BEGINNING OF ANSWERS , SET BOOLEAN TO TRUE
                    metaphorBlocks.add(new ArrayList<Integer>());
                    commonessBlocks.add(new ArrayList<Integer>());
                    imageabilityBlocks.add(new ArrayList<Integer>());
                }
            }
            //Close the input stream
            in.close();
        }
        catch (IOException ex) {
            Logger.getLogger(ScanMechTurkFiles.class.getName()).log(Level.SEVERE, null, ex);
        }
    }  
    
    /**
     * Handles one question position r at a time, across all respondents. Each non-empty block in
     * all three lists must have at least maxSize entries, or get(r) throws.
     */
    private void calculateMajorityVote() {
        int maxSize = 0;
        
        ArrayList<Integer> maxVoteCommon = null;
        ArrayList<Integer> maxVoteImage = null;
        ArrayList<Integer> maxVoteMeta = null;
        
        // The question count comes from the longest commoness block only.
        for (int i = 0; i < commonessBlocks.size(); i++)
            if (maxSize < commonessBlocks.get(i).size())
                maxSize = commonessBlocks.get(i).size();
        
        for (int r = 0; r < maxSize; r++) {
            maxVoteCommon = new ArrayList<>(6);
            maxVoteImage = new ArrayList<>(6);
            maxVoteMeta = new ArrayList<>(6);
            
            for (int p = 0; p < 7; p++) { // one slot per button value 0-6
                maxVoteCommon.add(0);
                maxVoteImage.add(0);
                maxVoteMeta.add(0);
            }
                
            for (int j = 0; j < commonessBlocks.size(); j++) {
                // Empty blocks and -1 answers cast no vote.
                if (commonessBlocks.get(j).size() > 0 && commonessBlocks.get(j).get(r) >= 0) {
                    int value = maxVoteCommon.get(commonessBlocks.get(j).get(r));
                    value++;
                    maxVoteCommon.set(commonessBlocks.get(j).get(r), value);
                }
                
                if (imageabilityBlocks.get(j).size() > 0 && imageabilityBlocks.get(j).get(r) >= 0) {
                    int value = maxVoteImage.get(imageabilityBlocks.get(j).get(r));
                    value++;
                    maxVoteImage.set(imageabilityBlocks.get(j).get(r), value);
                }
                
                if (metaphorBlocks.get(j).size() > 0 && metaphorBlocks.get(j).get(r) >= 0) {
                    int value = maxVoteMeta.get(metaphorBlocks.get(j).get(r));
                    value++;
                    maxVoteMeta.set(metaphorBlocks.get(j).get(r), value);
                }
            }
            
            boolean duplicate = false;
            //COMMON TOTALS COMPARISON
            int highestValue = 0;
            int index = -1;
            int majority = -1;
            int majoritySum = -1;
            int high = 0;
            int low = 0;
            
            //IMAGE TOTALS COMPARISON
            boolean duplicate2 = false;
            int highestValue2 = 0;
            int index2 = -1;
            int majority2 = -1;
            int majoritySum2 = -1;
            int high2 = 0;
            int low2 = 0;
            
            // METAPHOR TOTALS COMPARISON
            boolean duplicate0 = false;
            int highestValue0 = 0;
            int index0 = -1;
            int majority0 = -1;
            int majoritySum0 = -1;
            int high0 = 0;
            int low0 = 0;
            for (int k = 0; k < maxVoteCommon.size(); k++) {
                    if (k <= pivotPoint) {
                        high += maxVoteCommon.get(k);
                        high2 += maxVoteImage.get(k);
                        high0 += maxVoteMeta.get(k);
                    }
                    else {
                        low += maxVoteCommon.get(k);
                        low2 += maxVoteImage.get(k);
                        low0 += maxVoteMeta.get(k);
                    }
                
                //HIGHEST COMMON VOTE COUNT LOGIC
                if (highestValue < maxVoteCommon.get(k)) {
                    highestValue = maxVoteCommon.get(k);
                    index = k;
                }
                
                //HIGHEST IMAGEABILITY VOTE COUNT LOGIC
                if (highestValue2 < maxVoteImage.get(k)) {
                    highestValue2 = maxVoteImage.get(k);
                    index2 = k;
                }
                
                //HIGHEST METAPHOR VOTE COUNT LOGIC
                if (highestValue0 < maxVoteMeta.get(k)) {
                    highestValue0 = maxVoteMeta.get(k);
                    index0 = k;
                }
            }
            // A tie only counts when an equal top count sits on the other side of the pivot.
            // Example: tallies [0,2,0,0,2,0,0] give index 1, and k=4 matches, so duplicate is set
            // and -1 is stored.
            for (int k = 0; k < maxVoteCommon.size(); k++) {
                if (highestValue == maxVoteCommon.get(k) && k != index && maxVoteCommon.get(k) != 0)
                    if (k <= pivotPoint && index > pivotPoint || k > pivotPoint && index <= pivotPoint)
                        duplicate = true;
                // Unlike commoness, this uses the literal 3 with strict comparisons, so a tie that
                // involves button 3 never sets duplicate2.
                if (highestValue2 == maxVoteImage.get(k) && k != index2 && maxVoteImage.get(k) != 0)
                    if (k < 3 && index2 > 3 || k > 3 && index2 < 3)
                        duplicate2 = true;
                if (highestValue0 == maxVoteMeta.get(k) && k != index0 && maxVoteMeta.get(k) != 0)
                    if (k < 3 && index0 > 3 || k > 3 && index0 < 3)
                        duplicate0 = true;
            }
            
            for (int k = 0; k < maxVoteCommon.size(); k++) {  
                 // THIS STEP SIMPLY IDENTIFIES IF THEY FIT INTO THE LOWER OR UPPER LIMITS
                    
               if (index < pivotPoint && duplicate == false) 
                   majority = 1;
               else if (index > pivotPoint && duplicate == false) 
                   majority = 0;
                
               if (index2 < 3 && duplicate2 == false)
                   majority2 = 0;
               else if (index2 > 3 && duplicate2 == false)
                   majority2 = 1;
               
               if (index0 < 3 && duplicate0 == false)
                   majority0 = 0;
               else if (index0 > 3 && duplicate0 == false)
                   majority0 = 1;
            }
            
            // Each highest list gets exactly one entry per question, so index j lines up across
            // all of them.
            if (duplicate == false)
                buttonsCommonHighest.add(index);
            else
                buttonsCommonHighest.add(-1);
            
            if (duplicate2 == false)
                buttonsImageHighest.add(index2);
            else 
                buttonsImageHighest.add(-1);
            
            if (duplicate0 == false)
                buttonsMetaHighest.add(index0);
            else
                buttonsMetaHighest.add(-1);
            
            // 1 means more votes on buttons 0 to 3, 0 means more on 4 to 6. Equal totals,
            // including zero votes, give -1.
            if (high > low) {
                majoritySum = high;
                buttonsCommon.add(1);
            }
            else if (low > high) {
                majoritySum = low;
                buttonsCommon.add(0);
            }
            else {
                majoritySum = -1;
                buttonsCommon.add(-1);
            }
            majorityCommoness.add(majoritySum);
            // majoritySum2 and majoritySum0 are never changed from -1, so every imageability and
            // metaphor entry is -1.
            majorityImageability.add(majoritySum2);
            majorityMetaphor.add(majoritySum0);
            
            maxVoteCommon.clear();
            maxVoteImage.clear();
            maxVoteMeta.clear();
            
            for (int p = 0; p < 7; p++) { // one slot per button value 0-6
                maxVoteCommon.add(0);
            }
             for (int p = 0; p < 7; p++) { // one slot per button value 0-6
                maxVoteImage.add(0);
            }
              for (int p = 0; p < 7; p++) { // one slot per button value 0-6
                maxVoteMeta.add(0);
            }
        }
    }
    
    /**
     * Force is (imageability button + 1) / (commoness button + 7), truncated to two decimals.
     * Example: 4 and 2 give 5/9 = 0.555..., stored as 0.55. The range is about 0.07 to 1.0, and
     * -1.0 marks a tie or no votes on either side.
     */
    private void getFinalResults() {
          for (int j = 0; j < buttonsCommon.size(); j++) {
                if (buttonsCommonHighest.get(j) >= 0 && buttonsImageHighest.get(j) >= 0) {
                    double value = (double) (buttonsImageHighest.get(j) + 1) / (buttonsCommonHighest.get(j) + 7);
                    value = ((int) (value * 100)) / 100.0;
                    finalResults.add(value);
                }
                else
                    finalResults.add(-1.0);
          }
    }
    
    public void printUserResultsByForce() {
        int numberOfHits = 0;
        int governanceCounter = 0;
        int omitted = 0;
        
        System.out.println("LOW FORCE:");
         for (int j = 0; j < buttonsCommon.size(); j++) {
             // Low force here is buttonsCommon value 0, meaning the low (4 to 6) side won.
             if (buttonsCommon.get(j) == 0) { 
                 numberOfHits++;
                 System.out.println("    Pasage " + (j+1) + " : " + buttonsCommon.get(j));
             }
         }
        
         System.out.println();
         System.out.println("HIGH FORCE:");
         for (int j = 0; j < buttonsCommon.size(); j++) {
             if (buttonsCommon.get(j) == 1) { 
                 numberOfHits++;
                 System.out.println("    Pasage " + (j+1) + " : " + buttonsCommon.get(j));
             }
        }
          
        System.out.println("Omitted Force: Duplicates / No Survey Question");
         for (int j = 0; j < buttonsCommon.size(); j++) {
             if (buttonsCommon.get(j) == -1) { 
                 numberOfHits++;
                 System.out.println("    Pasage " + (j+1) + " : " + buttonsCommon.get(j));
             }
        }
          
         System.out.println();
    }
   
    public ArrayList<Double> getMajorityVote() {return finalResults;}
    
    /**
     * Passage k is paired with question k, so the passage count must not exceed the question
     * count. Keys are lowercased, and a repeated passage replaces the earlier Node.
     */
    private void loadNodeList(String list){
        ReverseEngineerHTMLtoParsedInputFile parser = new ReverseEngineerHTMLtoParsedInputFile(list);
        ArrayList<String> passages = parser.getPassages();
        
        for (int k = 0; k < passages.size(); k++) {
            nodes.put(passages.get(k).toLowerCase(), new Node(passages.get(k).toLowerCase(),buttonsImageHighest.get(k),buttonsCommon.get(k),buttonsMetaHighest.get(k),finalResults.get(k)));
        }
    }
    
    public HashMap<String,Node> getListOfNodes() { return nodes; }
    
    public ScanMechTurkFiles(String path, String html) {
        this.path = path;

        commonessBlocks = new ArrayList<>();
        imageabilityBlocks = new ArrayList<>();
        metaphorBlocks = new ArrayList<>();
        
        majorityCommoness = new ArrayList<>();
        majorityImageability = new ArrayList<>();
        majorityMetaphor = new ArrayList<>();
        
        finalResults = new ArrayList<>();
        
        buttonsCommon = new ArrayList<>();
        buttonsImage = new ArrayList<>();
        buttonsMeta = new ArrayList<>();
        
        buttonsCommonHighest = new ArrayList<>();
        buttonsImageHighest = new ArrayList<>();
        buttonsMetaHighest = new ArrayList<>();
        
        nodes = new HashMap<>();
        
        // The order is fixed: each step fills the lists the next one reads, and loadNodeList needs
        // finalResults to be complete.
        extractFileInformation();
        calculateMajorityVote();
        getFinalResults();
        loadNodeList(html);
    }
    
    public static void main(String[] args) {
        for (int i = 1; i <= 8; i++) {
            // Pass i pairs survey i's CSV with its own passage file.
            ScanMechTurkFiles run = new ScanMechTurkFiles("/home/administrator/Desktop/AllCSVFiles/Linguistic/English/Economic_Inequality/out_autotest" + i + "_submitted_ei_052013.csv",
            "/home/administrator/Desktop/AllCSVFiles/Linguistic/English/Economic_Inequality/out_autotest" + i + "_submitted_ei_052013.js");
                HashMap<String,Node> nodes = run.getListOfNodes();
                for (String key : nodes.keySet()) {
                    // Commoness 0 selects the passages whose low-side buttons won.
                    if (nodes.get(key).getCommoness() == 0) {
                        System.out.println(nodes.get(key).getPassage());
                    }
                }
        }
    }  
}
