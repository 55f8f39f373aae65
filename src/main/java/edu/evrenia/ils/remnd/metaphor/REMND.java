package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.balancedcorpus.english.GramSearchClient;
import edu.evrenia.ils.remnd.balancedcorpus.farsi.FarsiCorpus;
import edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus.RussianCorpus;
import edu.evrenia.ils.remnd.balancedcorpus.spanish.GramSearchSpanish;
import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.farsi.FarsiParser;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.force.Force;
import edu.evrenia.ils.remnd.g4r.Language;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RuConcreteness;
import edu.evrenia.ils.remnd.russian.RuFilter;
import edu.evrenia.ils.remnd.russian.RuImageability;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceClusterGeneric;
import edu.evrenia.ils.remnd.spanish.SpConcreteness;
import edu.evrenia.ils.remnd.spanish.SpImageability;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishWordnet;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.DBQuery;
import edu.evrenia.ils.remnd.util.ENFilter;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.HashMapToRepository;
import edu.evrenia.ils.remnd.util.SPFilter;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.didion.jwnl.JWNLException;

/**
 * REMND is an English metaphor analyzer.  
 * It also supports Spanish and Persian
 *
 */
public class REMND 
{	
    public REMND(DBQuery dbq) throws Exception
    {
        // The branch is chosen by the "language" setting. Any other value leaves the extractor,
        // clusters and metaphor objects unset.
        if(Settings.getValue("language").equals("english"))
        {		
            // This constructor shares Util.wn_; the other constructors create their own Wordnet.
            wn_ = Util.wn_;		
            System.out.println("new TaregetRelationExtractor");
            tre_ = new TargetRelationExtractor(wn_, dbq);
            // The relations must be extracted before searchCorpus, which reads all_rels_.
            extractTargetRelation();
            searchCorpus();
            
            pattern_logs_ = Util.readPatternLogs();
            eic_ = tre_.eic_;
            src_cl_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_, concreteness_, eic_, true);
            src_cl_.setlogs(pattern_logs_);
            // setRels is called again below, once all_q_rels holds the sorted relations.
            src_cl_.setRels(all_q_rels);

            force_ = new Force(Settings.getValue("language"));
            metaphors_.setWN(wn_);
            metaphors_.setForce(force_);
            metaphors_.setExtImageability(eic_);
            metaphors_.setImageability(imageability_);
            metaphors_.setConcreteness(concreteness_);
            metaphors_.setCls(src_cl_.getClusters());

            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);
            tre_.setExtIMG(eic_);

            // sortOnQuery runs only after the imageability and concreteness settings have been
            // passed to the extractor.
            all_q_rels = tre_.sortOnQuery(all_rels_);
            src_cl_.setRels(all_q_rels);
		
