package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.util.Settings;
import edu.upc.freeling.ChartParser;
import edu.upc.freeling.DepTxala;
import edu.upc.freeling.Depnode;
import edu.upc.freeling.HmmTagger;
import edu.upc.freeling.ListSentence;
import edu.upc.freeling.ListWord;
import edu.upc.freeling.Maco;
import edu.upc.freeling.MacoOptions;
import edu.upc.freeling.Nec;
import edu.upc.freeling.SemanticDB;
import edu.upc.freeling.Senses;
import edu.upc.freeling.Sentence;
import edu.upc.freeling.Splitter;
import edu.upc.freeling.Tokenizer;
import edu.upc.freeling.TreeDepnode;
import edu.upc.freeling.TreeNode;
import edu.upc.freeling.UkbWrap;
import edu.upc.freeling.Util;
import edu.upc.freeling.Word;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Wraps the FreeLing pipeline for Spanish. Words, dependencies and trees from the last call live
 * in instance fields, and each new call replaces them. ls is static, so all instances overwrite
 * the same sentence list.
 */
public class SpanishParser {
    static String FREELINGDIR = Settings.getValue("freelingdir");
    /**
     * Data files resolve under DATA + LANG, e.g. "<freelingdir>/share/freeling/es/tokenizer.dat".
     */
    static String DATA = FREELINGDIR + "/share/freeling/";
    static final String LANG = "es"; //es for Spanish

   ArrayList<LinkDependency> linkDependencies = new ArrayList<LinkDependency>();
    ArrayList<SpanishWord> spanishWords = new ArrayList<SpanishWord>();
    ArrayList<SpanishWord> spanishPOSWords = new ArrayList<SpanishWord>();
    private static ListSentence ls = null;

    /* Modules for text processing */
    private MacoOptions op = null;
    private Tokenizer tk = null;
    private Splitter sp = null;
    private Maco mf = null; // morphological analyzer
    private HmmTagger tg = null; // POS tagger
    private ChartParser parser = null; // parser
    private DepTxala dep = null;
    private Nec neclass = null;
    private UkbWrap dis = null;
    private Senses sen = null;
    private SemanticDB dicc = null;
    private ArrayList<TreeNode> full_trees = new ArrayList<TreeNode>();
    private ArrayList<TreeNode> shallow_trees = new ArrayList<TreeNode>();
    /**
     * Static cache shared by all instances. It is never cleared and is keyed by the exact string
     * passed to getBaseForm.
     */
    private static HashMap<String, String> baseforms_ = new HashMap<String, String>();

    public SpanishParser() {
        Load();
    }

    /**
     * Every module reads its data file here, so a missing file fails construction.
     */
    public void Load() {
        Util.initLocale("default");


        op = new MacoOptions(LANG);
        // set morphological analyzer options
        op.setActiveModules(false, true, true, true, true, true, true, true,
                true, true, false);
        op.setDataFiles("", DATA + LANG + "/locucions.dat", DATA + LANG
                + "/quantities.dat", DATA + LANG + "/afixos.dat", DATA + LANG
                + "/probabilitats.dat", DATA + LANG + "/dicc.src", DATA + LANG
                + "/np.dat", DATA + "common/punct.dat", DATA + LANG
                + "/corrector/corrector.dat");
        tk = new Tokenizer(DATA + LANG + "/tokenizer.dat");
        sp = new Splitter(DATA + LANG + "/splitter.dat");
        mf = new Maco(op);
        tg = new HmmTagger(LANG, DATA + LANG + "/tagger.dat", true, 2);
        parser = new ChartParser(DATA + LANG + "/grammar-dep.dat");
        dep = new DepTxala(DATA + LANG + "/dep/dependences.dat",
                parser.getStartSymbol());
        neclass = new Nec(DATA + LANG + "/nec/nec-ab.dat");
        dis = new UkbWrap(DATA + LANG + "/ukb.dat");
        sen = new Senses(DATA + LANG + "/senses.dat");
        dicc = new SemanticDB(DATA + LANG + "/semdb.dat");
    }

    /**
     * Order matters: the tagger needs the morphological analyses, the chart parser needs tags, and
     * the dependency parser needs the chart parse. The "tagged" pass must also come before "dep",
     * because printDepTree matches tree nodes to spanishWords by the span start set there.
     */
    public void parse(String input) {
        // Cleared so the tree getters return only this input's trees.
        full_trees.clear();
        shallow_trees.clear();

        String line = input;
        // Generate a list of tokens for each sentence line
        ListWord l = tk.tokenize(line);
        ls = sp.split(l, true);
        mf.analyze(ls);
        tg.analyze(ls);
        neclass.analyze(ls);
        dis.analyze(ls);
        printResults(ls, "tagged");
        parser.analyze(ls);
        printResults(ls, "parsed");
        dep.analyze(ls);
        printResults(ls, "dep");
    }
    
