/*
 * Plain holder for one debugging record of a test, its test id, sentence, target, relation and
 * result, each kept as a string that starts empty and is set and read through paired accessors.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

public class DebuggingLog {
	private String testID="";
	private String sentence="";
	private String target="";
	private String relation="";
	private String result="";

	public void setTestID(String testID){
		this.testID=testID;
	}
	public String getTestID(){
		return testID;
	}
	public void setResult(String result){
		this.result=result;
	}
	public String getResult(){
		return result;
	}
	public void setRelation(String relation){
		this.relation=relation;
	}
	public void setSentence(String sentence){
		this.sentence=sentence;
	}
	public void setTarget(String target){
		this.target=target;
	}
	public String getRelation(){
		return relation;
	}
	public String getSentence(){
		return sentence;
	}
	public String getTarget(){
		return target;
	}


}
