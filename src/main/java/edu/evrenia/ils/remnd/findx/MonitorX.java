/*
 * Wraps one language-specific FindX and one SubDimensionClassification behind a single FindX,
 * choosing the wrapped implementation from the classification's language. Each FindX method passes
 * straight to that delegate, and each checkIntransitivity overload passes to the classification.
 * Construction needs a key equal to the classification's identity hash code, and a wrong key ends
 * the process. The main method reads relation ids from a file, one per line, and prints the
 * targets found for each in the non-democracy domain.
 */
package edu.evrenia.ils.remnd.findx;

import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.StanfordParser;

import java.util.ArrayList;

public class MonitorX implements FindX {
	
	/**
	 * Stays null when the language is not one of the four handled, so every FindX method then
	 * throws NullPointerException.
	 */
	private FindX findx = null;
	private SubDimensionClassification sub_dimensions = null;
	
	@Override
	public void parse(String sentence, String concept, String path) {
		findx.parse(sentence, concept, path);
	}
	
	@Override
	public void parse(String sentence, String concept)  {
		findx.parse(sentence, concept);
	}
	
	@Override
	public ArrayList<String> findTargetX(SubDimensionNode sub_dim_classification) {
		return findx.findTargetX(sub_dim_classification);
	}
	
	@Override
	public ArrayList<String> findTargetX(String relation) {
		return findx.findTargetX(relation);
	}
	
	@Override
	public ArrayList<ArrayList<String>> findListOfTargetX(ArrayList<String> context,
			ArrayList<ArrayList<String>> relation, ArrayList<String> concept) {
		return findx.findListOfTargetX(context, relation, concept);
	}
	
	@Override
	public ArrayList<String> findTargetX(int relationID, String domain) {
		return findx.findTargetX(relationID, domain);
	}
	
	@Override
	public void updateMissingTargetXsInRepository() {
		findx.updateMissingTargetXsInRepository();
	}
	
	@Override
	public void updateMissingTargetXsInRepository(String domain) {
		findx.updateMissingTargetXsInRepository(domain);
	}
	
	@Override
	public String baseFormString(ArrayList<String> input) {
		return findx.baseFormString(input);
	}
	
	@Override
	public String mergeTokens(ArrayList<String> tokens) {
		return findx.mergeTokens(tokens);
	}
	
	@Override
	public ArrayList<String> tokenize(String param) {
		return findx.tokenize(param);
	}
	
	public boolean checkIntransitivity(String sentence, String relation, StanfordParser parser) {
		return sub_dimensions.checkIntransitivity(sentence, relation, parser);
	}
	
	public boolean checkIntransitivity(String sentence, String path,
			String relation, String stem, String baseform) {
		return sub_dimensions.checkIntransitivity(sentence, path, relation, stem, baseform);
	}
	
	public boolean checkIntransitivity(String sentence,
			String relation) {
		return sub_dimensions.checkIntransitivity(sentence, relation);
	}
	
	public MonitorX(SubDimensionClassification sub_dimensions, int key_to_dimensions) {
		// The key must be the identity hash of this exact instance, which main takes from
		// get_key_to_SubDimensions. The same key is then handed on to the chosen language class.
		if (System.identityHashCode(sub_dimensions) == key_to_dimensions) {
			  //instantiation is legal, key is correct --> construct with the methods
			this.sub_dimensions = sub_dimensions;
			
			// The String switch matches exactly and is case-sensitive, so "English" falls to
			// default; a null language would throw NullPointerException here.
			switch (sub_dimensions.get_language()) {
			case "english":
				findx = new EnFindX(sub_dimensions, key_to_dimensions);
				break;
			
			case "spanish": 
				findx = new SpFindX(sub_dimensions, key_to_dimensions);
				break;
			
			case "russian":
				findx = new RuFindX(sub_dimensions, key_to_dimensions);
				break;
				
			case "farsi":
				findx = new FaFindX(sub_dimensions, key_to_dimensions);
				break;
				
			default:
				System.err.println("(Class: Monitor_X) Invalid language Parameter into Constructor");
				break;
			}
		}
		
		else {
			System.err.println("(Class: Monitor_X) Incorrect key for unlocking SubDimensionClassification class!!!!");
			// Exits with status 1 instead of throwing, so no caller can catch or recover from a
			// bad key.
			System.exit(1);
		}
	}
	
	public static void main(String... args) {
		SubDimensionClassification subdim = new SubDimensionClassification("english", "non-dem");
		MonitorX monitor = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
		CustomFileReader read = new CustomFileReader("/home/administrator/Downloads/new file");
		while (read.hasNextLine()) {
			// Integer.valueOf throws NumberFormatException on any line that is not a plain
			// integer, e.g. a blank line or " 12", and that ends the run.
			System.out.println(monitor.findTargetX(Integer.valueOf(read.getNextLine()), "non-democracy"));
		}
	}
}
