package fum.persian.splitter;

import fum.persian.PersianAnalyser;
import gate.Annotation;
import gate.AnnotationSet;
import gate.Factory;
import gate.Utils;
import gate.creole.ExecutionException;
import gate.creole.metadata.CreoleResource;
import gate.util.InvalidOffsetException;

import java.util.List;

/**
 * Stand-in for the Lang_Persian plugin's sentence splitter (the plugin is not served by any
 * registry). Groups the Tokens into Sentence annotations: a sentence ends after a Token that is
 * . ! ? ؟ or …, or before a line break. Each sentence end also gets a Split annotation.
 */
@CreoleResource(name = "Persian Sentence Splitter (stand-in)", comment = "Stand-in for the Lang_Persian sentence splitter")
public class SentenceSplitter extends PersianAnalyser {

	private static final long serialVersionUID = 1L;

	private static final String SENTENCE_ENDS = ".!?\u061F\u2026";

	@Override
	public void execute() throws ExecutionException {
		AnnotationSet set = annotationSet();
		String text = document.getContent().toString();
		List<Annotation> tokens = Utils.inDocumentOrder(set.get("Token"));
		try {
			long start = -1;
			long end = -1;
			for (Annotation token : tokens) {
				long tokenStart = token.getStartNode().getOffset();
				if (start >= 0 && text.substring((int) end, (int) tokenStart).indexOf('\n') >= 0) {
					addSentence(set, start, end);
					start = -1;
				}
				if (start < 0) {
					start = tokenStart;
				}
				end = token.getEndNode().getOffset();
				String string = (String) token.getFeatures().get("string");
				if (string != null && string.length() == 1 && SENTENCE_ENDS.indexOf(string.charAt(0)) >= 0) {
					addSentence(set, start, end);
					start = -1;
				}
			}
			if (start >= 0) {
				addSentence(set, start, end);
			}
		} catch (InvalidOffsetException e) {
			throw new ExecutionException(e);
		}
	}

	private void addSentence(AnnotationSet set, long start, long end) throws InvalidOffsetException {
		set.add(start, end, "Sentence", Factory.newFeatureMap());
		set.add(end, end, "Split", Factory.newFeatureMap());
	}
}
