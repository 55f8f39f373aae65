package edu.evrenia.ils.remnd.util;

public class ClusterEntry<T> {
	//The full string representation of this word. It may be of multiple words, e.g. "unit mathematics"
	private T word;
	//The number of times this word occured in the sense
	private int frequency;
	//The sequence position of the sense where this word first occured
	private int senseNum;
	//The sequence position of the word in the sense where it first occured
	private long offset;
	
	public ClusterEntry(T word_,int freq,int sense,long offset_,T baseform_,String list_){
		word=word_;
		frequency=freq;
		senseNum=sense;
		offset=offset_;
		baseform=baseform_;
		list=list_;
	}
	
	//Affective score
	private double img_=-1;
	private double cont_=-1;
	private T baseform;
	private String list;
	
	//Emotion score
	private double valence_=-1;
	private double norm_valence_=-1;
	
	public String toString(){
		return word+"|"+frequency+"|"+senseNum+"|"+offset+"|"+list+"|"+img_+"|"+cont_+"|"+getWordValence();
		
	}
	
	public String toStringNoDetails(){
		return (String) word+"|"+img_+"|"+cont_+"|"+getWordValence();
	}
	
	public String toStringNoScores(){
		return (String) word;
	}
	
	public int hashCode(){
		return (int) (getOffset()/4);
	}
	
	@SuppressWarnings("unchecked")
	public boolean equals(Object obj){
		ClusterEntry<T> objEntry=(ClusterEntry<T>) obj;
		if(objEntry.getFrequency()==getFrequency() && objEntry.getOffset()==getOffset() &&
				objEntry.getSenseNum()==getSenseNum() && objEntry.getWord().equals(getWord())){
			return true;
		}
		
		return false;
	}
	
	public T getWord() {
		return word;
	}
	
	public Double getWordValence(){
		if(valence_<0){
			valence_=Repository.getValence((String) word);
		}
		return valence_;
	}
	
	public Double getWordNormValence(){
		if(norm_valence_<0){
			norm_valence_=Repository.getNormValence((String) word);
		}
		return norm_valence_;
	}
	
	public void setWord(T word) {
		this.word = word;
	}
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public int getSenseNum() {
		return senseNum;
	}
	public void setSenseNum(int senseNum) {
		this.senseNum = senseNum;
	}
	public long getOffset() {
		return offset;
	}
	public void setOffset(long offset) {
		this.offset = offset;
	}
	public String getList() {
		return list;
	}
	public void setList(String list) {
		this.list = list;
	}
	public double getImg() {
		return img_;
	}
	public double getCont() {
		return cont_;
	}
	public void setImg(double img_) {
		this.img_ = img_;
	}

	public void setCont(double cont_) {
		this.cont_ = cont_;
	}

	public T getBaseform() {
		return baseform;
	}
}
