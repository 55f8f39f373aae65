package edu.evrenia.ils.remnd.evalMapping;

/**
 * The evaluation test-set parser (see evalAffect), reading this package's
 * metam:TestSet element into this package's TestSet.
 */
public abstract class DialogParser extends edu.evrenia.ils.remnd.evalAffect.DialogParser<TestSet> {

	public DialogParser() {
		super("metam:TestSet", TestSet::new);
	}
}
