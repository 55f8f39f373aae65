/*
 * Holds one test case's id, sentence, target, relation, relation type, relation path and result as
 * strings, each defaulting to empty.
 */
package edu.evrenia.ils.remnd.evalMapping;

public class DebuggingLog {
	private String testID = "";
	private String sentence = "";
	private String target = "";
	private String relation = "";
	private String rel_type = "";
	private String rel_path = "";
	private String result = "";

	/**
	 * gov_target and gov_relation are stored as target and relation. rel_type and rel_path have no
	 * setters, so they stay fixed after construction.
	 */
	public DebuggingLog(String testID, String sentence, String gov_target, String gov_relation, String rel_type, String rel_path, String result){
		this.testID = testID;
		this.sentence = sentence;
		this.target = gov_target;
		this.relation = gov_relation;
		this.rel_type = rel_type;
		this.rel_path = rel_path;
		this.result = result;
	}
	
	public void setTestID(String testID) {
		this.testID = testID;
	}
	
	public String getTestID() {
		return testID;
	}
	
	/**
	 * Unlike the relation type and path, the result and the test id can be replaced after
	 * construction.
	 */
	public void setResult(String result) {
		this.result = result;
	}
	
	public String getResult() {
		return result;
	}
	
	public void setRelation(String relation) {
		this.relation = relation;
	}
	
	public void setSentence(String sentence) {
		this.sentence = sentence;
	}
	
	public void setTarget(String target) {
		this.target = target;
	}
	
	public String getRelation() {
		return relation;
	}
	
	public String getSentence(){
		return sentence;
	}
	
	public String getTarget(){
		return target;
	}
	
	public String getRel_path() {
		return rel_path;
	}
	
	public String getRel_type() {
		return rel_type;
	}
}
