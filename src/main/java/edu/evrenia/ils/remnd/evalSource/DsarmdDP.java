package edu.evrenia.ils.remnd.evalSource;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//This class is especial for input file formatting
public class DsarmdDP extends DialogParser {
	/**
	 * Filled in place by parseDA. Calling parseDA twice on one instance appends more utterances to
	 * the same list and TestSet.
	 */
	private TestSet testSet_;
	private ArrayList<testContext> testContext_;

	private String tagSource= "metas:LmSource";
	private String tagTarget= "metas:LmTarget";

	/**
	 * Static, so every instance shares the lists from the last parse. sourceList stays null until
	 * parseDA runs.
	 */
	public static ArrayList<SourceList> sourceList = null;
	public static TargetList targetList = new TargetList();

	public DsarmdDP() {
		testSet_ = new TestSet();
		testContext_ = new ArrayList<testContext>();
	}

	/**
	 * Returns the text of the first direct child whose name matches tagTarget, ignoring case, or
	 * "" if there is none. getSource works the same way with tagSource.
	 */
	private String getTarget(Node textNode) {
			int nChild = textNode.getChildNodes().getLength();
			for (int i=0; i<nChild; i++) {
				if (textNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(tagTarget)) {
					return textNode.getChildNodes().item(i).getTextContent();
				}
			}
			return "";
	}

	private String getSource(Node textNode) {
		int nChild = textNode.getChildNodes().getLength();
		for (int i=0; i<nChild; i++) {
			if (textNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(tagSource)) {
				return textNode.getChildNodes().item(i).getTextContent();
			}
		}
		return "";
	}

	/**
	 * Turns one utterance element into a testContext. Nodes without attributes, such as whitespace
	 * text, are skipped. The id, lang, sourceId and targetId attributes must be present.
	 */
	private void getUtterances(Node textNode) {
		testContext aTest = new testContext();
		String sentence="";

		NamedNodeMap sentenceMap = textNode.getAttributes();
		if (sentenceMap == null) return;
		String id = sentenceMap.getNamedItem("id").getNodeValue();
		String lang = sentenceMap.getNamedItem("lang").getNodeValue();
		String sourceid = sentenceMap.getNamedItem("sourceId").getNodeValue();
		String targetid = sentenceMap.getNamedItem("targetId").getNodeValue();

		aTest.setId(id); aTest.setLang(lang); aTest.setSourceId(sourceid); aTest.setTargetId(targetid);
		// getTextContent also includes the text of the nested source and target child elements.
		sentence = textNode.getTextContent() ;

		aTest.setUtterance(sentence);
		aTest.setTarget(this.getTarget(textNode));
		aTest.setSource(this.getSource(textNode));
		testContext_.add(aTest);
	}

	/**
	 * Each child with attributes is one source with a name and id. Its own children with
	 * attributes become that source's dimensions, kept in document order.
	 */
	private ArrayList<SourceList> getSourceList(Node node) {
			ArrayList<SourceList> source = new ArrayList<SourceList>();
			NodeList sourceNodes = node.getChildNodes();
			for (int i=0; i<sourceNodes.getLength(); i++) {
					Node aSourceNode = sourceNodes.item(i);
					if (aSourceNode ==null) continue;
					NamedNodeMap mapSource = aSourceNode.getAttributes();
					if (mapSource == null)	continue;

					String name = mapSource.getNamedItem("name").getNodeValue();
		  		String sourceid = mapSource.getNamedItem("id").getNodeValue();

					NodeList dimensionNodes = aSourceNode.getChildNodes();
					SourceList aSource = new SourceList();
					source.add(aSource);

					aSource.setName(name); aSource.setSourceid(sourceid);

					for (int j=0; j<dimensionNodes.getLength(); j++) {
						Node aDimensionNode = dimensionNodes.item(j);
						if (aDimensionNode ==null) continue;
						NamedNodeMap mapDimension = aDimensionNode.getAttributes();
						if (mapDimension == null) continue;
						String nameDimension = mapDimension.getNamedItem("name").getNodeValue();
						String idDimension= mapDimension.getNamedItem("id").getNodeValue();
						aSource.addDimension(idDimension, nameDimension);
					}

			}
			return source;
	}

	private TargetList getTargetList(Node node) {
		ArrayList<TargetList> tarList= new ArrayList<TargetList>();

		NodeList sonNode = node.getChildNodes();
		for (int i=0; i<sonNode.getLength(); i++) {
				Node child = sonNode.item(i);
				if(child ==null) continue;
				NamedNodeMap map = child.getAttributes();
				if (map == null) continue;
				String name = map.getNamedItem("name").getNodeValue();
				String id = map.getNamedItem("id").getNodeValue();
				// Entries go into the shared static targetList, which parseDA empties first.
				targetList.addTarget(id, name);
		}

		return targetList;
	}
	//TODO
	public static int getDimensionId(int SourceId, String DimensionName) {
		return -1;
	}


	@Override
	public TestSet parseDA(Node node) {
		// The root element must carry testId and count attributes.
		NamedNodeMap  map = node.getAttributes();
		String testId =map.getNamedItem("testId").getNodeValue();
		String testcount =map.getNamedItem("count").getNodeValue();

		testSet_.setTestId(testId);
		testSet_.setCountSet(testcount);

		NodeList sonTestSet= node.getChildNodes();
		targetList = new TargetList();

		// SandT tracks which section is being read: 0 for sources, 1 for targets, 2 for
		// utterances. It advances only when a section yields at least one entry, so whitespace
		// text nodes between sections are passed over without moving ahead.
		int SandT=0;
		for (int i=0; i<sonTestSet.getLength(); i++) {
			Node child = sonTestSet.item(i);
			if (child == null) continue;

			if( SandT==0) {
				sourceList=this.getSourceList( child );
				if(sourceList.size() >0) SandT++;
			} else if(SandT ==1) {
				targetList=this.getTargetList( child );
				if(targetList.id.size( ) >0) SandT++;
			}   else if(child !=null){
				this.getUtterances(child);
			}
		}
		testSet_.setTextcontext(testContext_);
		return testSet_;
	}
}
