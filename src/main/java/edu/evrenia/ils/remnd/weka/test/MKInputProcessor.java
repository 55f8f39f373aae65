/*
 * Gathers passage records from two tab-separated files into parallel lists and prints one line per
 * record: the passage, its rating, a valence looked up through Repository for its relation words,
 * force, arousal and relation. Records from metaphorical.csv come first, followed by those from
 * literal.csv. All lists are index-aligned, so position i in each list must describe the same
 * passage.
 */
package edu.evrenia.ils.remnd.weka.test;

import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MKInputProcessor  {
	
	private ArrayList<String> passages = new ArrayList<String>();
	private ArrayList<String> targets = new ArrayList<String>();
	private ArrayList<String> relations = new ArrayList<String>();
	private ArrayList<String> ratings = new ArrayList<String>();
	private ArrayList<String> affects = new ArrayList<String>();
	private ArrayList<String> forces = new ArrayList<String>();
	private ArrayList<String> arousal = new ArrayList<String>();
	Wordnet wn = new Wordnet();

	public static void main(String[] args) throws IOException {

		MKInputProcessor mk = new MKInputProcessor();
		mk.processLinguistInput();

	}
	
	public void processLinguistInput() {
		
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File("tmp/weka/metaphorical.csv")));
			String line = br.readLine();
			// The first line read is discarded as a header. A metaphorical record spans several
			// lines: a line with exactly 6 columns supplies affect, force, arousal and passage,
			// and separate lines containing "M4 Rating" and "Relations" supply the rating and the
			// relation with its brackets removed.
			while((line=br.readLine())!=null) {
				line = line.trim();
				String [] tmp;
				if((tmp = line.split("\t")).length==6) {

					affects.add(tmp[0]);
					forces.add(tmp[1]);
					arousal.add(tmp[3]);
					passages.add(tmp[5]);
				}


				if(line.contains("M4 Rating")) {
					tmp = line.split("\t");
					ratings.add(tmp[1]);

				}


				if(line.contains("Relations")) {
					tmp = line.split("\t");
					relations.add(tmp[1].replace("[","").replace("]",""));

				}
			}

			br = new BufferedReader(new FileReader(new File("tmp/weka/literal.csv")));
			line = br.readLine();
			while((line=br.readLine())!=null) {
				String [] tmp;
				// Each literal line carries all fields at once. The passage is the text after the
				// first colon in column 6 with one leading character dropped, so "P: the sky"
				// becomes "the sky".
				tmp = line.split("\t");
				ratings.add(tmp[1]);
				affects.add(tmp[2]);
				forces.add(tmp[3]);
				arousal.add(tmp[5]);
				passages.add(tmp[6].split(":",2)[1].substring(1));
				targets.add(tmp[7]);
				relations.add(tmp[8]);
			}
			
			
			// Settings, Repository and its English tables are set up here, before the first
			// getValence call in the loop below.
			Settings.initialize();
			Repository.init();
			Repository.setTablesByLanguage("english");
			Double anew = 0.0d;
			// The loop runs over the size of ratings and reads every other list at i, so each of
			// them needs at least that many entries.
			for(int i = 0; i<ratings.size(); i++) {
				
				// In a multiword relation, each word is replaced by its first available base form,
				// tried as verb, then noun, then adjective, and the largest valence is kept.
				// Because max starts at 0.0, the result is 0.0 when no word scores above zero.
				if(relations.get(i).contains(" ")) {
					String[] tmp_a = relations.get(i).split(" ");
					Double max = 0.0d;
					for(int a = 0; a<tmp_a.length;a++) {
						if(wn.getBaseForm(tmp_a[a], "verb")!=null) {
							tmp_a[a]=wn.getBaseForm(tmp_a[a], "verb");
						} else if(wn.getBaseForm(tmp_a[a], "noun")!=null) {
							tmp_a[a]=wn.getBaseForm(tmp_a[a], "noun");
						} else if(wn.getBaseForm(tmp_a[a], "adjective")!=null) {
							tmp_a[a]=wn.getBaseForm(tmp_a[a], "adjective");
						} 

						if(Repository.getValence(tmp_a[a])>max) {
							max=Repository.getValence(tmp_a[a]);
						}
					}
					anew=max;
				} else {
					// A single-word relation falls back to its raw text when no base form is
					// found.
					String a = "";
					if(wn.getBaseForm(relations.get(i), "verb")!=null) {
						a=wn.getBaseForm(relations.get(i), "verb");
					} else if(wn.getBaseForm(relations.get(i), "noun")!=null) {
						a=wn.getBaseForm(relations.get(i), "noun");
					} else if(wn.getBaseForm(relations.get(i), "adjective")!=null) {
						a=wn.getBaseForm(relations.get(i), "adjective");
					} else {
						a=relations.get(i);
					}

					anew = Repository.getValence(a);
				}

				System.out.println(passages.get(i)+"\t"+ratings.get(i)+"\t"+anew+"\t"+
						forces.get(i)+"\t"+arousal.get(i)+"\t"+relations.get(i));
			}
			
		} catch (IOException ex) {
			Logger.getLogger(
					MKInputProcessor.class.getName()).log(
							Level.SEVERE, null, ex);
		} 
	
	}
}
