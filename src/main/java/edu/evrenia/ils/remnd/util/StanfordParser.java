package edu.evrenia.ils.remnd.util;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.ling.IndexedWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.process.CoreLabelTokenFactory;
import edu.stanford.nlp.process.Morphology;
import edu.stanford.nlp.process.PTBTokenizer;
import edu.stanford.nlp.process.TokenizerFactory;
import edu.stanford.nlp.trees.GrammaticalStructure;
import edu.stanford.nlp.trees.GrammaticalStructureFactory;
import edu.stanford.nlp.trees.Tree;
import edu.stanford.nlp.trees.TreebankLanguagePack;
import edu.stanford.nlp.trees.TypedDependency;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The English parser: Stanford's PCFG parser gives the phrase-structure tree of a sentence and
 * its (basic) Stanford typed dependencies, such as nsubj(ate-2, John-1). The model is read from
 * the classpath once and shared.
 */
public class StanfordParser {

	private static final String MODEL = "edu/stanford/nlp/models/lexparser/englishPCFG.ser.gz";

	private static LexicalizedParser lp = null;
	private static GrammaticalStructureFactory gsf = null;

	private TokenizerFactory<CoreLabel> tf = PTBTokenizer.factory(new CoreLabelTokenFactory(), "");

	private Tree tree = null;
	private Collection<TypedDependency> dependencies = new ArrayList<TypedDependency>();

	public StanfordParser() {
		synchronized (StanfordParser.class) {
			if (lp == null) {
				lp = LexicalizedParser.loadModel(MODEL);
				TreebankLanguagePack tlp = lp.treebankLanguagePack();
				gsf = tlp.grammaticalStructureFactory();
			}
		}
	}

	/**
	 * Parses the sentence; getTree and getDependencies then give its tree and dependencies.
	 */
	public void parse(String sentence) {
		List<CoreLabel> words = tf.getTokenizer(new StringReader(sentence)).tokenize();
		tree = lp.apply(words);
		GrammaticalStructure gs = gsf.newGrammaticalStructure(tree);
		dependencies = gs.typedDependencies();
	}

	public Tree getTree() {
		return tree;
	}

	public Collection<TypedDependency> getDependencies() {
		return dependencies;
	}

	/**
	 * Parses the sentence and adds its dependencies to the graph: one node a word (its index, word
	 * and tag, with its lemma), one edge from governor to dependent labelled with the relation.
	 * The root is linked to itself, as in the other languages' graphs.
	 */
	public void buildDependcyGraph(String sentence, Graph g) {
		parse(sentence);
		for (TypedDependency td : dependencies) {
			IndexedWord gov = td.gov();
			IndexedWord dep = td.dep();
			Node dNode = newNode(dep);
			Node sNode = gov.index() == 0 ? dNode : newNode(gov);
			g.checkNewEdge(sNode, dNode, td.reln().toString());
		}
	}

	private Node newNode(IndexedWord word) {
		Node node = new Node(word.index(), word.word(), word.tag());
		if (word.tag() != null) {
			node.setLemmaWord(Morphology.lemmaStatic(word.word(), word.tag(), true));
		}
		return node;
	}
}
