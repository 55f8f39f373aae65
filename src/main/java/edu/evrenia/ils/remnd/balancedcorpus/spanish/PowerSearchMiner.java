package edu.evrenia.ils.remnd.balancedcorpus.spanish;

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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PowerSearchMiner {
	
	public static final int MAX_DOC=500;
	public static final int MAX_PASSAGE=500000;
	
	public static final int left_button=InputEvent.BUTTON1_MASK;
	public static final int right_button=InputEvent.BUTTON3_MASK;
	public static final String separator=System.getProperty("file.separator");
	
	// file path:
	public static final String inputFolderPath=System.getProperty("user.dir")+separator+"data"+separator+"spanish"+separator+"CdEActual_Input"+separator;
	public static final String outputFolderPath=System.getProperty("user.dir")+separator+"output"+separator+"spanish"+separator+"CdEActual_Output"+separator;	
	public static final String inputFileName=inputFolderPath+"RelationResults.query";
	public static final String logfile=outputFolderPath+"Message.log";
	public static final String resultfile=outputFolderPath+"COCAConceptResults.txt";
	
	public static BufferedWriter bwResult;
	public static BufferedWriter bwLog;
	public static Robot r;
	public static String query;
	public static List<String> queryWords = new ArrayList<String>();
	
	public static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	
	public static int currentQueryIndex = 0;
	public static int MaxNumResultPage = 1;
	
	public static int validDownloadNumber = 0;
	public static int noResultNumber = 0;
	public static int skipDownloadNumber = 0;
		
	PowerSearchMiner(String q){
		
		// Limit 2 keeps any further "=>" inside the query part. A line without "=>" returns before
		// query or queryWords change, so no browser action runs for it.
		String[] queryArr = q.split("=>",2);
		if(queryArr.length<2){
			System.err.println("Input query error: "+q);
			return;
		}
		
		query = queryArr[1];
		System.out.println("Query = "+query);
		
		// Each "/" followed by upper-case letters or digits is removed, and the remaining words
		// are lowered for use in file names. "Casa/NC roja/AQ" gives [casa, roja].
		String[] sa1 = queryArr[0].replaceAll("[/][A-Z0-9]*", "").split("\\s+");
		queryWords.clear();
		for(String s : sa1){
			if(s.trim().length()>0){
				queryWords.add(s.trim().toLowerCase());
			}
		}
		
		try{
			r=new Robot();
							
			// New tab, fetch, close tab: each query leaves the browser on the tab it started from.
			clearClipboard();
			wait(5);
			openNewTab();
			wait(1);
			fetchDocs();
			closeCurrentTab();
			
		}catch(Exception e){
			System.err.println("ERROR!!! -> "+e);
		}
	}
	
	public static BufferedWriter getBW(String filename, boolean appendMode)
	{
		BufferedWriter retval = null;
		try{
			retval = new BufferedWriter(new FileWriter(new File(filename), appendMode));
		}catch(Exception e){
			System.err.println(e);
		}
		
		return retval;
	}
	
	public static void logWrite(String val){
		try{
			bwLog.write(val);
			bwLog.flush();
		}catch(Exception e){
			System.err.println(e);
		}
	}
	
	public static void resultWrite(String val){
		try{
			bwResult.write(val);
			bwResult.flush();
		}catch(Exception e){
			System.err.println(e);
		}
	}
	
	public static int fetchDocs(){
		
		logWrite("++++++++++++++++++++++++++++++++++++++++++\n");
		resultWrite("++++++++++++++++++++++++++++++++++++++++++\n");
		logWrite(currentQueryIndex+". "+query+"\n");
		resultWrite(currentQueryIndex+". "+query+"\n");
		
		// Overlong queries are counted as skipped before any browser action.
		if(query.length()>500){
			System.out.println("This query is too long. Skip");
			logWrite("This query is too long. Skip"+"\n");
			
			skipDownloadNumber++;
			
			return 0;
		}
		
		enterURLAddr(query);
		wait(10);
		
		long resultNumber = copyResultPage();		 
		 
		if(resultNumber>MAX_PASSAGE){
			System.out.println("Result number "+resultNumber+" is larger than "+MAX_PASSAGE+". Skip");
			logWrite("Result number "+resultNumber+" is larger than "+MAX_PASSAGE+". Skip"+"\n");
			
			skipDownloadNumber++;
			
		}else if(resultNumber>0){
			System.out.println(query+" returned positive result(s)");
			resultWrite(query+" returned positive result(s)"+"\n");
			
			jumpToDownload();
			wait(5);
			
			downloadPassage();
			
			validDownloadNumber++;
			
		}else if(resultNumber==0){
			System.out.println(query+" returned 0 result");
			resultWrite(query + " returned 0 result"+"\n");
			
			noResultNumber++;
		}else{
			System.out.println(query+" returned error");
			resultWrite(query + " returned error"+"\n");
		}
	
		return 0;
	}
	
	public static String getURL(String q){
		StringBuilder url = new StringBuilder();
		
		url.append("http://sfncorpora.uab.es/CQPweb/cea/concordance.php?theData=");
		
		url.append(queryEncode(q));		
		url.append("&qmode=cqp&pp=10&del=begin&t=&del=end&uT=y");
		
		return url.toString();
	}
	
	public static String queryEncode(String q)
	{
		String encodedQuery = null;
		try{
			// Every Java platform must support UTF-8, so the null result is not reached.
			encodedQuery = URLEncoder.encode(q, "UTF-8");
		}catch(UnsupportedEncodingException e){
			System.err.println(e);
		}
		return encodedQuery;
	}
	
	public static String docGetFont(Document doc){
		Element font = doc.getElementById("eventTTL");
		String attr = font.attr("eventTTL");
		
		return attr;
	}
	
	
	public static void enterURLAddr(String q){
		// The URL is pasted rather than typed, so writeWord's key map is not involved. This relies
		// on the new tab's address bar having focus.
		setClipboard(getURL(q));
		hitCtrlV();
		
		r.delay(500);
		hitEnter();
	}
	
	
	public static void jumpToDownload(){
		// Screen coordinates here and in the other click helpers assume one fixed window size and
		// position.
		r.mouseMove(1502, 178);
		r.delay(500);
		leftClick();
		r.delay(500);
		
		writeWord("d");
		r.delay(500);
		
		writeWord("d");
		r.delay(500);
		
		hitEnter();
		r.delay(500);
		
		hitTab();
		r.delay(500);
		
		hitEnter();
	}
	
	public static void jumpToDistribution(){
		r.mouseMove(1502, 178);
		r.delay(500);
		leftClick();
		r.delay(500);
		
		writeWord("f");
		r.delay(500);
		
		hitEnter();
		r.delay(500);
		
		hitTab();
		r.delay(500);
		
		hitEnter();
	}
	
	
	public static void downloadPassage(){
		
		Object result = detectPageStatus("Download concordance", "text categorisation schemes:");
				
		while(result instanceof Boolean){
			System.out.println("Wait for download page to be ready");
			wait(5);
			result = detectPageStatus("Download concordance", "text categorisation schemes:");
		}
		
		// Fixed Tab counts and arrow keys pick fields on the download form, so they depend on the
		// page's field order.
		for(int i=0;i<3;i++){
			hitTab();
			r.delay(500);
		}
		hitDown();
		r.delay(500);
		
		for(int i=0;i<2;i++){
			hitTab();
			r.delay(500);
		}
		hitUp();
		r.delay(500);
		
		for(int i=0;i<7;i++){
			hitTab();
			r.delay(500);
		}
		hitEnter();
		
		wait(5);
		saveAs();
		wait(20);
		
	}
	
	
	
	public static void clickDownload(){		
		
		r.mouseMove(1663, 197);
		
		r.delay(500);
		
		leftClick();
	}
	
	
	public static void clickAddrBar(){		
		
		r.mouseMove(991, 67);
		
		r.delay(500);
		
		leftClick();
	}
	
	public static void resetQuery(){
		// reset button
		r.mouseMove(672, 406);
		
		r.delay(500);
		
		leftClick();
	}
	
	public static void moveToPageUpLeft(){	
		// move to the page UP LEFT		
		r.mouseMove(230, 140);
		r.delay(500);
		leftClick();
		r.delay(500);
	}
	
	public static void moveToPageDownRight(){	
		// move to the page DOWN RIGHT	
		r.mouseMove(1838, 1055);
		r.delay(500);
		leftClick();
		r.delay(500);
	}
	
	
	public static void focusWholeFrame(){
		// move to the main frame		
		r.mouseMove(1552, 129);
		r.delay(500);
		leftClick();
		r.delay(500);
	}
	
	public static void enterQuery(){			
		// enter search phrase
		r.mouseMove(688, 178);
		wait(1);
		
		leftClick();
		wait(1);
		
		writeWord(query);
		wait(1);		
		
	}
	
	public static void enterQueryMode(){			
		
		hitTab();
		wait(1);
		writeWord("c");
		wait(1);
		
	}
	
	public static void enterNumHitsPage(){			
		
		hitTab();
		r.delay(500);
		hitTab();
		r.delay(500);
		
		writeWord("1");
		r.delay(500);
		writeWord("1");		
		r.delay(500);
		
	}
	
	
	public static void clickQuery(){	
		hitTab();
		r.delay(500);	
		hitTab();
		r.delay(500);
		hitEnter();		
		r.delay(500);
	}
	
	public static void copyWholeFrame(){	
	
		focusWholeFrame();
	
		// Clearing first keeps text from an earlier page from being read as the current one if
		// Ctrl+C copies nothing.
		clearClipboard();
		
		// ctrl + A select whole page
		hitCtrlA();
		r.delay(500);
		// ctrl + C copy selection
		hitCtrlC();
		r.delay(1000);
		// The click drops the select-all highlight before the next action.
		leftClick();
		r.delay(500);
		
	}
	
	
	public static void clickResult(){	
		int queryLength = query.length();
		
		// The click's x position moves left as the query gets longer.
		if(queryLength<=9){
			r.mouseMove(550, 256);
		}else if(queryLength<=12){
			r.mouseMove(520, 256);
		}else if(queryLength<=20){
			r.mouseMove(505, 256);
		}else{
			r.mouseMove(450, 256);
		}
		
		leftClick();		
	}
	
	public static void removeQueryWords(List<String> al){
		// List.remove(Object) drops only the first occurrence of each query word.
		for(String s : queryWords){
			al.remove(s);
		}
	}
	
	public static void openSourcePage(){		
		
		// click a result
		leftClick();
		r.delay(1000);
		rightClick();
		r.delay(2000);
		
		// pick an entry from the context menu
		hitUp();
		r.delay(500);
		hitUp();
		r.delay(500);
		hitUp();
		r.delay(500);
		hitEnter();
		r.delay(5000);
		
	}
	
	public static void saveSourcePage(int numPages){
		
		saveAs(1);
		
		for(int i=1;i<numPages;i++){
			
			focusWholeFrame();
			
			//scroll to page bottom
			hitEnd();
			
			// set focus on next button
			r.delay(500);
			r.mouseMove(170 , 949);
			
			r.delay(500);
			
			// click next button
			leftClick();
			wait(20);
			// wait for next page appear
			boolean status = detectPageChangeStatus(i+1);
			
			while(!status){
				wait(10);
				status = detectPageChangeStatus(i+1);				
			}
			
			//save page
			saveAs(i+1);
			
		}
		
	}
	
	
	public static void saveAs(){
			
		int charCount = 0;
		StringBuilder htmlfilenameSB = new StringBuilder();
		htmlfilenameSB.append(currentQueryIndex+"_");
		// The name is the query index, then each word followed by "_". Words stop being added once
		// their letters pass 230. Index 12 with [casa, roja] gives "12_casa_roja_".
		for(String s : queryWords){
			htmlfilenameSB.append(s+"_");			
			charCount += s.length();
			if(charCount>230){
				break;
			}
		}
		
		if(htmlfilenameSB.length()>249){
			System.err.println("File name length is too long");
			// Keeps the first 50 characters and the final one, so 260 characters become 51.
			htmlfilenameSB.delete(50, htmlfilenameSB.length()-1);
		}
		
		String htmlfilename = htmlfilenameSB.toString();
		
		System.out.println("File name: "+htmlfilename);
		
		writeWord(htmlfilename);
		r.delay(500);
		hitEnter();	
		
	}
	
	
	public static void saveAs(int numPages){
		
		focusWholeFrame();		
		// save page
		hitCtrlS();
		
		int charCount = 0;
		StringBuilder htmlfilenameSB = new StringBuilder();
		htmlfilenameSB.append(currentQueryIndex+"_");
		for(String s : queryWords){
			htmlfilenameSB.append(s+"_");				
			charCount += s.length();
			if(charCount>230){
				break;
			}
		}
		// The page number ends the name, e.g. "12_casa_roja_3".
		htmlfilenameSB.append(numPages);
		
		if(htmlfilenameSB.length()>249){
			System.err.println("File name length is too long");
			htmlfilenameSB.delete(2, htmlfilenameSB.length()-1);
		}
		
		String htmlfilename = htmlfilenameSB.toString();
		
		System.out.println("File name: "+htmlfilename);
		
		writeWord(htmlfilename);
		r.delay(500);
		hitEnter();	
		r.delay(5000);
		
	}
	
	
	// open a new tab of web browser
	public static void openNewTab(){
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_T);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_T);
	}
	
	
	// close the current tab
	public static void closeCurrentTab(){
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_W);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_W);				
	}
	
	
	
	public static long copyResultPageTopBottom(){// move to the left and top
		
		// move to page left top;				
		moveToPageUpLeft();
		
		// Triple click selects the block under the pointer, so the top-left click must land on the
		// page heading.
		Object result1 = detectString("Your query");
		
		while(result1 instanceof Boolean){	
			System.out.println("Wait for result page top to be ready");
			wait(10);
			result1 = detectString("Your query");
		}
		
		
		// move to page bottom;
		hitEnd();
		r.delay(500);
		
		// move to page right bottom	
		moveToPageDownRight();
		
		Object result2 = detectString("You are not logged in");
		
		while(result2 instanceof Boolean){
			System.out.println("Wait for result page bottom to be ready");
			wait(10);
			hitEnd();
			r.delay(500);
			result2 = detectString("You are not logged in");
		}
		
		hitHome();
		r.delay(500);
		
		List<String> topdown = new ArrayList<String>();
		topdown.add((String) result1);
		topdown.add((String) result2);
		
		return determineResultNumber(topdown);
		
	}
	
	public static long copyResultPage(){		
		
		Object result = detectPageStatus("Your query ", "You are not logged in");
		
		while(result instanceof Boolean){
			System.out.println("Wait for result page to be ready");
			wait(10);
			result = detectPageStatus("Your query", "You are not logged in");
		}		
		
		// The loop above exits only once detectPageStatus has returned its List, so this cast
		// holds.
		return determineResultNumber((List<String>) result);
		
	}
	
	public static int copyFrequencyPage(){		
		
		int result = detectFrequencyPage();
		
		while(result<0){
			System.out.println("Wait for frequency page to be ready");
			wait(10);
			result = detectFrequencyPage();
		}
		
		return result;
		
	}	
	
	public static int detectFrequencyPage(){			
		
		copyWholeFrame();
			
		String tmpStr = getClipboardContents();
		
		if(tmpStr==null){
			System.out.println("Clipboard is empty");
			return -1;
		}
		
		String[] tmpResults = tmpStr.split("[\r\n]+");
		
		List<String> resultsList = new ArrayList<String>();
		for(int i=0;i<tmpResults.length;i++){
			if(tmpResults[i].trim().length()>0)
				resultsList.add(tmpResults[i].trim());
		}
		
		if(resultsList.size()==0)
			return -1;
		
		// Returns -1 while not ready, 0 for too many results and 1 for positive results.
		// copyFrequencyPage polls until it gets 0 or more.
		if(resultsList.get(0).startsWith("The action you have requested")){
			logWrite("------------Too many results. See below for details:------------\n");
			for(String s : resultsList)
			logWrite(s+"\n");
			
			return 0;
		}else if(resultsList.get(0).startsWith("Solutions include") && resultsList.get(resultsList.size()-1).endsWith("You are not logged in")){
			logWrite("returned positive results\n");
			return 1;
		}
		
		return -1;
		
	}
	
	public static Object detectString(String str){
		clearClipboard();
		
		tripleClick();
		r.delay(500);

		hitCtrlC();
		r.delay(500);
	
		leftClick();
		r.delay(500);
		
		String tmpStr = getClipboardContents();
		
		if(tmpStr==null){
			System.out.println("Clipboard is empty");
			return false;
		}
		
		if(tmpStr.startsWith(str)){
			return tmpStr;
		}else{
			System.out.println("Clipboard \""+tmpStr+"\" doesn't match \""+str+"\"");
			return false;
		}
		
	}
	
	/**
	 * Returns the trimmed nonblank lines when the first starts with startStr and the last ends
	 * with endStr, otherwise Boolean false. Callers poll on instanceof Boolean with no time limit.
	 */
	public static Object detectPageStatus(String startStr, String endStr){
		
		copyWholeFrame();
			
		String tmpStr = getClipboardContents();
		
		if(tmpStr==null){
			System.out.println("Clipboard is empty");
			return false;
		}
		
		String[] tmpResults = tmpStr.split("[\r\n]+");
		
		List<String> resultsList = new ArrayList<String>();
		for(int i=0;i<tmpResults.length;i++){
			if(tmpResults[i].trim().length()>0)
				resultsList.add(tmpResults[i].trim());
		}
		
		if(resultsList.size()==0)
			return false;
		
		if(resultsList.get(0).startsWith(startStr) && resultsList.get(resultsList.size()-1).endsWith(endStr)){		
			return resultsList;
		}else{
			return false;
		}
		
	}
	
	
	public static boolean detectPageChangeStatus(int pagenumber){
		
		copyWholeFrame();
			
		String tmpStr = getClipboardContents();
		
		if(tmpStr==null){
			System.out.println("Clipboard is empty");
			return false;
		}
		
		String[] tmpResults = tmpStr.split("[\r\n]+");
		
		List<String> resultsList = new ArrayList<String>();
		for(int i=0;i<tmpResults.length;i++){
			if(tmpResults[i].trim().length()>0)
				resultsList.add(tmpResults[i].trim());
		}
		
		if(resultsList.size()==0)
			return false;
		
		if(resultsList.get(0).startsWith("Your query") && resultsList.get(resultsList.size()-1).endsWith("You are not logged in")){
			// The token three from the end of the third nonblank line is read as the current page
			// number.
			String[] sa1 = resultsList.get(2).split("\\s+");
			try{
				int currentpage = Integer.parseInt(sa1[sa1.length-3]);
			
				if(currentpage==pagenumber){
					return true;
				}else{
					System.out.println("Waiting for page change: at page "+currentpage+", target page "+pagenumber);
					return false;
				}
				
			}catch(NumberFormatException e){
				System.err.println("Parse int error at: "+resultsList.get(2));
				return false;
			}
			
		}else{
			return false;
		}
	}
	
	public static long determineResultNumber(List<String>  results){	
		try{
			String result0 = results.get(0);
			
			if(result0.startsWith("Your query had no results")){
				logWrite("No result. See below for details:\n");
				for(String s : results)
				logWrite(s+"\n");
				
				return 0;
				
			}else if(result0.startsWith("Your query")){
				logWrite("Returned result. See result file for details:\n");
				for(String s : results)
				resultWrite(s+"\n");
				
				String[] sa1 = result0.split("\\s+");
				
				Integer rIndex = null;
				Integer mIndex = null;
				for(int i=0;i<sa1.length;i++){
					// Scanning stops once both words have been seen. A second "returned" before
					// "matches" moves rIndex forward.
					if(rIndex==null || mIndex==null){
						if(sa1[i].equals("returned")){
							rIndex = i;
						}else if(sa1[i].equals("matches")){
							mIndex = i;
						}
					}else{
						break;
					}
				}
				
				// The count is the token between "returned" and "matches". For "Your query ...
				// returned 1,234 matches" this takes "1,234" and parses 1234. If either word is
				// missing, unboxing null throws and the generic catch returns -1.
				if(rIndex+2==mIndex){
					return Long.parseLong(sa1[rIndex+1].replace(",", ""));
				}else{					
					System.err.println("Parse result number error: "+result0);
					logWrite("Parse result number error: "+result0);
					return 0;
				}
				
			}else{
				logWrite("Error!! See below for details:\n");
				for(String s : results)
				logWrite(s+"\n");
				
				return -1;
			}
		}catch(NumberFormatException e){
			System.err.println("Parse int error at: "+ results.get(0));			
			logWrite("Parse int number error: "+results.get(0));
			return 0;
		}catch(Exception e){
			System.err.println(e);
			return -1;
		}
		
	}		
	
	
	
	public static int parseResult(){		
		
		try{			
			String[] resultLines = getClipboardContents().trim().split("[\r\n]+");		
			
			// The first two lines are skipped; result rows start with a digit.
			for(int i=2;i<resultLines.length;i++){
				
				if(Character.isDigit(resultLines[i].charAt(0))){
					// parse result
					
					String regTab = "[\\t][\\S]*[\\t][\\S]*[\\t][\\S]*[\\t][\\S][\\t][\\S][\\t][\\S][\\t]";
					
					String tmpStr = resultLines[i].replaceFirst("[\\t][\\S]*[\\t][\\S]*[\\t]", "+-+-+-+");
					tmpStr = tmpStr.replaceFirst("[\\t][\\S][\\t][\\S][\\t][\\S][\\t]", "+-+-+-+");
					tmpStr = tmpStr.replaceFirst("[+-+-+-+][[A-Za-z0-9_:/]||[\\s]]+[+-+-+-+]", " ");
					
					tmpStr = tmpStr.replace("+-+-+- -+-+-+", " ");
					
					System.out.println(tmpStr);
					logWrite(tmpStr+"\n");
				}
			}
			
			return 0;
			
		}catch(Exception e){
			return 0;
		}
			
	}
	
	
	
	// robot's Mouse Click, Key Presses and Keyboard Type
	
	public static void doubleClick(){
		for(int i=0;i<2;i++){
			leftClick();
			r.delay(100);
		}
	}
	
	public static void tripleClick(){
		for(int i=0;i<3;i++){
			leftClick();
			r.delay(100);
		}
	}
	
	public static void leftClick(){		
		r.mousePress(left_button);
		r.mouseRelease(left_button);
	}
	
	public static void rightClick(){
		r.mousePress(right_button);
		r.mouseRelease(right_button);
	}
	
	public static void maximize(){
		r.keyPress(KeyEvent.VK_F11);
		r.keyRelease(KeyEvent.VK_F11);
	}
	
	
	public static void backPage(){
		r.keyPress(KeyEvent.VK_ALT);
		r.keyPress(KeyEvent.VK_LEFT);
		r.keyRelease(KeyEvent.VK_LEFT);
		r.keyRelease(KeyEvent.VK_ALT);		
		System.out.println("Pressed back page");
	}
	
	
	public static void hitDown(int times){
		for(int i=0;i<times;i++){
			r.keyPress(KeyEvent.VK_DOWN);
			r.keyRelease(KeyEvent.VK_DOWN);
		}
	}
	
	public static void hitUp(int times){
		for(int i=0;i<times;i++){
			r.keyPress(KeyEvent.VK_UP);
			r.keyRelease(KeyEvent.VK_UP);
		}
	}
	
	public static void hitSpace(int times){
		for(int i=0;i<times;i++){
			r.keyPress(KeyEvent.VK_SPACE);
			r.keyRelease(KeyEvent.VK_SPACE);
		}
	}
	
	public static void hitCtrlA(){
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_A);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_A);		
	}
	
	public static void hitCtrlC(){
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_C);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_C);		
	}
	
	public static void hitCtrlS(){
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_S);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_S);		
	}
	
	public static void hitCtrlShiftV(){		
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_SHIFT);
		
		r.keyPress(KeyEvent.VK_V);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_SHIFT);
		r.keyRelease(KeyEvent.VK_V);
	}
	

	public static void hitCtrlV(){		
		r.keyPress(KeyEvent.VK_CONTROL);		
		r.keyPress(KeyEvent.VK_V);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_V);
	}
	
	
	public static void hitTab(){
		r.keyPress(KeyEvent.VK_TAB);
		r.keyRelease(KeyEvent.VK_TAB);
	}
	
	public static void hitUp(){
		r.keyPress(KeyEvent.VK_UP);
		r.keyRelease(KeyEvent.VK_UP);
	}
	public static void hitDown(){
		r.keyPress(KeyEvent.VK_DOWN);
		r.keyRelease(KeyEvent.VK_DOWN);
	}
	
	public static void hitHome(){
		r.keyPress(KeyEvent.VK_HOME);
		r.keyRelease(KeyEvent.VK_HOME);
	}
	
	public static void hitEnd(){
		r.keyPress(KeyEvent.VK_END);
		r.keyRelease(KeyEvent.VK_END);
	}
	
	/**
	 * Robot.delay accepts 0 to 60000 ms, so more than 60 seconds throws IllegalArgumentException.
	 */
	public static void wait(int seconds){
		r.delay(seconds*1000);
	}
	
	public static void hitEnter(){
		r.keyPress(KeyEvent.VK_ENTER);
		r.keyRelease(KeyEvent.VK_ENTER);
	}
	
	
	public static void focusForward(int amount){
		for(int i=0;i<amount;i++){
			r.keyPress(KeyEvent.VK_TAB);
			r.keyRelease(KeyEvent.VK_TAB);
			r.delay(100);
		}
	}
	
	public static void focusBackward(int amount){
		for(int i=0;i<amount;i++){
			r.keyPress(KeyEvent.VK_SHIFT);
			r.keyPress(KeyEvent.VK_TAB);
			r.keyRelease(KeyEvent.VK_TAB);
			r.keyRelease(KeyEvent.VK_SHIFT);
		}
		
	}
	
	
	public static boolean isSpanishChar(char c){
		// Only lower-case forms are listed; writeWord lowers upper case before calling this.
		if(c=='á' || c=='é' || c=='í' || c=='ó' || c=='ú' || c=='ü' || c=='ñ' || c=='¿' || c=='¡'){
			return true;
		}else{
			return false;
		}		
	}
	
	
	//type the word
	public static void writeWord(String word){
		
		int wordLength = word.length();
		
		for(int i=0;i<wordLength;i++){
			char c = word.charAt(i);
			
			boolean shiftChar = false;
			boolean shiftSPChar = false;
			boolean capsLock = false;
			boolean spanishChar = false;
			boolean altGr = false;
			boolean spanishLayout = false;
			
			// Upper case is typed by toggling Caps Lock around the key rather than holding Shift,
			// and the toggle is undone at the end of the character. A letter like 'Á' is lowered
			// here and then matched by isSpanishChar.
			if(Character.isUpperCase(c)){
				// press capsLock
				r.keyPress(KeyEvent.VK_CAPS_LOCK);
				r.keyRelease(KeyEvent.VK_CAPS_LOCK);
				capsLock = true;
				c = Character.toLowerCase(c);
			}
			
			int co = -1;
			
			// Shift+Caps Lock switches the keyboard layout. It is pressed again after the key, so
			// each Spanish character leaves the layout as it found it.
			if(isSpanishChar(c)){
				
				// switch keyboard layout
				r.keyPress(KeyEvent.VK_SHIFT);
				r.keyPress(KeyEvent.VK_CAPS_LOCK);
				r.delay(50);
				r.keyRelease(KeyEvent.VK_SHIFT);
				r.keyRelease(KeyEvent.VK_CAPS_LOCK);
				spanishLayout = true;
				
				if(c=='á'){
					co = KeyEvent.VK_A;
					spanishChar = true;
				}else if(c=='é'){
					co = KeyEvent.VK_E;
					spanishChar = true;
				}else if(c=='í'){
					co = KeyEvent.VK_I;
					spanishChar = true;
				}else if(c=='ó'){
					co = KeyEvent.VK_O;
					spanishChar = true;
				}else if(c=='ú'){
					co = KeyEvent.VK_U;
					spanishChar = true;
				}else if(c=='ü'){
					co = KeyEvent.VK_U;
					spanishChar = true;
					shiftSPChar = true;
				}else if(c=='ñ'){
					co = KeyEvent.VK_SEMICOLON;
				}else if(c=='¿'){
					co = KeyEvent.VK_INVERTED_EXCLAMATION_MARK;	
					shiftChar = true;
				}else if(c=='¡'){
					co = KeyEvent.VK_INVERTED_EXCLAMATION_MARK;				
				}
				
				
			}else if(Character.isLetter(c)){
				// VK_A to VK_Z are consecutive codes, so 'c' maps to VK_A + 2.
				co=KeyEvent.VK_A + (c - 'a');
			}else if(c==','){
				co = KeyEvent.VK_COMMA;
			}else if(c==' '){
				co = KeyEvent.VK_SPACE;
			}else if(c==';'){
				co = KeyEvent.VK_SEMICOLON;
			}else if(c=='\u002e'){
				co = KeyEvent.VK_PERIOD;
			}else if(c=='\"'){
				co = KeyEvent.VK_QUOTE;
				shiftChar = true;
			}else if(c=='\''){
				co = KeyEvent.VK_QUOTE;
			}else if(c=='-'){
				co = KeyEvent.VK_MINUS;
			}else if(c=='_'){
				co = KeyEvent.VK_MINUS;				
				shiftChar = true;
			}else if(c=='['){
				co = KeyEvent.VK_OPEN_BRACKET;
			}else if(c==']'){
				co = KeyEvent.VK_CLOSE_BRACKET;
			}else if(c=='{'){
				co = KeyEvent.VK_OPEN_BRACKET;
				shiftChar = true;
			}else if(c=='}'){
				co = KeyEvent.VK_CLOSE_BRACKET;
				shiftChar = true;
			}else if(c=='*'){
				co = KeyEvent.VK_8;
				shiftChar = true;
			}else if(c=='@'){
				co = KeyEvent.VK_2;
				shiftChar = true;
			}else if(c=='='){
				co = KeyEvent.VK_EQUALS;
			}else if(c=='&'){
				co = KeyEvent.VK_7;
				shiftChar = true;
			}else if(c=='%'){
				co = KeyEvent.VK_5;
				shiftChar = true;
			}else if(c=='/'){
				co = KeyEvent.VK_SLASH;
			}else if(c==':'){
				co = KeyEvent.VK_COLON;
				shiftChar = true;
			}else if(c=='?'){
				co = KeyEvent.VK_SLASH;
				shiftChar = true;
			}else if(c=='+'){
				co = KeyEvent.VK_ADD;
			}else if(Character.isDigit(c)){
				co = KeyEvent.VK_0 + (c - '0');
			}
			
			
			
			if(shiftSPChar){
				r.keyPress(KeyEvent.VK_SHIFT);
			}
			
			// spanish characters
			if(spanishChar){
				r.keyPress(KeyEvent.VK_DEAD_ACUTE);
				r.keyRelease(KeyEvent.VK_DEAD_ACUTE);
			}
			
			if(shiftSPChar){
				r.keyRelease(KeyEvent.VK_SHIFT);
			}
			
			if(altGr){
				r.keyPress(KeyEvent.VK_ALT_GRAPH);
			}
			
			if(shiftChar){
				r.keyPress(KeyEvent.VK_SHIFT);
			}
			
			// normal characters
			r.keyPress(co);
			r.keyRelease(co);			
			
			
			if(shiftChar){
				r.keyRelease(KeyEvent.VK_SHIFT);
			}
			
			
			if(altGr){
				r.keyRelease(KeyEvent.VK_ALT_GRAPH);
			}
			
			
			if(spanishLayout){
				r.keyPress(KeyEvent.VK_SHIFT);
				r.keyPress(KeyEvent.VK_CAPS_LOCK);
				r.delay(50);
				r.keyRelease(KeyEvent.VK_SHIFT);
				r.keyRelease(KeyEvent.VK_CAPS_LOCK);
				r.delay(50);
			}
			
			
			// up caps lock
			if(capsLock){
				r.keyPress(KeyEvent.VK_CAPS_LOCK);
				r.keyRelease(KeyEvent.VK_CAPS_LOCK);
			}
			
			
		}
	}
	
	
	
	public static void pressUnicode(int key_code) { 
	    r.keyPress(KeyEvent.VK_ALT);// hold 
	    // Alt plus four numpad digits, most significant first: key_code 123 is sent as 0, 1, 2, 3.
	    for (int i = 3; i >= 0; i--) { 
	        int numpad_kc = key_code / (int) Math.pow(10, i) % 10 + KeyEvent.VK_NUMPAD0; 
	        r.keyPress(numpad_kc); 
	        r.keyRelease(numpad_kc); 
	    } 
	    r.keyRelease(KeyEvent.VK_ALT);// release 
	}
	
	public static void clearField(){
		r.keyPress(KeyEvent.VK_CONTROL);
		r.keyPress(KeyEvent.VK_A);
		r.delay(100);
		r.keyRelease(KeyEvent.VK_CONTROL);
		r.keyRelease(KeyEvent.VK_A);
		r.keyPress(KeyEvent.VK_DELETE);
		r.keyRelease(KeyEvent.VK_DELETE);
	}
	
	
	public static void setClipboard(String s){
		StringSelection ss = new StringSelection(s);
		clipboard.setContents(ss, null);
	}
	
	public static void clearClipboard(){		
		StringSelection ss = new StringSelection(null);
		clipboard.setContents(ss, null);
	}
	
	/**
	 * Returns "" rather than null when the clipboard holds no text, so the callers' null checks do
	 * not fire. Instead, "" splits into one blank line, that line is dropped, and the empty-list
	 * check reports the page as not ready.
	 */
	public static String getClipboardContents() {
		String result = "";		
	   
		Transferable contents = clipboard.getContents(null);
		
		boolean hasTransferableText =
		    (contents != null) &&
		    contents.isDataFlavorSupported(DataFlavor.stringFlavor);
		if ( hasTransferableText ) {
			try {
				result = (String)contents.getTransferData(DataFlavor.stringFlavor);
			}
		    catch (Exception e){
		    	System.err.println(e);
		    }
		}else{
			System.err.println("Not String data flavor");
		}
	     
		return result;
	 }
	
	
	public static void main(String[] args) {

		List<String> queryList = new ArrayList<String>();

		try {
			
			// resume from the last query recorded in the log
			if(new File(logfile).isFile()){
				BufferedReader brl = new BufferedReader(new FileReader(new File(logfile)));
				
				String lastLine = null;
				
				while(brl.ready()){
					lastLine = brl.readLine().trim();
				}
				brl.close();
				
				if(lastLine!=null){
					// Resuming works only when the log's last line is the "N. query" header that
					// fetchDocs writes. The pattern ". " matches any character followed by a
					// space, so "12. [word]" splits into "12" and the query. Any other last line,
					// such as the totals line, fails parseInt and main exits with status 1.
					String[] lineContents = lastLine.split(". ",2);
					currentQueryIndex = Integer.parseInt(lineContents[0]);
					// Step back one so the interrupted query is retried. A last header of 12 gives
					// index 11, so eleven input lines are skipped, and the loop's pre-increment
					// numbers the first loaded query 12 again.
					currentQueryIndex--;
				}
			}
			
			BufferedReader br = new BufferedReader(new FileReader(new File(inputFileName)));
			
			// Lines are skipped here as raw lines, but the loading loop below drops blank ones.
			// Numbering matches the log only if the input has no blank lines before the resume
			// point.
			for(int i=0;i<currentQueryIndex;i++){
				br.readLine();
			}
			
			while(br.ready()){
				String tmp = br.readLine().trim();
				if(tmp.length()>0){
					queryList.add(tmp);
				}
			}
			
			
			br.close();
						

		} catch (Exception e) {
			System.err.println(e);
			System.exit(1);
		}
		
		boolean appendFile = false;
		
		// A fresh run truncates both output files; a resumed run appends to them.
		if(currentQueryIndex!=0){
			appendFile = true;
		}
		
		// getBW returns null when the file cannot be opened. logWrite and resultWrite catch every
		// exception, including that null, and only print it.
		bwResult = getBW(resultfile, appendFile);
		
		bwLog = getBW(logfile, appendFile);
		
		if(appendFile){
			resultWrite("Retry this query\n");			
			logWrite("Retry this query\n");	
		}
		
		System.out.println(queryList.size()+" queries loaded.");
		System.out.println("Start from query number: "+(currentQueryIndex+1));
		
		for(String str2 : queryList){
			currentQueryIndex++;
			System.out.println(currentQueryIndex+". "+str2);
			new PowerSearchMiner(str2);
		}
		
		
		System.out.println("Total downloads: "+validDownloadNumber+", skipped downloads: "+skipDownloadNumber+", no result: "+noResultNumber);
		logWrite("++++++++++++++++++++++++++++++++++++++++++\n");
		logWrite("Total downloads: "+validDownloadNumber+", skipped downloads: "+skipDownloadNumber+", no result: "+noResultNumber+"\n");
		
		try{
		bwResult.close();
		bwLog.close();
		}catch(Exception e)
		{ System.err.println("ERROR=>"+e);
		}
	}

}
