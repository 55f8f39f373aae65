package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Filters candidate relations between a target concept head and a relation word using the
 * dependency graph of the sentence.
 */
public class TargetRelationExtractor {

    /**
     * Removes in place every non-verb relation whose concept head and relation word are joined by
     * a conjunction edge.
     */
    public ArrayList<String> checkForConjunction(final HashMap<String, ArrayList> relations) {
        String punctuations[] = {":", ";", ","};
        String[][] junction_word = {
            {"and", "but", "or", "yet", "for", "nor", "so"},
        };
        ArrayList<String> toBeRemoved = new ArrayList<String>();
        for (String rel_key : relations.keySet()) {
            boolean punctuationFound = false;
            ArrayList<Relation> rels = relations.get(rel_key);
            // The pass over rels runs once for each entry in punctuations.
            for (String punctuation : punctuations) {
                for (int j = 0; j < rels.size(); j++) {
                    Relation relation = rels.get(j);
                    // The relation's IC is computed for every visited relation, including ones
                    // later removed.
                    relation.calRelIC();
                    // Relations whose relation word is a verb are kept untouched.
                    if (!relation.getRelNode().getPos().startsWith("V")) {
                        Node con_head = relation.getConceptHead();
                        Node rel_head = relation.getRelNode();
                        if ((con_head == null) || (rel_head == null)) {
                            continue;
                        }
                        TargetInstance ti = relation.getInstance();
                        Graph parse_tree = ti.getSentenceGraph();
                        // Noun relation words are tested on the direct edge below; other parts of
                        // speech are tested on the path between the heads.
                        if (!rel_head.getPos().startsWith("N")) {
                            ArrayList<Node> nodes = new ArrayList<Node>();
                            Path path = relation.pathAndRelsNodes();
                            // Collects the path from whichever head comes first through the other
                            // head inclusive; path A, con, B, rel, C gives [con, B, rel].
                            boolean started = false;
                            for (Node node : path) {
                                if ((node.equals(rel_head)) || (node.equals(con_head))) {
                                    if (started) {
                                        nodes.add(node);
                                        break;
                                    }
                                    started = true;
                                    nodes.add(node);
                                    continue;
                                }
                                if (started) {
                                    nodes.add(node);
                                }
                            }
                            ArrayList<Edge> edges = parse_tree.getEdges();
                            for (Edge edge : edges) {
                                if ((edge.getRelation() != null) && (edge.getRelation().indexOf("conj") != -1)) {
                                    Node node1 = edge.getChild();
                                    Node node2 = edge.getParent();
                                    // Only a conjunction edge with both ends inside that stretch
                                    // removes the relation.
                                    if (nodes.contains(node1) && nodes.contains(node2)) {
                                        System.out.println("remove relation (becuase of conjuction type)\n" + relation);
                                        // remove() drops the first equal element, and j-- makes
                                        // the next pass read the element that slid into slot j
                                        // instead of skipping it.
                                        rels.remove(relation);
                                        j--;
                                        break;
                                    }
                                }
                            }
                            continue;
                        }
                        // A null label means no direct edge, and the relation is kept.
                        String dtype = (String) parse_tree.getRelation(con_head, rel_head);
                        System.out.println("dependey type of " + con_head.getName() + " and " + rel_head.getName() + " is: " + dtype);
                        if ((dtype != null) && (dtype.indexOf("conj") != -1)) {
                            System.out.println("remove relation (becuase of conjuction type)\n" + relation);
                            rels.remove(relation);
                            j--;
                        }
                    }
                }
            }
        }
        return toBeRemoved;
    }

