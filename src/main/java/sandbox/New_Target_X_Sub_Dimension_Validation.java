package sandbox;

import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;
import edu.evrenia.ils.remnd.util.Query;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Doubles as a seconds counter. run() adds one per sleep of roughly a second until
 * program_finished is set, and main_ reads timer to decide when to back up the output file.
 */
public class New_Target_X_Sub_Dimension_Validation extends Thread{
    
    boolean timer_finished = false;
    boolean program_finished = false;
    int timer = 0;
    int count = 0;
    
    @Override
    public void run(){
        while(!program_finished){
            try{
                // The count goes up before sleeping, so timer is about the number of seconds
                // elapsed, never less.
                timer++;
                Thread.sleep(1000);
            }catch(InterruptedException e){}
        }
        
        timer_finished = true;
    }
       
    private static class Data_Node{
        
        int passage_id;
        int relation_id;
        int match1, match2, match3, match4;
        
        String context, db_relation, relation,
               concept, db_path, path,
               type, db_subdim, subdim,
               db_targetx, targetx, domain, transitive;
        
        ArrayList<SubDimensionNode> nodes;
        SubDimensionNode chosen_node;
        
        boolean relation_extracted;
        
        
        
        /**
         * tab separated representation of the node's fields
         */
        public String print(){
            StringBuilder sb = new StringBuilder();
            sb.append(transitive);
            sb.append("\t");
            sb.append(relation_id);
            sb.append("\t");
            sb.append(passage_id);
            sb.append("\t");
            sb.append(db_relation);
            sb.append("\t");
            sb.append(relation);
            sb.append("\t");
            sb.append(db_path);
            sb.append("\t");
            sb.append(path);
            sb.append("\t");
            sb.append(db_subdim);
            sb.append("\t");
            sb.append(subdim);
            sb.append("\t");
            sb.append(db_targetx);
            sb.append("\t");
            sb.append(targetx);
            sb.append("\t");
            sb.append(context);
            
            return sb.toString();
        }
        
        private Data_Node(int relation_id, int passage_id, String relation, String type, String context, String path, String concept, String subdim, String targetx, String domain){
            this.passage_id = passage_id;
            this.relation_id = relation_id;
            this.relation = relation;
            this.type = type;
            this.context = context;
            this.path = path;
            this.concept = concept;
            this.subdim = subdim;
            this.targetx = targetx;
        }
        
        /**
         * Rebuilds a node from one tab-separated row of the file main_ writes. Columns 0 to 3 hold
         * the match flags and are skipped here, so column 4 is the
         * TRANSITIVE/INTRANSITIVE/UNDEFINED label and column 15 the context. A row with fewer than
         * 16 columns throws ArrayIndexOutOfBoundsException, and non-numeric ids throw
         * NumberFormatException.
         */
        private Data_Node(String[] data){
            this.transitive = data[4];
            this.relation_id = Integer.valueOf(data[5]);
            this.passage_id = Integer.valueOf(data[6]);
            // In a file row the database relation comes before the extracted one, and the same
            // holds for path, sub-dimension and target X (columns 7 through 14).
            this.db_relation = data[7];
            this.relation = data[8];
            this.db_path = data[9];
            this.path = data[10];
            this.db_subdim = data[11];
            this.subdim = data[12];
            this.db_targetx = data[13];
            this.targetx = data[14];
            this.context = data[15];
            
        }
    }
    
    private static Data_Node add_node(Query query){
        return new Data_Node(query.getInteger("relation_id"),
                             query.getInteger("passage_id"),
                             query.getString("relation_name"),
                             query.getString("relation_type"),
                             query.getString("context"),
                             query.getString("path"),
                             query.getString("concept"),
                             query.getString("relation_type_remnd"),
                             query.getString("XFinder"),
                             query.getString("domain"));
    }
    
