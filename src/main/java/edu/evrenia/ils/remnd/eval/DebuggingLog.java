/*
 * Carries one debugging record as five strings: test id, sentence, target, relation and result.
 * Each starts empty and is read or replaced only through its own getter and setter.
 */
package edu.evrenia.ils.remnd.eval;

public class DebuggingLog {
	private String testID = "";
	private String sentence = "";
	private String target = "";
	private String relation = "";
	private String result = "";
 
	public void setTestID (String testID){
		this.testID = testID;
	}

	public String getTestID (){
		return this.testID;
	}
	
	public void setResult (String result){
		this.result = result;
	}
	
	public String getResult (){
		return this.result;
	}
	
	public void setRelation (String relation){
		this.relation = relation;	
	}
	
	public void setSentence (String sentence){
		this.sentence = sentence;
	}
	
	public void setTarget (String target){
		this.target = target;
	}
	
	public String getRelation (){
		return this.relation;
	}
	
	public String getSentence (){
		return this.sentence;
	}
	
	public String getTarget (){
		return this.target;
	}
	
	
	
}
