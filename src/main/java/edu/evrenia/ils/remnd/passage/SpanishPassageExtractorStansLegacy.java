package edu.evrenia.ils.remnd.passage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import opennlp.tools.lang.spanish.SentenceDetector;

import org.tartarus.snowball.ext.spanishStemmer;

public class SpanishPassageExtractorStansLegacy
{

    private static final String separator = System.getProperty("file.separator");
    private static final String inputFolderPath = System.getProperty("user.dir") + separator + "data" + separator + "spanish" + separator + "SearchEngineInput" + separator;
    private static final String outputFolderPath = System.getProperty("user.dir") + separator + "output" + separator + "spanish" + separator + "SearchEngineOutput" + separator;
    /**
     * These are static, so each constructor replaces the queries and detector seen by all
     * instances.
     */
    private static ArrayList<String> allQueries = new ArrayList<>();
    private static ArrayList<String> stemmerQueries = new ArrayList<>();
    private static SentenceDetector sd = null;

    /**
     * Sentences longer than 1000 characters or 100 tokens are skipped entirely.
     */
    private static int MAX_WORD_NUM = 100;
    private static int MAX_CHAR_NUM = 1000;

    public SpanishPassageExtractorStansLegacy()
    {
        try
        {
            String targetsDir = System.getProperty("user.dir") + separator + "conf" + separator + "Spanish" + separator + "TargetTerms.txt";
            stemmerQueries = SpanishQueryListStansLegacy.stemmerQueryList(targetsDir);
            allQueries = SpanishQueryListStansLegacy.readQueryList(targetsDir);
            // The model path is relative to the working directory, while the target list is
            // resolved from user.dir.
            sd = new SentenceDetector("./conf/Spanish/SpanishSent.bin.gz");
        }
        catch (Throwable ex)
        {
            // Errors are only logged; the object is still built with whatever fields were set
            // before the failure.
            Logger.getLogger(SpanishPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public SpanishPassageExtractorStansLegacy(String targetsPath)
    {
        try
        {
            stemmerQueries = SpanishQueryListStansLegacy.stemmerQueryList(targetsPath);
            allQueries = SpanishQueryListStansLegacy.readQueryList(targetsPath);
            sd = new SentenceDetector("./conf/Spanish/SpanishSent.bin.gz");
        }
        catch (Throwable ex)
        {
            Logger.getLogger(SpanishPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public List<PassageGroup> extractText(List<String> doc)
    {
        StringBuilder sb = new StringBuilder();
        for (String s : doc)
        {
            // Opening curly quotes are stripped before sentence detection.
            s = s.replaceAll("“", "");
            sb.append(s).append(" ");
        }
        return extractText(sb.toString(), null);
    }
    
    /**
     * The given sentences are used as they are, without running the sentence detector.
     */
    public List<PassageGroup> extractTextFromSentences(List<String> sentencesList)
    {
        String[] sentences = sentencesList.toArray(new String[0]);
        return extractSentences(sentences, null);
    }
    
    public List<PassageGroup> extractText(String buff, ArrayList<String> processed_sentences)
    {
        // processed_sentences may be null (no de-duplication); when given it is updated in place,
        // so it can span several calls.
        String[] sentences = sd.sentDetect(buff);
        return extractSentences(sentences, processed_sentences);
    }
    
    private List<PassageGroup> extractSentences(String[] sentences, ArrayList<String> processed_sentences)
    {
        spanishStemmer stemmer = new spanishStemmer();
        List<PassageGroup> pgList = new ArrayList<>();
        for (int i = 0; i < sentences.length; i++)
        {
            // Splits on runs of whitespace and ASCII punctuation, e.g. "Hola, mundo." gives
            // ["Hola", "mundo"].
            String[] tokens = sentences[i].trim().split("[\\s+\\p{Punct}]+");
            if (sentences[i].length() > MAX_CHAR_NUM || tokens.length > MAX_WORD_NUM)
            {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            // The leading space makes split(" ") in getIndex start with an empty element, which
            // checkIndexofTarget relies on to turn a character offset into a token position.
            sb.append(" ");
            for (String token : tokens)
            {
                token = token.replaceFirst("[\\p{Punct}[”]]+$", "");
                token = token.replaceFirst("^[\\p{Punct}[“]]+", "");
                stemmer.setCurrent(token);
                stemmer.stem();
                String stemmed = stemmer.getCurrent();
                if (stemmed.trim().length() == 0)
                {
                    // An empty stem is replaced by a placeholder so that the stemmed string keeps
                    // one word per entry of tokens and positions stay aligned.
                    stemmed = "&&&###";
                }
                sb.append(stemmed);
                sb.append(" ");
            }
            // Lowercased to match the query stems, which stemmerQueryList also lowercases.
            String s = sb.toString().toLowerCase();
            System.out.println("Origina: " + sentences[i]);
            System.out.println("Stemmed: " + s);
            for (int j = 0; j < stemmerQueries.size(); j++)
            {
                int preIndex = -1;
                // Character offset in s of the first matching word, or -1 when the query does not
                // occur.
                int index = getIndex(stemmerQueries.get(j), s, 0);
                int tcoccurrence = 0;
                while (index >= 0)
                { // if index is -1, it is invalid
                    // This call runs last before the passage is built, so the context set by
                    // getIndex belongs to this match.
                    int startIdx = checkIndexofTarget(getIndex(stemmerQueries.get(j), s, preIndex + 1), s);
                    int length = stemmerQueries.get(j).split("\\s+").length;
                    // The target spans as many tokens as the query has words, clamped to the last
                    // token.
                    int endIdx = startIdx + (length - 1);
                    if (endIdx >= tokens.length)
                    {
                        endIdx = tokens.length - 1;
                    }
                    String exactString = "";
                    if ((endIdx < startIdx) || (startIdx < 0))
                    {
                        exactString = "";
                    }
                    else
                    {
                        for (int k = startIdx; k <= endIdx; k++)
                        {
                            exactString += tokens[k] + " ";
                        }
                    }
                    PassageGroup pg = new PassageGroup();
                    pg.setTargetExactString(exactString.trim());
                    boolean splitted = false;
                    String[] words = sentences[i].split("[ ]+");
                    String[] currents = sentences[i].split("–"); //get:'–'
                    String passageCurrentText = "";
                    // When the sentence has a dash and more than 6 words, the first dash-separated
                    // part containing the stemmed query becomes the passage text.
                    if (currents.length > 1 && words.length > 6)
                    { //TODO: This part of code is for splitting the sentences
                        //by using '–' lexical item, so we say whatever I get I 
                        //check whether contains the stemmedquery!
                        for (String current : currents)
                        {
                            if (current.toLowerCase().contains(stemmerQueries.get(j).toLowerCase()))
                            {
                                passageCurrentText = current;
                                splitted = true;
                                break;
                            }
                        }
                    }
                    if (splitted)
                    {
                        pg.setCurrent(passageCurrentText);
                    }
                    else
                    {
                        pg.setCurrent(sentences[i]);
                    }

                    // Skip sentences that were already processed
                    if ((processed_sentences == null) || (processed_sentences != null && !processed_sentences.contains(pg.getCurrent())))
                    {
                        if (processed_sentences != null)
                        {
                            processed_sentences.add(pg.getCurrent());
                        }
                        pg.setIndex(i + 1); // 1 based
                        pg.setNextOne(getSentence(sentences, i + 1));
                        pg.setNextTwo(getSentence(sentences, i + 2));
                        pg.setPreviousOne(getSentence(sentences, i - 1));
                        pg.setPreviousTwo(getSentence(sentences, i - 2));
                        // allQueries and stemmerQueries are read from the same file and indexed in
                        // parallel, so j must point to the same line in both.
                        pg.setQueryTerm(allQueries.get(j));
                        pg.setTargetTerm(allQueries.get(j));
                        pg.setTargetConceptContext(getTargetConceptContext());
                        // 0 for the first match of this query in the sentence, then 1, 2, ...
                        pg.setTcOccurrence(tcoccurrence);
                        pgList.add(pg);
                    }
                    // TODO !!!
                    // This is interesting, it is possible that one query term appear multiple time in the sentence occur only once
                    // need to check ?
                    if (tcoccurrence > 0)
                    {
                        System.out.println("ZUZUZU multiple tcOccurence-> tc: " + stemmerQueries.get(j) + " sentence: " + pg.getCurrent());
                    }
                    preIndex = index;
                    // The next search starts one character after the current match so the same
                    // word is not found again.
                    index = getIndex(stemmerQueries.get(j), s, index + 1);
                    tcoccurrence++;
                }
            }
        }
        return pgList;
    }

    /**
     * Converts a character offset into a token index, e.g. s = " a b x", idx = 5 gives substring "
     * a b ", split gives ["", "a", "b"], result 2, which is the position of "x" in tokens.
     */
    private int checkIndexofTarget(int idx, String s)
    {
        String subStr = s.substring(0, idx);
        String[] splittedSubStr = subStr.split("\\s+");
        if (splittedSubStr.length - 1 < 0)
        {
            return 0;
        }
        return splittedSubStr.length - 1;
    }

    /**
     * Returns the character offset in s where the query starts at or after fromIndex, or -1; as a
     * side effect it stores up to two words on each side of the match as the target concept
     * context.
     */
    private int getIndex(String stemmerQuery, String s, int fromIndex)
    {
        int index = 0;
        String[] arrayOfWords = null;
        String[] stemQuery = null;
        boolean moreThanOneWord = false;
        boolean found = false;

        String tcContext = "";

        if (stemmerQuery.contains(" "))
        {
            stemQuery = stemmerQuery.split(" ");
            moreThanOneWord = true;
        }

        // index starts at fromIndex, so the returned offset is always relative to the whole of s,
        // not to the substring.
        if (fromIndex > 0)
        {
            index += fromIndex;
            String sub = s.substring(fromIndex);
            arrayOfWords = sub.split(" ");
        }
        else
        {
            arrayOfWords = s.split(" ");
        }
        for (int i = 0; i < arrayOfWords.length; i++)
        {
            // Only the compared word is stripped of punctuation; context words keep theirs.
            String nonPunct = arrayOfWords[i].replaceFirst("[\\p{Punct}[”]]+$", "");
            nonPunct = nonPunct.replaceFirst("^[\\p{Punct}[“]]+", "");
            if (!moreThanOneWord)
            {
                if (stemmerQuery.equalsIgnoreCase(nonPunct))
                {
                    found = true;
                    // With two words on each side the context is a five-word window.
                    if (i - 2 >= 0 && i - 1 >= 0 && i + 1 < arrayOfWords.length && i + 2 < arrayOfWords.length)
                    {
                        tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1] + " " + arrayOfWords[i] + " "
                                + arrayOfWords[i + 1] + " " + arrayOfWords[i + 2];
                    }
                    else
                    {
                        String befores = "";
                        String afters = "";
                        for (int c = 2; c > 0; c--)
                        {
                            if (i - c >= 0)
                            {
                                befores = befores + " " + arrayOfWords[i - c];
                            }
                            // A bare "." after the match is left out of the right-hand context.
                            if (i + c < arrayOfWords.length && !arrayOfWords[i + c].equalsIgnoreCase("."))
                            {
                                afters = afters + " " + arrayOfWords[i + c];
                            }
                        }
                        if (befores != "")
                        {
                            tcContext = befores.substring(1) + " ";
                        }
                        tcContext = tcContext + arrayOfWords[i];
                        if (afters != "")
                        {
                            tcContext = tcContext + " " + afters;
                        }
                    }
                    break;
                }
            }
            else
            {
                int indexW = i;
                // For a phrase only the first word is compared without punctuation; the following
                // words must match exactly.
                if (stemQuery[0].equalsIgnoreCase(nonPunct))
                {
                    found = true;
                    if (i - 2 > 0 && i - 1 > 0)
                    {
                        tcContext = arrayOfWords[i - 2] + " " + arrayOfWords[i - 1] + " " + arrayOfWords[i];
                    }
                    else
                    {
                        String befores = "";
                        for (int c = 2; c > 0; c--)
                        {
                            if (i - c >= 0)
                            {
                                befores = arrayOfWords[i - c];
                            }
                        }
                        if (befores != "")
                        {
                            tcContext = befores + " " + arrayOfWords[i];
                        }
                        else
                        {
                            tcContext = arrayOfWords[i];
                        }
                    }
                    indexW++;
                    int j = 1;
                    while (indexW < arrayOfWords.length && j < stemQuery.length)
                    {
                        if (!stemQuery[j].equalsIgnoreCase(arrayOfWords[indexW]))
                        {
                            found = false;
                            tcContext = "";
                            break;
                        }
                        tcContext += " " + arrayOfWords[indexW++];
                        j++;
                    }
                    if (indexW >= arrayOfWords.length)
                    {
                        found = false;
                    }
                    if (found)
                    {
                        if (indexW < arrayOfWords.length && indexW + 1 < arrayOfWords.length)
                        {
                            tcContext += " " + arrayOfWords[indexW] + " " + arrayOfWords[indexW + 1];
                        }
                        else
                        {
                            String afters = "";
                            for (int c = 1; c >= 0; c--)
                            {
                                if (indexW + c < arrayOfWords.length && !arrayOfWords[indexW + c].equalsIgnoreCase("."))
                                {
                                    afters += arrayOfWords[indexW + c];
                                }
                            }
                            if (afters != "")
                            {
                                tcContext += " " + afters;
                            }
                        }
                        break;
                    }
                }
            }
            // The +1 accounts for the single space between words, which holds because s is built
            // with exactly one space after each stem.
            index += arrayOfWords[i].length() + 1;
        }
        this.setTargetConceptContext(tcContext);

        return (found) ? index : -1;
    }

    /**
     * Returns null outside the array, so the first and last sentences get null neighbours.
     */
    private String getSentence(String[] sentences, int index)
    {
        String s = null;
        if (index < sentences.length && index >= 0)
        {
            s = sentences[index];
        }
        return s;
    }

    /**
     * Unlike the English reader, no title or blank line is skipped: every non-empty trimmed line
     * is joined with spaces.
     */
    private void readFile(File input, File output)
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(input));
            while (br.ready())
            {
                String str = br.readLine().trim();
                if (str.length() < 1)
                {
                    continue;
                }
                sb.append(str);
                sb.append(" "); //append a space at the end of line

            }
            List<PassageGroup> pgList = extractText(sb.toString(), null);
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for (PassageGroup pg : pgList)
            {
                bw.write(pg + "\n");
            }
            bw.close();
        }
        catch (Exception ex)
        {
            Logger.getLogger(SpanishPassageExtractorStansLegacy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keeps only words longer than one character, e.g. "de la casa , y" becomes "de la casa"; a
     * value with no space, such as a single word, becomes "".
     */
    public void setTargetConceptContext(String s)
    {
        String[] parts = null;
        String tcBuilding = "";
        if (s.contains(" "))
        {
            parts = s.split(" ");
        }
        if (parts != null)
        {
            for (String p : parts)
            {
                if (p.length() != 1)
                {
                    tcBuilding += " " + p;
                    continue;
                }
                if (!p.equalsIgnoreCase(",") && !p.equalsIgnoreCase(":") && !p.equalsIgnoreCase(";")
                        && !p.equalsIgnoreCase("'") && !p.equalsIgnoreCase(".") && !p.equalsIgnoreCase("\"")
                        && !p.equalsIgnoreCase("`"))
                {
                    continue;
                }
            }
            if (tcBuilding.length() > 0)
            {
                tcBuilding = tcBuilding.substring(1); //Remove the first space
            }
        }
        targetConceptContext = tcBuilding;
    }

    public String getTargetConceptContext()
    {
        return this.targetConceptContext;
    }
    private String targetConceptContext = "";

    public static void main(String[] args) throws Throwable
    {
        SpanishPassageExtractorStansLegacy spesl = new SpanishPassageExtractorStansLegacy();
        File folder = new File(inputFolderPath);
        File[] listOfSubFolders = folder.listFiles();
        for (File subFolder : listOfSubFolders)
        {
            if (subFolder.isDirectory())
            {
                File destSubFolder = new File(outputFolderPath + separator + subFolder.getName());
                if (!destSubFolder.exists())
                { //If the directory does not exist
                    if (!destSubFolder.mkdir())
                    { //Try to make the destination folder
                        System.err.println("Failed to create " + destSubFolder.getAbsolutePath());
                        continue;
                    }
                }
                File[] listOfFiles = subFolder.listFiles();
                for (File f : listOfFiles)
                {
                    if (f.isFile())
                    {
                        System.out.println(f.getAbsolutePath());
                        File outputFile = new File(outputFolderPath + separator + subFolder.getName() + separator + f.getName() + "_pe.txt");
                        spesl.readFile(f, outputFile);
                    }
                }
            }
        }
    }
}
