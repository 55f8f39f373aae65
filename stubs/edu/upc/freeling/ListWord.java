package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class ListWord: the tokens Tokenizer gives, in text order,
 * which Splitter groups into sentences.
 */
public class ListWord {
    final ArrayList<Word> words = new ArrayList<Word>();
}
