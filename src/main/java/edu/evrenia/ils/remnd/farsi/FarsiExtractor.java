/*
 * Reads the sentence column of every row in the OrgBijankhan table of the Bijankhan MySQL database
 * and writes each sentence to a separate text file. The database host, user and password come from
 * Settings, while the database name, query and output folder are fixed in the code. Files are
 * named sen1.txt, sen2.txt and so on, in the order the result set returns the rows.
 */
package edu.evrenia.ils.remnd.farsi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.fa.PersianAnalyzer;
import org.apache.lucene.util.Version;

public class FarsiExtractor {

    public static void main(String args[]) {
        new ArrayList<>();
        Set<String> stopwords = new HashSet<>();
        stopwords.add("\u0628\u0631");

        PersianAnalyzer pa = new PersianAnalyzer(Version.LUCENE_35, stopwords);
        Connection conn = null;
        String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
        String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
        String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
        String dbName = "Bijankhan";
        String query = "select sentence from OrgBijankhan";
        try {
            // Loads the MySQL driver class by name so that DriverManager can find a driver for the
            // jdbc:mysql URL.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            conn = DriverManager.getConnection(databaseURL.concat(dbName), databaseUser, databasePassword);
            Statement stmt = conn.createStatement();
            ResultSet resultset = stmt.executeQuery(query);
            // File counter that goes up by one per row, so the first row goes to sen1.txt and the
            // third to sen3.txt.
            int i = 1;
            while (resultset.next()) {

                String sentence = resultset.getString("sentence");

                // each sentence is written to its own numbered file
                File file = new File("/home/jdoe/Documents/docs path/sen"+i+".txt");
                // FileWriter truncates an existing file, so running again replaces earlier
                // senN.txt files instead of appending to them.
                FileWriter fstream = new FileWriter(file);
                BufferedWriter out = new BufferedWriter(fstream);
                out.write(sentence);
                // Closing the BufferedWriter flushes the buffered sentence to disk; without this
                // the text could stay in memory and never be written.
                out.close();
                fstream.close();
                i++;
            }
        } catch (Exception e) {
            // A failure in connecting, querying or writing ends the loop, so files already written
            // stay and later rows are skipped.
            e.printStackTrace();
        }
    }

}
