package edu.evrenia.ils.remnd.balancedcorpus.russian.downloader;

import edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus.RuRelation;
import edu.evrenia.ils.remnd.balancedcorpus.russian.tools.FilterLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds corpus search URLs from word relations, saves each result table under
 * ./download/<words>/<left|right>/ and records the path and query in the logs.
 */
public class UrlDownloader {

	private HashMap<HashMap<RuRelation, RuRelation>, String> inputMap = new HashMap<HashMap<RuRelation, RuRelation>, String>();
	private String pathLog = null;
	/**
	 * This is static, so it is shared by all instances. Each key keeps only the last query logged
	 * under that path.
	 */
	private static HashMap<String, String> logMap = new HashMap<String, String>();
	/**
	 * Maps each download path to its query line; a repeated path keeps only its latest query.
	 */
	private HashMap<String, String> pathQuery = new HashMap<String, String>();

	public UrlDownloader(HashMap<HashMap<RuRelation, RuRelation>, String> inputmap) {
		this.inputMap = inputmap;
	}

	/**
	 * Each input entry pairs one relation map with the log path its query is recorded under.
	 */
	public void buildURL() throws InterruptedException {
		@SuppressWarnings("rawtypes")
		Iterator it = inputMap.entrySet().iterator();
		HashMap<RuRelation, RuRelation> wordMap = new HashMap<RuRelation, RuRelation>();
		while (it.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = (Map.Entry) it.next();
			wordMap = (HashMap<RuRelation, RuRelation>) pairs.getKey();
			// This must be set before downloadXML runs, because logStatus files the query under
			// the current pathLog.
			pathLog = (String) pairs.getValue();
			downloadXML(wordMap);
		}
		// This runs once, after every download, so the file gets one batch per call. pathQuery is
		// never cleared, so a second call writes earlier entries again.
		writePathQuery();
		// delete the downloaded files that are empty
		FilterLog fl = new FilterLog("download");
		fl.deleteEmptyFiles();
	}

