package sandbox;

import edu.evrenia.ils.remnd.findx.RuFindX;
import edu.evrenia.ils.remnd.findx.SpFindX;
import edu.evrenia.ils.remnd.force.Force;
import edu.evrenia.ils.remnd.force.ReverseEngineerHTMLtoParsedInputFile;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.spanish.SpanishParser;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;
import edu.evrenia.ils.remnd.util.Query;

import java.util.ArrayList;

import scala.actors.threadpool.Arrays;

@SuppressWarnings("all")
public class FindRelationIDsFromRepository {

	private static Force force = null;
	private static SubDimensionClassification subdims = null;
	/**
	 * These are declared before findx_sp and findx_ru, which read them, because static fields
	 * initialize in textual order.
	 */
	private static SubDimensionClassification sp_subdim = new SubDimensionClassification("spanish");
	private static SubDimensionClassification ru_subdim = new SubDimensionClassification("russian");

	private static SpFindX findx_sp = new SpFindX(sp_subdim, sp_subdim.get_key_to_SubDimensions());
	private static RuFindX findx_ru = new RuFindX(ru_subdim, ru_subdim.get_key_to_SubDimensions());

	static private ArrayList<Node> data = new ArrayList<Node>();
	static private SpanishParser sp_parser = new SpanishParser();
	static private RussianWordnet ru_wordnet = new RussianWordnet();

	private static String lang = null;

	/**
	 * One passage line of an input file. passageID and relationID stay -1 until set.
	 * known_metaphor holds the flags {not_metaphor, is_metaphor}, and {0, 0} marks a line that is
	 * neither known case.
	 */
	private static class Node {

		private String passage;
		private String concept;
		private String orig_passage;
		private String subdim;
		private ArrayList<String> relations;
		private ArrayList<String> findx;

		private int passageID = -1;
		private int relationID = -1;
		private int[] known_metaphor;
		boolean metaphor;

		public void setSubDimension(String subdim) {
			this.subdim = subdim;
		}
		public void setXFinder(ArrayList<String> findx) {
			this.findx = findx;
		}
		private void setPassage(String passage) {
			this.passage = passage;
		}
		private void setRelations(ArrayList<String> relations) {
			// Copies the list, so later changes to the caller's list do not reach the node.
			this.relations = new ArrayList<String>(relations);
		}
		private void setConcept(String concept) {
			this.concept = concept;
		}
		public void setKnownMetaphor(int not_metaphor, int is_metaphor) {
			known_metaphor[0] = not_metaphor;
			known_metaphor[1] = is_metaphor;
		}
		public void setPassageID(int passageID) {
			this.passageID = passageID;
		}
		public void setRelationID(int relationID) {
			this.relationID = relationID;
		}
		public void setOrigPassage(String orig_passage) {
			this.orig_passage = orig_passage;
		}
		public void setMetaphor(boolean metaphor) {
			this.metaphor = metaphor;
		}
		public String getSubDimension() {
			return subdim;
		}
		public ArrayList<String> getXFinder() {
			return findx;
		}
		public boolean getMetaphor() {
			return metaphor;
		}
		public int[] getKnownMetaphor() {
			return known_metaphor;
		}
		public String getOrigPassage() {
			return orig_passage;
		}
		public String getPassage() {
			return passage;
		}
		public ArrayList<String> getRelations() {
			return relations;
		}
		public String getConcept() {
			return concept;
		}
		public int getRelationID() {
			return relationID;
		}
		private int getPassageID() {
			return passageID;
		}
		public Node(String passage, ArrayList<String> relations, String concept) {
			setPassage(passage);
			setRelations(relations);
			setConcept(concept);

			// setKnownMetaphor writes into this array, so it must be allocated here.
			known_metaphor = new int[] {0, 0};
		}
	}

