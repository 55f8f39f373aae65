package edu.evrenia.ils.remnd.evalMapping;

import java.util.ArrayList;

/**
 * Groups linguistic metaphors under one source. The parallel lists hold one entry per added
 * metaphor at the same index.
 */
public class ConceptualMetaphor {
	String source;
	ArrayList<String> rids = new ArrayList<String>();
	ArrayList<String> pids = new ArrayList<String>();

	ArrayList<String> relations = new ArrayList<String>();
	ArrayList<String> paths = new ArrayList<String>();
	ArrayList<String> sentences = new ArrayList<String>();
	ArrayList<String> targets = new ArrayList<String>();
	ArrayList<String> ids = new ArrayList<String>();
	ArrayList<Double> tfidfs = new ArrayList<Double>();
	
	ArrayList<String> prev_sds = new ArrayList<String>();
	
	public ConceptualMetaphor() {
	}
	
	public ConceptualMetaphor(String sourceIn){
		source = sourceIn;
	}
	
	/**
	 * This overload has no path or prev_sds; it adds an empty one of each, so the lists stay
	 * parallel.
	 */
	public void addLM(String id, String rid, String pid, String relation, String target, String sentence, Double tfidf) {
		ids.add(id);
		rids.add(rid);
		pids.add(pid);
		relations.add(relation);
		paths.add("");
		targets.add(target);
		sentences.add(sentence);
		tfidfs.add(tfidf);	
		prev_sds.add("");
	}
	
	
	public void addLM(String id, String rid, String pid, String relation, String path, String target, String sentence, Double tfidf, String prev_sdsIn) {
		ids.add(id);
		rids.add(rid);
		pids.add(pid);
		relations.add(relation);
		paths.add(path);
		targets.add(target);
		sentences.add(sentence);
		tfidfs.add(tfidf);	
		prev_sds.add(prev_sdsIn);
	}	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		String NEW_LINE = System.getProperty("line.separator");
		
		for (int i=0; i<ids.size(); i++) {
			// Writes one line per entry with fields joined by "@". The order is source, id, rid,
			// pid, target, relation, path, sentence, tfidf, prev_sds, which differs from the addLM
			// parameter order.
			result.append(source + "@" + ids.get(i) + "@" + rids.get(i) + "@" + pids.get(i) + "@" + targets.get(i) + "@" + relations.get(i) + "@" + paths.get(i) + "@" + sentences.get(i) + "@" + tfidfs.get(i) + "@" + prev_sds.get(i));
			result.append(NEW_LINE);
		}
		
		return result.toString();
		
	}
}
