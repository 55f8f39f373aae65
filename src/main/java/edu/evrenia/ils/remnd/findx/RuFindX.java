package edu.evrenia.ils.remnd.findx;

import edu.evrenia.ils.remnd.relation.Graph;
import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.russian.RuStopWords;
import edu.evrenia.ils.remnd.russian.RussianParser;
import edu.evrenia.ils.remnd.russian.RussianWord;
import edu.evrenia.ils.remnd.russian.RussianWordnet;
import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.subdimension.SubDimensionNode;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Main class for the Russian XFinder
 *
 */
public class RuFindX extends HeaderFileX implements FindX {

    /**
     * Words of the current sentence, replaced on each parse; locateRelation may remove entries.
     */
    private ArrayList<RussianWord> russianNodes;
    private ArrayList<DataNode> nodes;
    private String globalSentence;
    private String globalConcept;
    private String globalRelation;
    /**
     * Relation IDs already processed; fetchListOfTargetXs skips these.
     */
    private ArrayList<Integer> loadedNodes;
    private ArrayList<Integer> adjectiveIndexs;
    /**
     * Maps relation words, their base forms and verb lemmas to the original word. It is empty
     * except during a list lookup.
     */
    private HashMap<String, String> relationHash;
    /**
     * Concept tokens and their base forms, without stop words; rebuilt on each parse.
     */
    private HashMap<String, String> conceptHash;
    private HashMap<String, String> russianStopWords;
    /**
     * Static, and each constructor replaces it, so all instances share the one made last.
     */
    private static RussianParser ruParser;
    private static RussianWordnet ruWordnet;
    private Graph graph;

    /**
     * Class to create a data node to read in input data.
     */
    private class DataNode {

        String relations = null;
        String objectSubject = null;
        String passage = null;
        String concept = null;
        String path = null;
        boolean metaphor = false;
        int relationID = -1;
        int force = -1;

        void setRelation(String relations) {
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

        void setObjectSubject(String objectSubject) {
            this.objectSubject = objectSubject;
        }

        void setPath(String path) {
            this.path = path;
        }

        void setForce(int force) {
            this.force = force;
        }

        String fetchPath() {
            return path;
        }

        String fetchRelation() {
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

        String fetchObjectSubject() {
            return objectSubject;
        }

        int fetchForce() {
            return force;
        }

        DataNode(String relations, String concept, boolean metaphor, int relationID, String passage) {
            this.relations = relations;
            this.concept = concept;
            this.metaphor = metaphor;
            this.relationID = relationID;
            this.passage = passage;
        }

        DataNode(String relations, String concept, String path, boolean metaphor, int relationID, String passage) {
            this.relations = relations;
            this.concept = concept;
            this.metaphor = metaphor;
            this.relationID = relationID;
            this.passage = passage;
            this.path = path;
        }
    }

    /**
     * Method to find target_x for all records from the given domain
     * @param domain Domain
     */
    @Override
    public void updateMissingTargetXsInRepository(String domain) {
        // A separate instance does the parsing, so this object's parse state is left untouched.
        RuFindX run = new RuFindX();
        try {
            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));

            String query;
            String extension;

            switch (domain) {
                case "democracy":
                    extension = "_democracy";
                    break;
                case "case":
                            extension = "_case";
                            break;
                default:
                    extension = "";
                    break;
            }

            // "democracy" and "case" select the tables with those suffixes; any other domain uses
            // the base table. Rows count as missing when XFinder is SQL NULL or the text "null".
            query = "select * from relation_russian"+extension+" where (XFinder is null or xfinder = \"null\") and domain = ?";

            PreparedStatement pst = con.prepareStatement(query);
            pst.setString(1, domain);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String path = rs.getString("path");
                // parse must come first: it fills russianNodes, graph and conceptHash, which
                // findTargetX reads.
                run.parse(context, concept);
                ArrayList<String> targetX = run.findTargetX(relation);
                System.out.println(targetX);

                query = "update relation_russian" + extension + " set XFinder = ? where relation_id = " + rs.getInt("relation_id");

                PreparedStatement ps = con.prepareStatement(query);
                // Stored as List.toString text, which generateTargetXFromRepository turns back
                // into a list.
                ps.setString(1, targetX.toString());
                ps.executeUpdate();
                ps.close();
            }
            con.close();
            rs.close();
            pst.close();
        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(RuFindX.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }
    }

