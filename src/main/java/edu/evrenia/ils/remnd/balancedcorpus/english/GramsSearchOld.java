package edu.evrenia.ils.remnd.balancedcorpus.english;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Searches the metaphor repository ngrams for the patterns read from an input file
// and writes the matching words, ranked by frequency, to an output file.

public class GramsSearchOld {

	public static final String separator = System.getProperty("file.separator");
	public static final String folderPath = System.getProperty("user.dir")
			+ separator + "output" + separator + "english" + separator
			+ "Relation" + separator;
	/**
	 * With user.dir "/work" and '/' as the separator, this is
	 * "/work/output/english/Relation/RelationResults.query".
	 */
	public static final String inputFileName = new String(folderPath
			+ "RelationResults.query");
	public static final String outputFileName = new String(folderPath
			+ "patternResults.txt");

	/**
	 * The entry point runs readPatterns once. Any exception is printed and the program then ends
	 * normally.
	 */
	public static void main(String[] args) {

		try {

			GramsSearchOld gs = new GramsSearchOld();
			gs.readPatterns();

		} catch (Exception e) {

			e.printStackTrace(); 

		}
	}

	// This method takes pattern string as input and returns a sorted map with
	// element and its frequency
	public Map<String, Integer> readfile(String fileData) throws IOException,
			InstantiationException, IllegalAccessException,
			ClassNotFoundException, SQLException {

		fileData = fileData.replace("'", "");
		// The apostrophes are already stripped from the line above. String.replace matches
		// literally, not as a regex, so this turns each three-character run of two backslashes and
		// ']' into a lone ']'. It must run before escapeSqlString, or it would see the backslashes
		// that escaping adds.
		fileData = fileData.replace("\\\\]", "]");
		System.out.println("Searching pattern :" + fileData);
		fileData = escapeSqlString(fileData);

		// create connection to database
		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		String dbName = "metaphor_repository";
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = DriverManager.getConnection(databaseURL.concat(dbName),
				databaseUser, databasePassword);// getting connection

		Statement stmt = conn.createStatement(); // get statement
		ResultSet resultSet = null; // ngram statement

		HashMap<String, Integer> totalNouns = new HashMap<String, Integer>(); // word -> summed frequency
		// Returns null, not an empty map, when the line does not split into exactly two parts on
		// '_'. String.split drops trailing empty strings, so "After[ab]_" counts as one part and
		// "After[ab]_x_y" as three. Both cases close the connection and return null.
		if (fileData.split("_").length != 2) {
			conn.close();
			// The connection is closed before this early return, since the close at the end of the
			// method is never reached.
			return null;
		}

		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];

