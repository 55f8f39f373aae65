package fum.persian.tokenizer;

import fum.persian.PersianAnalyser;
import gate.AnnotationSet;
import gate.Factory;
import gate.FeatureMap;
import gate.creole.ExecutionException;
import gate.creole.metadata.CreoleResource;
import gate.util.InvalidOffsetException;

/**
 * Stand-in for the Lang_Persian plugin's tokenizer (the plugin is not served by any registry).
 * Adds a Token annotation (features string, kind, length) for each word, number and punctuation
 * mark of the document, and a SpaceToken for each run of white space. A word is a run of letters
 * and marks, which may hold the zero-width non-joiner.
 */
@CreoleResource(name = "Persian Tokenizer (stand-in)", comment = "Stand-in for the Lang_Persian tokenizer")
public class Tokenizer extends PersianAnalyser {

	private static final long serialVersionUID = 1L;

	private static final char ZWNJ = '\u200C';

	@Override
	public void execute() throws ExecutionException {
		String text = document.getContent().toString();
		AnnotationSet out = annotationSet();
		int i = 0;
		try {
			while (i < text.length()) {
				char c = text.charAt(i);
				int end = i + 1;
				String kind;
				if (Character.isWhitespace(c)) {
					while (end < text.length() && Character.isWhitespace(text.charAt(end))) {
						end++;
					}
					FeatureMap features = Factory.newFeatureMap();
					features.put("string", text.substring(i, end));
					features.put("kind", text.substring(i, end).indexOf('\n') >= 0 ? "control" : "space");
					features.put("length", Integer.toString(end - i));
					out.add((long) i, (long) end, "SpaceToken", features);
					i = end;
					continue;
				}
				if (Character.isDigit(c)) {
					kind = "number";
					while (end < text.length() && (Character.isDigit(text.charAt(end))
							|| (".,/\u066B\u066C".indexOf(text.charAt(end)) >= 0 && end + 1 < text.length()
									&& Character.isDigit(text.charAt(end + 1))))) {
						end++;
					}
				} else if (Character.isLetter(c)) {
					kind = "word";
					while (end < text.length() && isWordChar(text.charAt(end))) {
						end++;
					}
					// a trailing non-joiner belongs to no word
					while (text.charAt(end - 1) == ZWNJ) {
						end--;
					}
				} else {
					kind = c == ZWNJ ? "space" : "punctuation";
				}
				if (c != ZWNJ) {
					FeatureMap features = Factory.newFeatureMap();
					features.put("string", text.substring(i, end));
					features.put("kind", kind);
					features.put("length", Integer.toString(end - i));
					out.add((long) i, (long) end, "Token", features);
				}
				i = end;
			}
		} catch (InvalidOffsetException e) {
			throw new ExecutionException(e);
		}
	}

	private static boolean isWordChar(char c) {
		return Character.isLetter(c) || Character.getType(c) == Character.NON_SPACING_MARK || c == ZWNJ;
	}
}
