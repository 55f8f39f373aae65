package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.farsi.FaConcreteness;
import edu.evrenia.ils.remnd.farsi.FaImageability;
import edu.evrenia.ils.remnd.metaphor.Concreteness;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.Imageability;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Groups entries of type T under a head entry and carries the cluster's frequency, weights and the
 * imageability, concreteness and valence scores of its words.
 */
public class Cluster<T> implements Serializable {
	public Cluster(String t) {
		type = t;
		head = null;
		totalFreq = 0;
		pattern = "";
		entryList = new ArrayList<ClusterEntry<T>>();
		
	}

	
	private ArrayList<Double> imageablities_=new ArrayList<Double>();
	private ArrayList<Double> concretenesses_ = null;

	private double imageability_;

	private double concreateness_;

	private Integer totalFreq;
	private double tf_ = 0, ipf_ = 0, p_weight_ = 0, weight_ = 0, cp_weight_ = 0, cp_tf_ = 0;
	private String type;
	private String pattern;
	private String rel_name_;
	private ArrayList<Cluster<T>> mergedClusters = new ArrayList(); 
	private ArrayList<Cluster<T>> aMergedClusters = new ArrayList();
	private ArrayList<Cluster<T>> pMergedClusters = new ArrayList(); 
	private ArrayList<Double> imageabilities_ = null;
	private double concreteness_ =-100;
	private double image_mean_ = 0;
	private double cont_mean_ = 0;
	/**
	 * -100 marks tf_p_com_ as not yet computed; getMergedClusters and its Before/After variants
	 * sort only once setTPComb has replaced it. all_tf_p_com_ uses -1 to mean not yet seeded.
	 */
	private double tf_p_com_ = -100, all_tf_p_com_=-1;
	private ArrayList<ClusterEntry<T>> entryList;
	private boolean merged_sorted_ = false;
	private double mean_valence_ = -1;
	private double mean_norm_valence_ = -1;
	private double head_val_ = -1;
	private double head_norm_val_ = -1;
	private ClusterEntry<T> head;

	
	// add a clusterEntry to the last of entryList
	public void addClusterEntry(ClusterEntry<T> entry) {
		getEntryList().add(entry);
	}

	// Sort entryList by offset
	public void sortEntryList() {
		Collections.sort(entryList,
				new Comparator<ClusterEntry>() {
					public int compare(ClusterEntry ce1, ClusterEntry ce2) {
						return (int) (ce1.getOffset() - ce2.getOffset());
					}
				});
	}

	// calculate totalFreq of this cluster by adding each Entry's frequency
	public void calTotalFreq() {
		totalFreq = 0;
		for (ClusterEntry<T> entry : entryList) {
			totalFreq += entry.getFrequency();
		}
	}
	
	/**
	 * Sums the merged clusters' totals instead of this cluster's own entries; with no merged
	 * clusters the total stays 0.
	 */
	public void calTotalFreqForCrossPatMerge() {
		totalFreq = 0;
		if (this.getMergedClusters().size() > 0) {
			for (Cluster<T> c : this.getMergedClusters()) {
				totalFreq += c.getTotalFreq();
			}
		}
	}

	public void addAllEntries(Cluster<T> c) {
		this.getEntryList().addAll(c.getEntryList());
		this.getMergedClusters().add(c);
	}

	public void mergeWithCluster(Cluster<T> input) {
		if (input == null)
			return;
		this.getEntryList().addAll(input.getEntryList());
		cp_weight_ += input.getWeight();
		cp_tf_ += input.getTF();
		// Seeds this cluster's own running total before the input's share is added. Example: own
		// total 1.5 plus an input with tf_ 2 and p_weight_ 1 gives 3.5.
		this.setTPComb();
		this.setAllTPComb(input.setTPComb());
		// Merging is flattened. An unmerged input is added itself; an input that already holds
		// merges contributes those merged clusters that have a head, not itself.
		if (input.getMergedClusters().isEmpty())
			this.getMergedClusters().add(input);
		else {
			for (Cluster<T> cc : input.getMergedClusters())
				if (cc.getHead() != null)
					this.getMergedClusters().add(cc);
		}
	}
	
