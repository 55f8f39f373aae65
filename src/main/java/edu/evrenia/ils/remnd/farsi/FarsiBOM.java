/*
 * A GATE processing resource that POS-tags each sentence of a document with hunpos and stores the
 * tagged words as document features. execute builds a FarsiWord for each Token annotation inside
 * each Sentence and writes the sentence's words to a fixed input file. It runs the tagger over
 * that file through bash, reads the word-to-tag output back and sets each word's POS. The sentence
 * lists are then stored under the features "0", "1" and so on, in ascending order of each
 * sentence's start-node id. The tagger files are rewritten for each sentence, so inputHunpos,
 * runPosTagger and readHunpos must run in that order.
 */
package edu.evrenia.ils.remnd.farsi;

import gate.Annotation;
import gate.AnnotationSet;
import gate.Document;
import gate.DocumentContent;
import gate.creole.AbstractLanguageAnalyser;
import gate.creole.ExecutionException;
import gate.util.InvalidOffsetException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FarsiBOM extends AbstractLanguageAnalyser {
	private String farsiDir = "langfiles/farsi/";
	private String model  = "model";
	private String farsiInput = "farsiTagInput";
	private String farsiOutput = "farsiTagOutput";
	private PerStem perStem = new PerStem();
	private String inputASname;
	private String outputASname;

	public String getinputASname() {
		return this.inputASname;
	}

	public void setinputASname(String inputASname) {
		this.inputASname = inputASname;
	}

	public String getoutputASname() {
		return this.outputASname;
	}

	public void setoutputASname(String outputASname) {
		this.outputASname = outputASname;
	}
	public String getStem(String word) {
		String stem = perStem.getStem(word);
		return stem;
	}
	public String getDictForm(String word) {
		String dictForm = perStem.getDictForm(word);
		return dictForm;
	}
	@Override
	public void execute() throws ExecutionException {
		Document doc = this.getDocument();
		int totalGoldfishCount=0;
		// All existing document features are removed, so the numbered sentence features replace
		// anything stored there before.
		doc.getFeatures().clear();
		// A null or empty set name selects the default annotation set.
		AnnotationSet inputAnnSet = (this.inputASname == null || this.inputASname.length() == 0) ? doc.getAnnotations()
				: doc.getAnnotations(this.inputASname);
		AnnotationSet outputAnnSet = (this.outputASname == null || this.outputASname.length() == 0) ? doc
				.getAnnotations() : doc.getAnnotations(this.outputASname);
		DocumentContent sentenceContent = doc.getContent();
		Iterator sentenceIterator = inputAnnSet.get("Sentence").iterator();
		Map<Integer, ArrayList<FarsiWord>> mapSenidTokens = new HashMap<Integer, ArrayList<FarsiWord>>();
		while (sentenceIterator.hasNext()) {
			Annotation sentenceAnnotation = (Annotation) sentenceIterator.next();
			String strSentence = "";
			try {
				strSentence = sentenceContent.getContent(
						sentenceAnnotation.getStartNode().getOffset(),
						sentenceAnnotation.getEndNode().getOffset()).toString();
			} catch (InvalidOffsetException ex) {
				Logger.getLogger(FarsiBOM.class.getName()).log(Level.SEVERE, null, ex);
			}
			int idSentence = sentenceAnnotation.getStartNode().getId();
			Iterator tokenIterator = inputAnnSet.get("Token", sentenceAnnotation.getStartNode().getOffset(), sentenceAnnotation.getEndNode().getOffset()).iterator();
			Map<Integer, FarsiWord> mapToken = new HashMap<Integer,FarsiWord>();
			while (tokenIterator.hasNext()) {
				String demoZ = "";
				Annotation tokenAnnotation = (Annotation) tokenIterator.next();
				demoZ = tokenAnnotation.toString();
				FarsiWord farsiword = new FarsiWord();
				farsiword.setName((String) tokenAnnotation.getFeatures().get("string"));
				// The lemma falls back to the token's string when the token has no stem feature.
				if (tokenAnnotation.getFeatures().get("stem") == null){
					farsiword.setLemma((String) tokenAnnotation.getFeatures().get("string") );
				}
				else{
					farsiword.setLemma( (String) tokenAnnotation.getFeatures().get("stem") );
				}					
				// The words are keyed by start-node id, so the TreeMap below lists them in
				// ascending id order.
				mapToken.put(tokenAnnotation.getStartNode().getId(), farsiword);
			}
			ArrayList<FarsiWord> arrayTokens = new ArrayList<FarsiWord>();

			Map<Integer, FarsiWord> treeMap = new TreeMap<Integer, FarsiWord>(mapToken); 
			for(FarsiWord str : treeMap.values()){
				arrayTokens.add(str);
			}

			HashMap<String,String> pos = new HashMap<String,String>();
			try {
				inputHunpos(arrayTokens);
				runPosTagger();
				// On an IOException, pos stays empty and the sentence's words get no tag.
				pos = readHunpos();
			} catch (IOException ex) {
				Logger.getLogger(FarsiBOM.class.getName()).log(Level.SEVERE, null, ex);
			}
			for(FarsiWord str: treeMap.values()){
				// Tags are looked up by word text, so every copy of a word repeated in a sentence
				// gets the tag that readHunpos kept for that text.
				if(pos.containsKey(str.getName())){
					String strPos =pos.get(str.getName());
					str.setPos(strPos);
				}
			}

			mapSenidTokens.put(idSentence, arrayTokens);
		}
		//Arrange sentences according to their id and put them in document feature list
		Map<Integer, ArrayList<FarsiWord>> treeMap = new TreeMap<Integer, ArrayList<FarsiWord>>(mapSenidTokens); 
		ArrayList<ArrayList<FarsiWord>>  arraySentences =  new ArrayList<ArrayList<FarsiWord>>();
		for(ArrayList<FarsiWord> str : treeMap.values()){
			arraySentences.add(str);
		}
		for(int i=0;i<arraySentences.size();i++){
			// The keys are the list positions, so the features run from "0" up to one less than
			// the sentence count.
			doc.getFeatures().put(Integer.toString(i), arraySentences.get(i));
		}	
	}
//B---------------------------Bed POS------------------------------------------
	public void runPosTagger() throws IOException{
		// The tagger reads farsiInput together with the model file, and its stdout is redirected
		// into farsiOutput, so the stream read below gets no tagger output.
		String absPath = System.getProperty("user.dir")+"/"+farsiDir;
		Runtime rt = Runtime.getRuntime();		
		String src = farsiInput;
		try {
			
			StringBuilder sb = new StringBuilder();
			sb.append("cat ");
			sb.append(absPath+src);
			sb.append(" | "+absPath+"hunpos-tag ");
			sb.append(absPath+model);
			sb.append(" > ");
			sb.append(absPath+farsiOutput);
			String[] cmd = {"/bin/bash","-c",sb.toString()};
			Process p =  rt.exec(cmd);
			BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader( bis ) );
			String line;

			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}
			// Only exit code 1 prints a notice. IO and interruption errors are printed and not
			// rethrown, so readHunpos afterwards reads whatever output file is present.
			if (p.waitFor() != 0) {
				if (p.exitValue() == 1)
					System.out.println("Failure,check the main method?");
			}
			br.close();
			bis.close();
			p.getOutputStream().close();		
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Any earlier input file is deleted, then each word's surface form is written on its own line.
	 */
	private void inputHunpos(ArrayList<FarsiWord> tokens) throws IOException{

		String inputPath = farsiDir + farsiInput;

		File file = new File(inputPath);
		if(file.exists()) {
			file.delete();	
		}
		BufferedWriter bw = new BufferedWriter( new FileWriter(new File(inputPath)));

		for(int i=0;i<tokens.size();i++)
		{	bw.write(tokens.get(i).getName()); 
		bw.newLine();}
		bw.close();
	}
	/**
	 * Each line is split on tabs. Lines with fewer than two fields, such as blank lines, are
	 * skipped, and the second field becomes the tag for the first. A later line for the same word
	 * replaces the earlier tag.
	 */
	public HashMap<String,String> readHunpos() throws IOException {

		String outputPath = farsiDir + farsiOutput;

		HashMap<String,String> WordPOS= new HashMap<String,String>();
		BufferedReader br = new BufferedReader(new FileReader(new File(outputPath)));
		String line;
		while((line = br.readLine())!= null)
		{	String[] s = line.split("\t");
		if(s[0] == null)
			System.out.println("s[0] null");
		if(s.length>1)
		{
			if (s[1] != null)
				WordPOS.put(s[0], s[1]);
			else
				WordPOS.put(s[0], null);
		}
		}
		br.close();
		return WordPOS;
	}
}
//E---------------------------Bed POS------------------------------------------
