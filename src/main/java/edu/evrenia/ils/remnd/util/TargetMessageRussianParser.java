package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.passage.PassageGroup;
import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.target.TargetInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.tartarus.snowball.ext.russianStemmer;

/**
 * <p>
 * TargetMessageRussianParser parses target concept message files into
 * TargetInstances. These TargetInstances are later used by the
 * TargetRelationExtractor.
 * </p>
 * <p>
 * The buildTargetInstances(source_path, target_path) method iterates through
 * all the source documents and parses each document into TargetInstances.
 * </p>
 */

public class TargetMessageRussianParser {

    /**
     * Collects target concept message files and parses each message into a
     * TargetInstance.
     * 
     * @param source_path
     *            Path to docs/src
     * @param target_path
     *            Path to docs/trg
     * @return ArrayList A list of TargetInstances that every element in an
     *         unsense_target phrase extracted from a target message
     */
    public static ArrayList buildTargetInstances(String source_path, String target_path) throws IOException {
        BufferedReader br = null;

        // A non-null result from FileProcessor.readObject(target_path) is returned as is, skipping
        // both source parsing and parseContext.
        ArrayList tis = (ArrayList) FileProcessor.readObject(target_path); //takes target path and returns ArrayList

        if (tis == null) {
            tis = new ArrayList();

            try {
                // listFiles returns null when the path is not a readable directory, and
                // Arrays.asList then throws NullPointerException. Both source_path and every
                // subdirectory must be readable directories.
                ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File(source_path).listFiles()));//new ArrayList of new objects, grab all the files from the base directory               
                // indexed loop, since sub directory contents are appended while iterating
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (file.isDirectory()) {
                        ArrayList<File> sub_files = new ArrayList<File>(Arrays.asList(file.listFiles()));
                        files.addAll(sub_files);
                    } else {
                        br = new BufferedReader(new FileReader(file));
                        ArrayList<String> passages = chunkPassages(br);

                        for (String passage : passages) {
                            BufferedReader pbr = new BufferedReader(new StringReader(passage));
                            //Make TargetInstance called ti                    
                            TargetInstance ti = parseIt(pbr);
                            tis.add(ti);
                            try {
                                pbr.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }

                        try {
                            br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            } catch (FileNotFoundException ex) {
                // A missing file stops the walk over the remaining files. What was gathered so far
                // still goes through parseContext.
                Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            } finally {
                try {
                    // This also closes the reader when an IOException other than
                    // FileNotFoundException escapes the walk. Closing an already closed
                    // BufferedReader has no effect.
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }
            }

            // parseContext empties tis and refills it with only the instances whose concept was
            // found, one per occurrence. The returned list therefore drops null, over-long and
            // unmatched instances, and it may be longer than the number of parsed messages.
            parseContext(tis,target_path);

            return tis;
        } else {
            return tis;
        }
    }

    /**
     * Chunks a message document into passages.
     * 
     * @param br
     * @return ArrayList passages in the message
     */
    public static ArrayList chunkPassages(BufferedReader br) {
        ArrayList passages = new ArrayList();
        StringBuffer passage = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null)                                                           //loop over lines until no lines left
            {
                // A separator ends the current passage and becomes the first line of the next one.
                // A separator seen while the passage is still empty, as at the top of the file or
                // right after another separator, is dropped.
                if (line.trim().startsWith(TargetMessageRussianParser.MESSAGE_SEPERATER))                   //check for "-----=====-----"
                {
                    if (passage.length() > 0)                                                                // if passage is not blank, add it to the Array List passages
                    {
                        passages.add(passage.toString().trim());
                        passage = new StringBuffer();
                        passage.append(line + "\n");                                                         // set passage to the line
                    }
                } else {
                    passage.append(line + "\n");                                                             // add line to the passage
                }
            }
            if (passage.length() > 0) {
                passages.add(passage.toString().trim());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
        }

        return passages;
    }

