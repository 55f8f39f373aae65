package edu.evrenia.ils.remnd.googledownload;

import PassageExtractor.Manager;
import PassageExtractor.PublicData;

import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extract passages then inserts them into the right tables.
 *
 */
public class UploadPassages {

    private Connection con = null;
    private Statement st = null;
    private ResultSet rs = null;

    private static final String dataurl = "jdbc:mysql://" + Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8&useCursorFetch=true&autoReconnect=true&failOverReadOnly=false&maxReconnects=10";
    private static final String user = Settings.getValue("db_user");
    private static final String password = Settings.getValue("db_password");
    private String domain;
    private String parameters;
    private String language;
    private String document_table, query_table, passage_table, passage_insert_table;
    private String extraction_folder;
    private final String source = "Google";
    /**
     * Shared by all instances and set again from max(passage_id)+1 by getPassageId at the start of
     * every batch.
     */
    private static int passage_id = 1;
    
    static PreparedStatement pst = null;
    
    private static final String google_base_dir = Settings.getValue("google_download_dir");
    
    public static void main(String[] args) throws Exception  {
        
        Date today = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println( dt.format(today));
        
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date( ));

    }

    /**
     * Old output under the configured extraction folder is cleared first. PublicData must be
     * initialised before any Manager is created. A zero-length result file is deleted so that the
     * parsing step skips it.
     */
    public void run(String file, String lang, String collection_date, String output_dir) throws Exception {
        File directory = new File(file);
        File[] docs = directory.listFiles();
        Manager m = null;
        deleteExtractedPassages();
        PublicData.init(google_base_dir + "Data/queries/english_queries");
        for (File doc : docs) {
            System.out.println(doc.getName());
            System.out.println(doc.toString() + " || " + output_dir + "/" + doc.getName());
            m = new Manager(doc.toString(), output_dir + "/" + doc.getName());

            //If the output is empty, delete the file
            File temp = new File(output_dir + "/" + doc.getName());
            if (temp.length() == 0) {
                temp.delete();
            }
        }
        
        processPassageInsertion(lang, file, output_dir, collection_date);
    }

    /**
     * dir must be an existing directory, since listFiles returns null otherwise. Zero-length files
     * are deleted so that they are never parsed.
     */
    private void checkEmptyFiles(String dir) {
        File directory = new File(dir);
        File[] docs = directory.listFiles();
        System.out.println(dir);
        System.out.println(docs);
        System.out.println("....");
        for (File doc : docs) {
            if (doc.length() == 0) {
                doc.delete();
            }
        }
    }

    /**
     * The next passage id is one above the current table maximum, for example 120 gives 121.
     */
    private void getPassageId() {
        Query q = new Query("select max(passage_id) from " + passage_table, new String[0]);
        q.next();
        passage_id = q.getInteger(1);
        passage_id = passage_id + 1;
        q.close();
    }

    public void processPassageInsertion(String lang, String input_dir, String output_dir, String collection_date) throws FileNotFoundException, IOException, Exception {

        getPassageId();

        System.out.println(output_dir);
        checkEmptyFiles(output_dir);

        String m_query = "Query:"
                + "";
        String m_query_2 = "Query term:";
        String m_query_3 = "Target term:";
        String m_date = "Date:";

        String m_prior_2 = "-2>";
        String m_prior_1 = "-1>";
        String m_content = "00>";
        String m_latter_1 = "##1>";
        String m_latter_2 = "##2>";

        File directory = new File(output_dir);
        File[] docs = directory.listFiles();

        boolean quer = false, da = false, p_2 = false, p_1 = false, c = false, l_1 = false, l_2 = false;

        String prior_2 = "", prior_1 = "", content = "", latter_1 = "", latter_2 = "", query = "";

        // Each file in output_dir is one extractor output holding records split by
        // "-----=====-----" lines. Every field opens with a prefix ("-2>", "-1>", "00>", "##1>",
        // "##2>"), and the lines after it are appended to that field. The first separator only
        // opens the first record. Later separators store the record before them, and the record
        // after the last separator is stored once the file ends.
        for (int i = 0; i < docs.length; i++) {
            System.out.println("Processing " + docs[i].getName() + " ..." + (i + 1) + " out of :" + docs.length);
            // Returns -1 when no document row matches, and Add_Passage then stops the program.
            int doc_id = getDocID(input_dir, docs[i].getName());

            BufferedReader br = new BufferedReader(new FileReader(docs[i]));
            String line;

            quer = false;
            da = false;
            p_2 = false;
            p_1 = false;
            c = false;
            l_1 = false;
            l_2 = false;

            prior_2 = "";
            prior_1 = "";
            content = "";
            latter_1 = "";
            latter_2 = "";
            query = "";
            ArrayList<String> contents = new ArrayList<String>();
            boolean first = true;

            while ((line = br.readLine()) != null) {

                // Separator line: store the passage collected so far and reset
                if (line.contains("-----=====-----")) {
                    if (first) {
                        first = false;
                    } else if (!contents.contains(content)) {
                        // A record with content but no query line ends the whole run with exit
                        // code 1, so no later files are loaded.
                        if (query.isEmpty()) {
                            System.out.println("ERROR!!!!");
                            System.out.println("Query Term is empty!");
                            System.out.println();
                            System.out.println(input_dir);
                            System.out.println(output_dir);
                            System.out.flush();
                            System.exit(1);
                        }

                        Add_Passage(prior_2, prior_1, content, latter_1, latter_2, doc_id, query, collection_date);
                        contents.add(content);
                    }
                    quer = false;
                    da = false;
                    p_2 = false;
                    p_1 = false;
                    c = false;
                    l_1 = false;
                    l_2 = false;

                    query = "";
                    prior_2 = "";
                    prior_1 = "";
                    content = "";
                    latter_1 = "";
                    latter_2 = "";

                    continue;
                }

                // Only the first of "Query:", "Query term:" or "Target term:" in a record sets the
                // query. Runs of whitespace are collapsed, so "red   sky" becomes "red sky".
                if (line.startsWith(m_query) && !quer) {

                    quer = true;
                    String temp = line.replaceFirst(m_query, "").trim();
                    query = temp.replaceAll("\\s+", " ").trim();
                    
                    continue;
                }
                if (line.startsWith(m_query_2) && !quer) {
                    quer = true;
                    String temp = line.replaceFirst(m_query_2, "").trim();
                    query = temp.replaceAll("\\s+", " ").trim();
                    
                    continue;
                }
                if (line.startsWith(m_query_3) && !quer) {
                    quer = true;
                    String temp = line.replaceFirst(m_query_3, "").trim();
                    query = temp.replaceAll("\\s+", " ").trim();
                    
                    continue;
                }
                // The date line is only marked as seen; its text is not kept.
                if (line.startsWith(m_date) && !da) {
                    da = true;
                    
                    continue;
                }

                if (line.startsWith(m_prior_2) && !p_2) {
                    p_2 = true;
                    String temp = line.replaceFirst(m_prior_2, "").trim();
                    prior_2 = temp;
                    
                    continue;
                }
                // Opening a field clears the flag of the field before it, so continuation lines go
                // only to the newest field.
                if (line.startsWith(m_prior_1) && !p_1) {
                    p_1 = true;
                    p_2 = false;
                    String temp = line.replaceFirst(m_prior_1, "").trim();
                    prior_1 = temp;
                    
                    continue;
                }
                if (line.startsWith(m_content) && !c) {
                    p_1 = false;
                    c = true;
                    String temp = line.replaceFirst(m_content, "").trim();
                    content = temp;
                    
                    continue;
                }
                if (line.startsWith(m_latter_1) && !l_1) {
                    c = false;
                    l_1 = true;
                    String temp = line.replaceFirst(m_latter_1, "").trim();
                    latter_1 = temp;
                    
                    continue;
                }
                if (line.startsWith(m_latter_2) && !l_2) {
                    l_1 = false;
                    l_2 = true;
                    String temp = line.replaceFirst(m_latter_2, "").trim();
                    latter_2 = temp;
                    
                    continue;
                }

                // Continuation lines are appended to the section currently open
                if (l_2) {
                    latter_2 += " " + line.trim();
                }
                if (l_1) {
                    latter_1 += " " + line.trim();
                    
                }
                if (c) {
                    content += " " + line.trim();
                }
                if (p_1) {
                    prior_1 += " " + line.trim();
                    
                }
                if (p_2) {
                    prior_2 += " " + line.trim();
                    
                }

            }
            br.close();
            // The last record has no closing separator, so it is stored here using the same
            // duplicate and empty-query rules as inside the loop.
            if (!contents.contains(content)) {
                if (query.isEmpty()) {
                    System.out.println("ERROR!!!!");
                    System.out.println("Query Term is empty!");
                    System.out.println();
                    System.out.println(input_dir);
                    System.out.println(output_dir);
                    System.out.flush();
                    System.exit(1);
                }

                Add_Passage(prior_2, prior_1, content, latter_1, latter_2, doc_id, query, collection_date);
                contents.add(content);
            }
        }
    }

    /**
     * The document row is found by its content column, which must equal the input path with
     * "_pe.txt" removed. For example, "/in" and "abc_pe.txt" look up "/in/abc".
     */
    private int getDocID(String directory, String file_name) {

        String content = directory + "/" + file_name;
        content = content.replace("_pe.txt", "");

        Query q = new Query("select document_id from " + document_table + " where content = ? ", new String[]{content});
        int id = -1;
        if (q.next()) {
            id = q.getInteger(1);
        }
        q.close();
        return id;
    }

    private void Add_Passage(String prior_2, String prior_1, String content, String latter_1, String latter_2, int doc_id, String query, String collection_date) throws Exception {
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        System.out.println("Passage Table:\t" + passage_table);
        System.out.println("P-Insert Table:\t" + passage_table);
        System.out.println("Document Table:\t" + document_table);
        System.out.println("D-Insert Table:\t" + passage_table);
        System.out.println("Query Table:\t" + query_table);
        System.out.println("-----------------------------");
        System.out.println(prior_2);
        System.out.println(prior_1);
        System.out.println(content);
        System.out.println(latter_1);
        System.out.println(latter_2.trim());

        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

        if (doc_id == -1) {
            System.out.println("INVALID DOC_ID");
            System.exit(1);
        }

        // Missing queries are inserted first and the id is then read back, so query_id always
        // comes from the table. The lookup collapses whitespace while addQuery stores the text as
        // passed; the parser has already collapsed it, so both forms agree.
        int query_id = getQueryID(query);
        if (query_id == -1) {
            addQuery(query, collection_date);
        }
        query_id = getQueryID(query);

        String insert = "INSERT INTO " + passage_table + "(passage_id, document_id, query_id, prior_context_2, prior_context_1, content, latter_context_1, latter_context_2, domain) values(?,?,?,?,?,?,?,?,?) ";
        
        try {
            pst = con.prepareStatement(insert);
            pst.setInt(1, passage_id);
            pst.setInt(2, doc_id);
            pst.setInt(3, query_id);
            pst.setString(4, prior_2);
            pst.setString(5, prior_1);
            // Single quotes are turned into double quotes in the content column only, so "it's" is
            // stored as it"s. The context columns are stored unchanged.
            content = content.replaceAll("'", "\"");
            pst.setString(6, content);
            pst.setString(7, latter_1);
            pst.setString(8, latter_2);
            pst.setString(9, domain);

            pst.executeUpdate();
            pst.close();
            
            // The insert-log row reuses the passage's id and stores today's date.
            insert = "INSERT INTO " + passage_insert_table + "(passage_id, date_inserted) values(?,?)";
            pst = con.prepareStatement(insert);
            pst.setInt(1, passage_id);
            // Formatting to yyyy-MM-dd and parsing back drops the time of day.
            pst.setDate(2, java.sql.Date.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
            pst.executeUpdate();
            pst.close();
            
            // The id moves on only after both inserts succeed. A failure in either insert is
            // reported as DUPLICATE, and the same id is tried for the next passage.
            passage_id++;
        } catch (Exception ex) {
            System.out.println("DUPLICATE:\t" + content);
            System.out.flush();
        }
    }

    /**
     * Deletes one level of nesting: the files in each subdirectory, then the entry itself. A
     * deeper tree leaves a directory non-empty, and its delete simply returns false. A missing
     * folder is a no-op.
     */
    public void deleteExtractedPassages() {
        File dir = new File(google_base_dir + "Output/" + extraction_folder);
        System.out.println("Deleting Previously Extracted Passages...");

        File[] files = dir.listFiles();

        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory() == true) {
                File[] sub_files = file.listFiles();
                for (File sub_file : sub_files) {
                    sub_file.delete();
                }
            }

            file.delete();
        }
    }

    public void deleteExtractedPassages(String path) {
        File dir = new File(path);
        System.out.println("Deleting Previously Extracted Passages...");

        File[] files = dir.listFiles();

        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory() == true) {
                File[] sub_files = file.listFiles();
                for (File sub_file : sub_files) {
                    sub_file.delete();
                }
            }

            file.delete();
        }
    }

    /**
     * The new query gets the id max(query_id)+1 and a total_docs_retrieved of 0. collection_date
     * must be yyyy-MM-dd, or java.sql.Date.valueOf throws IllegalArgumentException.
     */
    private void addQuery(String q, String collection_date) throws Exception {

        java.sql.Date d = new java.sql.Date(0);
        String ins = "insert into " + query_table + "(query_id, collection_date, query, query_parameters, source, method_of_retrieval, total_docs_retrieved, domain) values(?,?,?,?,?,?,?, ?)";

        PreparedStatement pstmt = con.prepareStatement(ins);
        pstmt.setInt(1, getQueryID());
        pstmt.setDate(2, java.sql.Date.valueOf(collection_date));
        pstmt.setString(3, q);
        pstmt.setString(4, parameters);
        pstmt.setString(5, source);
        pstmt.setString(6, "automatic");
        pstmt.setInt(7, 0);
        pstmt.setString(8, domain);

        pstmt.executeUpdate();
        pstmt.close();
    }

    private int getQueryID(String q) {
        q = removeExtraWhiteSpace(q);
        String query = "Select query_id, query from " + query_table + " where query = ?;";
        Query qq = new Query(query, new String[]{q});
        if (qq.next()) {
            int x = qq.getInteger(1);
            qq.close();
            return x;
        }
        qq.close();
        return -1;
    }

    /**
     * Splits on space, newline and tab and joins the pieces with one space, so " a\t b \n" becomes
     * "a b".
     */
    private String removeExtraWhiteSpace(String q) {
        StringTokenizer st = new StringTokenizer(q, " \n\t");
        String t = "";
        while (st.hasMoreTokens()) {
            t = t + " " + st.nextToken();
        }

        return t.trim();
    }

    /**
     * Returns one above the current maximum, and 1 only when the query gives no row.
     */
    private int getQueryID() {
        Query q = new Query("select max(query_id) from " + query_table, new String[0]);
        int t = 0;
        if (q.next()) {
            t = q.getInteger(1);
            t++;
            q.close();
            return t;
        }
        q.close();
        return 1;
    }

    /**
     * line must be non-empty, or charAt(0) throws; "english" becomes "English".
     */
    private static String capitalize(String line) {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    /**
     * The "democracy" and "case" domains use tables named per language and domain, so spanish with
     * case gives document_spanish_case. Otherwise english uses the base tables, and spanish,
     * russian and farsi use the "_v2" tables. Any other language exits.
     */
    private void setUpInsertionTable() {

        if (domain.equals("democracy") || domain.equals("case")) {
            document_table = "document_" + language + "_" + domain;
            query_table = "query_" + language + "_" + domain;
            passage_table = "passage_" + language + "_" + domain;
            passage_insert_table = "passage_" + language + "_" + domain + "_insert";

        }else {
            switch (language) {
            case "english":
                document_table = "document";
                query_table = "query";
                passage_table = "passage";
                passage_insert_table = "passage_" + language + "_insert";
                break;
            case "spanish":
            case "russian":
            case "farsi":
                document_table = "document_" + language + "_v2";
                query_table = "query_" + language + "_v2";
                passage_table = "passage_" + language + "_v2";
                passage_insert_table = "passage_" + language + "_v2_insert";
                break;
            default:
                System.out.println("Bad language passed into construtor of edu.evrenia.ils.remnd.googledownload.PassageExtractor");
                System.exit(1);
            }
        }

        extraction_folder = "google_download_output_" + language;
    }

    /**
     * Must be called before processPassageInsertion, because the inserts use con.
     */
    public void connect() {
        Repository.init();
        con = Repository.getConnection();
    }
    
    public void closeConnection ()
    {
        try {
        if (con != null)
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(UploadPassages.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * domain and language must be set before setUpInsertionTable, which reads both.
     */
    public UploadPassages() {
        domain = Settings.getValue("domain");
        language = Settings.getValue("language");
        parameters = capitalize(language);

        setUpInsertionTable();
    }
}
