package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates the event extraction input file
 */

public class GeneralizationProcess {

    ConcurrentLinkedQueue<Passage> q;
    BufferedWriter bw;
    int writtenCount, queueCount;
    boolean busy;
    HashMap<String, Integer> counts;
    String filePath = "/home/researcher/Desktop/generalization testing/doc input";
    String outputPath = "/home/researcher/Desktop/generalization testing/input/PassageExtraction.txt";
    int MAX_THREADS = 1;
    ArrayList<String> POStags = new ArrayList<>();
    String nameFolderPath = "conf/personname/";
    ArrayList<String> maleNames = new ArrayList();
    ArrayList<String> femaleNames = new ArrayList();
    NPChunker npchunker = new NPChunker();
    public static ArrayList<String> stopWords = new ArrayList<String>();
    /**
     * A word is dropped if it contains any character that is not a word character, whitespace or
     * '*'. So "don't" is dropped, but "a*b" is kept.
     */
    public static Pattern p = Pattern.compile("[^\\w*\\s*]");

    static {
        //takes the stop words from a text file and adds them to stopWords to compare against
        try
        {
            // Each line is one stop word. Comparison in removeStopWords is exact and case
            // sensitive, so the lowercased phrases only match lowercase entries.
            BufferedReader br = new BufferedReader(new FileReader("conf/stopwords.txt"));
            String word = null;
            while((word = br.readLine()) != null)
            {
                stopWords.add(word);
            }
        }
        catch(FileNotFoundException ex)
        {
            ex.printStackTrace();
        }catch(IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public GeneralizationProcess() {
        StanfordPOSTagger.initialize();
        POStags.add("NP");
        POStags.add("NN");
        POStags.add("NNS");
        POStags.add("NNP");
        POStags.add("NNPS");
        buildPersonNameList();
        System.out.println(maleNames.size());

    }

    public static void main(String[] args) {

        //main method creates an instance of this object and runs the generalization execute method
        GeneralizationProcess gp = new GeneralizationProcess();
        gp.generalization();//all other methods are executed within this procedure
    }

    //this is the primary coordinator method for the generalization process
    public void generalization() {
        passageExtraction(); //start a thread for each file in the doc input directory
    }

    /**
     * removePOStags splits the input on spaces, keeps the word part (before the "_") of every
     * token longer than two characters and joins those words back together with spaces
     */
    public static String removePOStags(String input) {
        StringBuilder result = new StringBuilder();

        String[] strWithSpaces = input.split(" ");
        for (String temp : strWithSpaces) {

            // Tokens of two characters or fewer are dropped, whether tagged or not. "the_DT
            // dog_NN" gives "the dog ", with a trailing space that callers trim.
            if (temp.length() > 2) {
                result.append(temp.split("_")[0] + " ");
            }

        }
        return result.toString();

    }

    /*
    * a simple method to remove stop words
    * removes anything in a given input that matches the list stop words
    */
    public static String removeStopWords(String input) {
        StringBuffer result = new StringBuffer();
        // An empty input splits to a single "" and returns "". Double spaces give empty entries,
        // which are skipped.
        String[] inputArr = input.split(" ");//puts every word on the input into an array
        //checks each word against each stop word
        for (int i = 0; i < inputArr.length; i++) {
            String word = inputArr[i];
            for (String stopWord : stopWords) {
                if (stopWord.equals(word)) {
                    inputArr[i] = "";
                }
            
                Matcher m = p.matcher(word);
                if (m.find()) {//drops words containing characters outside of word characters and whitespace
                    inputArr[i] = "";
                }
            }
        }
        for (int i = 0; i < inputArr.length; i++) {
            String s = inputArr[i];
            // The last word gets no trailing space. If the last word was removed, the result keeps
            // a trailing space after the previous word.
            if (i == (inputArr.length - 1) && !s.equals("")) {
                result.append(s);
            }
            if (i < (inputArr.length - 1) && !s.equals("")) {//appends non-empty words to the stringbuffer result
                result.append(s + " ");
            }
        }
        return result.toString();//returns the list of words without any stopwords as determined by the list provided to the method
    }

    private void buildPersonNameList() {
        //this fills the lists for male and female name matching
            File nameFolder = new File(nameFolderPath);
            File[] nameFiles = nameFolder.listFiles();
            ArrayList<String> currentList = null;
            for (File nameFile : nameFiles) {
                // Any file whose name contains "txt", other than male_names.txt, is loaded into
                // femaleNames.
                if (nameFile.getName().contains("txt")) {
                    if (nameFile.getName().equals("male_names.txt")) {
                        currentList = maleNames;
                    } else {
                        currentList = femaleNames;
                    }
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(nameFile));
                        String currLine = null;
                        try {
                            while ((currLine = br.readLine()) != null) {
                                // Names are lowercased to match the lowercased noun phrases in
                                // run.
                                currentList.add(currLine.toLowerCase());
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(GeneralizationProcess.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(GeneralizationProcess.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }

    }

    /*
    * passageExtraction takes each file in the input folder, sorted by name.
    * up to MAX_THREADS extractors run at once. the passage queue is initialized
    * and while there are still files in the directory, an extractor thread is
    * set up for each file whenever a slot is free, then the thread is started
    */
    private void passageExtraction() {
        File place = new File(filePath);
        File[] children = place.listFiles();
        // Files are processed in name order, so the order of passages in the output is fixed for a
        // given folder.
        Arrays.sort(children, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return ((File) first).getName().compareTo(((File) second).getName());
            }
        });
        int counter = 0;
        int childCount = children.length;
        System.out.println(childCount + " files found.");
        Extractor[] e = new Extractor[MAX_THREADS];
        PassageQueue.init(outputPath);
        // This loop polls without sleeping until every file has been handed out. A slot is reused
        // only once its thread has finished.
        while (counter < childCount) {//continues until all files have been read through in the directory
            for (int i = 0; counter < childCount && i < MAX_THREADS; i++) {
                if (e[i] == null || !e[i].isAlive()) {
                    e[i] = new Extractor(children[counter++]);//this sends in the file to a new extractor to be run on an individual thread
                    System.out.println("File #" + counter);
                    e[i].start();//extractor is run as a thread
                }
            }
        }
        // The output is closed only after every extractor has been joined, so no thread writes to
        // a closed queue.
        for (int i = 0; i < MAX_THREADS; i++) {
            try {
                e[i].join();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        PassageQueue.flush();
        PassageQueue.close();
        System.out.println("Done...smile!");
    }

    class Extractor extends Thread {

        SimpleDateFormat sdf = new SimpleDateFormat("MMMMM d, yyyy");//converts date format
        String t = "\t";
        File input;
        SentenceSplitter ss;

        Extractor(File file) {
            input = file;
            ss = new SentenceSplitter();//initializes a sentence splitter object that will later be set up to split up the data in the file
        }

        /*
         * reads the file (the first line holds the query terms, files without
         * them are ignored), splits the rest into sentences and tracks the
         * latest date found. every sentence containing a verb is chunked into
         * noun phrases; noun phrases that are not person names are cleaned of
         * stop words and used as queries. for each query a passage with the
         * sentence and up to two sentences before and after it is queued for writing
         */
        @Override
        public void run() {
            String curDate = "";
            try {
                // The file length only sets the starting capacity of the buffer. The buffer still
                // grows as needed.
                StringBuilder buffer = new StringBuilder((int) input.length());
                BufferedReader br = new BufferedReader(new FileReader(input));
                String queryLine = br.readLine();//first line lists the query terms

                System.out.println("input: " + input);
                System.out.println(queryLine.trim() + t + input.getCanonicalPath());
                if (queryLine.trim().isEmpty()) {
                    System.out.println("Ignoring file, no query terms listed.");
                } else {
                    int counter = 0;
            
                /*
                 * brings in the next line, check its length if length is 0 it is an empty line
                 * and a newline is added, otherwise the line is appended after a space
                 */
                    System.out.println("Reading " + input.getCanonicalPath());
                    while (br.ready()) {
                        counter++;
                        String newLine = br.readLine().trim();
                        // A blank line becomes "\n" so paragraph breaks survive the join. Other
                        // lines are joined with a single space. The lines "A", "B", "", "C" become
                        // "A B\n C". Because counter starts after the query line, the first body
                        // line gets no leading space.
                        if (newLine.length() == 0) {
                            buffer.append("\n");
                        } else if (counter > 1) {
                            buffer.append(" ");
                        }
                        buffer.append(newLine);
                    }
                    br.close();
                    System.out.println("Done reading " + input.getCanonicalPath());
                    //We have the whole file!

                    ArrayList<String> sentences = ss.split(buffer.toString()); //splits buffer so there is one sentence per locations in the array sentence
                    int sSize = sentences.size();
                    System.out.println("Sentences in " + input.getCanonicalPath() + " => " + sSize);
                    for (int i = 0; i < sSize; i++) { //start at the first location of the array and go to the last
                        String s = sentences.get(i);//current sentence
                        String newDate = getDate(s.trim());//looks for a date at the start of the sentence
                        ArrayList<String> queries = new ArrayList<>();

                        // The date carries forward to every later sentence until another sentence
                        // starts with a date. Until then it stays "".
                        if (newDate.length() > 0) {
                            curDate = newDate;
                        }

                        String taggedStr = StanfordPOSTagger.tagString(s);

                        // This relies on the tagger writing tokens as word_TAG. Only sentences
                        // with a tag starting with V produce passages.
                        if (taggedStr.contains("_V")) {//checks if the sentence contains a verb
                            System.out.println("===============");
                            System.out.println("s: " + s);
                            System.out.println("tagged : " + taggedStr);

                            boolean found = false;
                            ArrayList<String> npList = npchunker.ChunkSentence(taggedStr);
                            System.out.println(npList);
                            chunkLoop:
                            for (int j = 0; j < npList.size(); j++) {//go through each noun phrase chunk. if it matches the rules below it will be added to queries. 
                                String tempQuery = npList.get(j);
                                if (tempQuery.contains("_N")) {
                                    String tempQueryWithoutPOStags = removePOStags(tempQuery).trim().toLowerCase();
                                    // The chunk is skipped if the whole phrase, or any single word
                                    // in it, is in either name list. Both lists and the phrase are
                                    // lowercase, so matching is exact.
                                    if (!maleNames.contains(tempQueryWithoutPOStags) && !femaleNames.contains(tempQueryWithoutPOStags)) {
                                        String[] tempArr = tempQueryWithoutPOStags.split(" ");
                                        for (String arrStr : tempArr) {
                                            if (maleNames.contains(arrStr) || femaleNames.contains(arrStr)) {
                                                continue chunkLoop;//skip chunks containing a person name
                                            }
                                        }

                                        String tempQueryNoStopWords = removeStopWords(tempQueryWithoutPOStags);
                                        if (!tempQueryNoStopWords.equals("")) {
                                            queries.add(tempQueryNoStopWords);
                                        }


                                    }
                                }
                            }
                            if (queries.size() > 0) {
                                found = true;
                            }

                            if (found) {
                                //Add sliding window and make Passage objects and queue for writing
                                for (String query : queries) {
                                    // One passage is made per query, so a sentence with three
                                    // queries is queued three times. Each copy carries the full
                                    // query list.
                                    Passage p = new Passage();//creates a new passage with the given query
                                    p.setQueries(queries);
                                    p.setQuery(query);

                                    p.setCurrent(s);
                                    // Window sentences that fall outside the file are left unset.
                                    // For the first sentence, neither minus one nor minus two is
                                    // set.
                                    if (i > 0) {//look for previous sentences to set as minus one and two
                                        p.setMinusOne(sentences.get(i - 1));
                                    }
                                    if (i > 1) {
                                        p.setMinusTwo(sentences.get(i - 2));
                                    }
                                    if (i < sSize - 1) {//look for following sentences to set as plus one and two
                                        p.setPlusOne(sentences.get(i + 1));
                                    }
                                    if (i < sSize - 2) {
                                        p.setPlusTwo(sentences.get(i + 2));
                                    }

                                    p.setDate(curDate);
                                    //queues the passage for writing to the output file
                                    PassageQueue.enqueue(p);


                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e);
            }

            // Each thread flushes whatever it queued. passageExtraction flushes again after
            // joining all threads, before closing.
            PassageQueue.flush();
        }

        /*
         * check for outline(Newspaper) formatting
         */
        public boolean stopCondition(String s) {
            return (s.startsWith("EDITORIAL:") || s.startsWith("BYLINE:") || s.startsWith("SECTION:") || s.startsWith("LANGUAGE:") || s.startsWith("GRAPHIC:") || s.startsWith("PUBLICATION-TYPE:") || s.endsWith("DOCUMENTS") || s.startsWith("LENGTH") || s.startsWith("Janurary ") || s.startsWith("Feburary ") || s.startsWith("March ") || s.startsWith("April ") || s.startsWith("May ") || s.startsWith("June ") || s.startsWith("July ") || s.startsWith("August ") || s.startsWith("September ") || s.startsWith("October ") || s.startsWith("November ") || s.startsWith("December "));
        }

        //look for and parse the date from the articles
        public String getDate(String lineData) {
            String retval = "";
            try {
                String[] tokens = lineData.split(" ");

                //MMMMM d, yyyy
                String tmp = "";
                // The first three space-separated tokens are joined as the candidate date. "March
                // 5, 2010 Officials said" gives "March 5, 2010 ", with a trailing space. Fewer
                // than three tokens give "".
                if (tokens.length > 2) {
                    for (int i = 0; i < 3; i++) {
                        tmp += tokens[i] + " ";
                    }
                }
                if (tmp.trim().length() > 0) {
                    // parse only validates the candidate. On failure the exception skips the
                    // assignment, so "" is returned.
                    sdf.parse(tmp);
                }
                retval = tmp;
            } catch (Exception e) {
            }
            return retval;
        }
    }
}