            System.out.println();	
	
        }else if(Settings.getValue("language").equals("spanish"))
        {
            sp_metaphors_ = new SPMetaphors();
            tre_ = new TargetRelationExtractor(wn_, dbq);
            extractTargetRelation();
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            src_cl_ = new SourceClusterGeneric(sewn_, "spanish", "noun", spimageability_, spconcreteness_, false);
            all_q_rels = tre_.sortOnQuery(tre_.getRelations());

            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);
            sp_metaphors_.setWN(sewn_);

            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);

        } else if (Settings.getValue("language").equals("russian"))
        {	
            _rp = new RussianParser();		
            tre_ = new TargetRelationExtractor(wn_, dbq);
            
            extractTargetRelation();			
            searchCorpus();

            pattern_logs_ = Util.readPatternLogs();
            ru_eic_ = tre_.ru_eic_;
            pattern_logs_ = Util.readPatternLogs();
            ru_metaphors_ = new RUMetaphors(_rp);		
            src_cl_ = new SourceClusterGeneric(Util.ruwn_, "russian","noun",true);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            src_cl_.setRels(all_q_rels);
            src_cl_.setlogs(pattern_logs_);
            ru_metaphors_.setWN(ruwn_);
            ru_metaphors_.setCls(src_cl_.getClusters());

            tre_.setExtIMG(ru_eic_);
		 
        }else if(Settings.getValue("language").equals("farsi"))
        {
            _fp = new FarsiParser();
            tre_ = new TargetRelationExtractor(wn_, dbq);
 
            HashMap<String, ArrayList<Relation>> rels = tre_.relations_;
            // With no relations, src_cl_ and fa_metaphors_ stay null, so clusterSrcResults and
            // calculateMetaphors cannot be used on this instance.
            if(!tre_.relations_.isEmpty())
            {
                extractTargetRelation();
                searchCorpus();
            
                pattern_logs_ = Util.readPatternLogs();
                fa_eic_ = tre_.fa_eic_;
        
                fa_metaphors_ = new FAMetaphors(_fp);
                src_cl_ = new SourceClusterGeneric(Util.fawn_, "farsi", "noun", "", false);
                all_q_rels = tre_.sortOnQuery(tre_.getRelations());
        
                src_cl_.setlogs(pattern_logs_);
                src_cl_.setRels(all_q_rels);
                fa_metaphors_.setWN(fawn_);

                tre_.setExtIMG(fa_eic_);
            }
        }
    }

    /**
     * usePID is false here, so the extractor is built without passage ids.
     */
    public REMND() throws Exception
    {
        boolean usePID = false;
        if(Settings.getValue("language").equals("english"))
        {		
            wn_ = new Wordnet();		
            System.out.println("new TaregetRelationExtractor");
            tre_ = new TargetRelationExtractor(wn_, usePID);
            extractTargetRelation();
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            eic_ = tre_.eic_;
            imageability_ = tre_.getImageability();
            concreteness_ = tre_.getConcreteness();
            src_cl_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_, concreteness_, eic_, true);
            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);
            force_ = new Force(Settings.getValue("language"));
            metaphors_.setWN(wn_);
            metaphors_.setForce(force_);
            metaphors_.setExtImageability(eic_);
            metaphors_.setImageability(imageability_);
            metaphors_.setConcreteness(concreteness_);
            metaphors_.setCls(src_cl_.getClusters());
            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);
            tre_.setExtIMG(eic_);
            all_q_rels = tre_.sortOnQuery(all_rels_);
            System.out.println("all_q_rels: " + all_q_rels); 
            src_cl_.setRels(all_q_rels);
		
            System.out.println();	
	
        }else if(Settings.getValue("language").equals("spanish"))
        {
            sp_metaphors_ = new SPMetaphors();
            tre_ = new TargetRelationExtractor(wn_, usePID);
            extractTargetRelation();
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            src_cl_ = new SourceClusterGeneric(sewn_, "spanish", "noun", spimageability_, spconcreteness_, false);
            all_q_rels = tre_.sortOnQuery(tre_.relations_);
            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);
            sp_metaphors_.setWN(sewn_);
            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);

        }else if(Settings.getValue("language").equals("russian"))
        {
            // These are static fields, so switching them to the Russian paths affects every
            // instance.
            source_path_ = ru_source_path_;
            targets_path_ = ru_targets_path_;
            _rp = new RussianParser();
            tre_ = new TargetRelationExtractor(wn_, usePID);
            
            extractTargetRelation();
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            ru_eic_ = tre_.ru_eic_;
            pattern_logs_ = Util.readPatternLogs();
            ru_metaphors_ = new RUMetaphors(_rp);
            src_cl_ = new SourceClusterGeneric(Util.ruwn_, "russian","noun",true);
            all_q_rels = tre_.sortOnQuery(tre_.relations_);
            src_cl_.setRels(all_q_rels);
            src_cl_.setlogs(pattern_logs_);
            ru_metaphors_.setWN(ruwn_);
            ru_metaphors_.setCls(src_cl_.getClusters());

            tre_.setExtIMG(ru_eic_);

        }else if(Settings.getValue("language").equals("farsi"))
        {
            _fp = new FarsiParser();
            fa_eic_ = tre_.fa_eic_;
            fa_metaphors_ = new FAMetaphors(_fp);
            tre_ = new TargetRelationExtractor(wn_, usePID);
            src_cl_ = new SourceClusterGeneric(Util.fawn_, "farsi", "noun", "", false);
            all_q_rels = tre_.sortOnQuery(tre_.getRelations());
            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);
            extractTargetRelation();
            fa_metaphors_.setWN(fawn_);
            tre_.setExtIMG(fa_eic_);
        }
    }
	
    public REMND(ArrayList<Integer> passage_ids) throws Exception
    {
        if(Settings.getValue("language").equals("english"))
        {		
            wn_ = new Wordnet();		
            System.out.println("new TaregetRelationExtractor");
            tre_ = new TargetRelationExtractor(wn_, passage_ids);
            extractTargetRelation();
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            eic_ = tre_.eic_;
            src_cl_ = new SourceClusterGeneric(wn_, "english", "noun", imageability_, concreteness_, eic_, true);
            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);

            metaphors_.setWN(wn_);
            metaphors_.setForce(force_);
            metaphors_.setExtImageability(eic_);
            metaphors_.setImageability(imageability_);
            metaphors_.setConcreteness(concreteness_);
            metaphors_.setCls(src_cl_.getClusters());
            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);
            tre_.setExtIMG(eic_);
            all_q_rels = tre_.sortOnQuery(all_rels_); 
            src_cl_.setRels(all_q_rels);
	    
            System.out.println();	
	
        }else if(Settings.getValue("language").equals("spanish"))
        {
            sp_metaphors_ = new SPMetaphors();
            tre_ = new TargetRelationExtractor(wn_, passage_ids);
            extractTargetRelation();
            searchCorpus();
            pattern_logs_ = Util.readPatternLogs();
            spimageability_ = new SpImageability(TargetMessageSpanishParser.getSp());
            spconcreteness_ = new SpConcreteness(TargetMessageSpanishParser.getSp());
            src_cl_ = new SourceClusterGeneric(sewn_, "spanish", "noun", spimageability_, spconcreteness_, false);
            all_q_rels = tre_.sortOnQuery(tre_.relations_);
            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);
            sp_metaphors_.setWN(sewn_);
            tre_.setIMG(imageability_);
            tre_.setCON(concreteness_);

        }else if(Settings.getValue("language").equals("russian"))
        {
            // Like the no-argument constructor, this switches the static paths for all instances.
            source_path_ = ru_source_path_;
            targets_path_ = ru_targets_path_;
            _rp = new RussianParser();
            tre_ = new TargetRelationExtractor(wn_, passage_ids);
            
            extractTargetRelation();			
            searchCorpus();

            pattern_logs_ = Util.readPatternLogs();
            ru_eic_ = tre_.ru_eic_;
            pattern_logs_ = Util.readPatternLogs();
            ru_metaphors_ = new RUMetaphors(_rp);
            src_cl_ = new SourceClusterGeneric(Util.ruwn_, "russian","noun",true);
            all_q_rels = tre_.sortOnQuery(tre_.relations_);
            src_cl_.setRels(all_q_rels);
            src_cl_.setlogs(pattern_logs_);
            ru_metaphors_.setWN(ruwn_);
            ru_metaphors_.setCls(src_cl_.getClusters());

            tre_.setExtIMG(ru_eic_);

        }else if(Settings.getValue("language").equals("farsi"))
        {
            _fp = new FarsiParser();

            fa_eic_ = tre_.fa_eic_;
            fa_metaphors_ = new FAMetaphors(_fp);
            src_cl_ = new SourceClusterGeneric(Util.fawn_, "farsi", "noun", "", false);
            // the extractor must exist before its relations are sorted
            tre_ = new TargetRelationExtractor(wn_, passage_ids);
            all_q_rels = tre_.sortOnQuery(tre_.getRelations());
            src_cl_.setlogs(pattern_logs_);
            src_cl_.setRels(all_q_rels);

            extractTargetRelation();
            fa_metaphors_.setWN(fawn_);
            tre_.setExtIMG(fa_eic_);
        }
    }
    public TargetRelationExtractor getTRE()
    {
        return tre_;
    }

    /**
     * Returns the metaphor object matching the language setting, or null for any other language.
     * calculateMetaphors expects exactly this object, because it casts cm to the language-specific
     * type.
     */
    public ConceptualMetaphor getConceptualMetaphor()
    {
        if(Settings.getValue("language").equals("english")) return cm_;
        else if(Settings.getValue("language").equals("spanish")) return sp_cm_;
        else if(Settings.getValue("language").equals("russian")) return ru_cm_;
        else if(Settings.getValue("language").equals("farsi")) return fa_cm_;
        return null;
    }	

    public void clusterSrcResults()
    {
        // The clusters computed here replace the ones given at construction. For an unlisted
        // language they are computed and then discarded.
        HashMap<String, ArrayList> p_cls = src_cl_.clustering(false);
        switch(Settings.getValue("language"))
        {
            case "english":
                this.metaphors_.setCls(p_cls);
                break;
            case "spanish":
                this.sp_metaphors_.setCls(p_cls);
                break;
            case "russian":
                this.ru_metaphors_.setCls(p_cls);
                break;
            case "farsi":
                this.fa_metaphors_.setCls(p_cls);
                break;
        }
        System.out.println("done clustering!!!!!!!!!!!!!!!!!!");
    }

    /**
     * cm must be of the subtype for the current language, as returned by getConceptualMetaphor.
     * Otherwise the cast throws ClassCastException.
     */
    public void calculateMetaphors(String query_term_, ArrayList q_features, HashSet comm_verbs, ConceptualMetaphor cm) 
    {
        if(Settings.getValue("language").equals("english"))
        {		
            // The English scorers are set again before each run, so later changes to the fields
            // take effect.
            metaphors_.setImageability(imageability_);
            metaphors_.setExtImageability(eic_);
            metaphors_.setConcreteness(concreteness_);
            ArrayList<String> t_cons = new ArrayList (Arrays.asList(all_q_rels.keySet())); 
            System.out.println("t_cons: " + t_cons);
            metaphors_.setRelationExtractor(tre_);
            metaphors_.calMetaphors(pattern_logs_, all_q_rels, query_term_, q_features, comm_verbs, cm);
        }else if(Settings.getValue("language").equals("spanish"))
        {
            sp_metaphors_.setImageability(spimageability_);
            sp_metaphors_.setConcreteness(spconcreteness_);
            ArrayList<String> t_cons = new ArrayList (Arrays.asList(all_q_rels.keySet())); 
            System.out.println("t_cons: " + t_cons);
            sp_metaphors_.calMetaphors(pattern_logs_, all_q_rels, query_term_, q_features, comm_verbs, (SPConceptualMetaphor)cm);

        }else if(Settings.getValue("language").equals("russian"))
        {
            ArrayList<String> t_cons = new ArrayList (Arrays.asList(all_q_rels.keySet())); 
            System.out.println("t_cons: " + t_cons);
            ru_metaphors_.setRelationExtractor(tre_);
            ru_metaphors_.calMetaphors(pattern_logs_, all_q_rels, query_term_, q_features, comm_verbs, (RUConceptualMetaphor)cm);
        }else if(Settings.getValue("language").equals("farsi"))
        {
            FAConceptualMetaphor fcm = (FAConceptualMetaphor)cm;
            ArrayList<String> t_cons = new ArrayList (Arrays.asList(all_q_rels.keySet())); 
            fa_metaphors_.setExtImageability(fa_eic_);
            fa_metaphors_.calMetaphors(pattern_logs_, all_q_rels, query_term_, q_features, comm_verbs, fcm);
        }
    }
	
    /**
     * Takes the extractor's relations, stores them in the repository,
     * sorts them and writes them to file.
     */
    public void extractTargetRelation() throws IOException, Exception
    {
        // all_rels_ refers to the extractor's map itself. The relations are stored in the
        // repository under ./output before they are sorted and written.
        all_rels_ = tre_.relations_;
        HashMapToRepository hmtr = new HashMapToRepository(all_rels_, "./output");
        hmtr.createRelationEntries();
        // The results of these two sorts are not kept here. The constructors call sortOnQuery
        // again and store its result in all_q_rels.
        tre_.sortOnQuery(all_rels_);
        tre_.sortOnRelandQuery(all_rels_);
        tre_.writeToFile(all_rels_, out_path1_, "relation");                    
    }
	
    /**
     * 
     * Extracts target relations from the given paths
     * 
     * @param sourcePath
     * @param targetPath
     * @return the extracted relations
     * 
     */
    public HashMap<String, ArrayList<Relation>> extractTargetRelation(String sourcePath, String targetPath)
    {
        try {
            // If extraction throws, the trace is printed and the previous all_rels_ is returned,
            // which may be null.
            all_rels_ = tre_.extractTargetRelations(sourcePath, targetPath, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return all_rels_;
    }
	
    /**
     * Returns true as soon as any before or after context sentence has more than 50 tokens or more
     * than 500 characters. Empty contexts give false.
     */
    private boolean checkContextSize(TargetInstance ti)
    {
        for(int pre = 0; pre < ti.getBeforeContext().size(); pre++)
        {
            String preSen = (String) ti.getBeforeContext().get(pre);
            // Only runs of spaces separate tokens; tabs and newlines do not. A 60-word sentence
            // separated by single spaces returns true.
            if(preSen.split("[ ]+").length > 50 || preSen.length() > 500) return true;
        }
		
        for(int post = 0; post < ti.getAfterContext().size(); post++)
        {
            String postSen = (String) ti.getAfterContext().get(post);
            if(postSen.split("[ ]+").length > 50 || postSen.length() > 500) return true;
        }

        return false;
    }
	
    /* i & c */
    
    private ArrayList<String> getHighImg()
    {
        ArrayList<String> highImg = new ArrayList<String>();
        for(Node node: highI.keySet())
        {
            // Names come out in HashMap order, which is not defined. Two distinct nodes with the
            // same name give duplicate entries.
            highImg.add(node.getName());
        }       
        return highImg;
    }
    
    private ArrayList<String> getHighCon()
    {
        ArrayList<String> highCon = new ArrayList<String>();
        for(Node node: highC.keySet())
        {
            highCon.add(node.getName());
        }       
        return highCon;
    }
   
    public void calWordFeature() throws IOException, ClassNotFoundException 
    {
        // Only keys containing "Ley" after trimming are processed; the match is a case-sensitive
        // substring test.
        ArrayList<String> keys = new ArrayList(Arrays.asList(all_q_rels.keySet().toArray()));
	HashMap<String, ArrayList> relations = new HashMap<String, ArrayList>(); 
	int count = 0;
        String queryTerm = "Ley";
	for(String key : keys)
	{
            String keyTemp = key.trim();
            if(keyTemp.indexOf(queryTerm) != -1)
            {
                ArrayList<Relation> rels = all_q_rels.get(key);
                // for output: files<Q, rels>
                ArrayList<Relation> rels_new = new ArrayList<Relation>();

                for(Relation rel : rels)
                {
                    TargetInstance ti = rel.getInstance();
                        
                    System.out.println("======================================================\n" 
                            + "calculate word feature of target instance: \n" + ti);  
                    Graph ti_gr = ti.getSentenceGraph();
                    ArrayList<Node> nodes = ti_gr.getNodes();

                    if(Settings.getValue("language").equals("english")) 
                    {
                        //Filter
                        ENFilter enfilter = new ENFilter();
                        // ca feature word
                        this.calImageability(nodes);
                        this.calConcreteness(nodes);
                            
                        // set threshould here
                        nodes = getHighIandC(nodes, thrImageability, thrConcreteness);
                        // output in file
                        outputLocalTopicTracking(queryTerm, ti, enfilter.getFilteredNodes(), nodes, thrImageability, thrConcreteness);
                        // count is incremented twice per relation, so three relations print "total
                        // processed: 6".
                        count++;
                            
                        // updated relation               
                        rel.setHighCon(this.getHighCon());
                        rel.setHighImg(this.getHighImg());
                        rels_new.add(rel);

                        count++;
                        // match target & source
                        this.matchTargetSource(rel, nodes);
                    }

                    // This is a separate if, not an else, but only one language setting can match.
                    // Farsi relations are dropped, and their key is stored with an empty list.
                    if(Settings.getValue("language").equals("russian"))
                    {        
                        RuFilter ruF = new RuFilter();
                        nodes= ruF.exeFilter(ti, nodes,_rp, ruwn_);
                        // cal feature words
                        this.calRuImagebility(nodes);
                        this.calRuConcreteness(nodes);
                        // set Threshould
                        double ruThreshold_I = 0.7;
                        double ruThreshold_C = 0.7;
                        nodes = getHighIandC(nodes, ruThreshold_I, ruThreshold_C);
                        outputLocalTopicTracking(queryTerm, ti, ruF.getFilteredNodes(), nodes, ruThreshold_I, ruThreshold_C);
                        count++;

                        // updated relation
                        rel.setHighCon(this.getHighCon());
                        rel.setHighImg(this.getHighImg());
                        rels_new.add(rel);

                        count++;
                        // match target & source
                        this.matchTargetSource(rel, nodes);

                    }
                    else if(Settings.getValue("language").equals("spanish"))
                    {
                        SPFilter spfilter = new SPFilter(); 
                        nodes = spfilter.exeFilter(ti, nodes, TargetMessageSpanishParser.getSp(), swn_);
                        // The scores go straight into the fields because getHighIandC reads them
                        // from there.
                        valImageability = spimageability_.calImageability(nodes);
                        valConcreteness = spconcreteness_.calConcreteness(nodes);
                        // set threshould
                        nodes = getHighIandC(nodes, spthrImageability, spthrConcreteness);
                        outputLocalTopicTracking(queryTerm, ti, spfilter.getFilteredNodes(), nodes, spthrImageability, spthrConcreteness);
                        count++;
                        rel.setHighCon(this.getHighCon());
                        rel.setHighImg(this.getHighImg());
                        rels_new.add(rel);

                        count++;
                        // match target & source
                        this.matchTargetSource(rel, nodes);
                    }
                }
                // Keys are stored even when none of their relations were kept.
                relations.put(key, rels_new);
            }
	}
	System.out.println("total processed: " + count);
	
	// write q&rels to file  
  	if(Settings.getValue("language").equals("english")) FileProcessor.writeObject(relations, "output/en_I&C_relations/relations.hashmap_eng_"+queryTerm);
        if(Settings.getValue("language").equals("spanish")) FileProcessor.writeObject(relations, "output/sp_relations/relations.hashmap_sp_"+queryTerm);
        if(Settings.getValue("language").equals("russian")) FileProcessor.writeObject(relations, "output/ru_relations/relations.hashmap_ru_"+queryTerm);
    }
    
    /**
     * Only English and Spanish are handled. For any other language the result is empty. Unlike
     * calWordFeature, nothing is written to files and no source-target matching is done.
     */
    public ArrayList<Relation> processlocalTopics(ArrayList<Relation> relations, Language sysLanguage) throws IOException, ClassNotFoundException   
    {
        ArrayList<Relation> rels_new = new ArrayList<Relation>();
        for(Relation r : relations)
        {
            TargetInstance ti = r.getInstance();
                    
            System.out.println("======================================================\n" 
                    + "calculate word feature of target instance: \n" + ti);  
            // Scoring uses the nodes of each instance's sentence graph.
            Graph ti_gr = ti.getSentenceGraph();
            ArrayList<Node> nodes = ti_gr.getNodes();

            switch(sysLanguage)
            {
                case En:
                //Filter
                    ENFilter enfilter = new ENFilter();
                    // ca feature word
                    this.calImageability(nodes);
                    this.calConcreteness(nodes);
                            
                    // set threshould here
                    nodes = getHighIandC(nodes, thrImageability, thrConcreteness);
                            
                    // updated relation               
                    r.setHighCon(this.getHighCon());
                    r.setHighImg(this.getHighImg());
                    rels_new.add(r);
                    break;
                
                // spanish
                case Es:
                    SPFilter spfilter = new SPFilter(); 
                    nodes = spfilter.exeFilter(ti, nodes, TargetMessageSpanishParser.getSp(), swn_);
                    valImageability = spimageability_.calImageability(nodes);
                    valConcreteness = spconcreteness_.calConcreteness(nodes);
                    // set threshould
                    nodes = getHighIandC(nodes, spthrImageability, spthrConcreteness);
                    r.setHighCon(this.getHighCon());
                    r.setHighImg(this.getHighImg());
                    rels_new.add(r);
            }
        }
        return rels_new;
    }
    
    /**
    * match target & source
    * 
    * @param rel
    * @param nodes 
    * @throws java.io.IOException 
    * @throws java.lang.ClassNotFoundException 
    */
    private void matchTargetSource(Relation rel, ArrayList<Node> nodes) throws IOException, ClassNotFoundException 
    { 
        SourceTargetMatch _stm;
        String word = "";
        String relVerb = "";
        double dmax = 0.0;
        if(Settings.getValue("language").equals("english"))
        {     
            _stm = new SourceTargetMatch();

            // relation
            relVerb = rel.getNameLemma().toLowerCase();		

            // match
            word = _stm.matchTargetSource(nodes, relVerb);
            dmax = _stm.getMax();
        }

        // word stays empty unless the language is English and the matcher returned a word, so only
        // those cases are written.
        if(!word.equalsIgnoreCase(""))
        {
            String out = "Context=";
            out=out + rel.getInstance().getSentence();
            out=out.concat("\n");
            out=out.concat("Concept=");
            out=out.concat(rel.getConcept().trim());
            out=out.concat("\n");
            out=out.concat("Verb=");
            out=out.concat(relVerb);
            out=out.concat("\n");
            out=out.concat("High I & C=");
            for(int i=0; i<nodes.size();i++) out=out + nodes.get(i).getName() + ":";
            // Names are joined with ':' and the last character is cut off, which drops the
            // trailing ':'.
            out=out.substring(0, out.length()-1).concat("\n");
            out=out.concat("Word=").concat(word).concat("( ").concat(String.valueOf(dmax)).concat(" )");
            out=out+"\n";
            outputTargetSourceRel(out);
        }		
    }
    
    private void outputTargetSourceRel(String strOutput)
    {
        StringBuilder stringBuilder = new StringBuilder();
    	try {
            // The file is opened in append mode and closed on each call, so every match is flushed
            // as soon as it is written.
            BufferedWriter bw = new BufferedWriter(new FileWriter(new File("./SourceTargetMatch"),true));
            stringBuilder.append(strOutput+"\n");
            bw.append(stringBuilder.toString());
            bw.close();
    	} catch(IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Print out window  + filtered + high Img & Con
     * @param filterednodes
     * @param newnodes
     * @throws IOException 
     */
    private void outputLocalTopicTracking(String query, TargetInstance ti, ArrayList<Node> filterednodes, ArrayList<Node> newnodes, Double thrI, Double thrC) throws IOException
    {
        StringBuilder stringBuilder = new StringBuilder();
        String sQuery = ti.getConcept().trim();
        stringBuilder.append("-----=====-----\n");
        stringBuilder.append("Query: " + sQuery + "\n");
        
        // Before-context is printed from the highest index down, so index 0 gets the label "-1>"
        // right above "00>". With two entries the lines read "-2>", "-1>", "00>".
        for(int i = ti.getBeforeContext().size() - 1; i >=0; i--)
        {
            stringBuilder.append("-"+(i+1)+"> "+ti.getBeforeContext().get(i).toString()+"\n");
        }
        stringBuilder.append("00> "+ ti.getSentence()+"\n");
        for(int i = 0; i < ti.getAfterContext().size(); i++)
        {
            // After-context is numbered from "##1>" in list order.
            stringBuilder.append("##"+(i+1)+"> "+ti.getAfterContext().get(i).toString()+"\n");
        }
        
        // filtered 
        stringBuilder.append("+++ Filtered Words(local topics) in 00> +++\n");
        for(int i = 0; i < filterednodes.size(); ++i)
        {         
            stringBuilder.append(filterednodes.get(i).getName() + "\n");
        }
         
        // Img
        stringBuilder.append("+++High Imageability>="+thrI+"+++\n");
        Iterator it = highI.entrySet().iterator();
        while (it.hasNext()) 
        {
            Map.Entry pairs = (Map.Entry)it.next();
            stringBuilder.append(((Node)pairs.getKey()).getName()+" : "+pairs.getValue()+"\n");
        }
        
        // C
        stringBuilder.append("+++High Concreteness>="+thrC+"+++\n");
        it = highC.entrySet().iterator();
        while (it.hasNext()) 
        {
            Map.Entry pairs = (Map.Entry)it.next();
            stringBuilder.append(((Node)pairs.getKey()).getName()+" : "+pairs.getValue()+"\n");
        }
        
	try {
            String lttName = "";
            if(Settings.getValue("language").equals("english"))
            {     
                // Only English, Spanish and Russian get a file name.
                lttName = "./EnLocalTopicTracking_"+query;
            }
            if(Settings.getValue("language").equals("spanish"))
            {
                lttName = "./SpLocalTopicTracking_"+query;
            }
            if(Settings.getValue("language").equals("russian"))
            {
                lttName = "./RuLocalTopicTracking_"+query;
            }
            // Opening with append set to true makes each call add to the per-query file. Earlier
            // runs' output is kept.
            BufferedWriter bw = new BufferedWriter(new FileWriter(new File(lttName),true));
            bw.append(stringBuilder.toString());
            bw.close();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Scores are matched to nodes by position, so valImageability and valConcreteness must have
     * been computed from this same node list, in the same order, just before the call. The bounds
     * are inclusive: with a threshold of 0.7, a score of exactly 0.7 qualifies.
     */
    public ArrayList<Node> getHighIandC(ArrayList<Node> nodes, Double thrI, Double thrC)
    {
        ArrayList<Node> newnodes = new ArrayList<Node>();
        // highI and highC are rebuilt on every call, so getHighImg and getHighCon only reflect the
        // most recent call.
        highI = new HashMap<Node, Double>();
        highC = new HashMap<Node, Double>();
        for(int i = 0; i < nodes.size(); i++)
        {
            if(valImageability.get(i) >= thrI) 
            {
                highI.put(nodes.get(i), valImageability.get(i));
                // A node that is high on both scores is added once. For example, with I=0.8 and
                // C=0.9 it appears in both maps but only once in newnodes.
                if(!newnodes.contains(nodes.get(i))) newnodes.add(nodes.get(i));
            }
            if (valConcreteness.get(i) >= thrC)
            {
                highC.put(nodes.get(i), valConcreteness.get(i));        
                if(!newnodes.contains(nodes.get(i))) newnodes.add(nodes.get(i));
            }
        }
        
        return newnodes;
    }
    
    public void calImageability(ArrayList<Node> nodes)
    {
        valImageability = imageability_.calImageability(nodes);		
    }
	
    public void calConcreteness(ArrayList<Node> nodes)
    {
        valConcreteness = concreteness_.calConcreteness(nodes);
    }
    
    protected void calRuImagebility(ArrayList<Node> nodes)
    {
        // A new scorer is built on every call, using the current ruwn_ and ru_eic_.
        RuImageability ruImagebility = new RuImageability(ruwn_, ru_eic_);
        valImageability = ruImagebility.calImageability(nodes);
    }
	
    protected void calRuConcreteness(ArrayList<Node> nodes)
    {
        RuConcreteness ruConcreteness = new RuConcreteness(ruwn_, ru_eic_);
        valConcreteness = ruConcreteness.calConcreteness(nodes);
    }

    public void collectFPatterns()
    {
	BufferedReader br = null;
	try {
            br = new BufferedReader(new FileReader(new File("/Users/user/Documents/metaphor/evaluation/English/FGS_bureaucracy_M4_output_with_everything_v2_1.txt")));
		
            String aLine = null;
            //2 States: start, collect            
            while((aLine = br.readLine()) != null)
            {
                // Everything up to the "Marked as FALSE" line is skipped. If that line never
                // appears, the first loop consumes the file and no pattern is collected from it.
                if(aLine.startsWith("==================================Marked as FALSE======================"))
                {
                    System.out.println("start collecting-----");
                    break;
                }else{
                    continue;
                }
            }
				
            while((aLine = br.readLine()) != null)
            {

                if(aLine.trim().equals("--------------"))
                {
                    // The line after each "--------------" separator must contain four spaces in a
                    // row. The text before them is taken as a pattern name; without them substring
                    // throws, and that is not caught here.
                    aLine = br.readLine().trim();
                    bad_pts_.add(aLine.substring(0, aLine.indexOf("    ")));
                }
            }
				
            // after setting up bad_pts_, select patterns
            HashMap<String, ArrayList> c_rels = metaphors_.selectPatterns(pattern_logs_, all_q_rels, tre_.getQueryTerm(), tre_.getQueryFeatures());
            // check false positive patterns
            Object[] keys = c_rels.keySet().toArray();
            for(Object key : keys)
            { 
                ArrayList<Relation> rels = c_rels.get(key);
                // A pattern is marked as non-metaphor at its first relation for which probeMore
                // returns false. Patterns whose relations all pass are not added.
                for(Relation rel : rels)
                {
                    rel.setCommonVerbs(tre_.getCommonVerbs());
                    if(rel.probeMore(wn_)) continue;
                    bad_pts_.add((String)key);
                    break;
                }
            }				
            System.out.println("non metaphor patterns: " + bad_pts_);

	} catch (IOException ex) {		
            Logger.getLogger(REMND.class.getName()).log(Level.SEVERE, null, ex);
	}finally{
            try {
                if(br != null) br.close();
            } catch (IOException ex) {
                Logger.getLogger(REMND.class.getName()).log(Level.SEVERE, null, ex);
            }
	}
    }

    private void searchCorpus() throws Exception
    {
        // all_rels_ must already be set, normally by extractTargetRelation. When it is null or
        // empty, or holds only empty lists, no corpus is searched.
        HashMap<String, ArrayList<Relation>> relationsMap = all_rels_;
	ArrayList<Relation> relationsList = new ArrayList<Relation>();
	ArrayList<Relation> temp = new ArrayList<Relation>();
	if(relationsMap == null || relationsMap.isEmpty())
	{
            // do nothing
	}else
	{
            // get all values(Relations) and append on one list
            Iterator<String> it = relationsMap.keySet().iterator();
            while (it.hasNext())
            {
		String key = it.next();		
		temp = relationsMap.get(key);
                    Iterator<Relation> listItr = temp.iterator();
                    while(listItr.hasNext())
                    {
			// Relations from all keys are flattened into one list, in key iteration order.
			relationsList.add(listItr.next());
                    }
            }
	}
        System.out.println("relationList: " + relationsList);
			
	if(relationsList == null || relationsList.isEmpty())
	{
            //do nothing;
	}
	else 
	{			
            if (Settings.getValue("language").equals("english"))
            {
                GramSearchClient.searchNGrams(relationsList);
            }
                // russian
            else if (Settings.getValue("language").equals("russian"))
            {
                RussianCorpus.searchCorpus(relationsList);
            }
                // farsi
            else if (Settings.getValue("language").equals("farsi"))
            {						
                FarsiCorpus fr = new FarsiCorpus(); 
			
                try {
                    // IOExceptions from the Farsi corpus are printed and swallowed. Exceptions
                    // from the other corpus searches propagate to the caller.
                    fr.searchRelations(relationsList);
                } catch (IOException ex) {				
                    ex.printStackTrace();
                }
             
            }
            else if(Settings.getValue("language").equals("spanish"))
            {		
                // Spanish takes the keyed map rather than the flattened list. It still runs only
                // when the list is non-empty.
                GramSearchSpanish.searchNGramsFromHashMap(relationsMap);
            }
        }
    }

    private SourceClusterGeneric src_cl_ = null;
    private TargetRelationExtractor tre_ = null;
    private static String eng_source_path_ =  "./data/english";
    private static String source_path_ = "./data/english/democracy/from_ei_repository/";
    private static String targets_path_ = "./output/parsed_structure";
    private static String ru_source_path_ =  "./data/russian/democracy/from_ei_repository/";
    private static String ru_targets_path_ = "./output/parsed_structure/democracy";

    private static String out_path1_ = "./output/test_sort_relation_name.txt";
    private static String out_path2_ = "./output/test_query_name.txt";
    private static String out_path3_ = "./output/test_on_relation_concept_pattern.txt";

    public static MRC mrc_ = null;
    private HashMap<String, ArrayList<Relation>> all_rels_ = null;
    
    private Concreteness concreteness_;
    private Imageability imageability_;
    private SpConcreteness spconcreteness_;
    private SpImageability spimageability_;
    private HashMap<String, ArrayList> imageabilities_ = new HashMap<String, ArrayList>();
    private HashMap<String, ArrayList> concretenesses_ = new HashMap<String, ArrayList>();
    // WordNet
    private Wordnet wn_ = null;
    private SpanishWordnet swn_= null;
    private SpanishEuroWordnet sewn_= Util.spwn_;
    private RussianWordnet ruwn_ = Util.ruwn_;
    private FarsiWordnet fawn_ = Util.fawn_;
	
    /**
     * English and Russian use 0.7, Spanish 5.2. Every comparison in getHighIandC is inclusive.
     */
    private static Double thrImageability = 0.7;
    private static Double thrConcreteness = 0.7;
    private static Double spthrImageability = 5.2;
    private static Double spthrConcreteness = 5.2;
    private ArrayList<Double> valImageability = new ArrayList<Double>();
    private ArrayList<Double> valConcreteness = new ArrayList<Double>();
    // i & c
    HashMap<Node, Double> highI = null;
    HashMap<Node, Double> highC = null;
	
    private HashSet<String> bad_pts_ = new HashSet<String>();
    private Metaphors metaphors_ = new Metaphors(); 
    private SPMetaphors sp_metaphors_= null;
    private RUMetaphors ru_metaphors_= null;
    private FAMetaphors fa_metaphors_= null;
    /**
     * Replaced by Util.readPatternLogs in each constructor branch that reads the logs. Otherwise
     * it stays an empty map.
     */
    private HashMap<String, String> pattern_logs_ = new HashMap<String, String>(); // read from file
    private HashMap<String, ArrayList<Relation>> all_q_rels;
    private Force force_;
	
    //russian parser
    private RussianParser _rp = null;
    private FarsiParser _fp = null;

    private ExtImgbilityAndCcrness eic_;
    private RUExtImgbilityAndCcrness ru_eic_ = null;
    private FAExtImgbilityAndCcrness fa_eic_ = null;
    private ConceptualMetaphor cm_ = new ConceptualMetaphor();
    private SPConceptualMetaphor sp_cm_ = new SPConceptualMetaphor();
    private RUConceptualMetaphor ru_cm_ = new RUConceptualMetaphor();
    private FAConceptualMetaphor fa_cm_ = new FAConceptualMetaphor();
    private  boolean use_PID = true; // use pid 

    public static void main(String args[]) throws IOException, JWNLException, ClassNotFoundException, Exception
    {		
        boolean usePid = true;   
        REMND remnd_;       
                
        // usePid is fixed to true, so the passage-id file is always used and the DBQuery branch is
        // not reached.
        if(usePid)
        {
            ArrayList<Integer> passage_ids = new ArrayList<Integer>();
            CustomFileReader read = new CustomFileReader("./data/english/passages_ids/reprocess_passages_id_list_modified.txt");            
            while(read.hasNextLine())
            {
                    String a_line = read.getNextLine().trim();
                    // Blank lines are skipped. Any other line must be an integer, or
                    // Integer.valueOf throws NumberFormatException.
                    if(a_line.length() == 0) continue;
                    passage_ids.add(Integer.valueOf(a_line));
            }                      
            remnd_ = new REMND(passage_ids);
        }
        else
        {
            DBQuery dbq = new DBQuery();
            dbq.setQueryString("firearms");
            dbq.setLimitStart(0);
            // The query is limited to rows 0 through 500.
            dbq.setLimitEnd(500);
            remnd_ = new REMND(dbq);
        }
        
        // Clustering must run before calculateMetaphors, because it installs the clusters on the
        // language's metaphor object.
        remnd_.clusterSrcResults();
        remnd_.calculateMetaphors(remnd_.getTRE().getQueryTerm(), remnd_.getTRE().getQueryFeatures(), remnd_.getTRE().getCommonVerbs(), remnd_.getConceptualMetaphor());
    }
	
    /**
     * Unlike extractTargetRelation, this neither stores relations in the repository nor sorts
     * them. It only writes them to out_path1_.
     */
    public void extract() throws IOException, Exception
    {
        all_rels_ = tre_.relations_;
    	tre_.writeToFile(all_rels_, out_path1_, "relation");
    }
}