    /**
     * Stops after sense disambiguation. It refreshes the word lists but leaves trees and
     * dependencies from the previous parse().
     */
    public void posTag(String input) {

        String line = input;
        // Generate a list of tokens for each sentence line
        ListWord l = tk.tokenize(line);
        ls = sp.split(l, true);
        mf.analyze(ls);
        tg.analyze(ls);
        neclass.analyze(ls);
        dis.analyze(ls);
        printResults(ls, "tagged");
    }
    
    /**
     * Only tokenizes, splits and runs morphological analysis, with no tagging, to get lemmas
     * cheaply.
     */
    public void parseForStemming(String input) {
    String line = input;
    // Generate a list of tokens for each sentence line
    ListWord l = tk.tokenize(line);
    ls = sp.split(l, true);
    mf.analyze(ls);
    printResults(ls, "tagged");
    }

    /**
     * Mainly collects results. "parsed" stores trees, "dep" rebuilds dependencies, and any other
     * value rebuilds both word lists.
     */
    public void printResults(ListSentence ls, String format) {
        // the basic format is tagged
        if (format.equals("parsed")) {
            for (int i = 0; i < ls.size(); i++) {
                TreeNode tree = ls.get(i).getParseTree();
                shallow_trees.add(new TreeNode(tree));

            }


        } else if (format.equals("dep")) {
            linkDependencies.clear();
            for (int i = 0; i < ls.size(); i++) {
                TreeDepnode deptree = ls.get(i).getDepTree();
                SpanishWord sw = null;
                printDepTree(0, deptree, sw);
                TreeNode tree = ls.get(i).getParseTree();
                full_trees.add(new TreeNode(tree));

                System.out.println();

            }
        } else {
            spanishWords.clear();
            spanishPOSWords.clear();
            for (int i = 0; i < ls.size(); i++) {

                Sentence s = ls.get(i);
                for (int j = 0; j < s.size(); j++) {
                    Word w = s.get(j);

                    SpanishWord sw = new SpanishWord();
                    // Ids are the word position within its sentence and restart at 0 for every
                    // sentence.
                    sw.setId((int) j);
                    sw.setPos(w.getTag());
                    sw.setName(w.getForm());
                    sw.setLemma(w.getLemma());
                    spanishWords.add(sw);
                    spanishPOSWords.add(sw);
                    // Span start is overwritten with the word index, which printDepTree uses as
                    // the join key to spanishWords.
                    w.setSpan(j, 0);

                }

            }

        }
    }

    public ArrayList<TreeNode> getFullParseTrees()
    {
        return full_trees;
    }

    public ArrayList<TreeNode> getShallowParseTrees()
    {
        return shallow_trees;
    }

    public void printParseTree(int depth, TreeNode tr) {

        Word w = null;
        for (int i = 0; i < depth; i++) {
            System.out.print("  ");
        }

        long nch = tr.numChildren();

        if (nch == 0) {
            w = tr.getInfo().getWord();
            System.out.print("(" + w.getForm() + " " + w.getLemma() + " " + w.getTag() + " lv:" + depth);

            System.out.println(")");
        } else {
            System.out.println("(" + tr.getInfo().getLabel() + " lv:" + depth
                    + ")");

            for (int i = 0; i < nch; i++) {
                TreeNode child = tr.nthChildRef(i);
                if (child != null)
                    printParseTree(depth + 1, child);
                else
                    System.err.println("ERROR: Unexpected NULL child.");
            }
        }
    }

