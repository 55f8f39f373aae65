/*
 * Splits the nodes of a parsed target text into kept and filtered sets, using that text's local
 * topics. exeFilter builds a LocalTopic for the target, and outputLocalTopicTracking turns its
 * topics, verbs and the topic terms into stemmed lemmas. Any node whose stemmed name matches one
 * of those lemmas moves into filteredNodes. removeNNrelation then also filters nodes joined to a
 * filtered node by an "nn" edge, and returns what is left. The static lt and the field
 * originalNodes are set by exeFilter, so the other methods that read them need exeFilter to have
 * run first, and filteredNodes keeps growing across calls on one instance.
 */
package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.nlp.LocalTopic;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.relation.Edge;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ENFilter {

    private static LocalTopic lt = null;
    ArrayList<Node> filteredNodes = new ArrayList<Node>();
    ArrayList<Node> originalNodes = new ArrayList<Node>();

    public ArrayList<Node> getFilteredNodes() {
        return filteredNodes;
    }

    /**
     * Needs exeFilter to have run, since lt stays null until then; returns the topic keys in the
     * bracketed, comma-separated form of the key set's toString.
     */
    public String getAllLocalTopics() {
        HashMap<String, Integer> localTopics = lt.getLocalTopics();
        String allLocalTopics = localTopics.keySet().toString();
        return allLocalTopics;
    }

    /**
     * Keeps a node only if its whole lowercased, stemmed name matches no topic term, where each
     * term is stemmed word by word and rejoined with single spaces, so "Unit Mathematics" becomes
     * stem("unit") + " " + stem("mathematics"); a stem of "invalid term" never counts as a match.
     */
    public ArrayList<Node> removeTopicTerms(ArrayList<Node> nodes) {
        ArrayList<String> topicTerms = ParseTools.getTopicTerms();
        ArrayList<Node> newnodes = new ArrayList<Node>();
        for (int i = 0; i < nodes.size(); i++) {
            int x = 0;
            String stemWord = Util.stem(nodes.get(i).getName().toLowerCase());
            for (int j = 0; j < topicTerms.size(); j++) {
                String[] arrayTerms = topicTerms.get(j).split(" ");
                String stemTerms = "";
                for (int k = 0; k < arrayTerms.length; k++) {
                    stemTerms = stemTerms + Util.stem(arrayTerms[k].toLowerCase()) + " ";
                }
                stemTerms = stemTerms.trim();

                if (stemWord.equalsIgnoreCase(stemTerms) && !stemWord.equalsIgnoreCase("invalid term")) {
                    x = 1;
                }
            }
            if (x == 0) {
                newnodes.add(nodes.get(i));
            }
        }

        return newnodes;
    }

    public ArrayList<Node> exeFilter(TargetInstance ti, ArrayList<Node> nodes, Wordnet _wn) {
        ArrayList<String> lemmaTracking = new ArrayList<String>();
        ArrayList<Node> newNodes = new ArrayList<Node>();
        ArrayList<Node> lastNodes = new ArrayList<Node>();
        ArrayList<String> flags = new ArrayList<String>();
        ArrayList<Node> finalNodes = new ArrayList<Node>();
        originalNodes = nodes;
        //analyze the elements of the current target text
        lt = new LocalTopic(_wn);
        lt.initContent(ti);
        PhraseCheck phr_ch = new PhraseCheck("", lt.getUttsContext());
        XMLParse xp = new XMLParse("", lt.getUttsContext());
        //set up local topic
        lt.buildLocalTopicList(phr_ch, xp);

        // If this throws, lemmaTracking stays the empty list made above, so no node is filtered by
        // lemma in this call.
        try {
            lemmaTracking = outputLocalTopicTracking(ti, lt.getLocalTopics(), lt.getVerbs(), lt.getTopicTermsList());
        } catch (IOException ex) {
            Logger.getLogger(TargetMessageParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        for (int i = 0; i < nodes.size(); i++) {
            boolean bRemoved = false;
            for (int j = 0; j < lemmaTracking.size(); j++) {
                // The node's name is stemmed whole, without being split into words, and its first
                // match with a tracked lemma moves it to filteredNodes.
                String lemmaNode = Util.stem(nodes.get(i).getName().toLowerCase()).trim();
                if (lemmaNode.equalsIgnoreCase(lemmaTracking.get(j).trim())) {
                    bRemoved = true;
                    filteredNodes.add(nodes.get(i));
                    break;
                }
            }
            if (!bRemoved) {
                newNodes.add(nodes.get(i));
            }
        }

        return removeNNrelation(newNodes, filteredNodes);
    }

    /**
     * Works in two passes because an "nn" edge may be held by only one of its two nodes: the first
     * pass checks each kept node's own edges, and the second checks the edges held by filtered
     * nodes. For example, if B holds an nn edge to the filtered node A, the first pass filters B;
     * if A holds an nn edge to C, the second pass filters C.
     */
    private ArrayList<Node> removeNNrelation(ArrayList<Node> newNodes, ArrayList<Node> filteredNodes) {
        ArrayList<Node> lastNodes = new ArrayList<Node>();
        ArrayList<String> flags = new ArrayList<String>();
        ArrayList<Node> finalNodes = new ArrayList<Node>();

        for (Node newNode : newNodes) {
            boolean bFound = false;
            for (Node filteredNode : filteredNodes) {

                int isize = newNode.getAdjacencies().size();
                for (int k = 0; k < isize; k++) {
                    Edge e = (Edge) newNode.getAdjacencies().get(k);
                    if (e.getRelation().equalsIgnoreCase("nn")) {
                        if (e.getChild() != null && e.getChild().equals(filteredNode)) {
                            bFound = true;
                        }
                        if (e.getParent() != null && e.getParent().equals(filteredNode)) {
                            bFound = true;
                        }
                    }
                }
            }
            if (!bFound) {
                lastNodes.add(newNode);
            } else {
                // The node is appended only after the inner loop over filteredNodes ends, so it is
                // counted as filtered by the second pass.
                filteredNodes.add(newNode);
            }

        }
        // Holds one flag per node in lastNodes, at the same index; "1" marks a node that a
        // filtered node reaches through an nn edge.
        for (int i = 0; i < lastNodes.size(); i++) {
            flags.add("0");
        }
        for (Node filteredNode : filteredNodes) {
            for (int j = 0; j < lastNodes.size(); j++) {
                int isize = filteredNode.getAdjacencies().size();
                for (int k = 0; k < isize; k++) {
                    Edge e = (Edge) filteredNode.getAdjacencies().get(k);
                    if (e.getRelation().equalsIgnoreCase("nn")) {
                        if (e.getChild() != null && e.getChild().equals(lastNodes.get(j))) {

                            flags.set(j, "1");
                        }
                        if (e.getParent() != null && e.getParent().equals(lastNodes.get(j))) {

                            flags.set(j, "1");
                        }
                    }
                }
            }
        }
        for (int i = 0; i < flags.size(); i++) {
            if (flags.get(i).equalsIgnoreCase("1")) {
                filteredNodes.add(lastNodes.get(i));
                // This overwrites the node's lemma word as a side effect: "-1" marks a dropped
                // node and "1" a kept one, and the loop below keeps only nodes marked "1".
                lastNodes.get(i).setLemmaWord("-1");
            } else {
                lastNodes.get(i).setLemmaWord("1");
            }
        }
        for (int i = 0; i < lastNodes.size(); i++) {

            if (lastNodes.get(i).getLemmaWord().equalsIgnoreCase("1")) {
                finalNodes.add(lastNodes.get(i));
            }

        }

        return finalNodes;

    }

    /**
     * Gathers the lemmas to filter, with no duplicates, from three sources. Local topics need a
     * count of at least 1 and are stemmed word by word. Verbs need a count above 1 and are taken
     * as they are, without stemming. The third source is the stemmed name of each node in
     * originalNodes that equals a stemmed topic term.
     */
    private ArrayList<String> outputLocalTopicTracking(TargetInstance ti, HashMap<String, Integer> ValidLocalTopics, HashMap<String, Integer> VerbList, HashMap<String, Integer> TopicTermsList) throws FileNotFoundException, IOException {

        ArrayList<String> lemmaTracking = new ArrayList<String>();


        for (Map.Entry<String, Integer> entry : ValidLocalTopics.entrySet()) {
            String key = entry.getKey().trim();

            Integer value = entry.getValue();

            String[] arrayKey = key.split(" ");
            String stemKey = "";
            for (int i = 0; i < arrayKey.length; i++) {
                stemKey = stemKey + Util.stem(arrayKey[i].toLowerCase()) + " ";
            }
            stemKey = stemKey.trim();

            if (value >= 1 && !lemmaTracking.contains(stemKey) && !stemKey.equalsIgnoreCase("invalid term")) {
                lemmaTracking.add(stemKey);

            }

        }
        for (Map.Entry<String, Integer> entry : VerbList.entrySet()) {
            String key = entry.getKey().trim();
            Integer value = entry.getValue();
            if (value > 1 && !lemmaTracking.contains(key) && !key.equalsIgnoreCase("invalid term")) {
                lemmaTracking.add(key);

            }

        }

        ArrayList<String> topicTerms = ParseTools.getTopicTerms();
        for (int i = 0; i < originalNodes.size(); i++) {
            String stemWord = Util.stem(originalNodes.get(i).getName().toLowerCase());
            for (int j = 0; j < topicTerms.size(); j++) {
                String[] arrayTerms = topicTerms.get(j).split(" ");
                String stemTerms = "";
                for (int k = 0; k < arrayTerms.length; k++) {
                    stemTerms = stemTerms + Util.stem(arrayTerms[k].toLowerCase()) + " ";
                }
                stemTerms = stemTerms.trim();

                if (stemWord.equalsIgnoreCase(stemTerms) && !lemmaTracking.contains(stemWord) && !stemWord.equalsIgnoreCase("invalid term")) {
                    lemmaTracking.add(stemWord);

                }
            }
        }

        return lemmaTracking;
    }
}
