package edu.evrenia.ils.remnd.weka.test;

import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Writes each feature set as a pair of files: an ARFF file of numeric features and a tab-separated
 * passage file that shares its header format.
 */
public class ArffGeneratorMain {
	
	private String arffTrainingFileName = "";
	private String arffTrainingFileLocation = "";
	private String arffTestingFileName = "";
	private String arffTestingFileLocation = "";
	private ArrayList<String> attributes = new ArrayList<String>(); // attributes specification
	private ArrayList<String> attributes_psg = new ArrayList<String>();
	
	// static variables for ARFF generation
	private static final String EOL = "\n"; // end of line
	private static final String ATTRIBUTES_MARK = "@ATTRIBUTE ";
	private static final String RELATION_MARK = "@RELATION ";
	private static final String DATA_MARK = "@DATA";
	private static final String COMMA = ",";
	private static final String EXT = ".arff";
	private static final int arff_size = 4; // the number of arff files
	
	private String wekaArffPath = Settings.getValue("wekaArffPath");
	private String wekaResultsPath = Settings.getValue("wekaResultsPath");
	private String wekaClassifierName = Settings.getValue("wekaClassifierName");
	private int tag_size;
	
	private ArrayList<ArrayList<Features>> testing_arr = new ArrayList<ArrayList<Features>>();
	private ArrayList<ArrayList<Features>> training_arr = new ArrayList<ArrayList<Features>>();
	
	private ArrayList<Features> not_relation = null;
	private ArrayList<Features> is_relation = null;
	
	public static void main(String[] args) {
	}
	
	
	/**
	 * Rows labelled 0 and 1 are read separately, then regrouped so metaphor rows come before
	 * non-metaphor rows in the single testing set.
	 */
	private void init(Relation rel, ArrayList<String> remnd_output){

		not_relation = FeatureExtractorMain.readClusteringOutput(rel,remnd_output,0); // relation = no
		is_relation = FeatureExtractorMain.readClusteringOutput(rel,remnd_output,1); // relation = yes
		
		
		ArrayList<Features> f_list = new ArrayList<Features> ();
		f_list.addAll(is_relation);
		f_list.addAll(not_relation);
		
		ArrayList<Features> isMetaphor = FeatureExtractorMain.getIsMetaphors(f_list, true);
		ArrayList<Features> notMetaphor =FeatureExtractorMain.getIsMetaphors(f_list, false);
		
		ArrayList<Features> testing_file = new ArrayList<Features>();
		testing_file.addAll(isMetaphor);
		testing_file.addAll(notMetaphor);
		testing_arr.add(testing_file);
		training_arr.add(new ArrayList<Features>()); // every row is in the one testing set, so none is left to train on
		
		int s=0;
		for (Features f: is_relation){
			if (f.sizeofCScore()>s) s = f.sizeofCScore();
			if (f.sizeofIScore()>s) s = f.sizeofIScore();
			if (f.sizeofMCScore()>s) s = f.sizeofMCScore();
			if (f.sizeofMIScore()>s) s = f.sizeofMIScore();
			if (f.sizeofClusterFreq()>s) s = f.sizeofClusterFreq();
			if (f.sizeofProtoSource()>s) s = f.sizeofProtoSource();
		}
		// the number of score columns per feature group is fixed, independent of the maximum found above
		tag_size = 6;
	}