	/**
	 * Same entry and merged-cluster handling as mergeWithCluster, but the weight, tf and combined
	 * totals are left unchanged.
	 */
	public void mergeWithClusterNoCal(Cluster<T> input) {
		if (input == null)
			return;
		this.getEntryList().addAll(input.getEntryList());
		if (input.getMergedClusters().isEmpty())
			this.getMergedClusters().add(input);
		else {
			for (Cluster<T> cc : input.getMergedClusters())
				if (cc.getHead() != null)
					this.getMergedClusters().add(cc);
		}
	}

	public  ArrayList<String> getWordsList() {
		ArrayList<String> wordList = new ArrayList<String>();
		for (ClusterEntry<T> ce : this.getEntryList()) {
			wordList.add((String)ce.getWord());
		}
		return wordList;
	}


	/**
	 * A result above -1 is cached. With no positive valence the result stays -1 and is recomputed
	 * on every call. Only valences above 0 count here, while getMeanNormValence also counts 0.
	 */
	public Double getMeanValence() {
		if (mean_valence_ > -1)
			return this.mean_valence_;
		Double sum = 0.0;
		String word = "";
		int counter = 0;
		for (ClusterEntry<T> ce : this.getEntryList()) {
			if (ce.getWordValence() > 0) {
				sum += ce.getWordValence();
				counter++;
			}
		}
		if (counter > 0)
			mean_valence_ = sum / counter;
		else
			mean_valence_ = -1;
		return mean_valence_;
	}

	public double getMeanNormValence() {
		if (mean_norm_valence_ > -1)
			return mean_norm_valence_;
		double sum = 0.0;
		int counter = 0;
		for (ClusterEntry<T> ce : this.getEntryList()) {
			if (ce.getWordNormValence() >= 0) {
				sum += ce.getWordNormValence();
				counter++;
			}
		}
		if (counter > 0)
			mean_norm_valence_ = sum / counter;
		else
			mean_norm_valence_ = -1;
		return mean_norm_valence_;
	}

	/**
	 * -1 means not yet read; requires a head. A head whose valence really is -1 is read again each
	 * time.
	 */
	public double getHeadValence() {		
		if (head_val_ == -1)
			this.head_val_ = this.getHead().getWordValence();
		return head_val_;
	}

	public double getHeadNormValence() {
		if (head_norm_val_ == -1)
			head_norm_val_ = this.getHead().getWordNormValence();
		return head_norm_val_;
	}
	/**
	 * Score i belongs to entry i, so scores must not be longer than entryList.
	 */
	public void setImg(ArrayList<Double> scores) {
		for (int i = 0; i < scores.size(); i++) {
			double score = scores.get(i);
			ClusterEntry<T> ce = entryList.get(i);
			ce.setImg(score);
		}

	}

	public void setCont(ArrayList<Double> scores) {
		for (int i = 0; i < scores.size(); i++) {
			double score = scores.get(i);
			ClusterEntry<T> ce = entryList.get(i);
			ce.setCont(score);
		}

	}

	/**
	 * Scores of -1 or below count as missing. highest starts at 0, so a cluster with no positive
	 * score reports 0. Example: [4, -1, 6] gives highest 6 and mean 5. The mean is left unchanged
	 * when the total is not positive.
	 */
	public void calImageability(Imageability img) {
		double highest = 0, image_total = 0;
		int count = 0;
		ArrayList<String> wordsList = new ArrayList<String>();
		for (ClusterEntry<T> ce : this.getEntryList()) {
				wordsList.add((String)ce.getWord());
		}

		imageabilities_ = img.calImageability(wordsList, "noun");
		this.setImg(imageabilities_);
		for (Double i : imageabilities_) {
			if (i > highest)
				highest = i;

			if (i > -1) {
				count++;
				image_total += i;
			}

		}
		if (image_total > 0)
			image_mean_ = image_total / count;
		imageability_ = highest;
		// The head is scored separately, and only when it has no valid score yet.
		if (this.head.getImg() < 0)
			this.head.setImg(img.calImageability((String) this.head.getWord(), "n"));
	}
	
