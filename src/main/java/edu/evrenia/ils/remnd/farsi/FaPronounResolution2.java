/*
 * Gathers candidate noun lists for one pronoun token across dialogue turns. The constructor stores
 * the turn_no, commacts, links, nouns and utterances lists, then runs resolve and keeps its result
 * in ID. The helper methods filter the shared nouns list by turn number and by position before a
 * given 1-based noun index. turn_no supplies the lowest and highest turn numbers as strings.
 */
package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.nlp.PronounResolution2;

import java.util.ArrayList;
import java.util.Collections;

public class FaPronounResolution2 extends PronounResolution2 {

    FaNounToken token;
    int targetID = -1;
    int ID = -1;
    ArrayList<String> turn_no;
    ArrayList<String> commacts;
    ArrayList<String> links;
    ArrayList<FaNounToken> nouns;
    ArrayList<String> utterances;
    boolean found = false;
    boolean matched = false;
    boolean resolved = false;

    public FaPronounResolution2(){ }

    public FaPronounResolution2(FaNounToken token, ArrayList<String> turnNo, ArrayList<String> commacts, ArrayList<String> links, 
    		ArrayList<FaNounToken> nouns, ArrayList<String> utterances) {
        this.token = token;
        this.turn_no = turnNo;
        this.commacts = commacts;
        this.links = links;
        this.nouns = nouns;
        this.utterances = utterances;
        // resolve reads the fields set above, so this call has to come last.
        ID = resolve(token);        
    }

    protected ArrayList<FaNounToken> getRuUtteranceNouns(int uttNum) {
        ArrayList<FaNounToken> retval = new ArrayList<FaNounToken>();
        for (int i = 0; i < nouns.size(); i++)
            if (nouns.get(i).getTurnNo() == uttNum)
                retval.add(nouns.get(i));
        return retval;
    }

    /**
     * When uttNum is above the first turn number and no larger than the utterance count, this
     * returns the nouns of turn uttNum followed by the nouns before index uttId in that noun's
     * turn. Otherwise it returns the shared nouns list itself, not a copy.
     */
    protected ArrayList<FaNounToken> arrangeRuNouns(int uttNum, int uttId) {
        ArrayList<FaNounToken> uttNouns = getRuUtteranceNouns(uttNum);

        int lowbound = Integer.parseInt(turn_no.get(0));

        if (((uttNum - lowbound) > 0) && ((uttNum) <= utterances.size())) {
            String cmmact = "";
            if ((uttNum - lowbound) > 0)
                cmmact = commacts.get(uttNum - lowbound);

            ArrayList<FaNounToken> rest = nounsRuBeforeX(uttId);

            for (int i = 0; i < rest.size(); i++)
                uttNouns.add(rest.get(i));

            return uttNouns;
        }
        else
            return nouns;
    }

    /**
     * uttId is a 1-based position in nouns. The noun at uttId-1 is the reference, and earlier
     * nouns in the same turn with an ID no larger than its ID are kept in list order. For
     * (turn,ID) = (1,1),(2,2),(2,3) and uttId 3 this gives (2,2),(2,3); an uttId of 0 or less
     * gives an empty list.
     */
    protected ArrayList<FaNounToken> nounsRuBeforeX(int uttId) {
        ArrayList<FaNounToken> retval = new ArrayList<FaNounToken>();
        if (uttId > 0) {
            FaNounToken nt = nouns.get(uttId-1);
            for (int i = 0; i < uttId; i++) {
                FaNounToken temp = nouns.get(i);
                if ((temp.getTurnNo() == nt.getTurnNo()) && (temp.getID() <= nt.getID())) {
                    retval.add(nouns.get(i));
                }
            }
        }
        return retval;
    }

    private int resolve(FaNounToken nt) {
    	
        String pronoun = nt.getWord();

        int pronounTurnNo = nt.getTurnNo();
        int pronounID = nt.getID();

        ArrayList<FaNounToken> temp1 = new ArrayList<FaNounToken>();
        
        ArrayList<FaNounToken> temp2 = new ArrayList<FaNounToken>();
        ArrayList<FaNounToken> temp3 = new ArrayList<FaNounToken>();

        int lowbound = Integer.parseInt(turn_no.get(0));
        int upbound = Integer.parseInt(turn_no.get(turn_no.size()-1));
        String commAct = "";
        // A turn outside the range from turn_no leaves commAct empty, so no linked-turn nouns are
        // gathered. Inside the range, commacts and links are read at the turn number minus one.
        if ((pronounTurnNo >= lowbound) && (pronounTurnNo <= upbound))
            commAct = commacts.get(pronounTurnNo-1);

        if ((commAct.equalsIgnoreCase("continuation-of")) || (commAct.equalsIgnoreCase("response-to"))) {
            int lnk = getLink(links.get(pronounTurnNo-1));
            temp1 = getRuUtteranceNouns(lnk);
        }

        temp2 = nounsRuBeforeX(pronounID);

        Collections.reverse(temp2);
        temp3 = nounsRuBeforeLine(pronounID);

        return targetID;     
	}

    /**
     * Keeps the nouns before index uttId whose turn and ID are both smaller than the reference
     * noun's, reversed so the nearest comes first. For (1,1),(2,2),(2,3) with uttId 3 this gives
     * (1,1).
     */
    protected ArrayList<FaNounToken> nounsRuBeforeLine(int uttId) {
        ArrayList<FaNounToken> retval = new ArrayList<FaNounToken>();
        if (uttId > 0) {
            FaNounToken nt = nouns.get(uttId-1);
            for (int i = 0; i < uttId; i++) {
                FaNounToken temp = nouns.get(i);
                if ((temp.getTurnNo() < nt.getTurnNo()) && (temp.getID() < nt.getID())) {
                    retval.add(nouns.get(i));
                }
            }
            Collections.reverse(retval);
        }
        return retval;
    }
    
}
