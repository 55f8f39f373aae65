/*
 * Loads a tagged text file, with one word per line, into the MySQL table OrgBijankhan, storing one
 * row per sentence. parseFile opens the connection and empties the table first. It then reads the
 * UTF-8 file in small chunks, rejoins lines that a chunk border cuts, and passes each whole line
 * through a small sentence builder. A line's first space-separated token is the word and its
 * second is the tag. Words build up a plain sentence and a word-tag sentence until a "." or "#"
 * token ends the sentence and both are inserted under an id that rises from 1.
 */
package edu.evrenia.ils.remnd.farsi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.StringTokenizer;

public class BijankhanParser {
	public static void main(String[] args) {
		BijankhanParser fp = new BijankhanParser();
		fp.parseFile();

	}

	/**
	 * Returns the last value taken from reader.read, which is -1 after a normal run; if an
	 * exception is caught and printed, it returns the count at that moment, which is 0 if the
	 * failure comes before the first read.
	 */
	public int parseFile() {
		File file = new File(
				"/home/user/Documents/Bijankhan/Collection UNI.txt");
		StringBuffer sb = new StringBuffer();
		int readCount = 0; 

		Charset charset = Charset.forName("UTF-8");
		
		try {

		
			
			String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
			String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
			String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
			String dbName = "Bijankhan";
			Connection conn = null;
			
			
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			conn = DriverManager.getConnection(databaseURL.concat(dbName),
					databaseUser, databasePassword);

			// The ids start at 1 again, so the sentences of an earlier load go first.
			conn.createStatement().executeUpdate("delete from OrgBijankhan");
			PreparedStatement stmt = conn.prepareStatement(
					"insert into OrgBijankhan(sentence,sentencePOS,id) values(?,?,?)");
			String lastLine = "", farasi = "";
			StringBuilder text = new StringBuilder();
			StringBuilder textPOS = new StringBuilder();
			String lastFarasi = "";
			int hashCnt = 0;
			InputStream in = new FileInputStream(
					file);
			
			Closeable stream = in;

			Reader reader = new InputStreamReader(in, charset);
			stream = reader;
			
		
			StringBuilder fileData = new StringBuilder();
			char[] buffer = new char[4096];
			long id = 1;

			while (true) {
				
				// Each pass reads at most 216 chars into a fresh array, so the end-of-line check
				// after the line loop sees only this read's characters.
				buffer = new char[216];
				readCount = reader.read(buffer);
				// At the end of the file the line kept back from the last read is still handled:
				// one more pass puts a blank line after it, and that blank line is kept back instead.
				if (readCount < 0 && !lastLine.trim().isEmpty()) { buffer = "\n \n".toCharArray(); readCount = 3; }
				if (readCount < 0) {
					stmt.close();
					conn.close();
					reader.close();
					break;
				}
				
				// prepend the incomplete line left over from the previous chunk
				fileData.append(lastLine);
				lastLine = "";
				fileData.append(buffer, 0, readCount);

				// StringTokenizer returns no empty tokens, so runs of newlines give nothing extra;
				// every token but the last is a whole line, and the last may be cut by the chunk
				// border.
				StringTokenizer tok = new StringTokenizer(fileData.toString(),
						"\n");
				String ext = "";

				fileData = new StringBuilder();
				int numTok = tok.countTokens();
			
				if (tok.countTokens() > 0) {
					while (numTok > 1) {
						ext = tok.nextToken();
						if(ext.indexOf("'")>-1)
						{
							ext = ext.replace("'", "");
						}
						if(ext.indexOf("\"")>-1)
						{
							ext = ext.replace("\"", "");
						}
											
						// A line that is only spaces yields no tokens here and so leaves the
						// sentence state unchanged.
						StringTokenizer subtok = new StringTokenizer(
								ext.toString(), " ");
						if (subtok.countTokens() > 0) {
							farasi = subtok.nextToken();
							

							

							// Example: the lines "w1 N", "w2 V" and ". DELM" build text "w1 w2 "
							// and textPOS "w1 N w2 V "; the "." line stores both under the current
							// id, and id then goes up by one.
							if (farasi.indexOf("#") > -1) {
								hashCnt++;
								// A "#" that follows another "#" or a "." inserts nothing, and an
								// empty text is never inserted on this path, so a run of markers
								// adds no empty rows.
								if (!lastFarasi.equals("#")
										&& !lastFarasi.equals(".")) {
									 
									if (text.length() > 0) {
										stmt.setString(1, text.toString());
										stmt.setString(2, textPOS.toString());
										stmt.setLong(3, id);
										stmt.executeUpdate();
										text = new StringBuilder();
										textPOS = new StringBuilder();
										id++;

									}
								}
							} else if (farasi.indexOf(".") > -1) {
								// Unlike the "#" path, a "." line inserts the row even when text
								// is empty.
								stmt.setString(1, text.toString());
								stmt.setString(2, textPOS.toString());
								stmt.setLong(3, id);
								stmt.executeUpdate();
								text = new StringBuilder();
								textPOS = new StringBuilder();
								id++;

							} else {
								
								text.append(farasi);
								text.append(" ");
								
								textPOS.append(farasi).append(" ");
								// A line that has only a word adds that word to textPOS with no
								// tag after it.
								if (subtok.hasMoreTokens())
									textPOS.append(subtok.nextToken()).append(" ");
								
								
							}
							// lastFarasi carries over from one chunk to the next, so the "#" rule
							// also holds across chunk borders.
							lastFarasi = farasi;

						}
						numTok--;
					}
					
					// The trailing token is held back and joined in front of the next read.
					lastLine = tok.nextToken();
					// A read that ends at a line end leaves a whole line last, which keeps its end.
					if (buffer[readCount - 1] == '\n') lastLine += "\n";
					
				}
			}

			

		} catch (Exception e) {

			e.printStackTrace();

		}
		return readCount;
	}

}