	/**
	 * With no eic_ given, one is built from the resource for the configured language.
	 */
	public void calExImageability(ExtImgbilityAndCcrness eic_) {
		if (eic_ == null){
			if (Settings.getValue("language").equals("english"))
				eic_ = new ExtImgbilityAndCcrness(Util.wn_);
			else if (Settings.getValue("language").equals("spanish"))
				eic_ = new ExtImgbilityAndCcrness(Util.spwn_);
			else if (Settings.getValue("language").equals("farsi"))
				eic_ = new ExtImgbilityAndCcrness(Util.fawn_);
			else if (Settings.getValue("language").equals("russian"))
				eic_ = new ExtImgbilityAndCcrness(Util.ruwn_);
		}
			
		double highest = 0, image_total = 0;
		int count = 0;

		ArrayList<String> wordsList = new ArrayList<String>();
		
		// Lookups run only when imageabilities_ is still null. Otherwise wordsList stays empty and
		// the earlier list is reused as is.
		if (imageabilities_ == null){
			imageabilities_ = new ArrayList<Double>();
			for (ClusterEntry<T> ce : this.getEntryList()) {
				wordsList.add((String)ce.getWord());
				imageabilities_.add(-1.00);
			}
		}

		for (int i = 0; i < wordsList.size(); i++) {
			String word = wordsList.get(i);
			if (imageabilities_.get(i) < 0) {
				if (Settings.getValue("language").equals("english"))
					imageabilities_.set(i, eic_.getExtImageability(word, "n", "hypoonesynsetnew"));
				else if (Settings.getValue("language").equals("russian"))
					imageabilities_.set(i, eic_.getExtImageability(word, "n", "russian"));
				else if (Settings.getValue("language").equals("farsi"))
					imageabilities_.set(i, eic_.getExtImageability(word, "n", "farsi"));
			}
		}
		this.setImg(imageabilities_);

		for (Double i : imageabilities_) {
			if (i > highest)
				highest = i;

			if (i > -1) {
				count++;
				image_total += i;
			}

		}
		if (image_total > 0)
			image_mean_ = image_total / count;
		imageability_ = highest;
		if (this.head.getImg() < 0)
			this.head.setImg(eic_.getExtImageability((String) this.head.getWord(), "n", "hypoonesynsetnew"));

	}
	
	public void calExConcreteness(ExtImgbilityAndCcrness eic_) {
		if (eic_ == null){
			if (Settings.getValue("language").equals("english"))
				eic_ = new ExtImgbilityAndCcrness(Util.wn_);
			else if (Settings.getValue("language").equals("spanish"))
				eic_ = new ExtImgbilityAndCcrness(Util.spwn_);
			else if (Settings.getValue("language").equals("farsi"))
				eic_ = new ExtImgbilityAndCcrness(Util.fawn_);
			else if (Settings.getValue("language").equals("russian"))
				eic_ = new ExtImgbilityAndCcrness(Util.ruwn_);
		}
			
		double highest = 0, image_total = 0;
		int count = 0;

		ArrayList<String> wordsList = new ArrayList<String>();
		
		// Lookups run only when concretenesses_ is still null. Otherwise the earlier list is
		// reused unchanged.
		if (concretenesses_ == null){
			concretenesses_ = new ArrayList<Double>();
			for (ClusterEntry<T> ce : this.getEntryList()) {
				wordsList.add((String)ce.getWord());
				concretenesses_.add(-1.00);
			}
		}

		for (int i = 0; i < wordsList.size(); i++) {
			String word = wordsList.get(i);
			if (concretenesses_.get(i) < 0) {
				if (Settings.getValue("language").equals("english"))
					concretenesses_.set(i, eic_.getExtConcreteneess(word, "n", "hypoonesynsetnew"));
				else if (Settings.getValue("language").equals("russian"))
					concretenesses_.set(i, eic_.getExtConcreteneess(word, "n", "russian"));				
				else if (Settings.getValue("language").equals("farsi"))
					concretenesses_.set(i, eic_.getExtConcreteneess(word, "n", "farsi"));				
			}
		}

		this.setCont(concretenesses_);
	
		for (Double i : concretenesses_) {
			if (i > highest)
				highest = i;

			if (i > -1) {
				count++;
				image_total += i;
			}

		}
		if (image_total > 0)
			cont_mean_ = image_total / count;
		concreteness_= highest;
		// The head gets its own lookup only when its concreteness is still negative.
		if (this.head.getCont() < 0)
			this.head.setCont(eic_.getExtConcreteneess((String) this.head.getWord(), "n", "hypoonesynsetnew"));
	}
	
