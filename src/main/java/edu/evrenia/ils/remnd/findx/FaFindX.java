package edu.evrenia.ils.remnd.findx;

import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.relation.Edge;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;
import edu.evrenia.ils.remnd.util.CustomFileWriter;
import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FaFindX extends HeaderFileX implements FindX{
    private ArrayList<ArrayList<String>> target_x_nodes;
    private ArrayList<Graph> graph_trees;
    private ArrayList<String> targetX;
    private ArrayList<String> split_context;
    private ArrayList<String> relationList;
    private ArrayList<String> conceptList;
    /**
     * Holds the relation id plus the candidate ids. It is sorted before a target is picked.
     */
    private ArrayList<Integer> target_ids;
    private FarsiParser fa;
    private Graph graph;
    private String context, concept, relation;
    /**
     * -1 means not found yet. All three are reset by each findTargetX call.
     */
    private int relation_id, concept_id, graph_index;
    
    @Override
    public void parse(String sentence, String concept, String path) { //path is not used here
        this.parse(sentence, concept);
    }
    
    /**
     * Clears all per-sentence state before building the graphs. If the parser throws, only the
     * graphs built before the failure are kept.
     */
    @Override
    public void parse(String context, String concept){
        relationList.clear();
        conceptList.clear();
        target_x_nodes.clear();
        targetX.clear();
        graph_trees.clear();
        split_context.clear();
        this.context = context.trim();
        this.concept = concept.trim();
        target_ids.clear();
        
        split_context();
        loadRelationConceptLists(conceptList,this.concept);
        try {
            for(String passage : split_context)
                if(!passage.isEmpty())
                    graph_trees.add(fa.buildDependcyGraph(passage));
        } catch (IOException ex) {
            Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
        }    
    }
    
    /**
     * Unlike parse, this keeps relationList and conceptList. If the parser throws, the process
     * exits.
     */
    public void baseFormParse (String context){
        target_x_nodes.clear();
        targetX.clear();
        graph_trees.clear();
        split_context.clear();
        this.context = context.trim();
        target_ids.clear();
        
        split_context();
        try {
            for(String passage : split_context)
                if(!passage.isEmpty())
                    graph_trees.add(fa.buildDependcyGraph(passage));
        } catch (IOException ex) {
            System.exit(1);
            Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
        }    
    }

    /**
     * Adds the word, its base form and its stem. It then does the same for each space-separated
     * token with any "/POS" suffix cut off, and for those cut tokens rejoined. For example,
     * "a/PREP b/V" adds entries for "a/PREP b/V", "a", "b" and "a b". A failed stem is logged and
     * simply not added.
     */
    private void loadRelationConceptLists(ArrayList<String> data_structure,String word) {
        StringBuilder sb = null;
        word =word.trim();
        String []split = word.split(" ");
        if(!this.conceptList.contains(word)) {
            data_structure.add(word);
            data_structure.add(fa.getBaseForm(word));
            try {
                data_structure.add(fa.getAStem(word));
            } catch (IOException ex) {
                Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        for(String tok : split) {
            tok = tok.trim();
            if(tok.contains("/")) {
                if(sb == null)
                    sb = new StringBuilder();
                tok = tok.substring(0, tok.indexOf("/"));   
                sb.append(tok);
                sb.append(" ");
            }
            if(!this.conceptList.contains(tok)) {
                data_structure.add(tok);
                data_structure.add(fa.getBaseForm(tok));
                try {
                    data_structure.add(fa.getAStem(tok));
                } catch (IOException ex) {
                    Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        if(sb != null) {
            word = sb.toString().trim();
            if(!this.conceptList.contains(word)) {
                data_structure.add(word);
                data_structure.add(fa.getBaseForm(word));
                try {
                    data_structure.add(fa.getAStem(word));
                } catch (IOException ex) {
                    Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(FaFindX.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * The whole context is appended after its fragments, so it is parsed as the last graph.
     * Algorithm 1 prints split_context.get(i) for graph i, relying on this same order.
     */
    private void split_context() { 
        for(String s : this.context.split("[,،.;:?،!ـ-]")) 
            if(s != null && !s.equalsIgnoreCase("") && s.length() != 0) {
                split_context.add(s.trim()); 
            }
        split_context.add(context.trim());
    }
    
    /**
     * Relations that yield no target are left out, so result positions need not match input
     * positions.
     */
    public ArrayList<ArrayList<String>> findTargetX(ArrayList<String> relations) {
        ArrayList<ArrayList<String>> targets = new ArrayList<ArrayList<String>>();
        for(String rel : relations){ 
            ArrayList<String> target = findTargetX(rel);
            if(!target.isEmpty())
                targets.add(new ArrayList<String>(target));
        }
        return targets;
    }
    
    @Override
    public ArrayList<String> tokenize(String param) {
        String[] tokens = param.split("\\s+"); 
        return new ArrayList<String>(Arrays.asList(tokens));
    }
    
    @Override
    public String mergeTokens(ArrayList<String> tokens) {
        StringBuilder build = new StringBuilder();
        for(String token : tokens) {
            build.append(token);
            build.append(" ");
        }
        return build.toString().trim();
    }
    
    /**
     * Overwrites the tokens of the caller's list in place. A token with no base form is kept as it
     * is.
     */
    @Override
    public String baseFormString(ArrayList<String> input) {
        ArrayList<String> tokens = input;
        for(int i = 0;i < tokens.size();i++) {
            if(!tokens.get(i).isEmpty()) {
                String baseForm = this.fa.getBaseForm(tokens.get(i));
                if(baseForm != null)
                    tokens.set(i, baseForm);
            }
        }
        return mergeTokens(tokens);
    }
    
    /**
     * relationList is cleared only by parse, so terms from earlier relations searched on the same
     * context stay in it.
     */
    @Override
    public ArrayList<String> findTargetX(String relation) {
        this.relation = relation.trim();
        this.targetX.clear();
        this.target_x_nodes.clear();
        
        relation_id = -1;
        concept_id = -1;
        graph_index = -1; 
        loadRelationConceptLists(relationList,this.relation);
        findTargetXMainHelperFunctionAlgorithm1();
        
        // Retries on the context rewritten token by token to base forms. baseFormParse keeps the
        // relation and concept lists, so the same terms are searched for again.
        if(targetX.isEmpty()) {
            System.out.println("No Target Found: Attempting Base Forms...");
            this.baseFormParse(baseFormString(tokenize(this.context)));
            findTargetXMainHelperFunctionAlgorithm1();
        }
        
        if(!targetX.isEmpty())
            System.out.println("**** Found Target X ****");
        else {
            findTargetXMainHelperFunctionAlgorithm2();
            if(!targetX.isEmpty())
                System.out.println("**** Found Target X ****");
        }

        // A copy is returned because targetX is cleared on the next search.
        return new ArrayList<String>(targetX);
    }

    /**
     * Fallback that only runs when Algorithm 1 found nothing. It reuses relation_id and
     * graph_index left by the last relation match. If no relation word was ever matched, it
     * returns at once.
     */
    private void findTargetXMainHelperFunctionAlgorithm2() {
        if(relation_id == -1)
            return;
        graph = graph_trees.get(graph_index);
        
        if(concept_id == -1)
            this.locateConcept();
        
        // The concept must come before the relation by node id. Otherwise no target is sought.
        if(concept_id >= relation_id)
            return;
        ArrayList <Integer> concept_relation_path = this.getPathToRoot(concept_id);
        String searchTerm = null;
        String relationship = this.findConceptRelationship(concept_relation_path);
        if(relationship == null)
            return;
        searchTerm = this.getSearchTerm(relationship);
        if(searchTerm == null)
            return;
        target_ids.clear();
        target_ids.add(relation_id);
        
        // Collects candidates from every node id between the concept and the relation, inclusive.
        for(int i = concept_id;i <= relation_id;i++)
            getAllPaths(graph.getNode(i),new ArrayList<Integer>(),null);
        Node target_x_node = pickTargetID();
        
        if(target_x_node == null || !this.validatetargetXAlorithm2(target_x_node,searchTerm))
            return;
        target_x_nodes.add(new ArrayList<String>());
        expandTargetX(target_x_node);
        if(!target_x_nodes.isEmpty())
            condenseTargetNodes();
    }

    /**
     * The target must not itself be a relation or concept term. Its label toward its parent must
     * overlap the search term by substring in either direction. For example, "nsubj" accepts
     * "nsubj-lvc", and "obj" accepts "dobj".
     */
    private boolean validatetargetXAlorithm2(Node target_x_node,String searchTerm) {
        
        if(relationList.contains(target_x_node.getName()) || relationList.contains(target_x_node.getLemmaWord()))
            return false;
        if(conceptList.contains(target_x_node.getName()) || conceptList.contains(target_x_node.getLemmaWord()))
            return false;
        String relationship = graph.getRelation(target_x_node,graph.getParent(target_x_node));
        if(!searchTerm.contains(relationship) && !relationship.contains(searchTerm))
            return false;
        
        return true;
    }

    /**
     * Maps the role found near the concept to the role the target must have. An object label asks
     * for "nsubj", a subject label asks for "obj", and a light-verb object label gives null, which
     * ends Algorithm 2.
     */
    private String getSearchTerm(String relationship) {
        String search_term = null;
        if(relationship.contains("obj")) {
            if(!relationship.contains("-lvc"))
                search_term = "nsubj";  
        }
        else if(relationship.contains("subj"))
            search_term = "obj";
        return search_term;
    }

    /**
     * Returns the label of the first subject or object edge on the concept's path toward the root.
     * A path of one node or less has no edge, so it gives null.
     */
    private String findConceptRelationship(ArrayList<Integer> path) {
        if(path == null || path.size() <= 1)
            return null;
        for(int i = 0;i < path.size() - 1;i++) {
            Node node1 = graph.getNode(path.get(i));
            Node node2 = graph.getNode(path.get(i + 1));
            String relationship = graph.getRelation(node1, node2);
            if(findSearchPOS(relationship)){
                return relationship;
            }
        }
        return null;
    }

    /**
     * Follows parents from node_id and stops when it meets an id already on the path. If a null
     * parent is reached, the NullPointerException is caught and null is returned, which
     * findConceptRelationship treats as no relationship.
     */
    private ArrayList<Integer> getPathToRoot(int node_id) {
        Node node = null;
        try{
            node = graph.getNode(node_id);
            ArrayList<Integer> path = new ArrayList<Integer>();
            while(!path.contains(node.getId())) {
                path.add(node.getId());
                node = graph.getParent(node);
            }
            return path;
        }catch(NullPointerException e){return null;}
    }
    
    private void locateConcept() {
        for(Edge edge : graph.getEdges()) {
            if(this.conceptList.contains(edge.getChild().getName()) || this.conceptList.contains(edge.getChild().getLemmaWord())) {
                concept_id = edge.getChild().getId();
                break;
            }
        }
    }
    
    /**
     * Scans graphs in the order they were built, fragments first and the whole context last. It
     * stops at the first graph that yields any target. relation_id and graph_index keep the last
     * match even when that match is not used.
     */
    private void findTargetXMainHelperFunctionAlgorithm1() {
        
        System.out.println();
        for(int i = 0;i < graph_trees.size();i++) {
            graph = graph_trees.get(i);
            System.out.println("Searching: " + split_context.get(i));
            System.out.println("#####################################");
            for(Edge edge : graph.getEdges()) {
                if(!relationList.contains(edge.getChild().getName()) && !relationList.contains(edge.getChild().getLemmaWord())) {
                    continue;
                }
                int id = edge.getChild().getId();
                this.relation_id = id;
                this.graph_index = i;
                System.out.println("Relation Found: [" + id + "] " + edge.getChild().getPos());
                if(edge.getChild().getPos().equals("V")) {
                    System.out.println("Using Relation: [" + id + "] ");
                    findTargetXMainAlgorithm1HelperFunction(edge.getChild());
                }else if(edge.getParent().getPos().equals("V")) {
                    String relationship = this.graph.getRelation(edge.getParent(), edge.getChild());
                    if(!relationship.equals("acomp") && !relationship.equals("acomp-lvc") && 
                            !relationship.equals("auxpass") && !relationship.equals("cop") && 
                            !relationship.equals("dobj-lvc") && !relationship.equals("nsubj-lvc") && 
                            !relationship.equals("prep-lvc") && !relationship.equals("xcomp")) 
                        continue;
                    System.out.println("Using Relation PARENT: [" + id + "] " + edge.getParent().getPos());
                    findTargetXMainAlgorithm1HelperFunction(edge.getParent());             
                }
            }
            if(relation_id == -1)
                System.out.println("*** Relation Not Found ***\n");
            if(!target_x_nodes.isEmpty()) {
                condenseTargetNodes();
                break;
            }
        }
    }

    /**
     * target_ids is reset to just the relation id, so candidates from an earlier verb do not
     * compete with this one.
     */
    private void findTargetXMainAlgorithm1HelperFunction(Node node) {
        this.relation_id = node.getId();
        this.target_ids.clear();
        this.target_ids.add(relation_id);
        getAllPaths(node,new ArrayList<Integer>(),new ArrayList<String>());
        Node target_x_node = this.pickTargetID();
        if(target_x_node != null) {
            if(!relationList.contains(target_x_node.getName()) && !relationList.contains(target_x_node.getLemmaWord())) {
                System.out.println("\nExpanding Target ID: " + target_x_node.getId());
                target_x_nodes.add(new ArrayList<String>());
                expandTargetX(target_x_node);
            }
            else {
                System.out.println("Throwing away: " + target_x_node.getId() + ", word is a relation term");
            }
        }
    }
    
    /**
     * Picks the candidate nearest to the relation by node id. Ids in target_ids are distinct, so a
     * neighbour that exists always gives a positive distance, and a missing side is -1. For
     * example, with [2, 5, 9] and relation 5, left is 3 and right is 4, so node 2 is returned. On
     * a tie the left (lower) id is returned.
     */
    private Node pickTargetID() {
        System.out.print("\nPicking Target ID: ");
        
        Collections.sort(target_ids);
        int relation_index = getIndexOfRelationID();
        // A relation id with no other candidate, or one missing from the list, yields no target.
        if(relation_index < 0 || target_ids.size() <= 1) {
            System.out.println(-1);
            return null;
        }  
        int left,right;
        if(relation_index-1 >= 0)
            left = this.relation_id - target_ids.get(relation_index - 1);
        else
            left = -1;
        if(relation_index+1 < target_ids.size())
            right = target_ids.get(relation_index+1) -  this.relation_id; 
        else
            right = -1;
        
        if(left > 0 && right > 0) {
            if(left < right) {
                System.out.println(this.graph.getNode(target_ids.get(relation_index - 1)).getId());
                return graph.getNode(target_ids.get(relation_index - 1));
            }
            else if(right < left) {
                System.out.println(this.graph.getNode(target_ids.get(relation_index + 1)).getId());
                return graph.getNode(target_ids.get(relation_index + 1));
            }
            else {
                System.out.println(this.graph.getNode(target_ids.get(relation_index + 1)).getId());
                return graph.getNode(target_ids.get(relation_index - 1));
            }
        }
        else if(left > right) {
            System.out.println(this.graph.getNode(target_ids.get(relation_index - 1)).getId());
            return graph.getNode(target_ids.get(relation_index - 1));
        }
        else if(right > left) {
            System.out.println(this.graph.getNode(target_ids.get(relation_index + 1)).getId());
            return graph.getNode(target_ids.get(relation_index + 1));
        }
        System.out.println(-1);
        return null;
    }
    
    private int getIndexOfRelationID() {
        for(int i = 0;i < this.target_ids.size();i++)
            if(this.target_ids.get(i) == this.relation_id)
                return i;
        return -1;
    }
    
    /**
     * Depth-first walk from head_node to every leaf. At each leaf the root-to-leaf id path is
     * checked, and the id it yields becomes a candidate. A non-null relationships list selects the
     * Algorithm 1 check; null selects the Algorithm 2 check. The first node seen that matches a
     * concept term fixes concept_id.
     */
    private void getAllPaths(Node head_node,ArrayList<Integer> path,ArrayList<String> relationships) {
        if(this.concept_id == -1 && (conceptList.contains(head_node.getName()) || conceptList.contains(head_node.getLemmaWord())))
            this.concept_id = head_node.getId();
        int id;
        // Skips a node already on the current path, so a cycle in the graph cannot recurse
        // forever.
        if(!path.contains(head_node.getId())) {
            ArrayList<Edge> edges = head_node.getAdjacencies();
            if(edges.isEmpty()) {
                path.add(head_node.getId());
                if(relationships != null) {
                    if((id = anaylzePath(path)) >= 0 && !this.target_ids.contains(id)) {
                        System.out.println("Path: " + path);
                        this.target_ids.add(id);
                    }
                }
                else {
                    if((id = anaylzePathAlgorithm2(path)) > 0 && !this.target_ids.contains(id)) {
                        System.out.println("Path: " + path);
                        this.target_ids.add(id);
                    }
                }
                // The leaf id is popped again so the shared path list holds only ancestors when
                // control returns to the parent's loop.
                path.remove(path.size() - 1);
            }
            else {
                for(Edge edge : edges) {
                    if(this.concept_id == -1)
                        relationships.add(this.graph.getRelation(head_node, edge.getChild()));
                    // Each child is pushed and popped around its own recursive call, so one path
                    // list is reused for the whole walk.
                    path.add(head_node.getId());
                    getAllPaths(edge.getChild(),path,relationships);
                    path.remove(path.size() - 1);
                    if(this.concept_id == -1)
                        relationships.remove(relationships.size() - 1);
                }
            }
        }
    }

    

private int anaylzePathAlgorithm2(ArrayList<Integer> path) {
        if(path.isEmpty() || path.size() <= 1)
            return-1;
        for(int i = 0;i < path.size() - 1;i++) {
            Node node_one = graph.getNode(path.get(i));
            Node node_two = graph.getNode(path.get(i + 1));
            if(findSearchPOS(this.graph.getRelation(node_one, node_two))){
                int id = path.get(i + 1);
                return id;
            }
        }
        return -1;
    }


    /**
     * Returns the first node reached by a subject or object edge that is not itself a relation or
     * concept term. It returns -1 when there is none. The caller accepts 0, while the Algorithm 2
     * check below needs an id above 0.
     */
    private int anaylzePath(ArrayList<Integer> path) {
        if(path.isEmpty() || path.size() <= 1)
            return-1;
        for(int i = 0;i < path.size() - 1;i++) {
            Node node_one = graph.getNode(path.get(i));
            Node node_two = graph.getNode(path.get(i + 1));
            if(findSearchPOS(this.graph.getRelation(node_one, node_two))) {
                int id = path.get(i + 1);
                if(!relationList.contains(graph.getNode(id).getName()) && !relationList.contains(graph.getNode(id).getLemmaWord()) 
                        && !conceptList.contains(graph.getNode(id).getName()) && !conceptList.contains(graph.getNode(id).getLemmaWord())) {
                    return id;
                }
            }
        }
        return -1;
    }

    /**
     * Joins each expanded token list with single spaces and adds it to targetX only if it is not
     * already there.
     */
    private void condenseTargetNodes() {
        for(ArrayList<String> list_of_node : this.target_x_nodes) {
            StringBuilder sb = new StringBuilder();
            for(String node : list_of_node) {
                sb.append(node);
                sb.append(" ");
            }
            String result = sb.toString().trim();
            if(!this.targetX.contains(result))
                this.targetX.add(result);
        }
    }
    
    /**
     * Emits "name/POS" for the target and recurses into children linked by poss, acc, amod or
     * conj. Scanning of the remaining children stops at the first such child that is a relation or
     * concept term.
     */
    private void expandTargetX(Node target_x_node) {
        StringBuilder sb = new StringBuilder();
        sb.append(target_x_node.getName());
        sb.append("/");
        sb.append(target_x_node.getPos());
        this.target_x_nodes.get(this.target_x_nodes.size() - 1).add(sb.toString());
        for(Node node : graph.getChildren(target_x_node)) {
            String relationship = this.graph.getRelation(node, target_x_node);
            if(relationship.equals("poss") || relationship.equals("acc") || relationship.equals("amod") || relationship.equals("conj")) {
                if(!relationList.contains(node.getName()) && !conceptList.contains(node.getName()) && !relationList.contains(node.getLemmaWord()) && !conceptList.contains(node.getLemmaWord())) {
                    expandTargetX(node);
                }
                else
                    break;
            }
        }
    }

    /**
     * True for labels containing "subj", or containing "obj" but not "-lvc". For example, "dobj"
     * and "nsubj-lvc" give true, and "dobj-lvc" gives false.
     */
    private boolean findSearchPOS(String relationship) {
        if(relationship.contains("obj")) {
            if(!relationship.contains("-lvc"))
                return true;
        }
        else if(relationship.contains("subj")) 
            return true;
        return false;
    }

    /**
     * Runs the search on every subject or object relation row. It writes one "relation_id, tab,
     * targets" line per hit, then a found-out-of-total summary.
     */
    public void runAlgorithmAgainstDataBase() {
        Query query = new Query();
        query.executeQuery("select context, relation_name, concept, relation_id from relation_farsi where relation_type like '%subj%' or relation_type like '%obj%'");
        ArrayList<String> target = new ArrayList<String>();
        ArrayList<ArrayList<String>> targets = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> merge_list = new ArrayList<ArrayList<String>>();
        ArrayList<Integer> relation_ids = new ArrayList<Integer>();
        
        int total = 0,count = 0;
        while(query.next()) {
            System.out.println(">>>>>> Relation ID: " + query.getInteger("relation_id"));
            total++;
            this.parse(query.getString("context"), query.getString("concept"));
            target = findTargetX(query.getString("relation_name"));
            if(!target.isEmpty()) {
                count++;
                targets.add(new ArrayList<String>(target));
                relation_ids.add(query.getInteger("relation_id"));
            }
        }
        CustomFileWriter write = new CustomFileWriter();
        write.createFile("/home/administrator/Desktop/Farsi_TargetX_Output.txt");
        for(int i = 0;i < targets.size();i++)
            write.println(relation_ids.get(i) + "\t" + targets.get(i).toString());
        write.println("Found " + count + " out of " + total + " entries");
        write.closeFile(); 
    }

  private ArrayList<String> generateRelationFromRepository(String relation) {
            // Removes ASCII letters, digits and slashes, which drops the part-of-speech tags from
            // the stored relation.
            relation = relation.replaceAll("[a-zA-Z0-9\\/]","");
        String[] split = relation.trim().split("[/ ]");
    	ArrayList<String> relations = new ArrayList<String>();
    	for(int i=0;i<split.length;i++)
    		if(!split[i].isEmpty())
    			relations.add(split[i]);
    	return relations;
    }
    
    /**
     * Reads back the ArrayList.toString form written to XFinder. For example, "[x/N, y/V]" gives
     * ["x/N", "y/V"], and "[]" gives an empty list. Entries that contain a comma would be split.
     */
    private ArrayList<String> generateTargetXFromRepository (String string){
        string = string.substring(1,string.length() - 1);
    	ArrayList<String> list;
    	if (!string.isEmpty()){  
            list = new ArrayList<String>(Arrays.asList(string.split(",")));
            for (int i = 0; i < list.size(); i++)
                list.set(i,list.get(i).trim());
        }
    	else
            list = new ArrayList<String>();
    	return list;
     }

    @Override
    public ArrayList<ArrayList<String>> findListOfTargetX(ArrayList<String> context, ArrayList<ArrayList<String>> relation, ArrayList<String> concept) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> findTargetX(SubDimensionNode sub_dim_classification) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the stored XFinder value when it is neither SQL null nor the text "null". Otherwise
     * it computes the targets, stores them with today's date as yyyy-MM-dd, and returns them. It
     * returns null when no row matches or a SQLException occurs.
     */
    @Override
    public ArrayList<String> findTargetX ( int relationID, String domain) {
            ArrayList<String> targetX = null;
        
            // A separate instance is used because the shared fields of this one would otherwise be
            // overwritten.
            FaFindX run = new FaFindX();
        
            Connection con;
            try {
                    con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"),
                                    edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
                    Date today= new Date();
                    SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
                    String date = dt.format(today);							
                    String extension;
                    // Domains other than "democracy" and "case" use the table with no suffix.
                    switch (domain){
                    	case "democracy": extension="_democracy";
                    	break;
                        case "case": extension="_case";
                        break;
                    	default: extension="";
                    }
                    String query = "select relation_id, passage_id, relation_name, path, context, concept, XFinder from relation_farsi"+extension+" where relation_id = ?";
                    PreparedStatement pst = con.prepareStatement(query);
                    pst.setInt(1, relationID);
                    ResultSet rs = pst.executeQuery();
                    if(rs.next()){
                            if (rs.getString("XFinder") != null && !rs.getString("XFinder").equalsIgnoreCase("null"))
                                    targetX = generateTargetXFromRepository(rs.getString("XFinder"));				
                            else {
                                    ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                                    String context = rs.getString("context");
                                    String concept = rs.getString("concept");
                                    String path = rs.getString("path");
                                    run.parse(context,concept,path);
                                    targetX = run.findTargetX(run.mergeTokens(relation));
                                    String update = "update relation_farsi"+extension+" set XFinder = ? where relation_id = " +relationID;
                                    PreparedStatement ps = con.prepareStatement(update);
                                    ps.setString(1, targetX.toString());
                                    ps.executeUpdate();

                                    update = "update relation_farsi" +extension+" set last_updated_r = ? where relation_id = " +Integer.valueOf(rs.getString("relation_id"));
                                    ps = con.prepareStatement(update);
                                    ps.setString(1, date);
                                    ps.executeUpdate();
                                    ps.close();											
                            }
                    }
                    con.close();
                    rs.close();
                    pst.close();

             }catch(SQLException ex){
                    Logger lgr = Logger.getLogger(FaFindX.class.getName());
                    lgr.log(Level.SEVERE, ex.getMessage(), ex);
                    System.out.flush();System.err.flush();
                    System.err.println("Could not open connection with the database.");
                    System.err.flush();
            }		
            return targetX;
        }

    @Override
    public void updateMissingTargetXsInRepository(String domain) {
        ArrayList<String> targetX = null;        
        FaFindX run = new FaFindX();
        Date today= new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);
        try {
            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8",
                                    edu.evrenia.ils.remnd.util.Settings.getValue("db_user"),
                                    edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
          
            String extension;
            switch (domain){
            case "democracy": extension="_democracy";
            break;
            case "case": extension="_case";
            break;
            default: extension="";
            }
            String query = "select * from relation_farsi"+extension+" natural join linguistic_metaphor_farsi where (XFinder is null or xfinder = \"null\") and domain = ?";
            PreparedStatement pst = con.prepareStatement(query);
            pst.setString(1, domain);
            ResultSet rs = pst.executeQuery();
            while(rs.next()){
                ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String path = rs.getString("path");
                run.parse(context,concept,path);
                targetX = run.findTargetX(run.mergeTokens(relation));
                System.out.println(targetX);
                String update = "update relation_farsi"+extension+" set XFinder = ? where relation_id = " +rs.getInt("relation_id");
                PreparedStatement ps = con.prepareStatement(update);
                ps.setString(1, targetX.toString());
                ps.executeUpdate();
                ps.close();
                update = "update relation_farsi" +extension+" set last_updated_r = ? where relation_id = " +Integer.valueOf(rs.getString("relation_id"));
                ps = con.prepareStatement(update);
                ps.setString(1, date);
                ps.executeUpdate();
                ps.close();    
            }
            con.close();
            rs.close();
            pst.close();

         } catch(SQLException ex){
                Logger lgr = Logger.getLogger(RuFindX.class.getName());
                lgr.log(Level.SEVERE, ex.getMessage(), ex);
                System.out.flush();System.err.flush();
                System.err.println("Could not open connection with the database.");
                System.err.flush();
        }
    }
        
    @Override
    public void updateMissingTargetXsInRepository() {
        ArrayList<String> targetX = null;        
        FaFindX run = new FaFindX();
        Date today= new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);
        try {
            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8",
                                    edu.evrenia.ils.remnd.util.Settings.getValue("db_user"),
                                    edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
          
            String query = "select * from relation_farsi natural join linguistic_metaphor_farsi where (XFinder is null or xfinder = \"null\") and linguistic_metaphor = \"true\";";
            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            while(rs.next()){
                ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String path = rs.getString("path");
                run.parse(context,concept,path);
                targetX = run.findTargetX(run.mergeTokens(relation));
                System.out.println(targetX);
                String update = "update relation_farsi set XFinder = ? where relation_id = " +rs.getInt("relation_id");
                PreparedStatement ps = con.prepareStatement(update);
                ps.setString(1, targetX.toString());
                ps.executeUpdate();
                ps.close();

                update = "update relation_farsi set last_updated_r = ? where relation_id = " +Integer.valueOf(rs.getString("relation_id"));
                ps = con.prepareStatement(update);
                ps.setString(1, date);
                ps.executeUpdate();
                ps.close();    
            }
            con.close();
            rs.close();
            pst.close();

         } catch(SQLException ex){
                Logger lgr = Logger.getLogger(RuFindX.class.getName());
                lgr.log(Level.SEVERE, ex.getMessage(), ex);
                System.out.flush();System.err.flush();
                System.err.println("Could not open connection with the database.");
                System.err.flush();
        }
    }
    
        /**
         * Recomputes and overwrites XFinder for every row, including rows that already have a
         * value.
         */
        public static void updateAllTargetXsInRepository() {
        
        ArrayList<String> targetX = null;        
        FaFindX run = new FaFindX();
        Date today= new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);
        int cur_row = 0;
         try {
             Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8",
                                     edu.evrenia.ils.remnd.util.Settings.getValue("db_user"),
                                     edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
           
             String query = "select * from relation_farsi;";
             PreparedStatement pst = con.prepareStatement(query);
             ResultSet rs = pst.executeQuery();
             while(rs.next()) {
                 System.out.println("$$$$$$$$$ UPDATING ROW " + (++cur_row) +" $$$$$$$$$");
                 ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                 String context = rs.getString("context");
                 String concept = rs.getString("concept");
                 String path = rs.getString("path");
                 run.parse(context,concept,path);
                 targetX = run.findTargetX(run.mergeTokens(relation));
                 System.out.println(targetX);
                 String update = "update relation_farsi set XFinder = ? where relation_id = " +rs.getInt("relation_id");
                 PreparedStatement ps = con.prepareStatement(update);
                 ps.setString(1, targetX.toString());
                 ps.executeUpdate();
                 update = "update relation_farsi set last_updated_r = ? where relation_id = " +Integer.valueOf(rs.getString("relation_id"));
                 ps = con.prepareStatement(update);
                 ps.setString(1, date);
                 ps.executeUpdate();
                 ps.close();    
             }
             con.close();
             rs.close();
             pst.close();

         } catch(SQLException ex){
                 Logger lgr = Logger.getLogger(RuFindX.class.getName());
                 lgr.log(Level.SEVERE, ex.getMessage(), ex);
                 System.out.flush();System.err.flush();
                 System.err.println("Could not open connection with the database.");
                 System.err.flush();
         }
    }

    /**
     * The three lists are read in parallel by index, so context and concepts need at least as many
     * entries as relation. Each relation group gets its own result list, which may be empty.
     */
    public ArrayList<ArrayList<String>> findListOfTargetXStringForm(ArrayList<String> context, ArrayList<ArrayList<String>> relation, ArrayList<String> concepts) {
        ArrayList<ArrayList<String>> targetXs = new ArrayList<ArrayList<String>>();
        for(int i = 0;i < relation.size();i++) {
            this.parse(context.get(i), concepts.get(i));
            targetXs.add(new ArrayList<String>());
            for(int j = 0;j < relation.get(i).size();j++) {
                ArrayList<String> temp = this.findTargetX(relation.get(i).get(j));
                if(!temp.isEmpty()) {
                    for(int k = 0;k < temp.size();k++) {
                        String str_rep = temp.get(k);
                        targetXs.get(i).add(str_rep);
                    }
                }
            }
        }
        return targetXs;
    }
    
    private FaFindX() {  
        this.fa = TargetMessageFarsiParser.getFp();
        this.target_x_nodes = new ArrayList<ArrayList<String>>();
        this.split_context = new ArrayList<String>();
        this.graph_trees = new ArrayList<Graph>();
        this.targetX = new ArrayList<String>();
        this.relationList = new ArrayList<String>();
        this.conceptList = new ArrayList<String>();
        this.target_ids = new ArrayList<Integer>();
         
    }
    
    /**
     * A mismatched key ends the whole process instead of throwing.
     */
    public FaFindX(SubDimensionClassification subdim,int key_from_subdim) {
        // only a caller holding the classifier's identity hash may construct this
        if(System.identityHashCode(subdim) != key_from_subdim) {
            System.err.println("(Class: FindX) Incorrect key for unlocking Monitor class!!!!");
            System.exit(1);
        }
        this.fa = TargetMessageFarsiParser.getFp();
        this.target_x_nodes = new ArrayList<ArrayList<String>>();
        this.split_context = new ArrayList<String>();
        this.graph_trees = new ArrayList<Graph>();
        this.targetX = new ArrayList<String>();
        this.relationList = new ArrayList<String>();
        this.conceptList = new ArrayList<String>();
        this.target_ids = new ArrayList<Integer>();
    }


    public static void main(String...args) throws IOException {
        FaFindX run=new FaFindX();
        
        run.parse("این مقام قزاقستانی افزود : سیاست دولت قزاقستان ، گسترش روابط ، حسن همجواری و ارتقای سطح همکاری‌های اقتصادی و تجاری با جمهوری اسلامی ایران است .","سیاست  دولت");
        System.out.println(run.findTargetX("با/PREP استدن/V"));
        
    }   
}
