package edu.evrenia.ils.remnd.eval;

/**
 * The evaluation test-set parser (see evalAffect), reading this package's
 * metad:TestSet element into this package's TestSet.
 */
public abstract class DialogParser extends edu.evrenia.ils.remnd.evalAffect.DialogParser<TestSet> {

	public DialogParser() {
		super("metad:TestSet", TestSet::new);
	}
}
