/*
 * Runs target-X extraction over rows of an input CSV and appends each result to an output log,
 * resuming after rows an earlier run already logged. The constructor does all the work. It builds
 * the EnFindX extractor, reads the relation IDs already in the log into loggedRelationIDs, and
 * loads the input rows not yet logged into DataNode objects. It then parses each node's passage
 * and stores the extractor's result. readLogFile must run before loadTable for the skip to apply,
 * and each result is appended as soon as it is computed.
 */
package sandbox;

import edu.evrenia.ils.remnd.findx.EnFindX;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.stanford.nlp.ling.TaggedWord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XFinder_Insertion {
    
    ArrayList<DataNode> nodes = new ArrayList<DataNode>();
    /**
     * Acts as a set of relation IDs already in the output file; its values are always 0.
     */
    HashMap<Integer,Integer> loggedRelationIDs = new HashMap<Integer,Integer>();
    /**
     * A single extractor shared by all nodes; parse is called on it before findTargetX_Original
     * for each node.
     */
    EnFindX findx;
    
    /**
     * The text before the first @ of each line must be an integer relation ID. Only
     * IOException is caught, so a line that does not parse throws.
     */
    private void readLogFile(){
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream("/home/administrator/Desktop/TargetXExtraction/target_x_economic_inequality_non_metaphor_output.csv");
        } catch (FileNotFoundException ex) {Logger.getLogger(XFinder_Insertion.class.getName()).log(Level.SEVERE, null, ex);}
        // no log file yet, so nothing has been processed
        if(fstream == null) return;
        // Get the object of DataInputStream
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String strLine;
        try {
            while ((strLine = br.readLine()) != null){
                // Log lines have the form id@objectSubject@relations@concept@path@passage as
                // written by loadTargetXs, so the ID is everything before the first @.
                strLine = strLine.substring(0, strLine.indexOf("@"));
                loggedRelationIDs.put(Integer.valueOf(strLine), 0);
            } 
            in.close();
        } catch (IOException ex) {Logger.getLogger(XFinder_Insertion.class.getName()).log(Level.SEVERE, null, ex);}   
    }
    
    
    /**
     * Holds one input row. Relations, concept, ID, path and passage are set at construction;
     * objectSubject stays null until loadTargetXs stores the extractor's result.
     */
    private class DataNode{
        
        ArrayList<String> relations = null;
        ArrayList<ArrayList<TaggedWord>> objectSubject = null;
        String passage = null, concept = null, path = null;
        int relationID = -1,force = -1;
        
        private void setRelation(ArrayList<String> relation){this.relations=relation;}
        private void setConcept(String concept){this.concept=concept;}
        private void setRelationID(int relationID){this.relationID=relationID;}
        private void setPassage(String passage){this.passage=passage;}
        private void setPath(String path){this.path=path;}
        private void setObjectSubject(ArrayList<ArrayList<TaggedWord>> objectSubject){this.objectSubject=objectSubject;}
        private void setForce(int force){this.force=force;}
        
        private ArrayList<String> fetchRelation(){return relations;}
        private String fetchPath(){return path;}
        private String fetchConcept(){return concept;}
        private int fetchRelationID(){return relationID;}
        private String fetchPassage(){return passage;}
        private ArrayList<ArrayList<TaggedWord>> fetchObjectSubject(){return objectSubject;}
        private int fetchForce(){return force;}
        
        DataNode(ArrayList<String> relations, String concept, int relationID, String path, String passage){
            setConcept(concept);
            setRelation(relations);
            setRelationID(relationID);
            setPassage(passage);
            setPath(path);
        }
    }
    
    
    
    private void loadTable(){
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream("/home/administrator/Desktop/TargetXExtraction/target_x_non_metaphor_input.csv");
        } catch (FileNotFoundException ex) {Logger.getLogger(XFinder_Insertion.class.getName()).log(Level.SEVERE, null, ex);}
        // Get the object of DataInputStream
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String strLine;
        try {
            while ((strLine = br.readLine()) != null){
                insert_data_into_arrayList(strLine);
            } 
            in.close();
        } catch (IOException ex) {Logger.getLogger(XFinder_Insertion.class.getName()).log(Level.SEVERE, null, ex);}    
    }
    
    
    /**
     * Expects the form id,"relations",concept,path,"passage". The ID is parsed first, so logged
     * rows are skipped without further parsing. Concept and path are each taken up to the next
     * comma, so a comma in either shifts the fields. The passage runs from the first to the last
     * double quote of what remains, so it may contain commas and quotes.
     */
    private void insert_data_into_arrayList(String strLine){
        ArrayList<String> relations = new ArrayList<String>();
        
        int relationID = Integer.valueOf(strLine.substring(0, strLine.indexOf(",")));

        if(!loggedRelationIDs.containsKey(relationID)){
            strLine = strLine.substring(strLine.indexOf(",")+1);
            
            // The relation field alternates word and tag, separated by slash or space, and only
            // even-position tokens are kept. Example: "run/VB fast/RB" splits into run, VB, fast,
            // RB and keeps run and fast.
            String[] temp = strLine.substring(0,strLine.indexOf(",")).replace("\"", "").trim().split("[/ ]");
            for(int i = 0; i < temp.length;i++){
                if(i%2==0){
                    relations.add(temp[i]);
                }
            }
            
            strLine = strLine.substring(strLine.indexOf(",")+1);
            String concept = strLine.substring(0,strLine.indexOf(",")).replace("\"", "").trim();
            strLine = strLine.substring(strLine.indexOf(",")+1);
            
            String path = strLine.substring(0,strLine.indexOf(",")).replace("\"", "").trim();
            strLine = strLine.substring(strLine.indexOf(",")+1);
            
            String passage = strLine.substring(strLine.indexOf("\"")+1,strLine.lastIndexOf("\""));
            
            nodes.add(new DataNode(relations, concept, relationID, path,passage));
        }
        
    }
    
    
    private void loadTargetXs(){
        for(int i = 0; i < nodes.size(); i++){
            findx.parse(nodes.get(i).fetchPassage(),nodes.get(i).fetchConcept(),nodes.get(i).fetchPath());
            nodes.get(i).setObjectSubject(findx.findTargetX_Original(nodes.get(i).fetchRelation()));
            try {
                // The writer is opened in append mode and closed for each node, so every result is
                // on disk before the next passage is parsed. An IOException ends the process.
                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("/home/administrator/Desktop/TargetXExtraction/target_x_economic_inequality_non_metaphor_output.csv",true)));
                out.println(nodes.get(i).fetchRelationID()+"@"+nodes.get(i).fetchObjectSubject()+"@"+nodes.get(i).fetchRelation()+"@"+nodes.get(i).fetchConcept()+"@"+nodes.get(i).fetchPath()+"@"+nodes.get(i).fetchPassage());
                out.close();
            } catch (IOException e) {
                System.exit(1);
            }
        }
        // After all nodes are processed, the same fields are printed to standard output with comma
        // separators.
        for(int i = 0; i < nodes.size(); i++){
            System.out.println(nodes.get(i).fetchRelationID()+", "+nodes.get(i).fetchObjectSubject()+", "+nodes.get(i).fetchRelation()+", "+nodes.get(i).fetchConcept()+", "+nodes.get(i).fetchPath()+", "+nodes.get(i).fetchPassage());
        }
    }
    
    
    
    /**
     * The order is extractor, then log, then input, then processing: loadTable needs the logged
     * IDs, and loadTargetXs needs both the extractor and the loaded nodes.
     */
    public XFinder_Insertion(){
        SubDimensionClassification subdim = new SubDimensionClassification("english");
        findx = new EnFindX(subdim,subdim.get_key_to_SubDimensions());
        readLogFile();
        loadTable();
        loadTargetXs();
    }
    
    
    public static void main(String ... args){
        XFinder_Insertion run = new XFinder_Insertion();
    }
    
}
