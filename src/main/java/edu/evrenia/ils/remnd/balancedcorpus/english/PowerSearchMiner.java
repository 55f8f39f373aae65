package edu.evrenia.ils.remnd.balancedcorpus.english;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Runs queries by driving a browser with java.awt.Robot: absolute screen coordinates, keystrokes,
 * and text copied through the system clipboard. It needs a visible desktop with the browser laid
 * out where those pixel positions expect. All state is static, and each constructor call runs one
 * query.
 */
public class PowerSearchMiner 
{
	public static final int MAX_DOC = 500;
	
    public static final int left_button = InputEvent.BUTTON1_MASK;

    public static final String separator = System.getProperty("file.separator"); 

    public static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "english" + separator + "COCA_Input" + separator;
    public static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "english" + separator + "COCA_Output" + separator;
    public static final String logfile = outputFolderPath+"messages.log";
    public static BufferedWriter bw, bwl;
    public static Robot r;
    public static String query;
    public static String conceptPos;
	public static final int NUM_COLLOCATES = 4;
	public static final int SEARCH_DELAY_SEC = 30;

    
    /**
     * q is split on the first underscore only, so the query part may itself contain underscores. A
     * line with no underscore throws here, outside the try, and ends main.
     */
    PowerSearchMiner(String q) 
    {
        String [] queryParts = q.split("_",2);
        conceptPos = queryParts[0];
        query = queryParts[1];
        System.out.println("Query = " + query + ", concept = " + conceptPos);
        try
        {
            r = new Robot();
            
            clearClipboard();

            wait(3);

            int ret = fetchDocs();
            // Runs at most once, because -1 exits the JVM. The writers are never closed, but every
            // write was already flushed.
            while (ret == -1) 
            {
                 System.out.println("Account limit reached. Exit program.");

                 System.exit(0);
            }
        }
        catch (Exception e) 
        {
            System.err.println("ERROR!!! -> "+e);
        }

    }

    /**
     * Returns null on failure. Later writes then print an exception each time instead of stopping
     * the run.
     */
    public static BufferedWriter getBW(String s)
    {
        BufferedWriter retval = null;
        try {
            retval = new BufferedWriter(new FileWriter(new File(s)));
        } catch(Exception e) {
            System.out.println(e);
        }
        return retval;
    }

    /**
     * Flushed on every call so the log survives System.exit.
     */
    public static void logWrite(String val) 
    {
        try {
            bwl.write(val);
            bwl.flush();
        } catch(Exception e) {
            System.out.println(e);
        }
    }

    public static void resultWrite(String val) 
    {
        try {
            bw.write(val);
            bw.flush();
        } catch(Exception e) {
            System.out.println(e);
        }
    }

    /**
     * The form is filled in this order: refresh, log in, query, collocates, mutual, FREQ, then
     * search, wait and copy. Returns 1 for results, 0 for none or an unrecognised page, and -1
     * when the run must stop.
     */
    public static int fetchDocs() 
    {
    	logWrite("++++++++++++++++++++++++++++++++++++++++++\n");
    	resultWrite("++++++++++++++++++++++++++++++++++++++++++\n");

        logWrite(conceptPos + "_" + query + "\n");
        resultWrite(conceptPos + "_" + query + "\n");
        
        refreshPage();
        
        wait(3);
        
        clickLogIn();
        
        wait(3);
        
        enterQuery();
        
        enterCollocates();
        
        enterMutual();
        
        enterFREQ();
        
        clickSearch();
        
        // give the server time to return the results
        wait(SEARCH_DELAY_SEC);
        
        copyRightUpperFrame();
        
        int queryResult = determineResultNumber();
        
        if (queryResult > 0) {
            return 1;
        } else if (queryResult == 0) {
            
        	System.out.println(conceptPos + "_" + query + " returned 0 result");
        	
        	resultWrite(conceptPos + "_" + query + " returned 0 result" + "\n");
        	
        	return 0;
        
        }
        
        return -1;
        
    }
    
    public static void refreshPage() 
    {

        r.keyPress(KeyEvent.VK_F5);
        r.keyRelease(KeyEvent.VK_F5);
        
        wait(1);
        
        // Triple-clicks to select the text at this point, then copies it to check for the
        // browser's resubmission notice. When it appears, two tabs and Enter answer it.
        r.mouseMove(976, 517);
        r.delay(200);
        tripleClick();
        r.delay(200);
        hitCtrlC();
        r.delay(200);
        String s = getClipboardContents().trim();
        if(s.contains("The page that you're looking for used")) {
            hitTab();
            r.delay(200);
            hitTab();
            r.delay(200);
            hitEnter();
        }
    }

    public static void clickLogIn() {
        r.mouseMove(1765, 68);
        wait(1);
        leftClick();
        wait(1);
    }

