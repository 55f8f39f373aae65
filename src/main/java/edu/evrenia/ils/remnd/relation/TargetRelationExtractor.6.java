package edu.evrenia.ils.remnd.relation;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class TargetRelationExtractor {

    private Wordnet wn_ = null;
    private HashSet comm_verbs_ = new HashSet();
    private ArrayList<String> ttopics_ = null;


    /**
     * Static, so it is shared by every extractor. It is built once when the class loads, using
     * Util.wn_ as it is at that moment.
     */
    public  static ExtImgbilityAndCcrness eic_ = new ExtImgbilityAndCcrness(Util.wn_);
    public  static RUExtImgbilityAndCcrness ru_eic_ = new RUExtImgbilityAndCcrness();
    public static FAExtImgbilityAndCcrness fa_eic_=new FAExtImgbilityAndCcrness();
    /**
     * Copies Util.sd_ when the extractor is constructed, so a later reassignment of Util.sd_ does
     * not reach this instance.
     */
    private SourceDomain sd_ = Util.sd_;
    private SpImageability spimageability_ = null;
    private TargetDomainDefiner tdd_ = new TargetDomainDefiner();




    /**
     * Returns whether node 'par' is a good relation candidate to TargetConcept
     * specified by 'con_head'
     * */
    private boolean isGoodCandidate(Graph ti_cont_graph, Node con_head, Node par, ArrayList<Node> candidates){
        // Stays false. The method returns true only after it appends the node to 'candidates', and
        // any node not matching the language or POS rules falls through to false.
        boolean added=false;
        if (Settings.getValue("language").equals("english")) {
            if (this.ttopics_.contains(par.getName()) || this.ttopics_.contains(par.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            else if (this.comm_verbs_.contains(par.getName()) || this.comm_verbs_.contains(par.getLemmaWord())) //2. by skipping these common verbs, remove noise and focus int he most significant relations.
                return false;
            else if (tdd_.belongToTD(par.getName()) || tdd_.belongToTD(par.getLemmaWord())) //3. skip nodes that belong to the target domains
                return false;
            String rel = ti_cont_graph.getRelation(par, con_head);
            if (rel != null && rel != "") {
                if (rel.equalsIgnoreCase("conj")) //skip conjunctions
                return false;
            }
            if (par.getPos().startsWith("NN") || par.getPos().startsWith("A")) {
                // we only focus on noun and adj nodes
                String child_bf = this.wn_.getBaseForm(par.getName().toLowerCase(),"noun");
                // Overwrites the node's lemma with the WordNet noun base form.
                // checkParentForRelations later groups relations by this lemma, so this decides
                // which map key the node lands under.
                par.setLemmaWord(child_bf);
                // A score of zero or below counts as "no score", so the noun, verb and adjective
                // readings are tried in turn. For example, noun 0 and verb 0.5 gives 0.5. If all
                // three fail, the score stays at or below zero and falls under the threshold.
                double node_ex_img = this.eic_.getExtImageability(child_bf, "noun", "hypoonesynsetnew");
                if(node_ex_img<=0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "verb", "hypoonesynsetnew");
                if(node_ex_img<=0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "adj", "hypoonesynsetnew");
                double node_ex_con = this.eic_.getExtConcreteneess(child_bf, "noun", "hypoonesynsetnew");
                if(node_ex_con<=0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "verb", "hypoonesynsetnew");
                if(node_ex_con<=0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "adj", "hypoonesynsetnew");
                // Threshold 0.31: a node scoring below it is dropped unless the source domain
                // lists it as a term or a relation word. For example, 0.30 with no source-domain
                // match is rejected, while 0.30 for a listed term is kept.
                if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSDRels(child_bf)) {
                    return false;
                }
                candidates.add(par);
                return true;
            }
        }
        else if (Settings.getValue("language").equals("farsi")){
            // Only this branch returns early on a null head or parent.
            if(con_head ==null||par == null){
                return false;
            }
            if (this.ttopics_.contains(par.getName()) || this.ttopics_.contains(par.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            String rel = ti_cont_graph.getRelation(par, con_head);
            if (rel != null && rel != "") {
                if (rel.equalsIgnoreCase("conj")) //skip conjunctions
                    return false;
            }

            // When this check is off, every N or A node that gets past the topic and conj filters
            // is accepted, with no imageability test.
            boolean imgCntCheck = getImgAndCncrtnssBoolean();
            if (par.getPos().startsWith("N") || par.getPos().startsWith("A")) {

                String child_bf = TargetMessageFarsiParser.getFp().getBaseForm(par.getName().toLowerCase());
                par.setLemmaWord(child_bf);

                double node_ex_img = this.fa_eic_.getExtImageability(child_bf, "n");
                if (node_ex_img <= 0)
                   node_ex_img = this.fa_eic_.getExtImageability(child_bf, "v");
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(child_bf, "a");
                // If the base form has no score, the lowercased surface form is tried next. Its
                // order is n, a, v, unlike n, v, a for the base form.
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(par.getName().toLowerCase(), "n");
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(par.getName().toLowerCase(), "a");
                if (node_ex_img <= 0)
                    node_ex_img = this.fa_eic_.getExtImageability(par.getName().toLowerCase(), "v");
                if(imgCntCheck) {
                    // Matching either the base form or the surface form in either source-domain
                    // list keeps a low-imageability node.
                    if (node_ex_img < 0.31 && !sd_.belongToSDRels(child_bf) && !sd_.belongToSDRels(par.getName()) && !sd_.belongToSD(child_bf) && !sd_.belongToSD(par.getName())) {
                        return false;
                    }
                }
                candidates.add(par);
                return true;
            }
            if (Settings.getValue("language").equals("spanish")) {
                if (this.ttopics_.contains(par.getName())|| this.ttopics_.contains(par.getLemmaWord())) //1. skip this node if the node matches one of topics in the data file
                    return false;

                if (par.getPos().startsWith("N")) { //we only focus on noun nodes
                    String child_bf = par.getLemmaWord();
                    double node_ex_img = this.spimageability_.calImageability(child_bf, "n");
                    if(node_ex_img<=0)
                        node_ex_img = this.spimageability_.calImageability(child_bf, "v");
                    if(node_ex_img<=0)
                        node_ex_img = this.spimageability_.calImageability(child_bf, "a");
                    if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf)) {
                        return false;
                    }
                    candidates.add(par);
                    return true;
                }
            }
        }
        return added;
    }

    /*
     * Returns whether node 'par2' is a good relation candidate to TargetConcept
     * specified by 'con_head'
     */
    private boolean isGoodCandidate(Graph ti_cont_graph, Node con_head, Node par1, Node par2, ArrayList<Node> candidates){
        boolean added=false;
        if(Settings.getValue("language").equals("english")) {
            if (this.ttopics_.contains(par2.getName()) || this.ttopics_.contains(par2.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            String rel = ti_cont_graph.getRelation(par2, con_head);
            if (rel != null && rel != "") {
                if (rel.equalsIgnoreCase("conj"))
                    return false;
            }
            // Unlike the single-parent check, only nouns qualify here, and common verbs and
            // target-domain words are not filtered.
            if (par2.getPos().startsWith("NN")) { //we only focus on noun nodes
                String child_bf = this.wn_.getBaseForm(par2.getName().toLowerCase(), "noun");
                par2.setLemmaWord(child_bf);

                double node_ex_img = this.eic_.getExtImageability(child_bf, "noun", "hypoonesynsetnew");
                if (node_ex_img <= 0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "verb", "hypoonesynsetnew");
                if (node_ex_img <= 0)
                    node_ex_img = this.eic_.getExtImageability(child_bf, "adj", "hypoonesynsetnew");
                double node_ex_con = this.eic_.getExtConcreteneess(child_bf, "noun", "hypoonesynsetnew");
                if (node_ex_con <= 0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "verb", "hypoonesynsetnew");
                if (node_ex_con <= 0)
                    node_ex_con = this.eic_.getExtConcreteneess(child_bf, "adj", "hypoonesynsetnew");
                if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf) && !sd_.belongToSDRels(child_bf)) {
                    return false;
                }
                candidates.add(par2);
                return true;
            }
        }
        else if (Settings.getValue("language").equals("spanish")) {
            if (this.ttopics_.contains(par2.getName())|| this.ttopics_.contains(par2.getLemmaWord())) { //1. skip this node if the node matches one of topics in the data file
                return false;
            }
            String rel = ti_cont_graph.getRelation(par2, con_head);
            if (rel != null && rel != "") {
                // Any relation label beginning with "co" rejects the node, not just "conj".
                if (rel.startsWith("co")) //skip co- relations
                    return false;
            }
            if (par2.getPos().startsWith("N")) { //we only focus on noun nodes
                String child_bf = par2.getLemmaWord();
                double node_ex_img = this.spimageability_.calImageability(child_bf, "n");
                if(node_ex_img<=0)
                    node_ex_img = this.spimageability_.calImageability(child_bf, "v");
                if(node_ex_img<=0)
                    node_ex_img = this.spimageability_.calImageability(child_bf, "a");
                if (node_ex_img < 0.31 && !sd_.belongToSD(child_bf)) {
                    return false;
                }
                candidates.add(par2);
                return true;
            }
        }
        return added;
    }

    /*
     * Find the relations for a target potential node; If participant nodes have found,
     *  they will be linked to the potential node with the specified relation (e.g. conj, nsubjpass, etc)
     * Return the target related relations (paticipant nodes)
     */
    public ArrayList<Node> checkParentForRelations(TargetInstance ti, Graph ti_cont_graph, Node con_head, HashMap<String, ArrayList> relations) {
        // The traversal calls below fill 'candidates'. English and Farsi share the same traversal,
        // and Russian and Spanish each have their own.
        ArrayList<Node> candidates=new ArrayList<Node>();
        ArrayList<Integer> nodesTraversed=new ArrayList<Integer>();
        if(Settings.getValue("language").equals("english")) {
            checkParentsForRels(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        if(Settings.getValue("language").equals("russian")){
            checkParentsForRelsRU(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        else if (Settings.getValue("language").equals("farsi")){
            checkParentsForRels(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        if(Settings.getValue("language").equals("spanish")) {
            checkParentsForRelsSP(ti, ti_cont_graph, con_head, relations, null, 0, false, candidates, null, nodesTraversed);
        }
        if(!candidates.isEmpty()){
            for(Node related_phr:candidates) {
                System.out.println("find a good node: "+ related_phr.getName());
                // Each language builds its Relation with its own imageability scorer. The Spanish
                // one gets none.
                Relation rel = null;
                if (Settings.getValue("language").equals("english")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_, eic_);
                }
                else if (Settings.getValue("language").equals("spanish")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_);
                }
                else if (Settings.getValue("language").equals("russian")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_, ru_eic_);
                }
                else if (Settings.getValue("language").equals("farsi")){
                    rel = new Relation(this.comm_verbs_, this.ttopics_, fa_eic_);
                }
                String relation = ti_cont_graph.getRelation(con_head, related_phr);
                rel.setConcept(ti.getConcept());
                rel.setConceptHead(con_head);
                rel.setTree(ti_cont_graph);
                rel.setInstance(ti);
                rel.setName(related_phr.getName());
                rel.setNameNode(related_phr);
                rel.setTcContext(ti.getTcContext());
                System.out.println("TargetConceptContext (check parent): "+ti.getTcContext());
                // For Spanish, and whenever no lemma was set, the lemma is recomputed and written
                // back onto the node. Other languages reuse the lemma set during candidate checks.
                if(related_phr.getLemmaWord() !=null && !Settings.getValue("language").equals("spanish"))
                    rel.setNameLemma(related_phr.getLemmaWord());
                else {
                    String bf = getLemma(related_phr.getName(), related_phr.getPos());
                    rel.setNameLemma(bf);
                    related_phr.setLemmaWord(bf);
                }
                // The first related node with a direct relation to the head supplies the type. If
                // none has one, the type stays null.
                if(relation==null){ //if the relation is null (i.e. no direct relation between con_head & p), then will try to find one relation form its related nodes
                    ArrayList<Node> rel_nodes=rel.getRelNodes();
                    Iterator i = rel_nodes.iterator();
                    while (i.hasNext()) {
                        Node rel_node = (Node) i.next();
                        relation=ti_cont_graph.getRelation(con_head, rel_node);
                        if(relation!=null) break;
                    }
                }
                rel.setType(relation);
                Path p = new Path();
                // The path is built from the earlier node to the later one, so it reads in
                // sentence order. For example, ids 3 and 7 give a path from node 3 to node 7 in
                // either case.
                if(related_phr.getId()<con_head.getId()) { //present order based on the order of nodes in the sentence
                    p.addAll(ti_cont_graph.shortestPath(related_phr, con_head));
                }
                else {
                    p.addAll(ti_cont_graph.shortestPath(con_head, related_phr));
                }
                rel.setPath(p);
                rel.setDomain("Target");
                //store relations based on lammatized w, but each have its original node recorded
                String related_phr_lemma=rel.getNameLemma();
                // The map key is the lemma, so surface variants with the same lemma share one
                // list, created the first time the lemma is seen.
                ArrayList<Relation> rels1=relations.get(related_phr_lemma);
                if(rels1==null) {
                    rels1=new ArrayList<Relation>();
                    relations.put(related_phr_lemma, rels1);
                }
                // check whether we have already had this node in our hashmap before put one related target domain phrases
                boolean contains=false;
                Iterator localiter=rels1.iterator();
                while(localiter.hasNext()){
                    Relation rel1=(Relation)localiter.next();
                    // The duplicate check compares the stored node with the candidate node. Only a
                    // new node is recorded, both in the map and on the instance, which keeps the
                    // two in step.
                    if(rel1.getRelNode().equals((related_phr))) {
                        contains = true;
                        break;
                    }
                }
                if(!contains){
                    rel.getInstance().addRelation(rel);
                    rels1.add(rel);
                }
            }
        }
        return candidates;
    }

    /*
     * Prints the image score of words in the sentence
     * */
    public void printIMG(Graph ti_cont_graph){
        ArrayList<Node> nodelist=ti_cont_graph.getNodes();
        Iterator localiter=nodelist.iterator();
        System.out.println("the image score of words in the sentence: ");
        while(localiter.hasNext()){
            Node node=(Node)localiter.next();
            System.out.print(" "+node.getLemmaWord()+"'s IMG: "+this.eic_.getExtImageability(node, "hypoonesynsetnew") + "  |||  ");
        }
        System.out.println();
    }
}
