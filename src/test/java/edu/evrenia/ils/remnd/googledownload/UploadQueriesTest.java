/*
 * Uploads a folder of downloaded pages into the tables of UploadQueries and UploadDocuments,
 * reading their private table names by reflection so the checks and the clean-up hit the same
 * tables. The first test uploads one query folder twice and counts the query rows and document
 * rows above the highest query_id seen beforehand, then deletes exactly those rows. The second
 * makes a document path that is a folder and captures standard error to see that path reported.
 */
package edu.evrenia.ils.remnd.googledownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A query folder of a download uploaded as ProcessDownloads.process does it, UploadQueries.process and then
 * UploadDocuments.process, on the tables of the settings' language and domain.
 */
public class UploadQueriesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads a private String field declared on the object's own class.
     */
    private static String table(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(o);
    }

    @Test
    public void aQueryFolderWithACapitalProcessedTwiceKeepsOneQueryRowForAllItsDocuments() throws Exception {
        // The column compares without regard to case, but "İ" lowercases to "i" and a combining dot, which
        // it does not take for "İ": the row stored lowercased is found only by its lowercased query.
        Path folder = Files.createDirectories(Files.createTempDirectory("google_download").resolve("İstanbul_DEMO_GROUP_e"));
        // Each document file holds a title line, then a URL line.
        Files.write(folder.resolve("download_0it0"), "El muro\nhttp://127.0.0.1/diario.mx/muro.html\n".getBytes());
        Files.write(folder.resolve("download_1it0"), "Informe\nhttp://127.0.0.1/gobierno.mx/informe.html\n".getBytes());
        UploadQueries uploadQueries = new UploadQueries();
        UploadDocuments uploadDocuments = new UploadDocuments();
        // Rows are looked up by the lowercased form of the query, the only form that finds the
        // stored row.
        String table = table(uploadQueries, "table"), query = "İstanbul".toLowerCase();
        String documents = table(uploadDocuments, "document_table");
        Connection con = new DbUtil().getConnection();
        // The highest query_id before the run, or 0 on an empty table, is the boundary: only rows
        // above it count as made by this test, and only those are deleted.
        ResultSet rs = con.createStatement().executeQuery("select coalesce(max(query_id), 0) from " + table);
        rs.next();
        int before = rs.getInt(1);
        List<Integer> counts = new ArrayList<Integer>();
        List<Integer> documentCounts = new ArrayList<Integer>();
        // One filter serves both the check and the clean-up, bound each time to the lowercased
        // query and the boundary id.
        String ofTheQuery = " where query_id in (select query_id from " + table + " where query = ? and query_id > ?)";
        try {
            // Two passes over the same folder; expecting a single row shows that the second pass
            // adds no further query row.
            for (int i = 0; i < 2; i++) {
                uploadQueries.process(folder.toString(), Settings.getValue("language"), "2024-01-02");
                uploadDocuments.process(folder.toString(), "NEWS", Settings.getValue("language"), "2024-01-02");
            }
            // The left join lists a query row even when no document joins it, with a count of 0.
            PreparedStatement pst = con.prepareStatement("select q.total_docs_retrieved, count(d.document_id) from " + table
                    + " q left join " + documents + " d on d.query_id = q.query_id where q.query = ? and q.query_id > ? group by q.query_id");
            pst.setString(1, query);
            pst.setInt(2, before);
            rs = pst.executeQuery();
            while (rs.next()) {
                counts.add(rs.getInt(1));
                documentCounts.add(rs.getInt(2));
            }
        } finally {
            // Children go first: rows of document_insert_table, then the documents, then the query
            // rows, each bound to the same query and boundary.
            for (String sql : new String[] {"delete from " + table(uploadDocuments, "document_insert_table")
                    + " where document_id in (select document_id from " + documents + ofTheQuery + ")",
                    "delete from " + documents + ofTheQuery, "delete from " + table + " where query = ? and query_id > ?"}) {
                PreparedStatement pst = con.prepareStatement(sql);
                pst.setString(1, query);
                pst.setInt(2, before);
                pst.executeUpdate();
            }
            con.close();
            // Files.delete fails on a non-empty folder, so the files go first, then the query
            // folder, then the temp folder above it.
            for (String name : folder.toFile().list()) {
                Files.delete(folder.resolve(name));
            }
            Files.delete(folder);
            Files.delete(folder.getParent());
        }
        // One query row recording 4 documents retrieved, with 4 documents joined to it: the two
        // files, counted in each of the two passes.
        assertEquals(Arrays.asList(4), counts);
        assertEquals(Arrays.asList(4), documentCounts);
    }

    @Test
    public void aDocumentThatCannotBeReadIsReported() throws Exception {
        File query = tmp.newFolder("storm_DEMO_e");
        File document = new File(query, "download_0it0");
        // A folder in place of the document file leaves nothing to read as a file.
        document.mkdir();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Standard error goes to an autoflushing buffer and is put back in finally, so later tests
        // print as usual.
        System.setErr(new PrintStream(err, true));
        try {
            new UploadDocuments().processDocs("English", 1, query);
        } finally {
            System.setErr(stderr);
        }
        assertTrue(err.toString().contains(document.getPath()));
    }
}