	public void calConcreteness(Concreteness con) {
		double highest = 0, cont_total = 0;
		int count = 0;

		ArrayList<String> wordsList = new ArrayList<String>();
		for (ClusterEntry<T> ce : this.getEntryList()) {
	
				wordsList.add((String)ce.getWord());
		}

		concretenesses_ = con.calConcreteness(wordsList, "noun");
		this.setCont(concretenesses_);
	
		for (Double i : concretenesses_) {
			if (i > highest)
				highest = i;
			if (i > -1) {
				count++;
				cont_total += i;
			}

		}
		concreteness_= highest;
		if (cont_total > 0)
			cont_mean_ = cont_total / count;
		
		if (this.head.getCont() < 0)
			this.head.setCont(con.calConcreteness((String) this.head.getWord(), "n"));

	}
	
	/**
	 * Same max and mean rule as calImageability(Imageability). The head is not scored here.
	 */
	public void calImageability(SpImageability img) throws Exception {
		double highest = 0, image_total = 0;
		int count = 0;
	
		imageabilities_ = img.calImageability(this.getWordsList(), "noun");
		this.setImg(imageabilities_);

		for (Double i : imageabilities_) {
			if (i > highest)
				highest = i;

			if (i > -1) {
				count++;
				image_total += i;
			}

		}
		if (image_total > 0){
			image_mean_ = image_total / count;
		}
		this.imageability_ = highest;
	}

	public void calConcreteness(SpConcreteness con) throws Exception {
		double highest = 0, cont_total = 0;
		int count = 0;

		concretenesses_ = con.calConcreteness(this.getWordsList(), "noun");
		this.setCont(concretenesses_);
	
		for (Double i : concretenesses_) {
			if (i > highest)
				highest = i;
			if (i > -1) {
				count++;
				cont_total += i;
			}

		}
		concreteness_ = highest;
		
		if (cont_total > 0)
			cont_mean_ = cont_total / count;
		

	}
	
	public void calImageability(RuImageability img) {
		double highest = 0, image_total = 0;
		int count = 0;
	
		imageabilities_ = img.calImageability(this.getWordsList(), "noun");
		this.setImg(imageabilities_);

		for (Double i : imageabilities_) {
			if (i > highest)
				highest = i;

			if (i > -1) {
				count++;
				image_total += i;
			}

		}
		if (image_total > 0){
			image_mean_ = image_total / count;
		}
		this.imageability_ = highest;
	}

	public void calConcreteness(RuConcreteness con) {
		double highest = 0, cont_total = 0;
		int count = 0;

		concretenesses_ = con.calConcreteness(this.getWordsList(), "noun");
		this.setCont(concretenesses_);
	
		for (Double i : concretenesses_) {
			if (i > highest)
				highest = i;
			if (i > -1) {
				count++;
				cont_total += i;
			}

		}
		concreteness_ = highest;
		
		if (cont_total > 0)
			cont_mean_ = cont_total / count;
		

	}

	public void calImageability(FaImageability img) {
		double highest = 0, image_total = 0;
		int count = 0;
	
		imageabilities_ = img.calImageability(this.getWordsList(), "noun");
		this.setImg(imageabilities_);

		for (Double i : imageabilities_) {
			if (i > highest)
				highest = i;

			if (i > -1) {
				count++;
				image_total += i;
			}

		}
		if (image_total > 0){
			image_mean_ = image_total / count;
		}
		this.imageability_ = highest;
	}

	public void calConcreteness(FaConcreteness con) {
		double highest = 0, cont_total = 0;
		int count = 0;

		concretenesses_ = con.calConcreteness(this.getWordsList(), "noun");
		this.setCont(concretenesses_);
	
		for (Double i : concretenesses_) {
			if (i > highest)
				highest = i;
			if (i > -1) {
				count++;
				cont_total += i;
			}

		}
		concreteness_ = highest;
		
		if (cont_total > 0)
			cont_mean_ = cont_total / count;
		

	}

	public void appendPatternAndHead(Cluster<String> cluster) {

	}

	public String toString() {
		return "Type: " + this.getType() + " \tFreq: " + totalFreq + ",\tWeight: " + cp_weight_ + ",\tcl_frquency: "
				+ cp_tf_ + ",\tclf+pW: " + this.getAllTPComb() + ",\tHead: " + this.getHead() + ",\tcluster: " + getEntryList()+",\timageability: " + imageability_ + "\tMean_of_imageability: "
				+ image_mean_ + "\tconcreteness: "
						+ concreteness_ +"\tMean_of_concreteness: "
						+ cont_mean_ +"\tmean_of_valence: "+this.getMeanValence() ;
	}

