package edu.evrenia.ils.remnd.spanish;

/**
 * A Spanish utterance: the same as nlp.Utterance.
 */
public class Utterance extends edu.evrenia.ils.remnd.nlp.Utterance {

}
