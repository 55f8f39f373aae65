package sandbox;

import edu.evrenia.ils.remnd.force.ReverseEngineerHTMLtoParsedInputFile;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Query;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.util.ArrayList;

/**
 * Finds the relation_english row for each parsed passage by normalised substring match, accepting
 * a hit only when the row's relation shares a token with the passage's relations.
 */
public class FindPassageIDsFromRepositoryBasic {

	/**
	 * data and cut_ups are parallel: cut_ups index k holds the fragments of passage k. Both are
	 * static, so each run appends to them.
	 */
	private static ArrayList<Node> data = new ArrayList<Node>();
	private static Wordnet wordnet = new Wordnet();
	private static ArrayList<ArrayList<String>> cut_ups = new ArrayList<ArrayList<String>>();

	
	/**
	 * passageID and relationID stay -1 until a match passes the relation check. The all_* lists
	 * record every substring hit, even rejected ones.
	 */
	private static class Node {
	
		private String passage;
		private String orig_passage; // from preprocessed file
		private String passage_trimmed;
		private String database_passage;
		private String match;
		private String concept;
		private int passageID=-1;
		private int relationID=-1;
		private ArrayList<String> relations;
		private ArrayList<Integer> all_relation_ids = new ArrayList<Integer>();
		private ArrayList<Integer> all_passage_ids = new ArrayList<Integer>();
		private boolean democracy=false; 
		
		private void addRelationID(int relation_id) {
			all_relation_ids.add(relation_id);
		}
		
		private void addPassageID(int passage_id) {
			all_passage_ids.add(passage_id);
		}
		
		private void setDemocracy(boolean democracy) {
			this.democracy=democracy;
		}
		
		private void setPassage(String passage) {
			this.passage=passage;
		}
		
		public void setPassageID(int passageID) {
			this.passageID=passageID;
		}
		
		public void setRelationID(int relationID) {
			this.relationID=relationID;
		}
		
		private void setRelations(ArrayList<String> relations) {
			// Copies the list so later changes to the caller's list do not reach the node.
			this.relations = new ArrayList<String>(relations);
		}
		
		public void setOrigPassage(String orig_passage) {
			this.orig_passage=orig_passage;
		}
		
		public void setPasssageTrimmed(String passage_trimmed) {
			this.passage_trimmed=passage_trimmed;
		}
		
		public void setDatabasePassage(String database_passage) {
			this.database_passage=database_passage;
		}
		
		public void setMatch(String match) {
			this.match=match;
		}
		
		private void setConcept(String concept) {
			this.concept=concept;
		}
		
		public ArrayList<Integer> getAllRelationIDs() {
			return this.all_relation_ids;
		}
		
		public ArrayList<Integer> getAllPassageIDs() {
			return this.all_passage_ids;
		}
		
		public boolean getDemocracy() {
			return this.democracy;
		}
		
		public String getOrigPassage() {
			return this.orig_passage;
		}
		
		public String getPassage() {
			return this.passage;
		}
		
		public String getPassageTrimmed() {
			return this.passage_trimmed;
		}
		
		public String getDatabasePassage() {
			return this.database_passage;
		}
		
		public String getMatch() {
			return this.match;
		}
		
		private int getPassageID() {
			return this.passageID;
		}
		
		private int getRelationID() {
			return this.relationID;
		}
		
		public ArrayList<String> getRelations() {
			return this.relations;
		}
		
		public Node(String passage) {
			setPassage(passage);
		}
		
		public Node(String passage, ArrayList<String> relations,String concept) {
			setPassage(passage);
			setRelations(relations);
			setConcept(concept);
		}
	}
	
