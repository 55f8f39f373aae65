package edu.evrenia.ils.remnd.findx;

import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.spanish.SpanishStopWords;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;
import edu.upc.freeling.TreeNode;
import edu.upc.freeling.Word;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds the target X words for a relation in a passage by shallow parsing it and collecting chunks
 * labelled "sn", or whose label contains "sp", beside the leaf that holds the relation. All search
 * state lives in instance fields that parse resets, so one instance handles one passage at a time
 * and findTargetX must follow parse.
 */
public class SpFindX extends HeaderFileX implements FindX{

    private SpanishParser sp;
    private ArrayList<ArrayList<TreeNode>> trees;
    private HashMap<String,String> relations;
    private HashMap<String,String> concepts;
    private HashMap<String,String> spanishStopWords;
    private ArrayList<ArrayList<String>> targetXTrees;
    private ArrayList<DataNode> nodes;
    private ArrayList<String> sentence;
    private String direction;
    private String orig_sentence;
    private boolean reverseSearchDirection;
    private int current_target_index;
    private int current_sentence_index;
    private String concept;
    private ArrayList<Integer> loadedNodes;
    
    
    /**
     * One input row; -1 and null mark values that were not given. objectSubject is filled in after
     * the search.
     */
    private class DataNode
    {
        String relations=null;
        ArrayList<String> objectSubject = null;
        String passage= null;
        String concept=null;
        String path = null;
        boolean metaphor=false;
        int relationID = -1;
        int force = -1;
        