    public static void focusLeftFrame() {
        r.mouseMove(26, 94);
        wait(1);
        leftClick();
        wait(1);
    }

    public static void focusRightUpperFrame() {
        r.mouseMove(967, 95	);
        wait(1);
        leftClick();
        wait(1);
    }

    public static void focusRightLowerFrame() {
        r.mouseMove(935, 886);
        wait(1);
        leftClick();
        wait(1);
    }

    public static void enterQuery() 
    {
        r.mouseMove(172, 167);
        wait(1);
        leftClick();
        wait(1);
        writeWord(query);
        r.delay(200);
    }

    public static void enterCollocates() 
    {
    	hitTab();
        r.delay(200);
        hitTab();
        r.delay(200);
        hitEnter();
        wait(1);
        r.mouseMove(146, 192);
        r.delay(200);
        leftClick();

        // conceptPos is a position word followed by a bracketed tag, e.g. "Before[tag]" becomes
        // "Before tag " and then ["Before", "tag"]. Only the tag is typed, re-wrapped in brackets.
        String[] ss = conceptPos.replaceAll("(\\[|\\])", " ").split("\\s+");
        writeWord("[");
        writeWord(ss[1]);
        writeWord("]");
        r.delay(200);
        
        // Before fills the first tabbed field with NUM_COLLOCATES and the second with 0. After
        // does the reverse, and Both fills both.
        if (ss[0].equals("Before")) {
            hitTab();
            r.delay(200);
            writeWord(Integer.toString(NUM_COLLOCATES));
            r.delay(200);
            hitTab();
            r.delay(200);
            writeWord("0");
            r.delay(200);
        } else if (ss[0].equals("After")) {
            hitTab();
            r.delay(200);
            writeWord("0");
            r.delay(200);
            hitTab();
            r.delay(200);
            writeWord(Integer.toString(NUM_COLLOCATES));
            r.delay(200);
        } else if (ss[0].equals("Both")) {
            hitTab();
            r.delay(200);
            writeWord(Integer.toString(NUM_COLLOCATES));
            r.delay(200);
            hitTab();
            r.delay(200);
            writeWord(Integer.toString(NUM_COLLOCATES));
            r.delay(200);
        } else {
            System.err.println("Concept position error: " + ss[0]);
            
            logWrite("Concept position error: " + ss[0] +"\n");

            // This only leaves this method; fetchDocs still fills the rest of the form and
            // searches.
            return;
        }
    }

    public static void enterMutual() {
        r.mouseMove(122, 435);	
        r.delay(200);
        leftClick();
        r.delay(200);
        writeWord("m");
        r.delay(200);
        hitEnter();

    }

    public static void enterFREQ() 
    {
        r.mouseMove(71, 460);
        r.delay(200);
        leftClick();
        r.delay(200);
        r.mouseMove(164, 480);	
        r.delay(200);
        doubleClick();
        r.delay(200);
        writeWord(Integer.toString(MAX_DOC));
        r.delay(200);
    }

    public static void clickSearch() {
        r.mouseMove(124, 236);
        r.delay(200);
        leftClick();
    }

    public static void copyRightUpperFrame() {
        focusRightUpperFrame();
        clearClipboard();
        hitCtrlA();
        r.delay(200);
        hitCtrlC();
        r.delay(200);
        // Clicks the frame again after copying; the frame's text stays on the clipboard for
        // determineResultNumber.
        focusRightUpperFrame();
    }

    public static void copyRightLowerFrame() {
        focusRightLowerFrame();
        clearClipboard();
        hitCtrlA();
        r.delay(500);
        hitCtrlC();
        r.delay(500);
        focusRightLowerFrame();
    }

    public static void hitCtrlA() {
        r.keyPress(17);	
        r.keyPress(65);	

        r.keyRelease(17);
        r.keyRelease(65);
    }

    public static void hitCtrlC() {
        r.keyPress(17);	
        r.keyPress(67);	

        r.keyRelease(17);
        r.keyRelease(67);
    }

    public static void hitCtrlShiftV() {
        r.keyPress(17);	
        r.keyPress(16);	
        r.keyPress(86);	

        r.keyRelease(17);
        r.keyRelease(16);
        r.keyRelease(86);
    }

    public static void hitCtrlV() {
        r.keyPress(17);	
        r.keyPress(86);	

        r.keyRelease(17);
        r.keyRelease(86);
    }

    public static void hitTab() {
        r.keyPress(9);      
        r.keyRelease(9);
    }

    public static void hitUp() {
        r.keyPress(38);
        r.keyRelease(38);
    }

    public static void hitDown() {
        r.keyPress(40);
        r.keyRelease(40);
    }