	public ArffGeneratorMain(Relation rel, ArrayList<String> remnd_output, String tr_fileName, String tr_fileLocation, String te_fileName, String te_fileLocation) {
		
		this.init(rel,remnd_output);
		
		arffTrainingFileName = tr_fileName;
		arffTrainingFileLocation = tr_fileLocation;
		arffTestingFileName = te_fileName;
		arffTestingFileLocation = te_fileLocation;
		//write feature attributes reference
		attributes.add("is_metaphor {0,1}");
		attributes.add("relation_imageability real");
		attributes.add("relation_concreteness real");
		String [] attr = {"i_score_",
							"mean_i_score_" ,
							"c_score_" ,
							"mean_c_score_" ,
							"cluster_frequency_" ,
							"size_of_ps_" };
		// Six groups of tag_size columns, suffixed 1..tag_size. With tag_size 6 that is 36
		// columns, which with 3 before and 6 after gives 45 attributes.
		for (int j=0;j<attr.length;j++){
			for (int i=1; i<=tag_size; i++){
				attributes.add(attr[j]+i+" real");
			}
		}
		
		attributes.add("contains_tc real");
		attributes.add("no_can_cls real");
		attributes.add("cls_type_contains_predefdom real");
		attributes.add("can_cls_threshold real");
		attributes.add("scls_threshold real");
		attributes.add("affect real");
		
		// Four names, matching the four tab-separated fields written per row in
		// appendToTrainingArffPassage.
		attributes_psg.add("relation");
		attributes_psg.add("is_metaphor");
		attributes_psg.add("passage");
		attributes_psg.add("relation_str");
				
		// write training arff files
		writeTrainingArff();
		
	}
	
	
	
	// splits the features into testing files and builds each training file from the remaining testing files
	private void generateRandomFeatures(int no_of_files){
		ArrayList<Features> f_list = new ArrayList<Features>();
		f_list.addAll(is_relation);
		f_list.addAll(not_relation);
		ArrayList<Features> isMetaphor = FeatureExtractorMain.getIsMetaphors(f_list, true);
		ArrayList<Features> notMetaphor =FeatureExtractorMain.getIsMetaphors(f_list, false);
		// Integer division: 10 metaphor rows over 4 files gives 2 per carved file, and the final
		// set takes whatever is left.
		int file_size_1 = isMetaphor.size() / arff_size ;
		int file_size_2 = notMetaphor.size() / arff_size ;
		
		Random generator = new Random();
		int num = 0;
		ArrayList<Features> testing_file = null;
		for (int n =0; n<no_of_files-1; n++){
			testing_file = new ArrayList<Features>();
			for (int i=0; i<file_size_1; i++){
				testing_file.add(isMetaphor.get(i));
				isMetaphor.remove(i);
			}
			for (int i=0; i<file_size_2; i++){
				testing_file.add(notMetaphor.get(i));
				notMetaphor.remove(i);
			}
			System.out.println("testing_file "+n+" size "+testing_file.size());
			testing_arr.add(testing_file);
		}
		testing_file = new ArrayList<Features>();
		testing_file.addAll(isMetaphor);
		testing_file.addAll(notMetaphor);
		System.out.println("testing_file 3 size "+testing_file.size());
		testing_arr.add(testing_file);
		
		ArrayList<Features> training_file = null;
		ArrayList<ArrayList<Features>> tmp = null;
		// Training set m is every testing set except set m, so index m pairs each testing set with
		// the data it excludes.
		for (int m =0; m<testing_arr.size(); m++){
			tmp = new ArrayList<ArrayList<Features>>();
			tmp.addAll(testing_arr);
			tmp.remove(m);
			training_file = new ArrayList<Features>();
			for (int s =0; s<tmp.size(); s++){
				training_file.addAll(tmp.get(s));
			}
			System.out.println("training_file "+m+" size "+training_file.size());
			
			training_arr.add(training_file);
		}
		
	}
	
	private void writeTrainingArff(){
		
		
		for (int i=0; i<testing_arr.size(); i++){
			
			// Every file is named location plus index plus extension, while its relation name is
			// always the testing file name.
			writeArffHeading(arffTestingFileLocation +i +EXT, arffTestingFileName + EXT, attributes);
			// Appends the matching training rows to this testing set in place, so the rows written
			// here and in the passage file below both include them. It needs one training_arr
			// entry for every testing_arr index.
			testing_arr.get(i).addAll(training_arr.get(i));
			appendToTrainingArff(arffTestingFileLocation +i + EXT, testing_arr.get(i));
			
			writeArffHeading(arffTestingFileLocation +i +"-passage" +EXT, arffTestingFileName + EXT, attributes_psg);
			appendToTrainingArffPassage(arffTestingFileLocation +i +"-passage" +EXT, testing_arr.get(i));
			
			
		}
		
	}
	
