package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Tags the input with LangOperation, writes a CoNLL-X file, runs the dependency_parsing script,
 * and reads the parsed file back.
 */
public class RussianParser
{

    /**
     * The paths depend on the working directory, which must contain langfiles/russian.
     */
    private String absPath = System.getProperty( "user.dir" );
    private String russianDir = absPath + "/" + "langfiles/russian/";
    private String shellscript = russianDir + "dependency_parsing";
    /**
     * Every instance uses the same two files, so only one parse may run at a time per working
     * directory.
     */
    private String testFile = russianDir + "RussianTest.conll";
    private String outputFile = russianDir + "RussianOutput.conll";
    LangOperation langoperation = null;

    ArrayList<RussianWord> russianWords = new ArrayList<RussianWord>();
    ArrayList<LinkDependency> linkDependencies = new ArrayList<LinkDependency>();

    public RussianParser()
    {
        langoperation = new LangOperation();
    }

    public ArrayList<RussianWord> getRussianWords()
    {
        return russianWords;
    }

    public Collection getDependencies()
    {
        return linkDependencies;
    }

    public void parse( String input ) throws IOException
    {
        // Fresh lists on each parse, so lists returned earlier keep the previous results.
        russianWords = new ArrayList<RussianWord>();
        linkDependencies = new ArrayList<LinkDependency>();

        ArrayList<String> tokens = langoperation.getPOS( input );

        // With no tokens nothing is written, run or read, and both lists stay empty.
        if( !tokens.isEmpty() )
        {
            tokens.remove( tokens.size() - 1 );

            writeCONLL( tokens );
            // Order matters. The script starts only after testFile is written and closed, and
            // outputFile is read only after the script exits.
            runMaltParser();
            readCONLL();
        }
    }

    // read CONLL format data
    private void readCONLL() throws IOException
    {
        ArrayList<String> data = new ArrayList<String>();
        BufferedReader br = new BufferedReader( new FileReader( new File( outputFile ) ) );

        String line = null;
        while( ( line = br.readLine() ) != null )
        {
            // Blank lines are skipped. The headId-1 lookup below assumes a single sentence whose
            // IDs start at 1.
            if( line.equalsIgnoreCase( "" ) )
            {
                continue;
            }

            // Columns used are 0 ID, 1 FORM, 3 CPOSTAG, 6 HEAD and 7 DEPREL. The lemma comes from
            // the stemmer, not from column 2.
            String[] sepLine = line.split( "\t" );

            RussianWord russianword = new RussianWord();
            russianword.setId( Integer.parseInt( sepLine[0] ) );
            russianword.setName( sepLine[1] );
            russianword.setLemma( langoperation.getStem( sepLine[1] ) );
            russianword.setPos( sepLine[3] );
            russianword.setHeadID( Integer.parseInt( sepLine[6] ) );
            russianword.setFunc( sepLine[7] );

            russianWords.add( russianword );
        }

        for( int i = 0; i < russianWords.size(); i++ )
        {
            LinkDependency ld = new LinkDependency();

            int headId = russianWords.get( i ).getHeadID();
            // HEAD 0 marks the root. It is linked to itself, so each word gets exactly one link.
            if( headId == 0 )
            {
                ld.setGovWord( russianWords.get( i ) ); // ROOT node
                ld.setDepWord( russianWords.get( i ) ); // ROOT node
            }
            else
            {
                // HEAD is 1-based and the list is 0-based, so head 3 is at index 2.
                ld.setGovWord( russianWords.get( headId - 1 ) ); // set Governor
                ld.setDepWord( russianWords.get( i ) ); // set Dependent
            }

            linkDependencies.add( ld );
        }

        br.close();
    }

    // write the CONLL data for testing
    private void writeCONLL( ArrayList<String> tokens ) throws IOException
    {
        File file = new File( testFile );

        // check if file exists 
        if( file.exists() )
        {
            file.delete();
        }

        BufferedWriter bw = new BufferedWriter( new FileWriter( new File( testFile ) ) );
        for( int i = 0; i < tokens.size(); i++ )
        {
            // Each token must look like "word<TAB>tag". Without a tab, sTmp[1] throws.
            String[] sTmp = tokens.get( i ).split( "\t" );
            // The tag fills both POS columns. HEAD and DEPREL are left as "_" for the parser to
            // fill.
            bw.write( ( i + 1 ) + "\t" + sTmp[0] + "\t" + "_" + "\t" + sTmp[1] + "\t" + sTmp[1] + "\t" + "_" + "\t" + "_" + "\t" + "_" + "\t" + "_" + "\t" + "_" ); // CONLL-X format
            bw.newLine();
        }
        bw.close();

    }

