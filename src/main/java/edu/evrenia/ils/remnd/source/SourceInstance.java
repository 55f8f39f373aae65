package edu.evrenia.ils.remnd.source;

import edu.evrenia.ils.remnd.relation.Graph;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Stores an instance of a source domain: its concept, the context sentence
 * and the dependency graph of that sentence.
 */
public class SourceInstance implements Serializable {
	
	private HashSet instances_ = null;
	private String sentence_ = null;
	/**
	 * Filled by SourceInstanceParser.parseContext, and stays null for sentences it skips for
	 * length.
	 */
	private Graph sentence_graph_ = null;
	
	private String concept_ = null;
	
	public boolean isInstance(String phrase){
		if(instances_.contains(phrase)){
			return true;
		}
		return false;
	}
	
	public String getConcept(){
		return concept_;
	}
	
	public String getSentence(){
		return sentence_;
	}
	
	public Graph getSentenceGraph(){
		return sentence_graph_;
	}
	
	public void setConcept(String concept){
		concept_ = concept;
	}
	
	public void setSentence(String sentence){
		sentence_ = sentence;
	}
	
	public void setSentenceGraph(Graph sentence_graph_) {
		this.sentence_graph_ = sentence_graph_;
	}
	
	@Override
	public String toString(){
		StringBuffer out = new StringBuffer();
		
		// Only concept and context are printed. The graph is left out.
		out.append("========\nconcept: " + concept_ + "\n");
		out.append("context: " + sentence_ + "\n");
		out.append("========");
		
		return out.toString();
	}
}
