/*
 * Builds four-fold cross-validation ARFF files from clustering output. Either constructor loads
 * relation and non-relation Features through FeatureExtractor and declares the numeric attribute
 * list. It then splits all instances into four folds per metaphor class, builds each training fold
 * from the other folds, and writes a feature file and a passage file for each fold. The folds and
 * attribute lists are instance fields that the constructor fills in order, so the writing step
 * depends on generateRandomFeatures having run first.
 */
package edu.evrenia.ils.remnd.weka.test;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ArffGenerator {
	
	private String arffTrainingFileName = "";
	private String arffTrainingFileLocation = "";
	private String arffTestingFileName = "";
	private String arffTestingFileLocation = "";
	private ArrayList<String> attributes = new ArrayList<String>();
	private ArrayList<String> attributes_psg = new ArrayList<String>();

	private static final String EOL				= "\n";
	private static final String ATTRIBUTES_MARK	= "@ATTRIBUTE ";
	private static final String RELATION_MARK	= "@RELATION ";
	private static final String DATA_MARK		= "@DATA";
	private static final String COMMA			= ",";
	private static final String EXT				= ".arff";
	/**
	 * Number of folds passed to generateRandomFeatures.
	 */
	private static final int arff_size = 4;
	private String wekaArffPath = Settings.getValue("wekaArffPath");
	private String wekaResultsPath = Settings.getValue("wekaResultsPath");
	private String wekaClassifierName = Settings.getValue("wekaClassifierName");
	private int tag_size;
	private  ArrayList<ArrayList<Features>> testing_arr = new  ArrayList<ArrayList<Features>>();
	private  ArrayList<ArrayList<Features>> training_arr = new  ArrayList<ArrayList<Features>>();
	private  ArrayList<Features> not_relation = null;
	private  ArrayList<Features> is_relation = null;

	public static void main(String[] args) {
		// Construction alone runs the whole pipeline and writes testing0.arff to testing3.arff,
		// plus their -passage files, under tmp/weka/arff.
		ArffGenerator ag = new ArffGenerator("training", "./tmp/weka/arff/training", "testing", "./tmp/weka/arff/testing");
	}
	
	private void init(){
		// The second argument chooses which list is read, 0 for not_relation and 1 for
		// is_relation, both from the default clustering path.
		not_relation = FeatureExtractor.readClusteringOutput(FeatureExtractor.clustering_path, 0);
		is_relation = FeatureExtractor.readClusteringOutput(FeatureExtractor.clustering_path, 1);
		int s = 0;
		for(Features f : is_relation){
		    
		    if(f.sizeofCScore() > s){
			s = f.sizeofCScore();
		    }
		    if(f.sizeofIScore() > s){
			s = f.sizeofIScore();
		    }
		    if(f.sizeofMCScore() > s){
			s = f.sizeofMCScore();
		    }
		    if(f.sizeofMIScore() > s){
			s = f.sizeofMIScore();
		    }
		    if(f.sizeofClusterFreq() > s){
			s = f.sizeofClusterFreq();
		    }
		    if(f.sizeofProtoSource() > s){
			s = f.sizeofProtoSource();
		    }
		}
		
		// Every score group gets six columns. When a group is written, a feature with fewer
		// entries is zero-padded and any entries past the sixth are left out.
		tag_size = 6;
		
	}
	/**
	 * Same as init(), but parses the given in-memory output lines instead of the default
	 * clustering path.
	 */
	private void init(ArrayList<String> remnd_output){
		this.not_relation = FeatureExtractor.readClusteringOutput(remnd_output, 0);
		this.is_relation = FeatureExtractor.readClusteringOutput(remnd_output, 1);
		int s = 0;
		for(Features f : is_relation){
		    
		    if(f.sizeofCScore() > s){
			s = f.sizeofCScore();
		    }
		    if(f.sizeofIScore() > s){
			s = f.sizeofIScore();
		    }
		    if(f.sizeofMCScore() > s){
			s = f.sizeofMCScore();
		    }
		    if(f.sizeofMIScore() > s){
			s = f.sizeofMIScore();
		    }
		    if(f.sizeofClusterFreq() > s){
			s = f.sizeofClusterFreq();
		    }
		    if(f.sizeofProtoSource() > s){
			s = f.sizeofProtoSource();
		    }
		}
		
		tag_size = 6;
	}
	public ArffGenerator(ArrayList<String> remnd_output, String tr_fileName, String tr_fileLocation, String te_fileName, String te_fileLocation){
		init(remnd_output);
		
		this.arffTrainingFileName = tr_fileName;
		this.arffTrainingFileLocation = tr_fileLocation;
		this.arffTestingFileName = te_fileName;
		this.arffTestingFileLocation = te_fileLocation;
		
		// for file name : training.arff or testing.arff
		attributes.add("is_metaphor {0,1}");
		attributes.add("relation_imageability real");
		attributes.add("relation_concreteness real");
		
		// Produces 36 columns, i_score_1..6, then mean_i_score_1..6, and so on. The order must
		// match how appendToTrainingArff concatenates the groups, since ARFF values are
		// positional.
		String attr[] = {"i_score_", "mean_i_score_", "c_score_", "mean_c_score_", "cluster_frequency_", "size_of_ps_"};
		for(int j=0; j<attr.length; j++){
			for(int i=1; i<=tag_size; i++){
				attributes.add(attr[j]+i+" real");				
			}			
		}
		
		attributes.add("contains_tc real");
		attributes.add("no_can_cls real");
		attributes.add("cls_type_contains_predefdom real");			
		attributes.add("can_cls_threshold real");
		attributes.add("scls_threshold real");
		attributes.add("affect real");
		
		// Header names for the four tab-separated fields written by appendToTrainingArffPassage.
		attributes_psg.add("relation");
		attributes_psg.add("is_metaphor");
		attributes_psg.add("passage");
		attributes_psg.add("relation_str");
		
		// Must run before writeTrainingArff, which reads testing_arr and training_arr.
		generateRandomFeatures(arff_size);
		
		writeTrainingArff();
	}
	
	public ArffGenerator(String tr_fileName, String tr_fileLocation, String te_fileName, String te_fileLocation){
		init();
		this.arffTrainingFileName = tr_fileName;
		this.arffTrainingFileLocation = tr_fileLocation;
		this.arffTestingFileName = te_fileName;
		this.arffTestingFileLocation = te_fileLocation;
		
		// for file name : training.arff or testing.arff
		attributes.add("is_metaphor {0,1}");
		attributes.add("relation_imageability real");
		attributes.add("relation_concreteness real");
		
		String attr[] = {"i_score_", "mean_i_score_", "c_score_", "mean_c_score_", "cluster_frequency_", "size_of_ps_"};
		for(int j=0; j<attr.length; j++){
			for(int i=1; i<=tag_size; i++){
				attributes.add(attr[j]+i+" real");				
			}			
		}
		
		attributes.add("contains_tc real");
		attributes.add("no_can_cls real");
		attributes.add("cls_type_contains_predefdom real");			
		attributes.add("can_cls_threshold real");
		attributes.add("scls_threshold real");
		attributes.add("affect real");
		
		attributes_psg.add("relation");
		attributes_psg.add("is_metaphor");
		attributes_psg.add("passage");
		attributes_psg.add("relation_str");
		
		generateRandomFeatures(arff_size);
		
		writeTrainingArff();
	}

	/**
	 * Metaphor and non-metaphor instances are split separately so that each fold keeps both
	 * classes. Instances are taken by list position.
	 */
	private void generateRandomFeatures(int no_of_files){

		ArrayList<Features> f_list = new ArrayList<Features>();
		f_list.addAll(is_relation);
		f_list.addAll(not_relation);

		ArrayList<Features> isMetaphor = FeatureExtractor.getIsMetaphors(f_list, true);
		ArrayList<Features> notMetaphor = FeatureExtractor.getIsMetaphors(f_list, false);

		// Each of the first three folds takes a quarter of each class, rounded down, and the
		// fourth takes what remains. For example, 10 metaphors give 2, 2, 2 and then 4.
		int file_size_1 = isMetaphor.size()/4;
		int file_size_2 = notMetaphor.size()/4;

		Random rnd = new Random();
		int num = 0;
		ArrayList<Features> testing_file = null;
		for(int n=0; n<no_of_files-1; n++){
			testing_file = new ArrayList<Features>();
			for(int i=0; i<file_size_1; i++){
				testing_file.add(isMetaphor.get(i));
				// Removing at i shifts the later elements left, so successive picks skip one
				// element each. With [a,b,c,d] and two picks, the fold gets a and c.
				isMetaphor.remove(i);
			}
			for(int i=0; i<file_size_2; i++){
				testing_file.add(notMetaphor.get(i));
				notMetaphor.remove(i);
			}
			System.out.println("testing_file "+n+" size "+ testing_file.size());
			testing_arr.add(testing_file);

		}

		testing_file = new ArrayList<Features>();
		testing_file.addAll(isMetaphor);
		testing_file.addAll(notMetaphor);
		System.out.println("testing_file 3 size "+ testing_file.size());
		testing_arr.add(testing_file);

		ArrayList<Features> training_file = null;
		ArrayList<ArrayList<Features>> tmp = null;
		// Training fold m is the concatenation of every test fold except fold m.
		for(int m=0; m<testing_arr.size(); m++){
			tmp = new ArrayList<ArrayList<Features>>();
			tmp.addAll(testing_arr);
			tmp.remove(m);
			training_file = new ArrayList<Features>();
			for(int s=0; s<tmp.size(); s++){
				training_file.addAll(tmp.get(s));
			}
			System.out.println("training_file "+m+" size "+training_file.size());
			training_arr.add(training_file);
		}

	}
	
	/**
	 * Fold i's file gets its test rows followed by its training rows. addAll mutates testing_arr,
	 * so the passage file written next holds the same combined rows.
	 */
	private void writeTrainingArff(){
		for(int i=0; i<testing_arr.size(); i++){ 
			// The heading is written first, without append, replacing any old file. The append
			// methods then add the data rows after @DATA.
			writeArffHeading(arffTestingFileLocation+i+EXT, arffTestingFileName+EXT, attributes);		
			testing_arr.get(i).addAll(training_arr.get(i));
			appendToTrainingArff(arffTestingFileLocation+i+EXT, testing_arr.get(i));
			writeArffHeading(arffTestingFileLocation+i+"-passage"+EXT, arffTestingFileName+EXT, attributes_psg);
			appendToTrainingArffPassage(arffTestingFileLocation+i+"-passage"+EXT, testing_arr.get(i));
		}
	}
	
	private void writeArffHeading(String arffFileLocation, String arffFileName, ArrayList<String> attributes){
		BufferedWriter bw = null;
		try{	
			bw = new BufferedWriter(new FileWriter(arffFileLocation));
			bw.write(RELATION_MARK +arffFileName+EOL);
			bw.write(EOL);
			for(String attr : attributes){
				bw.write(ArffGenerator.ATTRIBUTES_MARK+attr+ArffGenerator.EOL);
			}
			bw.write(EOL);
			bw.write(ArffGenerator.DATA_MARK+EOL);		
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void appendToTrainingArff(String arffFileLocation, ArrayList<Features> features){
		BufferedWriter bw = null;
		String line = "";
		try{	
			bw = new BufferedWriter(new FileWriter(arffFileLocation, true));
			for(Features f : features){
			    
			    String i_score = "";
			    String c_score = "";
			    String mean_i_score = "";
			    String mean_c_score = "";
			    String cluster_frequency = "";
			    String size_of_ps = "";
			    
			    // The sizeofIScore check governs all six groups. Every group list must hold at
			    // least as many entries as the I-score list, or get throws. For example, four
			    // I-scores give four values and then two zeros in each group.
			    for(int i=0; i<tag_size; i++){
				
				    if(i<f.sizeofIScore()){
				    i_score += (Double.toString(f.getI_score().get(i))+ArffGenerator.COMMA);
				    c_score += (Double.toString(f.getC_score().get(i))+ArffGenerator.COMMA);
				    mean_i_score +=(Double.toString(f.getMean_i_score().get(i)) +ArffGenerator.COMMA);
				    mean_c_score += (Double.toString(f.getMean_c_score().get(i))+ArffGenerator.COMMA);
				    cluster_frequency +=(Double.toString(f.getCluster_frequency().get(i))+ArffGenerator.COMMA);
				    size_of_ps +=(Double.toString(f.getSize_of_ps().get(i))+ArffGenerator.COMMA);
				} else {
				    i_score += "0"+ArffGenerator.COMMA;
				    c_score += "0"+ArffGenerator.COMMA;
				    mean_i_score +=  "0"+ArffGenerator.COMMA;
				    mean_c_score +=  "0"+ArffGenerator.COMMA;
				    cluster_frequency += "0"+ArffGenerator.COMMA;
				    size_of_ps += "0"+ArffGenerator.COMMA;	
				}	
			    }
			    // Each group string already ends with a comma, so plain concatenation separates
			    // the groups. The column order follows the attribute list, with is_metaphor first.
			    line = f.getIs_metaphor()+ArffGenerator.COMMA+
				   f.getRelation_img()+ArffGenerator.COMMA+
				    f.getRelation_cct()+ArffGenerator.COMMA+
				    i_score+mean_i_score+c_score+mean_c_score+cluster_frequency+size_of_ps+
				    f.getContains_tc()+ArffGenerator.COMMA+
				    f.getNo_can_cls()+ArffGenerator.COMMA+
				    f.getCls_type_contains_predefdom()+ArffGenerator.COMMA+			
				    f.getCan_cls_threshold()+ArffGenerator.COMMA+
				    f.getScls_threshold()+ArffGenerator.COMMA+
				    f.getAffect();
			    
			    bw.write(line+ArffGenerator.EOL);
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes one tab-separated line per feature with relation, label, original passage and
	 * relation string, in the same row order as the feature file.
	 */
	private void appendToTrainingArffPassage(String arffFileLocation, ArrayList<Features> features){
		BufferedWriter bw = null;
		String line = "";
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		try{	
			bw = new BufferedWriter(new FileWriter(arffFileLocation, true));

			for(Features f : features){
				line = f.getRelation()+"\t"+
					   f.getIs_metaphor()+"\t"+				
					   f.getOri_passage()+"\t"+
					   f.getRelation_str();
					
				bw.write(line+ArffGenerator.EOL);
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