    /**
     * Method to find target_x for all records that are missing it
     */
    @Override
    public void updateMissingTargetXsInRepository() {
        RuFindX run = new RuFindX();

        // Day-precision text written to last_updated_r along with each XFinder value.
        Date today = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String date = dt.format(today);

        try {
            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));

            String query;
            query = "select * from relation_russian where XFinder is null or xfinder = \"null\"";

            PreparedStatement pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                ArrayList<String> relation = run.generateRelationFromRepository(rs.getString("relation_name"));
                String context = rs.getString("context");
                String concept = rs.getString("concept");
                String path = rs.getString("path");
                run.parse(context, concept);
                ArrayList<String> targetX = run.findTargetX(relation);
                System.out.println(targetX);

                query = "update relation_russian set XFinder = ? where relation_id = " + rs.getInt("relation_id");

                PreparedStatement ps = con.prepareStatement(query);
                ps.setString(1, targetX.toString());
                ps.executeUpdate();

                query = "update relation_russian set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                ps = con.prepareStatement(query);
                ps.setString(1, date);
                ps.executeUpdate();

                ps.close();
            }
            con.close();
            rs.close();
            pst.close();
        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(RuFindX.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }
    }

    /**
     * Method to find target_X using the given data from the subdimension
     *
     * @param sub_dim_classification Subdimension object with relevant data
     * @return Set of targets found
     */
    @Override
    public ArrayList<String> findTargetX(SubDimensionNode sub_dim_classification) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Method to find target_x for a given relation
     * @param relationID Relation ID
     * @param domain Domain
     * @return Array list of TargetXs
     */
    @Override
    public ArrayList<String> findTargetX(int relationID, String domain) {
        // Stays null when no row has this ID or a SQLException is caught.
        ArrayList<String> targetX = null;
        try {
            Connection con = DriverManager.getConnection("jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", edu.evrenia.ils.remnd.util.Settings.getValue("db_user"), edu.evrenia.ils.remnd.util.Settings.getValue("db_password"));

            Date today = new Date();
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String date = dt.format(today);

            String query;
            String extension;

            switch (domain) {
                case "democracy":
                    extension = "_democracy";
                    break;
                case "case":
                    extension = "_case";
                    break;
                default:
                    extension = "";
                    break;
            }

            query = "select relation_id, relation_name, path, context, concept, XFinder from relation_russian" + extension + " where relation_id = ?";

            PreparedStatement pst = con.prepareStatement(query);
            pst.setInt(1, relationID);
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                // A stored text "null" counts as missing, the same as SQL NULL.
                if (rs.getString("XFinder") != null && !rs.getString("XFinder").equalsIgnoreCase("null")) {
                    targetX = generateTargetXFromRepository(rs.getString("XFinder"));
                } else {
                    ArrayList<String> relation = generateRelationFromRepository(rs.getString("relation_name"));
                    String context = rs.getString("context");
                    String concept = rs.getString("concept");
                    String path = rs.getString("path");
                    // Unlike the bulk update methods, this one parses on this instance and so
                    // replaces its state.
                    parse(context, concept);
                    targetX = findTargetX(relation);

                    query = "update relation_russian" + extension + " set XFinder = ? where relation_id = " + relationID;

                    PreparedStatement ps = con.prepareStatement(query);
                    ps.setString(1, targetX.toString());
                    ps.executeUpdate();

                    query = "update relation_russian" + extension + " set last_updated_r = ? where relation_id = " + Integer.valueOf(rs.getString("relation_id"));
                    ps = con.prepareStatement(query);
                    ps.setString(1, date);
                    ps.executeUpdate();

                    ps.close();
                }
            }
            con.close();
            rs.close();
            pst.close();
        } catch (SQLException ex) {
            Logger lgr = Logger.getLogger(RuFindX.class.getName());
            lgr.log(Level.SEVERE, ex.getMessage(), ex);
            System.out.flush();
            System.err.flush();
            System.err.println("Could not open connection with the database.");
            System.err.flush();
        }

        return targetX;
    }

    /**
     * Method to generate target_x list in list format from a string
     * @param string Target_x in String format
     * @return Target_X in ArrayList format
     */
    private ArrayList<String> generateTargetXFromRepository(String string) {
        // Reverses List.toString: "[a, b c]" becomes ["a", "b c"], and "[]" becomes an empty list.
        // The input needs at least two characters, or substring throws. An element that held a
        // comma comes back split in two.
        string = string.substring(1, string.length() - 1);
        ArrayList<String> list;
        if (!string.isEmpty()) {
            list = new ArrayList<>(Arrays.asList(string.split(",")));

            for (int i = 0; i < list.size(); i++) {
                list.set(i, list.get(i).trim());
            }
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Method to generate relation in list format from a string
     * @param relation Relation in String format
     * @return Relation in ArrayList format
     */
    private ArrayList<String> generateRelationFromRepository(String relation) {
        // Splits on slash or space and keeps the even-position pieces. Example: "a/b c/d" gives
        // [a, b, c, d] and keeps [a, c]. Two separators in a row produce an empty piece and shift
        // this parity.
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
     * Method to read input file : '@' delimited
     * @param fileName Filename to be read
     */
    public void readInputFile(String fileName) {
        FileInputStream fstream = null;
        String strLine = "";
        int count = 0;

        try {
            fstream = new FileInputStream(fileName);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RuFindX.class.getName()).log(Level.SEVERE, null, ex);
        }

        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String relations = null;
        String concept = null;
        boolean metaphor = false;
        int relationID = -1;
        String passage = null;
        String path = null;
        try {
            while ((strLine = br.readLine()) != null) {
                count++;

                // Fields are relation ID, relation, concept, path, metaphor flag and passage;
                // concept and passage are lowercased. StringTokenizer merges adjacent '@', so an
                // empty field shifts the later ones left. Missing trailing fields keep their
                // defaults.
                StringTokenizer tokenizer = new StringTokenizer(strLine, "@");

                relations = null;
                concept = null;
                metaphor = false;
                relationID = -1;
                passage = null;
                path = null;
                int i = 0;
                while (tokenizer.hasMoreTokens()) {
                    switch (i) {
                        case 0:
                            // A non-numeric first field throws NumberFormatException, which the
                            // IOException handler does not catch.
                            relationID = Integer.valueOf(tokenizer.nextToken());
                            break;
                        case 1:
                            relations = tokenizer.nextToken();
                            break;
                        case 2:
                            concept = tokenizer.nextToken().toLowerCase();
                            break;
                        case 3:
                            path = tokenizer.nextToken();
                            break;
                        case 4:
                            metaphor = Boolean.valueOf(tokenizer.nextToken());
                            break;
                        case 5:
                            passage = tokenizer.nextToken().toLowerCase();
                            break;
                    }

                    i++;
                }

                nodes.add(new DataNode(relations, concept, path, metaphor, relationID, passage));
            }
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(RuFindX.class.getName()).log(Level.SEVERE, null, ex);
        }

        fetchListOfTargetXs();
    }

    private void loadCurrentData(String filename) {
        FileInputStream fstream = null;
        String strLine = "";
        try {
            fstream = new FileInputStream(filename);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RuFindX.class.getName()).log(Level.SEVERE, null, ex);
        }

        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        try {
            while ((strLine = br.readLine()) != null) {
                if (!strLine.isEmpty()) {
                    // Takes the relation ID before the first '@'. A non-empty line without '@'
                    // makes substring throw.
                    loadedNodes.add(Integer.valueOf(strLine.substring(0, strLine.indexOf("@"))));
                }
            }
            in.close();
        } catch (IOException ex) {
            Logger.getLogger(RuFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void fetchListOfTargetXs() {

        try {
            int count = 0;
            PrintWriter out = new PrintWriter(new FileWriter("/home/administrator/Desktop/Russian_TargetX_Output2.txt"));
            for (int i = 0; i < nodes.size(); i++) {
                // Requests a collection every ten records.
                if (i % 10 == 0) {
                    System.gc();
                }
                // IDs already in loadedNodes are skipped, and each processed ID is added. So an ID
                // repeated in the input is processed once.
                if (!loadedNodes.contains(nodes.get(i).fetchRelationID())) {
                    parse(nodes.get(i).fetchPassage(), nodes.get(i).fetchConcept());
                    nodes.get(i).setObjectSubject(findTargetX(nodes.get(i).fetchRelation()).get(0));

                    out.println("Relation ID:\t" + nodes.get(i).fetchRelationID() + "\n"
                            + "Target_X:   \t" + nodes.get(i).fetchObjectSubject() + "\n"
                            + "Relation:   \t" + nodes.get(i).fetchRelation() + "\n"
                            + "Concept:    \t" + nodes.get(i).fetchConcept() + "\n"
                            + "Path:       \t" + nodes.get(i).fetchPath() + "\n"
                            + "Context:    \t" + nodes.get(i).fetchPassage());
                    // Flushed per record so finished records survive if a later one fails.
                    out.flush();
                    loadedNodes.add(nodes.get(i).fetchRelationID());
                } else {
                    System.out.println("Already found: " + nodes.get(i).fetchRelationID());
                }
                out.println();
            }
            out.close();
        } catch (IOException ex) {
            Logger.getLogger(RuFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Method to print dependency graph
     */
    public void printGraph() {
        // "%-2.3s" cuts the ID label to three characters, so "12: " prints as "12:".
        System.out.printf("%-2.3s  %-20.20s %-20.20s %-20.20s %s%n", "#: ", "WORD", "LEMMA", "POS", "PARTENT ID");
        // Prints 76 dashes, for i from 0 through 75.
        for (int i = 0; i <= 75; i++) {
            System.out.print("-");
        }
        System.out.println();
        for (int i = 0; i < russianNodes.size(); i++) {
            RussianWord rw = russianNodes.get(i);
            System.out.printf("%-2.3s  %-20.20s %-20.20s %-20.20s %s%n", rw.getId() + ": ", rw.getName(), rw.getLemma(), rw.getPos(), rw.getHeadID());
        }
    }

    /**
     * Method to tokenize the words in a string
     *
     * @param param String to be tokenized
     * @return List of tokenized words
     */
    @Override
    public ArrayList<String> tokenize(String param) {
        // Splits on whitespace runs; leading whitespace yields an empty first token, so " a b"
        // gives ["", "a", "b"].
        String[] tokens = param.split("\\s+");
        return new ArrayList<>(Arrays.asList(tokens));
    }

    /**
     * Method to merge tokenized words
     * @param tokens Tokens to be merged
     * @return Merged string
     */
    @Override
    public String mergeTokens(ArrayList<String> tokens) {
        StringBuilder build = new StringBuilder();

        for (String token : tokens) {
            build.append(token);
            build.append(" ");
        }

        // trim drops the trailing space; an empty list gives "".
        return build.toString().trim();
    }

    /**
     * Method to convert a string to a string made up of base forms of the 
     * words
     * @param input Input string
     * @return Base form string
     */
    @Override
    public String baseFormString(ArrayList<String> input) {
        ArrayList temp = new ArrayList();
        for (int i = 0; i < input.size(); i++) {
            // Tokens without a base form are kept as they are, so the token count is unchanged.
            String baseForm = ruWordnet.Morphology(input.get(i));
            if (baseForm != null) {
                temp.add(baseForm);
            } else {
                temp.add(input.get(i));
            }
        }
        return mergeTokens(temp);
    }

    /**
     * Method to find list of TargetX from a list of relation
     *
     * @param context Passages in ArrayList format
     * @param relation Relations in ArrayList format
     * @param concept Concepts in ArrayList format
     * @return List of target word found
     */
    @Override
    public ArrayList<ArrayList<String>> findListOfTargetX(ArrayList<String> context, ArrayList<ArrayList<String>> relation, ArrayList<String> concept) {

        ArrayList<ArrayList<String>> targets = new ArrayList<>();

        // The three lists are parallel by index; context and concept need at least as many entries
        // as relation.
        for (int i = 0; i < relation.size(); i++) {
            parse(context.get(i), concept.get(i));
            targets.add(findTargetX(relation.get(i)));
        }

        return targets;
    }

    /**
     * Finds targetX for each relation word in the list, skipping stop words
     * when building the relation lookup.
     *
     * @param relations List of relation words
     * @return Distinct targets found
     */
    public ArrayList<String> findTargetX(ArrayList<String> relations) {
        // The hash is filled before any lookup so that locateRelation can reject a target that is
        // one of the relation words. Stop words stay out of the hash but are still looked up.
        // Duplicate and null targets are dropped, keeping first-seen order. The hash is cleared
        // afterwards so later single-word calls see it empty.
        relationHash.clear();
        for (String rel : relations) {
            if (!russianStopWords.containsKey(rel)) {
                relationHash.put(rel, rel);
                relationHash.put(ruWordnet.Morphology(rel), rel);
                relationHash.put(ruWordnet.getLemma(rel, "verb"), rel);
            }
        }

        // Morphology and getLemma can yield null; HashMap accepts a null key, so it is removed
        // here.
        if (relationHash.get(null) != null) {
            relationHash.remove(null);
        }

        ArrayList<String> targets = new ArrayList<>();
        for (String relation : relations) {
            String tempTarget = findTargetX(relation).get(0);

            if (tempTarget != null && !targets.contains(tempTarget)) {
                targets.add(tempTarget);
            }
        }

        relationHash.clear();
        return targets;
    }

    /**
     * Finds targetX from a list of relations
     * @param relations List of relations
     * @return Target_x
     */
    public ArrayList<String> findTargetX(String[] relations) {

        relationHash.clear();
        for (String rel : relations) {
            relationHash.put(rel, rel);
            relationHash.put(ruWordnet.Morphology(rel), rel);
            relationHash.put(ruWordnet.getLemma(rel, "verb"), rel);
        }

        if (relationHash.containsKey(null)) {
            relationHash.remove(null);
        }

        ArrayList<String> targets = new ArrayList<>();
        for (String relation : relations) {
            String tempTarget = findTargetX(relation).get(0);

            if (tempTarget != null && !targets.contains(tempTarget)) {
                targets.add(tempTarget);
            }
        }

        relationHash.clear();
        return targets;
    }

    /**
     * Finds targetX for a single relation; a relation made of several
     * space separated words is handled word by word.
     *
     * @param relation Relation
     * @return List holding the target found (may hold null)
     */
    @Override
    public ArrayList<String> findTargetX(String relation) {
        // Resetting globalRelation restarts the loop guard in locateRelation for each new
        // relation.
        globalRelation = null;
        ArrayList<String> target_x = new ArrayList<>();

        // A multi-word relation is answered word by word, and its whole list goes into one element
        // as text like "[a, b]". A single word is lowercased, and the element may be null.
        if (relation.trim().contains(" ")) {
            target_x.add(findTargetX(relation.split(" ")).toString());
            return target_x;
        }

        target_x.add(locateRelation(relation.toLowerCase(), 0, false));
        return target_x;
    }

    private String locateRelation(String relation, int depth, boolean baseFormSearch) {
        boolean good_relation_found = false;
        boolean relation_found = false;
        String returnValue = null;

        // Loop guard: calls repeating the same relation raise depth twice, once by the caller's
        // depth + 1 and once here. Starting from 0, the fourth call with the same relation reaches
        // 6 and returns null. So at most three stop-word targets are dropped before giving up.
        if (globalRelation == null) {
            globalRelation = relation;
        } else if (!globalRelation.equals(relation)) {
            globalRelation = relation;
        } else if (++depth >= 5) {
            System.err.println("Recursion may be looping. Breaking Recursion.");
            return null;
        }

        for (int i = 0; i < russianNodes.size(); i++) {

            // Only the first matching word tagged "V" is tried, since every path inside exits the
            // loop. A matching word with another tag only marks the relation as present.
            if (russianNodes.get(i).getName().equals(relation) || russianNodes.get(i).getLemma().equals(relation)) {
                relation_found = true;

                // A relation has to be a verb
                if (russianNodes.get(i).getPos().equals("V")) {
                    int target = locatePossibleTarget(i);

                    if (target >= 0) {
                        if (!russianStopWords.containsKey(russianNodes.get(target).getName())) {
                            good_relation_found = true;
                        } else {
                            // Dropping the stop-word target shifts every later index in
                            // russianNodes. The dependency graph is left as it was, and the search
                            // then runs again from the first word.
                            russianNodes.remove(target);
                            return locateRelation(relation, depth + 1, false);
                        }
                    } else {
                        System.out.println("RELATION INDEX: " + russianNodes.get(i).getId());
                        System.out.println("POSSIBLE TARGET INDEX: -1");
                        break;
                    }

                    // In a multi-word relation, a target that is itself one of the relation words
                    // is rejected. The break then makes this call return null.
                    if (!relationHash.isEmpty()) {
                        if (!relationHash.isEmpty() && (relationHash.get(russianNodes.get(target).getName()) != null)) {
                            break;
                        }
                    }
                    System.out.println(graph.getNode(russianNodes.get(i).getName()).getName() + " " + graph.getNode(russianNodes.get(i).getName()).getId() + " " + i + " " + russianNodes.get(i).getName());
                    System.out.println();
                    System.out.println("RELATION INDEX: " + russianNodes.get(i).getId());
                    System.out.println("POSSIBLE TARGET INDEX: " + (target + 1));
                    Node parentNode = graph.getParent(graph.getNode(russianNodes.get(i).getName()));

                    // The phrase is accepted only if it contains, as a substring, the name or
                    // lemma of a child of the verb or of the verb's parent in the dependency
                    // graph. Otherwise the break leaves the method returning null, and so does a
                    // verb with no children.
                    returnValue = expandedTargetX(target);

                    for (Node node : graph.getChildren(graph.getNode(russianNodes.get(i).getName()))) {
                        if (returnValue.contains(node.getName()) || returnValue.contains(node.getLemmaWord())) {
                            System.out.println("FINAL TARGET X: " + returnValue);
                            return returnValue;
                        } else if (returnValue.contains(parentNode.getName()) || returnValue.contains(parentNode.getLemmaWord())) {
                            System.out.println("FINAL TARGET X: " + returnValue);
                            return returnValue;
                        }
                    }
                    break;
                }
            }
        }
        // The base-form retry runs only when no word matched at all, and only once, because the
        // retry passes baseFormSearch = true. It reparses the whole sentence in base forms, which
        // replaces russianNodes, graph and conceptHash.
        if ((!good_relation_found && !relation_found) && !baseFormSearch) {
            System.out.println("\nRELATION (\"" + relation + "\") NOT FOUND : CHECKING BASE FORMS\n");
            System.out.println(relationHash.keySet());
            System.out.println(conceptHash.keySet());
            parse(baseFormString(tokenize(globalSentence)), globalConcept);
            locateRelation(baseFormString(tokenize(relation)), depth + 1, true);
        }

        return null;
    }

    /**
     * Builds the target phrase from the target noun and the adjectives,
     * pronouns and numerals directly around it.
     *
     * @param indexOfTarget Index of the target noun
     * @return Target noun together with its surrounding modifiers
     */
    private String expandedTargetX(int indexOfTarget) {
        adjectiveIndexs.clear();
        StringBuilder sb = new StringBuilder();
        // Step to the word just before the target so the leftward scan starts on its neighbour.
        indexOfTarget--;

        for (int i = indexOfTarget; i >= 0; i--) {
            if ((russianNodes.get(i).getPos().equals("A") || russianNodes.get(i).getPos().equals("PR") || russianNodes.get(i).getPos().equals("NUM"))) {
                adjectiveIndexs.add(i);
            } else {
                break;
            }
        }

        indexOfTarget++;
        for (int i = indexOfTarget; i < russianNodes.size(); i++) {
            if ((russianNodes.get(i).getPos().equals("A") || russianNodes.get(i).getPos().equals("PR") || russianNodes.get(i).getPos().equals("NUM"))) {
                adjectiveIndexs.add(i);
            } else {
                break;
            }
        }

        // The left scan adds indices in descending order; sorting puts the words back in sentence
        // order. Example: target 5 with A/PR/NUM words at 3 and 4 gives [4, 3, 5], sorted to [3,
        // 4, 5], so the phrase is "w3 w4 w5".
        adjectiveIndexs.add(indexOfTarget);
        Collections.sort(adjectiveIndexs);

        for (int i = 0; i < adjectiveIndexs.size(); i++) {
            sb.append(russianNodes.get(adjectiveIndexs.get(i)).getName());

            if (i < adjectiveIndexs.size() - 1) {
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    private boolean isConcept(int index) {

        // True when the name or lemma, or either one's Morphology form, is a concept key.
        if (conceptHash.containsKey(russianNodes.get(index).getName())
                || conceptHash.containsKey(russianNodes.get(index).getLemma())) {
            return true;
        } else {

            String morph = ruWordnet.Morphology(russianNodes.get(index).getName());
            String morphBase = ruWordnet.Morphology(russianNodes.get(index).getLemma());
            if (morph != null) {
                if (conceptHash.containsKey(morph)) {
                    return true;
                }
            }

            if (morphBase != null) {
                if (conceptHash.containsKey(morphBase)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds the index of the first node that matches the concept, directly
     * or through its base form.
     *
     * @return Index of the concept node, or -1 if none matches
     */
    private int locateConceptIndex() {
        // All exact name or lemma matches are checked before any base form. So a direct match
        // later in the sentence wins over a base-form match earlier in it.
        for (int i = 0; i < russianNodes.size(); i++) {
            if (conceptHash.get(russianNodes.get(i).getName()) != null
                    || conceptHash.get(russianNodes.get(i).getLemma()) != null) {

                return i;
            }
        }

        for (int i = 0; i < russianNodes.size(); i++) {
            String strBase = ruWordnet.Morphology(russianNodes.get(i).getName());
            String strBaseLemma = ruWordnet.Morphology(russianNodes.get(i).getLemma());
            if (strBase != null) {
                if (conceptHash.get(strBase) != null) {
                    return i;
                }
            }
            if (strBaseLemma != null) {
                if (conceptHash.get(strBaseLemma) != null) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Used to correctly identify the index of the target of the verb
     *
     * @param indexOfRelation Index of relation
     * @return Index of target of the relation
     */
    private int locatePossibleTarget(int indexOfRelation) {
        int leftIndex = -1;
        int rightIndex = -1;
        boolean leftFound = false;
        boolean rightFound = false;
        boolean leftSearchStop = false;
        boolean rightSearchStop = false;
        boolean halt = false;
        int returnValue = -1;

        if ((indexOfRelation - 1) >= 0) {
            leftIndex = indexOfRelation - 1;
        } else {
            leftSearchStop = true;
        }

        if ((indexOfRelation + 1) < russianNodes.size()) {
            rightIndex = indexOfRelation + 1;
        } else {
            rightSearchStop = true;
        }

        // Each pass moves each side at most one step, so both sides widen together. A side stops
        // at its first "S" node that is not part of the concept, or at the sentence edge. Returns
        // -1 when neither side finds one or the distances tie.
        while (!halt) {
            if (!leftSearchStop) {
                if (russianNodes.get(leftIndex).getPos().equals("S") && !isConcept(leftIndex)) {
                    leftFound = true;
                    leftSearchStop = true;
                } else if ((leftIndex - 1) >= 0) {
                    leftIndex--;
                } else {
                    leftSearchStop = true;
                }
            }

            if (!rightSearchStop) {
                if (russianNodes.get(rightIndex).getPos().equals("S") && !isConcept(rightIndex)) {
                    rightFound = true;
                    rightSearchStop = true;
                } else if ((rightIndex + 1) < russianNodes.size()) {
                    rightIndex++;
                } else {
                    rightSearchStop = true;
                }
            }

            if (leftSearchStop && rightSearchStop) {
                halt = true;
            }
        }

        if (leftFound && rightFound) {
            int leftDistance = indexOfRelation - leftIndex;
            int rightDistance = rightIndex - indexOfRelation;
            int conceptIndex = locateConceptIndex();

            // When both sides have a candidate, the noun on the side away from the concept wins.
            // Example: verb at 4, nouns at 1 and 6, concept at 2, so 6 is returned. A concept
            // index of -1 (no concept) is always below the verb index, so the right noun is
            // chosen. The distance tie-break is reached only when the verb itself is the concept
            // word.
            if (conceptIndex < indexOfRelation) {
                returnValue = rightIndex;
            } else if (conceptIndex > indexOfRelation) {
                returnValue = leftIndex;
            } else if (leftDistance < rightDistance) {
                returnValue = leftIndex;
            } else if (rightDistance < leftDistance) {
                returnValue = rightIndex;
            } else {
                System.out.flush();
                System.err.flush();
                System.err.println("CANNOT DETERMINE WORD : ERROR 1");
                System.out.flush();
                System.err.flush();
            }
        } else if (!leftFound && rightFound) {
            returnValue = rightIndex;
        } else if (leftFound && !rightFound) {
            returnValue = leftIndex;
        } else {
            System.out.flush();
            System.err.flush();
            System.err.println("CANNOT DETERMINE WORD / INVALID INPUT : ERROR 2");
            System.out.flush();
            System.err.flush();
        }

        return returnValue;
    }

    private void loadConceptHash(String concept) {
        ArrayList<String> conceptTokensTemp = tokenize(concept);
        conceptHash.clear();
        for (int i = 0; i < conceptTokensTemp.size(); i++) {
            if ((russianStopWords.get(conceptTokensTemp.get(i)) == null)) {
                conceptHash.put(conceptTokensTemp.get(i), conceptTokensTemp.get(i));
                String temp = ruWordnet.Morphology(conceptTokensTemp.get(i));

                if (temp != null) {
                    conceptHash.put(temp, temp);
                }
            }
        }

        // Removed a second time because a base form added above can itself be a stop word.
        conceptHash.keySet().removeIf(s -> russianStopWords.get(s) != null);

        if (conceptHash.get(null) != null) {
            conceptHash.remove(null);
        }
    }

    @Override
    public void parse(String sentence, String concept, String path) {
        parse(sentence, concept);
    }
    
    /**
     * Parses the sentence and concept and loads the nodes
     *
     * @param sentence Sentence to be parsed
     * @param concept Concept to be parsed
     */
    @Override
    public void parse(String sentence, String concept) {
        boolean foundConcept = false;
        try {

            if (sentence.contains(".")
                    || sentence.contains("?")
                    || sentence.contains("!")
                    || sentence.contains(",")) {
                String[] split = sentence.trim().split("\\!|\\?|\\.|\\,");

                // Fragments are parsed in turn until one contains the concept. Each parse
                // overwrites the last, so if none matches, the state of the final fragment is
                // kept.
                for (String context : split) {

                    // Every character that is not a Latin letter, digit, underscore, hyphen,
                    // whitespace or Cyrillic letter becomes a space before parsing.
                    String trimmedSentence = context.replaceAll("[^-_a-zA-Z0-9\\s\\p{InCyrillic}]", " ").toLowerCase();
                    loadConceptHash(concept.toLowerCase());
                    foundConcept = true;
                    russianNodes.clear();
                    globalSentence = trimmedSentence;
                    // Kept as given, not lowercased, for the base-form reparse; loadConceptHash
                    // lowercases it again.
                    globalConcept = concept;
                    
                    ruParser.parse(trimmedSentence);
                    russianNodes = ruParser.getRussianWords();
                    graph = ruParser.buildDependcyGraph(trimmedSentence);
                    printGraph();

                    if (locateConceptIndex() >= 0) {
                        break;
                    }
                }

                // foundConcept is set on the first fragment, so this exit is reached only when
                // splitting leaves no fragments. For example, "..." splits to an empty array.
                // System.exit ends the whole JVM.
                if (!foundConcept) {
                    System.out.println(conceptHash.keySet());
                    System.err.println("Could not locate concept within the specified sentence.");
                    System.exit(1);
                }
            } else {
                String trimmedSentence = sentence.replaceAll("[^-_a-zA-Z0-9\\s\\p{InCyrillic}]", " ").toLowerCase();
                loadConceptHash(concept.toLowerCase());
                foundConcept = true;
                russianNodes.clear();
                globalSentence = trimmedSentence;
                globalConcept = concept;
                
                ruParser.parse(trimmedSentence);
                russianNodes = ruParser.getRussianWords();
                graph = ruParser.buildDependcyGraph(trimmedSentence);
                printGraph();
            }
        } catch (IOException ex) {
            Logger.getLogger(RuFindX.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Retrieves ArrayList containing RussianWord objects
     *
     * @return ArrayList containing RussianWord objects
     */
    public ArrayList<RussianWord> getRussianNodes() {
        return russianNodes;
    }

    /**
     * Constructor for testing.
     */
    private RuFindX() {
        ruParser = new RussianParser();
        russianNodes = new ArrayList<>();
        nodes = new ArrayList<>();
        adjectiveIndexs = new ArrayList<>();
        ruWordnet = new RussianWordnet();
        relationHash = new HashMap<>();
        conceptHash = new HashMap<>();
        russianStopWords = new RuStopWords().getStopWordsHashMap();
        loadedNodes = new ArrayList<>();
    }

    /**
     * Constructor for RuFindX
     *
     * @param subdim use RuFindX.
     * @param key_from_subdim System.identityHashCode(SubDimensionClassification
     * subdim), used to verify if the call is made from SubDimensionClassficaiton
     * object.
     */
    public RuFindX(SubDimensionClassification subdim, int key_from_subdim) {
        // Only a caller holding the subdim object can produce this key; a mismatch ends the JVM.
        if (System.identityHashCode(subdim) != key_from_subdim) {
            System.err.println("(Class: FindX) Incorrect key for unlocking Monitor class!!!!");
            System.exit(1);
        }

        ruParser = new RussianParser();
        russianNodes = new ArrayList<>();
        nodes = new ArrayList<>();
        adjectiveIndexs = new ArrayList<>();
        ruWordnet = new RussianWordnet();
        relationHash = new HashMap<>();
        conceptHash = new HashMap<>();
        russianStopWords = new RuStopWords().getStopWordsHashMap();
        loadedNodes = new ArrayList<>();
    }

    /**
     * Main method for testingg.
     *
     * @param args Command Line Arguments
     * @throws IOException IOException
     */
    public static void main(String[] args) throws IOException {
        RuFindX run = new RuFindX();
        
        String passage = "наверно по причине богатства территорий... ответить pavel orlov, 20 октябрь 2012 в 18:12 варианты всегда были.";
        String concept = "богатство";
        
        run.parse(passage, concept);
        
        // A two-word relation, so the result is one element holding a list as text.
        System.out.println(run.findTargetX("по причине"));
    }
}
