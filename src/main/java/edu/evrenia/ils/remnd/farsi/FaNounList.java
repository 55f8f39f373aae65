package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.nlp.PhraseCheck;
import edu.evrenia.ils.remnd.nlp.Utterance;
import edu.evrenia.ils.remnd.spanish.NounList;
import edu.evrenia.ils.remnd.util.XMLParse;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Builds the noun and pronoun token list for Farsi text. Repeated nouns are linked to their first
 * mention, and pronouns are resolved through FaPronounResolution2.
 */
public class FaNounList extends NounList
{
    
    private FarsiWordnet wrdnt;
    /**
     * Gates createListForLT: while false, that method does nothing. Also changes punctuation
     * removal in getTokens and the first-letter check in resolve.
     */
    private boolean isRussian = false;
    private boolean created;
    /**
     * Static, so shared by all instances. createListForLT loops over its size and reads uttsArray,
     * speakers and turn_no at the same index, so those must be at least as long.
     */
    private static ArrayList <String> utterances;
    private ArrayList <Utterance> uttsArray = new ArrayList<>();
    /**
     * Utterances whose trimmed content equals this value are skipped.
     */
    private String urdu_path = "";
    private Calendar cal_ = Calendar.getInstance();
    
    private DateFormat df_ = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);


    ArrayList <String> speakers;
    ArrayList <String> turn_no;
    private HashMap <String, Integer> speakTokens = new HashMap<>();
    private HashMap <Integer, FaPronounResolution2> pronounTargets = new HashMap<>();
    private ArrayList <String> taggedUtterance = new ArrayList<>();
    private ArrayList <FaNounToken> ruNouns;
    private HashMap<String, Integer> verbList = new HashMap<>();
    private PhraseCheck pc;
    public ArrayList<String> commacts;
    public ArrayList<String> links;
    public FaNounList(XMLParse x, FarsiWordnet wrdnt, PhraseCheck check, ArrayList utts_)
    {
        super(x, null, null, utts_);

        this.wrdnt = wrdnt;
        this.pc = check;
        utterances = utts_;
        // the base list, which numbers the tokens and gives the local topics
        ruNouns = (ArrayList) nouns;
       
    }
    
    protected void setRussian(boolean isRu) { isRussian = isRu; }
    
    /**
     * Builds the noun and pronoun token list from the tagged utterances,
     * resolving references, then collects the verbs.
     *
     * @param fv verb finder fed with the tagged utterances
     */
    protected void createListForLT(FaFindVerb fv){
        // Single use per instance: after the first run, created is true and later calls only print
        // an error.
        if(isRussian){
            if(!created){
                for(int i = 0; i < utterances.size(); i ++){
                    Utterance utt_ = uttsArray.get(i);
                    if(utt_.getContent() != null && !utt_.getContent().trim().equalsIgnoreCase(urdu_path)){
                        String utterance = utterances.get(i);
                        String speaker = speakers.get(i);

                        // Speakers get sequential indices in the order they first appear.
                        if(!speakTokens.containsKey(speaker)) 
                            speakTokens.put(speaker, speakTokens.size());

                        fv.add(utt_.getTaggedContent());
                        taggedUtterance.add(utt_.getTaggedContent());

                        String [] tagsplit = utt_.getTaggedContent().split("\\s+");

                        ArrayList<String> tokens = getTokens(tagsplit);
                        // Reset per utterance. Float tags are "utterance.mention", so the third
                        // first-mention in utterance 2 gets "2.3".
                        int count = 0;
                        cal_ = Calendar.getInstance();

                        for(int j = 0; j < tokens.size(); j ++){
                            String token = tokens.get(j);

                            String word = FaParseTools.getWord(token).trim();

                            word = word.replaceAll("\\s+"," ");
                            String tag  = FaParseTools.getTag(token);
                            // Taken before the token is added. resolve looks tokens up in ruNouns
                            // by reference value, which relies on IDs matching list positions.
                            int ID = numberOfNouns();
                            // Nouns use the parsed turn number, while pronouns below use the
                            // utterance position i + 1.
                            int turnno = FaParseTools.getTurnNo(turn_no.get(i));
                            if (FaParseTools.isNoun(tag)){
                                FaNounToken nt = new FaNounToken(word, tag, speaker, turnno, ID, wrdnt);
                                if (!FaParseTools.isBadNoun(word) && !isSpeaker(word)){
                                    resolve(nt);
                                    // Only first mentions get a float tag; repeats point to an
                                    // earlier token instead.
                                    if (nt.firstMention()){
                                        String ft = Integer.toString(i + 1) + ".";
                                        ft += Integer.toString(++count);
                                        nt.setFloatTag(ft);
                                    }
                                    ruNouns.add(nt);
                                } else if(!FaParseTools.isBadNoun(word) && word.contains("_") && !isSpeaker(word)){
                                    resolve(nt);
                                    if (nt.firstMention()){
                                        String ft = Integer.toString(i + 1) + ".";
                                        ft += Integer.toString(++count);
                                        nt.setFloatTag(ft);
                                    }
                                    ruNouns.add(nt);
                                }
                            } else if (FaParseTools.isPronoun(tag) && !FaParseTools.ignorePronoun(word)){
                                FaNounToken nt = new FaNounToken(word, tag, speaker, i + 1, ID, wrdnt);
                                if (!FaParseTools.ignorePronoun(word)){
                                    resolve(nt);
                                    ruNouns.add(nt);
                                }
                            }
                        }
                    }
                }    
                cal_ = Calendar.getInstance();
                created = true;
                // Verbs are checked once, over all tagged utterances, after the noun pass.
                fv.checkWord(taggedUtterance, true, false);
                verbList = fv.getVerbList();
                System.out.println("Verb Test");
            } else System.err.println("Please use another instance to create a list.");
        }
    }
    
    
    /**
     * Nouns (tag starting with 'N') link to the first earlier token with the same word, ignoring
     * case. Every other tag goes to pronoun resolution. Tag and word must be non-empty, since
     * their first characters are read.
     */
    public void resolve(FaNounToken param){
        boolean cont = true;
        String word1 = param.getWord();
        word1 = word1.replaceAll("\\s+", " ");
        String tag = param.getTag().toUpperCase();
        ArrayList <Integer> synsets1;
        
        synsets1 = new ArrayList<>();
        if(tag.charAt(0) == 'N'){
            int num = numberOfNouns();
            FaNounToken nt;
            for (int i = 0; cont && i < num; i ++){
                boolean rep;
                String word2 = ruNouns.get(i).getWord();
                rep = word1.equalsIgnoreCase(word2);
                if (rep){
                    nt = ruNouns.get(i);
                    // Walks to the head of the chain so every repeat links to the first mention
                    // rather than to another repeat. Chains must not loop.
                    while(nt.getRefInt() != -1)
                        nt = ruNouns.get(nt.getRefInt());
                    nt.makeNewRef(param.getID());
                    param.setReference(nt.getID());
                    cont = false;
                    return;
                }
            }
            
             
             char fl_word1;
             boolean syn;
             fl_word1 = word1.charAt(0);
             if(!isRussian && !Character.isLetter(fl_word1))
                 return;
             tag = "noun";
             cal_ = Calendar.getInstance();
             for (int i = 0; cont && i < num; i ++){
                    String word2 = ruNouns.get(i).getWord();
                    char f1_word2 = word2.charAt(0);
                   if (Character.isLetter(f1_word2)){
                        syn = false;
                        if(syn){
                            //Get the token
                            nt = ruNouns.get(i);
                            
                            while(nt.getRefInt() != -1)
                            {
                                int holder = nt.getRefInt();
                                nt = ruNouns.get(holder);
                            }

                            nt.makeNewRef(param.getID());
                            param.setReference(nt.getID());
                            cont = false;
                            break;
                        }
                   }
                }
             
             
             cal_ = Calendar.getInstance();
             
        } else {
            // Kept per pronoun ID. A target ID of -1 leaves the pronoun unresolved.
            FaPronounResolution2 pr2 = 
                    new FaPronounResolution2(param, turn_no,
                                                 commacts, links, ruNouns, utterances);
            pronounTargets.put(param.getID(), pr2);
            FaNounToken tempToken = null;
            int tempID = pr2.getTargetID();
            if(tempID != -1){
                tempToken = getRuTokenWithID(tempID);
            }
            // Follows the target's chain to its head before linking both ways.
            while(tempToken != null && tempToken.getReferenceNumber() != -1){
                tempToken = ruNouns.get(tempToken.getReferenceNumber());
            }
            
            if(tempToken != null){
                
                param.setReference(tempToken.getID());
                tempToken.makeNewRef(param.getID());
            }
        }
        
    }
    
    
    /**
     * Linear scan; returns the first token with this ID, or null if none matches.
     */
    protected FaNounToken getRuTokenWithID(int ID)
    {
        FaNounToken tmp, retval = null;
        
        for(int i = 0; retval == null && i < ruNouns.size(); i++)
        {
            tmp = ruNouns.get(i);
            if(tmp.getID() == ID)
                retval = tmp;
        }
        return retval;
    }
    
    protected void setRuUttsArray(ArrayList<Utterance> uttsArray) { this.uttsArray = uttsArray; }
    
    @Override
    public HashMap<String, Integer> getVerbList() { return verbList; }
    
    /**
     * Merges runs of adjacent nouns, and nouns joined by a connector, into one multiword noun.
     * Only nouns and pronouns are returned; all other tokens are dropped.
     */
    @Override
    public ArrayList<String> getTokens(String[] tags){
        ArrayList<String> retval = new ArrayList<>();
        for(int i = 0; i < tags.length; i ++){
            String tag = FaParseTools.getTag(tags[i]);
            String word = FaParseTools.getWord(tags[i]).toLowerCase().trim();
            word = FaParseTools.removePunctuation(word, isRussian, false);
            boolean p = FaParseTools.isPronoun(tag);
            boolean n = FaParseTools.isNoun(tag);

            if(FaPronounFormMatching.isWordPronoun(word)){
                /**
                 * The tagger sometimes tags pronouns as common nouns. This block
                 * fixes that.
                 */
                p = true;
                n = false;
                tag = "PRP";
                // Writes into the caller's array so the pronoun branch below adds the corrected
                // "word/PRP".
                tags[i] = word + "/" + tag;
            }

            if(n){
                
                String cmptag = ""; 
                boolean cont = true;

                for(int j = i + 1; cont && j < tags.length; j++){
                    cmptag = FaParseTools.getTag(tags[j]).trim();
                    String word2 = FaParseTools.getWord(tags[j].trim());
                    boolean nn = FaParseTools.isNoun(cmptag);
                    boolean tc = FaParseTools.isTokenConnector(word2);
                    
                    if(!nn && !tc) cont = false;
                    else if (nn){
                        
                        word2 = FaParseTools.removePunctuation(word2, isRussian, false);
                        
                        if(word2.length() > 0)
                            word = word + " " + word2;

                        // Advances the outer index past each merged token so it is not processed
                        // again.
                        i ++;
                    }
                    else{
                        i++; //We have a token connector
                        word2 = FaParseTools.removePunctuation(word2, isRussian, false);
                        
                        // A connector is merged only when a noun follows it, giving "a connector
                        // b".
                        if(word2.length() > 0 && j + 1 < tags.length){
                            String word3     = FaParseTools.getWord(tags[j + 1]).toLowerCase().trim();
                            String word3tag = FaParseTools.getTag(tags[j + 1]);
                            boolean nouncheck = FaParseTools.isNoun(word3tag);
                            
                            if(nouncheck){
                                word += " " + word2 + " " + word3;
                                j++;
                                i++;
                            }
                            
                        }
                    }

                }//end neighbor combining

                // If the phrase check rejects the merged phrase, it is split back into single
                // words, each with the first noun's tag. For example, "a b" becomes "a/NN" and
                // "b/NN".
                if(!pc.check(word)){
                    StringTokenizer st = new StringTokenizer(word);
                    while(st.hasMoreTokens()){
                        String w = st.nextToken();
                        word = w + "/" + tag;
                        retval.add(word);
                    }
                }else{ word = word + "/" + tag; retval.add(word); }
            }
            else if(p)
                retval.add(tags[i]);
        }  
        return retval;
    }
}
