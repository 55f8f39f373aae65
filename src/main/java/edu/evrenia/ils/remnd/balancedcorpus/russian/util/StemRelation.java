package edu.evrenia.ils.remnd.balancedcorpus.russian.util;

import edu.evrenia.ils.remnd.balancedcorpus.russian.downloader.UrlDownloader;
import edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus.RuRelation;
import edu.evrenia.ils.remnd.relation.Relation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.tartarus.snowball.ext.russianStemmer;

/**
 * Turns concept relations into stemmed search patterns. Each reader maps every relation to its
 * stemmed form, keys that map with a log header, and passes all of them to UrlDownloader.
 */
public final class StemRelation {

	ArrayList<RuRelation> lRelations     = new ArrayList<>();
	ArrayList<RuRelation> rRelations     = new ArrayList<>();

	private File inputFile = null;
	private String fileName = "";
	
	/**
	 * Keys are the per-line maps themselves, compared by content. Two lines that yield equal
	 * relation maps share one entry, and the later log text wins. Each key map is built fresh for
	 * its line and is not changed after insertion, which keeps its hash stable.
	 */
	private HashMap<HashMap<RuRelation,RuRelation>, String> logMap = new 
			HashMap<HashMap<RuRelation,RuRelation>, String>();
	
	private ArrayList<String> doneList = new ArrayList<>();
	
	/**
	 * ./download must exist, since listFiles returns null for a missing directory and the loop
	 * then throws. It is cleared before any relation is logged.
	 */
	public StemRelation(File file) {
		File dir = new File("./download");
		clearDownload(dir);
		
		inputFile = file;
		fileName  = file.getName();
		logXML();
	}
	
  
	/**
	 * Clears ./download, then logs and downloads for the given relations. inputFile stays null, so
	 * the file-based methods cannot be used on this instance.
	 */
	public StemRelation(ArrayList<Relation> relationList) throws InterruptedException {
		File dir = new File("./download");
		clearDownload(dir);
		logXML(relationList);
	}

	
	// Clear cache in download folder
	protected void clearDownload(File dir) {
        // Only files are deleted; subdirectories are emptied but kept.
        for(File fileEntry : dir.listFiles()){
            if (fileEntry.isDirectory()){
                clearDownload(fileEntry);
            }else{
                fileEntry.delete();
            }
        }
	}
	
	
	
