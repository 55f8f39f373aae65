package edu.evrenia.ils.remnd.force;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Groups crowd-sourced answer rows by passage ID, tallies five questions per passage, then
 * attaches relation details and drops passages whose relation lookup does not give exactly one
 * row. Every constructor runs these three steps in that order.
 */
public class ScanMechTurkTable
{
    private static String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8",
                          user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
    private String language;
    
    private HashMap<Integer, Data> data;
    
    /**
     * The first five values index both the answer array of a row and the rows of the tally.
     * pivotPoint shares the value 3 with imageability, but it means the answer value where the
     * upper half of the 0 to 6 scale begins.
     */
    private final int metaphor = 0, affect = 1, commonness = 2, imageability = 3, arousal = 4, pivotPoint = 3, number_of_questions = 5;
    
    /**
     * Holds everything loaded for one passage: its answer rows and the results derived from them.
     */
    public class Data 
    {
        private int passageID, relationID;
        private String context, 
                       concept,
                       path;
        
        private ArrayList<String> relation, targetX;
        
        private ArrayList<MechTurkNode> mechturk_data;
        private PassageData calculated_data;
        
        private void setGeneralInfo(int relationID, ArrayList<String> relation, String context, String concept, String path, ArrayList<String> targetX)
        {
            this.relation = relation;
            this.context = context;
            this.concept = concept;
            this.path = path;
            this.targetX = targetX;
            this.relationID = relationID;
        }
        
        public void setTargetX(ArrayList<String> targetX)
        {
            this.targetX = targetX;
        }
        
        public int getRelationID()
        {
            return this.relationID;
        }
        
        public ArrayList<String> getTargetX()
        {
            return this.targetX;
        }
        
        public ArrayList<String> getRelation()
        {
            return this.relation;
        }
        
        public String getContext()
        {
            return this.context;
        }
        
        public String getConcept()
        {
            return this.concept;
        }
        
        public String getPath()
        {
            return this.path;
        }
        
        public int getPassageID()
        {
            return this.passageID;
        }
        
        public PassageData getMechTurkSolutions()
        {
            return this.calculated_data;
        }
        
        /**
         * The tally and the general info start unset; scanLoadedNodes and loadDataIntoNode fill
         * them.
         */
        public Data(int passageID)
        {
            this.passageID = passageID;
            
            this.mechturk_data = new ArrayList<>();
            this.calculated_data = new PassageData();
        }
    }
    
    /**
     * Per-question results. finalScores holds 1 or 0 for the majority side and -1 for an even
     * split; highestIndex holds the most chosen answer or -1.
     */
    public class PassageData
    {
        private int[][] totalData;
        private int[] finalScores;
        private int[] highestIndex;
       
        public PassageData()
        {
           this.finalScores = new int[number_of_questions];
           this.highestIndex = new int[number_of_questions];
        }
        
        public int getMetaphor()
        {
            return this.finalScores[metaphor];
        }
        
        public int getHighestMetaphorIndex()
        {
            return this.highestIndex[metaphor];
        }
        
        public int getAffect()
        {
            return this.finalScores[affect];
        }
        
        public int getHighestAffectIndex()
        {
            return this.highestIndex[affect];
        }
        
        public int getCommonness()
        {
            return this.finalScores[commonness];
        }
        
        public int getHighestCommonnessIndex()
        {
            return this.highestIndex[commonness];
        }
        
        public int getImageability()
        {
            return this.finalScores[imageability];
        }
        
        public int getHighestImageabilityIndex()
        {
            return this.highestIndex[imageability];
        }
        
        public int getArousal()
        {
            return this.finalScores[arousal];
        }
        
        public int getHighestArousalIndex()
        {
            return this.highestIndex[arousal];
        }
    } 
    
