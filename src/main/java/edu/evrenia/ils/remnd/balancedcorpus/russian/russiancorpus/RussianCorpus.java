/*
 * Has two entry points that follow the same sequence: construct a StemRelation, print a progress
 * line, then call Input.init on the "./download" directory. main builds the StemRelation from a
 * relation-name file under ./input, while searchCorpus builds it from a list of Relation objects
 * handed over by the search client.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.russiancorpus;

import edu.evrenia.ils.remnd.balancedcorpus.russian.util.Input;
import edu.evrenia.ils.remnd.balancedcorpus.russian.util.StemRelation;
import edu.evrenia.ils.remnd.relation.Relation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RussianCorpus {

	public static void main(String[] args) throws IOException {
		// The StemRelation constructor runs to completion before Input.init is reached, so
		// anything it leaves in ./download is there when that directory is processed.
		StemRelation sr = new StemRelation(new File(
				"./input/test_sort_relation_name.txt"));
		sr = null;
		System.out
				.println("Download data finished, begin to calulate corpus data..");
		Input.init("./download");
	}
	
	public static void searchCorpus(ArrayList<Relation> relationList) throws InterruptedException {
		StemRelation sr = new StemRelation(relationList);
		sr = null;
		System.out.println("Download data finished, begin to calulate corpus data..");
		Input.init("./download");
	}

}
