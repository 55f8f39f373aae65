/*
 * Turns a DOM node for a test set into a TestSet. parseDA reads the node's testId and count
 * attributes, then passes each child to getUtterances, which builds one testContext for each child
 * that has attributes and appends it to the list that parseDA finally stores in the test set.
 */
package edu.evrenia.ils.remnd.evalM4Nov;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DsarmdDP extends DialogParser {
	private TestSet testSet_=new TestSet();
	private ArrayList<testContext> testContext_=new ArrayList<testContext>();
	/**
	 * Child nodes with no attribute map, such as text nodes, for which DOM returns null, are
	 * skipped by the early return below.
	 */
	private void getUtterances(Node textNode){
		testContext aTest=new testContext();
		ArrayList<String> sentences=new ArrayList<String>();
		String id;
		String lang;
		String count;

		// The <text> node carries the attributes id, lang and count
		// get attibutes
		NamedNodeMap sentenceMap=textNode.getAttributes();
		if(sentenceMap==null) return;
		id=sentenceMap.getNamedItem("id").getNodeValue();
		lang=sentenceMap.getNamedItem("lang").getNodeValue();
		count=sentenceMap.getNamedItem("count").getNodeValue();
		aTest.setCount(count);
		aTest.setId(id);
		aTest.setLang(lang);

		/*put utterances in the arraylist*/
		String sentence;
		NodeList childrenNodes=textNode.getChildNodes();
		for(int i=0;i<childrenNodes.getLength();i++){
			Node child=childrenNodes.item(i);
			if(child==null) continue;
			// only element children (which have attributes) hold sentences
			NamedNodeMap sMap=child.getAttributes();
			if(sMap==null) continue;
			// getTextContent joins the text of all descendants, so any markup inside a sentence
			// element is flattened into one string.
			sentence=child.getTextContent();
			sentences.add(sentence);
		}
		aTest.setUtterances(sentences);
		testContext_.add(aTest);
	}
	@Override
	public TestSet parseDA(Node node) {
		NamedNodeMap map=node.getAttributes();
		String testId=map.getNamedItem("testId").getNodeValue();
		String testcount=map.getNamedItem("count").getNodeValue();
		testSet_.setTestId(testId);
		testSet_.setCountSet(testcount);
		// get Text Contexts
		NodeList sonTestSet=node.getChildNodes();
		for(int i=0;i<sonTestSet.getLength();i++){
			Node child=sonTestSet.item(i);
			if(child!=null) getUtterances(child);
		}
		// The test set keeps this same list object that getUtterances filled.
		testSet_.setTextcontext(testContext_);
		return this.testSet_;
	}	
}