    /**
     * Parses a passage into a TargetInstance.
     * 
     * @param br
     *            BufferedReader to a passage reader
     * @return TargetInstance Instance of Unsense_Target and its context
     */
    public static TargetInstance parseIt(BufferedReader br) {
        //This function parses out the target instance pieces and sets the pieces of the function
        TargetInstance ti = new TargetInstance();

        String line = null;
        try {
            String att_name = null;
            StringBuffer att = new StringBuffer();
            boolean has_sign = false;

            // Text before the first recognised tag, such as the separator line kept by
            // chunkPassages, goes into att but is discarded when the first tag resets att.
            while ((line = br.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                // A line is matched against att_names in order, and the first prefix match wins.
                // Date: and Target term: are recognised only so that their lines end the previous
                // attribute; setAttribute ignores both.
                for (String tmp_att_name : TargetMessageRussianParser.att_names) {
                    if (line.trim().startsWith(tmp_att_name)) {
                        if (has_sign && att_name != null) {
                            setAttribute(att_name, att.toString().trim(), ti);

                        }
                        has_sign = true;
                        att_name = tmp_att_name;
                        att = new StringBuffer();

                        // The tag is used as a regular-expression split, and only the text between
                        // the first and a second occurrence of the tag is kept.
                        String items[] = line.trim().split(att_name);
                        if (items.length > 1) {
                            line = items[1].trim();
                        } else {
                            line = "";
                        }
                        break;
                    }
                }
                // Lines without a tag are continuations and are appended to the current attribute
                // with a leading space.
                att.append(" " + line.trim());
            }

            // Unlike the flush inside the loop, the last attribute is passed untrimmed, so its
            // value starts with a space.
            if (att_name != null) {
                setAttribute(att_name, att.toString(), ti);
            }

        } catch (IOException ex) {
            Logger.getLogger(TargetMessageSpanishParser.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }

        return ti;
    }

    /**
     * Creates a TargetInstance from a PassageGroup.
     * 
     * @param pg
     *            message (passage) along with its context.
     * @return TargetInstance unsense_target with context
     */
    public static TargetInstance PGtoTI(PassageGroup pg) throws IOException {
        TargetInstance ti = new TargetInstance();

        setAttribute("Query term:", pg.getQueryTerm(), ti);
        setAttribute(TargetMessageRussianParser.PRE2, pg.getPreviousTwo(), ti);
        setAttribute(TargetMessageRussianParser.PRE1, pg.getPreviousOne(), ti);
        setAttribute(TargetMessageRussianParser.INTE, pg.getCurrent(), ti);
        setAttribute(TargetMessageRussianParser.AFT1, pg.getNextOne(), ti);
        setAttribute(TargetMessageRussianParser.AFT2, pg.getNextTwo(), ti);
        ti.setTcContext(pg.getTargetContextConcept());
        ti.setTcOccurrence(pg.gettcOccurrence());

        // The graph is built from the sentence as given, without the punctuation stripping that
        // parseContext applies.
        Graph ti_cont_graph = rp.buildDependcyGraph(ti.getSentence());
        ti.setSentenceGraph(ti_cont_graph);

        return ti;
    }
    
    public static void parseContext(ArrayList<TargetInstance> tis, String target_path) {
        int count = 0;
        int total_count = 0;
        ArrayList all_tis_ = new ArrayList();

        System.out.println("total messages: " + tis.size());
        ArrayList done = new ArrayList();

        clearHashMap();
        int countForTi = 0;
        // Each pass removes the head of tis, so the loop ends when tis is empty; i is not used.
        for (int i = 0; tis.size() > 0; i++) {
            // The context map is static and shared with getIndex. It is emptied before each
            // instance so one sentence's occurrences cannot leak into the next.
            clearHashMap();
            TargetInstance ti = tis.get(0);
            tis.remove(0);

            if (++total_count < 0) {
                continue;
            }
            count++;
            if (ti == null || ti.getSentence() == null) {
                continue;
            }
            System.out.println("processing: " + ti.getSentence());
            // Sentences over 100 space-separated words or 1000 characters skip graph building.
            // They are still written to disk through done, but they are not added to all_tis_, so
            // the caller never gets them back.
            if (ti.getSentence().split("[ ]+").length > 100 || ti.getSentence().length() > 1000) {
                System.out.println("skip");
                done.add(ti);
                continue;
            }
            try {
                // Punctuation, including « and », is stripped only for the dependency graph.
                // getIndex below still receives the unstripped sentence, so its tokens keep any
                // attached punctuation.
                String sentence = ti.getSentence().replaceAll("[\\p{Punct}[\u00ab\u00bb]]+", ""); //remove punctuation from sentence
                sentence = sentence.replaceAll("[\\p{Punct}[\"]]+", "");                //remove punctuation from sentence
                System.out.println("w/out punc: " + ti.getSentence());
                Graph ti_cont_graph = rp.buildDependcyGraph(sentence);
                ti.setSentenceGraph(ti_cont_graph);
            } catch (IOException ex) {
                Logger.getLogger(TargetMessageRussianParser.class.getName()).log(Level.SEVERE, null, ex);
            }
            // getIndex returns the number of concept occurrences minus one, or -1 when there is
            // none. As a side effect it fills tcContextHM with keys 0 up to that value, so two
            // matches return 1 and the loop below yields two instances.
            int tcCount = getIndex(ti.getConcept(), ti.getSentence());                      //get tcCount
            
            // On -1 the instance is neither saved nor returned, and tcContextHM is still null at
            // this point, so nothing below may read it.
            if(tcCount > -1)
            {
                tcCount = tcCount + 1;                                                          //increment tcCount
                for(int z = 0; z < tcCount; z++)      
                {
                    if(z != 0)                                                                  //if tcOccurance is not 0 and not the first TI, then create a duplicate TI
                    {   
                        TargetInstance ti2 = createDuplicateTIs(ti); 
                        ti2.setTcOccurrence(z);                                                 //set tcOccurance of TI
                        ti2.setTcContext(tcContextHM.get(z));                                   //set tcContext of TI
                        done.add(ti2);                                                          //add TI ti with TC Occurance = z
                        all_tis_.add(ti2);
                    }
                    else                                                                        // if tcOcurance is 0 and its the first TI, set the first TI's values and not a duplicate
                    {
                        ti.setTcContext(tcContextHM.get(z));                                    //set tcContext to the first TI
                        ti.setTcOccurrence(z);                                                  //set tcOccurance to the first TI
                        done.add(ti);                                                           //add ti to done arraylist
                        all_tis_.add(ti);
                        countForTi++;                                                           //increase count for ti being done
                    }     
                }
              
            }       


            // Saved instances are flushed after every 1000 taken from the queue, null ones
            // included, passing the running total_count. Whatever remains is flushed after the
            // loop.
            if (count >= 1000) {
                System.out.println("done: " + total_count);
                count = 0;
                FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
                done.clear();
            }
        }

        if (done.size() > 0) {
            FileProcessor.writeObject(done, target_path + "/parsed_structure", total_count);
            done.clear();
        }

        tis.addAll(all_tis_);
    }

    /**
     * Puts data into its corresponding attribute of a TargetInstance.
     * 
     * @param att_name
     *            The name of a message attribute. att The attribute (token or
     *            word) extracted out of a source document.
     */
    public static void setAttribute(String att_name, String att, TargetInstance ti) {
        if (att_name.equals(TargetMessageRussianParser.QUERYTerm) || att_name.equals(TargetMessageRussianParser.QUERY)) {
            ti.setConcept(att);
        } else if (att_name.equals(TargetMessageRussianParser.PRE2)) {
            ti.addBeforeContext(att, 1);
        } else if (att_name.equals(TargetMessageRussianParser.PRE1)) {
            ti.addBeforeContext(att, 0);
        } else if (att_name.equals(TargetMessageRussianParser.INTE)) {
            ti.setSentence(att);
        } else if (att_name.equals(TargetMessageRussianParser.AFT1)) {
            ti.addAfterContext(att, 0);
        } else if (att_name.equals(TargetMessageRussianParser.AFT2)) {
            ti.addAfterContext(att, 1);
        } else if (att_name.equals(TargetMessageRussianParser.PID)) {
            if (att.trim().length() > 0) {
                ti.setPassageID(new Integer(att.trim()));
            }
        } else if (att_name.equals(TargetMessageRussianParser.PID2)) {
            // A blank PID: value throws NumberFormatException here, while a blank passage id: is
            // ignored. Non-numeric text throws for both tags.
            ti.setPassageID(new Integer(att.trim()));
        }
    }
    
    public static RussianParser getRp() {
        return rp;
    }
    
    /**
     * Gets the index of an instance of the concept in the sentence
     * 
     * @param concept
     *            the unsense_target
     * @param sentence
     *            the message text
     * @return int the index of the instance of the concept in the sentence
     */
    private static int getIndex(String concept, String sentence) 
    {
        String stemmerQuery = "";
        String s = "";
        boolean conceptStemmed = true;
        boolean sentenceStemmed = true;
        // An empty or null concept or sentence returns -1 without touching tcContextHM.
        if (concept != null && concept.length() != 0)                                            
        {
            //We are checking to see if the stemmer has been initiated
            if (stemmer == null) {                                                              
                // One static stemmer is reused across calls, so getIndex calls must not overlap.
                stemmer = new russianStemmer();
            }
            //this if is used to check if the concept is multiple words or not
            if (concept.contains(" ")) {                                                        
                boolean first = true;

                StringTokenizer st = new StringTokenizer(concept.toLowerCase());
                while (st.hasMoreTokens()) {
                    stemmer.setCurrent(st.nextToken());
                    stemmer.stem();
                    if (first) {
                        stemmerQuery = stemmer.getCurrent();
                        first = false;
                    } else {
                        stemmerQuery = stemmerQuery + " " + stemmer.getCurrent();
                    }
                    stemmerQuery.trim();
                }

            }   else {
                stemmer.setCurrent(concept);
                stemmer.stem();
                stemmerQuery = stemmer.getCurrent();
                stemmerQuery.trim();

            }
              // When the stemmer yields "Invalid term", the raw text is used instead.
              if (stemmerQuery.equalsIgnoreCase("Invalid term"))                                        //this if checks if stemmer result was valid
            {   
                stemmerQuery = concept;                                                                 //if stemmerQuery is invalid, then hardSet to concept and set bool
                conceptStemmed = false;
            }

            //do the same as the concept to the sentence as above
            if (sentence != null && sentence.length() != 0) {

                if (stemmer == null) {
                    stemmer = new russianStemmer();
                }
                if (sentence.contains(" ")) {
                    boolean first = true;

                    StringTokenizer st = new StringTokenizer(sentence.toLowerCase());
                    while (st.hasMoreTokens()) {
                        stemmer.setCurrent(st.nextToken());
                        stemmer.stem();
                        if (first) {
                            s = stemmer.getCurrent();
                            first = false;
                        } else {
                            s = s + " " + stemmer.getCurrent();
                        }
                        s.trim();
                    }
                }   else {
                    stemmer.setCurrent(sentence);
                    stemmer.stem();
                    s = stemmer.getCurrent();
                    s.trim();
                }                                                             //checks if the stemmed sentence is invalid 
                if (s.equalsIgnoreCase("Invalid term"))                              
                {
                    s = sentence;
                    sentenceStemmed = false;
                    if(conceptStemmed)
                    {
                        stemmerQuery = concept;
                        conceptStemmed = false;
                    }
                }
                // Concept and sentence must be compared in the same form. If only one side could
                // be stemmed, both fall back to the raw text.
                if(conceptStemmed != sentenceStemmed)                                           //if conceptStemmed and sentenceStemmed dont match (only one was invalid), set 
                //hard copy for both
                {
                    stemmerQuery = concept;
                    s = sentence;
                }
                int index = 0;
                int tcOccurrence = -1;
                String[] arrayOfWords = null;
                String[] stemQuery = null;

                boolean moreThanOneWord = false;
                boolean found = false;
                boolean generalFound = false;
                String tcContext = "";

                if (stemmerQuery.contains(" ")) {
                    stemQuery = stemmerQuery.split(" ");
                    moreThanOneWord = true;
                }

             
                arrayOfWords = s.split(" ");                                                //divide the sentence so we can search through it
                // Every position is tried, even inside an earlier multi-word match, so overlapping
                // matches each count as an occurrence.
                for (int i = 0; i < arrayOfWords.length; i++) 
                {
                    // A one-word concept takes up to two words on each side as context. For the
                    // words a b X c d with X at position 2, the context is "a b X c d".
                    if (!moreThanOneWord && stemmerQuery.equalsIgnoreCase(arrayOfWords[i])) //if the stemmed concept only contains one word and is equal to one word in the stemmed sentence
                    {
                        found = true;                                                    //variables
                        generalFound = true;
                        tcOccurrence += 1;                                               //increment tcOccurence
                        if (i - 2 >= 0 && i - 1 >= 0 && i + 1 < arrayOfWords.length && i + 2 < arrayOfWords.length)        //this above logic checks for the neighbors of the target word
                        {
                            tcContext = arrayOfWords[i - 2] + " "   +   arrayOfWords[i - 1]   + " " + arrayOfWords[i]           //save the neighbors of the found target word
                                    + " " + arrayOfWords[i + 1] + " " + arrayOfWords[i + 2];
                        }                                                                                                                   
                        else                                                                                                                       
                        {
                            String befores = "";                    //if not 5 neighbors, then we have to check for how many. also need to check if neighbor is "."
                            String afters = "";

                            for (int c = 2; c > 0; c--) 
                            {
                                if (i - c >= 0) 
                                {
                                    befores = befores + " " + arrayOfWords[i - c];                                                  //add word (neighbor) to before
                                }
                                if (i + c < arrayOfWords.length && !arrayOfWords[i + c].equalsIgnoreCase(".")) //if in range of array and no period
                                {
                                    afters = " " + arrayOfWords[i + c] + afters;            //add word to after
                                }
                            }

                            // These checks compare references. They rely on befores and afters
                            // staying the same "" literal when nothing was appended; a computed
                            // empty string would pass them.
                            if (befores != "")                                                                      //checks if befores not empty
                            {
                                tcContext = befores.substring(1) + " ";                                             //hardSet to tcContext. beforesWord starts with " " so need cut off
                            }

                            tcContext = tcContext + arrayOfWords[i];                                    //add this word to context

                            if (afters != "") 
                            {
                                tcContext = tcContext + " " + afters;                               //add afters to context if not empty
                            }
                        }


                        // What is stored is the filtered form produced by setTargetConceptContext,
                        // not tcContext itself.
                        setTargetConceptContext(tcContext);
                        addToTcHashMap(tcOccurrence, getTargetConceptContext());        //add to tcHashMap
                    }

                    if (moreThanOneWord && (stemQuery[0].equalsIgnoreCase(arrayOfWords[i]))) 
                    {
                        found = true;                                                   //variable
                        // A full two-word prefix is taken only from i = 3 on. Below that, each
                        // pass of the loop overwrites befores, so only the nearest preceding word
                        // is kept; for i = 2 that is word 1.
                        if (i - 2 > 0 && i - 1 > 0) 
                        {
                            tcContext = arrayOfWords[i - 2] + " "   +   arrayOfWords[i - 1]   + " " + arrayOfWords[i];          //two preceding words plus the first word of the concept
                        } 
                        else                                                                                        //if neighbor words not found (between 0 and length)
                        {
                            String befores = "";
                            for (int c = 2; c > 0; c--) 
                            {
                                if (i - c >= 0) 
                                {
                                    befores = arrayOfWords[i - c];                                                  //find the neighbor word       
                                }
                            }

                            if (befores != "") 
                            {
                                tcContext = befores + " " + arrayOfWords[i];                                              //copy over the word plus the neighbor word as context  
                            } 
                            else 
                            {
                                tcContext = arrayOfWords[i];                                                                   //copy over 1 word as context
                            }
                        }

                        // After the loop, indexW points one past the last word compared. If j is
                        // still below stemQuery.length, the sentence ran out before all concept
                        // words were matched.
                        int indexW = i + 1;                                                                 //iter to loop
                        int j = 1;
                        for (; indexW < arrayOfWords.length && j < stemQuery.length; indexW++, j++)         //check if next words match and save as context
                        { 
                            if (!stemQuery[j].equalsIgnoreCase(arrayOfWords[indexW])) 
                            {
                                found = false;                                                                  //not found b/c didnt match
                                tcContext = "";                                                                 //since no match reset context so we dont get dupes or false data
                                break;                                                                          //break from loop
                            }
                            tcContext = tcContext + " " + arrayOfWords[indexW];                                         //if match, expand on target term context
                        }

                        // sentence ended before all concept words were matched
                        if (j < stemQuery.length) 
                        {
                            found = false;
                        }

                        if (found) {                                                                     //if targetTerm was found
                            generalFound = true;                                                        //variable
                            // Near the end of the sentence at most one following word is added,
                            // and a lone "." is skipped. Otherwise the next two words are
                            // appended.
                            if (indexW >= arrayOfWords.length || indexW + 1 >= arrayOfWords.length) //end of sentence
                            { 
                                String afters = "";                                                                     //loop over afters
                                for (int c = 1; c >= 0; c--) 
                                {
                                    if (indexW + c < arrayOfWords.length && !arrayOfWords[indexW + c].equalsIgnoreCase(".")) //add the afters to context (not end of sent and no period)
                                    {
                                        afters = afters + arrayOfWords[indexW + c];                                        
                                    }
                                }
                                if (afters != "")
                                {
                                    tcContext = tcContext + " " + afters;
                                }                       
                            } 
                            else
                            {
                                tcContext = tcContext + " " + arrayOfWords[indexW] + " " + arrayOfWords[indexW + 1]; //not end of the sentence and found
                            }
                            tcOccurrence += 1;                                                                      //increment tcOccurence
                            setTargetConceptContext(tcContext);
                            addToTcHashMap(tcOccurrence, getTargetConceptContext());                      //add index and targetTerm to hashMap 

                        }
                    }
                    index = index + arrayOfWords[i].length() + 1;
                }
                if (generalFound)                                                                               //if targetTerm found ever
                {
                    return tcOccurrence;                                                                        //return tcOccurence for if there is double occurences of target word
                } 
                else                                                                                            //if target word was never found 
                {
                    return -1;
                }    
            }
            else 
            {
                return -1;
            }                                                                               //returns error
        } 
        else 
        {
            return -1;                                                                                          //returns error
        }
    }
      
    public static HashMap<Integer, String> getTcHashMap() 
    {                                                       //getter for hashMap
        return tcContextHM;
    }

    public static void addToTcHashMap(Integer tcOccurrence, String context) 
    {               
        // clearHashMap sets the map to null, so every add must go through this lazy init.
        initHashMap();                                                                  //calling the hashMap
        tcContextHM.put(tcOccurrence, context);                                                   //adding to hashMap
    }

    public static void initHashMap() 
    {
        if (tcContextHM == null) 
        {                                                                             //initiated of set to null
            tcContextHM = new HashMap();
        }
    }

    public static void clearHashMap()
    {              //clear hashMap
    if (tcContextHM != null) 
    {
        tcContextHM.clear();
        tcContextHM = null;
    }
    }

    private static HashMap<Integer, String> tcContextHM = null;


    /**
     * Every one-character token is dropped, not only the listed punctuation, because that if body
     * is empty. For example, "at the big house ." becomes "at the big house". Input without a
     * space yields an empty context. Input whose tokens are all one character long makes
     * substring(1) throw StringIndexOutOfBoundsException.
     */
    public static void setTargetConceptContext(String s) 
    {                      //String targetTerm is passed in
        String[] parts = null;
        String tcBuilding = "";
        if (s.contains(" ")) 
        {                                                                                           //if multiple words
            parts = s.split(" ");                                                       //split by space
        }
        if (parts != null) 
        {                                                                                     //if multiple words
            for (String p : parts) 
            {                                                          //for each word in parts (want to eliminate puncuation and small words (character size of 1))   
                if (p.length() == 1) 
                {                                                                          //if character size 1
                    if(p.equalsIgnoreCase(",") || p.equalsIgnoreCase(":") || p.equalsIgnoreCase(";") || p.equalsIgnoreCase("'") || p.equalsIgnoreCase(".") 
                            || p.equalsIgnoreCase("\"") || p.equalsIgnoreCase("`")){}                                                       //single-character tokens are never added to tcBuilding
                } 
                else  
                {      
                    tcBuilding = tcBuilding + " " + p;                                                                                 
                } 
            }
            tcBuilding = tcBuilding.substring(1); //drop the leading space
        }
        targetConceptContext = tcBuilding;
    }



    public static String getTargetConceptContext() 
    {                                   //getter
        return targetConceptContext;
    }
    
    /**
     * Before context is copied using the after-context indices, so ti must have at least as many
     * before entries as after entries. tcContext is not copied, and tcOccurrence is left at 0 for
     * the caller to set.
     */
    private static TargetInstance createDuplicateTIs(TargetInstance ti)
    {
        TargetInstance ti2 = new TargetInstance();
        for(int i = 0; i < ti.getAfterContext().size(); i++)
        {
            ti2.addAfterContext((String) ti.getAfterContext().get(i), i);
            ti2.addBeforeContext((String) ti.getBeforeContext().get(i), i);
        }
        
        ti2.setConcept(ti.getConcept());
        ti2.setPassageID(ti.getPassageID());
        ti2.setSentence(ti.getSentence());
        ti2.setSentenceGraph(ti.getSentenceGraph());
        ti2.setTcOccurrence(0);
    
        return ti2;
    }
    
    
 
    
    private static String targetConceptContext = "";
    private static russianStemmer stemmer = null;
    
    private static final String QUERY = "Query:"; // name tags for the unsense_target word
    private static final String QUERYTerm = "Query term:";
    private static final String TargetTerm = "Target term:";
    private static final String DATE = "Date:";
    private static final String PRE2 = "-2>"; // tags for before and after words
    private static final String PRE1 = "-1>";
    private static final String INTE = "00>";
    private static final String AFT1 = "##1>";
    private static final String AFT2 = "##2>";
    private static final String PID = "passage id:";
    private static final String PID2 = "PID:";
    private static final String[] att_names = { QUERY, QUERYTerm, TargetTerm,
            DATE, PRE2, PRE1, INTE, AFT1, AFT2, PID, PID2 };
    private static final String MESSAGE_SEPERATER = "-----=====-----";
    /**
     * Created once when the class loads and shared by PGtoTI and parseContext.
     */
    private static RussianParser rp = new RussianParser();
}
