/*
 * Runs the Russian parser on one fixed sentence and prints each tagged word as id, form, part of
 * speech and lemma. It then walks the dependency links, turning each link's governor and dependent
 * into nodes that are added to a Graph. Each link is printed with its relation label.
 */
package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class testClass
{

    public static void main( String args[] ) throws IOException
    {

        RussianParser russianparser = new RussianParser();

        russianparser.parse( "Вот что должны были сказать представители нефтяных компаний, если бы набрались смелости." );

        System.out.println( "-------- Tag results -----------" );

        ArrayList<RussianWord> rwList = russianparser.getRussianWords();
        for( int i = 0; i < rwList.size(); i++ )
        {
            RussianWord rw = rwList.get( i );

            System.out.println( rw.getId() + ": " + rw.getName() + "_" + rw.getPos() + "_" + rw.getLemma() );
        }

        System.out.println( "-------- Dependency results -----------" );

        Graph g = new Graph();

        Collection<LinkDependency> colD = russianparser.getDependencies();
        Iterator it = colD.iterator();
        while( it.hasNext() )
        {
            // The iterator is raw, so each element has to be cast back to LinkDependency.
            LinkDependency ld = (LinkDependency) it.next();

            String govWord = ld.getGovWord().getName();
            int govId = ld.getGovWord().getId();
            String govTag = ld.getGovWord().getPos();

            String depWord = ld.getDepWord().getName();
            int depId = ld.getDepWord().getId();
            String depTag = ld.getDepWord().getPos();

            // The relation label is taken from the dependent word's function rather than from the
            // link object.
            String depRelationLabel = ld.getDepWord().getFunc();

            // New nodes are built for every link, so a word that governs several links is passed
            // to the graph once per link.
            Node sNode = new Node( govId, govWord, govTag );
            Node dNode = new Node( depId, depWord, depTag );

            //let's add or if a new word, add a node to a tree
            g.checkNewEdge( sNode, dNode, depRelationLabel );

            System.out.println( ld.getGovWord().getName() + "-->" + ld.getDepWord().getName() + " (" + depRelationLabel + ")" );
        }

    }
}