	/**
	 * The file is read twice: once parsed into passages, then line by line. Line i must belong to
	 * passage i, or data.get(i) throws when there are more lines than passages.
	 */
	public static void runSearchAlgorithmOnFile(String dir) {
		
		// for each passage
		// check cut-up passage against each sub-passage loaded in data structure
		// access ids when matched
		// check if relation found from db matches extracted concept for the sub-string matched
		
		CustomFileReader read = new CustomFileReader(dir);
		ReverseEngineerHTMLtoParsedInputFile run = new ReverseEngineerHTMLtoParsedInputFile(dir);
		ArrayList<String> passages = run.getPassages();
		ArrayList<ArrayList<String>> relations = run.getRelations();
		ArrayList<String> concepts = run.getConcepts();
		
		// build data structure
		for(int i=0;i<passages.size();i++) {
			cut_ups.add(new ArrayList<String>());
			data.add(new Node(passages.get(i),relations.get(i),concepts.get(i)));
			// Normalisation drops every non-alphanumeric character, spaces included, e.g. "The
			// cat, sat." becomes "thecatsat". Database contexts get the same treatment so that
			// substrings compare.
			data.get(data.size()-1).setPasssageTrimmed(data.get(data.size()-1).getPassage().replaceAll("[^a-zA-Z0-9]","").trim().toLowerCase());
			// Fragments shorter than 35 characters are not kept, except the whole passage.
			loadPassagesRecursive(1,data.get(data.size()-1).getPassageTrimmed(),35);
		}
		
		read.openFile(dir);
		int i=0;
		while(read.hasNextLine()) {
			data.get(i).setOrigPassage(read.getNextLine());
			i++;
		}
		
		searchRepository();
		
		// view
		int found=0;
		for(Node node : data) {
			System.out.println(node.getPassageID()+"\t"+node.getRelationID()+"\t"+node.getPassage()+"\t"+node.getDatabasePassage());
			if(node.getDatabasePassage()!=null) found++;
		}
		System.out.println(found+"/"+data.size());
		
	}
	
	/**
	 * Loads the whole table, then for each passage stops at the first row that both contains a
	 * fragment and passes the relation check.
	 */
	private static void searchRepository() {
		
		ArrayList<String> query_list = new ArrayList<String>();
		ArrayList<String> query_list_trimmed = new ArrayList<String>();
		ArrayList<String> query_relation_list = new ArrayList<String>();
		ArrayList<String> relation_list_from_db = new ArrayList<String>();
		ArrayList<String> relation_tokens = new ArrayList<String>();
		ArrayList<Integer> passage_ids = new ArrayList<Integer>();
		ArrayList<Integer> relation_ids = new ArrayList<Integer>();
		Query query = new Query("select * from relation_english", new String[0]);
		
		while(query.next()) {
			query_list.add(query.getString("context"));
			query_relation_list.add(query.getString("relation_name"));
			passage_ids.add(query.getInteger("passage_id"));
			relation_ids.add(query.getInteger("relation_id"));
		}
		
		for(String q : query_list) {
			query_list_trimmed.add(q.replaceAll("[^a-zA-Z0-9]","").trim().toLowerCase());
		}
		
		int count=0;
		for(int k=0;k<data.size();k++) {
			System.out.print("Searching: "+(++count)+"/"+data.size());
			boolean found=false;
			relation_tokens.clear();
			// The list is cleared, then refilled in place; getRelationTokens returns the same list
			// it was given.
			relation_tokens=getRelationTokens(data.get(k),relation_tokens);
			for(int i=0;i<query_list.size();i++) {
				
				String value;
				if((value = comparePassages(query_list_trimmed.get(i).toLowerCase(),k))!=null) {
					data.get(k).addPassageID(passage_ids.get(i));
					data.get(k).addRelationID(relation_ids.get(i));
					if(checkRelation(relation_list_from_db,query_relation_list.get(i),relation_tokens)) {
						found=true;
						data.get(k).setRelationID(relation_ids.get(i));
						data.get(k).setPassageID(passage_ids.get(i));
						data.get(k).setDatabasePassage(query_list.get(i));
						data.get(k).setMatch(value);
						System.out.println(" >>> FOUND");
						break;
					}
				}
			}
			if(!found) System.out.println(" >>> NOT FOUND");
		}
		
		
	}
	