		String searchBeforeOrAfter = before_underscore.split("\\[")[0];
		// The target tag is the text between the first '[' and the next ']', cut at the first '*':
		// "After[ab*]" gives "ab". It is used as a LIKE prefix, so every C1 starting with "ab"
		// matches. A head without '[' makes index 1 throw.
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1]
				.split("\\]")[0].split("\\*")[0];
		// Tokens are split on single spaces. Because split drops trailing empty strings,
		// patterns.length is 0 only when the text after '_' is all spaces. A leading or doubled
		// space yields an empty token, which becomes an empty lemma in the query.
		String patterns[] = after_underscore.split(" ");

		// The direction is compared case-sensitively. Any head other than "After" or "Before"
		// skips every query and yields an empty map, not null.
		if (searchBeforeOrAfter.equals("After")) {

			if (patterns.length == 0) {

				System.out.println("no patterns");
			}

			else if (patterns.length == 1) {
				// A token is either a bare lemma ("run") or a lemma and a tag joined by '.'
				// ("[run].[ab*]"). Any other piece count, such as "a.b.c", matches no branch
				// below, so no query runs and the map stays empty.
				String pattern1[] = patterns[0].split("\\.");

				if (pattern1.length == 1) {

					String pattern1String = pattern1[0];

					// This is the single-lemma After search. The lemma sits at w1 of a fourgrams
					// row, and the three queries take the word at w2, w3 and w4 whose C1 starts
					// with the target tag. Each query sums freq per surface word (lex.w1).
					String ngramQuery1 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w4=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1";

					// The first query of a branch fills the map with plain put because the map is
					// still empty. The later queries add onto these counts, so this query must
					// stay first or its values would overwrite the sums.
					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						// A word found at more than one distance gets the sum of its counts: 5 at
						// w2 and 3 at w3 give 8.
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2) {
					String pattern1String, pattern1POS;
					try {
						// The lemma may be written with or without brackets. "[run]" yields "run"
						// through the split on '['. A bare "run" has no '[', so index 1 throws and
						// the catch keeps the text before any ']'.
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					// The tag half must contain '[' ("[ab*]" gives "ab"). Unlike the lemma there
					// is no fallback, so "run.ab" throws ArrayIndexOutOfBoundsException out of the
					// method.
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					// These queries use the same three positions as the bare-lemma case, but the
					// lemma's own C1 must also start with pattern1POS.
					String ngramQuery1 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1";
					String ngramQuery2 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1";
					String ngramQuery3 = "select lex2.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w4=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length == 2) {

				String pattern1[] = patterns[0].split("\\.");
				String pattern2[] = patterns[1].split("\\.");

				// Each of the four bare/tagged combinations gets its own pair of queries. They
				// differ only in which lex alias carries an extra C1 LIKE condition.
				if (pattern1.length == 1 && pattern2.length == 1) {

					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];

					// The two fixed tokens sit at w1 and w2. The target word is taken from w3 and
					// then from w4, so a word seen at both positions is summed.
					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w3=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1 ";
					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w4=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2 && pattern2.length == 2) {
					String pattern1String, pattern2String, pattern1POS, pattern2POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w3=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w4=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2 && pattern2.length == 1) {
					String pattern1String, pattern1POS;
					String pattern2String;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2String = pattern2[0];

					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w3=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w4=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 2) {
					String pattern1String, pattern2String, pattern2POS;

					pattern1String = pattern1[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex3.w1 as w3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w3=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					String ngramQuery2 = "select lex3.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w4=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length == 3) {

				String pattern1[] = patterns[0].split("\\.");
				String pattern2[] = patterns[1].split("\\.");
				String pattern3[] = patterns[2].split("\\.");

				// With three fixed tokens only w4 is free, so each of the eight bare/tagged
				// combinations runs a single query and needs no merging.
				if (pattern1.length == 2 && pattern2.length == 2
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern1POS, pattern2POS, pattern3POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 1 && pattern2.length == 1
						&& pattern3.length == 1) {
					String pattern1String, pattern2String, pattern3String;

					pattern1String = pattern1[0];

					pattern2String = pattern2[0];

					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2 && pattern2.length == 2
						&& pattern3.length == 1) {

					String pattern1String, pattern2String, pattern3String, pattern1POS, pattern2POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2 && pattern2.length == 1
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern1POS, pattern3POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2String = pattern2[0];
					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2 && pattern2.length == 1
						&& pattern3.length == 1) {

					String pattern1String, pattern2String, pattern3String, pattern1POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2String = pattern2[0];
					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 2
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern2POS, pattern3POS;

					pattern1String = pattern1[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 2
						&& pattern3.length == 1) {

					String pattern1String, pattern2String, pattern3String, pattern2POS;

					pattern1String = pattern1[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 1
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern3POS;

					pattern1String = pattern1[0];
					pattern2String = pattern2[0];

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w3=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w4=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w4");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length > 3) {

				System.out.println("Ignoring this pattern");
			}

		}

		else if (searchBeforeOrAfter.equals("Before")) {

			if (patterns.length == 0) {

				System.out.println("no patterns");
			}

			else if (patterns.length == 1) {

				String pattern1[] = patterns[0].split("\\.");

				if (pattern1.length == 1) {
					String pattern1String = pattern1[0];

					// Before searches read fourgrams_before with the lemma at w4. The target comes
					// from w1, w2 and w3, summed in that order.
					String ngramQuery1 = "select lex2.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2) {
					String pattern1String, pattern1POS;
					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex2.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length == 2) {

				String pattern1[] = patterns[0].split("\\.");
				String pattern2[] = patterns[1].split("\\.");

				if (pattern1.length == 1 && pattern2.length == 1) {

					String pattern1String = pattern1[0];
					String pattern2String = pattern2[0];

					// The two fixed tokens sit at w3 and w4, and the target is taken from w1 and
					// then w2.
					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w1=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1 ";
					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w2=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2 && pattern2.length == 2) {
					String pattern1String, pattern2String, pattern1POS, pattern2POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w1=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w2=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2 && pattern2.length == 1) {
					String pattern1String, pattern1POS;
					String pattern2String;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2String = pattern2[0];

					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w1=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like'"
							+ pattern1POS
							+ "%' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w2=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 2) {
					String pattern1String, pattern2String, pattern2POS;

					pattern1String = pattern1[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex3.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w1=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					String ngramQuery2 = "select lex3.w1 as w2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w3=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w4=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w2=lex3.wID and lex3.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex3.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length == 3) {

				String pattern1[] = patterns[0].split("\\.");
				String pattern2[] = patterns[1].split("\\.");
				String pattern3[] = patterns[2].split("\\.");

				if (pattern1.length == 2 && pattern2.length == 2
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern1POS, pattern2POS, pattern3POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					// The three fixed tokens fill w2 to w4, leaving w1 as the only target
					// position.
					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 1 && pattern2.length == 1
						&& pattern3.length == 1) {
					String pattern1String, pattern2String, pattern3String;

					pattern1String = pattern1[0];

					pattern2String = pattern2[0];

					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2 && pattern2.length == 2
						&& pattern3.length == 1) {

					String pattern1String, pattern2String, pattern3String, pattern1POS, pattern2POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2 && pattern2.length == 1
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern1POS, pattern3POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2String = pattern2[0];
					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2 && pattern2.length == 1
						&& pattern3.length == 1) {

					String pattern1String, pattern2String, pattern3String, pattern1POS;

					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}

					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern2String = pattern2[0];
					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.C1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 2
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern2POS, pattern3POS;

					pattern1String = pattern1[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];
					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 2
						&& pattern3.length == 1) {

					String pattern1String, pattern2String, pattern3String, pattern2POS;

					pattern1String = pattern1[0];

					try {
						pattern2String = pattern2[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern2String = pattern2[0].split("\\]")[0];
					}

					pattern2POS = pattern2[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					pattern3String = pattern3[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and lex2.C1 like '"
							+ pattern2POS
							+ "%' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 1 && pattern2.length == 1
						&& pattern3.length == 2) {

					String pattern1String, pattern2String, pattern3String, pattern3POS;

					pattern1String = pattern1[0];
					pattern2String = pattern2[0];

					try {
						pattern3String = pattern3[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern3String = pattern3[0].split("\\]")[0];
					}

					pattern3POS = pattern3[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex4.w1 as w1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w2=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.L1='"
							+ pattern2String
							+ "' and t.w4=lex3.wID and lex3.L1='"
							+ pattern3String
							+ "' and lex3.C1 like '"
							+ pattern3POS
							+ "%' and t.w1=lex4.wID and lex4.C1 like '"
							+ searchPOSBeforeOrAfter + "%' group by lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length > 3) {

				System.out.println("Ignoring this pattern");
			}

		}

		// Sorted descending by summed frequency. Collections.sort is stable, so equal counts keep
		// the HashMap's iteration order, which is unspecified.
		Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns, false);

		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null)
			conn.close();

		return sortedMapDesc;

	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSqlString(String value) {
		// The value is placed inside single-quoted literals in the queries below. MySQL treats
		// backslash as an escape in such strings by default, so backslashes and quotes are both
		// doubled: a\b'c becomes a\\b''c. None of the characters the callers split on ('_', '[',
		// ']', '.', '*', space) are touched.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Returns a new LinkedHashMap whose iteration order is the sorted order, and leaves the input
	 * map unchanged. Every value must be non-null because compareTo is called on it. The values
	 * here come from getInt, so they never are.
	 */
	private static Map<String, Integer> sortByComparator(
			Map<String, Integer> unsortMap, final boolean order) { // sorts by value, ascending if order
																	// is true, descending otherwise

		List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(
				unsortMap.entrySet());

		// Sorting the list based on values
		Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> o1,
					Map.Entry<String, Integer> o2) {
				if (order) {
					return o1.getValue().compareTo(o2.getValue());
				} else {
					return o2.getValue().compareTo(o1.getValue()); // descending
																	// order.
				}
			}
		});

		// Maintaining insertion order with the help of LinkedHashMap
		Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
		// Re-inserting in list order is what fixes the order. A plain HashMap here would lose it.
		for (Map.Entry<String, Integer> entry : list) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}

		return sortedMap;

	}

	/**
	 * For each line of the query file, this runs readfile and appends a block to COCA.txt; a line
	 * readfile returns null for is skipped. The block holds a separator line, the query line, one
	 * row of rank, word and count per match in descending count order, and then a TOTAL line. An
	 * exception on any line ends the run, and only blocks already flushed remain in the file.
	 */
	public void readPatterns() throws FileNotFoundException, IOException,
			InstantiationException, ClassNotFoundException,
			IllegalAccessException, SQLException {

		// The input path is fixed, and the file is read one query per line using the platform
		// default charset.
		File file = new File("/home/user/Desktop/ngramtest/RelationResults.query");
		InputStream in = new FileInputStream(file);
		InputStreamReader reader1 = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(reader1);
		String fileData = new String();

		String fileName = new String("/home/user/Desktop/ngramtest/COCA.txt");
		// FileWriter without the append flag truncates COCA.txt, so each run replaces the previous
		// output.
		FileWriter fstream = new FileWriter(fileName);
		BufferedWriter out = new BufferedWriter(fstream);

		while ((fileData = br.readLine()) != null) {

			// Each call opens and closes its own database connection, one per input line.
			Map<String, Integer> sortedMapDesc = readfile(fileData);
			if (sortedMapDesc == null)
				continue;

			Set<String> keySet = sortedMapDesc.keySet(); // get keys from map
			int total = 0;

			Iterator<String> keyItr = keySet.iterator(); // use iterator to
															// traverse keys

			out.write("++++++++++++++++++++++++++++++++++++++++++\n");

			// An empty result writes the query line twice, the second time followed by "returned
			// zero results". The total stays 0, so no TOTAL line follows.
			if (sortedMapDesc.isEmpty()) {
				out.write(fileData + "\n");
				out.write(fileData + "returned zero results \n");
				out.flush();
			} else {

				out.write(fileData + "\n");

				// Ranks start at 1 and follow the descending count order of the map.
				int i = 1;
				String spaceString = " ";

				while (keyItr.hasNext()) {
					String key1 = keyItr.next();

					// The padding lines counts up in one column. spaceString starts as one space
					// and gains 40 minus the key length, so the key plus padding spans 41
					// characters: "house" (5) gets 36 spaces. Keys of 40 characters or more get
					// only the one space.
					for (int k = 0; k < (40 - key1.length()); k++)
						spaceString = spaceString + " ";
					// The total is the sum of the counts printed in this block.
					total += sortedMapDesc.get(key1);

					out.write(i + "        " + key1 + spaceString
							+ sortedMapDesc.get(key1) + "\n");

					i++;

					// The padding loop appends to spaceString, so without this reset each row's
					// padding would keep growing.
					spaceString = " "; // reset the value

				}

				out.flush();

			}

			// This is written after the ranked rows. It is skipped when the map is empty or every
			// count is zero.
			if (total > 0)
				out.write("             TOTAL    " + total + "\n");
		}

		out.close();
		br.close();

	}

	/**
	 * This uses the same line format as readfile, but each key pairs the target word with the word
	 * or words right after it, whose C1 must start with 'I'. Only a single token after '_' is
	 * searched. Keys look like "word next" or "word next next2".
	 */
	public static Map<String, Integer> searchPropositions(String fileData)
			throws InstantiationException, ClassNotFoundException,
			IllegalAccessException, SQLException {

		fileData = escapeSqlString(fileData);

		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		String dbName = "metaphor_repository";
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = DriverManager.getConnection(databaseURL.concat(dbName),
				databaseUser, databasePassword);// getting connection

		Statement stmt = conn.createStatement(); // get statement
		ResultSet resultSet = null; // ngram statement

		HashMap<String, Integer> totalNouns = new HashMap<String, Integer>(); // key -> summed frequency

		// There is no underscore count check here. A line without '_' makes index 1 throw
		// ArrayIndexOutOfBoundsException, and any text after a second '_' is ignored:
		// "After[ab]_x_y" searches only "x".
		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];

		// The direction and target tag are parsed exactly as in readfile. A head without '[' makes
		// index 1 throw.
		String searchBeforeOrAfter = before_underscore.split("\\[")[0];
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1]
				.split("\\]")[0].split("\\*")[0];
		String patterns[] = after_underscore.split(" ");

		if (searchBeforeOrAfter.equals("After")) {

			if (patterns.length == 0) {

				System.out.println("no patterns");
			}

			else if (patterns.length == 1) {
				String pattern1[] = patterns[0].split("\\.");

				if (pattern1.length == 1) {

					String pattern1String = pattern1[0];

					// The target at w2 is paired with w3, then the target at w3 is paired with w4.
					// The same two-word key found at both offsets is summed.
					String ngramQuery1 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery2 = "select lex2.w1 as w3,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w4=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					// These keys join three words (w2, w3, w4), so they only add onto a two-word
					// key above if a word itself contains a space.
					String ngramQuery3 = "select lex2.w1 as w2,lex3.w1 as prepo,lex4.w1 as prepo2, sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4  "
							+ "where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 like 'I%' "
							+ "and t.w4=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1 ";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w2").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					// Each ResultSet is closed before the statement runs the next query.
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w3").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w2").concat(" ")
								.concat(resultSet.getString("prepo"))
								.concat(" ").concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
				}

				else if (pattern1.length == 2) {
					String pattern1String, pattern1POS;
					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery2 = "select lex2.w1 as w3,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w4=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";

					String ngramQuery3 = "select lex2.w1 as w2,lex3.w1 as prepo,lex4.w1 as prepo2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 "
							+ "where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 like 'I%' and t.w4=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w2").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet.close();

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w3").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w2").concat(" ")
								.concat(resultSet.getString("prepo"))
								.concat(" ")
								.concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length > 1) {

				// This is reached for two or more tokens. No query runs, so the returned map is
				// empty.
				System.out.println("Ignoring this pattern");
			}

		}

		else if (searchBeforeOrAfter.equals("Before")) {

			if (patterns.length == 0) {

				System.out.println("no patterns");
			}

			else if (patterns.length == 1) {

				// Before handles only a single token here. With two or more tokens no branch runs
				// and an empty map is returned without a message.
				String pattern1[] = patterns[0].split("\\.");

				if (pattern1.length == 1) {
					String pattern1String = pattern1[0];

					// The lemma is at w4 of fourgrams_before. The queries pair the target at w1
					// with w2, the target at w2 with w3, and the target at w1 with w2 and w3.
					String ngramQuery1 = "select lex2.w1 as w1,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery3 = "select lex2.w1 as w1,lex3.w1 as prepo,lex4.w1 as prepo2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 "
							+ "where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 like 'I%' and  t.w3=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						// The first query fills the map with plain put, so it must run before the
						// two merging loops below.
						String key = resultSet.getString("w1").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w1").concat(" ")
								.concat(resultSet.getString("prepo"))
								.concat(" ")
								.concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2) {
					String pattern1String, pattern1POS;
					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex2.w1 as w1,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";
					String ngramQuery2 = "select lex2.w1 as w2,lex3.w1 as prepo,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 like 'I%' group by lex2.w1,lex3.w1";

					String ngramQuery3 = "select lex2.w1 as w1,lex3.w1 as prepo,lex4.w1 as prepo2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 "
							+ "where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 like 'I%' and  t.w3=lex4.wID and lex4.C1 like 'I%' group by lex2.w1,lex3.w1,lex4.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2").concat(" ")
								.concat(resultSet.getString("prepo"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();
					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w1").concat(" ")
								.concat(resultSet.getString("prepo"))
								.concat(" ")
								.concat(resultSet.getString("prepo2"));
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();

				}

				else if (patterns.length > 1) {

					System.out.println("Ignoring this pattern");
				}

			}

		}

		Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns, false);

		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null)
			conn.close();

		return sortedMapDesc;

	}

	/**
	 * This uses the same line format as readfile, but each key is the target word, '_' and its C1
	 * value. The two free positions other than the target must have a C1 not starting with 'I'.
	 * Only a single token after '_' is searched.
	 */
	public static Map<String, Integer> searchNoPropositions(String fileData)
			throws InstantiationException, ClassNotFoundException,
			IllegalAccessException, SQLException {

		fileData = escapeSqlString(fileData);

		String databaseURL = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/";
		String databaseUser = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
		String databasePassword = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		String dbName = "metaphor_repository";
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = DriverManager.getConnection(databaseURL.concat(dbName),
				databaseUser, databasePassword);// getting connection

		Statement stmt = conn.createStatement(); // get statement
		ResultSet resultSet = null; // ngram statement

		HashMap<String, Integer> totalNouns = new HashMap<String, Integer>(); // key -> summed frequency

		String before_underscore = fileData.split("_")[0];
		String after_underscore = fileData.split("_")[1];

		String searchBeforeOrAfter = before_underscore.split("\\[")[0];
		// The parsing matches searchPropositions. A missing '_' or '[' throws
		// ArrayIndexOutOfBoundsException.
		String searchPOSBeforeOrAfter = before_underscore.split("\\[")[1]
				.split("\\]")[0].split("\\*")[0];
		String patterns[] = after_underscore.split(" ");

		if (searchBeforeOrAfter.equals("After")) {

			if (patterns.length == 0) {

				System.out.println("no patterns");
			}

			else if (patterns.length == 1) {
				String pattern1[] = patterns[0].split("\\.");

				if (pattern1.length == 1) {

					String pattern1String = pattern1[0];

					// The target is taken from w2, w3 and w4 in turn, with the other two positions
					// excluded by the 'I%' test. The same word under different C1 values forms
					// separate keys that are never summed together.
					String ngramQuery1 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					String ngramQuery2 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";

					String ngramQuery3 = "select lex2.w1 as w4,lex2.C1 as C4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w4=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						// The key is built with '_' between the word and its C1, e.g. "house" plus
						// "_" plus the C1 text.
						String key = resultSet.getString("w2") + "_"
								+ resultSet.getString("C2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w3") + "_"
								+ resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w4") + "_"
								+ resultSet.getString("C4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2) {
					String pattern1String, pattern1POS;
					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					String ngramQuery1 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w3=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";
					String ngramQuery2 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w4=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";

					String ngramQuery3 = "select lex2.w1 as w4,lex2.C1 as C4,sum(t.freq) as freq from fourgrams t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w1=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' and t.w4=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w2") + "_"
								+ resultSet.getString("C2");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w3") + "_"
								+ resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w4") + "_"
								+ resultSet.getString("C4");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

			}

			else if (patterns.length > 1) {

				System.out.println("Ignoring this pattern");
			}

		}

		else if (searchBeforeOrAfter.equals("Before")) {

			if (patterns.length == 0) {

				System.out.println("no patterns");
			}

			else if (patterns.length == 1) {

				String pattern1[] = patterns[0].split("\\.");

				if (pattern1.length == 1) {
					String pattern1String = pattern1[0];

					// This mirrors the After case: the lemma is at w4 of fourgrams_before, the
					// target is taken from w1, w2 and w3, and the remaining two positions must not
					// have C1 starting with 'I'.
					String ngramQuery1 = "select lex2.w1 as w1,lex2.C1 as C1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";

					String ngramQuery3 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w2=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1") + "_"
								+ resultSet.getString("C1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2") + "_"
								+ resultSet.getString("C2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w3") + "_"
								+ resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

				}

				else if (pattern1.length == 2) {
					String pattern1String, pattern1POS;
					try {
						pattern1String = pattern1[0].split("\\]")[0]
								.split("\\[")[1];
					} catch (ArrayIndexOutOfBoundsException e) {
						pattern1String = pattern1[0].split("\\]")[0];
					}
					pattern1POS = pattern1[1].split("\\]")[0].split("\\[")[1]
							.split("\\*")[0];

					// The lemma's own C1 must also start with pattern1POS. Apart from that, the
					// positions and exclusions match the bare-lemma queries above.
					String ngramQuery1 = "select lex2.w1 as w1,lex2.C1 as C1,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' "
							+ " and t.w1=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w2=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery2 = "select lex2.w1 as w2,lex2.C1 as C2,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' "
							+ " and t.w2=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w3=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1 ";
					String ngramQuery3 = "select lex2.w1 as w3,lex2.C1 as C3,sum(t.freq) as freq from fourgrams_before t,lex as lex1,lex as lex2,lex as lex3,lex as lex4 where t.w4=lex1.wID and lex1.L1='"
							+ pattern1String
							+ "' and lex1.c1 like '"
							+ pattern1POS
							+ "%' "
							+ " and t.w3=lex2.wID and lex2.C1 like '"
							+ searchPOSBeforeOrAfter
							+ "%' and t.w1=lex3.wID and lex3.C1 not like 'I%' and t.w2=lex4.wID and lex4.C1 not like 'I%' group by lex2.w1";

					resultSet = stmt.executeQuery(ngramQuery1);

					while (resultSet.next()) {
						String key = resultSet.getString("w1") + "_"
								+ resultSet.getString("C1");
						Integer freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery2);

					while (resultSet.next()) {
						String key = resultSet.getString("w2") + "_"
								+ resultSet.getString("C2");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}

					resultSet = stmt.executeQuery(ngramQuery3);

					while (resultSet.next()) {
						String key = resultSet.getString("w3") + "_"
								+ resultSet.getString("C3");
						Integer freq = totalNouns.get(key);
						if (freq != null)
							freq = freq + resultSet.getInt("freq");
						else
							freq = resultSet.getInt("freq");
						totalNouns.put(key, freq);
					}
					resultSet.close();

				}

				else if (patterns.length > 1) {

					System.out.println("Ignoring this pattern");
				}

			}

		}

		Map<String, Integer> sortedMapDesc = sortByComparator(totalNouns, false);

		if (resultSet != null) {
			resultSet.close();
		}
		if (conn != null)
			conn.close();

		return sortedMapDesc;

	}

}