	private static void runSearchAlgorithmOnFile(String input, String output_script, String output_js) {

		//create variables
		CustomFileReader read = new CustomFileReader();

		//run the reverse engineer program to read the javascript file into memory
		ReverseEngineerHTMLtoParsedInputFile run = new ReverseEngineerHTMLtoParsedInputFile(output_js+"/"+input);
		ArrayList<String> passages = run.getPassages();
		ArrayList<ArrayList<String>> relations = run.getRelations();
		ArrayList<String> concepts = run.getConcepts();

		//clear up the data
		data.clear();

		// The three lists are index-aligned, one entry per passage. A size mismatch ends the run
		// with status 1.
		if(passages.size() != relations.size() || relations.size() != concepts.size()) {
			System.out.println("Error (size of data stuctures don't match)!");
			System.exit(1);
		}

		//create the list of nodes as new nodes (containing passages, list of relations, and concepts)
		for(int i=0; i<passages.size(); i++) {
			data.add(new Node(passages.get(i), relations.get(i), concepts.get(i)));
		}

		int i=0;
		read.openFile(output_js+"/"+input);
		// Line i of the file is paired with data.get(i), so the file may hold no more lines than
		// there are parsed passages. A blank line is accepted only as the last line.
		while(!read.isClosed()) {

			//an empty line followed by more lines is treated as an error
			if(read.getNextLine().isEmpty()) {
				if(read.hasNextLine()) {

					//assume error
					System.err.println("Error I/O!");
					System.exit(1);

					//set the original passage
					data.get(i).setOrigPassage(read.getCurrentLine());

					//set the passageID
					setPassageID(data.get(i));

				} //else EOF

			} else {
				//set the original passage
				data.get(i).setOrigPassage(read.getCurrentLine());

				//set the passage ID
				setPassageID(data.get(i));
			}

			//increase counts
			i++;
		}

		searchRepository();
	}

	/**
	 * Copies js_template to input + "_UPDATED" and writes every node's original line right after
	 * the marker line. Nodes that are not known cases get their relation ID appended, which is -1
	 * when none was found.
	 */
	private static void createOutputScript(String input, String output_script, String output_js) {

		//create reader and writer
		CustomFileReader read = new CustomFileReader();
		CustomFileWriter write = new CustomFileWriter(output_script+"/"+input+"_UPDATED");
		read.openFile(output_script + "/" + "js_template");

		//loop through template file
		while(read.hasNextLine()) {
			// getNextLine advances the reader. The marker line itself is written before the node
			// lines.
			read.getNextLine();

			//write to the output file
			write.println(read.getCurrentLine());

			//if the string contains the magic string
			//then write the ID and pass through
			if(read.getCurrentLine().contains("***** DO NOT DELETE THIS COMMENT *****")) {

				for(Node node : data) {
					int[] known_metaphor = node.getKnownMetaphor();
					if(known_metaphor[0] == 0 && known_metaphor[1] == 0) {
						write.println(node.getOrigPassage() + " //UPDATE: RelationID:" + node.getRelationID());
					} else {
						write.println(node.getOrigPassage());
					}
				}
			}
		}

		//close the stream, we're done
		write.flush();
		write.closeFile();
	}