    // run the dependency parsing script and echo its output
    private void runMaltParser() throws IOException
    {
        Runtime rt = Runtime.getRuntime();
        try
        {
            StringBuilder sb = new StringBuilder();

            sb.append( "sh " );
            // The path is concatenated unquoted, so a working directory containing spaces splits
            // the command.
            sb.append( shellscript );

            String[] cmd =
            {
                "/bin/bash", "-c",
                sb.toString()
            };

            Process p = rt.exec( cmd );

            BufferedInputStream bis = new BufferedInputStream( p.getInputStream() );

            BufferedReader br = new BufferedReader( new InputStreamReader( bis ) );

            String line = null;
            // Stdout is read to the end before waitFor, so the script cannot stall on a full
            // output pipe.
            while( ( line = br.readLine() ) != null )
            {
                System.out.println( line );
            }

            // A nonzero exit, like a script that cannot be started, ends parse with an IOException
            // before it reads an outputFile left by an earlier sentence.
            if( p.waitFor() != 0 )
            {
                if( p.exitValue() == 1 )
                {
                    System.out.println( "Failure,check the main method?" );
                }
                throw new IOException( shellscript + " exited with " + p.exitValue() );
            }

            br.close();
            bis.close();
            p.getOutputStream().close();

        }
        catch( IOException e )
        {
            e.printStackTrace();
            throw e;
        }
        catch( InterruptedException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Parses the sentence itself, then adds one edge per link from governor to dependent, labelled
     * with the dependent's relation.
     */
    public Graph buildDependcyGraph( String sentence ) throws IOException
    {
        parse( sentence );

        System.out.println( "-------- Tag results -----------" );
        ArrayList<RussianWord> rwList = getRussianWords();
        System.out.println( rwList.size() );
        for( int i = 0; i < rwList.size(); i++ )
        {
            RussianWord rw = rwList.get( i );
            System.out.println( rw.getId() + ": " + rw.getName() + "_" + rw.getPos() + "_" + rw.getLemma() );
        }

        System.out.println( "-------- Dependency results -----------" );
        Graph g = new Graph();

        Collection colD = getDependencies();
        Iterator it = colD.iterator();
        System.out.println( colD.size() );
        while( it.hasNext() )
        {
            LinkDependency ld = (LinkDependency) it.next();

            //Make sure the word did not come back as null
            if(ld.getGovWord().getName()!= null && ld.getDepWord().getName()!=null){
                String govWord = ld.getGovWord().getName();
                int govId = ld.getGovWord().getId();
                String govTag = ld.getGovWord().getPos().toUpperCase();
                // map the S tag to N
                if(govTag.equalsIgnoreCase("S"))
                    govTag="N";

                String depWord = ld.getDepWord().getName();
                int depId = ld.getDepWord().getId();
                String depTag = ld.getDepWord().getPos().toUpperCase();
                // map the S tag to N
                if(depTag.equalsIgnoreCase("S"))
                    depTag="N";
                
                String depRelationLabel = ld.getDepWord().getFunc();

                // A root link gives an edge from the root node to itself.
                Node sNode = new Node( govId, govWord, govTag );
                Node dNode = new Node( depId, depWord, depTag );

                // add lemma word
                sNode.setLemmaWord( ld.getGovWord().getLemma() );
                dNode.setLemmaWord( ld.getDepWord().getLemma() );

                //let's add or if a new word, add a node to a tree
                g.checkNewEdge( sNode, dNode, depRelationLabel );
                System.out.println( ld.getGovWord().getName() + "-->" + ld.getDepWord().getName() + " (" + depRelationLabel + ")" );
            }
        }
        
        return g;

    }

    public static void main( String args[] ) throws IOException
    {
        // buildDependcyGraph parses again, so this sentence is parsed twice.
        RussianParser run = new RussianParser();
        
        //Parse a sentence
        run.parse( "Правительство пытается уничтожить нас всех.");
        
        //Build graph
        run.buildDependcyGraph( "Правительство пытается уничтожить нас всех.");
    }
}
