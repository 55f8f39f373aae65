package edu.evrenia.ils.remnd.evalML;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/* Arff++ => creating, writing arff files
 */


public class EIArff {
	
	/**
	 * Each entry becomes one numeric ARFF attribute, declared after the label in this order; data
	 * rows must give values in the same order, label first.
	 */
	String[] tags = {"i_score_", "c_score_", "proto_source_1_img", "proto_source_1_con", "proto_source_2_img", "proto_source_2_con", "proto_source_domain", "proto_source_list_tc", "target_related", "belong_sd_action", "relcheck", "tc_rel_position", "tc_rel_distance", "rel_type_prob", "rel_percent", "relTC_percent"};
	
	
	/**
	 * Relative to the working directory. The directory must already exist, because FileWriter does
	 * not create it and the IOException is only printed.
	 */
	private String arffTrainingFileLocation = "./tmp/weka/arff/"; // this is the default location
	
	/**
	 * Writes a header for the label plus every tags entry, then each row exactly as given. Each
	 * row must already be a comma-separated line with the label first. An empty list gives a
	 * header-only file, and an existing file of that name is overwritten.
	 */
	public void writeEvalArffAll(ArrayList<String> rowsFeatures, String filename){
		
		BufferedWriter bw = null;
		
		try {
			// open files for writing
			bw = new BufferedWriter(new FileWriter(arffTrainingFileLocation + filename));
			
			// The filename doubles as the relation name. ARFF needs @RELATION first, then every
			// @ATTRIBUTE, then @DATA.
			bw.write("@RELATION " + filename + "\n");
			
			// label feature
			bw.write("\n@ATTRIBUTE is_metaphor {0,1}\n");
			
			// regular features
			for(int i=0;i<tags.length;i++){
				bw.write("@ATTRIBUTE " + tags[i] + " real" + "\n");
			}
			
			bw.write("\n@DATA\n");
			
			// write all the values
			for(int i=0;i<rowsFeatures.size();i++){
				bw.write(rowsFeatures.get(i) + "\n");
			}
						
			// Closing flushes the buffer; without it the file can come out short or empty.
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The row count comes from isM4. Every other list must hold at least as many entries, or get
	 * throws IndexOutOfBoundsException, which is not an IOException and escapes the catch below.
	 */
	public void writeArffAll(String filename, 
			ArrayList<String> isM4,
			ArrayList<String> scoreI,
			ArrayList<String> scoreC,
			ArrayList<String> hasProtoSource,
			ArrayList<String> hasProtoSourceType,
			ArrayList<String> ProtoSourceListInTarget,
			ArrayList<String> inTC,
			ArrayList<String> fe_Belong,
			ArrayList<String> verbFeature,
			ArrayList<String> fe_TC_Rel_Dir,
			ArrayList<String> fe_TC_Rel_Distance,
			ArrayList<String> fe_Rel_Type_Percent,
			ArrayList<String> fe_Rel_Percent){

		BufferedWriter bw = null;
		
		try {
			// open files for writing
			bw = new BufferedWriter(new FileWriter(arffTrainingFileLocation + filename));
			
			bw.write("@RELATION " + filename + "\n");
			
			// label feature
			bw.write("\n@ATTRIBUTE is_metaphor {0,1}\n");
			
			// regular features
			for(int i=0;i<tags.length;i++){
				bw.write("@ATTRIBUTE " + tags[i] + " real" + "\n");
			}
			
			
			
						
			bw.write("\n@DATA\n");
			
			
			// write one data row per instance
			for(int i=0;i<isM4.size();i++){
				
				// Values are joined with commas in argument order, so swapping two arguments
				// silently swaps their columns.
				bw.write(isM4.get(i)								// acceptible/fit true/false
						+","+scoreI.get(i)							// i_score
						+","+scoreC.get(i)							// c_score
						+","+hasProtoSource.get(i)					// proto_source_1
						+","+hasProtoSourceType.get(i)				// proto_source_type
						+","+ProtoSourceListInTarget.get(i)									// proto_source_tc
						+","+inTC.get(i)				
						+","+fe_Belong.get(i)						// TC action belongs to SD action
						+","+verbFeature.get(i)				
						+","+fe_TC_Rel_Dir.get(i)			
						+","+fe_TC_Rel_Distance.get(i)			
						+","+fe_Rel_Type_Percent.get(i)     
						+","+fe_Rel_Percent.get(i)			
						+",?"										// relTC_percent, not given here
						+"\n");
			}
			
						
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same header as the other overloads; fe_TC_Percent and fe_Len are not written, and
	 * relTC_percent, which this overload is not given, is written as missing.
	 */
	public void writeArffAll(String filename, 
			ArrayList<String> isM4,
			ArrayList<String> scoreI,
			ArrayList<String> scoreC,
			ArrayList<String> hasProtoSource,
			ArrayList<String> hasProtoSourceType,
			ArrayList<String> ProtoSourceListInTarget,
			ArrayList<String> inTC,
			ArrayList<String> fe_Belong,
			ArrayList<String> verbFeature,
			ArrayList<String> fe_TC_Rel_Dir,
			ArrayList<String> fe_TC_Rel_Distance,
			ArrayList<String> fe_Rel_Type_Percent,
			ArrayList<String> fe_Rel_Percent,
			ArrayList<String> fe_TC_Percent,
			ArrayList<String> fe_Len){

		BufferedWriter bw = null;
		
		try {
			// open files for writing
			bw = new BufferedWriter(new FileWriter(arffTrainingFileLocation + filename));
			
			bw.write("@RELATION " + filename + "\n");
			
			// label feature
			bw.write("\n@ATTRIBUTE is_metaphor {0,1}\n");
			
			// regular features
			for(int i=0;i<tags.length;i++){
				bw.write("@ATTRIBUTE " + tags[i] + " real" + "\n");
			}
			
			bw.write("\n@DATA\n");
			
			System.out.println("size of isM4(after):"+isM4.size());
			
			// write one data row per instance
			for(int i=0;i<isM4.size();i++){
				
				bw.write(isM4.get(i)								// acceptible/fit true/false
						+","+scoreI.get(i)							// i_score
						+","+scoreC.get(i)							// c_score
						+","+hasProtoSource.get(i)					// proto_source_1
						+","+hasProtoSourceType.get(i)				// proto_source_type
						+","+ProtoSourceListInTarget.get(i)									// proto_source_tc
						+","+inTC.get(i)				
						+","+fe_Belong.get(i)						// TC action belongs to SD action
						+","+verbFeature.get(i)				
						+","+fe_TC_Rel_Dir.get(i)			
						+","+fe_TC_Rel_Distance.get(i)			
						+","+fe_Rel_Type_Percent.get(i)     
						+","+fe_Rel_Percent.get(i)	
						+",?"										// relTC_percent, not given here
						+"\n");
			}
			
						
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same header as the other overloads, with fe_RelTC_Percent appended as the last value of each
	 * row.
	 */
	public void writeArffAll(String filename, 
			ArrayList<String> isM4,
			ArrayList<String> scoreI,
			ArrayList<String> scoreC,
			ArrayList<String> hasProtoSource,
			ArrayList<String> hasProtoSourceType,
			ArrayList<String> ProtoSourceListInTarget,
			ArrayList<String> inTC,
			ArrayList<String> fe_Belong,
			ArrayList<String> verbFeature,
			ArrayList<String> fe_TC_Rel_Dir,
			ArrayList<String> fe_TC_Rel_Distance,
			ArrayList<String> fe_Rel_Type_Percent,
			ArrayList<String> fe_Rel_Percent,
			ArrayList<String> fe_RelTC_Percent){

		BufferedWriter bw = null;
		
		try {
			// open files for writing
			bw = new BufferedWriter(new FileWriter(arffTrainingFileLocation + filename));
			
			bw.write("@RELATION " + filename + "\n");
			
			// label feature
			bw.write("\n@ATTRIBUTE is_metaphor {0,1}\n");
			
			// regular features
			for(int i=0;i<tags.length;i++){
				bw.write("@ATTRIBUTE " + tags[i] + " real" + "\n");
			}
			
			bw.write("\n@DATA\n");
			
			System.out.println("size of isM4(after):"+isM4.size());
			
			// write one data row per instance
			for(int i=0;i<isM4.size();i++){
				
				bw.write(isM4.get(i)								// acceptible/fit true/false
						+","+scoreI.get(i)							// i_score
						+","+scoreC.get(i)							// c_score
						+","+hasProtoSource.get(i)					// proto_source_1
						+","+hasProtoSourceType.get(i)				// proto_source_type
						+","+ProtoSourceListInTarget.get(i)									// proto_source_tc
						+","+inTC.get(i)				
						+","+fe_Belong.get(i)						// TC action belongs to SD action
						+","+verbFeature.get(i)				
						+","+fe_TC_Rel_Dir.get(i)			
						+","+fe_TC_Rel_Distance.get(i)			
						+","+fe_Rel_Type_Percent.get(i)     
						+","+fe_Rel_Percent.get(i)	
						+","+fe_RelTC_Percent.get(i)
						+"\n");
			}
			
						
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same header and rows as the overload ending in fe_RelTC_Percent; fe_TC_Percent and fe_Len are
	 * not written.
	 */
	public void writeArffAll(String filename, 
			ArrayList<String> isM4,
			ArrayList<String> scoreI,
			ArrayList<String> scoreC,
			ArrayList<String> hasProtoSource,
			ArrayList<String> hasProtoSourceType,
			ArrayList<String> ProtoSourceListInTarget,
			ArrayList<String> inTC,
			ArrayList<String> fe_Belong,
			ArrayList<String> verbFeature,
			ArrayList<String> fe_TC_Rel_Dir,
			ArrayList<String> fe_TC_Rel_Distance,
			ArrayList<String> fe_Rel_Type_Percent,
			ArrayList<String> fe_Rel_Percent,
			ArrayList<String> fe_TC_Percent,
			ArrayList<String> fe_Len,
			ArrayList<String> fe_RelTC_Percent){

		BufferedWriter bw = null;
		
		try {
			// open files for writing
			bw = new BufferedWriter(new FileWriter(arffTrainingFileLocation + filename));
			
			bw.write("@RELATION " + filename + "\n");
			
			// label feature
			bw.write("\n@ATTRIBUTE is_metaphor {0,1}\n");
			
			// regular features
			for(int i=0;i<tags.length;i++){
				bw.write("@ATTRIBUTE " + tags[i] + " real" + "\n");
			}
			
			bw.write("\n@DATA\n");
			
			System.out.println("size of isM4(after):"+isM4.size());
			
			// write one data row per instance
			for(int i=0;i<isM4.size();i++){
				
				bw.write(isM4.get(i)								// acceptible/fit true/false
						+","+scoreI.get(i)							// i_score
						+","+scoreC.get(i)							// c_score
						+","+hasProtoSource.get(i)					// proto_source_1
						+","+hasProtoSourceType.get(i)				// proto_source_type
						+","+ProtoSourceListInTarget.get(i)									// proto_source_tc
						+","+inTC.get(i)				
						+","+fe_Belong.get(i)						// TC action belongs to SD action
						+","+verbFeature.get(i)				
						+","+fe_TC_Rel_Dir.get(i)			
						+","+fe_TC_Rel_Distance.get(i)			
						+","+fe_Rel_Type_Percent.get(i)     
						+","+fe_Rel_Percent.get(i)	
						+","+fe_RelTC_Percent.get(i)
						+"\n");
			}
			
						
			bw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