	/**
	 * Keeps each space-separated token plus its noun, adjective and verb base forms, without
	 * duplicates. A failed lookup is ignored, and the token keeps only its surface form.
	 */
	private static ArrayList<String> getRelationTokens(Node node,ArrayList<String> relation_tokens) {
		for(String relation : node.getRelations()) {
			String[] relation_split = relation.split(" ");
			for(String tok : relation_split) {
				if(!relation_tokens.contains(tok)) {
					// keep original token
					relation_tokens.add(tok);
					String baseform;
					try {
						// make base form
						baseform=wordnet.getBaseForm(tok, "noun");
						if(baseform!=null && !relation_tokens.contains(baseform)) relation_tokens.add(baseform);
					} catch(Exception e) {
						
					}
					try {
						// make base form
						baseform=wordnet.getBaseForm(tok, "adjective");
						if(baseform!=null && !relation_tokens.contains(baseform)) relation_tokens.add(baseform);
					} catch(Exception e) {
						
					}
					try {
						// make base form
						baseform=wordnet.getBaseForm(tok, "verb");
						if(baseform!=null && !relation_tokens.contains(baseform)) relation_tokens.add(baseform);
					} catch(Exception e) {
						
					}
				}
			}
		}
		return relation_tokens;
	}
	
	/**
	 * Splits on '/' or space and keeps even-index pieces, e.g. "a/b c/d" keeps a and c. Clears the
	 * given list, so the previous row's pieces are gone, then fills and returns it.
	 */
	private static ArrayList<String> generateRelationFromRepository(ArrayList<String> relations,String relation) {
		relations.clear();
		String[] split = relation.trim().split("[/ ]"); // extracts relation names from relation
		for(int i=0;i<split.length;i++) {
			if(i%2==0 && !relations.contains(split[i])) relations.add(split[i]);
		}
		return relations;
	}
	
	/**
	 * True when any database token equals any passage token, ignoring case.
	 */
	private static boolean checkRelation(ArrayList<String> relation_list_from_db,String relation_db,ArrayList<String> relation_tokens) {
		ArrayList<String> relation_tokens_from_db = generateRelationFromRepository(relation_list_from_db,relation_db);
		// check if sub-string relation token from database exists in list of relation tokens from all text versions of the relation
		for(String tok : relation_tokens_from_db) {
			for(String tok2 : relation_tokens) {
				if(tok.equalsIgnoreCase(tok2)) return true;
			}
		}
		
		return false;
	}
	
	
	// cuts the passage into whole, half and quarter pieces, keeping those of at least block_length characters
	private static void loadPassagesRecursive(int length,String passage,int block_length) {
		// Pieces are amount characters long, starting at i*amount. With 100 characters, depth 1
		// keeps the whole passage, depth 2 two halves of 50, and the quarters of 25 fall under the
		// 35 minimum. Out-of-range slices are caught and skipped.
		int amount = passage.length()/length;
		if(length==1) {
			cut_ups.get(cut_ups.size()-1).add(passage);
		}
		if(amount>=length) {
			for(int i=0;i<amount;i++) {
				String tok;
				try {
					tok = passage.substring(i*amount, (i*amount)+amount);
					if(!(tok.isEmpty()) && tok.length()>=block_length && !cut_ups.get(cut_ups.size()-1).contains(tok)) cut_ups.get(cut_ups.size()-1).add(tok.toLowerCase());
				} catch(Exception e) {
				try {
					tok = passage.substring(i*amount);
					if(!(tok.isEmpty()) && tok.length()>=block_length && !cut_ups.get(cut_ups.size()-1).contains(tok)) cut_ups.get(cut_ups.size()-1).add(tok.toLowerCase());
				} catch(Exception e2) {}
				}
			}
			// Recursion covers only lengths 1, 2 and 4.
			if(length<=2) loadPassagesRecursive(length*2,passage,block_length);
		}
	}
	
	/**
	 * Returns the first fragment of passage k found in passage2, so the whole passage is tried
	 * before halves and quarters. passage2 must already be normalised.
	 */
	private static String comparePassages(String passage2,int k) {
		for(int j=0;j<cut_ups.get(k).size();j++) {
			if(passage2.contains(cut_ups.get(k).get(j))) return cut_ups.get(k).get(j);
		}
		return null;
	}
	
	public static void main(String... args) {
		runSearchAlgorithmOnFile("/home/administrator/Downloads/EE_Passages_trimmed.txt");
	}

}