	/**
	 * Appends every recorded path and query to ./log/path-query. The ./log directory must already
	 * exist. Otherwise the IOException is printed and nothing is written.
	 */
	public void writePathQuery() {
		StringBuilder sb = new StringBuilder();
		@SuppressWarnings("rawtypes")
		Iterator it = pathQuery.entrySet().iterator();
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File("./log/path-query"), true));// append
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry) it.next();
				// There is no separator between records; each query already ends in "\n". For
				// example, one record is "./download/2/left/ab.xml\t[ab*].[A]_[S cd]\n".
				sb.append(pairs.getKey() + "\t" + pairs.getValue());
			}
			bw.write(sb.toString());
			bw.flush();
			bw.close();
			sb.delete(0, sb.length() - 1);
		} catch (IOException e) {
			System.out.println(e);

		}
	}

	/**
	 * Builds the same paths and log lines as downloadXML, but the URL always uses "*" words and
	 * "A" grammar at both ends. The stem words are used only for the middle positions.
	 */
	public void downloadXMLNew(HashMap<RuRelation, RuRelation> wordmap) {
		RuRelation oriRelation = null, stemRelation = null;
		// As in downloadXML, the last key and value iterated are used. Here an empty map causes a
		// NullPointerException inside the try block, and it is dropped without output.
		for (RuRelation oriR : wordmap.keySet()) {
			oriRelation = oriR;
		}

		for (RuRelation stemR : wordmap.values()) {
			stemRelation = stemR;
		}

		String path = "";
		String query = "";

		// lWord is always "*" here, so its length is 1 and only the right/ folders are used.
		String lWord = "*", rWord = "*";
		String lGramm = "A", rGramm = "A";

		try {
			StringBuilder sb = new StringBuilder();
			if (oriRelation.getMWord().isEmpty()) { // two-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + rWord);
				sb.append("&gramm2=" + rGramm);
				sb.append("&sem2=&sem-mod2=sem&sem-mod2=sem2&flags2=&m2=&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				// folder separated by query length [2], position of many searched word (left
				// or right)
				if (lWord.length() > 1) {
					path = "./download/2/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getRGramm() + " " + oriRelation.getRWord() + "]\n";

				} else {
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getRWord() + "].[" + oriRelation.getRGramm() + "]\n";
					path = "./download/2/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
				}

			} else if (!oriRelation.getMWord().isEmpty() && oriRelation.getM2Word().isEmpty()) { // three-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + stemRelation.getMWord());
				sb.append("&gramm2=" + stemRelation.getMGramm());
				sb.append("&sem2=&flags2=&sem-mod3=sem&sem-mod3=sem2&parent3=0&level3=0&min3=1&max3=4");
				sb.append("&lex3=" + rWord);
				sb.append("&gramm3=" + rGramm);
				sb.append("&sem3=&flags3=&sem-mod2=sem&sem-mod2=sem2&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				if (lWord.length() > 1) {
					path = "./download/3/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getRGramm()
							+ " " + oriRelation.getRWord() + "]\n";
				} else {
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getRWord()
							+ "].[" + oriRelation.getRGramm() + "]\n";
					path = "./download/3/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
				}

			} else if (oriRelation.getM3Word().isEmpty() && !oriRelation.getM2Word().isEmpty()) { // four-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + stemRelation.getMWord());
				sb.append("&gramm2=" + stemRelation.getMGramm());
				sb.append("&sem2=&flags2=&sem-mod3=sem&sem-mod3=sem2&parent3=0&level3=0&min3=1&max3=4");
				sb.append("&lex3=" + stemRelation.getM2Word());
				sb.append("&gramm3=" + stemRelation.getM2Gramm());
				sb.append("&sem3=&flags3=&sem-mod3=sem&sem-mod3=sem2&parent4=0&level4=0&min4=1&max4=4");
				sb.append("&lex4=" + rWord);
				sb.append("&gramm4=" + rGramm);
				sb.append("&sem4=&flags4=&sem-mod2=sem&sem-mod2=sem2&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				if (lWord.length() > 1) {
					path = "./download/4/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getRGramm() + " "
							+ oriRelation.getRWord() + "]\n";
				} else {
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getRWord() + "]."
							+ "[" + oriRelation.getRGramm() + "]\n";
					path = "./download/4/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
				}

			} else if (!oriRelation.getM3Word().isEmpty()) { // five-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + stemRelation.getMWord());
				sb.append("&gramm2=" + stemRelation.getMGramm());
				sb.append("&sem2=&flags2=&sem-mod3=sem&sem-mod3=sem2&parent3=0&level3=0&min3=1&max3=4");
				sb.append("&lex3=" + stemRelation.getM2Word());
				sb.append("&gramm3=" + stemRelation.getM2Gramm());
				sb.append("&sem3=&flags3=&sem-mod3=sem&sem-mod3=sem2&parent4=0&level4=0&min4=1&max4=4");
				sb.append("&lex4=" + stemRelation.getM3Word());
				sb.append("&gramm4=" + stemRelation.getM3Gramm());
				sb.append("&lex5=" + rWord);
				sb.append("&gramm5=" + rGramm);
				sb.append("&sem5=&flags5=&sem-mod2=sem&sem-mod2=sem2&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				if (lWord.length() > 1) {
					path = "./download/5/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getM3Gramm() + " "
							+ oriRelation.getM3Word() + "]_[" + oriRelation.getRGramm() + " " + oriRelation.getRWord()
							+ "]\n";
				} else {
					path = "./download/5/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getM3Gramm() + " "
							+ oriRelation.getM3Word() + "]_" + "[" + oriRelation.getRWord() + "]." + "["
							+ oriRelation.getRGramm() + "]\n";
				}
			}

			/* save download query and path */
			logStatus(path, query);

			File filePath = new File(path);
			if (!filePath.exists() && !filePath.getName().contains("»")) { // skip file names containing "»"
				URL XML = new URL(sb.toString().replace("http://search.ruscorpora.ru", edu.evrenia.ils.remnd.util.Settings.getValue("ruscorpora_url")));
				ReadableByteChannel rbc = Channels.newChannel(XML.openStream());
				FileOutputStream fos = new FileOutputStream(path);
				fos.getChannel().transferFrom(rbc, 0, 1 << 24);// read at most 16 MiB
				System.out.println("Downloading table " + query + "Size: " + fos.getChannel().size());
				rbc.close();
				fos.close();
				sb.delete(0, sb.length() - 1);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * The map should hold one entry: the key is the original relation, used for the file path and
	 * the logged query, and the value is the stem relation, used in the URL. If the map holds
	 * several entries, the last ones iterated are used, and HashMap order is unspecified. An empty
	 * map leaves stemRelation null, and that NullPointerException is thrown before the try block.
	 */
	public void downloadXML(HashMap<RuRelation, RuRelation> wordmap) {
		RuRelation oriRelation = null, stemRelation = null;
		for (RuRelation oriR : wordmap.keySet()) {
			oriRelation = oriR;
		}

		for (RuRelation stemR : wordmap.values()) {
			stemRelation = stemR;
		}

		String path = "";
		String query = "";

		// A stem without "*" gets one appended, so "ab" becomes "ab*" and an empty stem becomes
		// the bare "*".
		String lWord = stemRelation.getLWord();
		if (!lWord.contains("*")) {
			lWord = lWord + "*";
		}
		String rWord = stemRelation.getRWord();
		if (!rWord.contains("*")) {
			rWord = rWord + "*";
		}

		String lGramm = stemRelation.getLGramm();
		String rGramm = stemRelation.getRGramm();

		try {
			StringBuilder sb = new StringBuilder();
			// The query length comes from which middle words of the original relation are filled.
			// If MWord is empty, the query has two words whatever M2Word holds.
			if (oriRelation.getMWord().isEmpty()) { // two-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + rWord);
				sb.append("&gramm2=" + rGramm);
				sb.append("&sem2=&sem-mod2=sem&sem-mod2=sem2&flags2=&m2=&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				// folder separated by query length [2], position of many searched word (left
				// or right)
				if (lWord.length() > 1) {
					// Stars are removed from the file name, so "ab*" is saved as ab.xml. Two
					// relations with the same word in the same folder share one file.
					path = "./download/2/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getRGramm() + " " + oriRelation.getRWord() + "]\n";

				} else {
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getRWord() + "].[" + oriRelation.getRGramm() + "]\n";
					path = "./download/2/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
				}

			} else if (!oriRelation.getMWord().isEmpty() && oriRelation.getM2Word().isEmpty()) { // three-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + stemRelation.getMWord());
				sb.append("&gramm2=" + stemRelation.getMGramm());
				sb.append("&sem2=&flags2=&sem-mod3=sem&sem-mod3=sem2&parent3=0&level3=0&min3=1&max3=4");
				sb.append("&lex3=" + rWord);
				sb.append("&gramm3=" + rGramm);
				sb.append("&sem3=&flags3=&sem-mod2=sem&sem-mod2=sem2&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				// A length above 1 means the stem supplied a left word beyond the bare "*". The
				// file is then named after the original left word under left/, otherwise after the
				// original right word under right/.
				if (lWord.length() > 1) {
					path = "./download/3/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getRGramm()
							+ " " + oriRelation.getRWord() + "]\n";
				} else {
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getRWord()
							+ "].[" + oriRelation.getRGramm() + "]\n";
					path = "./download/3/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
				}

			} else if (oriRelation.getM3Word().isEmpty() && !oriRelation.getM2Word().isEmpty()) { // four-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + stemRelation.getMWord());
				sb.append("&gramm2=" + stemRelation.getMGramm());
				sb.append("&sem2=&flags2=&sem-mod3=sem&sem-mod3=sem2&parent3=0&level3=0&min3=1&max3=4");
				sb.append("&lex3=" + stemRelation.getM2Word());
				sb.append("&gramm3=" + stemRelation.getM2Gramm());
				sb.append("&sem3=&flags3=&sem-mod3=sem&sem-mod3=sem2&parent4=0&level4=0&min4=1&max4=4");
				sb.append("&lex4=" + rWord);
				sb.append("&gramm4=" + rGramm);
				sb.append("&sem4=&flags4=&sem-mod2=sem&sem-mod2=sem2&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				if (lWord.length() > 1) {
					path = "./download/4/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getRGramm() + " "
							+ oriRelation.getRWord() + "]\n";
				} else {
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getRWord() + "]."
							+ "[" + oriRelation.getRGramm() + "]\n";
					path = "./download/4/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
				}

			} else if (!oriRelation.getM3Word().isEmpty()) { // five-word query
				sb.append(
						"http://search.ruscorpora.ru/download-xml.xml?env=alpha&mycorp=&mysent=&mysize=&mysentsize=&text=lexgramm&mode=main&sort=gr_tagging&lang=ru&nodia=1&parent1=0&level1=0");
				sb.append("&lex1=" + lWord);
				sb.append("&gramm1=" + lGramm);
				sb.append("&sem1=&sem-mod1=sem&sem-mod1=sem2&flags1=&m1=&parent2=0&level2=0&min2=1&max2=4");
				sb.append("&lex2=" + stemRelation.getMWord());
				sb.append("&gramm2=" + stemRelation.getMGramm());
				sb.append("&sem2=&flags2=&sem-mod3=sem&sem-mod3=sem2&parent3=0&level3=0&min3=1&max3=4");
				sb.append("&lex3=" + stemRelation.getM2Word());
				sb.append("&gramm3=" + stemRelation.getM2Gramm());
				sb.append("&sem3=&flags3=&sem-mod3=sem&sem-mod3=sem2&parent4=0&level4=0&min4=1&max4=4");
				sb.append("&lex4=" + stemRelation.getM3Word());
				sb.append("&gramm4=" + stemRelation.getM3Gramm());
				sb.append("&lex5=" + rWord);
				sb.append("&gramm5=" + rGramm);
				sb.append("&sem5=&flags5=&sem-mod2=sem&sem-mod2=sem2&p=0&dpp=1000&spd=10&spp=1000&out=kwic&dl=excel");

				if (lWord.length() > 1) {
					path = "./download/5/left/" + oriRelation.getLWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLWord() + "].[" + oriRelation.getLGramm() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getM3Gramm() + " "
							+ oriRelation.getM3Word() + "]_[" + oriRelation.getRGramm() + " " + oriRelation.getRWord()
							+ "]\n";
				} else {
					path = "./download/5/right/" + oriRelation.getRWord().replace("*", "") + ".xml";
					query = "[" + oriRelation.getLGramm() + " " + oriRelation.getLWord() + "]_["
							+ oriRelation.getMGramm() + " " + oriRelation.getMWord() + "]_[" + oriRelation.getM2Gramm()
							+ " " + oriRelation.getM2Word() + "]_[" + oriRelation.getM3Gramm() + " "
							+ oriRelation.getM3Word() + "]_" + "[" + oriRelation.getRWord() + "]." + "["
							+ oriRelation.getRGramm() + "]\n";
				}
			}

			/* save download query and path */
			logStatus(path, query);

			// The path is logged before this check, so skipped and already-downloaded tables still
			// appear in both logs. An existing file is never fetched again, which makes reruns
			// resume rather than overwrite.
			File filePath = new File(path);
			if (!filePath.exists() && !filePath.getName().contains("»")) { // skip file names containing "»"
				URL XML = new URL(sb.toString().replace("http://search.ruscorpora.ru", edu.evrenia.ils.remnd.util.Settings.getValue("ruscorpora_url")));
				ReadableByteChannel rbc = Channels.newChannel(XML.openStream());
				FileOutputStream fos = new FileOutputStream(path);
				// The limit is 1 << 24 = 16,777,216 bytes. A longer response is cut off at that
				// size without any message.
				fos.getChannel().transferFrom(rbc, 0, 1 << 24);// read at most 16 MiB
				System.out.println("Downloading table " + query + "Size: " + fos.getChannel().size());
				rbc.close();
				fos.close();
				sb.delete(0, sb.length() - 1);
			}
		} catch (IllegalArgumentException e) {
			// Only this exception is reported. Any other failure, such as a MalformedURLException,
			// a network IOException or a NullPointerException from the relations, is dropped, and
			// the method returns normally.
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * Records the download path with its query, and the query under the
	 * current log path.
	 */
	public void logStatus(String filePath, String queryInfo) {
		// Both puts overwrite any earlier value under the same key.
		pathQuery.put(filePath, queryInfo);
		logMap.put(pathLog, queryInfo);

	}

	/**
	 * This returns the shared static map itself, so changes made by the caller affect every
	 * instance.
	 */
	public static HashMap<String, String> getLogMap() {
		return logMap;
	}
}
