package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a TestSet from a DOM node by reading source and target lists, then one testContext per
 * later child. sourceList and targetList are static; each parse empties them first.
 */
public class DsarmdDP extends DialogParser {
	private TestSet testSet_ = new TestSet();
	private ArrayList<testContext> testContext_ = new ArrayList<testContext>();
	
	private String tagSource = "metam:LmSource";
	private String tagTarget = "metam:LmTarget"; 
	public static SourceListMapping sourceList = new SourceListMapping();
	public static TargetListMapping targetList = new TargetListMapping();
	
	
	/**
	 * Returns the text of the first child whose name equals tagTarget, ignoring case, or an empty
	 * string if there is none.
	 */
	private String getTarget (Node textNode ){
		int nChild = textNode.getChildNodes().getLength();
		for(int i = 0; i < nChild; i++){
			if(textNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(tagTarget)){
				return textNode.getChildNodes().item(i).getTextContent();
			}
		}
		return "";
	}
	
	/**
	 * Same lookup as getTarget, but for tagSource.
	 */
	private String getSource (Node textNode ){
		int nChild = textNode.getChildNodes().getLength();
		for(int i = 0; i < nChild; i++){
			if(textNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(tagSource)){
				return textNode.getChildNodes().item(i).getTextContent();
			}
		}
		return "";
	}
	
	
	
	 
	/**
	 * Nodes without attributes are ignored. The id and lang attributes are required, and a missing
	 * one throws NullPointerException. count is optional and stays -1 when absent or not an
	 * integer.
	 */
	private void getUtterances (Node textNode){
		testContext aTest = new testContext();
		String id, lang; 

		String sentence ="";
		NamedNodeMap sentenceMap = textNode.getAttributes(); 
		if (sentenceMap == null){return;}
		
		id = sentenceMap.getNamedItem("id").getNodeValue(); 
		lang = sentenceMap.getNamedItem("lang").getNodeValue();
		
		
		
		Node countNode = sentenceMap.getNamedItem("count");
		String test_count = countNode == null ? null : countNode.getNodeValue();
		int count = -1;
		if (test_count != null){
			try{
				count = Integer.valueOf(test_count);
			}catch (NumberFormatException ex){}
			
		}
		aTest.setCount(count);			
		
		aTest.setId(id);
		aTest.setLang(lang);		
		 
		
		
		int nChild = textNode.getChildNodes().getLength();		
		
		for( int i = 0; i < nChild;i++) {
			// only child nodes that carry attributes are taken as sub-sentences
			
			Node subTextNode = textNode.getChildNodes().item(i);
			
			NamedNodeMap sub_sentenceMap = subTextNode.getAttributes();
			if (sub_sentenceMap == null ) {continue;}
			
			// Each sub-sentence needs an id. Its text, source and target are appended at the same
			// index.
			id = sub_sentenceMap.getNamedItem("id").getNodeValue(); 
			sentence = textNode.getChildNodes().item(i).getTextContent();
			
			
			aTest.addSubID(id);
			aTest.addUtterance(sentence);
			aTest.addSource(getSource(subTextNode));
			aTest.addTarget(getTarget(subTextNode));
		}
		
		
		testContext_.add(aTest);
		
		
	}	
	
	
	/**
	 * Adds (id, name) for every child with attributes; both attributes are required. Returns the
	 * shared static list itself.
	 */
	private SourceListMapping getSourceList(Node node) {
		ArrayList<String> sourceElements = new ArrayList<String>();
		NodeList sonNode = node.getChildNodes();
		for(int i = 0; i < sonNode.getLength(); i++){
			Node child = sonNode.item(i);
			if(child != null){
				NamedNodeMap map = child.getAttributes();
				if(map != null){
					String name = map.getNamedItem("name").getNodeValue();
					String id = map.getNamedItem("id").getNodeValue();
					sourceList.addSource(id, name);
				}
			}
		}
		return sourceList;
	}
	
	
	/**
	 * Same as getSourceList, but fills the shared static targetList.
	 */
	private TargetListMapping getTargetList(Node node) {
		ArrayList<String> targetElements = new ArrayList<String>();
		NodeList sonNode = node.getChildNodes();
		for(int i = 0; i < sonNode.getLength(); i++){
			Node child = sonNode.item(i);
			if(child != null){
				NamedNodeMap map = child.getAttributes();
				if (map != null){
					String name = map.getNamedItem("name").getNodeValue();
					String id = map.getNamedItem("id").getNodeValue();
					targetList.addTarget(id, name);
				}
			}
		}	
		return targetList;
	}
	
			
	@Override
	public TestSet parseDA(Node node ){
		
		NamedNodeMap map = node.getAttributes();
		String testId, testcount; 

		// The testId and count attributes are required; count is kept as a string.
		testId = map.getNamedItem("testId").getNodeValue();
		
		testcount = 
			map.getNamedItem("count").getNodeValue();
		testSet_.setTestId(testId);
		testSet_.setCountSet(testcount);
			
		NodeList sonTestSet = node.getChildNodes();
		sourceList = new SourceListMapping();
		targetList = new TargetListMapping();
		// the first non-empty child is the source list, the next the target list, the rest are tests
		int SandT = 0;
		

		for(int i = 0; i < sonTestSet.getLength(); i++){
			Node child = sonTestSet.item(i);
			if(child != null) {
				if(SandT == 0){
					sourceList = getSourceList(child);
					if(sourceList.id.size() > 0) {
						SandT ++;
					}
				} else if(SandT == 1){
					targetList = getTargetList(child);
					if(targetList.id.size() > 0){
						SandT++;
					}
				} else if(child != null){
						// Every child after the two lists goes here, and getUtterances returns
						// early for nodes without attributes.
						getUtterances(child);
					
				}
			}
		}
		// testSet_ and testContext_ are instance fields, so a second parse with the same object
		// appends to the same list.
		testSet_.setTextcontext(testContext_);
		return testSet_;
		
	}
	
}
