package edu.evrenia.ils.remnd.evalAffect;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Initial processing of the XML documents used to record the test. The
 * top-level test set element is located and handed to {@link #parseDA(Node)};
 * if none is present an empty TestSet is returned. Each evaluation package
 * reads its own test set element into its own TestSet type T.
 *
 */
public abstract class DialogParser<T> {

    /**
     * One parser is shared by every instance. Each getDocument call reparses into it, so calls
     * must not overlap across threads, and the returned Document belongs to the latest parse.
     */
    public static DOMParser parser = new DOMParser();
    public final String REMNDStr;
    private final Supplier<T> emptyTestSet;

    /**
     * @param REMNDStr qualified name of the test set element, e.g. metaa:TestSet
     * @param emptyTestSet makes the TestSet returned when no such element is found
     */
    protected DialogParser(String REMNDStr, Supplier<T> emptyTestSet) {
        this.REMNDStr = REMNDStr;
        this.emptyTestSet = emptyTestSet;
    }

    static {
        // keep external entities and external DTDs out of parsed test files
        try {
            // An unsupported feature throws here. It is logged, and the features after it in this
            // block are left unset.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            Logger.getLogger(DialogParser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the {@linkplain Document} of the testSet.
     * @param fn unsplit path of the file which contains the testSet
     * @return the {@linkplain Document} of the testSet
     * @throws IllegalArgumentException if the file cannot be read or is not well-formed XML
     */
    public Document getDocument(String fn) {
        try {
            parser.parse(fn);
        } catch (SAXException ex) {
            Logger.getLogger(DialogParser.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalArgumentException(fn, ex);
        } catch (IOException ex) {
            Logger.getLogger(DialogParser.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalArgumentException(fn, ex);
        }

        return parser.getDocument();
    }

    /**
     * Computes the {@linkplain TestSet} of the interaction.
     *
     * @param document {@linkplain Document} of the XML file in which the test case was recorded
     * @return the {@linkplain TestSet}, empty if no test set element was found
     */
    public T parseDAList(Document document) {
        Node parent = document;
        return parseDAList(parent);
    }

    /**
     * Computes the {@linkplain TestSet} of the interaction.
     *
     * @param document {@linkplain Node} of the XML file in which the test case was recorded
     * @return the {@linkplain TestSet}, empty if no test set element was found
     */
    public T parseDAList(Node document) {
        ArrayList<String> daList = new ArrayList<String>();
        NodeList nodeList = null;
        Node parent = document;
// first pass, figure out if there is a test set element here
        boolean da = false;

        nodeList = parent.getChildNodes();
        T testSet = emptyTestSet.get();

//    No children: nothing to parse
        if (nodeList.getLength() == 0) {
            return testSet;
        }
        for (int i = 0; i < nodeList.getLength(); i++) {


            Node node = nodeList.item(i);

            // This matches the qualified name exactly, prefix included, and looks only at direct
            // children of the given node.
            if (node.getNodeName().equals(REMNDStr)) {
                // We found a test set element ...
                da = true;
                break;
            }
        }

        if (da) {
            // second pass, parse the test set elements
            for (int i = 0; i < nodeList.getLength(); i++) {


                Node node = nodeList.item(i);
                // With several test set elements, each is parsed in turn and only the last result
                // is returned.
                if (node.getNodeName().equals(REMNDStr)) {
                    testSet = parseDA(node);
                }
            }
            return testSet;
        } else {
            return testSet;
        }

    }

    /**
     * Computes the {@linkplain TestSet} of the testcase.
     *
     * @param node {@linkplain Node} of the test set element
     * @return the {@linkplain TestSet}
     */
    public abstract T parseDA(Node node);
}
