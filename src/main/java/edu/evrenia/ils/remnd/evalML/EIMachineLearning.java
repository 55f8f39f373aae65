package edu.evrenia.ils.remnd.evalML;

import edu.evrenia.ils.remnd.evalAffect.Affect;
import edu.evrenia.ils.remnd.evalAffect.testAffect;
import edu.evrenia.ils.remnd.farsi.FarsiWordnet;
import edu.evrenia.ils.remnd.metaphor.Arousal;
import edu.evrenia.ils.remnd.metaphor.ExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.FAExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.metaphor.RUExtImgbilityAndCcrness;
import edu.evrenia.ils.remnd.nlp.ParseTools;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.source.SourceDomain;
import edu.evrenia.ils.remnd.spanish.SpanishEuroWordnet;
import edu.evrenia.ils.remnd.target.TargetDomainDefiner;
import edu.evrenia.ils.remnd.util.FileProcessor;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;
import edu.evrenia.ils.remnd.util.TargetMessageFarsiParser;
import edu.evrenia.ils.remnd.util.TargetMessageSpanishParser;
import edu.evrenia.ils.remnd.util.Util;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class EIMachineLearning {

	ResultSet rs = null;
	ArrayList<String> passages = new ArrayList<String>();
	ArrayList<String> passageID = new ArrayList<String>();
	ArrayList<String> relationID = new ArrayList<String>();
	ArrayList<String> target = new ArrayList<String>();
	ArrayList<String> relation = new ArrayList<String>();
	ArrayList<String> isM4 = new ArrayList<String>();
	ArrayList<String> scoreI = new ArrayList<String>();
	ArrayList<String> scoreC = new ArrayList<String>();
	ArrayList<String> inTC = new ArrayList<String>();
	ArrayList<String> hasProtoSource = new ArrayList<String>();
	ArrayList<String> hasProtoSourceType = new ArrayList<String>();
	ArrayList<String> ProtoSourceListInTarget = new ArrayList<String>();
	ArrayList<String> scoreAffect = new ArrayList<String>();
	ArrayList<String> scoreArousal = new ArrayList<String>();
	ArrayList<String> verbFeature = new ArrayList<String>();
	ArrayList<String> fe_TC_Rel_Dir = new ArrayList<String>();
	
	//might be important, have belong
	ArrayList<String> fe_Belong = new ArrayList<String>();
	
	//might be important, distance between relation and target concept
	ArrayList<String> fe_TC_Rel_Distance = new ArrayList<String>();
	
	//important, possibility for each of relation type being M4 
	ArrayList<String> fe_Rel_Type_Percent = new ArrayList<String>();
	
	//important, possibility for each of relation being M4 
	ArrayList<String> fe_Rel_Percent = new ArrayList<String>();
	
	//important, possibility for each of target concept being M4 
	ArrayList<String> fe_TC_Percent = new ArrayList<String>();
	
	//unimportant, length 
	ArrayList<String> fe_Len = new ArrayList<String>();
	
	
	//important, possibility for each of relation being M4 given a target concept
	ArrayList<String> fe_RelTC_Percent = new ArrayList<String>();

	
	private Wordnet wn_ = null;
	ExtImgbilityAndCcrness eic_ = null;

	SpanishEuroWordnet spew_ = null;

	RussianWordnet rwn = null;
	RUExtImgbilityAndCcrness ru_eic_ = null;
	
	FarsiWordnet fawn_ = null;
	FAExtImgbilityAndCcrness fa_eic_ = null;
	
	ArrayList<String> ttopics_ = null;
	
	private HashSet comm_verbs_ = new HashSet<String>();
	
	ArrayList<String> topics_for_protosource = null;

	String[] strPara = new String[]{"", "", ""};
	testAffect testAffect_ = null;
	Affect affect_ = new Affect();
	
	Arousal arousal_ = null;

	ArrayList<String> goodM4Rel = new ArrayList<String>();

	HashMap<String, Double> mapRel = new HashMap<String, Double>();
	HashMap<String, Double> mapRelTC = new HashMap<String, Double>();
	HashMap<String, Double> mapRelType = new HashMap<String, Double>();
	HashMap<String, Double> mapTC = new HashMap<String, Double>();
	
	private SourceDomain sd_ = Util.sd_;
	private TargetDomainDefiner td_ = new TargetDomainDefiner();

	
	public EIMachineLearning() throws Exception {
		super();
		Repository.init();
		
		if(Settings.getValue("language").equals("english")) {
			//for concreteness values
			wn_ = new Wordnet();

			eic_ = new ExtImgbilityAndCcrness(wn_);
			
			ParseTools.initialize();
			
			ttopics_ = wn_.getBaseForms(ParseTools.getTopicTerms(), "noun");
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_eng"));
			
			topics_for_protosource = wn_.getBaseForms(ParseTools.getENTargetTerms(), "noun");
			
			arousal_ = new Arousal("english");
		}
		else if(Settings.getValue("language").equals("spanish")) {
			spew_ = new SpanishEuroWordnet();

			ParseTools.initialize();
			
			ttopics_ = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getspanishTopicRelatedTerms());
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_sp"));

			topics_for_protosource = TargetMessageSpanishParser.getSp().getBaseForm(ParseTools.getSPTopicTerms());

			arousal_ = new Arousal("spanish");
		}
		else if(Settings.getValue("language").equals("russian")) {
			rwn = new RussianWordnet();
			ru_eic_ = new RUExtImgbilityAndCcrness();
			ParseTools.initialize();
			
			ttopics_ = rwn.Morphology(ParseTools.getRUSTopicRelatedTerms());
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_ru"));
			
			topics_for_protosource = rwn.Morphology(ParseTools.getRUTopicTerms());
			
		}
		else if(Settings.getValue("language").equals("farsi")) {
			wn_ = new Wordnet();
			fawn_ = new FarsiWordnet(wn_);
			fa_eic_ = new FAExtImgbilityAndCcrness();
			ParseTools.initialize();
			
			ttopics_ = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFASTerms());
			comm_verbs_ = FileProcessor.readMostFrequentVerbs(Settings.getValue("top_comm_verbs_fa"));
			topics_for_protosource = TargetMessageFarsiParser.getFp().getBaseForm(ParseTools.getFATopicTerms());
		}
	}
	
	public void read(String fileinput) throws SQLException {
		BufferedReader buff = null;
		String s= "";
		int yesM4 = 0;
		int noM4 = 0;
		
		ArrayList<String> goodItems = new ArrayList<String>();
		try {
			File f = new File(fileinput);
			int n=0;
			buff = new BufferedReader(new FileReader(f));
			while( (s = buff.readLine()) != null) {
				n++;
				String[] tokens = s.split("\t");
				if(tokens.length != 5){
					System.out.println("Wrong!!!!!!!!!Read"+s);
					continue;
				}
				passages.add(tokens[0]);
				
				String[] ids = tokens[1].split("_");
				passageID.add(ids[0]);
				relationID.add(ids[1]);

				target.add(tokens[2]);
				if (tokens[3].contains("/")) {
					String[] relTokens = tokens[3].trim().split("\\s+");
					String pureRel = "";
					for (int kk=0; kk< relTokens.length; kk++) {
						int iidx = relTokens[kk].indexOf("/");
						if (iidx < 0) {
							pureRel += relTokens[kk]+" ";
						} else {
							pureRel += relTokens[kk].substring(0, relTokens[kk].indexOf("/"))+" ";
						}
					}
					pureRel = pureRel.trim();
					relation.add(pureRel);
				} else {
					relation.add(tokens[3].trim());
				}
				String sM4 = "0";
				if (tokens[4].toLowerCase().trim().startsWith("y") || tokens[4].toLowerCase().trim().startsWith("1") || tokens[4].toLowerCase().trim().startsWith("t")) {
					sM4 = "1";
				} else {
					sM4 = "0";
				}
				isM4.add(sM4);
				

				
				
			}
			buff.close();
			
			System.out.println("size of isM4(before):"+isM4.size());
			
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!1");
			for (int kk=0; kk<goodItems.size(); kk++) {
				System.out.println(goodItems.get(kk));
			}
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!1");
			
			
		} catch(IOException ex) {
			
		}
	}
	
	public void readGenerateCount(String fileinput) {
		ArrayList<String> rel = new ArrayList<String>();
		ArrayList<String> relPercent = new ArrayList<String>();
		ArrayList<String> tcs = new ArrayList<String>();
		ArrayList<String> tcPercent = new ArrayList<String>();
		
		BufferedReader buff = null;
		String s= "";
		int yesM4 = 0;
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				if(tokens.length != 6){
					System.out.println("Wrong!!!!!!!!!");
					continue;
				}
				String strTC = tokens[2].trim().toLowerCase();
				
				String strRel =  tokens[3].trim().toLowerCase();
				
				
				String sM4 = "0";
				if (tokens[4].toLowerCase().trim().startsWith("y") || tokens[4].toLowerCase().trim().startsWith("1")) {
					sM4 = "1";
					yesM4++;
				}
				
				if (rel.contains(strRel)) {
					int idx = rel.indexOf(strRel);
					String[] str = relPercent.get(idx).split("/");
					
				}
			}
			buff.close();
		} catch(IOException ex) {
			
		}
	}
	
	public ArrayList<String> getRelPOS(String arrRelPos) {
		ArrayList<String> retRelPos = new ArrayList<String>();
		String tokensRelPOS[] = arrRelPos.split(" ");
		String relation = "";
		String pos = "";
		for(int  i= 0; i < tokensRelPOS.length; i ++) {
			String[] RelPos = tokensRelPOS[i].split("/");
			if (RelPos.length < 2) continue;
			
			relation = RelPos[0];
			pos = RelPos[1].toLowerCase().trim();
			if (pos.startsWith("in")) continue;
			if (pos.startsWith("v"))
				pos = "verb";
			else if( pos.startsWith("n"))
				pos = "noun";
			else if( pos.startsWith("a") || pos.startsWith("j"))
				pos = "adjective";
			
			if (!pos.startsWith("v") && !pos.startsWith("n") && !pos.startsWith("adj")) continue;
			
			
			if (!relation.equalsIgnoreCase("is") || tokensRelPOS.length <= 1) {
				retRelPos.add(relation);
				retRelPos.add(pos);
				break;
			}
		}
		return retRelPos;
	}
	
	
	public ArrayList<String> scoresIC(String lemmaRelWord, String pos, String oriRelWord) {
		Relation rel = null;
		if( Settings.getValue("language").equals("english") || Settings.getValue("language").equals("spanish")) {	
			rel = new Relation(comm_verbs_, ttopics_, eic_);				
		}
		else if( Settings.getValue("language").equals("russian")) {
			rel = new Relation(comm_verbs_, ttopics_, ru_eic_);				
		}
		else if( Settings.getValue("language").equals("farsi")) {
			rel = new Relation(comm_verbs_, ttopics_, fa_eic_);				
		}			

		ArrayList<String> IandC = new ArrayList<String>();
		if (pos.startsWith("v"))
			pos = "verb";
		else if( pos.startsWith("n"))
			pos = "noun";
		else if( pos.startsWith("j"))
			pos = "adjective";	
		
		Node par = new Node(0, oriRelWord, pos);
		rel.setNameLemma(lemmaRelWord); 
		if( Settings.getValue("language").equals("russian") || Settings.getValue("language").equals("farsi")) {
			rel.setOriNode(par);
		}
		rel.setOriNode(par);
		
		
		rel.calRelIC();
		double dI = rel.getRelImg();
		double dC = rel.getRelCon();
		
		if (dI > 1) {
			dI /= 7;
		}
		
		if (dC > 1) {
			dC /= 7;
		}
		IandC.add(String.valueOf(dI));
		IandC.add(String.valueOf(dC));
		return IandC;
	}
	
	
	
	public String checkTC(String relation, String lemmaRelation, String pos) {
		
		if (ttopics_.contains(lemmaRelation)) {
			return "1";
		}
		
		String rel_node_nm = relation.toLowerCase();
		if( ttopics_.contains(rel_node_nm) ) {
				
			return "1";
			
		}
		
		return "0";
	}
	
	public String getArousal(String word) {
		if(String.valueOf(arousal_.getArousalValue(word)).equalsIgnoreCase("-1")) 
		{
			return "?";
		} else {
			return String.valueOf(arousal_.getArousalValue(word));
		}
	}
	
	public double getAffectScore(String pathRel, String language, String strPassage, String strTarget, String strRel, ArrayList<String> retString) throws IOException {
		return 0.0;
	}
	
	public String checkVerb(String rel) {
		if( Settings.getValue("language").equals("english")) {	
			if (rel.contains("'")) {
				return "1";
			}
			
			if (rel.toLowerCase().contains(" of ") || rel.toLowerCase().contains("of/in")) {
				return "1";
			}
		} else if(Settings.getValue("language").equals("spanish")) {
			String[] tokens = rel.split("\\s+");
			for (int i = 0 ; i < tokens.length; i++) {
				if (tokens[i].equalsIgnoreCase("de")) {
					return "1";
				}
			}
		}
		else if( Settings.getValue("language").equals("russian")) {
		
		}
		
		return "0";
	}
	
	public String getWordBaseForm(String word, String pos) {
		String relLemma = "";

		if (Settings.getValue("language").equals("english")) {	
			relLemma = wn_.getBaseForm(word.toLowerCase(), pos);
			if (relLemma == null) {
				relLemma = word.toLowerCase();
			}
		}
		else if( Settings.getValue("language").equals("spanish")) {	
			
			relLemma = TargetMessageSpanishParser.getSp().getBaseForm(word.toLowerCase());
		}
		else if( Settings.getValue("language").equals("russian")) {
			relLemma = rwn.Morphology(word.toLowerCase());
		}
		else if( Settings.getValue("language").equals("farsi")) {
			relLemma = TargetMessageFarsiParser.getFp().getBaseForm(word.toLowerCase());
			
		}
		return relLemma;
	}
	
	public boolean isProtoListInTarget (String listProto) {
		listProto = listProto.replaceAll(",", "");//remove commas first
		String regex = "\\[|\\]";
		listProto = listProto.replaceAll(regex, "");//remove brackets
		
		String[] tokens = listProto.split("\\s+");
		if (tokens.length > 200) {
			return false;
		}
		
		for(int i = 0; i < tokens.length; i++) {
			if ( tokens[i].contains("|")) {
				String word = tokens[i].substring(0, tokens[i].indexOf("|"));
				if (topics_for_protosource.contains(word)) {
					return true;
				}
			} else {
				if (topics_for_protosource.contains(tokens[i])) {
					return true;
				}
			}
		}
		return false;
	}
	
	public String getDistance(String apassage, String atarget, String arelation) {
		
		
		int idxrel = apassage.toLowerCase().indexOf(arelation.toLowerCase());
		int idxtc = apassage.toLowerCase().indexOf(atarget.toLowerCase());
		if (idxrel >= 0 && idxtc >= 0) {
			String strPath = "";
			if (idxrel > idxtc) {
				strPath = apassage.substring(idxtc, idxrel);
			} else {
				strPath = apassage.substring(idxrel, idxtc);
			}
			
			String[] subtokenx = strPath.split("\\s+");
			return String.valueOf(subtokenx.length);
		}
		if (Settings.getValue("language").equals("english")) {	
			String[] wordtokens = apassage.split("\\s+");
			idxrel = -1;
			for(int i = 0; i < wordtokens.length; i++) {
				if (wordtokens[i].startsWith(arelation.substring(0, arelation.length() - 2))) {
					idxrel = i;
					break;
				}
			}
			idxtc = -1;
			for(int i = 0; i < wordtokens.length; i++) {
				if (wordtokens[i].startsWith(atarget.substring(0, atarget.length() - 2))) {
					idxtc = i;
					break;
				}
			}
			
			if (idxrel >= 0 && idxtc >= 0) {
				int dist = Math.abs(idxrel - idxtc) + 1;
				return String.valueOf(dist);
			} else {
				return "?";
			}
		}
		else if( Settings.getValue("language").equals("spanish")) {
			String myStringArrays[]= apassage.split("\\s+");
			ArrayList<String> myList = new ArrayList<String>();
			Collections.addAll(myList, myStringArrays);
			ArrayList<String> passTokens = TargetMessageSpanishParser.getSp().getBaseForm(myList);

			String strPass = "";
			for (int kk=0; kk<passTokens.size(); kk++) {
				strPass += passTokens.get(kk)+" ";
			}
			strPass = strPass.trim();
			
			idxrel = strPass.toLowerCase().indexOf(arelation.toLowerCase());
			idxtc = strPass.toLowerCase().indexOf(atarget.toLowerCase());
			
			if (idxrel >= 0 && idxtc >= 0) {
				String strPath = "";
				if (idxrel > idxtc) {
					strPath = strPass.substring(idxtc, idxrel);
				} else {
					strPath = strPass.substring(idxrel, idxtc);
				}
				
				String[] subtokenx = strPath.split("\\s+");
				return String.valueOf(subtokenx.length);
			}
		} 
		else if (Settings.getValue("language").equals("russian")) {	
			String myStringArrays[]= apassage.split("\\s+");
			ArrayList<String> oriList = new ArrayList<String>();
			Collections.addAll(oriList, myStringArrays);
			
			idxrel = -1;
			idxtc = -1;
			for(int kk = 0; kk < oriList.size(); kk++) {
				if (oriList.get(kk).equalsIgnoreCase(arelation.toLowerCase().split("\\s+")[0])) {
					idxrel = kk; 
				}
				if (oriList.get(kk).equalsIgnoreCase(atarget.toLowerCase().split("\\s+")[0])) {
					idxtc = kk;
				}
			}
			
			
			ArrayList<String> baseTokens = rwn.Morphology(oriList);

			String strPass = "";
			for (int kk=0; kk<baseTokens.size(); kk++) {
				if(idxrel < 0 && baseTokens.get(kk).equalsIgnoreCase(arelation.toLowerCase().split("\\s+")[0])) {
					idxrel = kk; 
				}
				if(idxtc < 0 && baseTokens.get(kk).equalsIgnoreCase(atarget.toLowerCase().split("\\s+")[0])) {
					idxtc = kk;
				}
			}
			
			if (idxrel >= 0 && idxtc >= 0) {
				return String.valueOf(Math.abs(idxtc - idxrel));
			}
		} 
		else if (Settings.getValue("language").equals("farsi")) {	
			String myStringArrays[]= apassage.split("\\s+");
			ArrayList<String> oriList = new ArrayList<String>();
			Collections.addAll(oriList, myStringArrays);
			
			idxrel = -1;
			idxtc = -1;
			for(int kk = 0; kk < oriList.size(); kk++) {
				if (oriList.get(kk).equalsIgnoreCase(arelation.toLowerCase().split("\\s+")[0])) {
					idxrel = kk; 
				}
				if (oriList.get(kk).equalsIgnoreCase(atarget.toLowerCase().split("\\s+")[0])) {
					idxtc = kk;
				}
			}
			
			
			ArrayList<String> baseTokens = TargetMessageFarsiParser.getFp().getBaseForm(oriList);

			String strPass = "";
			for (int kk=0; kk<baseTokens.size(); kk++) {
				if(idxrel < 0 && baseTokens.get(kk).equalsIgnoreCase(arelation.toLowerCase().split("\\s+")[0])) {
					idxrel = kk; 
				}
				if(idxtc < 0 && baseTokens.get(kk).equalsIgnoreCase(atarget.toLowerCase().split("\\s+")[0])) {
					idxtc = kk;
				}
			}
			
			if (idxrel >= 0 && idxtc >= 0) {
				return String.valueOf(Math.abs(idxtc - idxrel));
			}
		}		
		return "?";
	}
	
	public String compRelProb(String pathRel) {
		String strRel = pathRel.toLowerCase();
		
		String[] relTokens = strRel.split("\\s+");
		strRel = "";
		for (int k=0; k<relTokens.length; k++) {
			int iEnd = relTokens[k].indexOf("/");
			String onlyWord = "";
			if (iEnd < 0) {
				onlyWord = relTokens[k];
			} else {
				onlyWord = relTokens[k].substring(0, iEnd);
			}
			strRel += onlyWord+" ";
		}
		strRel = strRel.trim();
		
		if (mapRel.containsKey(strRel.toLowerCase())) {
			return String.valueOf(mapRel.get(strRel.toLowerCase()));
		}
		
		
		else return "?";
	}
	
	public String compRelTCProb(String pathRel, String TC) {
		String strRel = pathRel.toLowerCase();
		
		String[] relTokens = strRel.split("\\s+");
		strRel = "";
		for (int k=0; k<relTokens.length; k++) {
			int iEnd = relTokens[k].indexOf("/");
			String onlyWord = "";
			if (iEnd < 0) {
				onlyWord = relTokens[k];
			} else {
				onlyWord = relTokens[k].substring(0, iEnd);
			}
			strRel += onlyWord+" ";
		}
		strRel = strRel.trim().toLowerCase();
		
		if (mapRelTC.containsKey(strRel+"_"+TC)) {
			return String.valueOf(mapRelTC.get(strRel+"_"+TC));
		}
		
		
		else return "?";
	}

	//extract features 
	public void getFeatures() throws SQLException, IOException {
		int totalline = 0;
		
		for(int i = 0; i < passages.size(); i++) {
			System.out.println("******Processing Passage "+i);
						
			String relID = relationID.get(i);
			
			String passID = passageID.get(i);
			String sqlQuery = "";
			totalline++;
			if( Settings.getValue("language").equals("english")) {
				sqlQuery = "SELECT * FROM relation_english_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
			}
			else if( Settings.getValue("language").equals("spanish")) {
				 sqlQuery = "SELECT * FROM relation_spanish_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
			}
			else if( Settings.getValue("language").equals("russian")) {
				sqlQuery = "SELECT * FROM relation_russian_democracy " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";
			}
			else if( Settings.getValue("language").equals("farsi")) {
				sqlQuery = "SELECT * FROM relation_farsi_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";
			}
			
			
			System.out.println("relation id: "+relID+"--- passage id: "+passID);
			
			rs = Repository.executeQuery(sqlQuery);
			
			
			//second execute
			if (!rs.next()) {
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM relation_english " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				} else if( Settings.getValue("language").equals("spanish")) {
					sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				} else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				}
				
				System.out.println("not democracy");
				rs = Repository.executeQuery(sqlQuery);
				
			}
			else {
				System.out.println("democracy");
			}
			rs.previous();
			
			//third execute with case sensitive
			if (!rs.next()) {
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM relation_english_case " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				} else if( Settings.getValue("language").equals("spanish")) {
					sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				} else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
				}
				
				System.out.println("not democracy");
				rs = Repository.executeQuery(sqlQuery);
				
			}
			else {
				System.out.println("democracy");
			}
			rs.previous();
			
			String lemmaRelWord = "";
			String posRelWord = "";
			String oriRelWord = "";

			ArrayList<String> IandC = new ArrayList<String>();
			ArrayList<String> RelPos = new ArrayList<String>();
			String pathRel = "";
			String pathRelConcept = "";
			String relType = "";
			
			ArrayList<String> paths = new ArrayList<String>();

			//getting passage relation if there is no metaphor
			if(rs != null && rs.next()) {
				pathRel = rs.getString("relation_name").trim();
				pathRelConcept = rs.getString("path");
				relType = rs.getString("relation_type");
				
				//remove verbs like "is"
				RelPos = getRelPOS(pathRel);
				if (RelPos.size() < 1) {
					String[] tokens = pathRel.split("/");
					RelPos = new ArrayList<String>();
					RelPos.add(tokens[0]);
					RelPos.add(tokens[1].split("\\s+")[0]);
					
				}
								
				oriRelWord = RelPos.get(0);
				posRelWord = RelPos.get(1);
				
				lemmaRelWord = getWordBaseForm(oriRelWord, posRelWord);
				if (lemmaRelWord == null) {
					lemmaRelWord = oriRelWord;
				}
				
				IandC = scoresIC(lemmaRelWord, posRelWord, oriRelWord);
			}
					
			if (IandC.isEmpty() || IandC.get(0).startsWith("-1") || IandC.get(0).equals("0") || IandC.get(0).equals("0.0")) {
				scoreI.add("?");
			} else {
				scoreI.add(IandC.get(0));
			}
			
			
			if (IandC.isEmpty() || IandC.get(1).startsWith("-1") || IandC.get(1).equals("0") || IandC.get(1).equals("0.0")) {
				scoreC.add("?");
			} else {
				scoreC.add(IandC.get(1));
			}
			
			
			//getting protosource same or different domains
			if( Settings.getValue("language").equals("english")) {
				sqlQuery = "SELECT * FROM proto_source_english_democracy " + "WHERE relation_id = '"+ relID + "';";	
			}
			else if( Settings.getValue("language").equals("spanish")) {
				 sqlQuery = "SELECT * FROM proto_source_spanish_democracy " + "WHERE relation_id = '"+ relID + "';";	
			}
			else if( Settings.getValue("language").equals("russian")) {
				sqlQuery = "SELECT * FROM proto_source_russian_democracy " + "WHERE relation_id = '"+ relID + "';";
			}
			else if( Settings.getValue("language").equals("farsi")) {
				sqlQuery = "SELECT * FROM proto_source_farsi_democracy " + "WHERE relation_id = '"+ relID + "';";
			}
			
			
			System.out.println("relation id: "+relID+"--- passage id: "+passID);
			
			rs = Repository.executeQuery(sqlQuery);
			
			//second execute

			if (!rs.next()) {
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM proto_source_english " + "WHERE relation_id = '"+ relID + "';";	
				} else if( Settings.getValue("language").equals("spanish")) {
					sqlQuery = "SELECT * FROM proto_source_spanish " + "WHERE relation_id = '"+ relID + "';";	
				} else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM proto_source_russian " + "WHERE relation_id = '"+ relID + "';";	
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM proto_source_farsi " + "WHERE relation_id = '"+ relID + "';";	
				}
				
				System.out.println("not Democracy");
				rs = Repository.executeQuery(sqlQuery);
				
			}
			else {
				System.out.println("Democracy");
			}			
			rs.previous();
			
			//third execute with case sensitive
			if (!rs.next()) {
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM proto_source_english_case " + "WHERE relation_id = '"+ relID + "';";	
				} else if( Settings.getValue("language").equals("spanish")) {
					sqlQuery = "SELECT * FROM proto_source_spanish " + "WHERE relation_id = '"+ relID + "';";	
				} else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM proto_source_russian " + "WHERE relation_id = '"+ relID + "';";	
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM proto_source_farsi " + "WHERE relation_id = '"+ relID + "';";	
				}
				
				System.out.println("not Democracy");
				rs = Repository.executeQuery(sqlQuery);
				
			}
			else {
				System.out.println("Democracy");
			}			
			rs.previous();
			
			
			int iProtoSource = 0;
			String strProto="";
			String strType="";
			String strListInTarget="";

			while(rs != null && rs.next()) {
				String sI = rs.getString("mean_of_imageability");
				String sC = rs.getString("mean_of_concreteness");
				
				if (Double.valueOf(sI) <= 0) {
					sI = "?";
				} else if (Double.valueOf(sI) > 1) {
					double dI = Double.valueOf(sI) / 7.0;
					sI = String.valueOf(dI);
				}
				
				if (Double.valueOf(sC) <= 0) {
					sC = "?";
				} else if (Double.valueOf(sC) > 1) {
					double dC = Double.valueOf(sC) / 7.0;
					sC = String.valueOf(dC);
				}
				
				strProto += sI+","+sC+",";
				
				String sType = rs.getString("type");
				
				if (sType != null && sType.contains("PreDefDom")) {
					sType = "1";
				} else {
					sType = "0";
				}
				
				strType += sType+",";
				
				String sListInTarget = rs.getString("proto_source");
				if (isProtoListInTarget(sListInTarget)) {
					sListInTarget = "1";
				} else {
					sListInTarget = "0";
				}
				strListInTarget += sListInTarget+",";
				
				iProtoSource ++;
				if (iProtoSource == 2) {
					break;
				}

			}
			
			if (iProtoSource == 0) {
				strProto = "?,?,?,?,";
				strType = "?,?,";
				strListInTarget = "?,?,";
			} else if (iProtoSource == 1) {
				strProto += "?,?,";
				strType += "?,";
				strListInTarget += "?,";
			}
			
			hasProtoSource.add(strProto.substring(0, strProto.length()-1));
			
			if (strType.contains("1,1")) {
				hasProtoSourceType.add("1");
			} else {
				hasProtoSourceType.add("0");
			}
			
			if (strListInTarget.contains("1,1")) {
				ProtoSourceListInTarget.add("1");
			} else {
				ProtoSourceListInTarget.add("0");
			}
			
			
			paths.add(pathRelConcept);
			paths.add(pathRel);
			double daff = 999.0;
			if (daff == 999.0) {
				scoreAffect.add("?");
				
			} else {
				scoreAffect.add(String.valueOf(daff));
			}
			
			scoreArousal.add("?");
			
			verbFeature.add(checkVerb(relation.get(i)));
			
			//1 "TC relation", 0 "relation TC"
			String dirTcRel = "1";
			
			int iConcept = pathRelConcept.indexOf("CONCEPT");
			int iRelation = pathRelConcept.toLowerCase().indexOf(pathRel.toLowerCase());

		
			if (iConcept < iRelation) {
				dirTcRel = "0";
			}
			
			fe_TC_Rel_Dir.add(dirTcRel);
			
			
			if (checkTC(oriRelWord, lemmaRelWord, posRelWord).equalsIgnoreCase("1")
					|| inCommonVerb(lemmaRelWord, posRelWord).equalsIgnoreCase("1")
					|| td_.belongToTD(lemmaRelWord)) {
				inTC.add("1");
			} else {
				inTC.add("0");
			}

			
			
			if(sd_.belongToSD(lemmaRelWord) || sd_.belongToAction(lemmaRelWord)) {
				fe_Belong.add("1");
			} else {
				fe_Belong.add("0");
			}
			
			fe_TC_Rel_Distance.add(getDistance(passages.get(i), target.get(i), relation.get(i)));
			
			if (relType == null || relType.trim().equalsIgnoreCase("")) {
				relType = "null";
			}
			if (mapRelType.containsKey(relType)) { 
				fe_Rel_Type_Percent.add(String.valueOf(mapRelType.get(relType)));
			} else {
				fe_Rel_Type_Percent.add("?");
			}
			
			fe_Rel_Percent.add(compRelProb(pathRel.trim().toLowerCase()));
			
			fe_RelTC_Percent.add(compRelTCProb(pathRel.trim().toLowerCase(), target.get(i).toLowerCase()));
		}
	}
	
	public String inCommonVerb(String relLemma, String pos) {
		if (comm_verbs_.contains(relLemma)) {
			return "1";
		}
		return "0";
	}
	

	public void writeWekaAll(String filename) {
		EIArff eiarff = new EIArff();
		if (Settings.getValue("language").equals("russian")) {
			eiarff.writeArffAll(filename, isM4, scoreI, scoreC, hasProtoSource, hasProtoSourceType, ProtoSourceListInTarget,
					inTC, fe_Belong, verbFeature, fe_TC_Rel_Dir, 
					fe_TC_Rel_Distance, fe_Rel_Type_Percent, fe_Rel_Percent, fe_TC_Percent, fe_Len, fe_RelTC_Percent);
		} else {
			eiarff.writeArffAll(filename, isM4, scoreI, scoreC, hasProtoSource, hasProtoSourceType, ProtoSourceListInTarget,
					inTC, fe_Belong, verbFeature, fe_TC_Rel_Dir, 
					fe_TC_Rel_Distance, fe_Rel_Type_Percent, fe_Rel_Percent, fe_RelTC_Percent);
		}
		
	}
	
	private void readRelProbMap(String fileinput) {
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			String s= "";
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				mapRel.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch(IOException ex) {
			
		}
	}
	
	private void readRelTCProbMap(String fileinput) {
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			String s= "";
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				mapRelTC.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch(IOException ex) {
			
		}
	}
	
	private void readRelTypeProbMap(String fileinput) {
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			String s= "";
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				mapRelType.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch(IOException ex) {
			
		}
	}
	
	private void readTCProbMap(String fileinput) {
		BufferedReader buff = null;
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			String s= "";
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				mapTC.put(tokens[0], Double.valueOf(tokens[1]));
			}
			buff.close();
		} catch(IOException ex) {
			
		}
	}
	
	public String getProtoListProb (String listProto) {
		listProto = listProto.replaceAll(",", "");//remove commas first
		String regex = "\\[|\\]";
		listProto = listProto.replaceAll(regex, "");//remove brackets
		
		String[] tokens = listProto.split("\\s+");
		int iCnt = 0;
		return iCnt+"/"+tokens.length+"\t"+"0";
	}
	
	private void getTemp(String fileinput) throws SQLException {
		BufferedReader buff = null;
		String s= "";
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				if(tokens.length != 6){
					System.out.println("Wrong!!!!!!!!!");
					continue;
				}
		
			
				String strRel = tokens[3].trim().toLowerCase();
				String[] relTokens = strRel.trim().split("\\s+");
				
				strRel = "";
				for (int k=0; k<relTokens.length; k++) {
					int iEnd = relTokens[k].indexOf("/");
					String onlyWord = "";
					if (iEnd < 0) {
						onlyWord = relTokens[k];
					} else {
						onlyWord = relTokens[k].substring(0, iEnd);
					}
					strRel += onlyWord+" ";
				}
				strRel = strRel.trim();
				
				if (mapRel.containsKey(strRel)) {
					System.out.println(String.valueOf(mapRel.get(strRel.toLowerCase())));
				} 
				
				else {
					System.out.println("?");
				}

			}
			
			buff.close();
		} catch(IOException ex) {
			
		}
		System.out.println();
		System.out.println("*******************************");
	}
	
	private void getRelProbMap(String fileinput) throws SQLException {
		HashMap<String, Double> mapRel = new HashMap<String, Double>();
		ArrayList<String> rel = new ArrayList<String>();
		ArrayList<Integer> relPos = new ArrayList<Integer>();
		ArrayList<Integer> relTotal = new ArrayList<Integer>();
		ArrayList<String> tcs = new ArrayList<String>();
		ArrayList<Integer> tcPos = new ArrayList<Integer>();
		ArrayList<Integer> tcTotal = new ArrayList<Integer>();

		BufferedReader buff = null;
		String s= "";
		int yesM4 = 0;

		HashMap<String, String> mapRelTarget = new HashMap<String, String>();
		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			int totalline = 0;
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				if(tokens.length != 5){
					System.out.println("Wrong!!!!!!!!!getRelProbMap");
					continue;
				}
				String strTC = tokens[2].trim().toLowerCase();
				
				
							
				String[] url = tokens[1].split("_");
				
				String relID = url[1];
				String passID = url[0];
				String pathRel = "";
				String sqlQuery = "";
				totalline++;
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM relation_english_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
				}
				else if( Settings.getValue("language").equals("spanish")) {
					 sqlQuery = "SELECT * FROM relation_spanish_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
				}
				else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM relation_russian_democracy " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM relation_farsi_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";
				}
				
				
				System.out.println("relation id: "+relID+"--- passage id: "+passID);
				
				rs = Repository.executeQuery(sqlQuery);
				
				
				//second execute
				if (!rs.next()) {
					if( Settings.getValue("language").equals("english")) {
						sqlQuery = "SELECT * FROM relation_english " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("spanish")) {
						sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("russian")) {
						sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					else if( Settings.getValue("language").equals("farsi")) {
						sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					
					System.out.println("not democracy");
					rs = Repository.executeQuery(sqlQuery);
					
				}
				else {
					System.out.println("democracy");
				}
				rs.previous();
				
				//third execute with case sensitive
				if (!rs.next()) {
					if( Settings.getValue("language").equals("english")) {
						sqlQuery = "SELECT * FROM relation_english_case " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("spanish")) {
						sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("russian")) {
						sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					else if( Settings.getValue("language").equals("farsi")) {
						sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					
					System.out.println("not democracy");
					rs = Repository.executeQuery(sqlQuery);
					
				}
				else {
					System.out.println("democracy");
				}
				rs.previous();
				
				//getting passage relation if there is no metaphor
				if(rs != null && rs.next()) {
					pathRel = rs.getString("relation_name");
				}
					
				String strRel = pathRel.toLowerCase();
				
				String[] relTokens = strRel.trim().split("\\s+");
				System.out.println("original, strRel: "+strRel);
				strRel = "";
				for (int k=0; k<relTokens.length; k++) {
					int iEnd = relTokens[k].indexOf("/");
					String onlyWord = "";
					if (iEnd < 0) {
						onlyWord = relTokens[k];
					} else {
						onlyWord = relTokens[k].substring(0, iEnd);
					}
					strRel += onlyWord+" ";
				}
				strRel = strRel.trim();
				System.out.println("after strRel: "+strRel);

				
				String sM4 = "0";
				if (tokens[4].toLowerCase().trim().startsWith("y") || tokens[4].toLowerCase().trim().startsWith("1")) {
					sM4 = "1";
					yesM4++;
				}
				
				if (rel.contains(strRel)) {
					int idx = rel.indexOf(strRel);
					
					
					if (sM4 == "1") {
						int cnt = relPos.get(idx).intValue();
						relPos.set(idx, cnt+1);
					}
					int cnt = relTotal.get(idx).intValue();
					relTotal.set(idx, cnt+1);
					
					String tmpTCs = mapRelTarget.get(strRel);
					if (!tmpTCs.contains(strTC)) {
						mapRelTarget.put(strRel, tmpTCs+";"+strTC);
					}
					
				} else {
					rel.add(strRel);
					if (sM4 == "1") {
						relPos.add(1);
					} else {
						relPos.add(0);
					}
					relTotal.add(1);
					
					
					
					mapRelTarget.put(strRel, strTC);
				}
				
			}
			buff.close();
		} catch(IOException ex) {
			
		}
		
		for (int i = 0 ; i < rel.size(); i++) {
			String strrel = rel.get(i);
			double dVal =  (double)relPos.get(i)/relTotal.get(i).intValue();
			mapRel.put(strrel, dVal);
			System.out.println(strrel+"\t"+dVal+"\t"+relTotal.get(i)+"\t"+mapRelTarget.get(strrel));
		}
		
		//write the map to a file
		if (Settings.getValue("language").equals("english")) {
			writeMap("./tmp/weka/M4Prob/RelM4ProbMap", mapRel);
		} 
		else if (Settings.getValue("language").equals("spanish")) {
			writeMap("./tmp/weka/M4Prob/RelM4ProbMapSP", mapRel);
		}
		else if (Settings.getValue("language").equals("russian")) {
			writeMap("./tmp/weka/M4Prob/RelM4ProbMapRU", mapRel);
		}
		else if (Settings.getValue("language").equals("farsi")) {
			writeMap("./tmp/weka/M4Prob/RelM4ProbMapFA", mapRel);
		}
		
		Iterator<String> it = mapRel.keySet().iterator();
		while(it.hasNext()) {
			String strrel = (String)it.next();
			double cnt = mapRel.get(strrel);
			System.out.println(strrel+"\t"+cnt);
			
		}
		System.out.println("**********************************");
	}
	
	private void getRelTCProbMap(String fileinput) throws SQLException {
		HashMap<String, Double> mapRelTC = new HashMap<String, Double>();
		HashMap<String, String> mapRelTarget = new HashMap<String, String>();

		ArrayList<String> relTC = new ArrayList<String>();
		ArrayList<Integer> relTCPos = new ArrayList<Integer>();
		ArrayList<Integer> relTCTotal = new ArrayList<Integer>();

		BufferedReader buff = null;
		String s= "";

		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				if(tokens.length != 5){
					System.out.println("Wrong!!!!!!!!!getTCRelProbMap");
					continue;
				}
				String strTC = tokens[2].trim().toLowerCase();
				
				String[] url = tokens[1].split("_");
				
				String relID = url[1];
				String passID = url[0];
				String pathRel = "";
				String sqlQuery = "";
				
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM relation_english_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
				}
				else if( Settings.getValue("language").equals("spanish")) {
					 sqlQuery = "SELECT * FROM relation_spanish_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
				}
				else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM relation_russian_democracy " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM relation_farsi_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";
				}
				
				
				System.out.println("relation id: "+relID+"--- passage id: "+passID);
				
				rs = Repository.executeQuery(sqlQuery);
				
				
				//second execute
				if (!rs.next()) {
					if( Settings.getValue("language").equals("english")) {
						sqlQuery = "SELECT * FROM relation_english " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("spanish")) {
						sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("russian")) {
						sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					else if( Settings.getValue("language").equals("farsi")) {
						sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					
					System.out.println("not democracy");
					rs = Repository.executeQuery(sqlQuery);
					
				}
				else {
					System.out.println("democracy");
				}
				rs.previous();
				
				//third execute with case sensitive
				if (!rs.next()) {
					if( Settings.getValue("language").equals("english")) {
						sqlQuery = "SELECT * FROM relation_english_case " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("spanish")) {
						sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("russian")) {
						sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					else if( Settings.getValue("language").equals("farsi")) {
						sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					
					System.out.println("not democracy");
					rs = Repository.executeQuery(sqlQuery);
					
				}
				else {
					System.out.println("democracy");
				}
				rs.previous();
				
				//getting passage relation if there is no metaphor
				if(rs != null && rs.next()) {
					pathRel = rs.getString("relation_name");
				}
					
				String strRel = pathRel.toLowerCase();
				
				String[] relTokens = strRel.trim().split("\\s+");
				System.out.println("original, strRel: "+strRel);
				strRel = "";
				for (int k=0; k<relTokens.length; k++) {
					int iEnd = relTokens[k].indexOf("/");
					String onlyWord = "";
					if (iEnd < 0) {
						onlyWord = relTokens[k];
					} else {
						onlyWord = relTokens[k].substring(0, iEnd);
					}
					strRel += onlyWord+" ";
				}
				strRel = strRel.trim();
				System.out.println("after strRel: "+strRel);

				
				String sM4 = "0";
				if (tokens[4].toLowerCase().trim().startsWith("y") || tokens[4].toLowerCase().trim().startsWith("1")) {
					sM4 = "1";
				}
				
				String relandTC = strRel+"_"+strTC;
				
				if (relTC.contains(relandTC)) {
					int idx = relTC.indexOf(relandTC);
					
					if (sM4 == "1") {
						int cnt = relTCPos.get(idx).intValue();
						relTCPos.set(idx, cnt+1);
					}
					int cnt = relTCTotal.get(idx).intValue();
					relTCTotal.set(idx, cnt+1);
					
				} else {
					relTC.add(relandTC);
					if (sM4 == "1") {
						relTCPos.add(1);
					} else {
						relTCPos.add(0);
					}
					relTCTotal.add(1);
					
				}
				
			}
			buff.close();
		} catch(IOException ex) {
			
		}
		
		for (int i = 0 ; i < relTC.size(); i++) {
			String strrel = relTC.get(i);
			double dVal =  (double)relTCPos.get(i)/relTCTotal.get(i).intValue();
			mapRelTC.put(strrel, dVal);
			System.out.println(strrel+"\t"+dVal+"\t"+relTCTotal.get(i)+"\t"+mapRelTarget.get(strrel));
		}
		
		//write the map to a file
		if (Settings.getValue("language").equals("english")) {
			writeMap("./tmp/weka/M4Prob/RelTCM4ProbMap", mapRelTC);
		} else if (Settings.getValue("language").equals("spanish")) {
			writeMap("./tmp/weka/M4Prob/RelTCM4ProbMapSP", mapRelTC);
		} else if (Settings.getValue("language").equals("russian")) {
			writeMap("./tmp/weka/M4Prob/RelTCM4ProbMapRU", mapRelTC);
		}
		else if (Settings.getValue("language").equals("farsi")) {
			writeMap("./tmp/weka/M4Prob/RelTCM4ProbMapFA", mapRelTC);
		}
		
		Iterator<String> it = mapRelTC.keySet().iterator();
		while(it.hasNext()) {
			String strrel = (String)it.next();
			double cnt = mapRelTC.get(strrel);
			System.out.println(strrel+"\t"+cnt);
			
		}
		System.out.println("**********************************");
	}
	
	
	private void getRelTypeProbMap(String fileinput) throws SQLException {
		HashMap<String, Double> mapRel = new HashMap<String, Double>();
		ArrayList<String> rel = new ArrayList<String>();
		ArrayList<Integer> relPos = new ArrayList<Integer>();
		ArrayList<Integer> relTotal = new ArrayList<Integer>();

		BufferedReader buff = null;
		String s= "";
		int yesM4 = 0;

		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			int totalline = 0;
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				if(tokens.length != 5){
					System.out.println("Wrong!!!!!!!!!getRelTypeProbMap");
					continue;
				}
				String strTC = tokens[2].trim().toLowerCase();
				
				String[] url = tokens[1].split("_");
				
				String relID = url[1];
				String passID = url[0];
				String pathRel = "";
				String sqlQuery = "";
				totalline++;
				if( Settings.getValue("language").equals("english")) {
					sqlQuery = "SELECT * FROM relation_english_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
				}
				else if( Settings.getValue("language").equals("spanish")) {
					 sqlQuery = "SELECT * FROM relation_spanish_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";	
				}
				else if( Settings.getValue("language").equals("russian")) {
					sqlQuery = "SELECT * FROM relation_russian_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";
				}
				else if( Settings.getValue("language").equals("farsi")) {
					sqlQuery = "SELECT * FROM relation_farsi_democracy " + "WHERE relation_id = '"+ relID + "' and "+"passage_id='" + passID + "';";
				}
								
				
				rs = Repository.executeQuery(sqlQuery);
				
				
				//second execute
				if (!rs.next()) {
					if( Settings.getValue("language").equals("english")) {
						sqlQuery = "SELECT * FROM relation_english " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("spanish")) {
						sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("russian")) {
						sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					else if( Settings.getValue("language").equals("farsi")) {
						sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					
					System.out.println("not democracy");
					rs = Repository.executeQuery(sqlQuery);
					
				}
				else {
					System.out.println("democracy");
				}
				rs.previous();
				
				//third execute with case sensitive
				if (!rs.next()) {
					if( Settings.getValue("language").equals("english")) {
						sqlQuery = "SELECT * FROM relation_english_case " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("spanish")) {
						sqlQuery = "SELECT * FROM relation_spanish " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					} else if( Settings.getValue("language").equals("russian")) {
						sqlQuery = "SELECT * FROM relation_russian " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					else if( Settings.getValue("language").equals("farsi")) {
						sqlQuery = "SELECT * FROM relation_farsi " + "WHERE relation_id = "+ relID + " and "+"passage_id=" + passID + ";";	
					}
					
					System.out.println("not democracy");
					rs = Repository.executeQuery(sqlQuery);
					
				}
				else {
					System.out.println("democracy");
				}
				rs.previous();
				
				String relType = "";
				if(rs != null && rs.next()) {
					relType = rs.getString("relation_type");
				}
					
				String strRel = relType;
				String sM4 = "0";
				if (tokens[4].toLowerCase().trim().startsWith("y") || tokens[4].toLowerCase().trim().startsWith("1")) {
					sM4 = "1";
					yesM4++;
				}
				
				if (strRel == null || strRel.trim().equalsIgnoreCase("")) {
					strRel = "null";
				}
				if (rel.contains(strRel)) {
					int idx = rel.indexOf(strRel);
					
					if (sM4 == "1") {
						int cnt = relPos.get(idx).intValue();
						relPos.set(idx, cnt+1);
					}
					int cnt = relTotal.get(idx).intValue();
					relTotal.set(idx, cnt+1);
					
					
					
				} else {
					rel.add(strRel);
					if (sM4 == "1") {
						relPos.add(1);
					} else {
						relPos.add(0);
					}
					relTotal.add(1);
				}
				
			}
			buff.close();
		} catch(IOException ex) {
			
		}
		
		for (int i = 0 ; i < rel.size(); i++) {
			String strrel = rel.get(i);
			double dVal =  (double)relPos.get(i)/relTotal.get(i).intValue();
			mapRel.put(strrel, dVal);
		}
		
		//write the map to a file
		if (Settings.getValue("language").equals("english")) {
			writeMap("./tmp/weka/M4Prob/RelTypeM4ProbMap", mapRel);
		}
		else if (Settings.getValue("language").equals("spanish")) {
			writeMap("./tmp/weka/M4Prob/RelTypeM4ProbMapSP", mapRel);
		}
		else if (Settings.getValue("language").equals("russian")) {
			writeMap("./tmp/weka/M4Prob/RelTypeM4ProbMapRU", mapRel);
		}
		else if (Settings.getValue("language").equals("farsi")) {
			writeMap("./tmp/weka/M4Prob/RelTypeM4ProbMapFA", mapRel);
		}
		
		Iterator<String> it = mapRel.keySet().iterator();
		while(it.hasNext()) {
			String strrel = (String)it.next();
			double cnt = mapRel.get(strrel);
			System.out.println(strrel+"\t"+cnt);
			
		}
		System.out.println("**********************************");
	}
	
	private void getTCProbMap(String fileinput) throws SQLException {
		HashMap<String, Double> mapRel = new HashMap<String, Double>();
		ArrayList<String> rel = new ArrayList<String>();
		ArrayList<Integer> relPos = new ArrayList<Integer>();
		ArrayList<Integer> relTotal = new ArrayList<Integer>();
		ArrayList<String> tcs = new ArrayList<String>();
		ArrayList<Integer> tcPos = new ArrayList<Integer>();
		ArrayList<Integer> tcTotal = new ArrayList<Integer>();

		BufferedReader buff = null;
		String s= "";
		int yesM4 = 0;

		try {
			File f = new File(fileinput);
			buff = new BufferedReader(new FileReader(f));
			while( (s = buff.readLine()) != null) {
				String[] tokens = s.split("\t");
				if(tokens.length != 5){
					System.out.println("Wrong!!!!!!!!!getTCProbMap");
					continue;
				}
				String strTC = tokens[2].trim().toLowerCase();
				
				String strRel =  strTC;
				
				String sM4 = "0";
				if (tokens[4].toLowerCase().trim().startsWith("y") || tokens[4].toLowerCase().trim().startsWith("1")) {
					sM4 = "1";
					yesM4++;
				}
				
				if (rel.contains(strRel)) {
					int idx = rel.indexOf(strRel);
					
					
					if (sM4 == "1") {
						int cnt = relPos.get(idx).intValue();
						relPos.set(idx, cnt+1);
					}
					int cnt = relTotal.get(idx).intValue();
					relTotal.set(idx, cnt+1);
					
					
					
				} else {
					rel.add(strRel);
					if (sM4 == "1") {
						relPos.add(1);
					} else {
						relPos.add(0);
					}
					relTotal.add(1);
				}
				
			}
			buff.close();
		} catch(IOException ex) {
			
		}
		
		for (int i = 0 ; i < rel.size(); i++) {
			String strrel = rel.get(i);
			double dVal =  (double)relPos.get(i)/relTotal.get(i).intValue();
			mapRel.put(strrel, dVal);
		}
		
		//write the map to a file
		if (Settings.getValue("language").equals("english")) {
			writeMap("./tmp/weka/M4Prob/TCM4ProbMap", mapRel);
		}
		else if (Settings.getValue("language").equals("spanish")) {
			writeMap("./tmp/weka/M4Prob/TCM4ProbMapSP", mapRel);
		}
		else if (Settings.getValue("language").equals("russian")) {
			writeMap("./tmp/weka/M4Prob/TCM4ProbMapRU", mapRel);
		}
		
		Iterator<String> it = mapRel.keySet().iterator();
		while(it.hasNext()) {
			String strrel = (String)it.next();
			double cnt = mapRel.get(strrel);
			System.out.println(strrel+"\t"+cnt);
			
		}
		System.out.println("**********************************");
	}
	
	private void writeMap(String fileName, HashMap<String, Double> probMap) {
		BufferedWriter bw;
		try {
			bw = new BufferedWriter(new FileWriter(fileName));
			
			Iterator<String> it = probMap.keySet().iterator();
			while(it.hasNext()) {
				String strrel = (String)it.next();
				double cnt = probMap.get(strrel);
				bw.write(strrel+"\t"+cnt+"\n");
			}
			
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void trainToArff(String lang, String fileinput) throws Exception {
		System.out.println("language:"+lang+" Generating train file "+fileinput+".arff started for: "+fileinput);
		Settings.setValue("language", lang);
		EIMachineLearning testML_ = new EIMachineLearning();
		
		//read relation probability
		testML_.getRelProbMap("./"+fileinput);
		testML_.getRelTCProbMap("./"+fileinput);
		testML_.getTCProbMap("./"+fileinput);
		testML_.getRelTypeProbMap("./"+fileinput);
		if (Settings.getValue("language").equals("english")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMap");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMap");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMap");
			
		} 
		else if (Settings.getValue("language").equals("spanish")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapSP");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapSP");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapSP");
		}
		else if (Settings.getValue("language").equals("russian")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapRU");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapRU");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapRU");
		}
		else if (Settings.getValue("language").equals("farsi")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapFA");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapFA");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapFA");
			
		}
		
		testML_.read("./"+fileinput);
		testML_.getFeatures();
		testML_.writeWekaAll(fileinput+".arff");
		System.out.println("Generating train finished for file: "+fileinput+"\n===========================");
	}
	
	public static void testToArff(String lang, String trainFile, String testFile) throws Exception {
		System.out.println("language:"+lang+" Generating test file "+testFile+".arff started for: "+testFile);
		Settings.setValue("language", lang);
		EIMachineLearning testML_ = new EIMachineLearning();
		
		//read relation probability
		testML_.getRelProbMap("./"+trainFile);
		testML_.getRelTCProbMap("./"+trainFile);
		testML_.getTCProbMap("./"+trainFile);
		testML_.getRelTypeProbMap("./"+trainFile);
		if (Settings.getValue("language").equals("english")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMap");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMap");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMap");
			
		} 
		else if (Settings.getValue("language").equals("spanish")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapSP");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapSP");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapSP");
		}
		else if (Settings.getValue("language").equals("russian")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapRU");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapRU");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapRU");
		}
		else if (Settings.getValue("language").equals("farsi")) {		
			testML_.readRelProbMap("./tmp/weka/M4Prob/RelM4ProbMapFA");
			testML_.readRelTCProbMap("./tmp/weka/M4Prob/RelTCM4ProbMapFA");
			testML_.readRelTypeProbMap("./tmp/weka/M4Prob/RelTypeM4ProbMapFA");
			
		}
		
		testML_.read("./"+testFile);
		testML_.getFeatures();
		testML_.writeWekaAll(testFile+".arff");
		System.out.println("Generating test finished for file: "+testFile);
		
	}
	
	/**
	 * generate train and test set for 4-fold cross validation
	 * @param fileinput input file to cross validation
	 */
	public static void generateTrainTest(String fileinput) throws IOException {
		
		File train = new File("./"+fileinput);
		File train1 = new File("./"+fileinput+"tr1");
		File train2 = new File("./"+fileinput+"tr2");
		File train3 = new File("./"+fileinput+"tr3");
		File train4 = new File("./"+fileinput+"tr4");
		File test1 = new File("./"+fileinput+"te1");
		File test2 = new File("./"+fileinput+"te2");
		File test3 = new File("./"+fileinput+"te3");
		File test4 = new File("./"+fileinput+"te4");

		BufferedReader br = new BufferedReader(new FileReader(train));

		BufferedWriter tr1 = new BufferedWriter(new FileWriter(train1));
		BufferedWriter tr2 = new BufferedWriter(new FileWriter(train2));
		BufferedWriter tr3 = new BufferedWriter(new FileWriter(train3));
		BufferedWriter tr4 = new BufferedWriter(new FileWriter(train4));
		
		BufferedWriter te1 = new BufferedWriter(new FileWriter(test1));
		BufferedWriter te2 = new BufferedWriter(new FileWriter(test2));
		BufferedWriter te3 = new BufferedWriter(new FileWriter(test3));
		BufferedWriter te4 = new BufferedWriter(new FileWriter(test4));
		
		ArrayList<String> passage = new ArrayList<String>();
		ArrayList<String> url = new ArrayList<String>();
		ArrayList<String> tc = new ArrayList<String>();
		ArrayList<String> relation = new ArrayList<String>();
		ArrayList<String> m4 = new ArrayList<String>();
		
		String line = "";
		while((line = br.readLine()) != null) {
			String[] l = line.split("\t");
			passage.add(l[0]);
			url.add(l[1]);
			tc.add(l[2]);
			relation.add(l[3]);
			m4.add(l[4]); 
			
		}
		
		int l = passage.size();
		System.out.println(l);
		for(int i=0; i < l/4; i++) {
			te1.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		for(int i=l/4; i < l/2; i++) {
			te2.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/2; i < l/4+l/2; i++) {
			te3.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		for(int i=l/4+l/2; i < l; i++) {
			te4.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		for(int i=l/4; i < l/2; i++) {
			tr1.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/2; i < l/4+l/2; i++) {
			tr1.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/4+l/2; i < l; i++) {
			tr1.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		for(int i=0; i < l/4; i++) {
			tr2.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/2; i < l/4+l/2; i++) {
			tr2.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/4+l/2; i < l; i++) {
			tr2.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		for(int i=0; i < l/4; i++) {
			tr3.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/4; i < l/2; i++) {
			tr3.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/4+l/2; i < l; i++) {
			tr3.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		for(int i=0; i < l/4; i++) {
			tr4.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/4; i < l/2; i++) {
			tr4.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		for(int i=l/2; i < l/4+l/2; i++) {
			tr4.write(passage.get(i)+"\t"+url.get(i)+"\t"+tc.get(i)+"\t"+relation.get(i)+"\t"+m4.get(i)+"\n");
		}
		
		
		te1.close();
		te2.close();
		te3.close();
		te4.close();
		tr1.close();
		tr2.close();
		tr3.close();
		tr4.close();
		
	}
	
	public static void main(String[] args) throws SQLException, Exception {
		Settings.setValue("language", "english");
		new EIMachineLearning();
		System.out.println("start");
		
		String language = "english";
		
		String filename = "EN_2307";
		
		trainToArff(language, filename);
	}
	

}