        void setRelation(String relations)
        {
            this.relations=relations;
        }
        void setConcept(String concept)
        {
            this.concept=concept;
        }
        void setMetaphor(boolean metaphor)
        {
            this.metaphor=metaphor;
        }
        void setRelationID(int relationID)
        {
            this.relationID=relationID;
        }
        void setPassage(String passage)
        {
            this.passage=passage;
        }
        void setObjectSubject(ArrayList<String> objectSubject)
        {
            this.objectSubject = objectSubject;
        }
        void setPath(String path)
        {
            this.path = path;
        }
        void setForce(int force)
        {
            this.force = force;
        }
        String fetchPath()
        {
            return this.path;
        }
        String fetchRelation()
        {
            return this.relations;
        }
        String fetchConcept()
        {
            return this.concept;
        }
        boolean fetchMetaphor()
        {
            return this.metaphor;
        }
        int fetchRelationID()
        {
            return this.relationID;
        }
        String fetchPassage()
        {
            return this.passage;
        }
        ArrayList<String> fetchObjectSubject()
        {
            return this.objectSubject;
        }
        int fetchForce()
        {
            return this.force;
        }
        DataNode(String relations,String concept, boolean metaphor, int relationID, String passage)
        {
            this.relations=relations;
            this.concept=concept;
            this.metaphor=metaphor;
            this.relationID=relationID;
            this.passage=passage;
        }
        DataNode(String relations,String concept,String path, boolean metaphor, int relationID, String passage)
        {
            this.relations=relations;
            this.concept=concept;
            this.metaphor=metaphor;
            this.relationID=relationID;
            this.passage=passage;
            this.path=path;
        }
    }
    public void readInputFile(String fileName) 
    {
        FileInputStream fstream = null;
            String strLine="";
            int count=0;
            try {
                fstream = new FileInputStream(fileName);
            } 
            catch (FileNotFoundException ex) 
            {
                Logger.getLogger(SpFindX.class.getName()).log(Level.SEVERE, null, ex);
            }
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            
            //Local Variables 
            String relations=null;
            String concept=null;
            boolean metaphor=false;
            int relationID=-1;
            String passage=null;
            String path = null;
            
            try
            {
                while((strLine = br.readLine())!=null)
                {
                    count++;
                    // Field order is relationID, relation, concept, path, metaphor, passage;
                    // concept and passage are lowercased. StringTokenizer skips empty fields, so
                    // an empty field shifts later values into earlier slots. A non-numeric first
                    // field throws NumberFormatException out of this method.
                    StringTokenizer tokenizer = new StringTokenizer(strLine,"@");
                    relations=null;
                    concept=null;
                    metaphor=false;
                    relationID=-1;
                    passage=null;
                    path=null;
                    
                    //Extract data from row
                    int i=0;
                    while(tokenizer.hasMoreTokens())
                    {
                        switch(i)
                        {
                            case 0 : relationID=Integer.valueOf(tokenizer.nextToken());
                                break;
                            case 1 : relations=tokenizer.nextToken();
                                break;
                            case 2 : concept=tokenizer.nextToken().toLowerCase();
                                break;
                            case 3 : path=tokenizer.nextToken();
                                break;
                            case 4 : metaphor=Boolean.valueOf(tokenizer.nextToken());
                                break;
                            case 5 : passage=tokenizer.nextToken().toLowerCase();
                                break;
                        }
                        i++;
                    }
                    // Missing trailing fields keep their defaults (null, false, -1). A null path
                    // later selects the two-argument parse.
                    nodes.add(new DataNode(relations,concept,path,metaphor,relationID,passage));
                }
                in.close();
            } 
        catch (IOException ex) 
        {
            Logger.getLogger(SpFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
        fetchListOfTargetXs();
    }
    private void loadCurrentData(String filename)
    {
        FileInputStream fstream = null;
            String strLine="";
            try {
                fstream = new FileInputStream(filename);
            } 
            catch (FileNotFoundException ex) 
            {
                Logger.getLogger(SpFindX.class.getName()).log(Level.SEVERE, null, ex);
            }
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            
            try
            {
                while((strLine = br.readLine())!=null)
                {
                    if(!strLine.isEmpty())
                    {
                        // Every non-empty line must contain "@", otherwise substring(0, -1)
                        // throws.
                        loadedNodes.add(Integer.valueOf(strLine.substring(0, strLine.indexOf("@"))));
                    }
                }
                in.close();
            } 
        catch (IOException ex) 
        {
            Logger.getLogger(SpFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private void fetchListOfTargetXs()
    {
        try
        {
            int count =0;
            // The writer is opened in append mode before the same file is read, so the file exists
            // on a first run when loadCurrentData opens it. IDs already present are skipped, which
            // lets an interrupted run resume.
            PrintWriter out = new PrintWriter(new FileWriter("/home/administrator/Desktop/Spanish_TargetX_Output.csv",true));
            loadCurrentData("/home/administrator/Desktop/Spanish_TargetX_Output.csv");
            for(int i=0;i<nodes.size();i++)
            {
                // Requests a collection every ten nodes; parse also requests one per passage.
                if(i%10 == 0)
                {
                    System.gc();
                }
                if(!loadedNodes.contains(nodes.get(i).fetchRelationID()))
                {
                    if(nodes.get(i).fetchPath()!=null)
                    {
                        parse(nodes.get(i).fetchPassage(),nodes.get(i).fetchConcept(),nodes.get(i).fetchPath());
                    }
                    else
                    {
                        parse(nodes.get(i).fetchPassage(),nodes.get(i).fetchConcept());
                    }
                    nodes.get(i).setObjectSubject(findTargetX(nodes.get(i).fetchRelation()));
                    // Row layout is id@targetX@relation@concept@path@passage; loadCurrentData
                    // reads back only the text before the first "@". Flushing after each row keeps
                    // finished rows if the run stops.
                    out.println(nodes.get(i).fetchRelationID()+"@"+nodes.get(i).fetchObjectSubject()+"@"+nodes.get(i).fetchRelation()+"@"+nodes.get(i).fetchConcept()+"@"+nodes.get(i).fetchPath()+"@"+nodes.get(i).fetchPassage());
                    out.flush();
                    // Recording the ID here also makes a repeated ID later in the input be
                    // skipped.
                    loadedNodes.add(nodes.get(i).fetchRelationID());
                }
                else
                {
                    System.out.println("Already found: "+nodes.get(i).fetchRelationID());
                }
                
            }
            out.close();
        }
        catch(IOException ex)
        {
            Logger.getLogger(SpFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    //Tokenize string into arraylist
    @Override
    public ArrayList<String> tokenize(String param)
    {
        // Leading whitespace yields an empty first token, and an empty string gives [""].
        String[] tokens = param.split("\\s+");
        return new ArrayList<String>(Arrays.asList(tokens)); 
    }
    //Merge arrayList into string
    @Override
    public String mergeTokens(ArrayList<String> tokens)
    {
        StringBuilder build = new StringBuilder();
        for(String token : tokens)
        {
            build.append(token);
            build.append(" ");
        }
        return build.toString().trim();
    }
    //Returns a base string of the inputted string in inputted list
    @Override
    public String baseFormString(ArrayList<String> input)
    {
        ArrayList<String> temp = new ArrayList<String>();
        String baseForm;
        for(int i=0;i<input.size();i++)
        {
            // Empty tokens, which tokenize produces for leading whitespace, are kept as they are.
            // A null base form falls back to the original token.
            if(!input.get(i).isEmpty())
            {
                baseForm = sp.getBaseForm(input.get(i));
            }
            else
            {
                baseForm = input.get(i);
            }
            if(baseForm!=null)
            {
                temp.add(baseForm);
            }
            else
            {
                temp.add(input.get(i));
            }
        }
        return mergeTokens(temp);
    }
    
    /** This method tokenizes the relation and concept string
     * and loads their base form and regular form into a hash map
     * This is necessary for being able to determine if a leaf is a relation/concept
     * 
     * @param relation relation from the file
     * @param concept concept from the file
     */
    private void loadRelationConceptHashMap(String relation, String concept)
    {
        HashMap<String,String> tempHash = new HashMap<String, String>();
        ArrayList<String> temp = new ArrayList<String>();
        
        // A single word is stored as the key with its base form as the value, so the base form
        // itself is not a key. A multi-word string instead stores each distinct non-stopword token
        // and its base form as keys with "" values. Lookups using get() != null miss a single word
        // whose base form is null, while findDirection's containsKey still finds it.
        if(!relation.contains(" ")) //If relation string is a single string
        {
            relations.put(relation, sp.getBaseForm(relation));
        }
        else
        {
            temp=tokenize(relation);
            for(String s:temp)
            {
                tempHash.put(s, null);
            }
            for(String s:tempHash.keySet())
            {
                if(spanishStopWords.get(s)==null)
                {
                    relations.put(s,"");
                    relations.put(sp.getBaseForm(s),"");
                }
            }
        }
        
        //Clear Out All Data Stuctures
        tempHash.clear();
        temp.clear();
        
        if(!concept.contains(" ")) //If concept string is a single string
        {
            concepts.put(concept, sp.getBaseForm(concept));
        }
        else
        {
            temp=tokenize(concept);
            for(String s:temp)
            {
                tempHash.put(s, null);
            }
            for(String s:tempHash.keySet())
            {
                if(spanishStopWords.get(s)==null)
                {
                    concepts.put(s,"");
                    concepts.put(sp.getBaseForm(s),"");
                }
            }
        }
    }
    
    /**
     * This method merges the target Xs together so long they are not Relations or Concepts
     * @return List of Strings that have not been flagged and do not conflict with relation.concepts
     */
    private ArrayList<String> finalizedTargetX()
    {
        int stopwords=0;
        ArrayList<String> temp = new ArrayList<String>();
        
        for(ArrayList<String> targets:targetXTrees)
        {
            boolean addList = true;
            for(String target:targets)
            {
                String baseForm = sp.getBaseForm(target);
                // The whole candidate list is dropped if any word in it, by surface or base form,
                // belongs to the relation or concept, so a phrase overlapping either is never
                // reported in part.
                if(baseForm!=null && (concepts.get(baseForm)!=null||relations.get(baseForm)!=null))
                {
                    addList = false;
                    break;
                }
                else if(concepts.get(target)!=null||relations.get(target)!=null)
                {
                    addList=false;
                    break;
                }
            }
            if(addList)
            {
                for(String target:targets)
                {
                    temp.add(target);
                }
            }
        }
        
        //Step to check if the returned words are all stopwords
        //****If all the words are stopwords, then a list is not returned****
        for(String s:temp)
        {
            if(spanishStopWords.get(s)!=null)
            {
                stopwords++;
            }
        }
        // This also holds for an empty list (0 == 0), which is simply cleared again.
        if(stopwords==temp.size())
        {
            temp.clear();
        }
        System.out.println("Target X: "+temp);
        return temp;
    }
    
    /**
     * this method takes the first sentence in the list and sees if relation is inside
     * If not then it parses the next sentence until either target X is found or no more sentences
     * are left
     */
    private void findTargetXHelperMethod()
    {        
        // Sentences are tried in order, and the loop stops after the first one that produced any
        // candidate list; all trees of that sentence are still searched. current_sentence_index
        // ends at the index of that sentence, or at trees.size() if none matched.
        current_sentence_index=0;
        for(int i=0; i<trees.size();i++)
        {
            System.out.println("Passage: "+sentence.get(i));
            System.out.println("------------------Sentence "+(i+1)+" -----------------------");
            System.out.println("############## Searching ###################");
            for(int j=0;j<trees.get(i).size();j++)
            {
                searchTree(trees.get(i).get(j),0);
            }
            if(!targetXTrees.isEmpty())
            {
                break;
            }
            current_sentence_index++;
        }
    }
    //-------------Methods for dealing with joint targetXsearching-------------------------------
    /**
     * Out of the given relation String with delimiters, this method creates an
     * arraylist of relations then combine then together. It keeps every other
     * token and combines them together.
     * @param relation -----**ex dominate/dominate/dominate/control**
     * @return -----------**ex dominate dominate**
     */
    private String generateRelationFromRepository(String relation)
    {
        // Splits on "/" or space and keeps the even positions. Example: "a/b c/d" gives [a, b, c,
        // d], which becomes "a c". An empty token from adjacent separators takes a slot and shifts
        // the pairing.
        String[] split = relation.trim().split("[/ ]");
        ArrayList<String> relations = new ArrayList<String>();
        for(int i=0;i<split.length;i++)
        {
            if(i%2==0)
            {
                relations.add(split[i]);
            }
        }
        StringBuilder sb = new StringBuilder();
        for(String s:relations)
        {
            sb.append(s);
            sb.append(" ");
        }
        return sb.toString().trim();
    }
    
    /**
     * This method takes in a target X String and returns in its arrayList format
     * @param string ---------------------**ex. [hi,bye,what]**
     * @return arraylist<string> ---------**ex. {hi,bye,what}**
     */
    private ArrayList<String> generateTargetXFromRepository(String string)
    {
        // Expects the List.toString form written by the update methods. Example: "[a, b]" becomes
        // "a, b", which becomes [a, b] after trimming. "[]" gives an empty list, and input shorter
        // than two characters throws StringIndexOutOfBoundsException.
        string  = string.substring(1,string.length()-1);
        ArrayList<String> list;
        if(!string.isEmpty())
        {
            list = new ArrayList<String>(Arrays.asList(string.split(",")));
            for(int i=0;i<list.size();i++)
            {
                list.set(i,list.get(i).trim());
            }
        }
        else
        {
            list = new ArrayList<String>();
        }
        
        return list;
    }
    
    
    /**
     * This method updates the database by examining if the targetX value is missing
     *      If targetX is missing, then it sets the missing value to the correct targetX
     * This is done by like the repository for the missing targetX and then calls findX
     * to find targetX and then it is updated
     * 
     * For the case and democracy tables instead of default table
     * 
     * @param domain
     */
    @Override
    public void updateMissingTargetXsInRepository(String domain)
    {
        
        ArrayList<String> targetX=null;
        // A separate instance does the parsing, so this object's parse state is left untouched.
        SpFindX run = new SpFindX();
        
        //Get today's date
        Date today = new Date();
        // The date is formatted in the JVM's default time zone and stored in last_updated_r.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);
        
        try{

            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
            String extension;
            switch(domain)
            {
                case "democracy" : extension = "_democracy";
                    break;
                case "case" : extension = "_case";
                    break;
                default: extension = "";
                    break;
            }
            // domain both picks the table suffix ("democracy" and "case" have their own tables)
            // and filters rows. A row counts as missing when XFinder is SQL NULL or the text
            // "null".
            String query = "select * from relation_spanish"+extension+" where (XFinder is null or xfinder = \"null\") and domain = ?";
            PreparedStatement pst = con.prepareStatement(query);
            pst.setString(1, domain);
            ResultSet rs = pst.executeQuery();
            
            while(rs.next())
            {
                
                String relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = (rs.getString("context"));
                String concept = rs.getString("concept");
                String path = rs.getString("path");
                run.parse(context, concept,path);
                targetX = run.findTargetX(relation);
               
                
                System.out.println(targetX);
                String update = "update relation_spanish"+extension+" set XFinder = ? where relation_id = "+ rs.getInt("relation_id");
                PreparedStatement ps = con.prepareStatement(update);
                // Stored as List.toString, e.g. "[a, b]". An empty result is stored as "[]", which
                // is not treated as missing and so is never recomputed.
                ps.setString(1, targetX.toString());
                ps.executeUpdate();
                
                update = "update relation_spanish"+extension+" set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));    // Updates the last_updated date
                ps = con.prepareStatement(update);
                ps.setString(1, date);
                ps.executeUpdate();
                ps.close();
                
            }
            con.close();
            rs.close();
            pst.close();
        }
        catch(SQLException ex)
        {
            Logger lgr = Logger.getLogger(SpFindX.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }
    }

    @Override
    public void updateMissingTargetXsInRepository()
    {
        
        ArrayList<String> targetX=null;
        SpFindX run = new SpFindX();
        
        //Get today's date
        Date today = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);
        
        try{

            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));

            // Same as the domain variant, but covers every row of the base table regardless of
            // domain.
            String query = "select * from relation_spanish where XFinder is null or xfinder = \"null\";";
            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            
            while(rs.next())
            {
                
                String relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = (rs.getString("context"));
                String concept = rs.getString("concept");
                String path = rs.getString("path");
                run.parse(context, concept,path);
                targetX = run.findTargetX(relation);
               
                
                System.out.println(targetX);
                String update = "update relation_spanish set XFinder = ? where relation_id = "+ rs.getInt("relation_id");
                PreparedStatement ps = con.prepareStatement(update);
                ps.setString(1, targetX.toString());
                ps.executeUpdate();
                
                update = "update relation_spanish set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));    // Updates the last_updated date
                ps = con.prepareStatement(update);
                ps.setString(1, date);
                ps.executeUpdate();
                ps.close();
                
            }
            con.close();
            rs.close();
            pst.close();
        }
        catch(SQLException ex)
        {
            Logger lgr = Logger.getLogger(SpFindX.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }
    }

    @Override
    public ArrayList<String> findTargetX(SubDimensionNode sub_dim_classification) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
     @Override
    public ArrayList<String> findTargetX(int relationID, String domain)
    {
        // Stays null when no row has this ID or a SQLException occurs.
        ArrayList<String> targetX=null;
        try
        {
            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
            
            //Get today's date
            Date today = new Date();
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String date = dt.format(today);
            
            String extension;
            switch(domain)
            {
                case "democracy":extension = "_democracy";
                    break;
                case "case": extension = "_case";
                    break;
                default: extension="";
                    break;
            }
            String query = "select relation_id, relation_name, path, context, concept, XFinder from relation_spanish"+extension+" where relation_id = ?";
            PreparedStatement pst = con.prepareStatement(query);
            pst.setInt(1, relationID);
            ResultSet rs = pst.executeQuery();
            if(rs.next()) // If Relation was found in repository DB
            {
                // A stored XFinder is returned without parsing. Otherwise the passage is parsed on
                // this instance, replacing its current parse state, and the result is written
                // back.
                if(rs.getString("XFinder")!=null && !rs.getString("XFinder").equalsIgnoreCase("null")) // If TargetX is found for the relation
                {
                    targetX = generateTargetXFromRepository(rs.getString("XFinder"));
                }
                else    //If TargetX is not found for the corrisponding relation
                {
                    String relation = generateRelationFromRepository(rs.getString("relation_name"));
                    String path = rs.getString("path");
                    String context = (rs.getString("context"));
                    String concept = rs.getString("concept");
                    parse(context, concept,path);
                    targetX = findTargetX(relation);
                    System.out.println(targetX);
                    String update = "update relation_spanish"+extension+" set XFinder = ? where relation_id = "+ relationID;
                    PreparedStatement ps = con.prepareStatement(update);
                    ps.setString(1, targetX.toString());
                    ps.executeUpdate();
                    update = "update relation_spanish"+extension+" set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));    // Updates the last_updated date
                    ps = con.prepareStatement(update);
                    ps.setString(1, date);
                    ps.executeUpdate();
                    ps.close();
                }
            }
            con.close();
            rs.close();
            pst.close();
        }
        catch(SQLException ex)
        {
            Logger lgr = Logger.getLogger(SpFindX.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }
        return targetX;
    }
    
    /**
     * This function will return the target X value. However, before this can 
     * called the parse has to be called first with the given context and concept
     * 
     * @param relation base form of relation
     * @return targetX for relation if found, otherwise an empty list
     */
    @Override
    public ArrayList<String> findTargetX(String relation) {
        
        // concept is set by parse, so calling this before parse throws NullPointerException. The
        // relation and concept maps are cleared only by parse, so in the list overloads, entries
        // from earlier relations of the same passage stay in place.
        loadRelationConceptHashMap(relation.toLowerCase().trim(),concept.toLowerCase().trim());
        // A direction taken from the path, or from an earlier call on the same passage, is kept.
        // Otherwise it is derived from word order once.
        if(direction==null)
        {
            direction=findDirection();
        }
        System.out.println("Direction : "+direction);
        findTargetXHelperMethod();
        
        ArrayList<String> finalAnswer = finalizedTargetX();
        //If targetX was not found try converting all of the words into
        //their baseForms and re-look for targetX
        if(finalAnswer.isEmpty())
        {
            System.out.println("****** RELATION NOT FOUND ******");
            System.out.println("***** Attemping Base Forms *****");
            for(int i=0;i<sentence.size();i++)
            {
                sentence.set(i, baseFormString(tokenize(sentence.get(i))));
                sp.parse(sentence.get(i));
                trees.set(i,new ArrayList<TreeNode>(sp.getShallowParseTrees()));
            }
            System.out.println("Base Form: "+sentence);
            loadRelationConceptHashMap(sp.getBaseForm(relation),concept.toLowerCase().trim());
            findTargetXHelperMethod();
            finalAnswer = finalizedTargetX();
        }
        return finalAnswer;
    }
    
    /**
     * this method recursively searches the Node tree for the relation.
     * 
     * 
     * @param tree Treenode 
     * @param depth level of the tree (starts at highest level)
     * @return true if relation was found otherwise false
     */
    private boolean searchTree(TreeNode tree,int depth)
    {
        Word w;
        w=null;
        for (int i = 0; i < depth; ++i)
        {
            System.out.print("  ");
        }
        long nch = tree.numChildren();
        if (nch == 0) 
        {
            w = tree.getInfo().getWord();
            System.out.print("(" + w.getForm() +" "+ w.getLemma()+" "+w.getTag()+ " lv:" + depth);
            System.out.println(")");
            // A leaf counts as the relation only when its form or lemma maps to a non-null value
            // and its label starts with "VM". A single-word relation whose base form came back
            // null is therefore never matched here.
            if((relations.get(w.getForm())!=null||relations.get(w.getLemma())!=null)&&tree.getInfo().getLabel().startsWith("VM"))
            {
                System.out.println("Relation FOUND!!! ");
                return true;
            }
        }
        
        else
        {
            //Looping through every child node
            for(long i=0;i<nch;i++)
            {
                TreeNode child = tree.nthChildRef(i);
                if(child == null)
                {
                    System.err.println("ERROR: Unexpected NULL child.");
                }
                else
                {
                    System.out.println("(" + tree.getInfo().getLabel() + " lv:" + depth+")");
                    if(searchTree(child,depth+1)==true)
                    {
                        // Only the top-level call starts the sibling scan, using i as the index of
                        // the root child that holds the relation. Deeper calls just pass the hit
                        // upward. Because the loop returns on the first hit, later occurrences in
                        // the same tree are ignored.
                        if(depth==0)
                        {
                            searchSiblings(i,nch,tree,0);
                            return true;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * The side scan runs only when a direction is known. A null direction leaves targetXTrees
     * untouched for this tree.
     */
    private void searchSiblings(long indexOfRelation, long numberOfSiblings,TreeNode tree,int depth)
    {
        System.out.println("Direction : "+direction);
        if(direction!=null)
        {
            if(direction.equals("left"))
            {
                if(indexOfRelation>0)
                    searchLeftSiblings(indexOfRelation,numberOfSiblings,tree,depth);
            }
            else if(direction.equals("right"))
            {
               
                if(indexOfRelation<numberOfSiblings)
                    searchRightSiblings(indexOfRelation, numberOfSiblings, tree, depth); 
            }
        }
    }
    
    private String findDirection()
    {
        int relationIndex=-1;
        int conceptIndex=-1;
        String[] split = orig_sentence.split(" ");
        for(int i=0;i<split.length;i++)
        {
            if((relations.containsKey(split[i])||relations.containsKey(sp.getBaseForm(split[i])))&&relationIndex==-1)
            {
                relationIndex=i;
            }
            if((concepts.containsKey(split[i])||concepts.containsKey(sp.getBaseForm(split[i])))&&conceptIndex==-1)
            {
                conceptIndex=i;
            }
        }
        // "left" means the relation comes before the concept, so target X is searched on the
        // relation's left, away from the concept; "right" is the reverse. Only the first token
        // matching each map counts. If either is missing, or both fall on the same token, the
        // result is null.
        if(relationIndex>=0&&conceptIndex>=0)
        {
            if(relationIndex<conceptIndex)
            {
                return "left";
            }
            else if(relationIndex>conceptIndex)
            {
                return "right";
            }
        }
        System.out.println("Direction not found: "+relationIndex+" "+conceptIndex);
        System.out.println(Arrays.deepToString(split));
        System.out.println(relations.keySet());
        System.out.println(concepts.keySet());
        return null;
    }
    
    /**
     * This method will search the tree branch that is to the left of the relation root
     * Note: This method will be called on every node on either side of the relation node
     * 
     * @param indexOfRelation       The child number inside the tree
     * @param tree                  TreeNode containing relation
     */
    
    private void searchLeftSiblings(long indexOfRelation, long numberOfSiblings, TreeNode tree,int depth)
    {
        int max_distance_from_relation=5;
        int targetXIndex=-1;
       
        //Traverse down tree on left side of relation
        for(long i=indexOfRelation-1;i>=0;i--)
        {
            System.out.println("\nSearching: " + tree.nthChildRef(i).getInfo().getLabel() + " (Left of Relation)");
            // Walks outward from the relation and stops at a "coord" chunk. The first matching
            // chunk is taken. After that, only a chunk directly next to the last one taken extends
            // the phrase, and any gap ends the scan. Example: relation at 4, matches at 3 and 2, a
            // non-match at 1 and a match at 0 gives 3 and 2, then the scan stops at 0.
            if(tree.nthChildRef(i).getInfo().getLabel().equals("coord"))
            {
                break;
            }
            if(tree.nthChildRef(i).getInfo().getLabel().contains("sp")||tree.nthChildRef(i).getInfo().getLabel().equals("sn"))
            {
                if(targetXIndex==-1)
                {
                    traverseDownTree(tree.nthChildRef(i),0,false);
                    targetXIndex=(int) i;
                }
                else
                {
                    if(i==(targetXIndex-1))
                    {
                        traverseDownTree(tree.nthChildRef(i),0,false);
                        targetXIndex=(int) i;
                    }
                    else
                    {
                        break;
                    }    
                }
            }   
        }
        System.out.println(targetXTrees);
    }
    
    /**
     * This method will search the tree branch that is to the right of the relation root
     * Note: This method will be called on every node on either side of the relation node
     * 
     * @param indexOfRelation       The child number inside the tree
     * @param tree                  TreeNode containing relation
     */
    
    private void searchRightSiblings(long indexOfRelation, long numberOfSiblings, TreeNode tree,int depth)
    {
        int max_distance_from_relation=5;
        int targetXIndex=-1;
        //Traverse down tree on right side of relation
        for(long i=indexOfRelation+1;i<numberOfSiblings;i++)
        {
            // Mirror of the left scan: it moves rightwards, stops at "coord", and accepts only
            // contiguous matching chunks after the first one.
            System.out.println("\nSearching: " + tree.nthChildRef(i).getInfo().getLabel() + " (Right of Relation)");
            if(tree.nthChildRef(i).getInfo().getLabel().equals("coord"))
            {
                break;
            }
            if(tree.nthChildRef(i).getInfo().getLabel().contains("sp")||tree.nthChildRef(i).getInfo().getLabel().equals("sn"))
            {
                if(targetXIndex==-1)
                {
                    System.out.println("\nSearching: " + tree.nthChildRef(i).getInfo().getLabel() + " (Right of Relation)");
                    traverseDownTree(tree.nthChildRef(i),0,false);
                    targetXIndex=(int) i;
                }
                else
                {
                    if(i==(targetXIndex+1))
                    {
                        System.out.println("\nSearching: " + tree.nthChildRef(i).getInfo().getLabel() + " (Right of Relation)");
                        traverseDownTree(tree.nthChildRef(i),0,false);
                        targetXIndex=(int) i;
                    }
                    else
                    {
                        return;
                    }
                    
                }
            }
        }
        
    }
   
    /**
     * Children are visited from last to first, so the words in each collected list come out in
     * reverse sentence order. Every child of an "sn" node opens a new list and all words below it
     * are added to that list. Leaves reached before any "sn" node are only printed.
     */
    private boolean traverseDownTree(TreeNode tree,int depth,boolean start_adding_words)
    {
        Word w = null;
        long nch = tree.numChildren();
        for (int i = 0; i < depth; ++i)
        {
            System.out.print("  ");
        }
        if (nch == 0) 
        {
            w = tree.getInfo().getWord();
            System.out.println("(" + w.getForm() +" "+ w.getLemma() +" "+ w.getTag()+ " lv:" + depth +")");
            if(start_adding_words)
            {
                targetXTrees.get(current_target_index).add(w.getForm());
            }
        }
        else
        {
            //Looping through every child node
            for(long i=nch-1;i>=0;i--)
            {
                TreeNode child = tree.nthChildRef(i);
                if(child == null)
                {
                    System.err.println("ERROR: Unexpected NULL child.");
                }
                else
                {
                    if(tree.getInfo().getLabel().equals("sn"))
                    {
                        System.out.println("(" + tree.getInfo().getLabel() + " lv:" + depth+") <----- Good Directory");
                        current_target_index++;
                        targetXTrees.add(new ArrayList<String>());
                        traverseDownTree(child,depth+1,true);
                    }
                    else
                    {
                        System.out.println("(" + tree.getInfo().getLabel() + " lv:" + depth+")");
                        if(start_adding_words)
                        {
                            traverseDownTree(child,depth+1,true);
                        }
                        else
                        {
                            traverseDownTree(child,depth+1,false);
                        }
                    }
                }
            }
        }
        return false;
    }
    private String getDirectionFromPath(String path)
    {
        int relation = -1,concept=-1;
        String[] pathSplit = path.split(" ");
        for(int k=0;k<pathSplit.length;k++)
        {
            if(pathSplit[k].contains("CONCEPT")||pathSplit[k].contains("concept"))
            {
                concept=k;
            }
            else if(pathSplit[k].contains("/VM")||pathSplit[k].contains("/vm"))
            {
                relation=k;
            }
        }
        // Uses the same convention as findDirection: concept before relation gives "right". When
        // several tokens match, the last one wins, and a token carrying both markers counts as the
        // concept only.
        if(concept>=0&&relation>=0)
        {
            if(concept<relation)
            {
                return "right";
            }
            else if(relation<concept)
            {
                return "left";
            }
        }
        return null;
    }

    private void loadTrees(String full_sentence)
    {
        // Commas also split, so each clause is parsed on its own and the search stops at the first
        // clause that yields a target. Fragments of one character or less are dropped. trees and
        // sentence are appended together so their indices stay aligned, which
        // findTargetXHelperMethod and the base-form retry rely on.
        String[] split = full_sentence.split("\\!|\\?|\\.|\\,");
        for(String s:split)
        {
            // The curly opening quote is removed separately because \p{Punct} covers only ASCII
            // punctuation.
            s=s.toLowerCase().replaceAll("\\p{Punct}", "")
                    .replaceAll("[ ]+", " ")
                    .replaceAll("“","").trim();
            if(!s.isEmpty()&&s.length()>1){
            sp.parse(s);
            trees.add(new ArrayList<TreeNode>(sp.getShallowParseTrees()));
            sentence.add(s);
            }
        }
    }
    @Override
    public void parse(String sentence,String concept,String path)
    {
        System.gc();
        trees.clear();
        targetXTrees.clear();
        relations.clear();
        concepts.clear();
        // Starts at -1 so that the first "sn" child found by traverseDownTree opens list 0.
        current_target_index=-1;
        orig_sentence=sentence.toLowerCase().replaceAll("\\p{Punct}", "")
                .replaceAll("[ ]+", " ")
                .replaceAll("“","").trim();
        this.concept=concept;
        
        if(this.sentence==null)
        {
            this.sentence = new ArrayList<String>();
        }
        else
        {
            this.sentence.clear();
        }
        // Null when the path lacks a concept or "/VM" marker; findTargetX then derives it from
        // word order. path itself must not be null.
        direction = getDirectionFromPath(path);
        reverseSearchDirection=false;
        if(trees==null)
        {
            trees = new ArrayList<ArrayList<TreeNode>>();
        }
        else
        {
            trees.clear();
        }
        loadTrees(sentence);
    }
    
    @Override
    public void parse(String sentence,String concept)
    {
        System.gc();
        trees.clear();
        targetXTrees.clear();
        relations.clear();
        concepts.clear();
        current_target_index=-1;
        orig_sentence=sentence.toLowerCase().replaceAll("\\p{Punct}", "")
                .replaceAll("[ ]+", " ")
                .replaceAll("“","").trim();
        this.concept=concept;
        
        if(this.sentence==null)
        {
            this.sentence = new ArrayList<String>();
        }
        else
        {
            this.sentence.clear();
        }
        // Without a path, the direction is always derived from word order in findTargetX.
        direction = null;
        reverseSearchDirection=false;
        if(trees==null)
        {
            trees = new ArrayList<ArrayList<TreeNode>>();
        }
        else
        {
            trees.clear();
        }
        loadTrees(sentence);
    }

   
    /**
     * This method takes in an arraylist of relations and for each relation adds the 
     * corresponding targetx into a sublist 
     * 
     * Note: The sentence has to be already parsed
     * @param relation This arraylist contains a list of relations for the
     * current passage being analyzed right now
     * @return  A multidimensional array holding the non-empty target X list
     * of each relation
     */
    public ArrayList<ArrayList<String>> findTargetX(ArrayList<String> relation)
    {
        ArrayList<ArrayList<String>> targetXs = new ArrayList<>();
        // Only non-empty results are kept, so positions in the returned list do not line up with
        // positions in relation.
        for(int i=0;i<relation.size();i++)
        {
            ArrayList<String> temp = findTargetX(relation.get(i));
            if(!temp.isEmpty())
            {
                targetXs.add(temp);
            }
        }
        return targetXs;
    }
    @Override
    public ArrayList<ArrayList<String>> findListOfTargetX(ArrayList<String> context, ArrayList<ArrayList<String>> relation, ArrayList<String> concepts) {
        ArrayList<ArrayList<String>> targetXs = new ArrayList<ArrayList<String>>();
        // context, relation and concepts are parallel lists indexed by passage. Each passage gets
        // exactly one list, possibly empty, holding the targets of all its relations concatenated.
        // The direction found for the first relation is reused for the rest of that passage.
        for(int i=0;i<relation.size();i++)//For every passage
        {
            parse(context.get(i),concepts.get(i));
            targetXs.add(new ArrayList<String>());
            for(int j=0;j<relation.get(i).size();j++)//For every relation of passage
            {
                ArrayList<String> temp = findTargetX(relation.get(i).get(j));
                if(!temp.isEmpty())
                {
                    for(int k=0;k<temp.size();k++)
                    {
                        targetXs.get(i).add(temp.get(k));
                    }
                }
            }
        }
        return targetXs;
    }
    
    
    private void loadStopWords()
    {
        SpanishStopWords sw = new SpanishStopWords();
        ArrayList<String> stopwords = sw.getStopWords();
        for(String s:stopwords)
        {
            // Keys are trimmed and lowercased; lookups elsewhere use tokens from the lowercased
            // passage as they are.
            String word = s.trim().toLowerCase();
            this.spanishStopWords.put(word,"");
        }
    }
    
    /**
     * Used by main and the batch repository updaters, and performs no key check.
     */
    private SpFindX()
    {
        sp = new SpanishParser();
        trees = new ArrayList<>();
        targetXTrees = new ArrayList<>();
        loadedNodes = new ArrayList<Integer>();
        relations = new HashMap<>();
        concepts = new HashMap<>();
        spanishStopWords = new HashMap<String,String>();
        nodes = new ArrayList<DataNode>();
        loadStopWords();
    }
    
    public SpFindX(SubDimensionClassification subdim, int key_from_subdim)
    {
        // Construction succeeds only when key_from_subdim equals the identity hash of subdim. Any
        // other value ends the JVM with status 1.
        if(System.identityHashCode(subdim)!=key_from_subdim)
        {
            System.err.println("(Class: SpFindX) Incorrect key for unlocking Monitor class!!!!");
            System.exit(1);
        }
        sp=new SpanishParser();
        trees = new ArrayList<>();
        targetXTrees = new ArrayList<>();
        loadedNodes = new ArrayList<Integer>();
        relations = new HashMap<>();
        concepts = new HashMap<>();
        spanishStopWords = new HashMap<String,String>();
        nodes = new ArrayList<DataNode>();
        loadStopWords();
    }  

    //Main-----------------------------------------------------------------------------
    public static void main(String[] args)
    {
        SpFindX run = new SpFindX();
        
        run.parse("John saltó al agujero","John");
        System.out.println(run.findTargetX("saltó al"));
    }

}
