package edu.evrenia.ils.remnd.googledownload;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Settings;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * UploadQueries.process, as ProcessDownloads calls it for each query folder of a download, on the query table of
 * the settings' language and domain.
 */
public class UploadQueriesTest {

    @Test
    public void aQueryFolderWithACapitalProcessedTwiceAddsToItsOneRow() throws Exception {
        // The column compares without regard to case, but "İ" lowercases to "i" and a combining dot, which
        // it does not take for "İ": the row stored lowercased is found only by its lowercased query.
        Path folder = Files.createDirectories(Files.createTempDirectory("google_download").resolve("İstanbul_DEMO_GROUP_e"));
        Files.write(folder.resolve("download_0it0"), "a\n".getBytes());
        Files.write(folder.resolve("download_1it0"), "b\n".getBytes());
        UploadQueries uploadQueries = new UploadQueries();
        Field field = UploadQueries.class.getDeclaredField("table");
        field.setAccessible(true);
        String table = (String) field.get(uploadQueries);
        String query = "İstanbul".toLowerCase();
        Connection con = new DbUtil().getConnection();
        ResultSet rs = con.createStatement().executeQuery("select coalesce(max(query_id), 0) from " + table);
        rs.next();
        int before = rs.getInt(1);
        List<Integer> counts = new ArrayList<Integer>();
        try {
            uploadQueries.process(folder.toString(), Settings.getValue("language"), "2024-01-02");
            uploadQueries.process(folder.toString(), Settings.getValue("language"), "2024-01-02");
            PreparedStatement pst = con.prepareStatement("select total_docs_retrieved from " + table + " where query = ? and query_id > ?");
            pst.setString(1, query);
            pst.setInt(2, before);
            rs = pst.executeQuery();
            while (rs.next()) {
                counts.add(rs.getInt(1));
            }
        } finally {
            PreparedStatement pst = con.prepareStatement("delete from " + table + " where query = ? and query_id > ?");
            pst.setString(1, query);
            pst.setInt(2, before);
            pst.executeUpdate();
            con.close();
            for (String name : folder.toFile().list()) {
                Files.delete(folder.resolve(name));
            }
            Files.delete(folder);
            Files.delete(folder.getParent());
        }
        assertEquals(Arrays.asList(4), counts);
    }
}