	private static void setPassageID(Node data) {
		//split on the passage ID marker, the second index holds the ID number
		String[] split = null;

		//get rid of extraneous information
		String input = data.getOrigPassage();
		// Strips everything through the "\";//" or "\"; //" that closes the string literal, then
		// splits the rest on the language's marker. In Spanish, a line ending in
		// ";//Metaphor\tPassageID:42" gives ["Metaphor", "42"], so the passage ID is 42.
		if(input.contains("\";//"))
			input = input.substring(input.indexOf("\";//")+4, input.length());
		else
			input = input.substring(input.indexOf("\"; //")+5, input.length());

		// lang must be "spanish" or "russian". Any other value leaves split null, and the switch
		// then throws.
		if(lang.equals("spanish"))
			split = input.split("\tPassageID:");
		else if(lang.equals("russian"))
			split = input.split(" Passage_ID ");

		//known metaphors keep no passage ID, the others get one
		switch (split[0]) {
		// Known cases leave passageID at -1. searchRepository then counts them as known and skips
		// the query, and createOutputScript writes their lines unchanged.
		case "KNOWN Metaphor":
			data.setKnownMetaphor(0, 1);
			data.setMetaphor(true);
			break;
		case "KNOWN Non Metaphor":
			data.setKnownMetaphor(1, 0);
			data.setMetaphor(false);
			break;
		// The non-known cases need text after the marker, or split[1] throws.
		case "Metaphor":
			data.setMetaphor(true);
			data.setPassageID(getPassageIDHelper(split[1]));
			break;
		case "Non Metaphor":
			data.setMetaphor(false);
			data.setPassageID(getPassageIDHelper(split[1]));
			break;
		case "Non_Metaphor":
			data.setMetaphor(false);
			data.setPassageID(getPassageIDHelper(split[1]));
			break;
		default:
			System.err.println(Arrays.deepToString(split));
			System.err.println("Error (finding passage ID)!");
			System.exit(0);
			break;
		}
	}

