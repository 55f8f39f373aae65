/*
 * Runs a Weka classification on the index-0 training and testing ARFF files and reads back a
 * single true/false result. The classifier name and results path are read from Settings once, when
 * the class loads. main only calls returnWekaResult and never constructs the class, so running
 * main classifies nothing.
 */
package edu.evrenia.ils.remnd.weka.test;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestWeka {
    private static final String wekaClassifierName = Settings.getValue("wekaClassifierName");
    private static final String wekaResultsPath = Settings.getValue("wekaResultsPath");
    private static String wekaArffPath = "tmp/weka/arff/";
    public static void main(String[] args) throws Exception{
        System.out.println(returnWekaResult());
    }

    public TestWeka() {
        for(int i=0; i<1; i++) {
            // The file name is built from the literal text "wekaClassifierName" plus the index,
            // giving wekaResultsPath + "wekaClassifierName0.result".
            String wekaResults = wekaResultsPath + "wekaClassifierName" + i + ".result";
            WekaClassify wc = new WekaClassify(
                    wekaArffPath+"training" + i + ".arff",
                    wekaArffPath+"testing" + i + ".arff", wekaResults,
                    wekaClassifierName);
            wc.classify();
        }
    }

    public static boolean returnWekaResult(){
        boolean result=false;
        BufferedReader br=null;


        try{
            br = new BufferedReader(new FileReader(new File("./tmp/weka/results/"+"wekaClassifierName" +0+".result")));
            String line="";
            while((line=br.readLine())!=null){
                // Only the first line containing "2:" is examined. It is split on colons, and the
                // result is whether the third piece starts with "1"; for example, "x 2:a:1b" gives
                // true. If no such line exists or the file cannot be read, the method returns
                // false.
                if(line.contains("2:")){
                    String[] results=line.split(":");
                    if(results[2].substring(0,1).equals("1"))
                        return true;
                    else
                        return false;
                }
            }

        }
        catch(Exception ex){
            Logger.getLogger(
                    TestWeka.class.getName()).log(
                    Level.SEVERE, null, ex);

        }
        return result;
    }

}