    public static int determineResultNumber() {
        try {
            // The clipboard was cleared before the copy, so a failed copy gives [""], which is
            // logged and treated as 0.
            String[] resultLines = getClipboardContents().trim().split("[\r\n]+");
            System.out.println("+++++++++++++++++++++++++++++");
            for(int i = 0; i < resultLines.length; i++)
                System.out.println(resultLines[i]);

            System.out.println("+++++++++++++++++++++++++++++");
            // Lines from index 2 on are written; the first two lines are skipped.
            if(resultLines[0].startsWith("SEE CONTEXT")) 
            {
                for(int i=2; i<resultLines.length; i++)
                {
                    resultWrite(resultLines[i]+"\n");
                }
                return 1;
            }
            
            else if(resultLines[0].startsWith("IP:")) 
            {
            	logWrite("Reached account limit! Be ready to exit\n");
                return -1;
            } 
            else if(resultLines[0].startsWith("After 10-15 queries")) 
            {
            	logWrite("Account is logged out! Be ready to exit\n");
                return -1;
            }
            else if(resultLines[0].startsWith("ADODB.Recordset")) 
            {
            	logWrite("COCA server crashed! Be ready to exit\n");
                return -1;
            }
            else
            {
                for(int j=0; j<resultLines.length; j++)
                {
                    logWrite(resultLines[j]+"\n");
                }
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseResult() {
        try {
            String[] resultLines = getClipboardContents().trim().split("[\r\n]+");

            for(int i = 2; i < resultLines.length; i++){
                if(Character.isDigit(resultLines[i].charAt(0)) == true){
                    String regTab = "[\\t][\\S]*[\\t][\\S]*[\\t][\\S]*[\\t][\\S][\\t][\\S][\\t][\\S][\\t]";
                    String tmpStr = resultLines[i].replaceFirst("[\\t][\\S]*[\\t][\\S]*[\\t]", "+-+-+-+");
                    tmpStr = tmpStr.replaceFirst("[\\t][\\S][\\t][\\S][\\t][\\S][\\t]", "+-+-+-+");
                    tmpStr = tmpStr.replaceFirst("[+-+-+-+][[A-Za-z0-9_:/]||[\\s]]+[+-+-+-+]", " ");
                    tmpStr =  tmpStr.replace("+-+-+- -+-+-+", " ");
                    System.out.println(tmpStr);
                    logWrite(tmpStr+"\n");
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void doubleClick() {
        for(int i=0; i<2; i++) {
            leftClick();
            r.delay(100);
        }
    }

    public static void tripleClick() {
        for(int i=0; i<3; i++) {
            leftClick();
            r.delay(100);
        }
    }

    public static void leftClick() {
        r.mousePress(left_button);
        r.mouseRelease(left_button);
    }

    public static void backPage() {
        r.keyPress(18);
        r.keyPress(37);
        r.keyRelease(37);
        r.keyRelease(18);
    }

    public static void hitDown(int times) {
        for(int i=0; i<times; i++) {
            r.keyPress(40);	
            r.keyRelease(40);
        }
    }

    public static void hitUp(int times) {
        for(int i=0; i<times; i++) {
            r.keyPress(38);	
            r.keyRelease(38);
        }
    }

    public static void hitSpace(int times) {
        for(int i=0; i<times; i++) {
            r.keyPress(32);	
            r.keyRelease(32);
        }
    }

    /**
     * Robot.delay accepts at most 60000 ms, so seconds must stay within 0..60.
     */
    public static void wait(int seconds) {
        r.delay(seconds*1000);
    }

    public static void hitEnter() {
        r.keyPress(10);
        r.keyRelease(10);
    }

    /**
     * Types one character at a time as key presses, holding shift for uppercase. Characters
     * outside the handled set reach keyPress with -1, which Robot rejects with
     * IllegalArgumentException.
     */
    public static void writeWord(String word) {
        int wordLength = word.length();

        for (int i=0; i<wordLength; i++) {
            char c = word.charAt(i);

            boolean shift = false;

            if(Character.isUpperCase(c)) {
                r.keyPress(16);
                shift = true;
                c = Character.toLowerCase(c);
            }

            int co = -1;

            if(Character.isLetter(c)) {
                co = KeyEvent.VK_A+(c-'a');
            } else if(c==',') {
                co = KeyEvent.VK_COMMA;
            } else if(c==' ') { 
                co = KeyEvent.VK_SPACE;
            } else if(c==';') {
                co = KeyEvent.VK_SEMICOLON;
            } else if(c=='.') {
                co = KeyEvent.VK_PERIOD;
            } else if(c=='\"') {
                co = KeyEvent.VK_QUOTEDBL;
            } else if(c=='\'') {
                co = KeyEvent.VK_QUOTE;
            } else if(c=='-') {
                co = KeyEvent.VK_MINUS;
            }  else if(c=='[') {
                co = KeyEvent.VK_OPEN_BRACKET;
            } else if(c==']') {
                co = KeyEvent.VK_CLOSE_BRACKET;
            } else if(c=='_') {
                co = 523;
            } else if(c=='*') {
                // The shifted symbols rely on the keyboard layout producing them from shift plus
                // that digit key.
                r.keyPress(16); // hard coded
                shift = true;
                co = '8';
            } else if(c=='@') {
                r.keyPress(16); // hard coded
                shift = true;
                co = '2';
            } else if(c=='=') {
                r.keyPress(16); // hard coded
                shift = true;
                co = '0';
            } else if(Character.isDigit(c)) {
                co = KeyEvent.VK_0+(c-'0');
            }
            r.keyPress(co);
            if(shift==true)
                r.keyRelease(16);
            r.keyRelease(co);
        }
    }

    /**
     * Holds Alt while typing four numpad digits, most significant first. For example, 233 is typed
     * as 0, 2, 3, 3. Codes above 9999 lose their higher digits.
     */
    public static void pressUnicode(int key_code) {
        // Alt press
        r.keyPress(18);
        for(int i=3; i>=0; --i) {
            int numpad_kc = ( key_code / (int)Math.pow(10, i) ) % 10 + KeyEvent.VK_NUMPAD0;
            // Value press
            r.keyPress(numpad_kc);
            // Value release
            r.keyRelease(numpad_kc);
        }
        // Release Alt
        r.keyRelease(18);
    }

    public static void clearField() {
        r.keyPress(17);		
        r.keyPress(65);
        r.delay(100);
        r.keyRelease(17);
        r.keyRelease(65);
        r.keyPress(127);
        r.keyRelease(127);
    }

    public static void setClipboard(String s) {
        java.awt.datatransfer.Clipboard c = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard(); 
        java.awt.datatransfer.StringSelection ss = new java.awt.datatransfer.StringSelection(s);
        c.setContents(ss, null);
    }

    public static void clearClipboard() {
        java.awt.datatransfer.Clipboard c = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard(); 
        java.awt.datatransfer.StringSelection s = new java.awt.datatransfer.StringSelection("");
        c.setContents(s, null);
    }

    public static String getClipboardContents() {
        String result = "";
        Clipboard clipboard = Toolkit.getDefaultToolkit()
            .getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        boolean hasTransferableText = (contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
        if ( hasTransferableText ) {
            try {
                result = (String)contents.getTransferData(DataFlavor.stringFlavor);
            }
            catch (Exception e) {
                System.err.println(e);
            }
        }
        return result;
    }

    /**
     * Uses the first input file that exists, in this fixed order, and names the result file to
     * match. If none exists, the read fails, no queries load, and the result writer is null.
     */
    public static void main(String[] args)
    {

        ArrayList<String> queries = new ArrayList<String>();

        String relationFilename = inputFolderPath + "RelationResults.query";
        String complexFilename = inputFolderPath + "RelationComplexResults.query";
        String redundantFilename = inputFolderPath + "RelationRedundantResults.query";
        String pastParticipleFilename = inputFolderPath + "RelationPastParticipleResults.query";
        
        String filename = new String();
        String resultfile = new String();
        
        // check for relation output and make it the default first
        if (new File(relationFilename).isFile())
        {
        	filename = relationFilename;
        	resultfile = outputFolderPath + "COCAConceptResults.txt"; // output file        	
        }       
        else if (new File(complexFilename).isFile())
        {
	       	filename = complexFilename;
	       	resultfile =  outputFolderPath + "COCAComplexResults.txt"; // output file
		}
        else if (new File(redundantFilename).isFile())
        {
	       	filename = redundantFilename;      
	       	resultfile =  outputFolderPath + "COCARedundantResults.txt"; // output file
		}
        else if (new File(pastParticipleFilename).isFile())
        {
	       	filename = pastParticipleFilename;      
	       	resultfile =  outputFolderPath + "COCAPastParticipleResults.txt"; // output file
		}
                
        bw = getBW(resultfile); // output file
        bwl = getBW(logfile); // log file
        
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));

            // Each non-blank trimmed line is one query, run in file order.
            while (br.ready()) {
                String tmp = br.readLine().trim();
                if(tmp.length()>0) { 
                    queries.add(tmp);
                }
            }

            br.close();
        } catch (Exception e) {
            System.err.println(e);
        }

        System.out.println(queries.size() + " queries loaded.");

        int upbound = queries.size();
        for(int i=0; i<upbound; i++) {
            new PowerSearchMiner(queries.get(i));
        }
        try {
            bw.close();
            bwl.close();
        } catch(Exception e) {
            System.out.println(e);
        }
    }
}
