/*
 * Runs the Farsi sentence-splitting and tokenizing perl scripts from langfiles/farsi under the
 * working directory as one bash pipeline and returns their text output. writeToAFile and main are
 * small helpers around it.
 */
package edu.evrenia.ils.remnd.farsi;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FaSentenceSegmenter  {
    private String absPath = System.getProperty("user.dir");
    private String farsiDir = absPath + "/" + "langfiles/farsi/";
	private static final long serialVersionUID = 6034784516155575009L;

	/**
	 * When writeOutputToFile is true, the tokenizer output goes to outputSeg.txt, so nothing
	 * reaches the process stream and the returned string is empty. IO and interruption failures
	 * are printed, and whatever was read before them is returned.
	 */
	public String getSegmentedSentence(String inputFile, boolean writeOutputToFile) {
		Runtime rt = Runtime.getRuntime();		
		String outputFile = System.getProperty("user.dir") + "/langfiles/farsi/" + "outputSeg.txt";		
		String segmentedSent = "";
		try {
			StringBuilder sb = new StringBuilder();
			// Only the input path is quoted, so a path that contains spaces or quotes reaches perl
			// as a single word.
			sb.append("perl " + farsiDir + "fa_sent.pl" + " < "+ shellQuote(inputFile));
			if(writeOutputToFile)
				sb.append(" | perl " + farsiDir + "fa_tok.pl" + " > "+ outputFile);
			else
				sb.append(" | perl " + farsiDir + "fa_tok.pl");
			String[] cmd = {"/bin/bash","-c",sb.toString()};
			Process p =  rt.exec(cmd);
			BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader( bis ) );
			String line = "";

			while ((line = br.readLine()) != null) {
				segmentedSent += line + "\n";
			}
			// drop the trailing newline
			if (!segmentedSent.isEmpty())
				segmentedSent = segmentedSent.substring(0, segmentedSent.length()-1);
			// Only exit code 1 prints a notice; other nonzero codes pass silently.
			if (p.waitFor() != 0) {
				if (p.exitValue() == 1)
					System.out.println("Failure, FaSentenceSegmenter getSegmentedSentence method? " + inputFile);
			}
			br.close();
			bis.close();
			p.getOutputStream().close();		
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println(segmentedSent);
		return segmentedSent;
	}

	// Wraps a value in single quotes so bash treats it as one literal word
	private static String shellQuote(String value) {
		// Each quote becomes quote, backslash-quote, quote, so O'Neil turns into 'O'\''Neil'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Any existing file at path is deleted first, so the file ends up holding only input plus one
	 * line break.
	 */
	public void writeToAFile(String input, String path) {
		File file = new File(path);
		if(file.exists()) {
			file.delete();	
		}
		BufferedWriter bw;
		try {
			bw = new BufferedWriter(new FileWriter(file));
			bw.write(input);
			bw.newLine();
			bw.close();
		} catch (IOException ex) {
			Logger.getLogger(FaNormalizer.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	public static void main(String[] args) {
		try {
			FaSentenceSegmenter pr =  new FaSentenceSegmenter();
			String inputFile = System.getProperty("user.dir") + "/langfiles/farsi/" + "output.txt";
			pr.getSegmentedSentence(inputFile, false);
		} catch (Exception ex) {
			Logger.getLogger(PerStem.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
