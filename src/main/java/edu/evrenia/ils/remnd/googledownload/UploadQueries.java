package edu.evrenia.ils.remnd.googledownload;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.StringTokenizer;

/**
 * Reads query information from Passage_Extractor output files and builds query table.
 *
 */
public class UploadQueries {

    private String collection_date;
    private String domain;
    private String parameters;
    private String language;
    private String table;
    private final String source = "Google";
    
    public static void main(String[] args) throws Exception {

    }

    /**
     * loc is one query folder. The folder name up to its first "_" is the query text, and the
     * number of entries in it is the document count, so "flood_x" holding 3 files gives query
     * "flood" with 3. The language must match the configured one, or the program exits.
     */
    public void process(String loc, String lang, String date) throws Exception {

        if (!lang.equalsIgnoreCase(Settings.getValue("language"))) {
            System.out.println("ERROR!!!!!");
            System.out.println("Language for Google Download does not match CONFIG File in REMND:");
            System.out.println("CONFIG: \t" + language);
            System.out.println("PROGRAM:\t" + lang);
            System.exit(1);
        }

        File cur_query = new File(loc);

        // listFiles returns null when loc is not a directory.
        int docs_retrieved = cur_query.listFiles().length;
        String full_name = cur_query.getName();

        StringTokenizer st = new StringTokenizer(full_name, "_");
        String query = st.nextToken();

        NodeForQuery q = new NodeForQuery();
        q.count = docs_retrieved;
        q.query = query;
        collection_date = date;

        checkQuery(q);
    }

    private static String capitalize(String line) {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    public void uploadQuery(NodeForQuery q) throws Exception {

        java.sql.Date d = new java.sql.Date(0);
        String ins = "insert into " + table + "(collection_date, query, query_parameters, source, method_of_retrieval, total_docs_retrieved, domain) values(?,?,?,?,?,?,?)";

        DbUtil db = new DbUtil();
        Connection con = db.getConnection();
        PreparedStatement pstmt = con.prepareStatement(ins);
        // collection_date must be in yyyy-MM-dd form for java.sql.Date.valueOf.
        pstmt.setDate(1, java.sql.Date.valueOf(collection_date));

        pstmt.setString(2, q.query.toLowerCase());
        pstmt.setString(3, parameters);
        pstmt.setString(4, source);
        pstmt.setString(5, "automatic");
        pstmt.setInt(6, q.count);
        pstmt.setString(7, domain);
        pstmt.executeUpdate();
        pstmt.close();
        con.close();
    }

    public void updateQuery(NodeForQuery q) throws Exception {

        DbUtil db = new DbUtil();
        Connection con = db.getConnection();
        PreparedStatement pst = con.prepareStatement("update " + table + " set total_docs_retrieved =" + q.count + " where query_id =" + q.query_id);
        pst.executeUpdate();
        pst.close();
        con.close();
    }

    /**
     * A row matching both query and domain has this folder's count added to it, so a stored 40
     * plus 12 gives 52. Otherwise a new row is inserted. Any failure prints the stack trace and
     * exits.
     */
    public void checkQuery(NodeForQuery q) throws Exception {

        try {

            DbUtil db = new DbUtil();
            Connection con = db.getConnection();

            ResultSet rs = null;
            int t = 0;

            PreparedStatement pst = con.prepareStatement("select query_id, total_docs_retrieved from " + table + " where query = ? and domain = ?");
            pst.setString(1, q.query.toLowerCase());
            pst.setString(2, domain);
            rs = pst.executeQuery();

            if (rs.next()) {
                q.query_id = rs.getInt(1);   //Old id
                q.count = rs.getInt(2) + q.count;   //Old + current
                updateQuery(q);
            } else {
                uploadQuery(q);
            }

            rs.close();
            pst.close();
            con.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error checking");
            System.exit(1);
        }
    }

    /**
     * Table names follow the same language and domain rules as UploadPassages.
     */
    private void setUpInsertionTable() {

        if (domain.equals("democracy") || domain.equals("case")) {
            table = "query_" + language + "_" + domain;

        } else {

            switch (language) {
                case "english":

                    table = "query";
                    break;
                case "spanish":
                case "russian":
                case "farsi":
                    table = "query_" + language + "_v2";
                    break;
                default:
                    System.out.println("Bad language passed into construtor of edu.evrenia.ils.remnd.googledownload.upload_queries");
                    System.exit(1);
            }
        }
    }

    public UploadQueries() {
        domain = Settings.getValue("domain");
        language = Settings.getValue("language");
        parameters = capitalize(language);

        setUpInsertionTable();
    }
}
