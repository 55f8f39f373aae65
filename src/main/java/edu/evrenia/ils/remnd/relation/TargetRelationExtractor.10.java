package edu.evrenia.ils.remnd.relation;

import edu.evrenia.ils.remnd.util.Settings;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TargetRelationExtractor {

    public HashMap<String, ArrayList<Relation>> relations_ = null;
    private HashSet<String> total_patterns_ = new HashSet<String>();
    private String language = null;

    /**
     * Looks for the parent phrase first and then the child phrase. The result holds the parent
     * before the child, and either can be missing. A path is added to paths only when it is not
     * empty.
     */
    public ArrayList getRelatedPhrases(Node head, Graph ti_graph, ArrayList<Path> paths) {
        ArrayList related_phrases = new ArrayList();
        Node related_parent_phrase = null;
        Path path = new Path();
        synchronized (this) {
            related_parent_phrase = getRelatedParentPhrase(head, ti_graph, path);
            if (path.size() > 0) {
                System.out.println("related_parent_phrase: " + related_parent_phrase.getName());
                paths.add(path);
            }
        }
        synchronized (this) {
            path = new Path();
            Node related_child_phrase = getRelatedChildPhrase(head, ti_graph, path);
            if (path.size() > 0) {
                System.out.println("related_child_phrase: " + related_child_phrase.getName());
                paths.add(path);
            }
            if (related_parent_phrase != null) {
                related_phrases.add(related_parent_phrase);
            }
            if (related_child_phrase != null) {
                related_phrases.add(related_child_phrase);
            }
        }
        return related_phrases;
    }

    /**
     * Finds the parent phrase and stores the path to it in path.
     */
    public Node getRelatedParentPhrase(Node head, Graph ti_graph, Path path) {
        // Walks upward breadth-first over incoming edges from head and stops at the first verb, or
        // at a noun that head links to as nsubj. Each entry of paths is a chain that starts at
        // head and ends at a node reached so far. On success, every chain containing the returned
        // node is appended to path, so path can hold several chains one after another.
        ArrayList<Edge> edges = (ArrayList<Edge>) ti_graph.inFlow(head).clone();
        ArrayList<Path> paths = new ArrayList<Path>();
        if (edges == null) {
            return null;
        }
        for (Edge edge : edges) {
            Path can_path = new Path();
            can_path.add(head);
            Node parent = edge.getParent();
            can_path.add(parent);
            paths.add(can_path);
        }
        ArrayList<Edge> processed_edges = new ArrayList<Edge>();
        ArrayList<Edge> tmp_edges = null;
        boolean has_prepo = false;
        while (edges != null && edges.size() > 0) {
            tmp_edges = new ArrayList<Edge>();
            for (Edge edge : edges) {
                if (processed_edges.contains(edge)) {
                    continue;
                }
                processed_edges.add(edge);
                Node parent = edge.getParent();
                System.out.println("parent: " + parent.getName() + "/" + parent.getPos());
                if (parent.getPos().startsWith("V")) {
                    ArrayList<Edge> p_links = ti_graph.outFlow(parent);
                    System.out.println("has_preposition: " + has_prepo);
                    for (Edge p_link : p_links) {
                        System.out.println("p_link relation: " + p_link.getRelation());
                        // Once any preposition other than "for" has been passed, a verb with an
                        // object edge ends the search with null.
                        if (p_link.getRelation().indexOf("obj") != -1 && has_prepo) {
                            return null;
                        }
                        Node child = p_link.getChild();
                        if (parent.equal("wanting")) {
                        }
                        // An xcomp verb at the very next token (for example parent id 5, child id
                        // 6) that has a "to" aux child is returned in place of the parent. The
                        // path then ends with "to" and that verb.
                        if (child.getPos().startsWith("V") && p_link.getRelation().equals("xcomp") && (child.getId() - 1) == parent.getId()) {
                            ArrayList<Edge> c_p_links = ti_graph.outFlow(child);
                            for (Edge c_p_link : c_p_links) {
                                Node cchild = c_p_link.getChild();
                                if (cchild.getName().equalsIgnoreCase("to") && c_p_link.getRelation().equals("aux")) {
                                    for (Path can_path : paths) {
                                        if (can_path.indexOf(parent) != -1) {
                                            path.addAll(can_path);
                                        }
                                    }
                                    path.add(cchild);
                                    path.add(child);
                                    return child;
                                }
                            }
                        }
                    }
                    for (Path can_path : paths) {
                        if (can_path.indexOf(parent) != -1) {
                            path.addAll(can_path);
                        }
                    }
                    return parent;
                } else if (parent.getPos().startsWith("N")) {
                    // The relation is looked up between head and this node, not along the edge
                    // just walked. A noun two steps up therefore matches only if head also links
                    // to it directly as nsubj; any other noun ends the search.
                    String rel = ti_graph.getRelation(head, parent);
                    if (rel != null && rel.equals("nsubj")) {
                        for (Path can_path : paths) {
                            if (can_path.indexOf(parent) != -1) {
                                path.addAll(can_path);
                            }
                        }
                        return parent;
                    } else {
                        return null;
                    }
                } else if (parent.getPos().startsWith("IN")) {
                    if (parent.getName().equalsIgnoreCase("for")) {
                        return null;
                    } else {
                        has_prepo = true;
                    }
                }
                // Every chain holding parent is replaced by one copy per grandparent, and chains
                // without parent are kept. Edges already in processed_edges still extend the
                // chains but are not queued again, which keeps cycles from looping.
                ArrayList<Edge> tmp_edge = (ArrayList<Edge>) ti_graph.inFlow(parent).clone();
                ArrayList good_tmp_edge = new ArrayList();
                ArrayList<Path> tmp_paths = new ArrayList<Path>();
                if (tmp_edge != null && tmp_edge.size() > 0) {
                    for (Edge e1 : tmp_edge) {
                        if (!processed_edges.contains(e1)) {
                            good_tmp_edge.add(e1);
                        }
                        Node additional = e1.getParent();
                        for (Path tmp_path : paths) {
                            if (tmp_path.indexOf(parent) != -1) {
                                Path cloned = (Path) tmp_path.clone();
                                cloned.add(additional);
                                tmp_paths.add(cloned);
                            }
                        }
                    }
                    for (Path tmp_path : paths) {
                        if (!tmp_path.contains(parent)) {
                            tmp_paths.add(tmp_path);
                        }
                    }
                    paths.clear();
                    paths.addAll(tmp_paths);
                    tmp_paths.clear();
                    tmp_edges.addAll(good_tmp_edge);
                    tmp_edge.clear();
                    good_tmp_edge.clear();
                }
            }
            edges.clear();
            edges.addAll(tmp_edges);
        }
        return null;
    }

    /**
     * Walks downward breadth-first over outgoing edges and returns the first content verb that has
     * no subject edge of its own. Conjunction edges are ignored for English.
     */
    public Node getRelatedChildPhrase(Node head, Graph ti_graph, Path path) {
        ArrayList<Edge> edges = (ArrayList<Edge>) ti_graph.outFlow(head).clone();
        if (edges == null) {
            return null;
        }
        ArrayList<Path> paths = new ArrayList<Path>();
        for (Edge edge : edges) {
            Path can_path = new Path();
            can_path.add(head);
            Node parent = edge.getChild();
            can_path.add(parent);
            paths.add(can_path);
        }
        ArrayList<Edge> processed_edges = new ArrayList<Edge>();
        ArrayList good_tmp_edge = new ArrayList();
        ArrayList<Path> tmp_paths = new ArrayList<Path>();
        ArrayList<Edge> tmp_edges = null;
        Path cloned = null;
        while (edges != null && edges.size() > 0) {
            tmp_edges = new ArrayList<Edge>();
            for (Edge edge : edges) {
                if (processed_edges.contains(edge)) {
                    continue;
                }
                processed_edges.add(edge);
                Node child = edge.getChild();
                // The language setting is read once and then kept in the field for later calls.
                if (language == null) {
                    language = Settings.getValue("language");
                }
                // for English, conjunction edges are skipped
                if (language.equals("english")) {
                    if (edge.getRelation().indexOf("conj") != -1) {
                        processed_edges.add(edge);
                        continue;
                    }
                }
                System.out.println("child: " + child.getName());
                // Non-verbs and forms of "be" are passed through, and the walk continues below
                // them.
                if (!child.getPos().startsWith("V") || child.getName().equalsIgnoreCase("is") || child.getName().equalsIgnoreCase("was") || child.getName().equalsIgnoreCase("are") || child.getName().equalsIgnoreCase("'re") || child.getName().equalsIgnoreCase("'s") || child.getName().equalsIgnoreCase("were")) {
                    // not a content verb: extend the candidate paths through the child's outgoing edges
                    ArrayList<Edge> tmp_edge = (ArrayList<Edge>) ti_graph.outFlow(child).clone();
                    good_tmp_edge.clear();
                    tmp_paths.clear();
                    if (tmp_edge != null && tmp_edge.size() > 0) {
                        for (Edge e1 : tmp_edge) {
                            if (!processed_edges.contains(e1)) {
                                good_tmp_edge.add(e1);
                            }
                            Node additional = e1.getChild();
                            for (Path tmp_path : paths) {
                                // Chains of more than four nodes are not extended, so no candidate
                                // grows past five nodes.
                                if (tmp_path.size() > 4) {
                                    continue;
                                }
                                if (tmp_path.indexOf(child) != -1) {
                                    cloned = (Path) tmp_path.clone();
                                    cloned.add(additional);
                                    tmp_paths.add(cloned);
                                }
                            }
                        }
                        for (Path tmp_path : paths) {
                            if (!tmp_path.contains(child)) {
                                tmp_paths.add(tmp_path);
                            }
                        }
                        paths.clear();
                        paths.addAll(tmp_paths);
                        tmp_paths.clear();
                        tmp_edges.addAll(good_tmp_edge);
                        good_tmp_edge.clear();
                        tmp_edge.clear();
                    } else if (child.getPos().startsWith("N")) {
                        return null;
                    }
                } else if (child.getPos().startsWith("V") && !child.getName().equalsIgnoreCase("is")) {
                    ArrayList<Edge> p_links = ti_graph.outFlow(child);
                    System.out.println("child: " + child.getId());
                    for (Edge p_link : p_links) {
                        System.out.println("p_link relation: " + p_link.getRelation());
                        // A verb carrying its own subject is taken to head a separate clause, so
                        // no child phrase is returned.
                        if (p_link.getRelation().indexOf("subj") != -1) {
                            return null;
                        }
                    }
                    for (Path can_path : paths) {
                        if (can_path.lastIndexOf(child) != -1) {
                            path.addAll(can_path);
                        }
                    }
                    System.out.println("path: " + path);
                    return child;
                }
            }
            edges.clear();
            edges.addAll(tmp_edges);
        }
        return null;
    }

    /**
     * Regroups relations by their concept. Relations with a null concept are dropped. Null input
     * gives an empty map.
     */
    public HashMap sortOnQuery(HashMap<String, ArrayList<Relation>> all_rels) {
        HashMap<String, ArrayList<Relation>> all_q_rels = new HashMap<String, ArrayList<Relation>>();
        if (all_rels == null || all_rels.keySet() == null) {
            return all_q_rels;
        }
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(all_rels.keySet().toArray()));
        for (String key : keys) {
            ArrayList<Relation> rels = all_rels.get(key);
            for (Relation rel : rels) {
                String concept = rel.getConcept();
                ArrayList q_rels = all_q_rels.get(concept);
                if (concept == null) {
                    System.out.println("concept is null!!!");
                    continue;
                }
                if (q_rels == null) {
                    q_rels = new ArrayList<Relation>();
                    all_q_rels.put(concept, q_rels);
                }
                q_rels.add(rel);
            }
        }
        return all_q_rels;
    }

    /**
     * Builds a nested map from relation lemma to concept to pattern to a list of relations.
     */
    public HashMap sortOnRelandQuery(HashMap<String, ArrayList<Relation>> all_rels) {
        HashMap<String, HashMap<String, HashMap<String, ArrayList<Relation>>>> all_r_q_p_rels = new HashMap<String, HashMap<String, HashMap<String, ArrayList<Relation>>>>();
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(all_rels.keySet().toArray()));
        for (String key : keys) {
            ArrayList<Relation> rels = all_rels.get(key);
            for (Relation rel : rels) {
                String relation = rel.getNameLemma();
                String concept = rel.getConcept();
                String pattern = rel.pathAndRels();
                // total_patterns_ is never cleared, so the printed count covers every call made on
                // this instance.
                if (!total_patterns_.contains(pattern)) {
                    total_patterns_.add(pattern);
                }
                HashMap<String, HashMap<String, ArrayList<Relation>>> q_p_rels = all_r_q_p_rels.get(relation);
                if (q_p_rels == null) {
                    q_p_rels = new HashMap<String, HashMap<String, ArrayList<Relation>>>();
                    HashMap p_rels = new HashMap<String, ArrayList<Relation>>();
                    ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
                    tmp_rels.add(rel);
                    p_rels.put(pattern, tmp_rels);
                    q_p_rels.put(concept, p_rels);
                    all_r_q_p_rels.put(relation, q_p_rels);
                    continue;
                }
                HashMap<String, ArrayList<Relation>> p_rels = q_p_rels.get(concept);
                if (p_rels == null) {
                    p_rels = new HashMap<String, ArrayList<Relation>>();
                    ArrayList<Relation> tmp_rels = new ArrayList<Relation>();
                    tmp_rels.add(rel);
                    p_rels.put(pattern, tmp_rels);
                    q_p_rels.put(concept, p_rels);
                    continue;
                }
                ArrayList<Relation> tmp_rels = p_rels.get(pattern);
                if (tmp_rels == null) {
                    tmp_rels = new ArrayList<Relation>();
                    p_rels.put(pattern, tmp_rels);
                }
                tmp_rels.add(rel);
            }
        }
        System.out.println("total number of unique patterns: " + total_patterns_.size());
        return all_r_q_p_rels;
    }

    public void writePatternToFile(
            HashMap<String, ArrayList<Relation>> all_rels,
            String out_path_, String keyname, String selected_key,
            String rel_pos) {
        BufferedWriter bw = null;
        StringBuffer out = new StringBuffer();
        StringBuffer title = new StringBuffer();
        // the relations are always taken from relations_, not from the argument
        all_rels = relations_;
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(all_rels.keySet().toArray()));
        // The title counts every key, including keys with null lists that are never printed.
        title.append("This document contains " + keys.size() + " total unique " + keyname + "s\n\n");
        ArrayList<String> processed = new ArrayList<String>();
        ArrayList<Relation> rels = null;
        String key = null;
        ArrayList added = new ArrayList();
        // Each pass picks the unprocessed key with the most relations. On a tie, the first in
        // HashMap iteration order wins. With no key left, the accumulated text is written once to
        // out_path_ + "_" + selected_key + ".txt".
        while (true) {
            rels = null;
            key = null;
            for (String tmp_key : keys) {
                ArrayList<Relation> tmp_rels = all_rels.get(tmp_key);
                if (processed.contains(tmp_key) || tmp_rels == null) {
                    continue;
                }
                if (rels == null) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
                if (rels.size() < tmp_rels.size()) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
            }
            if (key == null) {
                try {
                    // If the file cannot be written, the text is lost and the method still returns
                    // normally.
                    bw = new BufferedWriter(new FileWriter(new File(out_path_ + "_" + selected_key + ".txt")));
                    bw.write(title.toString() + "\n\n" + out.toString());
                    bw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            processed.add(key);
            out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nAll patterns related to the " + keyname + ": " + key + "\n");
            // The count in the title includes relations that the rel_pos filter skips below.
            title.append(key + " is related to " + rels.size() + " passages.\n");
            for (Relation rel : rels) {
                // "all" turns off the filter; any other value must be a prefix of the relation
                // node's POS tag.
                if (!rel_pos.equals("all") && !rel.getRelNode().getPos().startsWith(rel_pos)) {
                    continue;
                }
                String pattern = rel.pathAndRels();
                // added is shared by all keys, so each pattern is printed only under the first key
                // that has it. A later key can end up with a header and no paths.
                if (!added.contains(pattern)) {
                    out.append("===============================\n");
                    out.append("path: " + rel.pathAndRels() + "\n");
                    added.add(pattern);
                }
            }
        }
    }

    /**
     * Writes keys in descending order of relation count to out_path_. Nothing is written until
     * every key has been handled.
     */
    public void writeToFile(HashMap<String, ArrayList<Relation>> all_rels, String out_path_, String keyname) {
        BufferedWriter bw = null;
        StringBuffer out = new StringBuffer();
        StringBuffer title = new StringBuffer();
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(all_rels.keySet().toArray()));
        title.append("This document contains " + keys.size() + " total unique " + keyname + "s\n\n");
        ArrayList<String> processed = new ArrayList<String>();
        ArrayList<Relation> rels = null;
        String key = null;
        while (true) {
            rels = null;
            key = null;
            for (String tmp_key : keys) {
                ArrayList<Relation> tmp_rels = all_rels.get(tmp_key);
                if (processed.contains(tmp_key) || tmp_rels == null) {
                    continue;
                }
                if (rels == null) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
                if (rels.size() < tmp_rels.size()) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
            }
            // Lists are taken largest first, so an empty one means every remaining list is empty,
            // and output stops there.
            if (key == null || rels.size() == 0) {
                try {
                    bw = new BufferedWriter(new FileWriter(new File(out_path_)));
                    bw.write(title.toString() + "\n\n" + out.toString());
                    bw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return;
            }
            processed.add(key);
            out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nAll passages that have " + keyname + ": " + key + "\n");
            // A key containing any of these characters, a space, "null" or " /N" keeps its header
            // in the body but gets no title line and no passages.
            if (key.contains(" /N") || key.contains("null") || key.contains("\u00ab") || key.contains("\u00bb") || key.contains("\u25a0") || key.contains("\"") || key.contains(" ") || key.contains("...") || key.contains("\u2014") || key.contains("\u2013") || key.contains("<") || key.contains("|") || key.contains(">") || key.contains("\u00bb") || key.contains("\u00ab") || key.equals("\u00a0")) {
                continue;
            }
            title.append(key + " is related to " + rels.size() + " passages.\n");
            for (Relation rel : rels) {
                out.append("===============================\n");
                // The separator line has already been written, so a skipped relation leaves an
                // empty block.
                if (rel.getRelPhrase().contains(" /N") || rel.getRelPhrase().contains("null")) {
                    continue;
                }
                out.append(rel.toString() + "\n");
            }
        }
    }

    /**
     * Works like writePatternToFile, but writes every relation in full without removing
     * duplicates, and writes to out_path_ as given.
     */
    public void writeToFile(HashMap<String, ArrayList<Relation>> all_rels,
            String out_path_, String keyname, String selected_key, String rel_pos) {
        BufferedWriter bw = null;
        StringBuffer out = new StringBuffer();
        StringBuffer title = new StringBuffer();
        ArrayList<String> keys = new ArrayList<String>(Arrays.asList(all_rels.keySet().toArray()));
        title.append("This document contains " + keys.size() + " total unique " + keyname + "s\n\n");
        ArrayList<String> processed = new ArrayList<String>();
        ArrayList<Relation> rels = null;
        String key = null;
        while (true) {
            rels = null;
            key = null;
            for (String tmp_key : keys) {
                ArrayList<Relation> tmp_rels = all_rels.get(tmp_key);
                if (processed.contains(tmp_key) || tmp_rels == null) {
                    continue;
                }
                if (rels == null) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
                if (rels.size() < tmp_rels.size()) {
                    key = tmp_key;
                    rels = tmp_rels;
                }
            }
            if (key == null) {
                try {
                    bw = new BufferedWriter(new FileWriter(new File(out_path_)));
                    bw.write(title.toString() + "\n\n" + out.toString());
                    bw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            processed.add(key);
            out.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&\nAll passages that have " + keyname + ": " + key + "\n");
            title.append(key + " is related to " + rels.size() + " passages.\n");
            for (Relation rel : rels) {
                if (!rel_pos.equals("all") && !rel.getRelNode().getPos().startsWith(rel_pos)) {
                    continue;
                }
                out.append("===============================\n");
                out.append(rel.toString() + "\n");
            }
        }
    }
}