	// for both sides
	public void logXMLforBothSides() {
		try {
            BufferedReader br = new BufferedReader(new FileReader(inputFile));
            String line = "";
            // Runs of whitespace, commas and slashes separate words. A line with leading
            // whitespace yields an empty first token and so counts one extra word. An empty line
            // gives a single empty token and lands in case 1.
            String regex = "[\\s,/]+";
            
            while((line = br.readLine()) != null) {
            	String[] data = line.split(regex);
            	int i = data.length;
            	// hashmap with {relation->stemmed relation}
            	HashMap<RuRelation,RuRelation> inputMap = new HashMap<RuRelation,RuRelation>();
            	String relationLog = "";
            	// Default grammatical form as N
            	String Gramm = "N";
            	String lWord;
            	String rWord;
            	// The token count picks the relation size: n words give two relations of n+1
            	// words, one with "*" first and one with "*" last. For example, "a b" gives "* a
            	// b" and "a b *". Lines with more than five words are skipped.
            	switch(i) {
	            	// left * with the words on the right, then right * with the words on the left
            		case 1: {
            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
            			lWord = "*";
                        RuRelation l = new RuRelation(lWord, data[0], Gramm, Gramm);
            			// The relation with "*" on the left is stemmed on its right side, and the
            			// one with "*" on the right is stemmed on its left.
            			RuRelation sl = getRightStemRelation(l);
            			inputMap.put(l, sl);
            			rWord = "*";
            			RuRelation r = new RuRelation(data[0], rWord, Gramm, Gramm);
            			RuRelation sr = getLeftStemRelation(r);
            			inputMap.put(r, sr);
            		}
            		break;
            		case 2: {
            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
            			lWord = "*";
                        RuRelation l = new RuRelation(lWord, Gramm, data[0], Gramm, data[1], Gramm);
            			RuRelation sl = getMidRightStemRelation(l);
            			inputMap.put(l, sl);
            			rWord = "*";
                        RuRelation r = new RuRelation(data[0], Gramm, data[1], Gramm, rWord, Gramm);
            			RuRelation sr = getMidLeftStemRelation(r);
            			inputMap.put(r, sr);
            		}
            		break;
            		case 3: {
            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
            			lWord = "*";
                        RuRelation l = new RuRelation(lWord, Gramm, data[0], Gramm, data[1], Gramm, data[2], Gramm);
            			RuRelation sl = get4RightStemRelation(l);
            			inputMap.put(l, sl);
            			rWord = "*";
                        RuRelation r = new RuRelation(data[0], Gramm, data[1], Gramm, data[2], Gramm, rWord, Gramm);
            			RuRelation sr = get4LeftStemRelation(r);
            			inputMap.put(r, sr);
            		}
            		break;
            		case 4: {
            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
            			lWord = "*";
                        RuRelation l = new RuRelation(lWord, Gramm, data[0], Gramm, data[1], Gramm, data[2], Gramm,
                        		data[3], Gramm);
            			RuRelation sl = get5RightStemRelation(l);
            			inputMap.put(l, sl);
            			rWord = "*";
                        RuRelation r = new RuRelation(data[0], Gramm, data[1], Gramm, data[2], Gramm, data[3],
                        		Gramm, rWord, Gramm);
            			RuRelation sr = get5LeftStemRelation(r);
            			inputMap.put(r, sr);
            		}
            		break;
            		case 5: {
            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
            			lWord = "*";
                        RuRelation l = new RuRelation(lWord, Gramm, data[0], Gramm, data[1], Gramm, data[2], Gramm,
                        		data[3], Gramm, data[4], Gramm);
            			RuRelation sl = get6RightStemRelation(l);
            			inputMap.put(l, sl);
            			rWord = "*";
                        RuRelation r = new RuRelation(data[0], Gramm, data[1], Gramm, data[2], Gramm, data[3],
                        		Gramm, data[4], Gramm, rWord, Gramm);
            			RuRelation sr = get6LeftStemRelation(r);
            			inputMap.put(r, sr);
            		}
            		break;
            		default:
            		break;
            	}
            	// Collect the relations of this line with their log entry
            	if(!inputMap.isEmpty()) {
					logMap.put(inputMap, relationLog);
					
            	}
            }
            // build URLs from the collected relations
            UrlDownloader urlD = new UrlDownloader(logMap);
            urlD.buildURL();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// Reads the "path: " lines of the input file
	public void logXML() {
		try {
            BufferedReader br = new BufferedReader(new FileReader(inputFile));
            String line = "";
            String regex = "[\\s,/]+";
            String path = "path: ";
            
            while((line = br.readLine()) != null) {
            	if(line.contains(path)) {
	            	// A path line splits into "path:" followed by alternating word and grammar
	            	// tokens. For example, "path: CONCEPT N w1 S" gives 5 tokens, so 5, 7, 9 and
	            	// 11 tokens mean 2 to 5 words. Other counts hit the default case and add
	            	// nothing.
	            	String[] data = line.split(regex);
	            	int i = data.length; 
	            	// hashmap with {relation->stemmed relation}
	            	HashMap<RuRelation,RuRelation> inputMap = new HashMap<RuRelation,RuRelation>();
	            	String relationLog = "";
	            	// These four reads run before the switch. A path line with fewer than five
	            	// tokens throws here, the outer catch ends the whole read, and no URLs are
	            	// built.
	            	String lWord     = data[1];
                    String lGramm    = data[2];
                    String rWord     = data[3];
                    String rGramm    = data[4];
                    
	            	switch(i) {
	            	// left/right is *
	            		case 5:
	            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
	            			// "CONCEPT" marks the end that becomes "*"; the word at the other end
	            			// is the one stemmed.
	            			if ("CONCEPT".equals(lWord)) {
	            				boolean isFound = false;
		        				// The relation is skipped when the word occurs as a substring of
		        				// any doneList entry, so a short word also matches inside longer
		        				// entries.
		        				for(String s: doneList) {
		        					if(s.indexOf(rWord) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		            				lWord = "*";
		            				// right = ConceptName
		            				RuRelation r = new RuRelation(lWord, rWord, lGramm, rGramm);
		    		        		RuRelation sr = getRightStemRelation(r);
		    		        		inputMap.put(r,sr);
		        				}
	            			} else {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(lWord) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		        					rWord = "*";
		                			// left = ConceptName 
			        				RuRelation r = new RuRelation(lWord, rWord, lGramm, rGramm);
			    		        	RuRelation sr = getLeftStemRelation(r);
			    		        	inputMap.put(r,sr);
		        				}			                	

	            			}
	            		break;
	            		case 7:
	            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
	            			// both side mid
	            			
	            			if ("CONCEPT".equals(data[1])) {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(data[6]) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		            				lWord = "*";
			        				RuRelation r = new RuRelation(lWord, data[2], data[3], data[4], data[5], data[6]);
			    		        	RuRelation sr = getMidRightStemRelation(r);
			    		        	inputMap.put(r,sr);
		        				}		    		        	
	            			} else {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(data[1]) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		        					rWord = "*";
			        				// The right word data[5] gives way to "*", while its tag
			        				// data[6] is kept.
			        				RuRelation r = new RuRelation(data[1], data[2], data[3], data[4], rWord, data[6]);
			    		        	RuRelation sr = getMidLeftStemRelation(r);
			    		        	inputMap.put(r, sr);
		        				}
	            			}
	            		break;
	            		case 9:
	            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
	            			if ("CONCEPT".equals(data[1])) {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(data[6]) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		            				lWord = "*";
		            				// With CONCEPT first, the left tag is data[2], and the
		            				// remaining words are data[3], data[5] and data[7].
		            				RuRelation r = new RuRelation(lWord, lGramm, data[3], data[4], data[5], data[6], data[7], data[8]);
				                	RuRelation sr = get4RightStemRelation(r);
				                	inputMap.put(r,sr);
		        				}
	            			} else {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(data[1]) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		        					rWord = "*";
		        					RuRelation r = new RuRelation(data[1], data[2], data[3], data[4], data[5], data[6], rWord, data[8]);
				                	RuRelation sr = get4LeftStemRelation(r);
				                	inputMap.put(r,sr);
		        				}
                   			
	            			}
		        		break;
	            		case 11:
	            			relationLog = "+++++++++++++++++++++++++++++\n" + line;
	            			if ("CONCEPT".equals(data[1])) {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(rWord) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		            				lWord = "*";
		        					RuRelation r = new RuRelation(lWord, lGramm, data[3], data[4], data[5], data[6], data[7], data[8], data[9], data[10]);
		                        	RuRelation sr = get5RightStemRelation(r);
		                        	inputMap.put(r,sr);
		        				}
	            			} else {
	            				boolean isFound = false;
		        				for(String s: doneList) {
		        					if(s.indexOf(data[1]) != -1) {
		        						isFound= true;
		        					}
		        				}
		        				if (!isFound) {
		        					rWord = "*";
		        					// The last word, data[9], gives way to "*", while its tag is
		        					// kept.
		        					RuRelation r = new RuRelation(data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8], rWord, data[10]);
					                RuRelation sr = get5LeftStemRelation(r);
					                inputMap.put(r,sr);
		        				}
	            			} 
	            		break;
	            		default:
	            		break;
		            }
	            	// Collect the relations of this line with their log entry
	            	if(!inputMap.isEmpty()) {
						logMap.put(inputMap, relationLog);
	            	}
            	}
            }
            // build URLs from the collected relations
            UrlDownloader urlD = new UrlDownloader(logMap);
            urlD.buildURL();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	

	public void domainParse() {
		try	{
			FileInputStream fis = new FileInputStream(inputFile);
			// The whole file is read at once and decoded with the platform default charset.
			byte[] buff = new byte[(int) inputFile.length()];
			fis.read(buff);
			fis.close();
			String content = new String(buff);
			// Slash delimited
			String regex = "[/]+";
			// Runs of slashes collapse into one separator, but a leading slash gives an empty
			// first noun.
			String[] nouns = content.split(regex);
			
			for(String n: nouns) {
				n = n.trim();
				// Each noun yields a pair: "* noun" with grammar V,S and "noun *" with grammar
				// S,V.
				RuRelation lr = new RuRelation("*",n,"V","S");
				RuRelation rr = new RuRelation(n, "*","S","V");
				lRelations.add(lr);
				rRelations.add(rr);
			}		
			stemRelations();
		}
		catch (Exception e) {}
	}
	
	public RuRelation getRightStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getRWord(),
				relation.getLGramm(), relation.getRGramm());
		// Grammar "N", the default used by the readers, becomes "S"; any other value passes
		// through unchanged.
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		
		// The left end is always "*" in the result, whatever the input held. The right word stays
		// null if stemming throws.
		RuRelation stemR = new RuRelation("*", null, r.getLGramm(), r.getRGramm());
		
		try {
			russianStemmer stemmer = new russianStemmer();
			String word = r.getRWord().toLowerCase().trim();
			stemmer.setCurrent(word);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setRWord(stemWord+"*");
		} catch (Exception ex) {}
		return stemR;
	}
	
	protected RuRelation get5RightStemRelation(RuRelation relation) {
		// input
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), 
				relation.getMGramm(), relation.getM2Word(), relation.getM2Gramm(), relation.getM3Word(), 
				relation.getM3Gramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		if("N".equals(r.getM2Gramm())) {
			r.setM2Gramm("S");
		}
		if("N".equals(r.getM3Gramm())) {
			r.setM3Gramm("S");
		}
		// stemR starts as a full copy of r. If a stemming step throws, the words not yet reached
		// keep their unstemmed form.
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), 
				r.getMGramm(),r.getM2Word(), r.getM2Gramm(), r.getM3Word(), r.getM3Gramm(), r.getRWord(), r.getRGramm());
		
		try {
			russianStemmer stemmer = new russianStemmer();
			
			// Only the right end gets a trailing "*". The middle words are stored as bare stems,
			// and the left end stays as given.
			String rword = r.getRWord().toLowerCase();
			stemmer.setCurrent(rword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setRWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord);
			String m2Word = r.getM2Word().toLowerCase();
			stemmer.setCurrent(m2Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM2Word(stemWord);
			
			String m3Word = r.getM3Word().toLowerCase();
			stemmer.setCurrent(m3Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM3Word(stemWord);
			
		} catch (Exception ex) {}
		
		return stemR;
	}
	
	protected RuRelation get5LeftStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), 
				relation.getMGramm(), relation.getM2Word(), relation.getM2Gramm(), relation.getM3Word(), 
				relation.getM3Gramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		if("N".equals(r.getM2Gramm())) {
			r.setM2Gramm("S");
		}
		if("N".equals(r.getM3Gramm())) {
			r.setM3Gramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), 
				r.getMGramm(),r.getM2Word(), r.getM2Gramm(), r.getM3Word(), r.getM3Gramm(), r.getRWord(), r.getRGramm());
		
		try {
			russianStemmer stemmer = new russianStemmer();
			
			// This mirrors the right variant: the left end gets the trailing "*", the middle words
			// are bare stems, and the right end stays as given.
			String rword = r.getLWord().toLowerCase();
			stemmer.setCurrent(rword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setLWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord);
			String m2Word = r.getM2Word().toLowerCase();
			stemmer.setCurrent(m2Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM2Word(stemWord);
			
			String m3Word = r.getM3Word().toLowerCase();
			stemmer.setCurrent(m3Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM3Word(stemWord);
			
		} catch (Exception ex) {}
		
		return stemR;
	}
	
	protected RuRelation get6RightStemRelation(RuRelation relation) {
		// input
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), 
				relation.getMGramm(), relation.getM2Word(), relation.getM2Gramm(), relation.getM3Word(), 
				relation.getM3Gramm(), relation.getM4Word(), relation.getM4Gramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		if("N".equals(r.getM2Gramm())) {
			r.setM2Gramm("S");
		}
		if("N".equals(r.getM3Gramm())) {
			r.setM3Gramm("S");
		}
		if("N".equals(r.getM4Gramm())) {
			r.setM4Gramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), 
				r.getMGramm(),r.getM2Word(), r.getM2Gramm(), r.getM3Word(), r.getM3Gramm(), r.getM4Word(), r.getM4Gramm(),r.getRWord(), r.getRGramm());
		
		try {
			russianStemmer stemmer = new russianStemmer();
			
			String rword = r.getRWord().toLowerCase();
			stemmer.setCurrent(rword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setRWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord);
			String m2Word = r.getM2Word().toLowerCase();
			stemmer.setCurrent(m2Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM2Word(stemWord);
			
			String m3Word = r.getM3Word().toLowerCase();
			stemmer.setCurrent(m3Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM3Word(stemWord);
			
			String m4Word = r.getM4Word().toLowerCase();
			stemmer.setCurrent(m4Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM4Word(stemWord);
			
		} catch (Exception ex) {}
		
		return stemR;
	}
	
	protected RuRelation get6LeftStemRelation(RuRelation relation) {
		// input
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), 
				relation.getMGramm(), relation.getM2Word(), relation.getM2Gramm(), relation.getM3Word(), 
				relation.getM3Gramm(), relation.getM4Word(), relation.getM4Gramm(), relation.getRWord(), relation.getRGramm());
		
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		if("N".equals(r.getM2Gramm())) {
			r.setM2Gramm("S");
		}
		if("N".equals(r.getM3Gramm())) {
			r.setM3Gramm("S");
		}
		if("N".equals(r.getM4Gramm())) {
			r.setM4Gramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), 
				r.getMGramm(),r.getM2Word(), r.getM2Gramm(), r.getM3Word(), r.getM3Gramm(), r.getM4Word(), r.getM4Gramm(), r.getRWord(), r.getRGramm());
		
		try {
			russianStemmer stemmer = new russianStemmer();
			
			String rword = r.getLWord().toLowerCase();
			stemmer.setCurrent(rword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setLWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord);
			String m2Word = r.getM2Word().toLowerCase();
			stemmer.setCurrent(m2Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM2Word(stemWord);
			
			String m3Word = r.getM3Word().toLowerCase();
			stemmer.setCurrent(m3Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM3Word(stemWord);
			
			String m4Word = r.getM4Word().toLowerCase();
			stemmer.setCurrent(m4Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM4Word(stemWord);
			
		} catch (Exception ex) {}
		
		return stemR;
	}
	
	public RuRelation get4RightStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), 
				relation.getMGramm(), relation.getM2Word(), relation.getM2Gramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		if("N".equals(r.getM2Gramm())) {
			r.setM2Gramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), 
				r.getMGramm(),r.getM2Word(), r.getM2Gramm(), r.getRWord(), r.getRGramm());
		try {			
			russianStemmer stemmer = new russianStemmer();
			String rword = r.getRWord().toLowerCase();
			stemmer.setCurrent(rword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setRWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord);
			String m2Word = r.getM2Word().toLowerCase();
			stemmer.setCurrent(m2Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM2Word(stemWord);
			
		} catch (Exception ex) {}
		return stemR;
	}
	
	public RuRelation get4LeftStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), 
				relation.getMGramm(), relation.getM2Word(), relation.getM2Gramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		if("N".equals(r.getM2Gramm())) {
			r.setM2Gramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), 
				r.getMGramm(),r.getM2Word(), r.getM2Gramm(), r.getRWord(), r.getRGramm());
		
		try {			
			
			russianStemmer stemmer = new russianStemmer();
			String lword = r.getLWord().toLowerCase();
			stemmer.setCurrent(lword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			stemR.setLWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord);
			String m2Word = r.getM2Word().toLowerCase();
			stemmer.setCurrent(m2Word);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setM2Word(stemWord);
			
			
		} catch (Exception ex) {}
		return stemR;
	}
	
	public RuRelation getMidRightStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), relation.getMGramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), r.getMGramm(), r.getRWord(), r.getRGramm());
		try {			
			
			russianStemmer stemmer = new russianStemmer();
			String rword = r.getRWord().toLowerCase();
			stemmer.setCurrent(rword);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			// In the three-word form, both the right end and the middle word get a trailing "*".
			stemR.setRWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord+"*");
			
		  } catch (Exception ex) {}
		return stemR;
	}
	
	protected RuRelation getMidLeftStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getLGramm(), relation.getMWord(), relation.getMGramm(), relation.getRWord(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getMGramm())) {
			r.setMGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		RuRelation stemR = new RuRelation(r.getLWord(), r.getLGramm(), r.getMWord(), r.getMGramm(), r.getRWord(), r.getRGramm());
		try {			
			
			@SuppressWarnings("rawtypes")
			Class stemClass = Class.forName("org.tartarus.snowball.ext.russianStemmer");
            russianStemmer stemmer = (russianStemmer) stemClass.newInstance();
			// The sample word is stemmed first and its result is dropped. setCurrent below
			// replaces the buffer, so it does not affect the stems that follow.
			String sampleWord = "утонул";
			stemmer.setCurrent(sampleWord);
			stemmer.stem();
			stemmer.getCurrent();
			String lWord = r.getLWord().toLowerCase().trim();
			stemmer.setCurrent(lWord);
			stemmer.stem();
			String stemWord = stemmer.getCurrent();
			// In the three-word form, both the left end and the middle word get a trailing "*".
			stemR.setLWord(stemWord+"*");
			String mWord = r.getMWord().toLowerCase();
			stemmer.setCurrent(mWord);
			stemmer.stem();
			stemWord = stemmer.getCurrent();
			stemR.setMWord(stemWord+"*");
			
			
		  } catch (Exception ex) {}
		return stemR;
	}
	
	
	public RuRelation getLeftStemRelation(RuRelation relation) {
		RuRelation r = new RuRelation(relation.getLWord(), relation.getRWord(), relation.getLGramm(), relation.getRGramm());
		if("N".equals(r.getLGramm())) {
			r.setLGramm("S");
		}
		if("N".equals(r.getRGramm())) {
			r.setRGramm("S");
		}
		// The left word starts as null and stays null if stemming throws, for example on a null
		// input word.
		RuRelation stemR = new RuRelation(null, "*", r.getLGramm(), r.getRGramm());
		try {
			russianStemmer stemmer = new russianStemmer();
			// Unlike getRightStemRelation, the word goes to the stemmer without lowercasing or
			// trimming; only the stem is trimmed afterwards.
			String word = r.getLWord();
			stemmer.setCurrent(word);
			stemmer.stem();
			String stemWord = stemmer.getCurrent().trim();
			stemR.setLWord(stemWord+"*");
		} catch (Exception ex) {}
		return stemR;
	}
	
	public void stemRelations() {
		try {
            
			russianStemmer stemmer = new russianStemmer();
					
			// These are the same lists as lRelations and rRelations, not copies, so stemming
			// rewrites the stored relations in place. A second call, or a call after
			// getStemRelations, stems words that already end in "*" and adds another "*".
			ArrayList<RuRelation> lConceptRelations = lRelations;
			ArrayList<RuRelation> rConceptRelations = rRelations;
			
			for(int i = 0; i < lRelations.size(); i++) {
				RuRelation lConcept = lRelations.get(i);
				String r = lConcept.getRWord();
				stemmer.setCurrent(r);
				stemmer.stem();
				String rs = stemmer.getCurrent();
				lConceptRelations.get(i).setRWord(rs+"*");
			}
			for(int j = 0; j < rRelations.size(); j++) {
				RuRelation rConcept = rRelations.get(j);
				String l = rConcept.getLWord();
				stemmer.setCurrent(l);
				stemmer.stem();
				rConceptRelations.get(j).setLWord(stemmer.getCurrent()+"*");
			}
			String tab = "\t";
			// Output is appended to ./input/search_ plus the input file name, and ./input must
			// exist. Through the list constructor fileName stays "", so the file is "search_".
			// Rows are tab-separated as left word, left grammar, right word, right grammar, for
			// example "*", "V", stem plus "*", "S".
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File("./input/search_" + fileName), true));
			StringBuilder sbLConcept = new StringBuilder();
			for(RuRelation lC: lConceptRelations) {
				sbLConcept.append(lC.getLWord() + tab + lC.getLGramm() + tab + lC.getRWord() + tab + lC.getRGramm() + "\n");
			}
			// All left-side rows are written before any right-side row.
			bw.write(sbLConcept.toString());
			bw.flush();
			
			StringBuilder sbRConcept = new StringBuilder();
			for(RuRelation rC: rConceptRelations) {
				sbRConcept.append(rC.getLWord() + tab + rC.getLGramm() + tab + rC.getRWord() + tab + rC.getRGramm() + "\n");
			}
			sbRConcept.trimToSize();
			bw.write(sbRConcept.toString());
			bw.close();
		} catch (Exception e) {}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList getStemRelations() {
		// The list holds exactly two entries: the left-concept list first, then the right-concept
		// list. It is empty if an exception stops stemming.
		ArrayList relations = new ArrayList<>();
		try {            
			russianStemmer stemmer = new russianStemmer();
					
			// The same aliasing as in stemRelations applies here: the returned lists are the
			// fields themselves, already rewritten with stems.
			ArrayList<RuRelation> lConceptRelations = lRelations;
			ArrayList<RuRelation> rConceptRelations = rRelations;
			
			for(int i = 0; i < lRelations.size(); i++) {
				RuRelation lConcept = lRelations.get(i);
				String r = lConcept.getRWord();
				stemmer.setCurrent(r);
				stemmer.stem();
				String rs = stemmer.getCurrent();
				lConceptRelations.get(i).setRWord(rs+"*");
			}
			for(int j = 0; j < rRelations.size(); j++) {
				RuRelation rConcept = rRelations.get(j);
				String l = rConcept.getLWord();
				stemmer.setCurrent(l);
				stemmer.stem();
				rConceptRelations.get(j).setLWord(stemmer.getCurrent()+"*");
			}
			relations.add(lConceptRelations);
			relations.add(rConceptRelations);
			
		} catch (Exception e) {}
		return relations;
	}


	public ArrayList<RuRelation> getLRelations() {
		return lRelations;
	}
	public ArrayList<RuRelation> getRRelations() {
		return rRelations;
	}

	// For single concept
	public void logXML(ArrayList<Relation> relations) throws InterruptedException {
		Iterator<Relation> listItr = relations.iterator(); 
		String regex = "[\\s,/]+";
        String path = "path: ";
		while (listItr.hasNext()){
			Relation relation = listItr.next();
        	// "path: " is prepended here, so the contains check always passes and data[0] is
        	// always "path:".
        	String line = "path: " + relation.pathAndRels();
        	if(line.contains(path)) {
            	String[] data = line.split(regex);
            	int i = data.length; 
            	// hashmap with {relation->stemmed relation}
            	HashMap<RuRelation,RuRelation> inputMap = new HashMap<RuRelation,RuRelation>();
            	String relationLog = "";
            	String lWord     = data[1];
                String lGramm    = data[2];
               
                // Fewer than five tokens means a single word. It becomes the left end, with "*" on
                // the right and grammar "N". For example, "path: w S" gives (w, *, S, N), which
                // stems to w's stem plus "*" with grammar S,S. Only data[1] and data[2] are read,
                // so at least three tokens are needed.
                if(i < 5) {
                	relationLog = "+++++++++++++++++++++++++++++\n" + line;
                	// input left->right
                	RuRelation r = new RuRelation(lWord, "*", lGramm, "N");
                	RuRelation sr = getLeftStemRelation(r);
                	inputMap.put(r,sr);

                	
                } else {
		        	String rWord     = data[3];
		            String rGramm    = data[4];
		            
	            	switch(i) {
	            	// left/right is *
		            	case 5:
	            		relationLog = "+++++++++++++++++++++++++++++\n" + line;
	            		if ("CONCEPT".equals(lWord)) {
	            			boolean isFound = false;
	        				for(String s: doneList) {
	        					if(s.indexOf(rWord) != -1) {
	        						isFound= true;
	        					}
	        				}
	        				if (!isFound) {
	            				lWord = "*";
	            				// right = ConceptName
	            				RuRelation r = new RuRelation(lWord, rWord, lGramm, rGramm);
			                	RuRelation sr = getRightStemRelation(r);
			                	inputMap.put(r,sr);
	        				}
	                	} else {
	                		boolean isFound = false;
	        				for(String s: doneList) {
	        					if(s.indexOf(lWord) != -1) {
	        						isFound= true;
	        					}
	        				}
	        				if (!isFound) {
	        					rWord = "*";
		        				// left = ConceptName 
		                		RuRelation r = new RuRelation(lWord, rWord, lGramm, rGramm);
		                		RuRelation sr = getLeftStemRelation(r);
		                		inputMap.put(r, sr);
	        				}
	                	}
		            break;
		            case 7:
		        		relationLog = "+++++++++++++++++++++++++++++\n" + line;
		            	// both side mid
		            	if ("CONCEPT".equals(data[1])) {
		            		boolean isFound = false;
	        				for(String s: doneList) {
	        					if(s.indexOf(data[6]) != -1) {
	        						isFound= true;
	        					}
	        				}
	        				if (!isFound) {
		        				lWord = "*";
				            	RuRelation r = new RuRelation(lWord, data[2], data[3], data[4], data[5], data[6]);
				            	RuRelation sr = getMidRightStemRelation(r);
				            	inputMap.put(r,sr);
	        				}					            	
		            	} else {
		            		boolean isFound = false;
	        				for(String s: doneList) {
	        					if(s.indexOf(data[1]) != -1) {
	        						isFound= true;
	        					}
	        				}
	        				if (!isFound) {
	        					rWord = "*";
			                	RuRelation r = new RuRelation(data[1], data[2], data[3], data[4], rWord, data[6]);
			                	RuRelation sr = getMidLeftStemRelation(r);
			                	inputMap.put(r,sr);
	        				}
		            	}
		            break;
		            case 9:
		            	relationLog = "+++++++++++++++++++++++++++++\n" + line;
		            	if ("CONCEPT".equals(data[1])) {
		            		boolean isFound = false;
	        				for(String s: doneList) {
	        					if(s.indexOf(data[6]) != -1) {
	        						isFound= true;
	        					}
	        				}
	        				if (!isFound) {
		            			lWord = "*";
		            			RuRelation r = new RuRelation(lWord, lGramm, data[3], data[4], data[5], data[6], data[7], data[8]);
			                	RuRelation sr = get4RightStemRelation(r);
			                	inputMap.put(r,sr);
	        				}
		            	} else {
		            		boolean isFound = false;
	        				for(String s: doneList) {
	        					if(s.indexOf(data[1]) != -1) {
	        						isFound= true;
	        					}
	        				}
	        				if (!isFound) {
	        					rWord = "*";
			                	RuRelation r = new RuRelation(data[1], data[2], data[3], data[4], data[5], data[6], rWord, data[8]);
			                	RuRelation sr = get4LeftStemRelation(r);
			                	inputMap.put(r,sr);
	                 		}
		            	}				        		
		        break;
		           case 11:
		           		relationLog = "+++++++++++++++++++++++++++++\n" + line;
		           		if ("CONCEPT".equals(data[1])) {
		           			boolean isFound = false;
		    				for(String s: doneList) {
		    					if(s.indexOf(rWord) != -1) {
		    						isFound= true;
		    					}
		    				}
		    				if (!isFound) {
		        				lWord = "*";
		                		// With CONCEPT first, the left tag is data[2], and the words are
		                		// data[3], data[5], data[7] and data[9].
		                		RuRelation r = new RuRelation(lWord, lGramm, data[3], data[4], data[5], data[6], data[7], data[8], data[9], data[10]);
			                	RuRelation sr = get5RightStemRelation(r);
			                	inputMap.put(r,sr);
		    				}
		           		} else {
		           			boolean isFound = false;
		    				for(String s: doneList) {
		    					if(s.indexOf(data[1]) != -1) {
		    						isFound= true;
		    					}
		    				}
		           			if (!isFound) {
		           				rWord = "*";
			                    // The last word, data[9], gives way to "*", while its tag is kept.
			                    RuRelation r = new RuRelation(data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8], rWord, data[10]);
			                    RuRelation sr = get5LeftStemRelation(r);
			                    inputMap.put(r,sr);
		           			}
		           		} 
		            break;
		           default:
		            break;
	            
        		}
                }
                // Collect the relations of this path with their log entry
                if(!inputMap.isEmpty()) {
					logMap.put(inputMap, relationLog);
                }
            }
		}
		// build URLs from the collected relations
		if(!logMap.isEmpty()) {
			UrlDownloader urlD = new UrlDownloader(logMap);
	        urlD.buildURL();
		}
        
	}
}