    /**
     * Builds a SpanishWord for this node from the spanishWords entry whose id equals the node's
     * span start. It then records one link from swGov, so the root, called with null, adds no
     * link.
     */
    public void printDepTree(int depth, TreeDepnode tr, SpanishWord swGov) {

        TreeDepnode child = null;
        TreeDepnode fchild = null;
        Word w = tr.getInfo().getWord();
        SpanishWord swDep = new SpanishWord();
        // When several entries share the id, the last one wins. When none matches, swDep keeps
        // null fields.
        for (int i = 0; i < spanishWords.size(); i++) {
            SpanishWord tmpWord = spanishWords.get(i);
            if (tmpWord.getId() == w.getSpanStart()) {
                swDep.setId(tmpWord.getId());
                swDep.setName(tmpWord.getName());
                swDep.setPos(tmpWord.getPos());
                swDep.setLemma(tmpWord.getLemma());
                swDep.setFunc(tr.getInfo().getLabel());
                swDep.setSynt(tr.getInfo().getLinkRef().getInfo().getLabel());
            }
        }


        if (swGov != null) {
            LinkDependency ld = new LinkDependency();
            ld.setGovWord(swGov);
            ld.setDepWord(swDep);
            linkDependencies.add(ld);
        }

        long nch = tr.numChildren();
        // print children first
        if (nch > 0) { // deprels
            for (int i = 0; i < nch; i++) {
                child = tr.nthChildRef(i);
                if (child != null) {
                    if (!child.getInfo().isChunk()) {
                        printDepTree(depth + 1, child, swDep);
                    }
                } else {
                    System.err.println("ERROR: Unexpected NULL child.");
                }

            }

            // then visit the chunk children in order of their chunk number
            int last = 0;
            Boolean trob = true;
            while (trob) {
                trob = false;
                // Each pass picks the smallest chunk number above last, and the loop ends when a
                // pass finds none. Example: chunk numbers 3, 1, 2 are visited as 1, 2, 3. Chunk
                // numbers of 9999 or more are never picked.
                int min = 9999;
                for (int i = 0; i < nch; i++) {
                    child = tr.nthChildRef(i);
                    Depnode childnode = child.getInfo();

                    if (childnode.isChunk() && childnode.getChunkOrd() > last && childnode.getChunkOrd() < min) {
                        min = childnode.getChunkOrd();
                        fchild = child;
                        trob = true;
                    }
                }

                if (trob && child != null) {
                    printDepTree(depth + 1, fchild, swDep);
                }
                last = min;
            }

        }
    }

    public Collection getDependencies() {

        return linkDependencies;

    }

    public ArrayList<SpanishWord> getWords() {

        return spanishWords;

    }

    public ArrayList<SpanishWord> getPOSWords() {

        return spanishPOSWords;

    }

    /**
     * Each link becomes an edge from governor to dependent, labelled with the dependent's
     * function. Nodes carry the token index within the sentence, the uppercased tag and the lemma.
     */
    public Graph buildDependcyGraph(String sentence) {
        // call the Spanish Parser to parse a sentence
        parse(sentence);
        
        getWords();


        System.out.println("-------- Dependency results -----------");
        // get all dependencies, and print
        Graph g = new Graph();
        Collection<LinkDependency> colD = getDependencies();
        Iterator it = colD.iterator();
        while (it.hasNext()) {
            LinkDependency ld = (LinkDependency) it.next();
            // Links whose words found no id match have null names and are left out of the graph.
            if (ld.getGovWord().getName() != null && ld.getDepWord().getName() != null) {
                String govWord = ld.getGovWord().getName();
                int govId = ld.getGovWord().getId();
                String govTag = ld.getGovWord().getPos().toUpperCase();
                String depWord = ld.getDepWord().getName();
                int depId = ld.getDepWord().getId();
                String depTag = ld.getDepWord().getPos().toUpperCase();
                String depRelationLabel = ld.getDepWord().getFunc();
                Node sNode = new Node(govId, govWord, govTag);
                Node dNode = new Node(depId, depWord, depTag);
                sNode.setLemmaWord(ld.getGovWord().getLemma());
                dNode.setLemmaWord(ld.getDepWord().getLemma());
                g.checkNewEdge(sNode, dNode, depRelationLabel);

                System.out.println(ld.getGovWord().getName() + "-->"
                        + ld.getDepWord().getName() + " " + "(" + depRelationLabel + ")");

            }
        }
        return g;
    }
    
    /**
     * Returns the lemma of the first token only, cached under the whole input. Every uncached call
     * overwrites the word lists of any earlier parse. Input that yields no token leaves the list
     * empty, and get(0) then throws IndexOutOfBoundsException.
     */
    public String getBaseForm(String word) {
        String result = null;
        if (word.isEmpty()) return word;
        if (baseforms_.containsKey(word))
            return baseforms_.get(word);
        parseForStemming(word);
        ArrayList<SpanishWord> swList = getWords();
        result=swList.get(0).getLemma();
        baseforms_.put(word, result);
        return result;
    }
    
    /**
     * Returns distinct base forms in first-seen order. A null base form is replaced by the
     * trimmed, lowercased phrase. Example: two phrases with the same base form add one entry.
     */
    public ArrayList<String> getBaseForm(ArrayList<String> phrases) {

        ArrayList<String> resultList = new ArrayList<String>();

		// for each word, do parsing
        for (String str : phrases) {
            String bf = getBaseForm(str.trim().toLowerCase());
            if(bf != null && !resultList.contains(bf))
                resultList.add(bf);
            else if(bf == null && !resultList.contains(str.trim().toLowerCase()) )
                resultList.add(str.trim().toLowerCase());
        }
        return resultList;
    }

    public static void main(String args[]) {
        SpanishParser spParser = new SpanishParser();
    }
}
