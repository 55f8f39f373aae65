/*
 * Splits text exports that hold many numbered documents into one file per document. main reads
 * each .TXT or .txt file of the input folder line by line, trimmed. A start line such as "7 of 120
 * DOCUMENTS" opens a new line list. The first BYLINE, SECTION or LENGTH line fixes the title. A
 * PUBLICATION-TYPE line closes the document and writes the title, the date and the collected lines
 * to Doc<n>.txt, where n counts start lines over all input files.
 */
package edu.evrenia.ils.remnd.lexisnexis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class LNDocSplitter {

    /**
     * Both folders hang off the working directory, and the output folder must already exist, since
     * FileWriter does not create parent folders.
     */
    public static final String separator =  System.getProperty("file.separator");
    public static final  String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" +  separator + "lexisnexis_Input" + separator + "TXT" + separator; 
    public static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "lexisnexis_Output" + separator;
    private static final int PUBLICATION_LINE_NUM = 0;
    private static final int DATE_LINE_NUM = 1; 

	
	public static void main(String[] args) {								

			File folder = new File(inputFolderPath);
			File[] listOfFiles = folder.listFiles();

		int wordCount = 0;
		int docCount = 0;
		// Must match the whole trimmed line: one to three digits, "of", one to six digits, then
		// DOCUMENTS.
		String delimStartOfDoc = "(\\s*\\d{1,3}\\s+(of)\\s+\\d{1,6}\\s+(DOCUMENTS))";
		String delimEndOfDoc = "\\s*(Copyright)\\s+\\d{4}[\\S\\s]+";
		// These are declared outside the file loop, so docCount, and with it the output numbering,
		// runs on across input files.
		List<String> doc = new ArrayList<String>();
        String docTitle = null;
        String docDate = null;
		
		
		try {

			for(File f: listOfFiles){
                            if(f.isFile() && (f.getName().endsWith(".TXT") || f.getName().endsWith(".txt"))){
								System.out.println(f.getAbsolutePath());
								BufferedReader br =  new BufferedReader(new FileReader(f));

								boolean docFlag = false; 					
								while(br.ready()) {
									String s = br.readLine().trim();
									if(s.matches(delimStartOfDoc)){
                                                                                docTitle = null;
                                                                                docDate = null;
										docFlag = true;
										docCount++;
										doc = new ArrayList<String>(); 
                                                                                
									}else if(s.startsWith("BYLINE: ") || s.startsWith("SECTION: ") || s.startsWith("LENGTH: ")){
                                                                            // Only the first metadata line of a document builds
                                                                            // the title. The start line is not stored, so doc[0]
                                                                            // is the publication, doc[1] the date (left out) and
                                                                            // the rest are headline lines; e.g. [Gazette,
                                                                            // <date>, Big, Storm] gives "Gazette_Big_Storm".
                                                                            if(docTitle == null){
                                                                                //Build the title from the lines before the first metadata line
                                                                                    StringBuilder sb = new StringBuilder();
                                                                                    sb.append(doc.get(0));
                                                                                    for(int i = 2; i < doc.size(); i++){
                                                                                        sb.append("_" + doc.get(i));
                                                                                    }
                                                                                    docTitle = sb.toString();
                                                                                    
                                                                                    doc.add(s);

                                                                            }else if(docFlag){
                                                                                doc.add(s);
                                                                            }
									}else if(s.startsWith("PUBLICATION-TYPE")){
										doc.add(s);
										docFlag = false;

                                                                                // The date is always the second collected line. Only
                                                                                // the title can be null below, since every stored
                                                                                // line is a string read from the file. That happens
                                                                                // when no BYLINE, SECTION or LENGTH line came before
                                                                                // PUBLICATION-TYPE, and the whole run then stops
                                                                                // with status 1.
                                                                                docDate = doc.get(1);
										
                                                                                if(docTitle == null || docDate == null){
											System.out.println("Title or Date is null. Check format");
                                                                                        System.err.println("Title: " + docTitle);
											System.err.println("Date: " + docDate); 
											System.out.println("-----------Start of Doc-----------");
											for(String ds : doc){
												System.out.println(ds);
											}
											System.out.println("-----------End of Doc-----------");
											System.exit(1);
										}
										
										// An existing DocN.txt in the output folder is
										// overwritten.
										BufferedWriter bw = getBW(outputFolderPath + "Doc" + docCount + ".txt"); 
										
										bw.write(docTitle + "\n");
										bw.write(docDate + "\n");
										for(String ds : doc){
											bw.write(ds + "\n");
										}
										bw.close();
									}
									
									else if(!s.isEmpty() && docFlag){
										// Other non-blank lines are kept only between a start line
										// and PUBLICATION-TYPE, so text between documents is
										// dropped.
										doc.add(s);
									}
								
								}

								br.close();
					}
			}

		}catch (Exception e){
			// The try wraps the loop over all files, so any exception, such as a missing input
			// folder, also ends the remaining files; only the message is printed.
			System.err.println(e);
		}

		// Counts start lines, so documents that never reached PUBLICATION-TYPE are included even
		// though they were not written.
		System.out.println("Number of documents: " + docCount);
	}
	//Open file for writting
	public static BufferedWriter getBW(String path){
		// On failure the error is printed and null is returned; no exception reaches the caller.
		BufferedWriter retval = null;
		try{
			retval = new BufferedWriter(new FileWriter(new File(path)));
		}catch (Exception e){
			System.out.println(e);
		} 

		return retval;
	}
}
