package edu.evrenia.ils.remnd.farsi;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each method starts a new perl process on perstem.pl, writes one line to its standard input and
 * returns the last line it prints. The paths are fixed from user.dir when the object is built.
 */
public class PerStem implements Serializable {

    private String absPath = System.getProperty("user.dir");
    private String farsiDir = absPath + "/" + "langfiles/farsi/";
    private String outputDir = absPath + "/" + "output/";
    private static final long serialVersionUID = 6034784516155575009L;
    private String budan = "بودن";
    // cache of dictionary forms already computed
    private static HashMap<String, String> base_forms_ = new HashMap<String, String>();

     public String getStem(String word) {
        Runtime rt = Runtime.getRuntime();
        String stemword = "";
            String line = "";
            try {

                String in = word;
                        String[] cmd = {"perl", farsiDir + "perstem.pl", "--stem", "-i", "utf8", "-o", "utf8"};
                        Process p = rt.exec(cmd);
                        // the input is handed to the script on its standard input, not through a shell
                        Writer stdin = new OutputStreamWriter(p.getOutputStream(), "UTF-8");
                        stdin.write(in + "\n");
                        // Closing stdin ends the script's input so it can finish. Without it, the
                        // readLine loop below would wait forever.
                        stdin.close();
                        BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
                        BufferedReader br = new BufferedReader(new InputStreamReader(bis, "UTF-8"));

                        line = "";
                        // Only the final output line is kept. If the script prints nothing, the
                        // result is "".
                        while ((line = br.readLine()) != null) {
                           stemword = line;
                        }

                        // Waiting only after stdout has been drained keeps a full output pipe from
                        // stalling the child process.
                        if (p.waitFor() != 0) {
                            if (p.exitValue() == 1) {
                                System.out.println("Failure, Perstem getStem method? " + in);
                            } 
                        }

                        br.close();
                        bis.close();
                        p.getOutputStream().close();
            }catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        return stemword;

    }
    /**
     * The same as getStem but with -p, and the input is a whole sentence rather than one word.
     */
    public String getPOS(String sentence) {
        Runtime rt = Runtime.getRuntime();
        String stemword = "";
            String line = "";
            try {

                String in = sentence;
                        String[] cmd = {"perl", farsiDir + "perstem.pl", "-p", "-i", "utf8", "-o", "utf8"};
                        Process p = rt.exec(cmd);
                        Writer stdin = new OutputStreamWriter(p.getOutputStream(), "UTF-8");
                        stdin.write(in + "\n");
                        stdin.close();
                        BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
                        BufferedReader br = new BufferedReader(new InputStreamReader(bis, "UTF-8"));

                        line = "";
                        while ((line = br.readLine()) != null) {
                           stemword = line;
                        }

                        if (p.waitFor() != 0) {
                            if (p.exitValue() == 1) {
                                System.out.println("Failure, Perstem getPOS method? " + in);
                            } 
                        }

                        br.close();
                        bis.close();
                        p.getOutputStream().close();
            }catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        return stemword;
     }
    public String getDictForm(String word){
        
        // A cached result is returned without rerunning the script, including a "" left by a
        // failed run.
        if(base_forms_.containsKey(word))
            return base_forms_.get(word);
        Runtime rt = Runtime.getRuntime();
        String stemword = "";
            String line = "";
            try {

                String in = word;
                        String[] cmd = {"perl", farsiDir + "perstem.pl", "--dict-form", "-i", "utf8", "-o", "utf8"};
                        Process p = rt.exec(cmd);
                        Writer stdin = new OutputStreamWriter(p.getOutputStream(), "UTF-8");
                        stdin.write(in + "\n");
                        stdin.close();
                        BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
                        BufferedReader br = new BufferedReader(new InputStreamReader(bis, "UTF-8"));

                        line = "";
                        while ((line = br.readLine()) != null) {
                           stemword = line;
                        }

                        if(p.waitFor() != 0) {
                            if (p.exitValue() == 1) {
                                System.out.println("Failure, Perstem getDictForm method? " + in);
                            } 
                        }

                        br.close();
                        bis.close();
                        if(stemword.equalsIgnoreCase("استدن"))
                            stemword = "بودن";
                        p.getOutputStream().close();
            }catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Repeated outside the try so the replacement still applies when an exception skipped
            // the check above.
            if(stemword.equalsIgnoreCase("استدن"))
                            stemword = budan;
        
        base_forms_.put(word, stemword);
        return stemword;

    }
    /**
     * Reads the demo file under user.dir one line at a time and prints what all three methods
     * return for each line.
     */
    public  static void main(String args[]){

            try {
            PerStem pr = new PerStem();

            BufferedReader br1 = null;
            try {
                FileInputStream fis = new FileInputStream(System.getProperty("user.dir")+ "/demo");
                try {
                    br1 = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(PerStem.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(PerStem.class.getName()).log(Level.SEVERE, null, ex);
            }
            String line = null;
            String input = null;
                while((line = br1.readLine()) != null){
                input = line;
                System.out.println("Input=" +input);
                System.out.println("getStem method returns: " + pr.getStem(input));
                System.out.println("getDictForm method returns: " + pr.getDictForm(input));
                System.out.println("getPOS method returns: " + pr.getPOS(input));
            }
        }catch (IOException ex) {
            Logger.getLogger(PerStem.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    }
