/*
 * Cleans up a download directory and rewrites a message log. The constructor records the directory
 * and copies UrlDownloader's log map into the static logMap. deleteEmptyFiles removes small files
 * and then calls filterLogContent, which writes every logMap entry to Message.log. Because logMap
 * is static, filterLogContent writes whatever map the most recent constructor stored. Called
 * before any construction, it writes the initial empty map.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.tools;

import edu.evrenia.ils.remnd.balancedcorpus.russian.downloader.UrlDownloader;
import edu.evrenia.ils.remnd.balancedcorpus.russian.util.Input;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterLog {
	private File f = null;
	private static HashMap<String, String> logMap = new HashMap<String, String>();
	private Calendar calendar = Calendar.getInstance();
	private Date date = new Date();
	private static String time = "";
	private SimpleDateFormat sdf = null;

	public FilterLog(String path) {
		f = new File(path);
		calendar.setTime(date);
		date = calendar.getTime();
		sdf = new SimpleDateFormat("MM-dd");
		time = sdf.format(date);
		logMap = UrlDownloader.getLogMap();
	}

	public void deleteEmptyFiles() {
		try {
			List<File> files = Input.getFileListing(f);
			// Delete small files
			for (File file : files) {
				// Only regular files under 3 × 1024 = 3072 bytes are deleted; directories are
				// skipped by isFile. A 3071-byte file goes and a 3072-byte file stays.
				if (file.isFile() && file.length() < 3 * 1024) {
					file.delete();
				}
			}
			// This runs only if the listing and deletions did not throw, because any exception
			// skips to the empty catch.
			filterLogContent();
		} catch (Exception e) {
		}
	}

	public static void filterLogContent() {
		StringBuilder sb = new StringBuilder();
		try {
			File log = new File(
					"./output/russian_input/complex/gov_test/Message.log");
			// FileOutputStream is opened without an append flag, so each call truncates
			// Message.log.
			OutputStream os = new FileOutputStream(log);
			OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
			try (BufferedWriter bw = new BufferedWriter(osw)) {
				Iterator it = logMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> logPair = (Map.Entry<String, String>) it
							.next();
					// Each key is followed by a newline, but no separator is added after the
					// value. Entries stay on separate lines only if the values end with their own
					// line breaks.
					sb.append(logPair.getKey()).append("\n")
							.append(logPair.getValue());
				}
				bw.write(new String(sb.toString().getBytes("UTF-8"), "UTF-8"));
				bw.flush();
				bw.close();
			}
			os.close();
			sb.delete(0, sb.length() - 1);
		} catch (Exception e) {
		}
	}
}
