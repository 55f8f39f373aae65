/*
 * Runs the Spanish parser on one fixed sentence and prints its results. After Load and parse,
 * getWords gives the tagged words, printed as id, word and POS. getDependencies gives
 * governor-dependent links, each turned into two relation Nodes joined by a Graph edge and printed
 * as governor-->dependent (label).
 */
package edu.evrenia.ils.remnd.spanish;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Test class
 * 
 */
public class Example {
	public static void main(String[] argv){
		// Parses a sample sentence and prints its tags and dependencies
		
		 SpanishParser sp = new SpanishParser();
		 			
		 // Load runs before parse, and both getWords and getDependencies read what that parse
		 // produced.
		 sp.Load();
		 sp.parse("El gato come pescado y bebe agua.");
			
		 System.out.println("-------- Tag results -----------");
		 ArrayList<SpanishWord> swList = sp.getWords();
		 	
		 for(int i=0; i<swList.size();i++){
		 	SpanishWord sw =swList.get(i);
		 	System.out.println(sw.getId()+": "+sw.getName()+"_"+sw.getPos());
		 }
		 	
		 System.out.println("-------- Dependency results -----------");
		 Graph g = new Graph();
		 	
		 Collection<LinkDependency> colD = sp.getDependencies();
		 for(Iterator it=colD.iterator();it.hasNext();){
			LinkDependency ld = (LinkDependency)it.next();
				
			String govWord = ld.getGovWord().getName();
			int govId = ld.getGovWord().getId();
			String govTag = ld.getGovWord().getPos();
				
			String depWord = ld.getDepWord().getName();
			int depId = ld.getDepWord().getId();
			String depTag = ld.getDepWord().getPos();
			// The edge label comes from the dependent word's function, not from the link object
			// itself.
			String depRelationLabel=ld.getDepWord().getFunc();
			
			Node sNode = new Node(govId, govWord, govTag);
			Node dNode = new Node(depId, depWord, depTag);
				
			g.checkNewEdge(sNode, dNode, depRelationLabel);
				
			System.out.println(ld.getGovWord().getName()+"-->"+ld.getDepWord().getName()+" ("+depRelationLabel+")");
		 }
		}
}
