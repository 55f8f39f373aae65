package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.util.FindVerb;

/**
 * Finds the verbs of tagged Farsi utterances (verb tags start with V): the same as util.FindVerb.
 */
public class FaFindVerb extends FindVerb {

}