	public String toStringNoDetails() {
		
		return "\n\tHead: " + this.getHead().toStringNoDetails() + " \tFreq: " + totalFreq + ",\tweight: " + this.getAllTPComb() + ", \ncluster: "
				+ getEntryListNoDetails()+"\n"+"\tmean_of_valence: "+this.getMeanValence();
	}
	
	public String toStringNoDetailsNoWeight() {
		if (Settings.getValue("language").equals("spanish"))
			return "+++Head: " + this.getHead().toStringNoDetails() + " \tType: " + type + " \tFreq: " + totalFreq + "\tList: "+getHead().getList()+"\tOffset: "+getHead().getOffset()+", \ncluster: "
			+ getEntryListNoDetails()+"\nimageability: " + imageability_/7  + "\tMean_of_imageability: "
			+ image_mean_ + "\nconcreteness: "
					+ concreteness_ /7 +"\tMean_of_concreteness: "
					+ cont_mean_ +"\tmean_of_valence: "+this.getMeanValence();
		else
		    return "+++Head: " + this.getHead().toStringNoDetails() + " \tFreq: " + totalFreq + "\tList: "+getHead().getList()+"\tOffset: "+getHead().getOffset()+", \ncluster: "
					+ getEntryListNoDetails()+"\nimageability: " + imageability_  + "\tMean_of_imageability: "
					+ image_mean_ + "\nconcreteness: "
							+ concreteness_  +"\tMean_of_concreteness: "
							+ cont_mean_ +"\tmean_of_valence: "+this.getMeanValence();
	}

	public String toStringHead() {
		return "\n\tHead: " + this.getHead().toStringNoDetails() + " \tFreq: " + totalFreq + ",\tweight: " + this.getAllTPComb()
				+"\tmean_of_valence: "+this.getMeanValence();
	}

	/**
	 * Zero means not counted, so a cluster whose entries sum to 0 is recounted on every call. This
	 * also replaces a zero from calTotalFreqForCrossPatMerge with the entry sum.
	 */
	public Integer getTotalFreq() {
		if (totalFreq == 0)
			calTotalFreq();
		return totalFreq;
	}

