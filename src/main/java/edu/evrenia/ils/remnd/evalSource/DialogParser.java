package edu.evrenia.ils.remnd.evalSource;

/**
 * The evaluation test-set parser (see evalAffect), reading this package's
 * metas:TestSet element into this package's TestSet.
 */
public abstract class DialogParser extends edu.evrenia.ils.remnd.evalAffect.DialogParser<TestSet> {

	public DialogParser() {
		super("metas:TestSet", TestSet::new);
	}
}
