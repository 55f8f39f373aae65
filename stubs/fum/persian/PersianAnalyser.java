package fum.persian;

import gate.AnnotationSet;
import gate.creole.AbstractLanguageAnalyser;
import gate.creole.metadata.CreoleParameter;
import gate.creole.metadata.Optional;
import gate.creole.metadata.RunTime;

/**
 * Stand-in for the Lang_Persian plugin (not served by any registry): what its tokenizer, sentence
 * splitter, POS tagger and stemmer share, the run-time annotation set they work on.
 */
public abstract class PersianAnalyser extends AbstractLanguageAnalyser {

	private static final long serialVersionUID = 1L;

	private String annotationSetName;

	@RunTime
	@Optional
	@CreoleParameter(comment = "annotation set holding the Tokens (the tokenizer writes them into it); the default set if empty")
	public void setAnnotationSetName(String annotationSetName) {
		this.annotationSetName = annotationSetName;
	}

	public String getAnnotationSetName() {
		return annotationSetName;
	}

	/** The set named by annotationSetName, or the document's default set if none is named. */
	protected AnnotationSet annotationSet() {
		return (annotationSetName == null || annotationSetName.isEmpty())
				? document.getAnnotations() : document.getAnnotations(annotationSetName);
	}
}
