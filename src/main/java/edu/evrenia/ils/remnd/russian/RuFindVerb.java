package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.util.FindVerb;

/**
 * Finds the verbs of tagged Russian utterances (verb tags start with V): the same as util.FindVerb.
 */
public class RuFindVerb extends FindVerb {

}
