package edu.evrenia.ils.remnd.evalAffect;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//        <metaa:Sentence id="ItemID" lang="language">
//            <metaa:LmTarget>target-domain-term</metaa:LmTarget>
//            <metaa:LmSource>source-domain-term</metaa:LmSource>
//            grammatically correct utterance
//        </metaa:Sentence>
/**
 * Parses a test set element: reads its test id and count and, for every
 * child sentence, its id, language, text, target and source into a
 * {@linkplain testContext}, which is added to the {@linkplain TestSet}.
 *
 * */
public class DsarmdDP extends DialogParser<TestSet> {

    public DsarmdDP() {
        super("metaa:TestSet", TestSet::new);
    }

    /**
     * Both are kept across calls. Parsing a second test set with the same instance adds its
     * sentences to the same list and returns the same TestSet object.
     */
    private TestSet testSet_ = new TestSet();
    private ArrayList<testContext> testContext_ = new ArrayList<testContext>();
    private String tagSource = "metaa:LmSource";
    private String tagTarget = "metaa:LmTarget";

    /**
     * Returns the text of the first direct child named metaa:LmTarget, ignoring case, or an empty
     * string if there is none.
     */
    private String getTarget(Node textNode) {
        int nChild = textNode.getChildNodes().getLength();
        for (int i = 0; i < nChild; i++) {
            if (textNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(tagTarget)) {
                return textNode.getChildNodes().item(i).getTextContent();
            }
        }
        return "";
    }

    private String getSource(Node textNode) {
        int nChild = textNode.getChildNodes().getLength();
        for (int i = 0; i < nChild; i++) {
            if (textNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(tagSource)) {
                return textNode.getChildNodes().item(i).getTextContent();
            }
        }
        return "";
    }

    private void getUtterances(Node textNode) {
        testContext aTest = new testContext();
        String sentence = "";
        NamedNodeMap sentenceMap = textNode.getAttributes();
        // Text and comment children have no attribute map and are skipped. Every element child is
        // taken as a sentence, whatever its name.
        if (sentenceMap == null) {
            return;
        } else {
            // Each element child needs both id and lang attributes. A missing one ends in a
            // NullPointerException.
            String id = sentenceMap.getNamedItem("id").getNodeValue();
            String lang = sentenceMap.getNamedItem("lang").getNodeValue();
            aTest.setId(id);
            aTest.setLang(lang);

            // Text content joins all descendant text, so the utterance also contains the target
            // and source words.
            sentence = textNode.getTextContent();
            aTest.setUtterance(sentence);
            aTest.setTarget(getTarget(textNode));
            aTest.setSource(getSource(textNode));
            testContext_.add(aTest);
        }
    }

    @Override
    public TestSet parseDA(Node node) {
        NamedNodeMap map = node.getAttributes();
        // The testId and count attributes are required. count is copied as text and is not checked
        // against the number of sentences.
        String testId = map.getNamedItem("testId").getNodeValue();
        String testcount = map.getNamedItem("count").getNodeValue();

        testSet_.setTestId(testId);
        testSet_.setCountSet(testcount);
        NodeList sonTestSet = node.getChildNodes();

        for (int i = 0; i < sonTestSet.getLength(); i++) {
            Node child = sonTestSet.item(i);
            if (child != null) {
                getUtterances(child);
            }
        }

        testSet_.setTextcontext(testContext_);
        return testSet_;
    }
}
