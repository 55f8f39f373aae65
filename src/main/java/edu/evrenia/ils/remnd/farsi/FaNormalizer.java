/*
 * Normalizes text by passing it to an external Ruby script and collecting what the script prints.
 * getNormalizedSentenceAsString writes the text to a temporary file under the working directory,
 * then calls getNormalizedSentence, which starts the script on that file and joins its standard
 * output lines. Every instance shares the temporary file path and a static lock, so calls to the
 * string method run one at a time across the whole JVM. writeToAFile is a separate helper that
 * replaces a file's content, and main runs the string path once on a fixed sample.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FaNormalizer
{

	/**
	 * Static, so one monitor guards the single shared temp file for all instances; the
	 * synchronized modifier on the method alone would only exclude callers using the same object.
	 */
	private final static Object lock = new Object();
	/**
	 * Read once at class load; the script directory and the temp file are both resolved against
	 * the process working directory, so starting the program from another directory changes where
	 * they are looked for.
	 */
	private static String absPath = System.getProperty("user.dir");

	/**
	 * Directory holding pre_per.rb; the trailing slash lets the script name be appended directly.
	 */
	private String farsiDir = (absPath + "/" + "langfiles/farsi/");

	private static final long serialVersionUID = 6034784516155575009L;

	private CustomFileWriter write = new edu.evrenia.ils.remnd.util.CustomFileWriter();

	

  

    /**
     * Runs the script on the given file path and returns its standard output, each line followed
     * by \n, so output lines "a" and "b" give "a\nb\n". Returns "" when the script prints nothing,
     * and whatever text was gathered so far if an IOException or interrupt occurs.
     */
    public String getNormalizedSentence(String inputFile) {
		Runtime rt = Runtime.getRuntime();
		String normalizedSent = "";

		try {

			// Arguments are passed directly so the file name is never interpreted by a shell
			String[] cmd = { "ruby", farsiDir + "pre_per.rb", inputFile };

			// Needs ruby on the PATH; if it cannot be started, exec throws IOException and the
			// method returns an empty string.
			Process p = rt.exec(cmd);

			BufferedInputStream bis = new BufferedInputStream(p.getInputStream());

			BufferedReader br = new BufferedReader(new InputStreamReader(bis));

			String line = "";

			// Standard output is read to the end before waitFor, because a child that fills the
			// pipe buffer would otherwise block and waitFor would never return.
			while ((line = br.readLine()) != null) {
				normalizedSent = normalizedSent + line + "\n";
			}
			
			// The exit status does not change the return value: only status 1 prints a message,
			// other non-zero codes pass silently, and the collected output is returned either way.
			if(p.waitFor() == 0)
			{
				// Exit code 0 means success; nothing to do.
			}
			else if(p.exitValue() == 1){
		        System.out.println("Failure, FaNormalizer getNormalizedSentence method? " + inputFile);
			}	

			// Closing these streams releases the pipes held for the child process.
			br.close();
			bis.close();
			p.getOutputStream().close();

		}
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		return normalizedSent;
	}

    
	/**
	 * Returns null for null text without starting the script; otherwise the text goes to
	 * temp_text.txt in the working directory and is normalized from there.
	 */
	public synchronized String getNormalizedSentenceAsString(String text) {
		
		synchronized(lock){

		String return_text = null;
		String file_name = absPath + "/" + "temp_text.txt";
		
		
		if (text != null)
		{
			// The file is closed before the script runs so that all of the text is on disk when
			// the script opens it.
			write.createFile(file_name);
			write.println(text);
			write.closeFile();
			return_text = getNormalizedSentence(file_name);
		}

		return return_text;
		}
	}
	
	
		/**
		 * Overwrites path with input followed by the platform line separator, deleting any
		 * existing file first. FileWriter encodes with the platform default charset. IO errors are
		 * logged at SEVERE and not rethrown.
		 */
		public void writeToAFile(String input, String path) {

	    	File file = new File(path);
	    	// replace any existing file
	    	if (file.exists()) {
	    		
	    		file.delete();
	    		
	    		
	    		
	    	}

	    	try {

	    		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
	    		bw.write(input);
	    		bw.newLine();
	    		bw.close();



	    	} catch (IOException ex) {
	    		Logger.getLogger(FaNormalizer.class.getName()).log(Level.SEVERE, null, ex);
	    	} 	

	    }
    public static void main(String[] args)
	{
		try {
			
			FaNormalizer pr = new FaNormalizer();
			// The sample is a fixed multi-line block of text; the normalized result is discarded,
			// so this call only exercises the script round trip.
			pr.getNormalizedSentenceAsString("\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0627\u0644\u06cc\u0627\u062a\u06cc\nhttp://www.mftkaraj.com/index.aspx?pageid=759&siteid=1\n\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0627\u0644\u06cc\u0627\u062a\u06cc\n\u0645\u0642\u062f\u0645\u0647\n\u0627\u0645\u0631\u0648\u0632\u0647 \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0622\u0646\u0642\u062f\u0631 \u062f\u0686\u0627\u0631 \u062a\u063a\u06cc\u06cc\u0631 \u0648 \u062a\u062d\u0648\u0644 \u06af\u0634\u062a\u0647 \u06a9\u0647 \u0628\u062e\u0634\u00ad \u0647\u0627\u06cc \u062f\u0648\u0644\u062a\u06cc \u0631\u0627 \u0627\u0632 \u0628\u062e\u0634 \u062e\u0635\u0648\u0635\u06cc \u0648 \u06a9\u0644\u0627\u0646 \u0631\u0627 \u0627\u0632 \u062e\u0631\u062f \u062c\u062f\u0627 \u0646\u0645\u0648\u062f\u0647\u060c \u0632\u0645\u0627\u0646\u06cc \u06a9\u0647 \u0645\u0627\u0644\u06cc\u0627\u062a \u062f\u0631 \u0642\u0648\u0627\u0646\u06cc\u0646 \u06a9\u0634\u0640\u0648\u0631\u0647\u0627 \u0634\u06a9\u0644 \u062c\u062f\u06cc \u0648 \u06a9\u0627\u0631\u0628\u0631\u062f\u06cc \u0628\u062e\u0648\u062f \u06af\u0631\u0641\u062a \u0648 \u0634\u0631\u06a9\u062a \u00ad\u0647\u0627 \u0648 \u06a9\u0627\u0631\u0645\u0646\u062f\u0627\u0646 \u0645\u062c\u0628\u0648\u0631 \u0628\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u0645\u0627\u0644\u06cc\u0627\u062a \u0634\u0640\u062f\u0646\u062f \u062f\u0648\u0644\u062a \u0628\u0631\u0627\u06cc \u0645\u062d\u0627\u0633\u0628\u0627\u062a \u0641\u0646\u06cc \u0645\u0627\u0644\u06cc \u062e\u0648\u062f \u0646\u0627\u0686\u0627\u0631 \u0628\u0647 \u062a\u0631\u0628\u06cc\u062a \u0627\u0641\u0631\u0627\u062f\u06cc \u0634\u0640\u062f \u06a9\u0647 \u0628\u062a\u0648\u0627\u0646\u0646\u062f \u0627\u06cc\u0646 \u0645\u0647\u0645 \u0631\u0627 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0628\u0631\u0633\u0627\u0646\u0646\u062f. \u0644\u0630\u0627 \u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0627\u0647\u0645\u06cc\u062a \u0645\u0641\u0647\u0648\u0645 \u0645\u0627\u0644\u06cc\u0627\u062a \u0648 \u0645\u062d\u0627\u0633\u0628\u0627\u062a \u0622\u0646\u060c \u0645\u062c\u062a\u0645\u0639 \u0641\u0646\u06cc \u062a\u0647\u0631\u0627\u0646 \u0646\u0645\u0627\u06cc\u0646\u062f\u06af\u06cc \u0627\u0633\u062a\u0627\u0646 \u0627\u0644\u0628\u0640\u0631\u0632 \u062f\u0631 \u0631\u0627\u0633\u0640\u062a\u0627\u06cc \u0631\u0633\u0627\u0644\u062a \u062e\u0648\u062f \u0643\u0647 \u064a\u0627\u0631\u064a \u062f\u0627\u062f\u0646 \u0628\u0647 \u062a\u0648\u0633\u0639\u0647 \u0648 \u0627\u0631\u062a\u0642\u0627\u0621 \u062f\u0627\u0646\u0634 \u062d\u0631\u0641\u0647 \u0627\u064a \u062d\u0633\u0640\u0627\u0628\u062f\u0627\u0631\u064a \u0648 \u0645\u0627\u0644\u064a \u062f\u0631 \u0643\u0634\u0640\u0648\u0631 \u0627\u0633\u062a \u0627\u0642\u062f\u0627\u0645 \u0628\u0647 \u0628\u0631\u06af\u0640\u0632\u0627\u0631\u064a \u062f\u0648\u0631\u0647 \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0627\u0644\u06cc\u0627\u062a\u06cc \u062a\u0627 \u062f\u0631 \u0631\u0641\u0639 \u0628\u062e\u0634\u06cc \u0627\u0632 \u0646\u06cc\u0627\u0632\u0647\u0627\u06cc \u062f\u0627\u0646\u0634\u062c\u0648\u06cc\u0627\u0646\u060c \u062f\u0627\u0646\u0634 \u0622\u0645\u0648\u062e\u062a\u06af\u0627\u0646\u060c \u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u0627\u0646 \u0648 \u0627\u0641\u0631\u0627\u062f \u062d\u0631\u0641\u0647\u00ad \u0627\u06cc \u0634\u0627\u063a\u0644 \u062f\u0631 \u0632\u0645\u06cc\u0646\u0647\u00ad \u06cc \u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0627\u0644\u06cc\u0627\u062a\u06cc \u0633\u0647\u0645 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u0640\u062f.\n\u0645\u062d\u062a\u0648\u0627\u06cc \u062f\u0648\u0631\u0647\n\u00a0\u062a\u0627\u0631\u06cc\u062e\u0686\u0647 \u0645\u0627\u0644\u06cc\u0627\u062a\n\u00a0\u062a\u0639\u0631\u06cc\u0641 \u0645\u0627\u0644\u06cc\u0627\u062a\n\u062c\u0627\u06cc\u06af\u0627\u0647 \u0645\u0627\u0644\u06cc\u0627\u062a \u062f\u0631 \u062f\u0631\u0622\u0645\u062f\u0647\u0627\u06cc \u0627\u06cc\u0631\u0627\u0646\n\u0627\u0646\u0648\u0627\u0639 \u0645\u0627\u0644\u06cc\u0627\u062a\n\u0627\u0634\u062e\u0627\u0635 \u0645\u0634\u0645\u0648\u0644 \u0645\u0627\u0644\u06cc\u0627\u062a \u062f\u0631 \u0627\u06cc\u0631\u0627\u0646\n\u0627\u0634\u062e\u0627\u0635 \u0645\u0639\u0627\u0641 \u0627\u0632 \u067e\u0631\u062f\u0627\u062e\u062a \u0645\u0627\u0644\u06cc\u0627\u062a \u062f\u0631 \u0627\u06cc\u0631\u0627\u0646\n\u0645\u0627\u0644\u064a\u0627\u062a \u0628\u0631 \u062f\u0631\u0622\u0645\u062f \u0627\u062c\u0627\u0631\u0647 \u0627\u0645\u0644\u0627\u0643\n\u0645\u0627\u0644\u064a\u0627\u062a \u0628\u0631 \u062f\u0631\u0622\u0645\u062f \u0627\u0631\u062b\n\u0645\u0627\u0644\u064a\u0627\u062a \u0628\u0631 \u062f\u0631\u0622\u0645\u062f \u062d\u0642\u0648\u0642 \u0648 \u0645\u0627\u0644\u06cc\u0627\u062a\u200c\u0647\u0627\u06cc \u062a\u06a9\u0644\u06cc\u0641\u06cc: \u0645\u0627\u0644\u06cc\u0627\u062a \u062d\u0642\u0648\u0642\u060c \u062d\u0642\u00ad \u0627\u0644\u0632\u062d\u0645\u0647\u060c \u0627\u062c\u0627\u0631\u0647 \u0648 ...\n\u062f\u0641\u0627\u062a\u0631 \u0642\u0627\u0646\u0648\u0646\u06cc \u0648 \u0622\u0626\u06cc\u0646 \u0646\u0627\u0645\u0647 \u062a\u062d\u0631\u06cc\u0631 \u062f\u0641\u0627\u062a\u0631\n\u0645\u0627\u0644\u06cc\u0627\u062a \u0628\u0631\u062f\u0631\u0622\u0645\u0640\u062f \u0627\u0634\u062e\u0627\u0635 \u062d\u0642\u0648\u0642\u06cc\n\u0647\u0632\u06cc\u0646\u0647\u200c\u0647\u0627\u06cc \u0642\u0627\u0628\u0644 \u0642\u0628\u0648\u0644 \u0648 \u0627\u0633\u062a\u0647\u0644\u0627\u06a9\u0627\u062a\n\u062a\u0634\u0648\u06cc\u0642\u0627\u062a \u0648 \u062c\u0631\u0627\u0626\u0645 \u0645\u0627\u0644\u06cc\u0627\u062a\u06cc\n\u0645\u0627\u0644\u06cc\u0627\u062a \u0628\u0631\u062f\u0631\u0622\u0645\u062f \u0627\u062a\u0641\u0627\u0642\u06cc \u0648 \u0645\u0627\u0644\u06cc\u0627\u062a \u0646\u0642\u0644 \u0648 \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0645\u0644\u0627\u06a9 \u0648 \u0645\u0627\u0644\u06cc\u0627\u062a \u062d\u0642 \u0648\u0627\u06af\u0630\u0627\u0631\u06cc\n\u062f\u0631\u0648\u0633 \u067e\u06cc\u0634 \u0646\u06cc\u0627\u0632\n\u062d\u0633\u0627\u0628\u062f\u0627\u0631\u06cc \u0645\u0627\u0644\u06cc 1\n\u0645\u062f\u062a \u062f\u0648\u0631\u0647\n40 \u0633\u0627\u0639\u062a / 8 \u062c\u0644\u0633\u0647\n\n\n    All rights reserved");

		} catch (Exception ex) {
			Logger.getLogger(PerStem.class.getName()).log(Level.SEVERE, null, ex);
		}

	}
}
