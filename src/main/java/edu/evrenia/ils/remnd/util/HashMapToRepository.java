package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Put the relations into the repository
 *
 */
/*
* This class takes the hashmap of relations and matches them to their sentence.
* With that matching sentence it is then looking for the corresponding passage and relation id's.
*
*/
public class HashMapToRepository {
    ArrayList<HashMap<String, ArrayList<Relation>>> hms;
    BufferedWriter bw;
    
    public HashMapToRepository(HashMap<String, ArrayList<Relation>> hm, String path) {
        hms = new ArrayList<>();
        hms.add(hm);
        try{
            // FileWriter truncates any existing badIDlog.txt, so each run starts a fresh log.
            bw = new BufferedWriter(new FileWriter(new File(path + "/badIDlog.txt")));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public HashMapToRepository(String path) {
        loadHashMaps(path);
        try{
            bw = new BufferedWriter(new FileWriter(new File(path + "/badIDlog.txt")));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /*
    * writes each hashmap of relations to a file named filename followed by its index
    */
    public void saveHashMap(String filename) {
        int count = 0;
        for (int i = 0; i < hms.size(); i++) {
            // The index is appended directly. A filename of "rel_" gives "rel_0", "rel_1" and so
            // on.
            String fn = filename + Integer.toString(i);
            FileProcessor.writeObject(hms.get(i), fn);
        }
    }
    /*
    * creates relation entries by finding the pid and rid for the current sentence in the hashmap.
    * this method iterates through the hash map relations and finds either their pid or search for it. if a passage
    * is found and the rid is not present we know we need to make a new entry and do that
    * otherwise the relation is written to the bad id log
    */
    public void createRelationEntries() throws IOException {
        int created = 0;
        int totalCount = 0;
        for (HashMap<String, ArrayList<Relation>> hm : hms) {
            for (ArrayList<Relation> al : hm.values()) {
                for (Relation r : al) {
                    totalCount++;
                    int pid = findPassageID(r);
                    if (pid < 0) {
                        pid = searchPassageID(r);
                    }
                    int rid = r.getRelationID();
                    System.out.println("pid: " + pid + "\trid: " + rid+ "\t" + r.getConcept());
                    // Only relations without a relation id are inserted. Ones that already have an
                    // id are counted but left alone.
                    if (rid < 0) {
                        if (pid > -1){
                            created++;
                            r.setPassageID(pid);
                            // The passage id is set on both the relation and its instance, so
                            // findPassageID finds it on either.
                            r.getInstance().setPassageID(pid);
                            int newRID = Repository.insertNewRelationAndGetID(r);
                            r.setRelationID(newRID);
                       }else{
                           bw.write("pid: " + pid + "\trid: " + rid + r.getConcept() + "\t" + r.getName() + "\n" + r.getInstance().getSentence() + "\n===\n");
                           bw.flush();
                       }
                    }
                }
            }
        }
        // The log is closed here, so a second call on the same instance fails on its first write.
        bw.close();
        System.out.println("Inserted: " + created + "\tTotal: " + totalCount);
    }

    public int findPassageID(Relation r) {
        int retval = -1;
        TargetInstance ti = r.getInstance();
        retval = r.getPassageID();
        // A negative id means unknown. The relation's own passage id takes precedence, with the
        // instance's id as the fallback.
        if (retval < 0) {
            retval = ti.getPassageID();
        }
        return retval;
    }
    /*
    * method to search for the passage id of a relation
    * takes the before and after context as well as the current sentence
    * and builds a query matching the content and the first context sentence on each side.
    */
    public int searchPassageID(Relation r) {
        // Only the first prior and latter context sentences narrow the query. Values are quoted
        // through Repository.q. The first matching row wins, and -1 means no match.
        int retval = -1;
        TargetInstance ti = r.getInstance();
        ArrayList<String> before = ti.getBeforeContext();
        ArrayList<String> after = ti.getAfterContext();
        String content = ti.getSentence();
        StringBuilder sb = new StringBuilder(searchSQL);
        sb.append("content=");
        sb.append(q(content));
        if (before.size() > 0) {
            sb.append(" AND prior_context_1=");
            sb.append(q(before.get(0)));
        }
        if (after.size() > 0) {
            sb.append(" AND latter_context_1=");
            sb.append(q(after.get(0)));
        }
        sb.append(";");
        ResultSet rs = Repository.executeQuery(sb.toString());
        try {
            if (rs.next()) {
                retval = rs.getInt("passage_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }
    /**
     * Field initializers run before either constructor body, so searchSQL is set before any method
     * can use it.
     */
    private String searchSQL = "SELECT passage_id FROM " + Repository.passage_table + " WHERE ";
    
    public void loadHashMaps(String path) {
        hms = (ArrayList) FileProcessor.readRelations(path);
    }
    
    public String q(String value) {
        return Repository.q(value);
    }
    
    public void fillRIDSandPIDS() {
        for (HashMap<String, ArrayList<Relation>> hm : hms) {
            for (ArrayList<Relation> al : hm.values()) {
                for (Relation r : al) {
                   
                    String relname = r.getRelPhrase();
                    System.err.println(relname);
                    String content = r.getInstance().getSentence();
                    // Ids are looked up by sentence text plus relation phrase, and they overwrite
                    // whatever the relation held before.
                    int rid = Repository.getRelationIDFromContentAndRelationName(content, relname);
                    int pid = Repository.getPassageIDFromRelationID(rid);
                    r.setRelationID(rid);
                    r.setPassageID(pid);
                    r.getInstance().setPassageID(pid);
                }
            }
        }
    }

    public void printRIDSPIDS() {
        for (HashMap<String, ArrayList<Relation>> hm : hms) {
            for (ArrayList<Relation> al : hm.values()) {
                for (Relation r : al) {
                    System.out.println(r.getName() + "\tPID: " + r.getPassageID() + "\tRID: " + r.getRelationID());
                }
            }
        }
    }

    public HashMap<String, ArrayList<Relation>> getHashMap() {
        // Only the first loaded map is returned.
        return hms.get(0);
    }
    
    public static void main(String... args) throws IOException {
        Repository.init();
       String filePath = "/home/analyst/data sample";
        HashMapToRepository hmr = new HashMapToRepository(filePath);
        hmr.fillRIDSandPIDS();
        hmr.printRIDSPIDS();
        hmr.saveHashMap(filePath + "/relations.hashmap_eng_El_LxNx2_");
    }
    
}
