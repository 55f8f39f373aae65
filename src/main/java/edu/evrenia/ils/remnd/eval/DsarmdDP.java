/*
 * Turns a DOM node describing a test set into a TestSet. parseDA reads the testId and count
 * attributes, then passes each child node to getUtterances. getUtterances builds one testContext
 * from the child's id, lang and count attributes and the text of its element children. The
 * contexts collect in testContext_ and are attached to testSet_ at the end.
 */
package edu.evrenia.ils.remnd.eval;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses a test set node and its text children into a TestSet.
 */

public class DsarmdDP extends DialogParser{

	@Override
	public TestSet parseDA(Node node) {
		NamedNodeMap map = node.getAttributes();
		String testId = map.getNamedItem("testId").getNodeValue();
		String testcount = map.getNamedItem("count").getNodeValue();
		
		testSet_.setTestId(testId);
		testSet_.setCountSet(testcount);
		
		NodeList sonTestSet = node.getChildNodes();
		for (int i = 0; i < sonTestSet.getLength(); i++){
			Node child = sonTestSet.item(i);
			if (child == null){
				continue;
			}
			getUtterances(child);
		}
		
		testSet_.setTextcontext(testContext_);
		
		return testSet_;
	}
	
	private void getUtterances(Node textNode){
		testContext aTest = new testContext();
		ArrayList<String> sentences = new ArrayList<String>();
		
		NamedNodeMap sentenceMap = textNode.getAttributes();
		// Text and comment nodes have no attribute map in DOM, so whitespace between elements is
		// skipped here.
		if (sentenceMap == null){
			return;
		}
		
		String id = sentenceMap.getNamedItem("id").getNodeValue();
		String lang = sentenceMap.getNamedItem("lang").getNodeValue();
		String count = sentenceMap.getNamedItem("count").getNodeValue();
		aTest.setCount(count);
		aTest.setId(id);
		aTest.setLang(lang);
		
		NodeList childrenNodes = textNode.getChildNodes();
		for (int i = 0; i < childrenNodes.getLength(); i++){
			Node child = childrenNodes.item(i);
			if (child == null){
				continue;
			}
			NamedNodeMap sMap = child.getAttributes();
			if (sMap == null){
				continue;
			}
			String sentence = child.getTextContent();
			sentences.add(sentence);
			
		}
		aTest.setUtterances(sentences);
		testContext_.add(aTest);
	}

	/**
	 * Both fields belong to the parser instance, so a second parseDA call appends to the same list
	 * and returns the same TestSet.
	 */
	private TestSet testSet_ = new TestSet();
	private ArrayList<testContext> testContext_ = new ArrayList<testContext>();
	

}
