/*
 * Loads one language's downloaded search results into storage, one input subdirectory at a time:
 * queries are uploaded first, then documents, then passages. The constructor checks the requested
 * language against the configured one and exits the process on a mismatch, then builds only that
 * language's passage extractor. For English, passages go through UploadPassages.run. For Spanish,
 * Russian and Farsi, the subdirectory's output folder is cleared, the extractor writes passages
 * into it, and those passages are then inserted. Each passage step is wrapped in connect and
 * closeConnection.
 */
package edu.evrenia.ils.remnd.googledownload;

import edu.evrenia.ils.remnd.passage.FarsiSearchEnginePassageExtractor;
import edu.evrenia.ils.remnd.passage.RussianSearchEnginePassageExtractor;
import edu.evrenia.ils.remnd.passage.SpanishSearchEnginePassageExtractor;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProcessDownloads {

	private String lang;
	private String domain;
	private String google_base_dir;

	private SpanishSearchEnginePassageExtractor sp;
	private FarsiSearchEnginePassageExtractor fp;
	private RussianSearchEnginePassageExtractor rp;

	private UploadQueries queries;
	private UploadDocuments documents;
	private UploadPassages passages;
	
	public static void main(String[] args) throws Exception {
		// The two-argument constructor prefixes the domain with an underscore, giving paths that
		// end in google_download_output_russian_GOVERNANCE2.
		ProcessDownloads run = new ProcessDownloads("russian", "GOVERNANCE2");
		String start_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		File dir = new File("/media/administrator/ResearchStorage/GoogleDownloadData/Input/google_download_output_russian_GOVERNANCE2");

		// Clears the whole output tree for this language and domain before any subdirectory is
		// processed.
		run.emptyOutputFolder();

		// Only each entry's name is used; process rebuilds the full path from the configured base
		// directory, not from this hard-coded one.
		for (File file : dir.listFiles()) {
			run.process(file.getName(), "russian", "OTHER", start_date);

		}

	}

	private void emptyOutputFolder() {
		passages.deleteExtractedPassages(google_base_dir + "Output/google_download_output_" + lang + domain);
	}

	private boolean checkIfDirectoryExists(String dir) {
		File cur_query = new File(dir);
		// validate file system
		if (cur_query.listFiles() == null) {
			System.out.println("NOT FOUND: " + dir);
			System.out.println("RETURNING FROM  processOutput");
			return false;
		}
		return true;
	}

	public void process(String sub_dir, String lang, String genre, String start_date) throws Exception {

		// Paths use the language fixed at construction, while the switch below uses the lang
		// argument; the extractor each case calls is only set when the two agree.
		String input_dir = google_base_dir + "Input/google_download_output_" + this.lang + domain;
		String output_dir = google_base_dir + "Output/google_download_output_" + this.lang + domain + "/" + sub_dir;

		switch (lang) {
		case "english":
			if (checkIfDirectoryExists(input_dir + "/" + sub_dir)) {
				queries.process(input_dir + "/" + sub_dir, lang, start_date);
				documents.process(input_dir + "/" + sub_dir, genre, lang, start_date);
				// English passages go straight through run, with no extractor and no clearing of
				// the subdirectory's output folder.
				passages.connect();
				passages.run(input_dir + "/" + sub_dir, lang, start_date,
						google_base_dir + "Output/google_download_output_" + this.lang + domain);
				passages.closeConnection();
			}
			break;
		case "spanish":
			if (checkIfDirectoryExists(input_dir + "/" + sub_dir)) {
				queries.process(input_dir + "/" + sub_dir, lang, start_date);
				documents.process(input_dir + "/" + sub_dir, genre, lang, start_date);
				// Old extracted passages are removed first, so the insertion below reads only this
				// run's output.
				passages.deleteExtractedPassages(output_dir);
				sp.extractPassageFromGoogleDownloadDirectory(input_dir + "/" + sub_dir, output_dir);

				passages.connect();
				passages.processPassageInsertion(lang, input_dir + "/" + sub_dir, output_dir, start_date);// lang, inputdir,
																								// outputdir, indate
				passages.closeConnection();
			}
			break;
		case "russian":
			if (checkIfDirectoryExists(input_dir + "/" + sub_dir)) {
				queries.process(input_dir + "/" + sub_dir, lang, start_date);
				documents.process(input_dir + "/" + sub_dir, genre, lang, start_date);
				passages.deleteExtractedPassages(output_dir);
				rp.extractPassageFromGoogleDownloadDirectory(input_dir + "/" + sub_dir, output_dir);
				passages.connect();
				passages.processPassageInsertion(lang, input_dir + "/" + sub_dir, output_dir, start_date);// lang, inputdir,
																								// outputdir, indate
				passages.closeConnection();
			}
			break;
		case "farsi":
			if (checkIfDirectoryExists(input_dir + "/" + sub_dir)) {
				queries.process(input_dir + "/" + sub_dir, lang, start_date);
				documents.process(input_dir + "/" + sub_dir, genre, lang, start_date);
				passages.deleteExtractedPassages(output_dir);
				fp.extractPassageFromGoogleDownloadDirectory(input_dir + "/" + sub_dir, output_dir);
				passages.connect();
				passages.processPassageInsertion(lang, input_dir + "/" + sub_dir, output_dir, start_date);// lang, inputdir,
																								// outputdir, indate
				passages.closeConnection();
			}
			break;
		default:
			System.out.println("Bad language specified in class \"processOutput\"");
			// Any other language ends the whole process, not just this subdirectory.
			System.exit(1);
			break;
		}

	}

	public ProcessDownloads(String language) {

		// The argument is normalized before the comparison, so "Russian " matches a configured
		// "russian"; the configured value itself is not normalized.
		language = language.toLowerCase().trim();
		lang = Settings.getValue("language");
		// Without a domain, paths have no suffix, for example google_download_output_russian.
		domain = "";
		google_base_dir = Settings.getValue("google_download_dir");

		if (!language.equals(lang)) {
			System.out.println("Error initializing ProcessDownloads: " + language + " does not match " + lang);
			System.exit(1);
		}

		// Extractors built here take no query file, unlike those built by the two-argument
		// constructor; English and unmatched languages leave all three null.
		switch (language) {
		case "english":
			break;
		case "spanish":
			sp = new SpanishSearchEnginePassageExtractor();
			break;
		case "russian":
			rp = new RussianSearchEnginePassageExtractor();
			break;
		case "farsi":
			fp = new FarsiSearchEnginePassageExtractor();
			break;
		}

		queries = new UploadQueries();
		documents = new UploadDocuments();
		passages = new UploadPassages();

	}

	public ProcessDownloads(String language, String domain) {

		language = language.toLowerCase().trim();
		lang = Settings.getValue("language");
		this.domain = "_" + domain;
		google_base_dir = Settings.getValue("google_download_dir");

		if (!language.equals(lang)) {
			System.out.println("Error initializing ProcessDownloads: " + language + " does not match " + lang);
			System.exit(1);
		}

		switch (language) {
		case "english":
			break;
		case "spanish":
			// Each extractor reads that language's query list from the Data/queries folder under
			// the base directory.
			sp = new SpanishSearchEnginePassageExtractor(google_base_dir + "Data/queries/spanish_queries");
			break;
		case "russian":
			rp = new RussianSearchEnginePassageExtractor(google_base_dir + "Data/queries/russian_queries");
			break;
		case "farsi":
			fp = new FarsiSearchEnginePassageExtractor(google_base_dir + "Data/queries/farsi_queries");
			break;
		}

		queries = new UploadQueries();
		documents = new UploadDocuments();
		passages = new UploadPassages();

	}

}
