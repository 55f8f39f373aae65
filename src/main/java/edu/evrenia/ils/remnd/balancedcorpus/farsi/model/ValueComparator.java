package edu.evrenia.ils.remnd.balancedcorpus.farsi.model;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders the keys of a count map by count, the highest first; equal counts go by key, so two
 * different keys never compare as equal and a TreeMap keeps them all.
 */
public class ValueComparator implements Comparator<String> {
	private HashMap<String, Integer> base;

	public ValueComparator(HashMap<String, Integer> base) {
		this.base = base;
	}

	public int compare(String a, String b) {
		int byValue = base.get(b).compareTo(base.get(a));
		if (byValue != 0) {
			return byValue;
		}
		return a.compareTo(b);
	}
}
