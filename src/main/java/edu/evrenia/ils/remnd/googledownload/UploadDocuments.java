package edu.evrenia.ils.remnd.googledownload;

import com.mysql.jdbc.exceptions.MySQLIntegrityConstraintViolationException;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UploadDocuments {

	private static final String dataurl = "jdbc:mysql://" + Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	private static final String user = Settings.getValue("db_user");
	private static final String password = Settings.getValue("db_password");
	private Connection con = null;

	private String collection_date;
	private String domain;
	private String language;
	private String document_table;
	private String query_table;
	private String document_insert_table;
	private String parameters;
	private String source = "Google";
	private String genre = null;

	public static void main(String[] args) throws Exception {
	}
	
	/**
	 * The directory name holds the query and its parameters split by "_"; for example "storm_2_5"
	 * gives query "storm", middle term "2" and engine id "5".
	 */
	public void process(String loc, String genre, String lang, String date) throws Exception {
		System.out.println(loc);
		File cur_query = new File(loc);
		
		DbUtil db = new DbUtil();

		// separates the directory name into the query and its parameter terms
		String full_name = cur_query.getName();
		StringTokenizer st = new StringTokenizer(full_name, "_");
		String query = st.nextToken();
		// A name with no "_" throws here, because the middle term is required.
		String middle_term = st.nextToken();
		String last_term = null;
		try {
			last_term = st.nextToken();
		} catch (Exception e) {
			// the last term is optional
		}
		int docs_retrieved = cur_query.listFiles().length;

		con = db.getConnection();
		this.genre = genre;
		NodeForQuery temp = new NodeForQuery();
		temp.count = docs_retrieved;
		temp.query = query;

		// Ends the program if the query is not already in the query table.
		int query_id = getQueryID(query.toLowerCase());

		if (query_id == -1) {
			System.out.println("Invalid query " + query);
			System.exit(1);
		}

		collection_date = date;

		// Ends the program unless the language passed in matches the configured "language"
		// setting.
		if (lang.equalsIgnoreCase(Settings.getValue("language"))) {
			
		} else {
			System.out.println("ERROR!!!!!");
			System.out.println("Language for Google Download does not match CONFIG File in REMND:");
			System.out.println("CONFIG: \t" + language);
			System.out.println("PROGRAM:\t" + lang);
			System.exit(1);
		}

		String para;
		// With only two name parts, parameters reads like "Russian, null, Search Engine ID=null".
		if (last_term == null) {
			para = parameters + ", null, Search Engine ID=" + last_term;
		} else
			para = parameters + ", " + middle_term + ", Search Engine ID=" + last_term;

		processDocs(para, query_id, cur_query);

		con.close();

	}

	// reads the title and url of every file in the query directory
	// and uploads it as a document to the database
	public void processDocs(String parameters, int query_id, File directory) throws Exception {
		File[] docs = directory.listFiles();
		if (docs == null)
			return;
		if (docs.length == 0)
			return;
		for (File docum : docs) {
			try (BufferedReader br = new BufferedReader(new FileReader(docum))) {
				NodeForDocument theDoc = new NodeForDocument();
				// Length is the file size in bytes, cast to int.
				theDoc.length = (int) docum.length();
				theDoc.parameters = parameters;
				theDoc.path = docum.getPath();
				theDoc.query_id = query_id;
				theDoc.title = br.readLine();
				theDoc.url = br.readLine();
				uploadDoc(theDoc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty table gives a SQL NULL max, which getInt reads as 0, so only a negative id stops
	 * the program.
	 */
	private synchronized int getCurrentMaxID() throws SQLException {
		int id = -1;
		String instruction = "select max(document_id) as max from " + document_table;
		PreparedStatement pst = con.prepareStatement(instruction);
		ResultSet rs = pst.executeQuery();
		if (rs.next())
			id = rs.getInt("max");
		rs.close();
		pst.close();
		if (id < 0) {
			System.out.println("getDocumentId failed from getDocumentID() in upload_Docs.java");
			System.exit(1);
		}
		return id;
	}

	public synchronized void uploadDoc(NodeForDocument doc) throws SQLException {

		try {
			// The max id before and after the insert shows whether a row was added; the new max is
			// taken as the new document's id.
			int document_id = getCurrentMaxID();
			String ins = "insert into " + document_table
					+ "(query_id, parameters, length, source, url, content, Title, domain, genre)"
					+ " values(?,?,?,?,?,?,?,?,?)";
			PreparedStatement pstmt = con.prepareStatement(ins);
			String path = doc.path;
			String newp = "";
			// Turns backslashes into forward slashes so stored paths look the same on every
			// platform.
			char[] paths = path.toCharArray();
			for (int i = 0; i < paths.length; i++) {
				if (paths[i] == '\\') {
					newp += "/";
				} else {
					newp += paths[i];
				}
			}
			pstmt.setInt(1, doc.query_id);
			pstmt.setString(2, doc.parameters);
			pstmt.setInt(3, doc.length);
			pstmt.setString(4, source);
			pstmt.setString(5, doc.url);
			pstmt.setString(6, newp);
			pstmt.setString(7, doc.title);
			pstmt.setString(8, domain);
			pstmt.setString(9, genre);
			pstmt.executeUpdate();
			pstmt.close();

			int new_inserted_document_id = getCurrentMaxID();

			if (new_inserted_document_id <= document_id) {
				System.out.println("Document not inserted");
				return;
			}

			// records the insertion date of the new document
			ins = "insert into " + document_insert_table + "(document_id, date_inserted) values(?,?)";
			pstmt = con.prepareStatement(ins);
			pstmt.setInt(1, new_inserted_document_id);
			java.sql.Date sqlDate = java.sql.Date
					.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			pstmt.setDate(2, sqlDate);
			pstmt.executeUpdate();

			pstmt.close();
			System.out.println(newp);
		} catch (MySQLIntegrityConstraintViolationException ex) {
			System.out.println("Exception: Document not inserted");
			Logger.getLogger(UploadDocuments.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Returns -1 when no row matches or the query fails; if several rows match, the last one read
	 * wins.
	 */
	public int getQueryID(String query) {
		int query_id = -1;
		try {
			con.createStatement();
			PreparedStatement pst = con
					.prepareStatement("select query_id from " + query_table + " where query = ?");
			pst.setString(1, query);
			ResultSet rs = pst.executeQuery();
			while (rs.next()) {
				query_id = rs.getInt(1);
			}
			rs.close();
			pst.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return query_id;
	}

	private static String capitalize(String line) {
		// An empty string throws, because charAt(0) needs at least one character.
		return Character.toUpperCase(line.charAt(0)) + line.substring(1);
	}

	private void setUpInsertionTable() {
		// The "democracy" and "case" domains get their own tables, for example
		// document_spanish_democracy; otherwise non-English languages use _v2 tables such as
		// document_russian_v2.
		if (domain.equals("democracy") || domain.equals("case")) {
			document_table = "document_" + language + "_" + domain;
			document_insert_table = "document_" + language + "_" + domain + "_insert";
			query_table = "query_" + language + "_" + domain;
		} else {
			switch (language) {
			case "english":
				document_table = "document";
				document_insert_table = "document_" + language + "_insert";
				query_table = "query";
				break;
			case "spanish":
				document_table = "document_" + language + "_v2";
				document_insert_table = "document_" + language + "_v2_insert";
				query_table = "query_" + language + "_v2";
				break;
			case "russian":
				document_table = "document_" + language + "_v2";
				document_insert_table = "document_" + language + "_v2_insert";
				query_table = "query_" + language + "_v2";
				break;
			case "farsi":
				document_table = "document_" + language + "_v2";
				document_insert_table = "document_" + language + "_v2_insert";
				query_table = "query_" + language + "_v2";
				break;
			default:
				System.out.println(
						"Bad language passed into construtor of edu.evrenia.ils.remnd.googledownload.upload_Docs");
				System.exit(1);
				break;
			}
		}

	}

	/**
	 * Table names depend on the configured domain and language, so both settings must be present
	 * before construction.
	 */
	public UploadDocuments() {
		domain = Settings.getValue("domain");
		language = Settings.getValue("language");
		parameters = capitalize(language);
		setUpInsertionTable();
	}

}
