package edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupSentences {

	/**
	 * Parses the HTML. Text of each table without the "settings" class goes to output\test.txt,
	 * with a blank line between tables. Text of each "test"-class element goes to output\bold.txt,
	 * separated by tabs.
	 */
	public static void fetchSentences(String htm) {
		StringBuilder sb = new StringBuilder();
		Document doc = Jsoup.parse(htm);
		Elements es = doc.getElementsByTag("table");
		Elements ps = doc.getElementsByClass("test");
		StringBuffer sbf = new StringBuffer();
		for (Element e : es) { // or .select for Element list
			String pattern = "";
			if (!e.hasClass("settings")) {
				// <P CLASS=test>phrase</P>
				String sentence = e.text(); // can get .html() for pattern
				// find pattern of <P
				// CLASS=test><B>被不断动摇</B></P>
				// sentence to whole phrase
				sb.append(sentence + "\n");
				sb.append("\n");
			} else if (e.hasClass("test")) {
			}
		}
		// Both paths are relative to the working directory and use a backslash separator.
		File output = new File("output\\test.txt");
		File outputBoldOnly = new File("output\\bold.txt");
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(output));
			BufferedWriter bw2 = new BufferedWriter(new FileWriter(
					outputBoldOnly));
			// write files
			for (Element e : ps) {
				String sentence = e.text(); // can get .html() for pattern
				// No newline is added, so bold.txt is one tab-separated line ending in a tab.
				sbf.append(sentence + "\t");
			}
			bw.write(sb.toString());
			bw.flush();
			bw.close();
			bw2.write(sbf.toString());
			bw2.flush();
			bw2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
