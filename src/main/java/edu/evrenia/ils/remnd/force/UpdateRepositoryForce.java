/*
 * Fills in missing force values in a MySQL metaphor repository. main creates an instance for
 * English, whose constructor builds a Force for that language, and then runs the unfiltered update
 * pass. That pass selects linguistic_metaphor rows joined with relation_english whose forceVal is
 * null. It asks Force.automateForceRepository for a value for each relation and passage pair and
 * writes the value back by relation_id. Connection settings come from Settings into static fields,
 * and an SQLException is logged at SEVERE and ends the pass.
 */
package edu.evrenia.ils.remnd.force;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateRepositoryForce
{
    /**
     * Read once when the class loads; the URL asks MySQL for Unicode with UTF-8 so text columns
     * round-trip intact.
     */
    private static String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8",
                          user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
    private String language;
    private Force force;
    
    /**
     * Splits on slash or space and keeps the even-indexed pieces, so "run/VB fast/RB" gives [run,
     * fast]. A double space inserts an empty piece and shifts the parity: "a/b  c/d" gives [a, "",
     * d].
     */
    static ArrayList<String> getRelation(String relation)
    {
        String[] split = relation.trim().split("[/ ]");
        
        ArrayList<String> relations = new ArrayList<>();
        
        for(int i = 0; i < split.length; i++)
        {
            if(i % 2 == 0)
            {
                relations.add(split[i]);
            }
        }
        
        return relations;
    }
    
    /**
     * Returns null for null input, otherwise one inner list per bracketed group. For "[[dog/NN,
     * cat/NN], [run/VB]]", stripping the outer brackets, commas and '[' leaves "dog/NN cat/NN]
     * run/VB]", and splitting on ']' gives [[dog, cat], [run]].
     */
    private ArrayList<ArrayList<String>> getTargetX(String targetX)
    {
        System.out.println(targetX);
        ArrayList<ArrayList<String>> realTargetX = null;
        
        if(targetX != null)
        {   
            realTargetX = new ArrayList<>();
                        
            targetX = targetX.substring(1, targetX.length() - 1).replace(",", "").replace("[", "");
            
            String[] split = targetX.split("]");
            
            System.out.println(targetX);
            
            for(String list : split)
            {
               if(!list.isEmpty())
               {
                   realTargetX.add(new ArrayList<>());
                   String[] smallerSplit = list.split(" ");
                   for(String tok : smallerSplit)
                   {
                       if(!tok.isEmpty())
                           realTargetX.get(realTargetX.size() - 1).add(tok.substring(0, tok.indexOf("/")));
                   }
               }
            }
        }
        
        return realTargetX;
    }
    
    /**
     * Same pass as the no-argument version but limited to one domain. The forceVal is null filter
     * means a rerun only scores rows still missing a value.
     */
    private void updateForceValues(String domain)
    {   
        try 
        {
            Connection con = DriverManager.getConnection(dataurl, user, password);     
            String query = "SELECT relation_id, passage_id FROM linguistic_metaphor lm  natural join relation_english re where domain = ? and lm.passage_id = re.passage_id and forceVal is null;";
            
            PreparedStatement pst = con.prepareStatement(query);
            
            pst.setString(1, domain);
            
            ResultSet rs = pst.executeQuery();
            
            while(rs.next())
            {
                int relationID = rs.getInt(1);
                int passageID = rs.getInt(2); 
                int forceVal = force.automateForceRepository(relationID, passageID);
                
                System.out.println("Relation ID : " + relationID);
                System.out.println("Passage ID: " + passageID);
                System.out.println("Force Val: " + forceVal);

                // Keyed by relation_id alone, so every linguistic_metaphor row with that id
                // receives the same value.
                String update = "update linguistic_metaphor set forceVal = ? where relation_id = " + relationID;
                
                PreparedStatement ps = con.prepareStatement(update);
                ps.setInt(1, forceVal);
                
                ps.executeUpdate();
                
                ps.close();
                System.out.println("Force value updated.");
                System.out.println();
            }
        } 
        catch (SQLException ex) 
        {
            Logger lgr = Logger.getLogger(UpdateRepositoryForce.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
    
    /**
     * Unfiltered pass over every row lacking forceVal, across all domains.
     */
    private void updateForceValues()
    {   
        try 
        {
            Connection con = DriverManager.getConnection(dataurl, user, password);     
            String query = "SELECT relation_id, passage_id FROM linguistic_metaphor lm  natural join relation_english re where lm.passage_id = re.passage_id and forceVal is null;";
                              
            PreparedStatement pst = con.prepareStatement(query);
            
            ResultSet rs = pst.executeQuery();

            while(rs.next())
            {
                int relationID = rs.getInt(1);
                int passageID = rs.getInt(2); 
               
                System.out.println("Relation ID : " + relationID);
                System.out.println("Passage ID: " + passageID);
                
                // Flushing before the possibly slow scoring call makes the IDs of the row being
                // worked on visible even if that call stalls or fails.
                System.out.flush();
                
                int forceVal = force.automateForceRepository(relationID, passageID);
                
                System.out.println("Force Val: " + forceVal);
                String update = "update linguistic_metaphor set forceVal = ? where relation_id = " + relationID;
                PreparedStatement ps = con.prepareStatement(update);  
                ps.setInt(1, forceVal);
                ps.executeUpdate();
                
                ps.close();
                System.out.println("Force Updated.");
                System.out.println();
            }
        } 
        catch (SQLException ex) 
        {
            Logger lgr = Logger.getLogger(UpdateRepositoryForce.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
    
    public UpdateRepositoryForce(String langauge)
    {
        // Normalises input so "English " becomes "english" before Force sees it; a null argument
        // throws NullPointerException.
        this.language = langauge.toLowerCase().trim();
        this.force = new Force(this.language);
    }
    
    public static void main(String...args)
    {  
        UpdateRepositoryForce run = new UpdateRepositoryForce("english");
        run.updateForceValues();
    }
}
