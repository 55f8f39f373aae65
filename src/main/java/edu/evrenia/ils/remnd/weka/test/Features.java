/*
 * Mutable holder for the feature values of one passage: integer flags, double scores, the passage
 * text in two forms, and six optional lists of scores or counts. Values are filled in through
 * setters by whatever reads the input, as FindDuplicates does from tab-separated lines, and read
 * back through getters. The sizeof methods give the length of each list and return 0 while that
 * list is still null, so callers can ask for a count before any list has been set.
 */
package edu.evrenia.ils.remnd.weka.test;

import java.util.ArrayList;

/**
 * class to store all values of sentence features.
 */
public class Features {
	
	/**
	 * Set by FindDuplicates from the first tab column, which it only parses on lines beginning
	 * with "0" or "1"; it keeps the Java default 0 until set.
	 */
	private int is_metaphor;
	private int cls_type_contains_predefdom;
	
	public int getCls_type_contains_predefdom() {
		return cls_type_contains_predefdom;
	}

	public void setCls_type_contains_predefdom(int cls_type_contains_predefdom) {
		this.cls_type_contains_predefdom = cls_type_contains_predefdom;
	}

	/**
	 * Set by FindDuplicates from the second tab column. The six list fields below start as null
	 * rather than empty, so a getter can return null where a sizeof method reports 0.
	 */
	private int relation=0;
	private ArrayList<Double> i_score=null;
	private ArrayList<Double> mean_i_score=null;
	private ArrayList<Double> c_score=null;
	private ArrayList<Double> mean_c_score =null;
	private ArrayList<Integer> cluster_frequency =null;
	private ArrayList<Integer> size_of_ps=null;
	private int contains_tc=0;
	private int no_can_cls;
	private int can_cls_threshold;
	private int scls_threshold;
	private int most_freq_verb;
	private int sentence_mapping;
	private double affect;
	private double force;
	private double arousal;
	private String ori_passage;
	private String passage;
	private String relation_str;
	private double relation_img;
	private double relation_cct;

	/**
	 * ori_passage and passage are separate fields, and setting one leaves the other unchanged.
	 */
	public String getOri_passage() {
		return ori_passage;
	}
	public void setOri_passage(String ori_passage){
		this.ori_passage=ori_passage;
	}
	public String getRelation_str() {
			return relation_str;
	}

	public void setRelation_str(String relation_str) {
		this.relation_str = relation_str;
	}

	public double getArousal() {
		return arousal;
	}
	public void setArousal(double arousal) {
		this.arousal = arousal;
	}
	
	public double getRelation_img() {
		return relation_img;
	}

	public void setRelation_img(double relation_img) {
		this.relation_img = relation_img;
	}

	public double getRelation_cct() {
		return relation_cct;
	}

	public void setRelation_cct(double relation_cct) {
		this.relation_cct = relation_cct;
	}
	
	/**
	 * relation_cct starts at -1.0 while every other number assigned here starts at zero, so a
	 * relation_cct that was never set reads -1.0 rather than 0.0. Fields not assigned here, such
	 * as is_metaphor, cls_type_contains_predefdom and the strings, keep their Java defaults of 0
	 * and null.
	 */
	public Features(){
		
		size_of_ps=null;
		can_cls_threshold = 0;
		scls_threshold = 0;
		no_can_cls=0;
		most_freq_verb=0;
		sentence_mapping=0;
		affect = 0.0;
		force = 0.0;
		relation_cct = -1.0;
		relation_img = 0.0;
	}
	
	/**
	 * @return the passage
	 */
	public String getPassage() {
		return passage;
	}
	/**
	 * @param passage the passage to set
	 */
	public void setPassage(String passage) {
		this.passage = passage;
	}

	/**
	 * @return the most_freq_verb
	 */
	public int getMost_freq_verb() {
		return most_freq_verb;
	}


	/**
	 * @param most_freq_verb the most_freq_verb to set
	 */
	public void setMost_freq_verb(int most_freq_verb) {
		this.most_freq_verb = most_freq_verb;
	}

	public int getIs_metaphor() {
		return is_metaphor;
	}