    private static boolean relationsMatch(String db_relation, String relation, SubDimensionClassification subdim){
        ArrayList<String> db_rels = new ArrayList<>();
        ArrayList<String> rels = new ArrayList<>();
        
        // Tokens are expected as word/TAG, for example "rising/VBG gap/NN". A token without '/'
        // throws inside the try and is skipped entirely, so an empty or tag-free phrase yields no
        // words. A null phrase throws here, outside the try.
        String[] data = db_relation.split(" ");
        String base, pos;
        for(String tok : data){
            
            try{
                base = null;
                pos = tok.substring(tok.indexOf("/")+1, tok.length());
                String word = tok.substring(0, tok.indexOf("/")).toLowerCase();

                db_rels.add(word);

                // Only verb, noun and adjective tags (tag prefix V, N, J) get a base-form lookup.
                // Other tokens contribute just their lowercase surface word.
                if(pos.startsWith("V")){
                    base = subdim.getBaseForm(word, "verb");
                }else if(pos.startsWith("N")){
                    base = subdim.getBaseForm(word, "noun");
                }else if(pos.startsWith("J")){
                    base = subdim.getBaseForm(word, "adjective");
                }
                
                if(base != null) db_rels.add(base);
            }catch(Exception e){}
        }
        
        data = relation.split(" ");
        for(String tok : data){
            
            try{
                base = null;
                pos = tok.substring(tok.indexOf("/")+1, tok.length());
                relation = tok.substring(0, tok.indexOf("/")).toLowerCase();

                rels.add(relation);

                if(pos.startsWith("V")){
                    base = subdim.getBaseForm(relation, "verb");
                }else if(pos.startsWith("N")){
                    base = subdim.getBaseForm(relation, "noun");
                }else if(pos.startsWith("J")){
                    base = subdim.getBaseForm(relation, "adjective");
                }
                
                if(base != null) rels.add(base);
            }catch(Exception e){}
        }
        
        // True when any surface word or base form appears on both sides. For example "rising/VBG"
        // and "rises/VBZ" match if both reduce to "rise".
        for(String rel : db_rels) if(rels.contains(rel)) return true;
        for(String rel : rels) if(db_rels.contains(rel)) return true;
        
        
        return false;
    }
    
    private static int targetsMatch(String db_targetx, ArrayList<String> targetx, SubDimensionClassification subdim){
        
        ArrayList<String> candidates = new ArrayList<>();
        String base;
        
        // Both sides empty counts as a match. An empty extracted list against a non-empty database
        // value falls through and returns 0.
        if(db_targetx.equals("[]") && targetx.isEmpty()) return 1;
        
        db_targetx = db_targetx.toLowerCase();
        
        // Extracted targets carry no tag, so the base form is tried as verb, noun and adjective,
        // and every form found becomes a candidate.
        for(String target : targetx){
            candidates.add(target.toLowerCase());
            base = subdim.getBaseForm(target, "verb");
            if(base != null) candidates.add(base.toLowerCase());
            base = subdim.getBaseForm(target, "noun");
            if(base != null) candidates.add(base.toLowerCase());
            base = subdim.getBaseForm(target, "adjective");
            if(base != null) candidates.add(base.toLowerCase());
        }
        
        // This is a substring test against the whole database string. With db "[wealth, income]"
        // and target "Incomes", the base form "income" is contained, so the result is 1.
        for(String tok : candidates) if (db_targetx.contains(tok)) return 1;
        
        return 0;
    }
    
    private static void printNodeToFile(Data_Node node, CustomFileWriter write, SubDimensionClassification subdim){
        // Requires chosen_node and its relation extraction data to be set. Column 1 is written as
        // a constant 1 because this is only called after a relation match was found.
        write.println(node.chosen_node.getTransitivity() +
                                "\t" +
                                1 +
                                "\t" +
                                (node.subdim.equalsIgnoreCase(node.chosen_node.getClassiferStringForm()) ? 1 : 0) +
                                "\t" +
                                targetsMatch(node.targetx, node.chosen_node.getTargetX(), subdim) +
                                "\t" +
                                ((node.chosen_node.getTransitivity() == 1) ? "TRANSITIVE" : ((node.chosen_node.getTransitivity() == 0) ? "INTRANSITIVE" : "UNDEFINED")) +
                                "\t" +
                                node.relation_id +
                                "\t" +
                                node.passage_id +
                                "\t" +
                                node.relation +
                                "\t" +
                                node.chosen_node.getRelationExtractionData().getRelPhraseWO() +
                                "\t" +
                                node.path +
                                "\t" +
                                node.chosen_node.getRelationExtractionData().pathAndRels() +
                                "\t" +
                                node.subdim +
                                "\t" +
                                node.chosen_node.getClassiferStringForm() +
                                "\t" +
                                node.targetx +
                                "\t" +
                                node.chosen_node.getTargetX() +
                                "\t" +
                                node.chosen_node.getContext());

        // Flushing after every row keeps the file complete up to the last row when the hourly
        // backup copies it or the run stops early.
        write.flush();
    }
        