	public void setTotalFreq(Integer totalFreq) {
		this.totalFreq = totalFreq;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getConcreteness() {
		return concreteness_;
	}
	public double getImageability() {
		return imageability_;
	}
	public double getConcretenessMean() {
		return cont_mean_;
	}

	public void setConcretenessMean(double d) {
		cont_mean_ = d;
	}

	public double getImageabilityMean() {
		return image_mean_;
	}

	public void setImageabilityMean(double d) {
		image_mean_ = d;
	}

	public ClusterEntry<T> getHead() {
		return head;
	}

	public void setHead(ClusterEntry<T> head) {
		this.head = head;
	}

	/**
	 * Also resets cp_tf_, which mergeWithCluster then increases by each merged input's tf.
	 */
	public void setTF(double tf) {
		tf_ = tf;
		cp_tf_ = tf;
	}

	public void setIPF(double ipf) {
		ipf_ = ipf;
	}
	
	/**
	 * Returns the frequency of the first entry whose word matches case-insensitively, or 0 if none
	 * matches.
	 */
	public int getFreq(String concept){
		int count = 0, i = 0;
		for (ClusterEntry<T> entry : entryList){
			if (concept.equalsIgnoreCase((String)entry.getWord())){
				count = entry.getFrequency();
				return count;
			}
			i++;
		}
		return count;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public ArrayList<ClusterEntry<T>> getEntryList() {
		return entryList;
	}

	public ArrayList<String> getEntryListNoDetails() {
		ArrayList<String> out = new ArrayList<String>();
		for (ClusterEntry ce : entryList) {
			out.add(ce.toStringNoDetails());
		}
		return out;
	}

	public ArrayList<String> getEntryListNoScores() {
		ArrayList<String> out = new ArrayList<String>();
		for (ClusterEntry ce : entryList) {
			out.add(ce.toStringNoScores());
		}
		return out;
	}

	/**
	 * Joins the entries with "_" and drops the final separator. Requires at least one entry, since
	 * an empty list makes substring(0, -1) throw.
	 */
	public String getEntryListString() {
		StringBuffer out = new StringBuffer();

		for (ClusterEntry ce : entryList) {
			out.append(ce.toStringNoDetails() + "_");
		}
		String returns = out.substring(0, out.length() - 1).trim();
		return returns;
	}

	public void setEntryList(ArrayList<ClusterEntry<T>> entryList) {
		this.entryList = entryList;
	}

	/**
	 * Sorts mergedClusters in place, largest getAllTPComb first, on every call once the
	 * combination is set. Callers holding the list see its order change.
	 */
	public ArrayList<Cluster<T>> getMergedClusters() {
		if (tf_p_com_ != -100 && mergedClusters.size() > 1)
			this.sortMerged();
		return mergedClusters;
	}

	/**
	 * Collects merged clusters whose pattern contains "Before", skipping ones already present. The
	 * list only grows and is never cleared.
	 */
	public ArrayList<Cluster<T>> getAMergedClusters() {
		if (tf_p_com_ != -100 && mergedClusters.size() > 1){
			for (Cluster cl : mergedClusters){
				if (cl.getPattern()!=null && cl.getPattern().indexOf("Before")!=-1 && !aMergedClusters.contains(cl))
					aMergedClusters.add(cl);
			}
			this.sortMerged(aMergedClusters);
		}
		return aMergedClusters;
	}
	
	/**
	 * Same as getAMergedClusters, for patterns containing "After".
	 */
	public ArrayList<Cluster<T>> getPMergedClusters() {
		if (tf_p_com_ != -100 && mergedClusters.size() > 1){
			for (Cluster cl : mergedClusters){
				if (cl.getPattern()!=null && cl.getPattern().indexOf("After")!=-1 && !pMergedClusters.contains(cl))
					pMergedClusters.add(cl);
			}
			this.sortMerged(pMergedClusters);
		}
		return pMergedClusters;
	}

	public void setMergedClusters(ArrayList<Cluster<T>> mergedClusters) {
		this.mergedClusters = mergedClusters;
	}

	/**
	 * cp_weight_ starts equal to weight_ and then grows as clusters are merged in, while weight_
	 * keeps this cluster's own value.
	 */
	public void calWeight() {
		weight_ = tf_ * ipf_;
		cp_weight_ = weight_;
	}

	public double getWeight() {
		return weight_;
	}

	public double getCPWeight() {
		return cp_weight_;
	}

	private double getTF() {
		return cp_tf_;
	}

	public void setPatternWeight(double log) {
		this.p_weight_ = log;
	}

	public double getPatternWeight() {
		return p_weight_;
	}

	/**
	 * Stores tf_ * p_weight_; the running total is seeded with this value only the first time, so
	 * later calls do not reset it. Example: tf_ 3 and p_weight_ 0.5 give 1.5, and the total starts
	 * at 1.5.
	 */
	public double setTPComb() {
		tf_p_com_ = tf_ * p_weight_;
		if (all_tf_p_com_ == -1)
			all_tf_p_com_ = tf_p_com_;
		return tf_p_com_;
	}

	public double getClF() {
		return tf_;
	}

	public void setAllTPComb(double tf_p_com) {
		all_tf_p_com_ += tf_p_com;

	}

	public double getAllTPComb() {
		return all_tf_p_com_;
	}

	/**
	 * Descending order by getAllTPComb, swapping in place. lc tracks the position of cl in the
	 * list.
	 */
	private void sortMerged() {
		// lc is loop counter
		int lc = 0;
		for (Cluster cl : mergedClusters) {
			for (int i = lc + 1; i < mergedClusters.size(); i++) {
				Cluster cl_can = mergedClusters.get(i);
				if (cl.getAllTPComb() < cl_can.getAllTPComb()) {
					Cluster tmp_cl = cl;
					mergedClusters.set(lc, cl_can);
					mergedClusters.set(i, tmp_cl);
					cl = cl_can;
				}
			}
			lc++;
		}

	}	
	
	private void sortMerged(ArrayList<Cluster<T>> m) {
		// lc is loop counter
		int lc = 0;
		for (Cluster cl : m) {
			for (int i = lc + 1; i < m.size(); i++) {
				Cluster cl_can = m.get(i);
				if (cl.getAllTPComb() < cl_can.getAllTPComb()) {
					Cluster tmp_cl = cl;
					m.set(lc, cl_can);
					m.set(i, tmp_cl);
					cl = cl_can;
				}
			}
			lc++;
		}

	}
}
