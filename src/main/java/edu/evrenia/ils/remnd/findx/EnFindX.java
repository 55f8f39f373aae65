/*
 * Finds, for a relation word in a passage, the noun phrase that is its target, using a
 * constituency parse and WordNet base forms, and stores results in the MySQL metaphor repository.
 * A parse overload splits the passage into pieces, parses each one, and records its NP and
 * verb-labelled nodes in pre-order with a counter, one list per piece; the find methods read that
 * shared state, so a parse call has to come before them. For a matching verb, findX picks the
 * concept-free NP on the left or right whose counter is closer to the verb's, and finalizeAnswer
 * may swap a phrase of over ten words for a related one. When no verb matches, the piece is
 * reparsed in base form and the search is retried. Repository methods load rows from
 * relation_english tables, run this search and write the XFinder and last_updated_r columns.
 */
package edu.evrenia.ils.remnd.findx;

import edu.evrenia.ils.remnd.force.ScanMechTurkTable;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.StanfordParser;
import edu.evrenia.ils.remnd.util.Wordnet;
import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.trees.Tree;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnFindX extends HeaderFileX implements FindX {

    /**
     * Path of the batch input file; set only by the constructor that reads that file.
     */
    private String dir;
    /**
     * Distinct concept tokens of the current passage; findX drops any candidate NP whose
     * lowercased word/TAG text contains one of them.
     */
    private ArrayList<String> concept;
    /**
     * Whole passage of the last parse, before splitting; findTargetX(SubDimensionNode) passes it
     * to the intransitivity check.
     */
    private String orig_sentence;
    /**
     * Holds "left", "right" or null, and decides between equally distant NPs in findX.
     */
    private String conceptPathGiven;
    /**
     * Parser whose getTree returns the tree of the piece it parsed last.
     */
    private StanfordParser parse;
    private Tree tree;
    /**
     * Pieces of the passage as split by parse, with double quotes still in place.
     */
    private ArrayList<String> listOfSentences;
    /**
     * One recorded-phrase list per piece, index-aligned with listOfSentences; baseParse replaces
     * entries by that index.
     */
    private ArrayList<ArrayList<NounPhrase>> totalListOfNounPhrasesAndVerbs;
    /**
     * Working list read by findX, findTargetXHelper and finalizeAnswer; parse refills it for each
     * piece, and findTargetX_Original points it at a stored entry.
     */
    private ArrayList<NounPhrase> listOfNounPhrasesAndVerbs;
    /**
     * DataNodes read from the batch input file.
     */
    private ArrayList<DataNode> nodes;
    private Wordnet wordnet;
    /**
     * Sub-dimension classification; it is null for instances built by the private constructors.
     */
    private SubDimensionClassification subdim;

    /**
     * Fills in targets for every row of the domain's table whose XFinder is SQL NULL or the text
     * "null". Each row's relation name is reduced to its words, its context is parsed with its
     * concept and path, and the target lists are stored as their toString text, with today's date
     * as yyyy-MM-dd in last_updated_r. The work runs on a fresh instance from the private
     * no-argument constructor, so this instance's parse state is left alone and no sub-dimension
     * classification is consulted.
     */
    @Override
    public void updateMissingTargetXsInRepository(String domain) {
        EnFindX run = new EnFindX();
        Connection con;
        Date today = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);

        String extension;

        // Only "democracy" and "case" map to a table suffix; any other domain, "dem" included,
        // reads the base relation_english table while still filtering rows on that domain value.
        switch(domain) {
            case "democracy":
                extension = "_democracy";
                break;
            case "case":
                extension = "_case";
                break;
            default:
                extension = "";
        }

        try {
            con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?"
                    + "useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
            String query = "select * from relation_english" + extension +" where (XFinder is null or xfinder = \"null\") and domain = ?";
            PreparedStatement pst = con.prepareStatement(query);
            pst.setString(1, domain);
            ResultSet rs = pst.executeQuery();

            while (rs.next()) {
                ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String path = rs.getString("path");

                // The three-argument parse is used so that the stored path sets the left/right
                // tie-breaker for findX.
                run.parse(context, concept, path);
                ArrayList<ArrayList<TaggedWord>> targetX = run.findTargetX_Original(relation);
                System.out.println(targetX);

                // relation_id goes through Integer.valueOf before being put into the SQL text, so
                // only a number is inserted; a non-numeric id throws NumberFormatException, which
                // the SQLException handler does not catch.
                String update = "update relation_english" + extension +" set XFinder = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                PreparedStatement ps = con.prepareStatement(update);
                ps.setString(1, targetX.toString());

                ps.executeUpdate();

                update = "update relation_english" + extension +" set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                ps = con.prepareStatement(update);
                ps.setString(1, date);

                ps.executeUpdate();

                ps.close();
            }

            con.close();
            rs.close();
            pst.close();
        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();

        }

    }

    /**
     * Same steps as the domain version, but over the whole base relation_english table with no
     * domain filter, so rows of the suffixed tables are not touched.
     */
    @Override
    public void updateMissingTargetXsInRepository() {
        EnFindX run = new EnFindX();
        Connection con;
        Date today = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);

        try {
            con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?"
                    + "useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
            String query = "select * from relation_english where XFinder is null or xfinder = \"null\"";
            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();

            while (rs.next()) {
                ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String path = rs.getString("path");

                run.parse(context, concept, path);
                ArrayList<ArrayList<TaggedWord>> targetX = run.findTargetX_Original(relation);
                System.out.println(targetX);

                String update = "update relation_english set XFinder = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                PreparedStatement ps = con.prepareStatement(update);
                ps.setString(1, targetX.toString());

                ps.executeUpdate();

                update = "update relation_english set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                ps = con.prepareStatement(update);
                ps.setString(1, date);

                ps.executeUpdate();

                ps.close();
            }

            con.close();
            rs.close();
            pst.close();
        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();

        }

    }

    /**
     * Orders phrases by ascending counter, giving a negative result when n1 was recorded with the
     * smaller counter.
     */
    private class NounPhraseComparator implements Comparator<NounPhrase> {

        @Override
        public int compare(NounPhrase n1, NounPhrase n2) {
            return n1.getDepth() - n2.getDepth();
        }
    }

    /**
     * One recorded parse node: its label (NP, or a label starting with V other than VP), the
     * tagged words it spans, and the counter searchTree gave it; despite the name it also holds
     * verb nodes.
     */
    protected class NounPhrase {

        String tag = null;
        ArrayList<TaggedWord> nounPhrase = null;
        int depth = -1;

        void setTag(String tag) {
            this.tag = tag;
        }

        void setNounPhrase(ArrayList<TaggedWord> nounPhrase) {
            this.nounPhrase = nounPhrase;
        }

        void setDepth(int depth) {
            this.depth = depth;
        }

        String getTag() {
            return tag;
        }

        ArrayList<TaggedWord> getNounPhrase() {
            return nounPhrase;
        }

        int getDepth() {
            return depth;
        }

        NounPhrase(String tag, ArrayList<TaggedWord> nounPhrase, int depth) {
            this.tag = tag;
            this.nounPhrase = nounPhrase;
            this.depth = depth;
        }
    }

    /**
     * One line of the batch input file plus the targets found for it; relations holds the
     * comma-separated relation words and objectSubject the target phrases, one per relation word
     * that produced a result.
     */
    private class DataNode {

        ArrayList<String> relations = null;
        ArrayList<ArrayList<TaggedWord>> objectSubject = null;
        String passage = null;
        String concept = null;
        boolean metaphor = false;
        int relationID = -1;
        int force = -1;

        void setRelation(ArrayList<String> relations) {
            this.relations = relations;
        }

        void setConcept(String concept) {
            this.concept = concept;
        }

        void setMetaphor(boolean metaphor) {
            this.metaphor = metaphor;
        }

        void setRelationID(int relationID) {
            this.relationID = relationID;
        }

        void setPassage(String passage) {
            this.passage = passage;
        }

        void setObjectSubject(ArrayList<ArrayList<TaggedWord>> objectSubject) {
            this.objectSubject = objectSubject;
        }

        void setForce(int force) {
            this.force = force;
        }

        ArrayList<String> fetchRelation() {
            return relations;
        }

        String fetchConcept() {
            return concept;
        }

        boolean fetchMetaphor() {
            return metaphor;
        }

        int fetchRelationID() {
            return relationID;
        }

        String fetchPassage() {
            return passage;
        }

        ArrayList<ArrayList<TaggedWord>> fetchObjectSubject() {
            return objectSubject;
        }

        int fetchForce() {
            return force;
        }

        DataNode(ArrayList<String> relations, String concept, boolean metaphor, int relationID, String passage) {
            this.relations = relations;
            this.concept = concept;
            this.metaphor = metaphor;
            this.relationID = relationID;
            this.passage = passage;
        }
    }

    /**
     * Splits on runs of whitespace; leading whitespace yields an empty first token (" a b" gives
     * "", "a", "b") and an empty input yields one empty token, which is why baseFormString skips
     * empty strings.
     */
    @Override
    public ArrayList<String> tokenize(String param) {
        String[] tokens = param.split("\\s+");
        return new ArrayList<>(Arrays.asList(tokens));
    }

    @Override
    public String mergeTokens(ArrayList<String> tokens) {
        StringBuilder build = new StringBuilder();
        for (String token : tokens) {
            build.append(token);
            build.append(" ");
        }
        return build.toString().trim();
    }

    @Override
    public String baseFormString(ArrayList<String> input) {
        ArrayList<String> tokens = input;
        for (int i = 0; i < tokens.size(); i++) {
            if (!tokens.get(i).equals("")) {
                String baseForm = wordnet.getBaseForm(tokens.get(i), "verb");
                if (baseForm == null) {
                    baseForm = wordnet.getBaseForm(tokens.get(i), "noun");
                    if (baseForm != null) {
                        tokens.set(i, baseForm);
                    }
                } else {
                    tokens.set(i, baseForm);
                }
            }
        }
        return mergeTokens(tokens);
    }

    /**
     * Turns each line of the batch file into a DataNode, then runs the search over all of them
     * through fetchListOfTargetXs. Fields are separated by '@' in the order relations, concept,
     * metaphor flag, relation id, passage; fields past the fifth are ignored, and missing ones
     * keep the defaults reset at the top of each line.
     */
    private void readInputFile(String dir) {
        FileInputStream fstream = null;
        String strLine = "";
        try {
            fstream = new FileInputStream(dir);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(EnFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        ArrayList<String> relations = null;
        String concept = null;
        boolean metaphor = false;
        int relationID = -1;
        String passage = null;
        int i;

        try {
            StringTokenizer tokenizer;
            while ((strLine = br.readLine()) != null) {
                // StringTokenizer drops empty tokens, so "a@@b" counts as two fields and an empty
                // field shifts every later field one place to the left.
                tokenizer = new StringTokenizer(strLine, "@");
                relations = new ArrayList<>();
                concept = null;
                metaphor = false;
                relationID = -1;
                passage = null;
                i = 0;
                while (tokenizer.hasMoreTokens()) {
                    switch (i) {
                        case 0:
                            relations = new ArrayList<>(Arrays.asList(tokenizer.nextToken().split(",")));
                            break;
                        case 1:
                            concept = tokenizer.nextToken();
                            break;
                        case 2:
                            // Boolean.valueOf gives true only for the text "true" in any letter
                            // case; anything else reads as false.
                            metaphor = Boolean.valueOf(tokenizer.nextToken());
                            break;
                        case 3:
                            // A non-numeric id throws NumberFormatException, which is not an
                            // IOException and so is not handled by the catch below.
                            relationID = Integer.valueOf(tokenizer.nextToken());
                            break;
                        case 4:
                            passage = tokenizer.nextToken();
                            break;
                    }
                    i++;
                }
                nodes.add(new DataNode(relations, concept, metaphor, relationID, passage));
            }
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(EnFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
        fetchListOfTargetXs();
    }

    /**
     * Parses each node's passage without a path, so findX gets no tie-breaker, and stores one
     * target phrase per relation word that yielded one. It then prints each node as
     * id@metaphor@passage@relations@concept@targets, followed by the count of nodes with at least
     * one target.
     */
    private void fetchListOfTargetXs() {
        for (int i = 0; i < nodes.size(); i++) {
            parse(nodes.get(i).fetchPassage(), nodes.get(i).fetchConcept());
            nodes.get(i).setObjectSubject(findTargetX_Original(nodes.get(i).fetchRelation()));
        }
        int count = 0;
        for (int i = 0; i < nodes.size(); i++) {
            System.out.print(nodes.get(i).fetchRelationID() + "@");
            System.out.print(nodes.get(i).fetchMetaphor() + "@");
            System.out.print(nodes.get(i).fetchPassage() + "@");
            System.out.print(nodes.get(i).fetchRelation() + "@");
            System.out.print(nodes.get(i).fetchConcept() + "@");
            System.out.print(nodes.get(i).fetchObjectSubject());
            if (!nodes.get(i).fetchObjectSubject().isEmpty()) {
                count++;
            }
            System.out.println();
        }
        System.out.println();
        System.out.println("Target X found from list of passages: " + count + " out of " + nodes.size());
    }

    /**
     * Walks the tree depth first and records, in pre-order, each child labelled NP or whose label
     * starts with V other than VP, with its tagged yield, so phrases nested in a node follow it in
     * the list. The counter rises by one for each child visited at a level, not just for each
     * level: children c1 and c2 of a node at counter 0 are recorded at 0 and 1, c1's children
     * start at 1 and c2's at 2. The root itself is never tested, only its descendants.
     */
    private void searchTree(Tree tree, int tab) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tab; i++) {
            sb.append(" ");
        }
        for (Tree t : tree.children()) {
            if (t.value().equals("NP") || (t.value().charAt(0)
                    == 'V' && !t.value().equals("VP"))) {
                System.out.println();
                listOfNounPhrasesAndVerbs.add(new NounPhrase(t.value(), t.taggedYield(), tab));
                System.out.println(sb.toString() + t.value() + " >>> " + t.taggedYield() + " " + tab + "\t");

            }
            tab++;
            searchTree(t, tab);
        }
    }

    /**
     * True when both labels are equal and every item of the shorter list equals some item of the
     * longer one, in either order of arguments; lists of equal size always give false. Example: an
     * NP of 3 words all found in an NP of 8 words gives true, and so does the same pair passed the
     * other way round.
     */
    private boolean properSubSet(String s1, ArrayList<TaggedWord> list1, String s2, ArrayList<TaggedWord> list2) {
        int count = 0;
        if (s1.equals(s2)) {
            if (list1.size() < list2.size()) {
                for (int i = 0; i < list1.size(); i++) {
                    for (int j = 0; j < list2.size(); j++) {
                        if (list1.get(i).equals(list2.get(j))) {
                            count++;
                            break;
                        }
                    }
                }
                if (count == list1.size()) {
                    return true;
                }
            }
            if (list2.size() < list1.size()) {
                for (int i = 0; i < list2.size(); i++) {
                    for (int j = 0; j < list1.size(); j++) {
                        if (list2.get(i).equals(list1.get(j))) {
                            count++;
                            break;
                        }
                    }
                }
                if (count == list2.size()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the state, fills concept with the distinct lowercase tokens of the concept and clears
     * the direction, then parses each piece of the passage and stores its recorded phrases, one
     * list per piece, in the same order as listOfSentences.
     */
    @Override
    public void parse(String sentence, String concept) {
        listOfNounPhrasesAndVerbs.clear();
        totalListOfNounPhrasesAndVerbs.clear();
        this.concept.clear();
        for (String tok : tokenize(concept.toLowerCase())) {
            if (!this.concept.contains(tok)) {
                this.concept.add(tok);
            }
        }
        conceptPathGiven = null;
        orig_sentence = sentence;
        // A passage is split only when it contains '.', '?' or '!'; it is then cut at those marks
        // and also at commas, so "He ran, she fell." gives "He ran" and " she fell", while "He
        // ran, she fell" with no end mark stays whole. Trailing empty pieces are dropped by split.
        if (!sentence.contains(".") && !sentence.contains("?") && !sentence.contains("!") && !sentence.contains(".")) {
            listOfSentences = new ArrayList<>();
            listOfSentences.add(sentence);
        } else {
            listOfSentences = new ArrayList<>(Arrays.asList(sentence.trim().split("\\!|\\?|\\.|\\,")));
        }
        for (String token : listOfSentences) {
            listOfNounPhrasesAndVerbs.clear();
            // Double quotes are removed only from the text given to the parser; listOfSentences
            // keeps them.
            parse.parse(token.replace("\"", ""));
            tree = parse.getTree();
            searchTree(tree, 0);
            // A shallow copy is stored because the working list is cleared and refilled for the
            // next piece; the NounPhrase objects inside are shared with that copy.
            totalListOfNounPhrasesAndVerbs.add((ArrayList<NounPhrase>) listOfNounPhrasesAndVerbs.clone());

            listOfNounPhrasesAndVerbs.clear();
        }
    }

    @Override
    public void parse(String sentence, String concept, String path) {
        listOfNounPhrasesAndVerbs.clear();
        totalListOfNounPhrasesAndVerbs.clear();
        this.concept.clear();
        for (String tok : tokenize(concept.toLowerCase())) {
            if (!this.concept.contains(tok)) {
                this.concept.add(tok);
            }
        }
        // Unlike the two-argument form, the path supplies the direction findX uses when both sides
        // are equally distant; a path lacking a CONCEPT token or a /VB token leaves it null, and
        // the path itself must not be null.
        conceptPathGiven = getDirection(path);
        orig_sentence = sentence;
        if (!sentence.contains(".") && !sentence.contains("?") && !sentence.contains("!") && !sentence.contains(".")) {
            listOfSentences = new ArrayList<>();
            listOfSentences.add(sentence);
        } else {
            listOfSentences = new ArrayList<>(Arrays.asList(sentence.trim().split("\\!|\\?|\\.|\\,")));
        }
        for (String token : listOfSentences) {
            listOfNounPhrasesAndVerbs.clear();
            parse.parse(token.replace("\"", ""));
            tree = parse.getTree();
            searchTree(tree, 0);
            totalListOfNounPhrasesAndVerbs.add((ArrayList<NounPhrase>) listOfNounPhrasesAndVerbs.clone());

            listOfNounPhrasesAndVerbs.clear();
        }
    }

    /**
     * Takes the passage, concept head and direction from a classified relation instead of from
     * arguments. Concept tokens keep their original case here, while findX compares them against
     * lowercased phrase text, so only lowercase concept names can match.
     */
    private void parse(SubDimensionNode sub_dim_classification) {
        Relation node = sub_dim_classification.getRelationExtractionData();
        listOfNounPhrasesAndVerbs.clear();
        totalListOfNounPhrasesAndVerbs.clear();
        concept.clear();
        System.out.println(sub_dim_classification);
        for (String tok : tokenize(node.getConceptHead().getName())) {
            if (!concept.contains(tok)) {
                concept.add(tok);
            }
        }

        // Classifier value 1 maps to "right", 2 to "left", and any other value to null.
        conceptPathGiven = this.setDirection(sub_dim_classification.getClassifier());

        String sentence = orig_sentence = node.getInstance().getSentence();
        if (!sentence.contains(".") && !sentence.contains("?") && !sentence.contains("!") && !sentence.contains(".")) {
            listOfSentences = new ArrayList<>();
            listOfSentences.add(sentence);
        } else {
            listOfSentences = new ArrayList<>(Arrays.asList(sentence.trim().split("\\!|\\?|\\.|\\,")));
        }
        for (String token : listOfSentences) {
            listOfNounPhrasesAndVerbs.clear();
            parse.parse(token.replace("\"", ""));
            tree = parse.getTree();
            searchTree(tree, 0);
            totalListOfNounPhrasesAndVerbs.add((ArrayList<NounPhrase>) listOfNounPhrasesAndVerbs.clone());

            listOfNounPhrasesAndVerbs.clear();
        }
    }

    /**
     * Records the position of the last space-separated token containing "CONCEPT" and of the last
     * other token containing "/VB". Concept before verb gives "right", verb before concept gives
     * "left", and a missing one gives null. Example: in "CONCEPT went/VBD home/NN" the concept is
     * at 0 and the verb at 1, so the result is "right", which makes findX prefer the NP to the
     * verb's right.
     */
    private String getDirection(String path) {
        int relation = -1;
        int concept = -1;
        String[] pathSplit = path.split(" ");
        for (int k = 0; k < pathSplit.length; k++) {
            if (pathSplit[k].contains("CONCEPT")) {
                concept = k;
            } else if (pathSplit[k].contains("/VB")) {
                relation = k;
            }
        }
        if (concept >= 0 && relation >= 0) {
            if (concept < relation) {
                return "right";
            } else if (relation < concept) {
                return "left";
            }
        }
        return null;
    }

    private String setDirection(int sub_dimension_classification) {
        switch (sub_dimension_classification) {
            case 1:
                return "right";
            case 2:
                return "left";
            default:
                return null;
        }
    }

    /**
     * Reparses one piece, already in base form, and replaces that piece's entry in the per-piece
     * list, so baseIndex must be a valid index there. Unlike the parse overloads it neither resets
     * concept nor splits the sentence; it only adds any new lowercase concept tokens.
     */
    private void baseParse(String sentence, String concept, int baseIndex) {
        // When called from findTargetX_Original, the working field points at the stored entry for
        // this index, so this clear empties that entry; the set below then replaces it with a
        // fresh copy.
        listOfNounPhrasesAndVerbs.clear();
        for (String tok : tokenize(concept.toLowerCase())) {
            if (!this.concept.contains(tok)) {
                this.concept.add(tok);
            }
        }
        parse.parse(sentence.replace("\"", ""));
        tree = parse.getTree();
        searchTree(tree, 0);
        totalListOfNounPhrasesAndVerbs.set(baseIndex, (ArrayList<NounPhrase>) listOfNounPhrasesAndVerbs.clone());

        listOfNounPhrasesAndVerbs.clear();
    }

    /**
     * Chooses the target NP for the verb entry at indexOfWord. It takes the first NP at or after
     * the verb and the first at or before it whose counter differs from the verb's, drops either
     * one whose words contain a concept token, and compares counter distances. Example: verb
     * counter 5, left NP 3, right NP 6 gives leftDiff 2 and rightDiff 1, so the right NP wins.
     * Returns a list index, or -1 when neither side is left or a tie has no direction.
     */
    private int findX(int indexOfWord, int depth) {
        int searchLeft = -1;
        int searchRight = -1;
        int foundXIndex = -1;
        int rightDiff = -1;
        int leftDiff = -1;
        for (int i = indexOfWord; i < listOfNounPhrasesAndVerbs.size(); i++) {
            // Starting at the verb's own index makes no difference, because that entry has a verb
            // label and is never NP.
            if (listOfNounPhrasesAndVerbs.get(i).getTag().equals("NP") && !(listOfNounPhrasesAndVerbs.get(i).getDepth() == depth)) {
                searchRight = i;
                break;
            }
        }
        for (int i = indexOfWord; i >= 0; i--) {
            if (listOfNounPhrasesAndVerbs.get(i).getTag().equals("NP") && !(listOfNounPhrasesAndVerbs.get(i).getDepth() == depth)) {
                searchLeft = i;
                break;
            }
        }
        // A side is dropped as soon as any of its words, as lowercase word/TAG text, contains any
        // concept token as a substring, so the token "vote" also drops a phrase holding "voters".
        if (searchLeft >= 0) {
            for (int i = 0; i < listOfNounPhrasesAndVerbs.get(searchLeft).getNounPhrase().size(); i++) {
                for (int j = 0; j < concept.size(); j++) {
                    if (listOfNounPhrasesAndVerbs.get(searchLeft).getNounPhrase().get(i).toString().toLowerCase().contains(concept.get(j))) {
                        searchLeft = -1;
                    }
                    if (searchLeft < 0) {
                        break;
                    }
                }
                if (searchLeft < 0) {
                    break;
                }
            }
        }
        if (searchRight >= 0) {
            for (int i = 0; i < listOfNounPhrasesAndVerbs.get(searchRight).getNounPhrase().size(); i++) {
                for (int j = 0; j < concept.size(); j++) {
                    if (listOfNounPhrasesAndVerbs.get(searchRight).getNounPhrase().get(i).toString().toLowerCase().contains(concept.get(j))) {
                        searchRight = -1;
                    }
                    if (searchRight < 0) {
                        break;
                    }
                }
                if (searchRight < 0) {
                    break;
                }
            }
        }

        System.out.println(concept);

        if (searchLeft >= 0) {
            System.out.println("LEFT: " + searchLeft + " : " + listOfNounPhrasesAndVerbs.get(searchLeft).getNounPhrase() + " "
                    + listOfNounPhrasesAndVerbs.get(searchLeft).getDepth());
        }
        if (searchRight >= 0) {
            System.out.println("RIGHT: " + searchRight + " : " + listOfNounPhrasesAndVerbs.get(searchRight).getNounPhrase() + " "
                    + listOfNounPhrasesAndVerbs.get(searchRight).getDepth());
        }
        System.out.println("WORD: " + indexOfWord + " : " + listOfNounPhrasesAndVerbs.get(indexOfWord).getNounPhrase() + " "
                + listOfNounPhrasesAndVerbs.get(indexOfWord).getDepth());

        if (searchLeft >= 0 && searchRight >= 0) {
            leftDiff = listOfNounPhrasesAndVerbs.get(indexOfWord).getDepth() - listOfNounPhrasesAndVerbs.get(searchLeft).getDepth();
            rightDiff = listOfNounPhrasesAndVerbs.get(searchRight).getDepth() - listOfNounPhrasesAndVerbs.get(indexOfWord).getDepth();

            if (leftDiff < rightDiff) {
                foundXIndex = searchLeft;
            } else if (leftDiff > rightDiff) {
                foundXIndex = searchRight;
            } else if (conceptPathGiven != null) {
                // equal distance on both sides: fall back to the direction of the concept
                if (conceptPathGiven.equals("left")) {
                    foundXIndex = searchLeft;
                } else if (conceptPathGiven.equals("right")) {
                    foundXIndex = searchRight;
                }
            } else {
                System.out.flush();
                System.err.flush();
                System.err.println("Cannot Determine Target X, Try giving path to parser");
                System.err.flush();
                System.out.flush();
            }
        } else if (searchLeft < 0 && searchRight >= 0) {
            foundXIndex = searchRight;
        } else if (searchRight < 0 && searchLeft >= 0) {
            foundXIndex = searchLeft;
        } else {
            System.out.flush();
            System.err.flush();
            System.err.println("Target Cannot Be Found");
            System.err.flush();
        }
        return foundXIndex;
    }

    /**
     * Runs the single-relation search for each relation string against the last parse and keeps
     * only non-empty results, so the output can be shorter than the input and its positions need
     * not match it.
     */
    public ArrayList<ArrayList<TaggedWord>> findTargetX_Original(ArrayList<String> relation) {
        ArrayList<ArrayList<TaggedWord>> targetXs = new ArrayList<>();
        for (int i = 0; i < relation.size(); i++) {
            ArrayList<TaggedWord> temp = findTargetX_Original(relation.get(i));
            if (!temp.isEmpty()) {
                targetXs.add(temp);
            }
        }

        return targetXs;
    }

    /**
     * Same as the tagged version above, but each result is reduced to plain words.
     */
    public ArrayList<ArrayList<String>> findTargetX(ArrayList<String> relation) {
        ArrayList<ArrayList<String>> targetXs = new ArrayList<>();
        for (int i = 0; i < relation.size(); i++) {
            ArrayList<String> temp = findTargetX(relation.get(i));
            if (!temp.isEmpty()) {
                targetXs.add(temp);
            }
        }

        return targetXs;
    }

    // target X's for a list of passages, with a list of specific relations
    @Override
    public ArrayList<ArrayList<String>> findListOfTargetX(ArrayList<String> context, ArrayList<ArrayList<String>> relation, ArrayList<String> concepts) {
        // Builds one list per passage index, possibly empty, holding the words of every target
        // found for that passage's relation strings, in order. context and concepts need at least
        // as many entries as relation, and each passage is parsed without a path.
        ArrayList<ArrayList<String>> targetXs = new ArrayList<>();
        ArrayList<String> temp;
        for (int i = 0; i < relation.size(); i++) {
            parse(context.get(i), concepts.get(i));
            targetXs.add(new ArrayList<String>());
            for (int j = 0; j < relation.get(i).size(); j++) {
                temp = findTargetX(relation.get(i).get(j));
                if (!temp.isEmpty()) {
                    for (int k = 0; k < temp.size(); k++) {
                        targetXs.get(i).add(temp.get(k));
                    }
                }
            }
        }

        return targetXs;
    }

    /**
     * Tries each whitespace token of the relation against each parsed piece in turn and returns
     * the first target found, or an empty list. When a token finds nothing in a piece, the piece
     * is reparsed in base form and the token's base form is tried again. That reparse replaces the
     * stored entry for the piece, so later tokens of the same relation are matched against the
     * base-form parse.
     */
    public ArrayList<TaggedWord> findTargetX_Original(String relation) {
        ArrayList<String> toks = tokenize(relation);
        ArrayList<TaggedWord> targetX = new ArrayList<>();
        boolean found = false;
        for (int i = 0; i < totalListOfNounPhrasesAndVerbs.size(); i++) {
            // The working field is pointed at the piece's stored list because findTargetXHelper,
            // findX and finalizeAnswer all read the field instead of taking the list as an
            // argument.
            listOfNounPhrasesAndVerbs = totalListOfNounPhrasesAndVerbs.get(i);
            for (String t_relation : toks) {
                if ((targetX = findTargetXHelper(t_relation)) != null && !targetX.isEmpty()) {
                    found = true;
                    break;
                } else {
                    // retry on the base forms of the passage and the relation
                    System.out.println();
                    System.out.println("Base Form Passage: " + baseFormString(tokenize(listOfSentences.get(i).replace("\"", ""))));
                    System.out.println("Base Form Relation: " + baseFormString(tokenize(t_relation)));
                    // baseFormString(concept) rewrites the concept tokens in place to their base
                    // forms before baseParse adds the lowercase tokens of the merged text; index i
                    // serves both listOfSentences and the per-piece list because parse filled both
                    // in the same loop.
                    baseParse(baseFormString(tokenize(listOfSentences.get(i).replace("\"", ""))), baseFormString(concept), i);
                    // The field has to be reloaded because baseParse stored a new list object at
                    // index i.
                    listOfNounPhrasesAndVerbs = totalListOfNounPhrasesAndVerbs.get(i);
                    if ((targetX = findTargetXHelper(baseFormString(tokenize(t_relation)))) != null) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                break;
            }
        }
        // targetX is null when the last helper call found nothing; it becomes an empty list so
        // callers never receive null.
        if (targetX == null) {
            targetX = new ArrayList<>();
        }
        return targetX;
    }

    /**
     * Reduces a word/TAG sequence to its words by splitting at every slash and space and keeping
     * the even positions: "give/VB up/RP" becomes give, VB, up, RP and yields give and up. This
     * requires exactly one slash per word and single spaces between pairs; otherwise the even/odd
     * pairing shifts.
     */
    private ArrayList<String> generateRelationFromRepository(String relation) {
        String[] split = relation.trim().split("[/ ]");
        ArrayList<String> relations = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            if (i % 2 == 0) {
                relations.add(split[i]);
            }
        }
        return relations;
    }

    /**
     * Turns the stored text of a list of tagged-word lists back into words: "[[a/DT b/NN],
     * [c/NN]]" loses its outer brackets, commas and opening brackets to become "a/DT b/NN] c/NN]",
     * is split at closing brackets, and each token is cut at its first slash, giving [a, b] and
     * [c]. Null input gives null and "[]" gives an empty list.
     */
    private ArrayList<ArrayList<String>> generateTargetXFromRepository(String targetX) {
        ArrayList<ArrayList<String>> realTargetX = null;

        if (targetX != null) {
            realTargetX = new ArrayList<>();
            targetX = targetX.substring(1, targetX.length() - 1).replace(",", "").replace("[", "");
            String[] split = targetX.split("]");
            for (String list : split) {
                if (!list.isEmpty()) {
                    realTargetX.add(new ArrayList<String>());
                    String[] smallerSplit = list.split(" ");
                    for (String tok : smallerSplit) {
                        if (!tok.isEmpty()) {
                            realTargetX.get(realTargetX.size() - 1).add(tok.substring(0, tok.indexOf("/")));
                        }
                    }
                }
            }
        }
        return realTargetX;
    }

    /**
     * Looks up one relation row by id, computes its targets unless the sub-dimension classifier
     * labels it PROPERTIVE, writes them to XFinder with today's date, and returns the words of the
     * first target only. It returns an empty list when no target was found or the relation is
     * PROPERTIVE, and null when no row matches or a database error occurs before a result is set.
     */
    @Override
    public ArrayList<String> findTargetX(int relationID, String domain) {
        ArrayList<ArrayList<String>> targetX = null;
        ArrayList<ArrayList<TaggedWord>> orig_targetX = null;
        Connection con;
        try {
            con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?"
                    + "useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));
            Date today = new Date();
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String date = dt.format(today);
            domain = domain.toLowerCase();
            String extension;
            String query;

            // The domain is lowercased first, and unlike the batch update methods "dem" is
            // accepted here as well as "democracy".
            switch (domain) {
                case "dem":
                case "democracy":
                    extension = "_democracy";
                    break;
                case "case":
                    extension = "_case";
                    break;
                default:
                    extension = "";
            }

            query = "select relation_id, relation_name, path, context, concept, XFinder from relation_english"
                    + extension + " where relation_id = ?";

            PreparedStatement pst = con.prepareStatement(query);
            pst.setInt(1, relationID);

            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                ArrayList<String> relation = generateRelationFromRepository(rs.getString("relation_name"));
                String path = rs.getString("path");
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String sub_dimension;

                if (subdim != null) {
                    sub_dimension = subdim.classifySpecificRelation(relationID);
                    // A PROPERTIVE relation gets empty lists without any parsing, so "[]" is
                    // written to XFinder and an empty list is returned.
                    if (sub_dimension != null && sub_dimension.equalsIgnoreCase("PROPERTIVE")) {
                        orig_targetX = new ArrayList<>();
                        targetX = new ArrayList<>();
                    } else {
                        parse(context, concept, path);
                        orig_targetX = findTargetX_Original(relation);
                        targetX = convertListOfTaggedWordToString(orig_targetX);
                    }
                }
                System.out.println(targetX);

                String update = "update relation_english" + extension + " set XFinder = ? where relation_id = " + relationID;

                PreparedStatement ps = con.prepareStatement(update);
                // The tagged form, with its word/TAG pairs, is stored; that is the text
                // generateTargetXFromRepository reads back.
                ps.setString(1, orig_targetX.toString());

                ps.executeUpdate();

                update = "update relation_english" + extension + " set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                ps = con.prepareStatement(update);
                ps.setString(1, date);

                ps.executeUpdate();

                ps.close();
            }

            con.close();
            rs.close();
            pst.close();

        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(ScanMechTurkTable.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);

            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }

        if (targetX != null) {
            if (targetX.size() > 0) {
                return targetX.get(0);
            } else {
                return new ArrayList<>();
            }
        } else {
            return null;
        }
    }

    /**
     * Applies convertTaggedWordToString to each inner list, keeping order and any empty inner
     * lists.
     */
    public ArrayList<ArrayList<String>> convertListOfTaggedWordToString(ArrayList<ArrayList<TaggedWord>> list) {
        ArrayList<ArrayList<String>> newList = new ArrayList<>();
        for (ArrayList<TaggedWord> smaller_list : list) {
            newList.add(convertTaggedWordToString(smaller_list));
        }
        return newList;
    }

    /**
     * Keeps the text before the first slash of each word's word/TAG form, so went/VBD becomes
     * went.
     */
    public ArrayList<String> convertTaggedWordToString(ArrayList<TaggedWord> list) {
        ArrayList<String> newList = new ArrayList<>();
        String tok;
        for (TaggedWord word : list) {
            tok = word.toString();
            newList.add(tok.substring(0, tok.indexOf("/")));
        }
        return newList;
    }

    /**
     * Bad nodes, nodes without extraction data and relations the classifier finds intransitive all
     * give an empty list; otherwise the search is delegated to the lookup by relation id and
     * domain, which parses again from the stored row and writes the result back. The local parse
     * call sets orig_sentence and the other state for the intransitivity check, and subdim must be
     * non-null here.
     */
    @Override
    public ArrayList<String> findTargetX(SubDimensionNode sub_dim_classification) {

        String relation = null;

        if (!sub_dim_classification.getIsBadRelation() && sub_dim_classification.getRelationExtractionData() != null) {
            relation = sub_dim_classification.getMainRelationTerm();
            parse(sub_dim_classification);
        } else {
            System.out.println("*************** BAD NODE --- NO TARGET ***************");
            return new ArrayList<>();
        }

        if (relation != null) {

            if (subdim.checkIntransitivity(orig_sentence, relation,
                    parse, sub_dim_classification)) {
                System.out.println("***** Intransive Relationship <> Leaving Early ****");
                return new ArrayList<>();
            } else {
                return findTargetX(sub_dim_classification.getRelationID(), sub_dim_classification.getDomain());
            }
        } else {
            return new ArrayList<>();
        }

    }

    @Override
    public ArrayList<String> findTargetX(String relation) {
        // Searches the last parse for the relation and returns just the words, each cut at its
        // first slash.
        ArrayList<TaggedWord> items = findTargetX_Original(relation);
        ArrayList<String> newItems = new ArrayList<>();
        for (TaggedWord item : items) {
            newItems.add(item.toString().substring(0, item.toString().indexOf("/")));
        }
        return newItems;
    }

    /**
     * Scans entries in list order and, within each verb-labelled entry, each word in order,
     * comparing the text before its slash with the relation case-insensitively. The first match
     * for which findX succeeds returns its target through finalizeAnswer; a match with no target
     * is reported and the scan goes on, and null means no match produced one.
     */
    private ArrayList<TaggedWord> findTargetXHelper(String relation) {
        int x_index;
        for (int i = 0; i < listOfNounPhrasesAndVerbs.size(); i++) {
            for (int j = 0; j < listOfNounPhrasesAndVerbs.get(i).getNounPhrase().size(); j++) {
                // Checking for "V" singles out the verb entries, since searchTree records only NP
                // and labels starting with V.
                if (listOfNounPhrasesAndVerbs.get(i).getTag().contains("V")) {
                    String word = listOfNounPhrasesAndVerbs.get(i).getNounPhrase().get(j).toString();
                    word = word.substring(0, word.indexOf("/"));
                    if (word.toLowerCase().equals(relation.toLowerCase())) {
                        x_index = findX(i, listOfNounPhrasesAndVerbs.get(i).getDepth());
                        if (x_index >= 0) {
                            return finalizeAnswer(i, x_index);
                        } else {
                            System.out.flush();
                            System.out.println("No Target X Found");
                            System.err.flush();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the target phrase's tagged words, except that a phrase of more than ten words may be
     * swapped for a same-label phrase that contains it or is contained in it. Scanning away from
     * the verb, starting at the target, the first such phrase becomes temp, and each later phrase
     * related the same way to temp replaces it. Because searchTree lists nested nodes right after
     * their parent, a forward scan from a 12-word NP meets nodes inside it, such as a 4-word NP,
     * before anything after it.
     */
    private ArrayList<TaggedWord> finalizeAnswer(int indexOfWord, int indexOfTarget) {
        NounPhrase temp = null;
        boolean found = false;

        if (listOfNounPhrasesAndVerbs.get(indexOfTarget).getNounPhrase().size() > 10) {
            if (indexOfWord < indexOfTarget) {
                for (int i = indexOfTarget; i < listOfNounPhrasesAndVerbs.size(); i++) {
                    if (!found) {
                        if (properSubSet(listOfNounPhrasesAndVerbs.get(i).getTag(),
                                listOfNounPhrasesAndVerbs.get(i).getNounPhrase(),
                                listOfNounPhrasesAndVerbs.get(indexOfTarget).getTag(),
                                listOfNounPhrasesAndVerbs.get(indexOfTarget).getNounPhrase())) {
                            // temp is a new holder, so its setters below never change the stored
                            // entries.
                            temp = new NounPhrase(listOfNounPhrasesAndVerbs.get(i).getTag(),
                                    listOfNounPhrasesAndVerbs.get(i).getNounPhrase(),
                                    listOfNounPhrasesAndVerbs.get(i).getDepth());
                            found = true;
                        }
                    } else if (properSubSet(listOfNounPhrasesAndVerbs.get(i).getTag(),
                            listOfNounPhrasesAndVerbs.get(i).getNounPhrase(),
                            temp.getTag(),
                            temp.getNounPhrase())) {
                        temp.setTag(listOfNounPhrasesAndVerbs.get(i).getTag());
                        temp.setNounPhrase(listOfNounPhrasesAndVerbs.get(i).getNounPhrase());
                        temp.setDepth(listOfNounPhrasesAndVerbs.get(i).getDepth());
                    }

                }
                if (temp != null) {
                    return temp.getNounPhrase();
                } else {
                    return listOfNounPhrasesAndVerbs.get(indexOfTarget).getNounPhrase();
                }
            } else if (indexOfWord > indexOfTarget) {
                // The backward scan stops before index 0, so the first recorded entry is never
                // picked as a replacement.
                for (int i = indexOfTarget; i > 0; i--) {
                    if (!found) {
                        if (properSubSet(listOfNounPhrasesAndVerbs.get(i).getTag(),
                                listOfNounPhrasesAndVerbs.get(i).getNounPhrase(),
                                listOfNounPhrasesAndVerbs.get(indexOfTarget).getTag(),
                                listOfNounPhrasesAndVerbs.get(indexOfTarget).getNounPhrase())) {
                            temp = new NounPhrase(listOfNounPhrasesAndVerbs.get(i).getTag(),
                                    listOfNounPhrasesAndVerbs.get(i).getNounPhrase(),
                                    listOfNounPhrasesAndVerbs.get(i).getDepth());
                            found = true;
                        }
                    } else if (properSubSet(listOfNounPhrasesAndVerbs.get(i).getTag(),
                            listOfNounPhrasesAndVerbs.get(i).getNounPhrase(),
                            temp.getTag(),
                            temp.getNounPhrase())) {
                        temp.setTag(listOfNounPhrasesAndVerbs.get(i).getTag());
                        temp.setNounPhrase(listOfNounPhrasesAndVerbs.get(i).getNounPhrase());
                        temp.setDepth(listOfNounPhrasesAndVerbs.get(i).getDepth());
                    }
                }
                if (temp != null) {
                    return temp.getNounPhrase();
                } else {
                    return listOfNounPhrasesAndVerbs.get(indexOfTarget).getNounPhrase();
                }
            }
        }
        // Phrases of ten words or fewer, and targets reached by neither branch, are returned
        // whole.
        return listOfNounPhrasesAndVerbs.get(indexOfTarget).getNounPhrase();
    }

    /**
     * Shares the WordNet handle it is given and leaves subdim null.
     */
    private EnFindX(Wordnet wordnet) {
        parse = new StanfordParser();
        listOfNounPhrasesAndVerbs = new ArrayList<>();
        totalListOfNounPhrasesAndVerbs = new ArrayList<>();
        nodes = new ArrayList<>();
        concept = new ArrayList<>();
        this.wordnet = wordnet;
    }

    // =========== Local Constructors ========== //
    private EnFindX() {
        // Leaves subdim null; the batch update methods need only parsing and WordNet.
        parse = new StanfordParser();
        listOfNounPhrasesAndVerbs = new ArrayList<>();
        totalListOfNounPhrasesAndVerbs = new ArrayList<>();
        nodes = new ArrayList<>();
        concept = new ArrayList<>();
        wordnet = new Wordnet();
    }

    /**
     * Runs the whole file batch during construction, so the parser, WordNet and lists are set up
     * before readInputFile is called at the end.
     */
    private EnFindX(String dir) {
        this.dir = dir;
        wordnet = new Wordnet();
        parse = new StanfordParser();
        listOfNounPhrasesAndVerbs = new ArrayList<>();
        totalListOfNounPhrasesAndVerbs = new ArrayList<>();
        nodes = new ArrayList<>();
        concept = new ArrayList<>();
        readInputFile(dir);
    }

    // ============= Constructor To Be Accessed Outside =========== //
    public EnFindX(SubDimensionClassification subdim, int key_from_subdim) {
        // only the owning classification holds the matching key
        if (System.identityHashCode(subdim) != key_from_subdim) {
            // The key is compared with the identity hash of the classification object; a mismatch
            // prints an error and ends the whole JVM with status 1, not just this call.
            System.err.println("(Class: EnFindX) Incorrect key for unlocking Monitor class!!!!");
            System.exit(1);
        }
        // The classification is kept for findTargetX(SubDimensionNode), which calls its
        // intransitivity check, and for the PROPERTIVE test in the lookup by id.
        parse = new StanfordParser();
        listOfNounPhrasesAndVerbs = new ArrayList<>();
        totalListOfNounPhrasesAndVerbs = new ArrayList<>();
        nodes = new ArrayList<>();
        wordnet = new Wordnet();
        concept = new ArrayList<>();

        this.subdim = subdim;
    }

    /**
     * Same key check and setup as the constructor above, but reuses the caller's WordNet instance
     * instead of creating one.
     */
    public EnFindX(SubDimensionClassification subdim, int key_from_subdim, Wordnet wordnet) {
        if (System.identityHashCode(subdim) != key_from_subdim) {
            System.err.println("(Class: EnFindX) Incorrect key for unlocking Monitor class!!!!");
            System.exit(1);
        }
        parse = new StanfordParser();
        listOfNounPhrasesAndVerbs = new ArrayList<>();
        totalListOfNounPhrasesAndVerbs = new ArrayList<>();
        nodes = new ArrayList<>();
        this.wordnet = wordnet;
        concept = new ArrayList<>();

        this.subdim = subdim;
    }

    /**
     * Reads relation ids, one per line, from a local file, looks up the target of each in the case
     * domain, and prints each result as space-separated words after a separator line, with an
     * empty line where the lookup returned null. A blank or non-numeric line stops the run with
     * NumberFormatException from Integer.valueOf.
     */
    public static void main(String[] args) {
        SubDimensionClassification subdim = new SubDimensionClassification("english", "case");
        EnFindX run = new EnFindX(subdim, subdim.get_key_to_SubDimensions());
        CustomFileReader read = new CustomFileReader("/home/administrator/Downloads/new file (copy)");
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> output = new ArrayList<>();

        while (read.hasNextLine()) {
            list.add(Integer.valueOf(read.getNextLine()));
        }

        ArrayList<String> target;
        for (int rid : list) {
            target = run.findTargetX(rid, "case");
            output.add(target != null ? target.toString() : null);
        }

        System.out.println("---------------------");
        for (String x : output) {
            if (x != null) {
                // Commas become spaces, brackets are removed and whitespace runs collapse, so
                // [went, home] prints as went home.
                System.out.println(x.replace(",", " ").replace("[", "").replace("]", "").replaceAll("\\s+", " ").trim());
            } else {
                System.out.println();
            }
        }
    }
}