	public void setIs_metaphor(int is_metaphor) {
		this.is_metaphor = is_metaphor;
	}
	/**
	 * 
	 * @return size of ps
	 */
	public int sizeofProtoSource(){
		// Returns the element count, not a value stored in the list; a null list gives 0, the same
		// as an empty one.
		if(size_of_ps==null)
			return 0;
		else
			return size_of_ps.size();
	}
	
	public int sizeofClusterFreq(){
		if(cluster_frequency==null)
			return 0;
		else
			return cluster_frequency.size();
	}
	
	public int sizeofIScore(){
		if(i_score==null)
			return 0;
		else
			return i_score.size();
	}
	
	public int sizeofMIScore(){
		if(mean_i_score==null)
			return 0;
		else
			return mean_i_score.size();
	}
	public int sizeofCScore(){
		if(c_score==null)
			return 0;
		else
			return c_score.size();
	}
	
	public int sizeofMCScore(){
		if(mean_c_score==null)
			return 0;
		else
			return mean_c_score.size();
	}
	
	/**
	 * Getters return the stored list itself, and setters keep the caller's list without copying
	 * it, so later changes made through either reference show up in both places.
	 */
	public ArrayList<Double> getI_score() {
		return i_score;
	}

	public void setI_score(ArrayList<Double> i_score) {
		this.i_score = i_score;
	}

	public ArrayList<Double> getMean_i_score() {
		return mean_i_score;
	}

	public void setMean_i_score(ArrayList<Double> mean_i_score) {
		this.mean_i_score = mean_i_score;
	}

	public ArrayList<Double> getC_score() {
		return c_score;
	}

	public void setC_score(ArrayList<Double> c_score) {
		this.c_score = c_score;
	}

	public ArrayList<Double> getMean_c_score() {
		return mean_c_score;
	}

	public void setMean_c_score(ArrayList<Double> mean_c_score) {
		this.mean_c_score = mean_c_score;
	}

	public ArrayList<Integer> getCluster_frequency() {
		return cluster_frequency;
	}

	public void setCluster_frequency(ArrayList<Integer> cluster_frequency) {
		this.cluster_frequency = cluster_frequency;
	}

	public ArrayList<Integer> getSize_of_ps() {
		return size_of_ps;
	}

	public void setSize_of_ps(ArrayList<Integer> size_of_ps) {
		this.size_of_ps = size_of_ps;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}


	/**
	 * @return the no_can_cls
	 */
	public int getNo_can_cls() {
		return no_can_cls;
	}


	/**
	 * @param no_can_cls the no_can_cls to set
	 */
	public void setNo_can_cls(int no_can_cls) {
		this.no_can_cls = no_can_cls;
	}


	/**
	 * @return the can_cls_threshold
	 */
	public int getCan_cls_threshold() {
		return can_cls_threshold;
	}


	/**
	 * @param can_cls_threshold the can_cls_threshold to set
	 */
	public void setCan_cls_threshold(int can_cls_threshold) {
		this.can_cls_threshold = can_cls_threshold;
	}


	/**
	 * @return the scls_threshold
	 */
	public int getScls_threshold() {
		return scls_threshold;
	}


	/**
	 * @param scls_threshold the scls_threshold to set
	 */
	public void setScls_threshold(int scls_threshold) {
		this.scls_threshold = scls_threshold;
	}
	
	public double getForce(){
		return force;
	}
	
	public void setForce(double force){
		this.force=force;
	}

	public int getContains_tc() {
		return contains_tc;
	}
	
	public void setContains_tc(int contains_tc){
		this.contains_tc=contains_tc;
	}
	
	public int getSentence_mapping() {
		return sentence_mapping;
	}
	
	public void setSentence_mapping(int sentence_mapping){
		this.sentence_mapping=sentence_mapping;
	}

	/**
	 * @return the affect
	 */
	public double getAffect() {
		return affect;
	}
	/**
	 * @param sentence_affect the affect to set
	 */
	public void setAffect(double sentence_affect) {
		this.affect = sentence_affect;
	}
	
	
}
