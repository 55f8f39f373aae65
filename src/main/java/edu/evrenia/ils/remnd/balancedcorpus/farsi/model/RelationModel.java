/*
 * Holds one relation record (noun, verb, relation, path, concept and pattern strings) and derives
 * query data from it. gVerb turns the relation, a space-separated list of word/TAG tokens, into a
 * query string. isLeft reports where the relation sits in the path relative to the CONCEPT/N
 * token. Both read fields filled only by setters, so setRelation (and setPath for isLeft) must be
 * called first, or a NullPointerException follows.
 */
package edu.evrenia.ils.remnd.balancedcorpus.farsi.model;

import edu.evrenia.ils.remnd.farsi.PerStem;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.fa.PersianAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.util.Version;

public class RelationModel {
	private String noun;
	private String verb;
	private String pattern;
	private String nPattern;
	private int index;
	
	public void setnPattern(String nPattern) {
		this.nPattern = nPattern;
	}
	public String getnPattern() {
		return nPattern;
	}
	/**
	 * Shared by every instance; no code here adds to it, so analyze runs the Persian analyzer with
	 * an empty stop set.
	 */
	private static Set<String> stopwords = new HashSet<String>();
	private String relation;
	private String path;
	private String concept;
	private String ori_relation;
	private static final String UPPER_CASE_CONCEPT = "CONCEPT/N";
	public String getPattern() {
		return pattern;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	public String getOri_relation() {
		return ori_relation;
	}
	public void setOri_relation(String ori_relation) {
		this.ori_relation = ori_relation;
	}
	private PerStem ps = new PerStem();
	
	public RelationModel(){}
	public RelationModel(String n, String v, int i){
		this.noun = n;
		this.verb = v;
		this.index = i;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setNoun(String noun) {
		this.noun = noun;
	}
	public String getNoun() {
		return this.noun;
	}
	public void setVerb(String verb) {
		this.verb = verb;
	}
	public String getVerb() {
		return this.verb;
	}
    public String gVerb() throws IOException{
    	if(relation.contains("CONCEPT")){
    		String[] r = relation.split(" ");
    		// Returns the word part of the last token, e.g. relation "CONCEPT/N foo/V" gives
    		// "foo".
    		return r[r.length-1].split("/")[0];
    	}else{
			// Joins the words of the relation with AND, cutting verbs down to their past stem
			String[] r = relation.split(" ");
			String tmp = "";
			String temp = "";
			// A relation of three or more tokens is cut to two when a marker matches: matching
			// r[1] keeps r[0] and r[2], and matching r[2] keeps r[0] and re-tags r[1] as /V;
			// tokens after r[2] are dropped either way.
			if(r.length>2){
				if(r[1].equalsIgnoreCase("\u0645\u06cc") || r[1].equalsIgnoreCase("\u0646\u0645\u06cc")){
					System.out.println("mi detected:"+r[1]);
					String[] a = new String[2];
					a[0] = r[0];
					a[1] = r[2];
					r = a;
				}else if(r[2].equalsIgnoreCase("\u0627\u0646\u062f/V")){
					System.out.println("and detected:"+r[2]);
					String[] a = new String[2];
					a[0] = r[0];
					a[1] = r[1]+"/V";
					r = a;
				}
			}
			for(int i=0;i<r.length;i++){
				if(r[i].contains("/V")){
					String past = null;
					String v = r[i].split("/")[0];
					// The stem is the word minus its last char, or minus two for the one escaped
					// word; a word that is too short gives a negative array size.
					if(!v.equalsIgnoreCase("\u0627\u0633\u062a\u062f\u0646")){
						char[] dst = new char[v.length()-1];
						v.getChars(0, v.length()-1, dst, 0);
						past = new String(dst);
					}else{
						char[] dst = new char[v.length()-2];
						v.getChars(0, v.length()-2, dst, 0);
						past = new String(dst);	
					}
					temp = past;
				}else{
					temp = r[i].split("/")[0];
				}
				// for the last element, omit AND
				if(i==r.length-1){
					tmp+=temp;
				}else{
					// E.g. tokens "a/N bcd/V" give "a AND bc".
					tmp+=temp+" "+"AND"+" ";
				}
			}
			return tmp;
    	}
    	
    }
    public int isLeft(){
    	String[] re = this.relation.split(" ");
    	String[] p = this.path.split(" ");
    	// A word missing from the path leaves its index at 0, and a repeated word keeps its last
    	// position.
    	int c_index = 0;
    	int r_index = 0;
    	int v_index = 0;
    	if(re.length==1){
    		// A single-word relation gives 0 when the path starts with it, and 1 otherwise, even
    		// when it is absent.
    		if(path.indexOf(relation)==0){
    			return 0;
    		}else{
    			return 1;
    		}
    	}else{
    		// positions of the concept and the first two relation words in the path
    		for(int i=0;i<p.length;i++){
    			if(p[i].equals(UPPER_CASE_CONCEPT)){
    				c_index=i;
    			}
    			if(p[i].equals(re[0])){
    				r_index=i;
    			}
    			if(p[i].equals(re[1])){
    				v_index=i;
    			}
    		}
    		// E.g. path "CONCEPT/N a/N b/V" with relation "a/N b/V" gives indices 0,1,2 and so 1;
    		// path "x CONCEPT/N y a/N b/V" gives 1,3,4 and so 2.
    		if(((r_index-c_index)==1)&&((v_index-r_index)==1)){
    			// CONCEPT -> Right
    			return 1;
    		}else if(((r_index-c_index)>1)&&((v_index-r_index)==1)){
    			// Left -> CONCEPT
    			return 2;
    		}else{
    			System.out.println(c_index+" "+r_index+" "+v_index);
    			return 0;
    		}
    	}
    }

	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public void setConcept(String concept) {
		this.concept = concept;
	}
	public String getConcept() {
		return this.concept;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return this.path;
	}
	private String analyze(String str) throws IOException{
		StringReader sr = new StringReader(str);
		Analyzer analyzer = new PersianAnalyzer(Version.LUCENE_36,stopwords);
		TokenStream stream = analyzer.tokenStream("contents",sr);
		String token = "";
		while(stream.incrementToken()){
			// Token terms are joined with no separator.
			token+=stream.getAttribute(CharTermAttribute.class).toString();
		}
		return token;
	}
}
