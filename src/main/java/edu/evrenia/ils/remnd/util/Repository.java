package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Repository {
    // create a conenction to a shared remote MySQL database. 
    private final static String dataBaseConnectString = "jdbc:mysql://" + Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
    private final static String user = Settings.getValue("db_user");
    private final static String password = Settings.getValue("db_password"); 
    
    private static boolean connected = false;
    private static Connection con = null;
    private static String lang = Settings.getValue("language");
    private static StanfordParser sp;
    
    public static String dateTag = "";
    
    private static ArrayList<Cluster> clusters;

    private static int maxPassageID = -1;
    private static int maxRelationID = -1;
    private static int maxProtoSourceID = -1;
    private static int maxLMID = -1;
    private static int maxCMID = -1;
    private static int maxCMTableID = -1;
    private static int insertions = 0; // number of total insertions since database was read
    public static String query_table = null;
    public static String passage_table = null;
    public static String relation_table = null;
    public static String proto_source_table = null;
    public static String lm_table = null;
    public static String cm_table = null;
    public static String an_table = null;
    public static String domain_table;

    private static DbUtil db; 
    public static String domain;
    
    public static ExtImgbilityAndCcrness ext_sp = null;
    
    private static HashMap<String,Double> fa_iresults_ = new HashMap<String,Double>();
    private static HashMap<String,Double> fa_cresults_ = new HashMap<String,Double>();

    
    public static void init() {
        domain = Settings.getValue("domain");
        if(domain.isEmpty()){
            domain="'economic inequality'";
        }else{
            domain="'"+domain.replace("'","''")+"'";
        }
        if(Settings.getValue("domain").equalsIgnoreCase("democracy"))
          domain_table = "_democracy";
        else
          if(Settings.getValue("domain").equalsIgnoreCase("case"))
            domain_table = "_case";
          else
            domain_table = "_v2";
        db = new DbUtil();
        try {
            con = db.getConnection();
            connected = true;
            setTablesByLanguage(lang);
            getMaxIDs();
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println("Connection to Database failed.");
          System.exit(1);
        }
        Date today = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        dateTag = dt.format(today);
        if (ext_sp == null)
          ext_sp = new ExtImgbilityAndCcrness(true);
    }
    
    
    
    public void makeConnection(){
      if(!ready()){
        try {
            con = db.getConnection(); 
            System.out.println("connected.");
            connected=true;
        } catch (Exception ee) { ee.printStackTrace(); }  
      }
    }
    
    public static Connection getConnection() {
        return con;
    }

    public void setConnection(Connection conIn) {
        con = conIn;
    } 
    
    public static void changeLanguage(String l) {
        lang = l;
        setTablesByLanguage(lang);
        getMaxIDs();
    }
    
    
    private static void getMaxIDs() {
        String SQL = "SELECT MAX(relation_id) AS m FROM " + relation_table + ";";
        Query q = new Query(SQL);
        if (q.next()) {
            maxRelationID = q.getInteger("m");
            if (maxRelationID == -1)
                maxRelationID++;
        }
        q.closeQueryStream();
        SQL = "SELECT MAX(proto_source_id) AS m FROM " + proto_source_table + ";";
        q.executeQuery(SQL);
        if (q.next()) {
            maxProtoSourceID = q.getInteger("m");
        }
        q.closeQueryStream();
        SQL = "SELECT MAX(relation_id) AS rid FROM " + lm_table + ";";
        q.executeQuery(SQL);
        if (q.next()) {
            maxLMID = q.getInteger("rid");
        }
        q.closeQueryStream();
        SQL = "SELECT MAX(id) AS i FROM " + cm_table;
        q.executeQuery(SQL); 
        if (q.next()) { 
            maxCMTableID = q.getInteger("i");
        }
        maxPassageID = getNewPassageID() - 1;
        q.close();
    }
    
    public static boolean checkProtoSourceTable(int relID, String proto_source) {
        boolean retval = true;
        String checkSQL = "SELECT COUNT(*) AS c FROM " + proto_source_table + " WHERE relation_id=" + Repository.q(Integer.toString(relID)) 
                + " AND proto_source=" + Repository.q(proto_source) + ";";
        Query q = new Query(checkSQL);
        int amount = 0;
        if (q.next()) {
            amount = q.getInteger("c");
        }
        retval = amount > 0;
        q.close();
        return retval;
    }
    
    public static void resetClusters() {
        clusters = new ArrayList<Cluster>();
    }
    
    public static void addCluster(Cluster cl) {
        clusters.add(cl);
    }
    
    public static void addProtoSource(Relation r) {
            String inSQL = "INSERT INTO " 
                    + proto_source_table + " ( relation_id, " 
                    + "proto_source, name, frequency, mean_of_imageability, mean_of_concreteness, type, "
                        + "last_updated, date_inserted, domain) VALUES (XXX);";
            for (Cluster c : clusters) {
                StringBuilder sb = new StringBuilder();
                String head = c.getHead().toStringNoScores();
                String relation_id = Integer.toString(r.getRelationID());
                ArrayList<String> entries = c.getEntryListNoScores();
                sb.append("[");
                int upbound = entries.size();
                for (int i = 0; i < upbound; i++) {
                    sb.append(entries.get(i));
                    if (i<upbound-1)
                        sb.append(", ");
                }
                String proto_source_p = sb.toString();
                sb.append("]");
                String proto_source = sb.toString();
                if (!checkProtoSourceTable(r.getRelationID(), proto_source)) {
                    if (!checkProtoSourceTable(r.getRelationID(), proto_source_p)) {
                    StringBuilder vals = new StringBuilder(); 
                    String freq = Integer.toString(c.getTotalFreq().intValue());
                    String img_mean = Double.toString(c.getImageabilityMean());
                    String conq_mean = Double.toString(c.getConcretenessMean());
                    String type = c.getType();
                    vals.append(Repository.q(relation_id));
                    vals.append(", ");
                    vals.append(Repository.q(proto_source));
                    vals.append(", ");
                    vals.append(Repository.q(head));
                    vals.append(", ");
                    vals.append(Repository.q(freq));
                    vals.append(", ");
                     vals.append(Repository.q(img_mean));
                    vals.append(", ");
                    vals.append(Repository.q(conq_mean));
                    vals.append(", ");
                    vals.append(Repository.q(type));
                    vals.append(", ");
                    vals.append(Repository.q(dateTag));
                    vals.append(", ");
                    vals.append(Repository.q(dateTag));
                    vals.append(", ");
                    if(r.getInstance().getDomain()!=null)
                      vals.append(Repository.q(r.getInstance().getDomain()));
                    else
                      vals.append(domain);
                    
                    String v = vals.toString();
                    String execSQL = inSQL.replace("XXX", v);
                    System.out.println("inserting protosource:" + execSQL);
                    Repository.executeUpdate(execSQL);
                } 
                } else {
                    System.out.println("relation id=" + r.getRelationID() + "\tproto_source=" + proto_source + " found.");
                }
            }
    }
    
    
    public static int getCurrentCMID() {
        return maxCMID;
    }
    
   public static int getNewCMID() {
        maxCMID++;
        return maxCMID;
    }
    
   public static boolean checkCMTableForExisting(String rID) {
       String checkSQL = "SELECT COUNT(*) AS c FROM " + cm_table + " WHERE relation_id=" + q(rID) + ";";
       boolean retval = true;
    try {
        ResultSet rs = Repository.executeQuery(checkSQL);
        rs.next();
        int count = rs.getInt("c");
        retval = count > 0;
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        return retval;
    }
   }
   
  
   public static void addConceptualMetaphor(String pID, String group_name, 
                String group_type, String relation_id, String conceptual_metaphor_id) {
        if (!checkCMTableForExisting(relation_id)) {
            String SQL = "INSERT INTO " + cm_table + " (id, passage_id, group_name, group_type, relation_id, conceptual_metaphor_ID)"
                    + " VALUES (XXX);";
            StringBuilder x = new StringBuilder();
            maxCMTableID++;
            x.append(Repository.q(Integer.toString(maxCMTableID)));
            x.append(", ");
            x.append(Repository.q(pID));
            x.append(", ");
            x.append(Repository.q(group_name));
            x.append(", ");
            x.append(Repository.q(group_type));
            x.append(", ");
            x.append(Repository.q(relation_id));
            x.append(", ");
            x.append(Repository.q(conceptual_metaphor_id));
            String execSQL = SQL.replace("XXX", x.toString());
            Repository.executeUpdate(execSQL);
        } else
            System.err.println("Not updating Repository; relation_id=" 
                    + relation_id + "\tpid=" + pID + "\tgroup_name=" + group_name + "\tgroup_type="
                    + group_type + "\tconceptual_metaphor_id=" + conceptual_metaphor_id);
   }
    
    public static void insertPassages(String pid) {
        String SQL = "INSERT INTO " + passage_table + "(prior_context_1, prior_context_2, content, latter_context_1, latter_context_2, query_id, passage_id)" + " values ('','','Brown has all but locked up the vote among Republicans…','Elizabeth Warren, on the other hand, has only 57% of registered Democrats behind her, with 22% for Brown and 18% undecided.','Among unenrolled voters, Brown currently holds a 50-27% lead.','434','6632717');";
    }
    
    public static boolean checkLMTable(String rID, String pID) {
        String checkSQL = "SELECT COUNT(*) AS c FROM " + lm_table + " WHERE relation_id=" + q(rID) + " AND passage_id=" + q(pID) + ";";
        boolean retval = true;
        try {
            ResultSet rs = executeQuery(checkSQL);
            rs.next();
            int count = rs.getInt("c");
            retval = count > 0;
        } catch (Exception e) {
            System.err.println("There has been a database problem!");
            e.printStackTrace();
        } finally {
            return retval;
        }
    }
    
    //for a pid, collect the rids updated on or after a date
    public static void getRIDInLMTable(String pID, String last_updated, ArrayList pid_rids) {
        String checkSQL = "SELECT * FROM " + lm_table + " WHERE last_updated_l>=" + q(last_updated) + " AND passage_id=" + q(pID) + ";";
        boolean retval = true;
        ArrayList<String> rels = new ArrayList<String>();
        try {
            ResultSet rs = executeQuery(checkSQL);
            while (rs.next()) {
                if(!pid_rids.contains(pID+"_"+rs.getString("relation_id")))
                  pid_rids.add(pID+"_"+rs.getString("relation_id"));
            }
        } catch (Exception e) {
            System.err.println("There has been a database problem!");
            e.printStackTrace();
        } 
    }
    
    public static void addLinguisticMetaphor(String rID, String pID, String lm) {
        addLinguisticMetaphor(rID, pID, lm, "","", domain);
    }
    
    public static void addLinguisticMetaphor(String rID, String pID, String lm, String domain_) {
      addLinguisticMetaphor(rID, pID, lm, "","",domain_);
    }

    public static void addLinguisticMetaphor(String rID, String pID, String lm, String forceVal, String affect, String domain_) {
        boolean exists = checkLMTable(rID, pID);
        if (!exists) {
            String inSQL = "INSERT INTO " + lm_table + "(relation_id, passage_id, forceVal, affect, linguistic_metaphor, last_updated_l, date_inserted_l, domain)"
                    + " VALUES (XXX);";
            StringBuilder sb = new StringBuilder();
            sb.append(q(rID));
            sb.append(", ");
            sb.append(q(pID));
            sb.append(", ");
            String fv = (forceVal.length()>0) ? q(forceVal) : "null";
            sb.append(fv);
            sb.append(", ");
            String qf = (affect.length()>0) ? q(affect) : "null";
            sb.append(qf);
            sb.append(", ");
            sb.append(q(lm)); 
            sb.append(", ");
            sb.append(q(dateTag));
            sb.append(", ");
            sb.append(q(dateTag));
            sb.append(", ");
            if(domain_!=null)
              sb.append(q(domain_));
            else
              sb.append(domain);
            
            inSQL = inSQL.replace("XXX", sb.toString());
            System.out.println("inserting sql: " + inSQL);
            Repository.executeUpdate(inSQL);
        } else { 
          String checkSQL = "SELECT linguistic_metaphor FROM " + lm_table + " WHERE relation_id=" + q(rID) + " AND passage_id=" + q(pID) + ";";
          String origlm = "";
          ResultSet rs = executeQuery(checkSQL);
          try {
            if (rs.next()) {
              origlm = rs.getString("linguistic_metaphor");
              System.out.println("origln: "+origlm+" newlm: "+lm);
              if(!origlm.equalsIgnoreCase(lm))
              {
                String fv = (forceVal.length()>0) ? q(forceVal) : "null";
                String qf = (affect.length()>0) ? q(affect) : "null";
                String inSQL = "UPDATE " + lm_table + " SET linguistic_metaphor=" + q(lm) + ", forceVal=" + fv + ", affect=" + qf + ", last_updated_l=" + q(dateTag)
                    + " WHERE relation_id=" + q(rID) + " AND passage_id=" + q(pID) + ";";
                System.out.println(inSQL);
                Repository.executeUpdate(inSQL);
              }
            }
          } catch(Exception e){
            e.printStackTrace();
          }
        }
    }
    
    /**
     * Stores the results of the Spanish, Russian and Farsi metaphor classification, as Metaphors
     * does for English: each pattern's clusters become the proto-sources of its relations, and each
     * relation is stored as a linguistic metaphor, true when its pattern was judged a metaphor or
     * the classifier predicted one.
     */
    public static void addMetaphorResults(HashMap<String, ArrayList> p_cls, HashMap<String, ArrayList> c_rels, HashSet<String> metaphorPatterns, HashMap<String, String> mlResult) {
        for (String p : p_cls.keySet()) {
            ArrayList rels = c_rels.get(p);
            if (rels == null) continue;
            resetClusters();
            for (Object cl : p_cls.get(p)) addCluster((Cluster) cl);
            for (Object o : rels) {
                Relation rel = (Relation) o;
                addProtoSource(rel);
                String lm = (metaphorPatterns.contains(p) || "1".equals(mlResult.get(rel.getName()))) ? "true" : "false";
                addLinguisticMetaphor(Integer.toString(rel.getRelationID()), Integer.toString(rel.getPassageID()), lm, rel.getInstance().getDomain());
            }
        }
    }

    public static boolean ready() {
        return connected;
    }
    
    public static void close(){
    try {
            con.close();
            connected = false;
        } catch (SQLException ex) {
            Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
        }
      connected=false;
    }
    
    public static int getNewProtoSourceID() {
        int retval = -1;
        if (maxProtoSourceID > -1) {
            maxProtoSourceID++;
            retval = maxProtoSourceID;
        }
        else 
            System.err.println("Error assigning a new proto source ID; current value: " + maxProtoSourceID);
        return retval;
    }
    
    public static int getNewRelationID() {
        int retval = -1;
        if (maxRelationID > -1) {
            maxRelationID++;
            retval = maxRelationID;
        } else {
            getMaxIDs();
            if (maxRelationID > -1) {
                maxRelationID++;
                retval = maxRelationID;
            } else {
                System.err.println("Something is wrong with relation IDs. Max value = " + maxRelationID);
                System.exit(1);
            }
        }
        return retval;
    }
    
    public static int getNewPassageID() {
        int retval = -1;
        String PSQL = "SELECT MAX(passage_id) AS m FROM " + passage_table + ";";
        ResultSet rs;
        try {
            rs = executeQuery(PSQL);
            rs.next();
            retval = rs.getInt("m") + 1;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            return retval;
        }
    }

    public static int doesRelationExist(int passage_id, String path) {
        if (passage_id == -1)
            return -1;
        int retval = -1;
        String table = relation_table;
        String SQL = "SELECT * FROM " + table + " WHERE passage_id=" + Integer.toString(passage_id) + " AND path=" + q(path) + ";";
        ResultSet rs;
        try {
            if (con.isClosed())
                init();
            Statement s = con.createStatement();
            rs = s.executeQuery(SQL);
            if (rs.next()) {
              retval = rs.getInt("relation_id");
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            return retval;
        }
    }
    
    
    public static ResultSet executeQuery(String SQL) {
        ResultSet retval = null;
        try {
            if (!connected || con.isClosed())
                init();
            
            if(!(SQL.indexOf("''s/V%") > -1))
            {
                Statement s = con.createStatement();
                retval = s.executeQuery(SQL);
            }else{
                SQL = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
            SQL = null;
        } finally {
            return retval;
        }
    }
    
    public static boolean executeUpdate(String SQL) {
        boolean retval = false;
        try {
            if (con.isClosed()) {
                init();
            }
            Statement s = con.createStatement();
            retval = s.execute(SQL);
            
            if (retval)
                System.err.println("Something went wrong with SQL command-- check syntax.");
            else {
                retval = true;
            }
            s.close();
            insertions++;
            if (insertions % 800000 == 0) {
                Class.forName("com.mysql.jdbc.Driver");
                con.close();
                connected = false;
                con = db.getConnection();
                connected = true;
            }
            
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println("!!!!!!!!!!!!!!!! -> " + SQL);
          for (int i = 0; i < SQL.length(); i ++) {
              System.err.print(SQL.charAt(i) + "+");
              
          }
        }
        return retval;
    }
    
    public static int getPassageIDFromRelationID(int rid) {
        int retval = -1;
        String table = relation_table;
        String pTable = passage_table;
        try {
            String sql = "SELECT passage_id FROM "+table+" WHERE relation_id='"+Integer.toString(rid)+"';";
            ResultSet rs = executeQuery(sql); 
            if (rs != null && rs.next())
                retval = rs.getInt("passage_id");
	} catch(Exception e) {
            e.printStackTrace();
        }
        return retval;
    }
    
    public static int getRelationIDFromContentAndRelationName(String content, String relName) {
        int retval = -1;
        String table = relation_table;
        String SQL = "SELECT relation_id FROM XXX WHERE context=YYY AND relation_name=ZZZ;";
        SQL = SQL.replace("XXX", table);
        SQL = SQL.replace("YYY", q(content));
        SQL = SQL.replace("ZZZ", q(relName));
        Statement s;
        try {
            s = con.createStatement();
            ResultSet rs = s.executeQuery(SQL);
            if (rs.next()) {
                retval = rs.getInt("relation_id");
            } else {
                System.err.println("****************** Relation ID not found for " + content);
            }
	} catch(Exception e) {
            e.printStackTrace();
        }
        return retval;
    }
    
    public static int getPassageIDFromContent(String content) {
        String c = q(content).trim();
        String SQL = "SELECT passage_id FROM XXX WHERE content=" + c + ";";
        int retval = -1;
        String table = passage_table;
        
        Statement s;
        try {
            SQL = SQL.replace("XXX", table);
            s = con.createStatement();
            ResultSet rs = s.executeQuery(SQL);
            if (rs.next()) {
                retval = rs.getInt("passage_id");
            } else {
                System.err.println("************ Passage not found for -> " + content);
            }   
        } catch(Exception e) {
            e.printStackTrace();
        }
        return retval;
    }
    
    public static String getXFinderFromRelationID(int rid) {
        String retval = "n/a";
        String table = relation_table;
        String SQL = "SELECT * FROM "+table+" WHERE relation_id='"+Integer.toString(rid) + "';";
        if (rid > -1) {
            ResultSet rs;
            try {
                rs = executeQuery(SQL);
                if (rs.next()) {
                    String xfinder = rs.getString("XFinder");
                    retval = xfinder;
                    rs.close();
                } else {
                    System.err.println("problem finding XFinder field in resultset.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.err.println("Error - could not locate relation in the relation table: rid = " + rid);
        }
        return retval;
    }
    
    public static String getContentFromPassageID(int id) {
        String retval = "";
        String table = passage_table;
        String SQL = "SELECT content FROM "+table + " WHERE passage_id=" + Integer.toString(id) + ";";
        Statement s;
        try {
            s = con.createStatement();
            ResultSet rs = s.executeQuery(SQL);
            if (rs.next()) {
               retval = rs.getString("content");
	    } else 
                System.err.println("Passage ID " + id + " not found in repository.");
	} catch(Exception e) {
            e.printStackTrace();
        }
        return retval;
    }
    
    // this will create an entry in the relation table for each new relation
    public static boolean insertNewRelation(Relation r) {
        boolean retval = false;
        boolean exists = false;
        String relation = q("Involved Instance");
        String table = "relation_english";
        String pTable = "passage";
        String context = r.getInstance().getSentence();
        String path = r.getPath().get(0).toString();
        int pid = -1;
        int rid = r.getRelationID();
        if (rid != -1)
            pid = getPassageIDFromRelationID(rid);
        if (pid == -1)
            pid = getPassageIDFromContent(context);
        if (pid == -1) {
            maxPassageID++;
            pid = maxPassageID;
            String insPass = "INSERT INTO " + passage_table + "(passage_id, content)" + " VALUES (XXX);";
            StringBuilder sb = new StringBuilder();
            sb.append(q(Integer.toString(pid)));
            sb.append(", ");
            sb.append(q(context));
            String iSQL = insPass.replace("XXX", sb.toString());
            boolean done = executeUpdate(iSQL);
            if (!done)
                System.err.println("ERROR CREATING NEW PASSAGE FOR " + context);
        }
        r.setPassageID(pid);
        String highConcreteness = "";
        ArrayList<String> hiC = r.getHighCon();
        if (hiC != null && hiC.size() > 0) {
            for(String s : hiC) {
                if (highConcreteness.length() > 0)
                    highConcreteness += " ";
                highConcreteness += s;
            }
        } else {
            highConcreteness = q("null");
        }
        String highImageability = "";
        ArrayList<String> hiI = r.getHighImg();
        if (hiI != null && hiI.size() > 0) {
            for(String s : hiI) {
                if (highImageability.length() > 0)
                    highImageability += " ";
                highImageability += s;
            }
        } else {
            highImageability = q("null");
        }
        table = relation_table;
        pTable = passage_table;
        exists = (doesRelationExist(pid, path) > -1);
        try {
            if (insertions % 4000 == 0) { // periodically reestablish database connection
                try {
                    Class.forName("com.mysql.jdbc.Driver");
                    con.close();
                    connected = false;
                    con = db.getConnection();
                    connected = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!exists) { // new relation instance
                if (pid == -1) {
                    if (!exists) {
                        String incorrectContext = r.getInstance().getSentence().trim().replace("'","\"");
                        int incorrectPID = getPassageIDFromContent(incorrectContext.trim());
                        if (incorrectPID == -1) {
                            System.err.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& BAD &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                        }
                        int newRelationID = getNewRelationID();
                        r.setRelationID(newRelationID);
                        String SQL = "INSERT INTO " + table + " (relation_id, relation, relation_name, "
                                + "relation_type, context, path, passage_id, concept, HighImg, HighCon, domain) VALUES ("
                                + Integer.toString(newRelationID) + ", " + relation + ", " 
                                + q(r.getRelPhrase()) + ", " + q(r.getType()) + ", " + q(r.getInstance().getSentence().trim())
                                + ", " + q(r.pathAndRels()) + ", " + Integer.toString(incorrectPID) 
                                + ", " + q(r.getConcept()) + ", " + q(highImageability) + ", "
                                + q(highConcreteness) + ", " + domain
                                + ");";

                        System.err.println(SQL);
                        insertions++;
                        retval = true;
                        boolean sql = executeUpdate(SQL);
                        if (!sql)
                            System.err.println("&&&&&&&&&%%%%%%%%%%%%%%&&&&&&&&&&&&&&&");
                        SQL = "UPDATE " + pTable + " SET content=" + q(r.getInstance().getSentence().trim()) + " WHERE passage_id=" + Integer.toString(incorrectPID) + ";";
                        boolean applied = executeUpdate(SQL);
                        if (!applied)
                            System.err.println("Error -> " + SQL);
                    }
                } else {
                    int newRelationID = getNewRelationID();
                    r.setRelationID(newRelationID);
                    String SQL = "INSERT INTO " + table + " (relation_id, relation, relation_name, "
                            + "relation_type, context, path, passage_id, concept, HighImg, HighCon, domain) VALUES ("
                            + Integer.toString(newRelationID) + ", " + relation + ", " 
                            + q(r.getRelPhrase()) + ", " + q(r.getType()) + ", " + q(r.getInstance().getSentence().trim())
                            + ", " + q(r.pathAndRels()) + ", " + Integer.toString(pid) + ", " + q(r.getConcept()) + ", "
                            + q(highImageability) + ", " + q(highConcreteness) + ", " + domain  
                            + ");";
                    System.out.println(SQL);
                    executeUpdate(SQL);
                    insertions++;
                    retval = true;
                }
            } else {
                System.out.println("Relation found in the database.");
                retval = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
            retval = false;
            try {
                con.close();
                connected = false;
                Class.forName("com.mysql.jdbc.Driver");
                con = db.getConnection();
                connected = true;
            } catch (Exception ee) {
                ee.printStackTrace();
                System.err.println("Reconnect to database failed.");
                System.exit(1);
            }
        }
        return retval;
    }
    
    
    public static int insertNewRelationAndGetID(Relation r) {
        int retval = -1;
        
        int pid = r.getPassageID();
        if (pid > -1) {
            String relation = q("Involved Instance");
            ArrayList<String> hiI = r.getHighImg();
            String highImageability="";
            if (hiI != null && hiI.size() > 0) {
                for(String s : hiI) {
                    if (highImageability.length() > 0)
                        highImageability += " ";
                    highImageability += s;
                }
                highImageability = q(highImageability);
            } else {
                highImageability = "null";
            }
            String highConcreteness="";
            ArrayList<String> hiC = r.getHighCon();
            if (hiC != null && hiC.size() > 0) {
                for(String s : hiC) {
                    if (highConcreteness.length() > 0)
                        highConcreteness += " ";
                    highConcreteness += s;
                }
                highConcreteness = q(highConcreteness);
            } else
                highConcreteness = "null";
            
            retval = doesRelationExist(pid, r.pathAndRels());
            if (retval < 0) {
                int newRelationID = getNewRelationID();
                int qid=-1; 
                String SQL = "SELECT query_id FROM " + query_table + " WHERE query="+q(r.getConcept())+";";
                System.out.println(SQL);
                ResultSet rs = executeQuery(SQL);
                try {
                    if(rs.next())
                        qid = rs.getInt("query_id");
                }catch(Exception e) {
                    e.printStackTrace();
                }
                System.out.println("target id / qid is:"+qid);
                String origName = r.getName();
                String truncName = r.getRelPhrase();
                System.out.println("origName: "+origName);
                System.out.println("origName_q: "+q(origName));
                System.out.println("truncName_q: "+q(truncName));
                SQL = "INSERT INTO " + relation_table + "(relation_id, relation, relation_name, "
                        + "relation_type, context, path, passage_id, concept, HighImg, HighCon, target_id, orig_relation, last_updated_r, date_inserted_r, domain) VALUES ("
                        + Integer.toString(newRelationID) + ", " + relation + ", " 
                        + q(r.getRelPhrase()) + ", " + q(r.getType()) + ", " 
                        + q(r.getInstance().getSentence().trim()) + ", " + q(r.pathAndRels())
                        + ", " + Integer.toString(pid) 
                        + ", " + q(r.getConcept()) 
                        + ", " + highImageability + ", "+ highConcreteness + ","
                        + Integer.toString(qid) + "," + q(origName) + "," + q(dateTag) + "," + q(dateTag) + "," + domain
                        + ");";
                System.out.println(SQL);
                executeUpdate(SQL);
                retval = newRelationID;
            } else {
                System.out.println("Relation found already, pid=" + pid + "\tpath: " + r.pathAndRels());
            }
        }
        return retval;
    }
    
    
    public static String q(String param) {
        String retval = "''";
        if (param != null) {
            retval = ("'" + param.replace("\\","\\\\").replace("'","''").trim() + "'");
        }
        return retval;
    }
    
    public static boolean targetInstanceExists(String content, String concept) {
        String fetchSQL = "SELECT COUNT(*) AS c FROM " + passage_table + " p, " + query_table + " q "
                    + " WHERE content=" + q(content) + " AND p.query_id=q.query_id AND q.query=" + q(concept) + ";";
        boolean retval = false;
        try {
            Statement s = con.createStatement();
            ResultSet rs = s.executeQuery(fetchSQL);
            rs.next();
            int count = rs.getInt("c");
            retval = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return retval;
        }
    }
    
    public static int getPassageIDFromContentAndQuery(String content, String query) {
        int retval = -1;
        try {
            String fetchSQL = "SELECT passage_id AS pid FROM " + passage_table + " p, " + query_table + " q "
                    + "WHERE content=" + q(content) + " AND p.query_id=q.query_id AND q.query=" + q(query) + ";";
            Statement s = con.createStatement();
            ResultSet rs = s.executeQuery(fetchSQL);
            if (rs.next())
                retval = rs.getInt("pid");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return retval;
        }
    }
    
    public static boolean insertNewTargetInstance(TargetInstance ti) {
        String insertTI = "INSERT INTO " + passage_table + "(passage_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2) " 
                            + " VALUES (XXX);";
        boolean retval = false;
        maxPassageID++;
        int newPassID = maxPassageID;
        String concept = ti.getConcept();
        String context = ti.getSentence();
        ArrayList<String>previous = ti.getBeforeContext();
        ArrayList<String>following = ti.getAfterContext();
        String pr2 = previous.size() > 0 ? previous.get(0) : "";
        String pr1 = previous.size() > 1 ? previous.get(1) : "";
        String fw1 = following.size() > 0 ? following.get(0) : "";
        String fw2 = following.size() > 1 ? following.get(1) : "";
        String vals = Repository.q(Integer.toString(newPassID)) + ", " + Repository.q(pr2) 
                + ", " + Repository.q(pr1) + ", " + Repository.q(context) + ", " 
                + Repository.q(fw1) + ", " + Repository.q(fw2);
        String execSQL = insertTI.replace("XXX", vals);
        retval = targetInstanceExists(context, concept);
        if (!retval)
            retval = Repository.executeUpdate(execSQL);
        else {
            ti.setPassageID(getPassageIDFromContentAndQuery(context, concept));
        }
        return retval;
    }
    
    public static TargetInstance getTargetInstanceFromPID(int pid) {
        TargetInstance retval = new TargetInstance();
        String table = passage_table;
        String qTable = query_table;
        String SQL = "SELECT * FROM "+table+" WHERE passage_id=" + Integer.toString(pid) + ";";
        System.out.println(SQL);
        String SQL2 = "";
        ResultSet rs;
        try {
            rs = executeQuery(SQL);
            if (rs.next()) {
                String pr2 = rs.getString("prior_context_2");
                String pr1 = rs.getString("prior_context_1");
                String sentence = rs.getString("content");
                String la1 = rs.getString("latter_context_1");
                String la2 = rs.getString("latter_context_2");
                retval.setSentence(sentence);
                ArrayList<String> priors = new ArrayList<String>();
                priors.add(pr2);
                priors.add(pr1);
                ArrayList<String>latters = new ArrayList<String>();
                latters.add(la1);
                latters.add(la2);
                retval.setBeforeContexts(priors);
                retval.setAfterContexts(latters);
                
                int qid = rs.getInt("query_id");
                rs.close();
                if (qid < 0)
                    return null;
                SQL2 = "SELECT * FROM "+qTable+" WHERE query_id=" + Integer.toString(qid) + ";";
                rs = executeQuery(SQL2);
                if (rs.next()) {
                    String concept = rs.getString("query");
                    retval.setConcept(concept);
                    retval.setPassageID(pid);
                } else 
                    System.err.println("Error, empty result from query_id = " + Integer.toString(qid));
                rs.close();
            } else {
                System.err.println("Error in resultset from pid = " + pid);
            }
        } catch( Exception e ) {
            e.printStackTrace();
            System.err.println(SQL2);
        }
        
        return retval;
    }
    
    
    public static void hashMapToRepository(HashMap<String, ArrayList> rels) {
        for (ArrayList<Relation> rel : rels.values())
            for (Relation r : rel)
                insertNewRelation(r);
    }

    
    public static int getPassageCt(String language, String query) {
        int passageCt = 0;
        String SQL = "select count(passage_id) from " + passage_table + ", " + query_table + " where " + passage_table + ".query_id = " + query_table + ".query_id and " + query_table + ".query = " + q(query) + " and "+ query_table + ".domain = "+ domain; // count the passages about a specific target
        try {
            System.out.println("SQL: " + SQL);
            if(con.isClosed()) {
                con = DriverManager.getConnection(dataBaseConnectString, user, password); 
            }
            Statement stmt = con.createStatement();
            ResultSet resultSet = stmt.executeQuery(SQL);

            if(resultSet == null){
                System.err.println("what just happened?");
            } else {
                resultSet.next();
                passageCt = resultSet.getInt("count(passage_id)");
                System.out.println("Got passage_i s :" + passageCt);
            } 
            resultSet.close();
        } catch (SQLException se){
            se.printStackTrace();
            System.out.println("Something broke");
            System.exit(1);
        }
        return passageCt;

    }
    
    public static ArrayList runTestQuery(String language) {
        ArrayList passageIds = new ArrayList();
        String SQL = "select * from " + passage_table + ", " + query_table + " where " + passage_table + ".query_id = " + query_table + ".query_id and " + query_table + ".domain = "+ domain+ " limit 0, 1";
        try {
            System.out.println("SQL: " + SQL);
            if(con.isClosed()) {
                init();
            }
            Statement stmt = con.createStatement();
            ResultSet resultSet = stmt.executeQuery(SQL);

            if(resultSet == null){
                System.err.println("what just happened?");
            } else {
                while(resultSet.next()){
                    int passageId = resultSet.getInt("passage_id");
                    System.out.println("Got passage_id:" + passageId);
                    passageIds.add(passageId);
                } 
                System.out.println("total number: " + passageIds.size());
            }

            resultSet.close();
        } catch (SQLException se){
            se.printStackTrace();
            System.exit(1);
        }
        return passageIds;
    }
    
    public static ArrayList runTestQuery(String language, DBQuery query) {
        ArrayList passageIds = new ArrayList();
        String SQL = "select * from " + passage_table + ", " + query_table + " where " + passage_table + ".query_id = " + query_table + ".query_id and " + query_table + ".query like " + q(query.getQueryString()) + " limit " + query.getLimitStart() + "," + query.getLimitEnd(); // get the passages about a specific target
        try {
            System.out.println("SQL: " + SQL);
            if(con.isClosed()) {
                con = DriverManager.getConnection(dataBaseConnectString, user, password); 
            }
            Statement stmt = con.createStatement();
            ResultSet resultSet = stmt.executeQuery(SQL);

            if(resultSet == null){
                System.err.println("what just happened?");
            } else {
                while(resultSet.next()){
                    int passageId = resultSet.getInt("passage_id");
                    System.out.println("Got passage_id:" + passageId);
                    passageIds.add(passageId);
                } 
                System.out.println("total number: " + passageIds.size());
            }

            resultSet.close();
        } catch (SQLException se){
            se.printStackTrace();
        }
        return passageIds;
    }
    
      public static String getword() {
        String word = "Desempeño";
        return word;
     }
    
    private static int getMaxPassageID() {
        int retval = -1;
        String MPID = "SELECT MAX(passage_id)";
        return retval;
    }
    
    public static void setTablesByLanguage(String language) {
        if(domain.equalsIgnoreCase("'democracy'")) {
           query_table = "query_" + lang + "_democracy";
           passage_table = "passage_" + lang + "_democracy";
           relation_table = "relation_" + lang + "_democracy";
           proto_source_table = "proto_source_" + lang + "_democracy";
           lm_table = "linguistic_metaphor_" + lang + "_democracy"; 
           cm_table = "conceptual_metaphor_system_" + lang; 
           an_table = "anew_" +lang + "_hyponym_sept2013";
        }
        else {
          if(domain.equalsIgnoreCase("'case'")) {      
           query_table = "query_" + lang + "_case";
           passage_table = "passage_" + lang + "_case";
           relation_table = "relation_" + lang + "_case";
           proto_source_table = "proto_source_" + lang + "_case";
           lm_table = "linguistic_metaphor_" + lang + "_case"; 
           cm_table = "conceptual_metaphor_system_" + lang; 
           an_table = "anew_" +lang + "_hyponym_sept2013";
         }
            
          else {
             if (language.equalsIgnoreCase("english")) {
                query_table = "query";
                passage_table = "passage";
                relation_table = "relation_english"; 
                proto_source_table = "proto_source_english";
                lm_table = "linguistic_metaphor"; 
                cm_table = "conceptual_metaphor_system_english";
                an_table = "anew_english_hyponym_sept2013";
          }
          else {
                query_table = "query_" + lang + "_v2";
                passage_table = "passage_" + lang + "_v2";
                relation_table = "relation_" + lang + ""; 
                proto_source_table = "proto_source_" + lang + "";
                lm_table = "linguistic_metaphor_" + lang + ""; 
                cm_table = "conceptual_metaphor_system_" + lang + "";
               an_table = "anew_" +lang + "_hyponym_sept2013";
          }
        }
      }
    }
    //get spanish imageability
    public static double getSpImageability(String lemmaword) {
        return getSpImageability(lemmaword, "");
    }
    
    //get imageability from english mrc table 
    public static double getImageability(String word, String pos) {
         String sqlStmt = "SELECT imageability FROM mrc_english WHERE english_word= ? and "
                + "pos_tag = ?";      
        
            try {
                if(con == null ||con.isClosed() == true) {
                    init();
                }
                
                PreparedStatement statement = con.prepareStatement(sqlStmt);
                statement.setString(1, word);
                statement.setString(2,pos);
                ResultSet results = statement.executeQuery();
                if(results.next()){
                    return results.getDouble("imageability");
                }
                results.close();
                statement.close();
            } catch (SQLException ex) {
                Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
            }

        return -1f;
    }
    
     public static double getSpImageabilityEXT(String word, String pos) {
         String sqlStmt = "SELECT imageability FROM mrc_spanish_hyponym_exp_aug2013 WHERE word= ? and "
                + "POS = ?";      
        
            try {
                if(con.isClosed() == true) {
                    init();
                }
                
                PreparedStatement statement = con.prepareStatement(sqlStmt);
                statement.setString(1, word);
                statement.setString(2,pos);
                ResultSet results = statement.executeQuery();
                if(results.next()){
                    return results.getDouble("imageability");
                }
                results.close();
                statement.close();
            } catch (SQLException ex) {
                Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
            }

        return -1f;
     }
     
     public static double getRuImageabilityEXT(String word, String pos) {
         String sqlStmt = "SELECT imageability FROM mrc_russian_hyponym_exp_aug2013 WHERE word= ? and "
                + "POS  = ?";      
        
            try {
                if(con.isClosed() == true) {
                    init();
                }
                
                PreparedStatement statement = con.prepareStatement(sqlStmt);
                statement.setString(1, word);
                statement.setString(2,pos);
                ResultSet results = statement.executeQuery();
                if(results.next()){
                    return results.getDouble("imageability");
                }
                results.close();
                statement.close();
            } catch (SQLException ex) {
                Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
            }

        return -1f;
     }
     public static double getFaImageabilityEXT(String word, String pos) {
         String sqlStmt = "SELECT imageability FROM mrc_farsi_hyponym_exp_aug2013 WHERE word= ? and "
                + "POS  = ?";      
        
            try {
                if(con.isClosed() == true) {
                    init();
                }
                
                PreparedStatement statement = con.prepareStatement(sqlStmt);
                statement.setString(1, word);
                statement.setString(2,pos);
                ResultSet results = statement.executeQuery();
                if(results.next()){
                    return results.getDouble("imageability");
                }
                results.close();
                statement.close();
            } catch (SQLException ex) {
                Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
            }

        return -1f;
     }
    
    //get spanish imageability
    public static double getSpImageability(String lemmaword, String pos) {
        String sqlStmt = "";
        double toReturn = 0.0;
        
        if(lemmaword != null && !lemmaword.equals("")){
            sqlStmt = "SELECT imageability FROM mrc_orig_spanish WHERE word=" + q(lemmaword);            
        }            
        toReturn = getValueFromRepository(sqlStmt, "imageability");
        if(toReturn <= 0) {
            sqlStmt = "SELECT imageability FROM mrc_spanish WHERE word=" + q(lemmaword);            
            if(pos != null && !pos.equals("")) {
                sqlStmt += " AND pos_tag=" + q(pos) + ";";
            }
            if(toReturn <= 0)
                toReturn = ext_sp.getExtImageability(lemmaword, pos, "spanish" );
            if (toReturn <= 0)
               toReturn = getValueFromRepository(sqlStmt, "imageability");
            if (toReturn <= 0 && lemmaword.indexOf("_") != -1){
               String lemmaword_tmp = lemmaword.replace("_", " ");
               toReturn = getSpImageability(lemmaword_tmp,"");
            }
                   
        }
       else{
          return toReturn/7;  
       }
        return toReturn;
    }
    
    //get spanish concreteness
    public static double getSpConcreteness(String lemmaword ) {
        return getSpConcreteness(lemmaword, "");
    }
    
    //get spanish concreteness
    public static double getSpConcreteness(String lemmaword, String pos) {
        String sqlStmt = "";
        double toReturn = 0.0;
        
        if(lemmaword != null && !lemmaword.equals("")){
             sqlStmt = "SELECT concreteness FROM mrc_orig_spanish WHERE word=" + q(lemmaword);
        }
        toReturn = getValueFromRepository(sqlStmt,"concreteness");
         if(toReturn <= 0) {
             sqlStmt = "SELECT concreteness FROM mrc_spanish WHERE word=" + q(lemmaword);
            
              if(pos != null && !pos.equals("")) {
                sqlStmt += " AND pos_tag=" + q(pos);
             }
             if(toReturn <= 0)
               toReturn = ext_sp.getExtConcreteneess(lemmaword, pos, "spanish" );
              if(toReturn <= 0)
               toReturn = getValueFromRepository(sqlStmt,"concreteness");
              if (toReturn <= 0 && lemmaword.indexOf("_") != -1){
                String lemmaword_tmp = lemmaword.replace("_", " ");
                toReturn = getSpConcreteness(lemmaword_tmp,"");
              }
         }
        else
          return toReturn/7;
       return toReturn;
    }
    
    public static double getValueFromRepository(String sqlStmt, String columnName){
        double toReturn = 0.0;
        try{
            if(!sqlStmt.equals("")){
                if(con.isClosed() == true){
                    con = db.getConnection();
                }       
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sqlStmt);
                if(rs != null &&  rs.next()){
                    toReturn = rs.getDouble(columnName);
                }
                if(rs!= null)
                    rs.close();
                if(stmt != null){
                    stmt.close();
                }
            }
        }catch(Exception ee){
            ee.printStackTrace();
        }
            
        return toReturn;
    }
    //get farsi imageability
    public static double getFaImageability(String lemmaword) {
        return getFaImageability(lemmaword, "");
    }
    
    //get farsi imageability
    public static double getFaImageability(String lemmaword, String pos) {
        if(fa_iresults_.containsKey(lemmaword+pos)){
            return fa_iresults_.get(lemmaword+pos);
        }
        String sqlStmt = "";
        double toReturn = 0.0;
        if(lemmaword != null && !lemmaword.equals("")){
            sqlStmt = "SELECT imageability, POS FROM mrc_farsi_hyponym_exp_sept2013 WHERE word=" + q(lemmaword);
        }
        String posRep = "";
        try{
          if(!sqlStmt.equals("")){
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sqlStmt);
                if(rs != null) {
                    while(rs.next()){
                        posRep = rs.getString("POS");
                        if(posRep.length() == 3)
                            posRep = posRep.substring(1,2);
                        if(posRep.equalsIgnoreCase(pos)){
                            toReturn = rs.getDouble("imageability");
                            break;
                        }
                    }
                }
                if(toReturn == 0){
                    if (lemmaword != null && !lemmaword.equals("")) {
                        sqlStmt = "SELECT AVG(imageability) FROM mrc_farsi WHERE word=" + q(lemmaword);

                        if (pos != null && !pos.equals("")) {
                            sqlStmt += " AND pos_tag=" + q(pos);
                        }
                    }
                    if(!sqlStmt.equals("")){ 
                        toReturn = getFloatValueFromRepository(sqlStmt);
                    }
                    if(toReturn == 0){
                        if(lemmaword != null && !lemmaword.equals("")){
                             sqlStmt = "SELECT AVG(imageability) FROM mrc_farsi_google_translate WHERE word=" + q(lemmaword);
                             if(pos != null && !pos.equals("")){
                                 sqlStmt += " AND pos_tag=" + q(pos);
                             }
                        }

                        if(!sqlStmt.equals("")){
                            toReturn = getFloatValueFromRepository(sqlStmt);
                        }
                    }
                }
            }
        }catch(Exception ee){
            ee.printStackTrace();
        }
        
        fa_iresults_.put(lemmaword+pos,toReturn);
        return toReturn;
    }
    
    //get farsi concreteness
    public static double getFaConcreteness(String lemmaword) {
        return getFaConcreteness(lemmaword, "");
    }
    
    //get farsi concreteness
    public static double getFaConcreteness(String lemmaword, String pos) {
        if(fa_cresults_.containsKey(lemmaword+pos))
        {
            return fa_cresults_.get(lemmaword+pos);
        }
        String sqlStmt = "";
        double toReturn = 0.0;
        if(lemmaword != null && !lemmaword.equals("")){
            sqlStmt = "SELECT concreteness, POS FROM mrc_farsi_hyponym_exp_sept2013 WHERE word=" + q(lemmaword);
        }
        String posRep = "";
        try{
             if(!sqlStmt.equals("")){
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sqlStmt);
                if(rs != null) {
                    while(rs.next()){
                        posRep = rs.getString("POS");
                        if(posRep.length() == 3)
                            posRep = posRep.substring(1,2);
                        if(posRep.equalsIgnoreCase(pos)){
                            toReturn = rs.getDouble("concreteness");
                            break;
                        }
                    }
                }
                if(toReturn == 0){
                    //try mrc_farsi table 
                    if(lemmaword != null && !lemmaword.equals("")){
                        sqlStmt = "SELECT AVG(concreteness) FROM mrc_farsi WHERE word=" + q(lemmaword);
                        
                        if(pos != null && !pos.equals("")){
                            sqlStmt += " AND pos_tag=" + q(pos);
                        }
                    }
                    if(!sqlStmt.equals("")){
                        Statement stmt2 = con.createStatement();
                        ResultSet rs1 = stmt2.executeQuery(sqlStmt);
                        if(rs1 != null && rs1.next()){
                            toReturn = rs1.getFloat(1);
                        }
                    }
                }
                if(toReturn == 0){
                    if(lemmaword != null && !lemmaword.equals("")){
                        sqlStmt = "SELECT AVG(concreteness) FROM mrc_farsi_google_translate WHERE word=" + q(lemmaword);

                        if(pos != null && !pos.equals("")){
                            sqlStmt += " AND pos_tag=" + q(pos);
                        }
                    }
                    if(!sqlStmt.equals("")){
                        Statement stmt2 = con.createStatement();
                        ResultSet rs1 = stmt2.executeQuery(sqlStmt);
                        if(rs1 != null && rs1.next()){
                            toReturn = rs1.getFloat(1);
                        }
                    }
                }
            }
        }catch(Exception ee){
            ee.printStackTrace();
        }
        
         fa_cresults_.put(lemmaword + pos,toReturn);
       
        return toReturn;
    }
     //get valence value
    public static double getValence(String word){
        String sqlStmt = "";
        double toReturn = 0.0;
        
        if(an_table == null)
           setTablesByLanguage(lang);
        
        if(word != null && !word.equals("")) {
             sqlStmt = "SELECT score FROM " + an_table + " WHERE " 
                     + "word=" + q(word) + ";";
        }
        try{
            if(!sqlStmt.equals("")){
                ResultSet rs = executeQuery(sqlStmt);
                if(rs != null && rs.next()){
                    toReturn = rs.getFloat(1);
                }
            }
        }catch(Exception ee){
            ee.printStackTrace();
        }
        if(toReturn==0)
           return -1;

        return toReturn;
    }
    
    //get normalized valence value
    public static double getNormValence(String word) {
      double val = -1;
      double toReturn = 0;
      val = getValence(word);
      if(val == -1) {
        toReturn = -1;
      }
      else {
       toReturn = Math.abs(val - 5);
      }
      
       return toReturn;
    }
    
    public static double getFloatValueFromRepository(String sqlStmt){
        double toReturn = 0.0;
        try{
            if(!sqlStmt.equals("")){
                Statement stmt1 = con.createStatement();
                ResultSet rs = stmt1.executeQuery(sqlStmt);
                if(rs != null && rs.next()){
                    toReturn = rs.getFloat(1);
                }
            }
        }catch(Exception ee){
            ee.printStackTrace();
        }
        return toReturn;
    }
    
    
    public static ArrayList<String> getStopWords(String language) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
        ArrayList<String>stopWords = new ArrayList<String>();
        if(con == null ||con.isClosed()){
            init();
        }
        String sqlStmt = "SELECT words FROM stopwords WHERE language=" + q(language);
        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery(sqlStmt);
        if(rs != null){
            while(rs.next()){
                String stopword = rs.getString("words");
                if(!stopWords.contains(stopword)){
                    stopWords.add(stopword.toLowerCase());
                }
            }
        }
            
        return stopWords;
    }
    
    public static void main(String ... args){
        Settings.initialize();
        Repository.init();
        
        String pr_file_path = "./data/english/cases/reprocess_passages_and_relation_id_list.txt";
        String[] domain_terms = {"ban","grab","demonize","evil","hauling","hater","target","targeting"};
        ArrayList<String> rel_ids = new ArrayList<String>();
        ArrayList<String> pag_ids = new ArrayList<String>();
        try {
          BufferedReader br = new BufferedReader(new FileReader(new File(pr_file_path)));
          String a_line = null;
          
          while((a_line=br.readLine())!=null)
          {
            if(a_line.trim().length() == 0)
              continue;
            
            String[] items = a_line.split("[ \t]+");
            if(items.length!=2)
            {
              continue;
            }
            pag_ids.add(items[0]);
            rel_ids.add(items[1]);
          }
        } catch (FileNotFoundException ex) {
          Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
          Logger.getLogger(Repository.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        String[] good_rels = {"transitar","empeorar","doloroso","asalto contra","frenar","alimentar","fortalecer","doloroso","implicar","generar en"
                , "", "", "", "", "", "", "", ""};
        int count = 0;
        try {
          for(String pag_id:pag_ids)
          {
            String rel_id = rel_ids.get(count);
            String inSQL = "UPDATE metaphor_repository.linguistic_metaphor_english_case SET linguistic_metaphor='false' WHERE relation_id=" +
                    q(rel_id) + " AND passage_id=" + q(pag_id) + " and last_updated_l>'20140601';";
            Repository.executeUpdate(inSQL);
            count++;
          }
          System.out.println("count: "+count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
