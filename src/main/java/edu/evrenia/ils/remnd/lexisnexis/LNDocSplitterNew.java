/*
 * Splits multi-document text exports into one file per document. getLineState classifies each
 * non-blank trimmed line from its text and the previous line's state. splitDoc opens a new list
 * when front content follows end metadata, and it keeps front-content and body lines. At the first
 * body line after front metadata it takes a title and date from the front lines, then restarts the
 * list with body lines only. Each finished list goes to <input name>_<n>.txt, with n counting from
 * 1 per input file.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LNDocSplitterNew {

    public static final String separator =  System.getProperty("file.separator");
    public static final  String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" + separator + "lexisnexis_Input" + separator + "TXT" + separator; 
    public static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "lexisnexis_Output" + separator;
	
	public static void main(String[] args) {

		File folder = new File(inputFolderPath);
		File[] listOfFiles = folder.listFiles();
		
		for(File f: listOfFiles){
			if(f.isFile() && (f.getName().endsWith(".TXT") || f.getName().endsWith(".txt"))){
				System.out.println(f.getAbsolutePath());
				splitDoc(f, outputFolderPath);
			}
		}
	}
	
	/**
	 * A document is written out when the next document's start line arrives or the file ends.
	 * Returns how many were written.
	 */
	public static int splitDoc(File input, String outputFolder) {

		// These are one higher than in the other splitters because here the start line is stored
		// at index 0.
		int PUBLICATION_LINE_NUM = 1;
		int DATE_LINE_NUM = 2;
		String delimStartOfDoc = "(\\s*\\d{1,3}\\s+(of)\\s+\\d{1,6}\\s+(DOCUMENTS))";
		List<String> doc = null;
        String docTitle = null;
        String docDate = null;
        int docCount = 0;
        // Starting as EndMeta lets the first start line of a file open a document.
        LineType state = LineType.EndMeta;
        LineType pState = LineType.EndMeta;
        
        // The dots match any character; "news.TXT" becomes "news".
        String fileName = input.getName().replaceAll("(.txt|.TXT|.DOC)", "");
		
		try {
			BufferedReader br =  new BufferedReader(new FileReader(input));
						
			while(br.ready()) {
				String s = br.readLine().trim();
				if(s.length() == 0){
					continue;
				}
				state = getLineState(s, pState);

				if(state == LineType.FrontContent){
					// A document opens only when the previous non-blank line was end metadata or
					// the file has just begun. A start line that comes right after body text is
					// appended to the current list instead.
					if(pState == LineType.EndMeta){
						//write out the previous doc and start a new one
						if(doc != null){
							writeDoc(new File(outputFolderPath + fileName + "_" + ++docCount + ".txt"), doc);
						}
							
						doc = new ArrayList<String>();
						docTitle = null;
						docDate = null;
					}
					doc.add(s);
				}else if(state == LineType.Content){
					// Metadata lines are never stored, so doc holds only front lines. E.g. [5 of
					// 20 DOCUMENTS, Gazette, <date>, Big, Storm] gives the title
					// "Gazette_Big_Storm" and the date <date>. The list is then replaced, so only
					// body lines are written.
					if(pState == LineType.FrontMeta){
						// docTitle and Date
						StringBuilder sb = new StringBuilder();
						System.out.println(doc);
						sb.append(doc.get(PUBLICATION_LINE_NUM));
						for(int i = DATE_LINE_NUM + 1; i < doc.size(); i++){
							sb.append("_" + doc.get(i));
						}
						docTitle = sb.toString();
						docDate = doc.get(DATE_LINE_NUM);
						doc = new ArrayList<String>();
					}
					doc.add(s);					
				}
				pState = state;
			}
			if(doc != null){
				writeDoc(new File(outputFolderPath + fileName + "_" + ++docCount + ".txt"), doc);
			}
			br.close();
		}catch (Exception e){
			System.err.println(e);
		}
		
		// Counts the files written; after an exception, the ones written up to that point.
		return docCount;
	}
	
	/** Writes a document's lines, one a line. */
	private static void writeDoc(File out, List<String> doc) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(out));
		for(String l : doc){
			bw.write(l + "\n");
		}
		bw.close();
	}

	/**
	 * The prefix tests come first, so a known prefix always decides the state. Other lines take
	 * their state from pState, and a line that follows front metadata becomes body.
	 */
	private static LineType getLineState(String s, LineType pState){
		String delimStartOfDoc = "(\\s*\\d{1,3}\\s+(of)\\s+\\d{1,6}\\s+(DOCUMENTS))";
		
		if(s.matches(delimStartOfDoc)){
			return LineType.FrontContent;
		}else if(s.startsWith("BYLINE: ") || s.startsWith("SECTION: ") || s.startsWith("LENGTH: ") || s.startsWith("DATELINE: ")){
			return LineType.FrontMeta;
		}else if(s.startsWith("Writer: ") || s.startsWith("Source: ") || s.startsWith("LOAD-DATE: ") || s.startsWith("LANGUAGE: ") || s.startsWith("PUBLICATION-TYPE: ") || s.startsWith("JOURNAL-CODE: ") || s.startsWith("URL: ") || s.startsWith("GRAPHIC:")){
			return LineType.EndMeta;
		}else if(pState == LineType.FrontContent){
			return LineType.FrontContent;
		}else if(pState == LineType.FrontMeta){
			return LineType.Content;
		}else if(pState == LineType.Content){
			return LineType.Content;
		}
		else{
			// An unknown line after end metadata stays end metadata, so it is dropped until the
			// next start line.
			return LineType.EndMeta;
		}
	}

	public enum LineType{
		FrontContent, FrontMeta, Content, EndMeta 
	}
	
}
