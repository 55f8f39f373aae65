package edu.evrenia.ils.remnd.russian;

import edu.evrenia.ils.remnd.nlp.PronounResolution2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Resolves one pronoun token to the ID of a candidate antecedent in nouns. The work happens in the
 * constructor, and the result is kept in ID.
 */
public class RuPronounResolution2 extends PronounResolution2{


    /**
     * targetID stays -1 when no candidate matches. Recursive resolve calls on this instance can
     * overwrite it.
     */
    RuNounToken token;
    int ID = -1;

    ArrayList<String> turn_no;
    ArrayList<String> commacts;
    ArrayList<String> links;
    ArrayList<RuNounToken> nouns;
    ArrayList<String> utterances;

    /**
     * These flags live on the instance, so they carry across recursive resolve calls. Once a
     * gender is found, later searches for that gender are skipped.
     */
    boolean maleFound = false;
    boolean femaleFound = false;
    boolean nonhumanFound = false;

    public RuPronounResolution2() {}

    public RuPronounResolution2(RuNounToken token, ArrayList<String> turnNo, ArrayList<String> commacts, ArrayList<String> links, ArrayList<RuNounToken> nouns, ArrayList<String> utterances) {

        this.token = token;
        turn_no = turnNo;
        this.commacts = commacts;
        this.links = links;
        this.nouns = nouns;
        this.utterances = utterances;
        // Runs the resolution at construction. ID is -1 if nothing matched.
        ID = resolve(token); 
    }


    /**
     * Returns the nouns whose turn number equals uttNum, in list order. The result is an empty
     * list when none match.
     */
    protected ArrayList<RuNounToken> getRuUtteranceNouns(int uttNum) {

        ArrayList<RuNounToken> retval = new ArrayList<RuNounToken>();

        for(int i=0; i< nouns.size(); i++){

            if(nouns.get(i).getTurnNo() == uttNum)
                retval.add(nouns.get(i));
        }
        return retval;
    }


    /**
     * In range, returns the utterance's nouns followed by nounsRuBeforeX(uttId). Otherwise it
     * returns the nouns field itself, so a caller that changes the result changes nouns.
     */
    protected ArrayList<RuNounToken> arrangeRuNouns(int uttNum, int uttId) {

        //UtteranceNum is the utterance number in Turns column
        //ID is id of pronoun token

        ArrayList<RuNounToken>uttNouns = getRuUtteranceNouns(uttNum);
        // turn_no must be non-empty and numeric, or this line throws.
        int lowbound = Integer.parseInt(turn_no.get(0));

        if((uttNum-lowbound > 0) && uttNum <= utterances.size()) {
            String cmmact = "";

            if((uttNum-lowbound > 0))
                cmmact = commacts.get(uttNum-lowbound);
        
            ArrayList<RuNounToken> rest = nounsRuBeforeX(uttId);
        
            for(int i=0; i< rest.size(); i++){
                uttNouns.add(rest.get(i));
            }

            return uttNouns;
        }
        return nouns;
    }


    /**
     * uttId is a 1-based position in nouns, and nouns[uttId-1] is the reference. The first uttId
     * entries in the same turn with ID <= the reference ID are collected, so the reference is
     * included. Example: uttId=3 checks entries 0..2 against entry 2. uttId <= 0 gives an empty
     * list.
     */
    protected ArrayList<RuNounToken> nounsRuBeforeX(int uttId) {

        ArrayList<RuNounToken> retval = new ArrayList<RuNounToken>();
        if(uttId>0){

            RuNounToken nt = nouns.get(uttId-1);
            for(int i=0; i< uttId; i++){
                RuNounToken temp = nouns.get(i);
                if(temp.getTurnNo() == nt.getTurnNo()){
                    if(temp.getID() <= nt.getID())
                        retval.add(nouns.get(i));
                }
            }
        }
        return retval;
    }
    