    /**
     * Removes in place every non-verb relation that has ":", ";" or "," among the sentence tokens
     * between its two heads, compared ignoring case.
     */
    public ArrayList<String> checkForPunctuation(final HashMap<String, ArrayList> relations) {
        String punctuations[] = {":", ";", ","};
        String[][] junction_word = {
            {"and", "but", "or", "yet", "for", "nor", "so"},
        };
        ArrayList<String> toBeRemoved = new ArrayList<String>();
        for (String rel_key : relations.keySet()) {
            boolean punctuationFound = false;
            ArrayList<Relation> rels = relations.get(rel_key);
            for (String punctuation : punctuations) {
                for (int j = 0; j < rels.size(); j++) {
                    Relation relation = rels.get(j);
                    if (!relation.getRelNode().getPos().startsWith("V")) {
                        Node con_head = relation.getConceptHead();
                        Node rel_head = relation.getRelNode();
                        if ((con_head == null) || (rel_head == null)) {
                            continue;
                        }
                        TargetInstance ti = relation.getInstance();
                        Graph parse_tree = ti.getSentenceGraph();
                        ArrayList nodes = parse_tree.getSortedNodes();
                        int start = nodes.indexOf(con_head);
                        int end = nodes.indexOf(rel_head);
                        // Swapping puts a missing head's -1 into start, so the check below skips
                        // the relation when either head is absent; e.g. con at 5, rel at 2 scans
                        // tokens 2 to 4.
                        if (start > end) {
                            int tmp = start;
                            start = end;
                            end = tmp;
                        }
                        if (start == -1) {
                            continue;
                        }
                        // end is excluded, so the head at the later position is never compared
                        // with the punctuation mark.
                        for (int i = start; i < end; i++) {
                            Node nd = (Node) nodes.get(i);
                            if (nd.getName().equalsIgnoreCase(punctuation)) {
                                System.out.println("find a punctuation in the path: " + punctuation + "of relation: " + relation.getPath());
                                rels.remove(relation);
                                j--;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return toBeRemoved;
    }

    /**
     * Marks failing relations with setForGovTest(false) instead of removing them; passing ones are
     * left unchanged.
     */
    public void filterForY1Test(final HashMap<String, ArrayList> relations) {
        for (String rel_key : relations.keySet()) {
            ArrayList<Relation> rels = relations.get(rel_key);
            for (int j = 0; j < rels.size(); j++) {
                Relation relation = rels.get(j);
                Node rel_node = relation.getRelNode();
                // Only noun or verb relation words can pass.
                if (!rel_node.getPos().startsWith("N") && !rel_node.getPos().startsWith("V")) {
                    relation.setForGovTest(false);
                    System.out.println("relation (rel is not noun/verb) not passed!!!!!!!!!!!!\n" + relation);
                    continue;
                }
                Node tc = relation.getConceptHead();
                TargetInstance ti = relation.getInstance();
                Graph tree = ti.getSentenceGraph();
                // A direct parent or child edge between the heads passes in any language.
                if ((tree.getChildren(tc).contains(rel_node)) || (tree.getChildren(rel_node).contains(tc))) {
                    continue;
                }
                // Longer paths are judged only for English, Spanish and Farsi; any other language
                // fails them.
                if ((!Settings.getValue("language").equals("english")) && (!Settings.getValue("language").equals("spanish")) && (!Settings.getValue("language").equals("farsi"))) {
                    System.out.println("relation not passed!!!!!!!!!! \n" + relation);
                    relation.setForGovTest(false);
                    continue;
                }
                Path path = relation.pathAndRelsNodes();
                boolean started = false;
                int count = 0; // count for number of nodes in the path
                boolean good_structure = false;
                for (Node node : path) {
                    if ((node.equals(rel_node)) || (node.equals(tc))) {
                        count++;
                        if (started) {
                            // count includes both heads: adjacent heads give 2 and pass; con,
                            // "of", rel gives 3 and passes in English only through good_structure;
                            // 5 or more always fails.
                            if (((count <= 2) || good_structure) && (count <= 4)) {
                                continue;
                            }
                            // In Farsi a long path fails only when the heads are more than two
                            // tokens apart in sentence order, and then nothing is printed.
                            if (Settings.getValue("language").equals("farsi")) {
                                ArrayList nodes = tree.getSortedNodes();
                                if (Math.abs(nodes.indexOf(tc) - nodes.indexOf(rel_node)) > 2) {
                                    relation.setForGovTest(false);
                                }
                                continue;
                            } else {
                                relation.setForGovTest(false);
                            }
                            System.out.println("relation not passed!!!!!!!!!! \n" + relation);
                        } else {
                            started = true;
                        }
                    } else if (started) {
                        count++;
                        // English accepts "of" or a noun between the heads, Spanish accepts "de"
                        // as word or lemma, Farsi accepts any path when the relation word is a
                        // verb.
                        if ((((node.getName().equalsIgnoreCase("of")) || (node.getPos().startsWith("N"))) && Settings.getValue("language").equals("english")) || ((Settings.getValue("language").equals("spanish")) && ((node.getName().equalsIgnoreCase("de")) || (node.getLemmaWord().equalsIgnoreCase("de")))) || ((Settings.getValue("language").equals("farsi")) && (rel_node.getPos().startsWith("V")))) {
                            good_structure = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes from relations every entry whose relation word does not stand in an accepted
     * dependency to con_head; rules differ per language, a null con_head or an unlisted language
     * removes nothing.
     */
    public void novemberTestCheck(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String, ArrayList> relations) {
        if (con_head == null) {
            return;
        }
        Node parent_rel = ti_cont_graph.getParent(con_head);
        ArrayList<Node> candidates = new ArrayList<Node>();
        boolean found = false;
        if (Settings.getValue("language").equals("english")) {
            Iterator it = relations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                // A relation key is resolved to its stemmed node, or failing that to the node
                // named after the first relation in its list, which must not be empty.
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);
                if (relationN == null) {
                    ArrayList<Relation> value = (ArrayList<Relation>) pairs.getValue();
                    relationN = ti_cont_graph.getNode(((Relation) value.get(0)).getName());
                }
                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                if (parserRel != null) {
                    // A subject or object label keeps the relation; any other direct label removes
                    // it, and the preposition check is skipped.
                    if (parserRel.contains("subj")) {
                        found = true;
                    } else if (parserRel.contains("obj")) {
                        found = true;
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                    continue;
                }
                // Without a direct edge, the relation survives only through a prepositional "of"
                // under con_head, checked against that preposition's own head.
                if (parent_rel.getPos().equalsIgnoreCase("IN")) {
                    if (parent_rel.getLemmaWord().equalsIgnoreCase("of")) {
                        Node parentParent = ti_cont_graph.getParent(parent_rel);
                        parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                        if ((parserRel != null)) {
                            // When the preposition's head is the relation word itself, it is
                            // removed only if its POS has no N, and removing it ends the loop so
                            // later entries are not examined.
                            if (parentParent.getId() == relationN.getId()) {
                                if (!parent_rel.getLemmaWord().equalsIgnoreCase("of")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                } else if (!relationN.getPos().contains("N")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                }
                            } else if (parserRel.contains("obj")) {
                                found = true;
                            } else if (parserRel.contains("subj")) {
                                found = true;
                            } else {
                                candidates.add(relationN);
                                System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                            }

                        } else {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        }
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                } else {
                    candidates.add(relationN);
                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                }
            }
        } else if (Settings.getValue("language").equals("spanish")) {
            Iterator it = relations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);
                if (relationN == null) {
                    ArrayList<Relation> value = (ArrayList<Relation>) pairs.getValue();
                    relationN = ti_cont_graph.getNode(((Relation) value.get(0)).getName());
                }
                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                if (parserRel != null) {
                    if (parserRel.contains("subj")) {
                        found = true;
                    } else if (parserRel.contains("obj")) {
                        found = true;
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                    continue;
                }
                if (parent_rel.getPos().equalsIgnoreCase("SPS00")) {
                    if (parent_rel.getLemmaWord().equalsIgnoreCase("de")) {
                        Node parentParent = ti_cont_graph.getParent(parent_rel);
                        parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                        if ((parserRel != null)) {
                            if (parentParent.getId() == relationN.getId()) {
                                if (!parent_rel.getLemmaWord().equalsIgnoreCase("de")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                } else if (!relationN.getPos().startsWith("N")) {
                                    candidates.add(parentParent);
                                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                                    break;
                                }
                            } else if (parserRel.contains("obj")) {
                                found = true;
                            } else if (parserRel.contains("subj")) {
                                found = true;
                            } else {
                                candidates.add(relationN);
                                System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                            }

                        } else {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        }
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                } else {
                    candidates.add(relationN);
                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                }
            }
        } else if (Settings.getValue("language").equals("russian")) {
            Iterator it = relations.entrySet().iterator();
            int con_id = con_head.getId();
            Node genetiveWord = null;
            Node previousNode = null;
            // The preceding token is looked up only when con_id - 1 is not negative.
            if ((con_id - 1) >= 0) {
                previousNode = ti_cont_graph.getNode(con_id - 1);
            }

            if (previousNode != null) {
                if (previousNode.getPos().equalsIgnoreCase("PR")) {
                    Node parentParent = null;
                    if ((con_id - 2) >= 0) {
                        parentParent = ti_cont_graph.getNode(con_id - 2);
                    }
                    if (parentParent != null) {
                        int stem_length = parentParent.getLemmaWord().length();
                        String parent_whole = parentParent.getName();
                        String suffix = "";
                        // The suffix is the part of the surface form past the lemma's length, e.g.
                        // a six-letter form with a four-letter lemma leaves two letters; a shorter
                        // form leaves it empty.
                        if (parent_whole.length() >= stem_length) {
                            suffix = parent_whole.substring(stem_length);
                        }
                        if ((suffix != "") && parentParent.getPos().equalsIgnoreCase("S")) {
                            if (suffix.equalsIgnoreCase("\u0430")
                                    || suffix.equalsIgnoreCase("\u0438")
                                    || suffix.equalsIgnoreCase("\u044c")
                                    || suffix.equalsIgnoreCase("\u044f")
                                    || suffix.equalsIgnoreCase("\u044b")
                                    || suffix.equalsIgnoreCase("\u043e")
                                    || suffix.equalsIgnoreCase("\u044f")) {
                            } else if (suffix.equalsIgnoreCase("\u044f")) {
                            }
                        }
                    }
                }
                int stem_length = previousNode.getLemmaWord().length();
                String parent_whole = previousNode.getName();
                String suffix = "";
                if (parent_whole.length() >= stem_length) {
                    suffix = parent_whole.substring(stem_length);
                }
                if (suffix != "") {
                    if (suffix.equalsIgnoreCase("\u064a")
                            || suffix.equalsIgnoreCase("\u06cc")
                            || suffix.equalsIgnoreCase("\u06c0")) {
                        genetiveWord = previousNode;
                    }
                } else {
                    if (previousNode.getPos().equalsIgnoreCase("N")) {
                        genetiveWord = previousNode;
                    }
                }
            }

            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);
                if (relationN == null) {
                    ArrayList<Relation> value = (ArrayList<Relation>) pairs.getValue();
                    relationN = ti_cont_graph.getNode(((Relation) value.get(0)).getName());
                }
                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                if (parserRel != null) {
                    // These three labels keep the relation; any other direct label removes it
                    // unless the parent of con_head is PR.
                    if (parserRel.equalsIgnoreCase("\u043a\u0432\u0430\u0437\u0438\u0430\u0433\u0435\u043d\u0442")) {
                        found = true;
                    } else if (parserRel.equalsIgnoreCase("1-\u043a\u043e\u043c\u043f\u043b")) {
                        found = true;
                    } else if (parserRel.equalsIgnoreCase("\u043e\u043f\u0440\u0435\u0434")) {
                        found = true;
                    } else {
                        // Under a PR parent the relation is never removed; the label check only
                        // decides found.
                        if (parent_rel.getPos().equalsIgnoreCase("PR")) {
                            if (parserRel.equalsIgnoreCase("\u043f\u0440\u0435\u0434\u043b")) {
                                Node parentParent = ti_cont_graph.getParent(parent_rel);
                                parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                                if ((parserRel != null)
                                        && (parentParent.getId() == relationN.getId())) {
                                    if (parserRel.equalsIgnoreCase("\u0430\u0442\u0440\u0438\u0431")) {
                                        found = true;
                                    }

                                }
                            }
                            continue;
                        }
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                    continue;
                }
            }
        } else if (Settings.getValue("language").equals("farsi")) {
            Iterator it = relations.entrySet().iterator();
            int con_id = con_head.getId();
            Node ezafeWord = null;
            Node previousNode = ti_cont_graph.getNode(con_id - 1);
            if (previousNode != null) {
                int stem_length = previousNode.getLemmaWord().length();
                String parent_whole = previousNode.getName();
                String suffix = "";
                if (parent_whole.length() >= stem_length) {
                    suffix = parent_whole.substring(stem_length);
                }
                // The preceding token counts as an ezafe word when its suffix is one of the listed
                // letters, or when it has no suffix and is tagged N.
                if (!suffix.isEmpty()) {
                    if (suffix.equalsIgnoreCase("\u064a")
                            || suffix.equalsIgnoreCase("\u06cc")
                            || suffix.equalsIgnoreCase("\u06c0")) {
                        ezafeWord = previousNode;
                    }
                } else {
                    if (previousNode.getPos().equalsIgnoreCase("N")) {
                        ezafeWord = previousNode;
                    }
                }
            }

            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String lemmaword = (String) pairs.getKey();
                Node relationN = ti_cont_graph.getStemmedNode(lemmaword);

                ti_cont_graph.getChildren(relationN);
                String parserRel = (String) ti_cont_graph.getRelation(relationN, con_head);
                // A relation word that is the ezafe word is accepted; with no ezafe word, a
                // preceding relation word that is not tagged N is removed.
                if (ezafeWord != null) {
                    if (ezafeWord.getId() == relationN.getId()) {
                        found = true;
                    }
                } else {
                    if ((previousNode != null)
                            && ((previousNode.getId() == relationN.getId()))) {
                        if (!previousNode.getPos().equalsIgnoreCase("N")) {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord() + " relationPos:" + previousNode.getPos());
                        }
                    }
                }
                if (parserRel != null) {
                    if (parserRel.contains("subj")) {
                        found = true;
                    } else if (parserRel.contains("obj")) {
                        found = true;
                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord() + " parserRel:" + parserRel);
                    }
                    continue;
                }
                // In Farsi any P parent is checked, with no lemma test; a preposition whose head
                // is the relation word removes it.
                if (parent_rel.getPos().equalsIgnoreCase("P")) {
                    Node parentParent = ti_cont_graph.getParent(parent_rel);
                    parserRel = (String) ti_cont_graph.getRelation(parentParent, relationN);
                    if (parserRel != null) {
                        if (parentParent.getId() == relationN.getId()) {
                            candidates.add(parentParent);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        } else if (parserRel.contains("obj")) {
                            found = true;
                        } else if (parserRel.contains("subj")) {
                            found = true;
                        } else {
                            candidates.add(relationN);
                            System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                        }

                    } else {
                        candidates.add(relationN);
                        System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                    }
                } else {
                    candidates.add(relationN);
                    System.out.println("Nov Test-Relation removed:" + relationN.getLemmaWord());
                }
            }
        }
        // Removal waits until the loops are done because removing from relations while iterating
        // its entrySet would throw ConcurrentModificationException; null candidates are skipped.
        for (Node n : candidates) {
            if (n != null) {
                if (n.getName().contains("-")) {
                    // The node's lemma is overwritten with the hyphens turned into spaces before
                    // it is used as the key to remove.
                    n.setLemmaWord(n.getName().replace("-", " "));
                }
                relations.remove(n.getLemmaWord());
            }
        }
    }
}
