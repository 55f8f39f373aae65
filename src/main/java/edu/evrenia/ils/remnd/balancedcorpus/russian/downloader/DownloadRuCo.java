/*
 * Runs StemRelation on a fixed relative input file under ./input; that constructor call is the
 * whole program.
 */
package edu.evrenia.ils.remnd.balancedcorpus.russian.downloader;

import edu.evrenia.ils.remnd.balancedcorpus.russian.util.StemRelation;

import java.io.File;
import java.io.IOException;

public class DownloadRuCo {
	public DownloadRuCo(){
	}
	public static void main(String[] args) throws IOException{
		new StemRelation(new File("./input/test_sort_relation_name1.txt"));
	}
}