    /**
     * Search order is own utterance first (nearest noun first), then the linked utterance, then
     * earlier utterances (most recent first). The first match wins.
     */
    private int resolve(RuNounToken nt) { 

        //Pronoun Word
        String pronounword = nt.getWord();
        //Utterance number
        int pronounTurnNo = nt.getTurnNo();
        //Pronoun ID
        int pronounID = nt.getID();

        ArrayList<RuNounToken> temp1 = new ArrayList<RuNounToken>(); //IDs for linked utterance
        ArrayList<RuNounToken> temp2 = new ArrayList<RuNounToken>(); //IDs before the pronoun in its own utterance
        ArrayList<RuNounToken> temp3 = new ArrayList<RuNounToken>(); //IDs of earlier utterances

        // The turn range comes from the first and last entries of turn_no, which assumes they are
        // ascending.
        int lowbound = Integer.parseInt(turn_no.get(0));
        int upbound  = Integer.parseInt(turn_no.get(turn_no.size()-1)); 
    
        String comm_act = "";
        // commacts and links are indexed by turn number minus 1, so turn 1 is at position 0.
        // Outside the range comm_act stays "" and the linked search is skipped.
        if((pronounTurnNo >= lowbound) && (pronounTurnNo <= upbound))
            comm_act=commacts.get(pronounTurnNo-1);

        // Only these two acts, compared ignoring case, bring in nouns of a linked utterance.
        if(comm_act.equalsIgnoreCase("continuation-of") || comm_act.equalsIgnoreCase("response-to")){
            int lnk = getLink(links.get(pronounTurnNo-1));
            temp1 = getRuUtteranceNouns(lnk);
        }
        temp2 = nounsRuBeforeX(pronounID);
        // Reversed so the closest preceding noun is tried first.
        Collections.reverse(temp2);
        temp3 = nounsRuBeforeLine(pronounID);

        if(RuGenderCheck.isPronounHuman(pronounword)) {
                if(RuGenderCheck.couldPronounBeMale(pronounword)){

                    //match from the nouns of the pronoun's utterance
                    if(!maleFound){
                    if(temp2.size()>0){
                    for(int i=0; i< temp2.size(); i++){

                        RuNounToken maleToken = temp2.get(i);
                        String maleWord = maleToken.getWord();

                        if(RuGenderCheck.isNameMale(maleWord)){
                            targetID = maleToken.getID();
                            maleFound=true;
                            break;
                        }
                    }
                    }
                    }
                    //match from the nouns of the linked utterance if not found
                    if(!maleFound){
                    if(temp1.size()>0){
                    for(int j=0; j< temp1.size(); j++){

                        RuNounToken linktomaleToken = temp1.get(j);
                        String linktomaleWord = linktomaleToken.getWord();

                        if(RuGenderCheck.isNameMale(linktomaleWord)){
                            targetID = linktomaleToken.getID();
                            maleFound=true;
                            break;
                        }
                        else if(RuGenderCheck.pronounGenderMatch(linktomaleWord, pronounword)){
                            

                            // Recurses on the same instance. Its return value is dropped, but it
                            // may set targetID and maleFound. If it leaves maleFound false, the
                            // earlier-utterance search below still runs.
                            resolve(linktomaleToken);
                            break;
                        }
                    }
                    }
                    }
                    //match from the nouns of earlier utterances if not found
                    if(!maleFound){
                    if(temp3.size()>0){
                    for(int k=0; k< temp3.size(); k++){

                        RuNounToken previousmaleToken = temp3.get(k);
                        String previousmaleWord = previousmaleToken.getWord();

                        if(RuGenderCheck.isNameMale(previousmaleWord)){
                            targetID = previousmaleToken.getID();
                            maleFound=true;
                            break;
                        }
                    }
                    }
                    }
                }
                else if(RuGenderCheck.couldPronounBeFemale(pronounword)){
                    //match from the nouns of the pronoun's utterance
                    if(!femaleFound){
                    if(temp2.size()>0){
                    for(int i=0; i< temp2.size(); i++){

                        RuNounToken femaleToken = temp2.get(i);
                        String femaleWord = femaleToken.getWord();

                        if(RuGenderCheck.isNameFemale(femaleWord)){
                            targetID = femaleToken.getID();
                            femaleFound=true;
                            break;
                        }
                    }
                    }
                    }
                    //match from the nouns of the linked utterance if not found
                    if(!femaleFound){
                    if(temp1.size()>0){
                    for(int j=0; j< temp1.size(); j++){
                        RuNounToken linktofemaleToken = temp1.get(j);
                        String linktofemaleWord = linktofemaleToken.getWord();

                        if(RuGenderCheck.isNameFemale(linktofemaleWord)){
                            targetID = linktofemaleToken.getID();
                            femaleFound=true;
                            break;
                        }
                        else if(RuGenderCheck.pronounGenderMatch(linktofemaleWord, pronounword)){

                            // Same recursion as the male branch, on the female flag.
                            resolve(linktofemaleToken);
                            break;
                        }
                    }
                    }
                    }
                    //match from the nouns of earlier utterances if not found
                    if(!femaleFound){
                    if(temp3.size()>0){
                    for(int k=0; k < temp3.size(); k++){
                        RuNounToken previousfemaleToken = temp3.get(k);
                        String previousfemaleWord = previousfemaleToken.getWord();

                        if(RuGenderCheck.isNameFemale(previousfemaleWord)){
                            targetID = previousfemaleToken.getID();
                            break;
                        }
                    }
                    }
                    }
                }

        }
    
        else if(RuGenderCheck.couldPronounBeNonHuman(pronounword)){

            //match from the nouns of the pronoun's utterance
            if(!nonhumanFound){
            if(temp2.size()>0){
            for(int i=0; i< temp2.size(); i++){

                RuNounToken nonhumanToken = temp2.get(i);
                String nonhumanWord = nonhumanToken.getWord();

                // For a non-human pronoun, any noun that isName rejects is accepted.
                if(!RuGenderCheck.isName(nonhumanWord)){
                    targetID = nonhumanToken.getID();
                    nonhumanFound=true;
                    break;
                }
            }
            }
            }
            //match from the nouns of the linked utterance if not found
            if(!nonhumanFound){
            if(temp1.size()>0){
            for(int j=0; j< temp1.size(); j++){

                RuNounToken linktononhumanToken = temp1.get(j);
                String linktononhumanWord = linktononhumanToken.getWord();

                if(!RuGenderCheck.isName(linktononhumanWord)){
                    targetID = linktononhumanToken.getID();
                    nonhumanFound=true;
                    break;
                }
                else if(!RuGenderCheck.isPronounHuman(linktononhumanWord)){

                    resolve(linktononhumanToken);
                    break;
                }
            }
            }
            }
            //match from the nouns of earlier utterances if not found
            if(!nonhumanFound){
            if(temp3.size()>0){
            for(int k=0; k< temp3.size(); k++){

                RuNounToken previousnonhumanToken = temp3.get(k);
                String previousnonhumanWord = previousnonhumanToken.getWord();

                if(!RuGenderCheck.isName(previousnonhumanWord)){
                    targetID = previousnonhumanToken.getID();
                    nonhumanFound=true;
                    break;
                }
            }
            }
            }
        }
        // On the first call this is -1 or the matched ID. After recursion it is whatever the last
        // assignment wrote.
        return targetID;
    }

    /**
     * Takes the first uttId entries from earlier turns with a smaller ID than nouns[uttId-1]. The
     * result is reversed so the most recent comes first. Example: with entries in turns 1,1,2 and
     * uttId=3, the result is entries 1 then 0.
     */
    protected ArrayList<RuNounToken> nounsRuBeforeLine(int uttId) {

        //uttId is the ID of the pronoun

    
        ArrayList<RuNounToken> retval = new ArrayList<RuNounToken>();
        if(uttId>0){

            RuNounToken nt = nouns.get(uttId-1); 

            for(int i=0; i< uttId; i++){
                RuNounToken temp = nouns.get(i);
                if(temp.getTurnNo() < nt.getTurnNo()){
                    if(temp.getID() < nt.getID())
                        retval.add(nouns.get(i));
                }
            }
            Collections.reverse(retval);
        }
        return retval;
    }  
}
