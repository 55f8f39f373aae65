/*
 * Runs each line of the UTF-8 file resources/queries through SearchFiles.search and writes each
 * query with its matched sentences, or a no-match note, to a new text file under result. The input
 * is read in small chunks, so a line split between two reads is rebuilt by carrying the last piece
 * of each chunk into the next. After the loop the output is closed and the end time in
 * milliseconds is printed.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.balancedcorpus.farsi.SearchFiles;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.model.SearchResult;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class SearchClient {
    public static void main(String[] args){

           try {
        ArrayList<SearchResult> searchResultList = new ArrayList<SearchResult>();
        InputStream in = new FileInputStream("resources/queries");
        final Charset charset = Charset.forName("UTF-8");
        Closeable stream = in;
        Reader reader = new InputStreamReader(in, charset);
        stream = reader;
        char[] buffer = new char[4096];
        int readCount = 0;
        StringBuilder query = new StringBuilder();
        String lastLine = "";
        // The millisecond timestamp gives each run its own output file.
        String fileName = "result/result_"+new Date().getTime();
        String ext = "";
        File file = new File(fileName+"."+"txt");
        FileWriter fstream = new FileWriter(file);
        BufferedWriter out = new BufferedWriter(fstream);
            while(true){
                    // Each read fills at most 216 chars, so a query longer than that spans several
                    // chunks and depends on the carry-over below.
                    buffer = new char[216];
                    readCount = reader.read(buffer);
                    // At the end of the file the line carried over from the last chunk is still
                    // searched: one more pass puts a blank line after it, and that one is carried instead.
                    if(readCount < 0 && !lastLine.trim().isEmpty()) { buffer = "\n \n".toCharArray(); readCount = 3; }
                    if(readCount < 0)
                        break;
                    // the incomplete last line of a chunk is carried over to the next one
                    query.append(lastLine);
                    lastLine = "";
                    query.append(buffer,0,readCount);
                     // Newline is the only delimiter and StringTokenizer drops empty tokens, so
                     // blank lines are never searched, and every token but the last is a complete
                     // query. Example: carried "c" plus chunk "d\ne\n" gives tokens "cd" and "e";
                     // "cd" is searched and "e" is carried.
                     StringTokenizer tok = new StringTokenizer(query.toString(), "\n");
                     query = new StringBuilder();
                     int numTok = tok.countTokens();
                     while (numTok > 1){
                        ext = tok.nextToken();
                        searchResultList = SearchFiles.search(ext);
                        out.write("Result for query  : "+ext+"\n\n");
                       // A null result list and an empty one are both written as no match.
                       if(searchResultList != null && !searchResultList.isEmpty()){
                                  int i = 0;
                                   int j = 0;
                                  for (; i < searchResultList.size(); i++) {
                                     j = i+1;
                                       SearchResult searchRes = searchResultList.get(i);
                                       out.write("\t Related to Sentence : \t" + searchRes.getSentence());
                                       out.write("\n");
                                   }
                                    }
                               else{
                                   out.write(" \t No matching sentences found\n");
                               }
                       out.write("\n");
                       out.write("*************************************************************************************************************************************************************************");
                       out.write("\n");
            numTok--;
            }
              lastLine = tok.nextToken();
              // A chunk that ends at a line end leaves a whole line last, which keeps its end.
              if(buffer[readCount-1] == '\n') lastLine += "\n";
            }
            // Closing the buffered writer flushes the results to the file.
            out.close();
            System.out.println("endtime"+new Date().getTime());
        }
            catch (Exception e) {
                // Any failure, such as a missing queries file or result directory, ends the run
                // after printing the stack trace.
                e.printStackTrace();
            }

    }
}