	/**
	 * Opens without append, so any earlier content is replaced. It must run before the append
	 * methods for the same path. IOException is only printed.
	 */
	private void writeArffHeading(String arffFileLocation, String arffFileName, ArrayList<String> attributes){
		
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(arffFileLocation));
			bw.write(RELATION_MARK + arffFileName + EOL);
			bw.write(EOL);
			for (String attr: attributes){
				bw.write(ATTRIBUTES_MARK + attr + EOL);
			}
			
			bw.write(EOL);
			bw.write(DATA_MARK + EOL);
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void appendToTrainingArff(String arffFileLocation, ArrayList<Features> features){
		
		BufferedWriter bw = null;
		String line = "";
		try {
			bw = new BufferedWriter(new FileWriter(arffFileLocation,true));
			for (Features f: features){
				String i_score = "";
				String c_score = "";
				String mean_i_score = "";
				String mean_c_score = "";
				String cluster_frequency = "";
				String size_of_ps = "";
				// Pads every group to exactly tag_size values so rows keep a fixed width. For
				// example, sizeofIScore 4 gives four values then 0,0 in each group. All six lists
				// are read up to sizeofIScore, so none may be shorter than the I-score list.
				for (int i =0; i<tag_size; i++){
					if(i<f.sizeofIScore()){
						i_score+= Double.toString(f.getI_score().get(i)) + COMMA ; 
						c_score+= Double.toString(f.getC_score().get(i)) + COMMA ; 
						mean_i_score+= Double.toString(f.getMean_i_score().get(i)) + COMMA ; 
						mean_c_score+= Double.toString(f.getMean_c_score().get(i)) + COMMA ; 
						cluster_frequency+= Double.toString(f.getCluster_frequency().get(i)) + COMMA ; 
						size_of_ps+=Double.toString(f.getSize_of_ps().get(i)) + COMMA ; 
					}else{
						i_score+=0+ COMMA ; 
						c_score+=0+ COMMA ; 
						mean_i_score+=0+ COMMA ; 
						mean_c_score+=0+ COMMA ; 
						cluster_frequency+=0+ COMMA ; 
						size_of_ps+=0+ COMMA ;
					}
				}
				// Field order must match the attribute list built in the constructor. is_metaphor
				// comes first, as the {0,1} nominal, then the six padded groups in the order i,
				// mean i, c, mean c, cluster frequency, size of ps.
				line = f.getIs_metaphor() + COMMA+
						f.getRelation_img() + COMMA +
						f.getRelation_cct() + COMMA +
						i_score + 
						mean_i_score + 
						c_score + 
						mean_c_score + 
						cluster_frequency + 
						size_of_ps + 
						f.getContains_tc() + COMMA +
						f.getNo_can_cls() + COMMA +
						f.getCls_type_contains_predefdom() + COMMA +
						f.getCan_cls_threshold() + COMMA +
						f.getScls_threshold() + COMMA +
						f.getAffect();
				bw.write(line + EOL);
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	private void appendToTrainingArffPassage(String arffFileLocation, ArrayList<Features> features){
		
		BufferedWriter bw = null;
		String line = "";
		HashMap<String, ArrayList<String>> results = new HashMap<String, ArrayList<String>>();
		try {
			bw = new BufferedWriter(new FileWriter(arffFileLocation,true));
			for (Features f: features){
				line = f.getRelation() + "\t" +
						f.getIs_metaphor() + "\t" +
						f.getOri_passage() + "\t" +
						f.getRelation_str();
				bw.write(line + EOL);
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