    public static void main_(String... args){
    
        New_Target_X_Sub_Dimension_Validation timer = new New_Target_X_Sub_Dimension_Validation();
        
        SubDimensionClassification subdim = new SubDimensionClassification("English", true);
        CustomFileWriter write = new CustomFileWriter();
        
        HashMap<String, ArrayList<Data_Node>> map = new HashMap<>();
        
        ArrayList<String> random_keys = new ArrayList<>();
        ArrayList<String> passages_processed = new ArrayList<>();
        Query query = new Query("SELECT distinct relation_id, passage_id, relation_name, \n"
                + "relation_type, context, path, concept, relation_type_remnd, XFinder, domain\n" +
                                "FROM metaphor_repository.relation_english natural join metaphor_repository.linguistic_metaphor\n" +
                                "where linguistic_metaphor = \"true\" and XFinder is not null and domain = \"economic inequality\" order by length(context) asc;");
        
        // Rows are grouped by relation name, with at most 5000 nodes per relation. The query
        // orders by context length, so the cap keeps the shortest passages.
        while(query.next()){
            String relation = query.getString("relation_name");
            if(!map.containsKey(relation)){
                map.put(relation, new ArrayList<>());
                map.get(relation).add(add_node(query));
            }else if(map.get(relation).size() < 5000){
                map.get(relation).add(add_node(query));
            }
        }
        
        for(String key : map.keySet()){
            random_keys.add(key);
        }
        
        timer.start();
        
        System.out.println("**********************************");
        System.out.println("**********************************");
        System.out.println("**********************************");
        System.out.println("**********************************");
        System.out.println("**********************************");
        System.out.println("**********************************");
        System.out.println("**********************************");
        System.out.println("**********************************");
        
        
        write.createFile("/home/administrator/Desktop/Research_ILS/new_sub_dimension_analysis.csv");
        
        write.println("transitive\trelation_match\tsub_dimension_match\ttargetx_match\ttransitivity\trelation_id\tpassage_id\tdb_relation\trelation\tdb_path\tpath\tdb_subdim\tsubdim\tdb_targetx\ttargetx\tcontext");
        
        
        for(String key : random_keys){
        
            for(Data_Node node : map.get(key)){
            
                // each passage is processed only once
                if(passages_processed.contains(node.context)) continue;
                passages_processed.add(node.context);
                
                // ArrayList.clone is a shallow copy: the list is new but its SubDimensionNode
                // elements are shared.
                node.nodes = (ArrayList<SubDimensionNode>) subdim.classifySpecificSentence(node.context).clone();

                for(SubDimensionNode sub_node : node.nodes){

                    // Sub-nodes flagged as bad relations are skipped. Unmatched sub-nodes whose
                    // main relation term is null write nothing.
                    if(!sub_node.getIsBadRelation()){
                        if(sub_node.getRelationExtractionData().getRelPhrase().equalsIgnoreCase(node.relation)
                                || sub_node.getRelationExtractionData().getRelPhrase().equalsIgnoreCase(node.relation)
                                || sub_node.getRelationExtractionData().pathAndRels().equalsIgnoreCase(node.path)){
                            node.chosen_node = sub_node.clone();
                            printNodeToFile(node, write, subdim);
                        }else if(sub_node.getMainRelationTerm() != null){
                            if(node.relation.contains(sub_node.getMainRelationTerm().toLowerCase())){
                                node.chosen_node = sub_node.clone();
                                printNodeToFile(node, write, subdim);
                            }else if(sub_node.getMainRelationTerm().toLowerCase().contains(node.relation.substring(0, node.relation.indexOf("/")))){
                                node.chosen_node = sub_node.clone();
                                printNodeToFile(node, write, subdim);
                            }else if(relationsMatch(node.relation, sub_node.getRelationExtractionData().getExactRelPhrase(), subdim)){
                                node.chosen_node = sub_node.clone();
                                printNodeToFile(node, write, subdim);
                            }else{
                            
                                // we did not find the relation that is currently at hand from our initial data base, so print all possibilities
                                for(SubDimensionNode sub_sub_node : node.nodes){

                                    // Sub-nodes without relation extraction data have no phrase or
                                    // path to print, so they are left out.
                                    if(sub_sub_node.getRelationExtractionData() != null){
                                        write.println(sub_sub_node.getTransitivity() +
                                                            "\t" +
                                                            1 +
                                                            "\t" +
                                                            (node.subdim.equalsIgnoreCase(sub_sub_node.getClassiferStringForm()) ? 1 : 0) +
                                                            "\t" +
                                                            targetsMatch(node.targetx, sub_sub_node.getTargetX(), subdim) +
                                                            "\t" +
                                                            ((sub_sub_node.getTransitivity() == 1) ? "TRANSITIVE" : ((sub_sub_node.getTransitivity() == 0) ? "INTRANSITIVE" : "UNDEFINED")) +
                                                            "\t" +
                                                            node.relation_id +
                                                            "\t" +
                                                            node.passage_id +
                                                            "\t" +
                                                            node.relation +
                                                            "\t" +
                                                            sub_sub_node.getRelationExtractionData().getRelPhraseWO() +
                                                            "\t" +
                                                            node.path +
                                                            "\t" +
                                                            sub_sub_node.getRelationExtractionData().pathAndRels() +
                                                            "\t" +
                                                            node.subdim +
                                                            "\t" +
                                                            sub_sub_node.getClassiferStringForm() +
                                                            "\t" +
                                                            node.targetx +
                                                            "\t" +
                                                            sub_sub_node.getTargetX() +
                                                            "\t" +
                                                            sub_sub_node.getContext());

                                        write.flush();
                                    }

                                }
                            }
                        }
                    }
                    
                    // back up the output file roughly every hour
                    if(timer.timer > 3600){
                        timer.count++;
                        write.flush();
                        // The file is closed before copying so the backup holds everything written
                        // so far. It is then reopened for appending so later rows follow the
                        // existing ones.
                        write.closeFile();
                    
                        // count numbers the backups 1, 2, 3 and so on, so earlier backups are not
                        // overwritten.
                        write.copy_file("/home/administrator/Desktop/Research_ILS/new_sub_dimension_analysis.csv", "/home/administrator/Desktop/Research_ILS/new_sub_dimension_analysis_BACKUP_"+timer.count+".csv");

                        write.appendFile("/home/administrator/Desktop/Research_ILS/new_sub_dimension_analysis.csv");
                        timer.timer = 0;

                    }

                }
            }
        }
        
        write.flush();
        write.closeFile();
        
        // Ends the loop in run(). join then waits at most about one sleep for the thread to
        // finish.
        timer.program_finished = true;
        try{timer.join();}catch(Exception e){}
    }
    
    
    public static void main__(String... args) throws Exception{
        New_Target_X_Sub_Dimension_Validation timer = new New_Target_X_Sub_Dimension_Validation();
        SubDimensionClassification subdim = new SubDimensionClassification("English");
        ArrayList<Data_Node> data_node = new ArrayList<>();
        ArrayList<String> db_rels = new ArrayList<>();
        ArrayList<String> rels = new ArrayList<>();
        Query query = new Query();
        CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/Research_ILS/Sub_Dimension_Update/Draft_3/new_sub_dimension_analysis.csv");
        // Skips the header line written by main_.
        read.getNextLine();
        while(read.hasNextLine()){
            String[] data = read.getNextLine().split("\t");
            data_node.add(new Data_Node(data));
        }
        
        int i = 0;
        for(Data_Node node : data_node){
            // Every relation id in the file must still exist in relation_english. Otherwise the
            // process exits with status 1 and prints nothing.
            query.executeQuery("select concept from metaphor_repository.relation_english where relation_id = ?", node.relation_id);
            
            if(query.next()){
                node.concept = query.getString("concept");
            }else{
                System.out.flush();
                System.err.println("INVALID RELATOIN ID");
                System.exit(1);
            }
            
            query.closeQueryStream();
            
            db_rels.clear();
            rels.clear();
            
            // flag1 stays -1 for UNDEFINED rows, so match1 takes the values 1, 0 or -1 rather than
            // a boolean.
            int flag1 = -1;
            boolean flag2 = false, flag3 = false, flag4 = false;
            
            String pos = null, trimmed_target = null;
            
            if(node.transitive.equals("TRANSITIVE")){
                flag1 = 1;
            }else if(node.transitive.equals("INTRANSITIVE")){
                flag1 = 0;
            }
            
            String[] data = node.db_relation.split(" ");
            String base;
            // Unlike relationsMatch, there is no try here. A token without '/' throws and ends the
            // run.
            for(String tok : data){
                base = null;
                pos = tok.substring(tok.indexOf("/")+1, tok.length());
                String relation = tok.substring(0, tok.indexOf("/")).toLowerCase();
                
                db_rels.add(relation);
                
                if(pos.startsWith("V")){
                    base = subdim.getBaseForm(relation, "verb");
                }else if(pos.startsWith("N")){
                    base = subdim.getBaseForm(relation, "noun");
                }else if(pos.startsWith("J")){
                    base = subdim.getBaseForm(relation, "adjective");
                }
                
                if(base != null) db_rels.add(base);
            }
            
            data = node.relation.split(" ");
            for(String tok : data){
                base = null;
                pos = tok.substring(tok.indexOf("/")+1, tok.length());
                String relation = tok.substring(0, tok.indexOf("/")).toLowerCase();
                
                rels.add(relation);
                
                if(pos.startsWith("V")){
                    base = subdim.getBaseForm(relation, "verb");
                }else if(pos.startsWith("N")){
                    base = subdim.getBaseForm(relation, "noun");
                }else if(pos.startsWith("J")){
                    base = subdim.getBaseForm(relation, "adjective");
                }
                
                if(base != null) rels.add(base);
            }
            
            for(String rel : db_rels) if(rels.contains(rel)) flag2 = true;
            if(!flag2){
                for(String rel : rels) if(db_rels.contains(rel)) flag2 = true;
            }
            
            if(node.subdim.equalsIgnoreCase(node.db_subdim)) flag3 = true;
            
            
            
            // The extracted target is expected in list form "[a, b]". The brackets are stripped
            // and the text is split on commas, so "[income, wealth]" gives "income" and "wealth"
            // after trimming. Each one is tested as a substring of the database value.
            if(!node.targetx.contains("[]")){
                trimmed_target = node.targetx.substring(1, node.targetx.length()-1);
                data = trimmed_target.split(",");
                for(String tok : data){
                    if(node.db_targetx.contains(tok.trim())) flag4 = true;
                }
            }else{
                // An empty list matches only when the database value is also exactly "[]" after
                // trimming.
                if(node.db_targetx.trim().equalsIgnoreCase(node.targetx.trim())) flag4 = true;
            }
            
            
            node.match1 = flag1;
            node.match2 = (flag2) ? 1 : 0;
            node.match3 = (flag3) ? 1 : 0;
            node.match4 = (flag4) ? 1 : 0;
        }
        
        System.out.println("transitive\trelation_found\tsub_dimension_match\ttargetx_match\tconcept\ttransitivity\trelation_id\tpassage_id\tdb_relation\trelation\t\tdb_path\tpath\tdb_subdim\tsubdim\tdb_targetx\ttargetx\tcontext");
        for(Data_Node node : data_node){
            StringBuilder sb = new StringBuilder();
            
            // Output rows are the four recomputed flags and the concept, followed by the original
            // file columns 4 to 15 in their original order.
            sb.append(node.match1);
            sb.append("\t");
            sb.append(node.match2);
            sb.append("\t");
            sb.append(node.match3);
            sb.append("\t");
            sb.append(node.match4);
            sb.append("\t");
            sb.append(node.concept);
            sb.append("\t");
            sb.append(node.print());
            
            
            System.out.println(sb.toString());
        }
    }
    
}
