package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.util.Settings;
import edu.upc.freeling.HmmTagger;
import edu.upc.freeling.ListSentence;
import edu.upc.freeling.ListWord;
import edu.upc.freeling.Maco;
import edu.upc.freeling.MacoOptions;
import edu.upc.freeling.Sentence;
import edu.upc.freeling.Splitter;
import edu.upc.freeling.Tokenizer;
import edu.upc.freeling.Util;
import edu.upc.freeling.VectorWord;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.tartarus.snowball.ext.russianStemmer;

/**
 * 
 * This is the class of language-specific operation for Russian.
 *
 */
public class LangOperation {
	/**
	 * The FreeLing data directory is read from Settings when the class loads.
	 */
	static String FREELINGDIR = Settings.getValue("freelingdir");
	static String DATA = FREELINGDIR + "/share/freeling/";
	static final String LANG = "ru";
	
	ArrayList<LinkDependency> linkDependencies = new ArrayList<LinkDependency>();
	ArrayList<RussianWord> spanishWords = new ArrayList<>();
	
	/**
	 * Static and overwritten by every analyzeSentence call, so all instances share the last
	 * result.
	 */
	private static ListSentence ls=null;
	private MacoOptions op=null;
	private Tokenizer tk=null;
	private Splitter sp=null;
	private Maco  mf=null;
	private HmmTagger tg=null;
	private russianStemmer stemmer = new russianStemmer();

	private String russianDir = "langfiles/russian/";
	private String model = "ru_rdt.model";
	private String InputHunpos = "hunposInput";
	private String OutputHunpos = "hunposOutput";
	
	public LangOperation()
	{
		Util.initLocale("default");
		
		// modify default configuration
        op= new MacoOptions(LANG);
		op.setActiveModules(false,true,true,true,true,true,true,false,true,false,false);
        op.setDataFiles("","",DATA+LANG+"/quantities.dat","",
		              DATA+LANG+"/probabilitats.dat",DATA+LANG+"/dicc.src","","","");
	
		// create analysis objects
        tk= new Tokenizer(DATA+LANG+"/tokenizer.dat");
        sp= new Splitter(DATA+LANG+"/splitter.dat");
        mf= new Maco(op);
		tg = new HmmTagger(LANG,DATA+LANG+"/tagger.dat",true,2L);
	}
		
	/**
	 * output the stem
	 * @param oneWord
	 * @return
	 */
	public String getStem(String oneWord)
	{
		// The stemmer holds its word as state, so concurrent calls on one instance would
		// interfere.
		stemmer.setCurrent(oneWord);
		stemmer.stem();
		return stemmer.getCurrent();
	}
	
	private ListSentence analyzeSentence(String sentences)
	{		
		ls = null;
		ListWord l= tk.tokenize(sentences);  // tokenize
		ls= sp.split(l,true);  // split 
		return ls;
	}

	
	/**
	 * split all sentences of the paragraphs
	 * output all sentences of the paragraphs
	 * @param unsplittedSentences
	 * @return
	 */
	public ArrayList<String> sentencesSplitting(String unsplittedSentences)
	{
		ListSentence tmpLS = analyzeSentence(unsplittedSentences);
		
		ArrayList<String> splittedSentences = new ArrayList<>();				
		for(int i=0; i<tmpLS.size(); i++)
		{
			Sentence s = tmpLS.get(i);
			VectorWord words = s.getWords();
			String oneSentence = "";
			for(int j=0; j< words.size(); j++)
			{
				oneSentence += words.get(j).getForm()+" ";
			}
			oneSentence = oneSentence.trim();
				
			splittedSentences.add(oneSentence);
		}	
		
		return splittedSentences;
	}

	
	public ArrayList<String> getTokens(String sentence)
	{
		ListSentence tmpLS = analyzeSentence(sentence);
		
		ArrayList<String> tokens = new ArrayList<>();
		for(int i=0; i<tmpLS.size(); i++)
		{
			Sentence s = tmpLS.get(i);  // one sentence
			VectorWord words = s.getWords();  
			for(int j=0; j<words.size(); j++)
			{
				tokens.add(words.get(j).getForm());
			}			
		}		
		return tokens;
	}

	
	/**
	 * Writes tokens one per line to a fixed file, runs hunpos through bash, then reads its output
	 * lines back. Fixed file names mean concurrent calls from the same working directory overwrite
	 * each other's files.
	 */
	public ArrayList<String> getPOS(String oneSentence) throws IOException
	{
		ArrayList<String> tokens = getTokens(oneSentence);
		
		inputHunpos(tokens);
		
		runHunpos();
		
		return readHunpos();
	}
	
	private void runHunpos() 
	{
		// Relative File paths used by inputHunpos and readHunpos resolve against user.dir, so this
		// absolute path names the same files.
		String absPath = System.getProperty("user.dir") + "/" + russianDir;
		Runtime rt = Runtime.getRuntime(); 
		String src = InputHunpos;
		try 
		{
			StringBuilder sb = new StringBuilder();
			sb.append("cat ");
			sb.append(absPath + src);
			sb.append(" | " + absPath + "hunpos-tag ");
			sb.append(absPath + model);
			sb.append(" > ");
			sb.append(absPath + OutputHunpos);
		    String[] cmd = {"/bin/bash", "-c", sb.toString()};
		    Process p = rt.exec(cmd);
			BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(bis));
			
			String line;
			// Stdout is drained before waitFor so a full pipe cannot block the child. The tagger
			// output itself goes to the redirected file.
			while((line = br.readLine()) != null)
			{
				System.out.println(line);
			}
			if(p.waitFor() != 0)
			{
				if(p.exitValue() == 1)//p.exitValue()==0表示正常结束，1：非正常结束
				{
				}
			}
			br.close();
			bis.close();
			p.getOutputStream().close();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void inputHunpos(ArrayList<String> tokens) throws IOException 
	{
		String inputPath = russianDir + InputHunpos;
		File file = new File(inputPath);
		// The previous input is deleted so the tagger sees only this call's tokens.
		if(file.exists())
			file.delete();
		
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File(inputPath)));
		for(int i =0; i<tokens.size(); i++)
		{
			bw.write(tokens.get(i));
			bw.newLine();
		}
		bw.close();
	}

	private ArrayList<String> readHunpos() throws IOException
	{
		String outputPath = russianDir + OutputHunpos;
		ArrayList<String> WordPOS = new ArrayList<>();
		BufferedReader br = new BufferedReader(new FileReader(new File(outputPath)));
		String line;
		while((line = br.readLine()) != null)
		{
			WordPOS.add(line);
		}
		br.close();
		return WordPOS;
	}
}
