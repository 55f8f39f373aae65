/*
 * Loads a tab-separated lookup table, walks a directory tree, and sends the text of every regular
 * file, decoded as windows-1251, to ReadXML.JsoupXML along with that table. The file listing is
 * sorted by File.compareTo, so files are processed in pathname order. Only the first regular file
 * is passed with the append flag set to false; every later one gets true.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Input {
	
	public static enum Word {
		TWO, THREE, FOUR, FIVE
	};
	
	public static void init(String path) {
		HashMap<String, String> pathQuery = new HashMap<String, String>();
		File startingDirectory = new File(path);
		
		try {
			// The table is read relative to the working directory. Each line is split at tabs:
			// field 0 becomes the key and field 1 the value, and a repeated key replaces the
			// earlier value.
			BufferedReader br = new BufferedReader(new FileReader(new File("./log/path-query")));
			String line = "";
			while ((line = br.readLine()) != null){
				String[] pair = line.split("	");
				pathQuery.put(pair[0], pair[1]);
			}
			List<File> files = getFileListing(startingDirectory);
			// count only marks the first regular file: it goes from 0 to 1 once and never changes
			// again, so three files yield the flags false, true, true.
			int count = 0; 
			for(File file : files){
				if(file.isFile()){
					StringBuffer sb = new StringBuffer();
					FileInputStream fis = new FileInputStream(file);
	        		// The whole file is decoded one char at a time into sb, so it is held in
	        		// memory in full before parsing.
	        		InputStreamReader isr = new InputStreamReader(fis, "windows-1251");
	        		Reader in = new BufferedReader(isr);
	        		int ch;
	        		while ((ch = in.read()) > -1) {
	        			sb.append((char)ch);
	        		}
	        		in.close();
	        		if( count  == 0){
	        			ReadXML.JsoupXML(sb.toString(), file.getPath(), pathQuery, false);
	        			count++;
	        		}else{
	        			ReadXML.JsoupXML(sb.toString(), file.getPath(), pathQuery, true);	        			
	        		}
				}else{
					System.out.println("File skipped: " + file);
				}
			}
	 	}catch(IOException  e){
	 			System.err.println(e + "init");
	 	}
	}

	/**
	 * Recursively walk a directory tree and return a List of all
	 * Files found; the List is sorted using File.compareTo().
	 *
	 * @param aStartingDir is a valid directory, which can be read.
	 */
	static public List<File> getFileListing(
			File aStartingDir
	) throws FileNotFoundException {
		// getFileListingNoSort recurses through this method, so every subdirectory is validated
		// and sorted on its own before the outer sort.
		validateDirectory(aStartingDir);
		List<File> result = getFileListingNoSort(aStartingDir);
		// Sorting compares abstract pathnames lexicographically, so the order of entries from the
		// subtree sorts is redone over the combined list.
		Collections.sort(result);
		return result;
	}

	static public List<File> getFileListingNoSort(
			File aStartingDir
	) throws FileNotFoundException {
		List<File> result = new ArrayList<File>();
		File[] filesAndDirs = aStartingDir.listFiles();
		List<File> filesDirs = Arrays.asList(filesAndDirs);
		for(File f : filesDirs) {
			// Directories are both listed and expanded, so callers must filter with isFile, as
			// init does.
			result.add(f); //always add, even if directory
			if ( ! f.isFile() ) {
					//must be a directory
					//recursive call!
				List<File> digger = getFileListing(f);
				result.addAll(digger);
			}
		}

		return result;
	}
	
	private static void validateDirectory (
			File aDirectory
	) throws FileNotFoundException {
	    if (aDirectory == null) {
	    	throw new IllegalArgumentException("Plz specify Directory path");
	    }
	    if (!aDirectory.exists()) {
	    	throw new FileNotFoundException("Cannot fild such directory: " + aDirectory);
	    }
	    if (!aDirectory.canRead()) {
	    	throw new IllegalAccessError("Directory cannot be read: " + aDirectory);
	    }
	 }
	
}
