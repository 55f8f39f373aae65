package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FarsiSearchEnginePassageExtractor {
	private static final String separator = System.getProperty("file.separator");

	/**
	 * Folders and files for input / output
	 */
	private static final String dataFolderPath = System.getProperty("user.dir") + separator + "conf" + separator + "Farsi" + separator;
	private static final String inputFolderPath = System.getProperty("user.dir") + separator + "google_download_output_farsi";
	private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "google_download_output" + separator + "google_download_output_farsi";
	private static final String targetTermPath = dataFolderPath + "TargetTerms.txt";
	private static final String badNounPath = dataFolderPath + "BadNouns.txt";

	/**
	 * Static and replaced by every constructor, so the most recently built instance's extractor is
	 * used by all instances.
	 */
	private static FarsiPassageExtractorStansLegacy fpe = null;
	/**
	 * A line needs at least 5 tokens, or a last token ending in punctuation, to be kept.
	 */
	private static final int MinSentenceLength = 4; //Number of tokens a line needs to exceed to be kept without ending punctuation
	/**
	 * Kept for the life of this instance, so a sentence emitted for one file is not emitted again
	 * for later files.
	 */
	private ArrayList<String> processed_sentences;

	public void extractPassageFromGoogleDownloadDirectory (String input_dir, String output_dir)
	{
		File subFolder = new File(input_dir);
		long start = 0;

		File destSubFolder = new File(output_dir);

		// Files are still processed when the folder cannot be created; each write then fails and
		// is logged.
		if (!destSubFolder.exists()) {
			if (!destSubFolder.mkdir()) {
				System.err.println("Failed to create "+destSubFolder.getAbsolutePath());
			} else {
				System.out.println("Created: "+destSubFolder.getAbsolutePath());
			}
		} else {
			System.out.println("Already Exists: "+destSubFolder.getAbsolutePath());
		}
		File[] listOfFiles = subFolder.listFiles();
		System.out.println(subFolder.getAbsolutePath());
		for(File f: listOfFiles) {
			if(f.isFile()) {
				start = System.nanoTime();
				System.out.println(f.getAbsoluteFile());
				System.out.println(output_dir + "/" + f.getName() + "_pe.txt");
				System.out.println();
				File outputFile = new File(output_dir + "/" +f.getName() + "_pe.txt");
				extractPassagesFromSearchEngineDoc(f, outputFile);
				// Elapsed time is printed in nanoseconds.
				System.out.println("Time: " + (System.nanoTime() - start));
			}
		}

	}
	/**
	 * The initial passage extraction goes through everything in the subfolders of the input folder and puts
	 * the results in the matching subfolders of the output folder.
	 *
	 * @param args
	 */
	public static void main(String[] args) {

		/* Files */
		File folder = new File(inputFolderPath);
		File[] listOfSubFolders = folder.listFiles();
		FarsiSearchEnginePassageExtractor sepe = new FarsiSearchEnginePassageExtractor();
		long start = 0;

		for (File subFolder : listOfSubFolders) {

			/* Truth check for folder existance */
			if (subFolder.isDirectory()) {
				File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());

				// mkdir is tried only when the folder is missing, and it creates only the last
				// level.
				if (!destSubFolder.exists() && !destSubFolder.mkdir()) {
					System.err.println("Failed to create "+destSubFolder.getAbsolutePath());
				} else {

					File[] listOfFiles = subFolder.listFiles();

					for (File f: listOfFiles) {

						if (f.isFile()) {

							System.out.println(f.getAbsolutePath());
							start = System.nanoTime();
							File outputFile = new File(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
							sepe.extractPassagesFromSearchEngineDoc(f, outputFile);
							System.out.println("Time: " + (System.nanoTime() - start));
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the default target terms and bad nouns paths
	 */
	public FarsiSearchEnginePassageExtractor() {
		this(targetTermPath, badNounPath);
	}

	/**
	 * Uses the default bad nouns path
	 *
	 * @param targetTermsPath Path to targetTerms.txt
	 */
	public FarsiSearchEnginePassageExtractor(String targetTermsPath) {
		this(targetTermsPath, badNounPath);
	}

	/**
	 * Injects data structures with tokens from method parameters
	 *
	 * @param targetTermsPath Path to targetTerms.txt
	 * @param badNounPath Path to badNounPath.txt (not used)
	 */
	public FarsiSearchEnginePassageExtractor(String targetTermsPath, String badNounPath) {
		/* Using the Farsi passage extractor */
		this.fpe = new FarsiPassageExtractorStansLegacy(targetTermsPath);
		processed_sentences = new ArrayList<String>();
	}

	/**
	 * Extracts passages from search engine files to avoid whole re-implementation
	 * 
	 * @param input search engine doc
	 * @param output file write location
	 * 
	 */
	public void extractPassagesFromSearchEngineDoc(File input, File output) {

		System.out.println(output.getAbsolutePath());
		// An existing output means the input was already done, so reruns resume where they
		// stopped.
		if (output.exists()) {
			return;
		}

		/* Run it through the passage extractor, passing in single files of resources gathered already */
		List<String> doc = removeJunkFromSearchEngineDoc(input);

		/* Cancel if text could not be collected (or found) */
		if (doc.isEmpty()) {
			// No output is written for an empty doc, so such inputs are read again on every run.
			return;
		}
		List<PassageGroup> matched = fpe.extractTextFromChunkParagraphs(doc, processed_sentences);

		try {
			// The file is written even when nothing matched, which marks the input as done for the
			// check above.
			BufferedWriter bw = new BufferedWriter(new FileWriter(output));
			for (PassageGroup pg :  matched) {
				bw.write(pg + "\n");
			}
			bw.close();
		} catch (IOException ex) {
			Logger.getLogger(FarsiSearchEnginePassageExtractor.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Applys naive heuristics to junk remove from search engine documents
	 *
	 * @param input
	 */
	private List<String> removeJunkFromSearchEngineDoc(File input) {

		List<String> doc = new ArrayList<String>();
		// The whole token must be at least one character followed by a Unicode punctuation
		// character: "end." matches, while a lone "." does not.
		String str, delimPunct = "(^.+?\\pP$)";

		try {

			str = "";
			String[] tokens;
			BufferedReader br = new BufferedReader(new FileReader(input));

			/* Skip the first two lines */
			br.readLine();
			// The first two lines are always discarded, whatever they hold.
			br.readLine();

			while (br.ready()) {

				str = br.readLine().trim();

				if (str.length() < 1) {
					continue;
				}

				/* Split into tokens, allow all lines with more than MinSentenceLength tokens
				 * and also allow all lines whose last token ends in punctuation.
				 */
				tokens = str.split("\\s+");
				// "a b c d" is dropped and "a b c d." is kept; "a b c d e" is kept with or without
				// punctuation.
				if ((tokens.length > MinSentenceLength) || (tokens[tokens.length - 1].matches(delimPunct))) {
					doc.add(str);
				}
			}

			br.close();

		} catch (Exception e) {
			// On a read error, the lines collected so far are still returned.
			System.err.println(e);
		}

		return doc;
	}
}