    /**
     * Reads comma-separated rows from a file. Any line containing "ID" is taken as a header and
     * skipped.
     */
    private void readData(String dir)
    {
        FileInputStream fstream = null;
        
        try
        {
            fstream = new FileInputStream(dir);
        }
        catch(FileNotFoundException ex)
        {
            Logger.getLogger(ScanMechTurkTable.class.getName()).log(Level.SEVERE, null, ex);
        }

        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        String strLine;
        try
        {
            while ((strLine = br.readLine()) != null)   
            {
                if(strLine.contains("ID"))
                {
                    continue;
                }
                
                String[] split = strLine.split(",");
                
                loadDataHash(split);
            } 
            in.close();
        }
        catch(IOException ex)
        {
            Logger.getLogger(ScanMechTurkTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
        
    /**
     * The first row seen for a passage creates its entry, and every row, including that one, is
     * appended in read order. A non-numeric fourth field throws NumberFormatException.
     */
    private void loadDataHash(String[] split)
    {
        int passageID_Index, currentID;
                
        // the passage ID is the fourth field of a row
        passageID_Index = 3;
        
        currentID = Integer.valueOf(split[passageID_Index]);

        if(data.containsKey(currentID) == false)
        {
           data.put(currentID, new Data(currentID));
           data.get(currentID).mechturk_data.add(new MechTurkNode(split));
        }
        else
        {
           data.get(currentID).mechturk_data.add(new MechTurkNode(split));
        }
    }
    
    private void scanLoadedNodes()
    {      
        for(int id : data.keySet())
        {
            // There are seven columns, so every answer must lie between 0 and 6.
            int[][] scores = new int[number_of_questions][7];
            
            for(MechTurkNode node : data.get(id).mechturk_data)
            {
               // Only rows whose score exceeds 0.6 are counted.
               if(node.getScore() > .6)
               {
                  scores[metaphor][node.getAnswers()[metaphor]]++;
                  scores[affect][node.getAnswers()[affect]]++;
                  scores[commonness][node.getAnswers()[commonness]]++;
                  scores[imageability][node.getAnswers()[imageability]]++;
                  scores[arousal][node.getAnswers()[arousal]]++;
               }
            }
            
            data.get(id).calculated_data.totalData = scores;
            
            for(int i = 0; i < data.get(id).calculated_data.totalData.length; i++)
            {
                // Answers 0 to 2 count toward firstHalf and 3 to 6 toward secondHalf. Tallies
                // [1,2,0,0,3,1,0] give 3 against 4, and the most chosen answer is 4.
                int firstHalf = 0, secondHalf = 0;
                               
                int highestIndex = 0, highestValue = 0;
                boolean duplicate = false;
                
                for(int j = 0; j < data.get(id).calculated_data.totalData[i].length; j++)
                {
                    if(j < pivotPoint)
                    {
                        firstHalf += data.get(id).calculated_data.totalData[i][j];
                    }
                    else
                    {
                        secondHalf += data.get(id).calculated_data.totalData[i][j];
                    }
                    
                    // The strict comparison keeps the lowest index among equal counts. A new
                    // maximum clears any earlier tie.
                    if(data.get(id).calculated_data.totalData[i][j] > highestValue)
                    {
                        highestValue = data.get(id).calculated_data.totalData[i][j];
                        highestIndex = j;
                        duplicate = false;
                    }
                    else if(data.get(id).calculated_data.totalData[i][j] == highestValue && j != highestIndex)
                    {   
                        // a tie only counts when the answers lie on opposite sides of the pivot
                        if((highestIndex < pivotPoint && j > pivotPoint) || (highestIndex > pivotPoint && j < pivotPoint))
                        {
                            // An answer equal to pivotPoint never triggers this. Counts of 2 at
                            // answers 1 and 5 give -1, while counts of 2 at answers 1 and 3 keep
                            // 1.
                            duplicate = true;
                        }
                    }
                }
                
                // With no row above the score cutoff all counts are zero, so both highestIndex and
                // finalScore become -1.
                if(highestValue > 0 && duplicate == false)
                {
                    data.get(id).calculated_data.highestIndex[i] = highestIndex;
                }
                else
                {
                    data.get(id).calculated_data.highestIndex[i] = -1;
                }
                
                // Commonness is inverted here. A lower-half majority gives 1, which printOutput
                // lists as uncommon. For the other questions an upper-half majority gives 1.
                if(firstHalf > secondHalf)
                {
                    data.get(id).calculated_data.finalScores[i] = i == commonness ? 1 : 0;
                }
                else if(secondHalf > firstHalf)
                {
                    data.get(id).calculated_data.finalScores[i] = i == commonness ? 0 : 1;
                }
                else
                {
                    data.get(id).calculated_data.finalScores[i] = -1;
                }
                
            }
        }
    }
    
    /**
     * Loads every row of the table for the current language. Identifiers cannot be bound
     * parameters, so the table name goes through quoteIdentifier.
     */
    private void readRepository()
    {   
        int number_of_columns = 22;
        
        try 
        {
            Connection con = DriverManager.getConnection(dataurl, user, password);
            String query = "select * from " + quoteIdentifier("mech_turk_linguistic_" + this.language);
            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            
            int count = 0;
            
            while(rs.next())
            {   
                StringBuilder sb = new StringBuilder();
                // Columns 1 to 21 are joined with commas and split again, so loadDataHash sees the
                // same field layout as a file row. A null column becomes the text "null".
                for(int i = 1; i < number_of_columns; i++)
                {
                    // Puts a comma before every field but the first.
                    if(i > 1 && i < number_of_columns)
                        sb.append(",");
                    
                    sb.append(rs.getString(i));
                }
                loadDataHash(sb.toString().split(","));
            }
            
            con.close();
            rs.close();
            pst.close();
        } 
        catch (SQLException ex) 
        {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
        }
       
    }
    
    /**
     * Loads rows of the English table whose domain matches, bound as a parameter. The language
     * field does not pick the table here.
     */
    private void readRepository(String domain)
    {
        int number_of_columns = 22;
        
        try 
        {
            Connection con = DriverManager.getConnection(dataurl, user, password);
            String query = "select * from mech_turk_linguistic_english where domain = ?";
            PreparedStatement pst = con.prepareStatement(query);
            pst.setString(1, domain);
            ResultSet rs = pst.executeQuery();
            
            int count = 0;
            while(rs.next())
            {   
                count++;
                StringBuilder sb = new StringBuilder();
                for(int i = 1; i < number_of_columns; i++)
                {
                    if(i > 1 && i < number_of_columns)
                   
                        sb.append(",");
                    
                    sb.append(rs.getString(i));
                }
                loadDataHash(sb.toString().split(","));
            }
            
            con.close();
            rs.close();
            pst.close();
        } 
        catch (SQLException ex) 
        {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
        }
       
    }
    
    /**
     * Runs one query per passage. passageID is an int, so only digits enter the SQL text.
     */
    private void readRepository(int passageID)
    {
        int number_of_columns = 22;
        
        try 
        {
            Connection con = DriverManager.getConnection(dataurl, user, password);
            String query = "select * from mech_turk_linguistic_english where passageID = " + passageID;
            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            
            int count = 0;
            while(rs.next())
            {   
                StringBuilder sb = new StringBuilder();
                for(int i = 1; i < number_of_columns; i++)
                {
                    if(i > 1 && i < number_of_columns)
                        sb.append(",");
                    
                    sb.append(rs.getString(i));
                }
                loadDataHash(sb.toString().split(","));
            }
            
            con.close();
            rs.close();
            pst.close();
        } 
        catch (SQLException ex) 
        {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
        }
       
    }
    
    /**
     * A repeated ID loads its rows again and appends them to the same entry, so they are counted
     * twice.
     */
    private void loadPassageIDs(ArrayList<Integer> passageIDs)
    {
        for(int id : passageIDs)
        {
            readRepository(id);
        }
    }
    
    /**
     * Lists passages by their commonness result: 1 as uncommon, 0 as common and -1 as omitted.
     */
    private void printOutput()
    {
        System.out.println("Uncommon Passages:");
                   
        for(int key : data.keySet())
        {
            if(data.get(key).getMechTurkSolutions().getCommonness() == 1)
            {
               System.out.println(data.get(key).getContext() + "\n" +
                               data.get(key).getRelation() + "\n" +
                               data.get(key).getPath() + "\n" +
                               data.get(key).getTargetX() + "\n"
                               );
            }
        }
               
        System.out.println("\n\n\n");
        System.out.println("Common Passages:");
                   
        for(int key : data.keySet())
        {
            if(data.get(key).getMechTurkSolutions().getCommonness() == 0)
            {
               System.out.println(data.get(key).getContext() + "\n" +
                               data.get(key).getRelation() + "\n" +
                               data.get(key).getPath() + "\n" +
                               data.get(key).getTargetX() + "\n"
                               );
            }
        }
               
        System.out.println("\n\n\n");
        System.out.println("Omitted Passages:");
                   
        for(int key : data.keySet())
        {
            if(data.get(key).getMechTurkSolutions().getCommonness() == -1)
            {
               System.out.println(data.get(key).getContext() + "\n" +
                               data.get(key).getRelation() + "\n" +
                               data.get(key).getPath() + "\n" +
                               data.get(key).getTargetX() + "\n"
                               );
            }
        }
    }
    
    /**
     * Removals are collected first because removing from the map while iterating its key set
     * throws ConcurrentModificationException.
     */
    private void loadRestOfDataInfoNodes()
    {
        ArrayList<Integer> removalData = new ArrayList<>();
        for(int key : data.keySet())
        {
            
            if(loadDataIntoNode(key) == true) 
                removalData.add(key);
        }
        
        for(int key : removalData)
        {
            data.remove(key);
        }
    }
    
    // returns true when the passage has no unique relation row and should be dropped
    private boolean loadDataIntoNode(int passageID)
    {
        // The passage is kept (false) only with exactly one distinct row, or after an
        // SQLException; in that case its general info stays unset.
        boolean foundRow = false;
        ArrayList<String> finalTargetX = new ArrayList<>();
        
        try 
        {
            Connection con = DriverManager.getConnection(dataurl, user, password);
            String query = "select distinct relation_id, relation_name, context, concept, path, XFinder from mech_turk_linguistic_english natural join " + quoteIdentifier("relation_" + this.language) + " where passageID = " + passageID + " and passage_id = " + passageID ;
            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            
            int count = 0;
           
            if(rs.next())
            {        
               foundRow = true;
               
               int relationID = rs.getInt(1);
               
               String relation = rs.getString(2);
               String context = rs.getString(3);
               String concept = rs.getString(4);
               String path = rs.getString(5);
               
               String targetx = rs.getString(6);
                             
               // A second distinct row makes the relation ambiguous, so the passage is dropped.
               if(!rs.next())
               {
                   ArrayList<String> finalRelation = new ArrayList<>();
                   int i = 0;
                   // Tokens alternate word and tag, and only even positions are kept, so "run/VB
                   // fast/RB" gives [run, fast].
                   for(String tok: relation.split("[/ ]"))
                   {

                       if(i % 2 == 0)
                       {
                           finalRelation.add(tok);
                       }
                       i++;

                   }
                   if(targetx != null)
                   {
                       // Each nonempty item must contain '/'. "[a/NN, b/NN]" gives "a" and " b",
                       // keeping the space that follows a comma.
                       targetx = targetx.replace("[", "").replace("]", "");

                       for(String s : targetx.split(","))
                       {
                           if(!s.isEmpty())
                               finalTargetX.add(s.substring(0, s.indexOf("/")));
                       }                      
                   }


                   
                   data.get(passageID).setGeneralInfo(relationID, finalRelation, context, concept, path, finalTargetX);
                   
                   con.close();
                   rs.close();
                   pst.close();
                   return false;
               }
               else
               {
                   con.close();
                   rs.close();
                   pst.close();
                   return true;
                   
               }
            }
            else
            {
                if(!foundRow)
                {
                    con.close();
                    rs.close();
                    pst.close();
                    return true;
                }
            }
            
            con.close();
            rs.close();
            pst.close();
        } 
        catch (SQLException ex) 
        {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
        } 
        
        return false;
    }
    
    public HashMap<Integer, Data> getMechTurkHashMap()
    {
        return this.data;
    }
    
    /**
     * Uses MySQL backtick quoting with embedded backticks doubled, so ab`c becomes `ab``c`.
     */
    private static String quoteIdentifier(String name)
    {
        return "`" + name.replace("`", "``") + "`";
    }
     
    /**
     * The language is lowercased and trimmed, but the domain is only lowercased.
     */
    public ScanMechTurkTable(String language, String domain)
    {
        this.language = language.toLowerCase().trim();
        
        this.data = new HashMap<>();
                
        readRepository(domain.toLowerCase());
        
        scanLoadedNodes();
        loadRestOfDataInfoNodes();
    }
    
    public ScanMechTurkTable(String language)
    {
        this.language = language.toLowerCase().trim();
        
        this.data = new HashMap<>();
                
        readRepository();
        
        scanLoadedNodes();
        loadRestOfDataInfoNodes();
    }
    
    public ScanMechTurkTable(String language, ArrayList<Integer> passageIDs)
    {
        this.language = language.toLowerCase().trim();
        
        this.data = new HashMap<>();
                
        loadPassageIDs(passageIDs);
        
        scanLoadedNodes();
        loadRestOfDataInfoNodes();
    }
    
    /**
     * Returns the text between the first "<span class=red>" and the next "</span>". Without a
     * closing tag, substring throws StringIndexOutOfBoundsException.
     */
    private static String getTargetConcept(String passage)
    {
        String tag = "<span class=red>";
        passage = passage.substring(passage.indexOf(tag) + tag.length());
        passage = passage.substring(0, passage.indexOf("</span>"));
        return passage;
    }
    
    /**
     * Builds the table for all English rows; the results stay in memory.
     */
    public static void main(String... args)
    {
        new ScanMechTurkTable("english");
    }
}