	/**
	 * Returns -1 for anything Integer.valueOf rejects, such as "42 " with a trailing space. Such a
	 * node then counts as known in searchRepository rather than as missed.
	 */
	private static int getPassageIDHelper(String input) {
		//if the string cannot be converted to an integer, there is an error (return -1) and continue.
		try {
			return Integer.valueOf(input);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void searchRepository() {
		//grab the relation ID from the repository
		ArrayList<String> db_relations = new ArrayList<String>(100);
		Query query = new Query();

		//create counters
		int found = 0, known = 0;
		LOOP1:
		for(Node node : data) {

			//nodes without a passage ID count as known
			if(node.getPassageID() != -1) {
				if(lang.equals("spanish"))
					query.executeQuery("select * from relation_spanish natural join linguistic_metaphor_spanish where passage_id = ?", node.getPassageID());
				else if(lang.equals("russian"))
					query.executeQuery("select * from relation_russian natural join linguistic_metaphor_russian where passage_id = ?", node.getPassageID());

				//loop through query
				while(query.next()) {
					db_relations = getDbRelations(db_relations, query.getString("relation_name"));

					//compare
					for(String tok : node.getRelations()) {
						for(String tok2 : db_relations) {
							if(tok.equalsIgnoreCase(tok2)) {

								//set the relation id
								found++;
								node.setRelationID(query.getInteger("relation_id"));

								//get the target x (find x value)
								if(lang.equals("spanish"))
									node.setXFinder(findx_sp.findTargetX(node.getRelationID(), "non_democracy"));
								else if(lang.equals("russian"))
									node.setXFinder(findx_ru.findTargetX(node.getRelationID(), "non_democracy"));

								//get sub dimension
								node.setSubDimension(subdims.classifySpecificRelation(node.getRelationID()));
								// Stopping at the first match means the first matching row wins
								// and found counts each node at most once, which the final check
								// relies on.
								continue LOOP1;
							}
						}
					}
				}

				//no exact match, retry comparing the base forms
				if(lang.equals("spanish"))
					query.executeQuery("select * from relation_spanish natural join linguistic_metaphor_spanish where passage_id = ?", node.getPassageID());
				else if(lang.equals("russian"))
					query.executeQuery("select * from relation_russian natural join linguistic_metaphor_russian where passage_id = ?", node.getPassageID());

				//loop through
				while(query.next()) {
					db_relations = getDbRelations(db_relations, query.getString("relation_name"));

					//compare
					for(String tok : node.getRelations()) {
						for(String tok2 : db_relations) {

							//morphological analysis (take the base form)
							if(lang.equals("spanish")) {
								tok = sp_parser.getBaseForm(tok);
								tok2 = sp_parser.getBaseForm(tok2);
							}
							else if(lang.equals("russian")) {
								// a word without a base form in the wordnet is compared as it is
								String base = ru_wordnet.Morphology(tok);
								tok = base != null ? base : tok;
								tok2 = ru_wordnet.Morphology(tok2);
							}

							if(tok.equalsIgnoreCase(tok2)) {

								//set the relation id
								found++;
								node.setRelationID(query.getInteger("relation_id"));

								//get the target x (find x value)
								if(lang.equals("spanish"))
									node.setXFinder(findx_sp.findTargetX(node.getRelationID(), "non_democracy"));
								else if(lang.equals("russian"))
									node.setXFinder(findx_ru.findTargetX(node.getRelationID(), "non_democracy"));

								//get sub dimension
								node.setSubDimension(subdims.classifySpecificRelation(node.getRelationID()));

								//move on to the next node
								continue LOOP1;
							}
						}
					}
				}

				System.out.println("MISSED: " + node.getPassageID() + "\t" + node.getRelations());

			} else {
				known++;
			}
		}

		//every node must be either found or known
		if(found + known != data.size()) {
			System.err.println("Missing relation ID's");
			System.exit(1);
		}
	}
	/**
	 * Clears and refills the caller's list on every call, so the previous row's words are gone.
	 * Each space-separated token keeps only the text before its first "/", so "run/VB away" gives
	 * ["run", "away"]. A token without "/" makes substring(0, -1) throw and is added whole.
	 */
	private static ArrayList<String> getDbRelations(ArrayList<String> db_relations, String sb_rels_stringform) {
		db_relations.clear();

		//split on space
		String[] split = sb_rels_stringform.split(" ");
		for(String tok : split) {

			//get the substring before "/" (if it exists)
			try {
				db_relations.add(tok.substring(0, tok.indexOf("/")));
			} catch (Exception e) {
				db_relations.add(tok);
			}
		}

		//done, return
		return db_relations;
	}

	private static void createNewJSFile(int i, String language) {

		//grab the types, initialize the force object once
		if(lang == null) {
			lang = language.toLowerCase().trim();
			force = new Force(lang);
			subdims = new SubDimensionClassification(lang);
		}

		int array_index = 0;

		//create the proper dirs
		String input = null, output1 = null, output2 = null;
		// Reads output2/input, so Spanish survey 3 reads the file js3_sp.
		if(lang.equals("spanish")) {
			input = "js" + i + "_sp";
			output1 = "/home/administrator/Downloads/SearchPID/Spanish/Updated_Spanish_JS_Files";
			output2 = "/home/administrator/Downloads/SearchPID/Spanish";
		} else if(lang.equals("russian")) {
			input = "js" + i + "_ru";
			output1 = "/home/administrator/Downloads/SearchPID/Russian/Updated_Russian_JS_Files";
			output2 = "/home/administrator/Downloads/SearchPID/Russian";
		}
		runSearchAlgorithmOnFile(input, output1, output2);

		for(Node node : data) {
			// A tab-separated row in the column order of the header printed by main. node.metaphor
			// fills the System_Output column.
			System.out.print(i + "\t" + array_index + "\t" + node.getRelationID() + "\t" + node.getPassageID() + "\t" + node.metaphor);
			//known case
			if(node.getRelationID() == -1) {
				System.out.print("\t" + -1);
			} else {
				System.out.flush();
				System.out.print("\t" + force.automateForceRepository(node.getRelationID(), node.getPassageID()));
			}
			System.out.println("\t" + node.getRelations() + "\t" + node.getConcept() + "\t" + node.getXFinder() + "\t" + node.getSubDimension());
			array_index++;
		}
	}

	public static void main(String... args) {

		//print the log
		System.out.println("Survey_ID\tArray_Index\tRelation_ID\tPassage_ID\tSystem_Output\tForce_Value\tRelation\tConcept\tTarget X\tSub Dimension");

		// Each survey replaces data with its own nodes.
		for(int i=1; i<=7; i++)
			createNewJSFile(i, "russian");
	}
}
