package edu.evrenia.ils.remnd.russian;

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
 * Noun and pronoun list for Russian local topics. Repeats, synonyms and resolved pronouns are
 * linked into reference chains through token references.
 */
public class RuNounList extends NounList
{
	private RussianWordnet wrdnt;
	private boolean isRussian=false;

	private boolean created;		// whether or not list has been created

	private static ArrayList<String> utterances;				// utterances for list

	private ArrayList<Utterance> uttsArray=new ArrayList<Utterance>();
	private String urdu_path="";
	private Calendar cal_ = Calendar.getInstance();
	private DateFormat df_ = DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.MEDIUM);


	ArrayList<String> speakers;					// speakers for utterances
	ArrayList<String> turn_no;
	private HashMap<String,Integer> speakTokens = new HashMap<String,Integer>();		// speaker, index pairs
	private HashMap<Integer,RuPronounResolution2> pronounTargets = new HashMap<Integer,RuPronounResolution2>();
	private ArrayList<String> taggedUtterance = new ArrayList<String>(); //store the tagged utterance
    private ArrayList<RuNounToken> ruNouns;            // contains the list of nouns
    private HashMap<String,Integer> verbList = new HashMap<String,Integer>();	// store the list of verb

	private PhraseCheck pc;
	public ArrayList <String> commacts;
	public ArrayList <String> links;

	/**
	 * Constructor
	 * 
	 * @param x=xml parser, wrdnt=wordnet, check=phrasecheck, utts_=local topic utterances
	 */
	public RuNounList(XMLParse x, RussianWordnet wrdnt, PhraseCheck check, ArrayList utts_)
	{
		super(x,null,null,utts_);
		
		this.wrdnt=wrdnt;
		this.pc=check;
		utterances=utts_;
		
		// the base list, which numbers the tokens and gives the local topics
		ruNouns = (ArrayList) nouns;
		
	}
	/**
	 * Set wether or not the list is for a Russian dataset
	 * 
	 * @param isRu if true, list is for Russian, otherwise false
	 */
	protected void setRussian(boolean isRu)
	{
		isRussian=isRu;
	}
	
	/**
     * Create list of nouns and pronouns of the utterances.
     * Also finds verb for local topic keyword. 
     * 
	 * Used by Local Topics
     */
	protected void createListForLT(RuFindVerb fv)
	{

		// Does nothing unless setRussian(true) was called first.
		if(isRussian)
		{
			// A list is built only once per instance. Later calls only print a message.
			if (!created)
			{                             // if list is not yet created
				// Index i is read from utterances, uttsArray, speakers and turn_no together, so
				// all four must be in the same order and at least this long.
				for(int i=0; i<utterances.size(); i++) 	// for each utterance
				{
					
					
					Utterance utt_ = uttsArray.get(i);
					if(utt_.getContent().trim().equalsIgnoreCase(urdu_path)||(utt_.getContent()==null))
					{
						continue;
					}
					
					
					
					String utterance = utterances.get(i);
					
					String speaker = speakers.get(i);			// get speaker
					if(!speakTokens.containsKey(speaker)){
						// Speakers get indices in order of first appearance: 0, 1, 2 and so on.
						speakTokens.put(speaker, speakTokens.size());
					}

				
					// Skipped utterances never reach the verb finder or taggedUtterance.
					fv.add(utt_.getTaggedContent());
					taggedUtterance.add(utt_.getTaggedContent());
					
					String[] tagsplit = utt_.getTaggedContent().split("\\s+");// split into tag+word
					ArrayList<String> tokens = getTokens(tagsplit);			// get tokens from string
				
					 
					// The count restarts for each utterance and only counts first mentions.
					int count=0;							// noun count for floating tags
					cal_ = Calendar.getInstance();
					 for(int j=0; j<tokens.size(); j++)		// for each token
					 {
						 String token = tokens.get(j);		// get token
						 String word = RuParseTools.getWord(token).trim();		// get word
						 word = word.replaceAll("\\s+"," ");
						 String tag = RuParseTools.getTag(token);				// get tag
						 int ID = numberOfNouns();					// get ID number
						 int turnno = RuParseTools.getTurnNo(turn_no.get(i));
						 
						 if (RuParseTools.isNoun(tag)){
								RuNounToken nt = new RuNounToken(word,tag,speaker,turnno,ID,wrdnt);
								if (!RuParseTools.isBadNoun(word) && !isSpeaker(word)){
									this.resolve(nt);			// resolve to other tokens
									if(nt.firstMention()){		// if it's the first mention
										// Float tag is "<utterance number>.<first-mention count>",
										// both starting at 1. The third new noun in the second
										// utterance gets "2.3".
										String ft = Integer.toString(i+1)+".";// make float tag
										ft += Integer.toString(++count);
										nt.setFloatTag(ft);			// set float tag
									}
									ruNouns.add(nt);		// add to list
								} else if (!RuParseTools.isBadNoun(word) && word.contains("_") && !isSpeaker(word)){
									this.resolve(nt);			// resolve to other tokens
									if(nt.firstMention()){		// if it's the first mention
										String ft = Integer.toString(i+1)+".";// make float tag
										ft += Integer.toString(++count);
										nt.setFloatTag(ft);			// set float tag
									}
									ruNouns.add(nt);		// add to list
								
								
			                    }
			                }
							else if(RuParseTools.isPronoun(tag) && !RuParseTools.ignorePronoun(word)){
								// Pronouns take i+1 as their turn, not the value parsed from
								// turn_no.
								RuNounToken nt = new RuNounToken(word,tag,speaker,(i+1),ID,wrdnt);
								if(!RuParseTools.ignorePronoun(word)){
									this.resolve(nt);			// resolve to other tokens
									ruNouns.add(nt);		// add to list
								}
						 }
							
					 }
					
				}
                 cal_ = Calendar.getInstance();
				created = true;
				// Verbs are searched once, over all used utterances, after the noun pass.
				fv.checkWord(taggedUtterance, true, false); //check the tagged utterance to find verb
		        verbList = fv.getVerbList();            // retrieve the verb list
		        System.out.println("Verb Test");
			}
			else
			{
				System.err.println("Please use another instance to create a list.");
			}
			
		}
		
	}

	/**
     * Resolve any pronoun or co-references
     */
	 public void resolve(RuNounToken param){
		boolean cont = true;							// continue loop
		String word1 = param.getWord();					// get word
		word1 = word1.replaceAll("\\s+"," ");
		String tag = param.getTag().toUpperCase();					// get part of speech

		ArrayList<String> synonyms = new ArrayList<String>();

		// The tag must be non-empty. Any tag starting with N is handled as a noun.
		if (tag.charAt(0) == 'N'){							// for nouns
			 int num = this.numberOfNouns();

			for(int i=0; cont && i<num; i++){				// for each noun
				 String word2 = ruNouns.get(i).getWord();			// get word from list

				boolean rep = word1.equalsIgnoreCase(word2);// check if a repeat noun
				if(rep){									// if repeat noun
					 RuNounToken nt = ruNouns.get(i);					    // get that token
					// Walks to the end of the chain so the new mention extends it instead of
					// branching it.
					while(nt.getRefInt()!=-1)				// while not last reference
						nt = ruNouns.get(nt.getRefInt());	// get the reference
					nt.makeNewRef(param.getID());				// make current reference
					param.setReference(nt.getID());				// make reference for current
					cont = false;
					return;
				}
			}

			// word1 must be non-empty, or charAt(0) throws.
			char fl_word1 = word1.charAt(0);				// get first letter of word

			if((isRussian||Character.isLetter(fl_word1)))	// if not English or first letter valid
			{
				tag = "noun";								// get synonyms for nouns only
				synonyms = wrdnt.getHypernymFront2Senses(word1,tag);
                 cal_ = Calendar.getInstance();
				for(int i=0; cont && i<num; i++){			// for each noun in list
					 String word2 = ruNouns.get(i).getWord();		// get word
					// Every listed word must be non-empty for the same reason.
					char f1_word2 = word2.charAt(0);		// get first letter
					if(Character.isLetter(f1_word2)){		// if a valid letter

						 boolean syn = false;
						syn = wrdnt.isSynonym(word1,word2);// check for synonym

						if(syn){							// if a synonym
							 RuNounToken nt = ruNouns.get(i);						// get token for synonym
							while(nt.getRefInt()!=-1)		// if not last reference
								nt = ruNouns.get(nt.getRefInt());// get reference
							nt.makeNewRef(param.getID());	// make current reference
							param.setReference(nt.getID());	// make reference for current
							cont = false;					// end loop
							break;							// exit
						}
					}
				}
	            cal_ = Calendar.getInstance();
			}

		}
		else{
			// A resolver is stored for every pronoun by token ID, even when it finds no target.
			RuPronounResolution2 pr2 = new RuPronounResolution2(param,turn_no,commacts,links,this.ruNouns,utterances);// instantiate for pronoun
			pronounTargets.put(param.getID(), pr2);            // insert into hash map
			 RuNounToken tempToken = null;				// holds the token as referenced by tempID
			int tempID = pr2.getTargetID();						// the ID of the referenced token
			// -1 means no target, and the pronoun stays unlinked.
			if(tempID!=-1)	// if ID is valid
				tempToken = this.getRuTokenWithID(tempID);	// get token with given ID

			while(tempToken!=null && tempToken.getReferenceNumber()!=-1){	// while reference is found
				tempToken = ruNouns.get(tempToken.getReferenceNumber());	// go to next reference
			}
			if(tempToken!=null){
				param.setReference(tempToken.getID());				// make current reference
				tempToken.makeNewRef(param.getID());		// make reference for current
			}
		}
	}
	
	/**
	 * Gets the list of tokens from a set of tags.
	 * 
	 * @param -tags tagged words as string array
	 * @return tokens from tags
	 */
	@Override
	public ArrayList<String> getTokens(String[] tags)
	{
		ArrayList<String> retval=new ArrayList<String>();
		
		for(int i=0; i<tags.length; i++)
		{
			String tag=RuParseTools.getTag(tags[i]);						// get tag
			String word=RuParseTools.getWord(tags[i]).toLowerCase().trim();	// get word
			
			// remove punctuation
			word=RuParseTools.removePunctuation(word, isRussian,false);
			boolean p=RuParseTools.isPronoun(tag);
			boolean n=RuParseTools.isNoun(tag);          
			
			// if pronoun
			if(RuPronounFormMatching.isWordPronoun(word))
			{
				// A word matching a pronoun form is retagged PRP and rewritten in tags, so it is
				// never merged as a noun.
				p=true; 
				n=false;
				tag="PRP";
				tags[i]=word+"/"+tag;
			}          
			// if noun
			if (n)		
			{
				String cmptag="";
				boolean cont=true;							
				// for rest of string
				for(int j=i+1; cont && j<tags.length; j++)
				{
					// get tag from next word
					cmptag=RuParseTools.getTag(tags[j]).trim();
					String word2=RuParseTools.getWord(tags[j].trim());
					boolean nn=RuParseTools.isNoun(cmptag);
					
					boolean tc=RuParseTools.isTokenConnector(word2);
				
					//if word2 has noun pos or is token connector
					if(nn||tc)
					{
						// noun (main case)
						if(nn)
						{
							word2=RuParseTools.removePunctuation(word2, isRussian,false);
							// A word emptied by punctuation removal is still consumed.
							if(word2.length()>0)
								word=word+" "+word2;
							i++;
						}
						// token connector
						else
						{
							i++;
							word2=RuParseTools.removePunctuation(word2, isRussian,false);
							if(word2.length()>0){
								// A connector at the end, or one not followed by a noun, is
								// consumed without being added.
								if(j+1<tags.length){
									String word3=RuParseTools.getWord(tags[j+1]).toLowerCase().trim();
									String word3tag=RuParseTools.getTag(tags[j+1]);
									boolean nouncheck = RuParseTools.isNoun(word3tag);
									if (nouncheck){
										word=word+" "+word2+" "+word3;
										j++;												// increase j
										i++;
									}
								}
							}
						}
					}
					else
						cont=false;
				}
				// If the phrase check rejects the merged phrase, each word is emitted on its own
				// with the first word's tag.
				if(!pc.check(word))
				{
					StringTokenizer st=new StringTokenizer(word);
					while(st.hasMoreTokens())
					{
						String w=st.nextToken();
						word=w+"/"+tag;
						retval.add(word);
					}
				}
				else
				{
					word=word+"/"+tag;
					retval.add(word);
				}
				
			}
			// if pronoun
			
		    else if (p)
			{
				retval.add(tags[i]);
			}
			
		}
			
          	
		return retval;
	}
	
	protected void setRuUttsArray(ArrayList<Utterance> uttsArray)
	{
		this.uttsArray = uttsArray;
	}
	
	@Override
	public HashMap<String,Integer> getVerbList()
	{
		return verbList;
	}
	
	/**
	 * Linear search. Returns null when no token has this ID.
	 */
	protected RuNounToken getRuTokenWithID(int ID){
		RuNounToken retval = null;
		for(int i=0; retval==null && i<ruNouns.size(); i++){
			RuNounToken tmp = ruNouns.get(i);
			if(tmp.getID()==ID)
				retval=tmp;
		}
		return retval;
	}

}
