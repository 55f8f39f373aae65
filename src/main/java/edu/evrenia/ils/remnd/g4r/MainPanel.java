package edu.evrenia.ils.remnd.g4r;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.util.Settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class MainPanel extends javax.swing.JPanel {

    /**
     * Root node of the exported graph; every passage concept gets edges to and from it.
     */
    private final String MAIN_CONCEPT = "governance";
    /**
     * Passed to showDistanceToNewNodes when the graph is exported.
     */
    private final int nodeDist = 2;
    /**
     * Used as the size attribute of the font tags that wrap several result panes.
     */
    private final String font_size = "18";
    private ArrayList<entry> newEntries = new ArrayList<>();
    private boolean readyToWriteGexf = false;

    //DB Connection
    private final String dataBaseConnectString = "jdbc:mysql://" + Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
    private final String user = Settings.getValue("db_user");
    private final String password = Settings.getValue("db_password");
    private String language = "english";

// ArrayLists 
    public static ArrayList<String> passages = new ArrayList<>();
    /**
     * Parallel to paths: rids.get(i) is the relation id of paths.get(i).
     */
    private ArrayList<Integer> rids = new ArrayList<>();
    public static ArrayList<String> concepts = new ArrayList<>();
    private ArrayList<Integer> pids = new ArrayList<>();
    /**
     * Holds "n:path<br>" entries from the Dependency Parsing tab. populateConceptualMetaphor
     * replaces them with bare paths.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * 0-based passage index, as text, for each path recorded by the two-argument getRelations.
     */
    private ArrayList<String> pathConcepts = new ArrayList<>();
    private String imgConc = "";
    /**
     * Keeps at most three fraction digits and drops trailing zeros, so 2.5 prints as "2.5".
     * Together with RoundingMode.UP set in the constructor it rounds away from zero, so 0.12341
     * prints as "0.124".
     */
    DecimalFormat df = new DecimalFormat("####.###");
    private static Connection con;
    private ArrayList<Relation> localRelations = new ArrayList<>();
    /**
     * Filled by the offline Proto-Sources tab and read by position in populateLocalLMD.
     */
    private ArrayList<Integer> relationIds = new ArrayList<>();
    /**
     * Set when a non-SQL failure forced the stored local data path.
     */
    private boolean noDB = false;
    /**
     * Set when a passage or its relations were missing, or an SQL error occurred; later tabs then
     * read localRelations instead of the database.
     */
    private boolean doOffLine = false;
    private GenerateSource gs = null;
    private ArrayList<String> tmp = null;
// for determining system language 
    public static Language sysLanguage = null;
// for setting LMD 
    private ArrayList<LinguisticM4> affectAndForces = new ArrayList<>();
//for setting Local Topic words
    private ArrayList<LocalTopic> lts = new ArrayList<>();

    /**
     * A failed connection is only printed and leaves con null. processInput then falls into
     * dbFailSafe through its generic catch, so the window still opens without a database.
     */
    public MainPanel() {
        // GenerateSource and LocalData, built while a run goes on, keep the language the user chose.
        if (getClass() == MainPanel.class) {
            sysLanguage = Language.En;
        }
        // This must run before any IDF value is formatted; without it DecimalFormat uses HALF_EVEN
        // and 0.12341 would print as "0.123".
        df.setRoundingMode(RoundingMode.UP);
        // Setup database
        try {
            System.out.print("Connecting to database...");
            Class.forName("com.mysql.jdbc.Driver");
            con = DriverManager.getConnection(dataBaseConnectString, user, password);
            System.out.println("connected.");
            Doc_Processing.init(con);
            Doc_Processing.printLists();
            Utilities.setLanguage("english"); // default to english
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init gui
        initComponents();
        // The HTML content type is set before any populate method writes markup into these panes.
        linguisticMetaphorDisplay.setContentType("text/html");
        relationExtractionDisplay.setContentType("text/html");
        // Starts with only the Input tab usable.
        resetTab(1);
        setVisible(true);
    }

    /**
     * Parses the input box into the static passages and concepts lists (same index = same pair).
     * It then resolves each passage against the database and decides whether the run is online,
     * offline (doOffLine) or database-less (noDB).
     */
    private void processInput() {
        Doc_Processing.setLanguage(language);
        String cncpt = "Concept:";
        String pssge = "Passage:";
        // process
        passages = new ArrayList<String>();
        concepts = new ArrayList<String>();
        paths = new ArrayList<String>();
        rids = new ArrayList<Integer>();
        String input = passageInput.getText();
        String[] lines = null;
        String separator = "";
        String inputResult = "";
        // Input that already contains both markers is taken line by line without parsing, so it
        // can be in any language. Only lines that begin with "Passage:" or "Concept:" are used
        // later.
        if (input.contains(cncpt) && input.contains(pssge)) {
            // gui input is already in an acceptable format
            lines = input.split("\n");
        } else {
            // Raw text is reduced to Passage/Concept lines by the parser for the selected
            // language. The result is appended below a dashed separator in the input box, so the
            // user sees what was extracted.
            switch (sysLanguage) {
                case En:
                    // process document against "bad list"
                    inputResult = Doc_Processing.reduceDocToPassages(input);
                    // add it to the original document
                    separator = "\n\n-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-\n\n";
                    passageInput.setText(input + separator + inputResult);
                    passageInput.setCaretPosition(0);
                    lines = inputResult.split("\n");
                    break;
                case Es:
// process document using Spanish parser
                    inputResult = Doc_Processing.fetchEsContent(input).toString();
                    // add it to the original document
                    separator = "\n\n-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-\n\n";
                    passageInput.setText(input + separator + inputResult);
                    passageInput.setCaretPosition(0);
                    lines = inputResult.split("\n");
                    break;
                case Ru:
// process document using Russian parser
                    inputResult = Doc_Processing.fetchRuContent(input).toString();
                    // add it to the original document
                    separator = "\n\n-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-\n\n";
                    passageInput.setText(input + separator + inputResult);
                    passageInput.setCaretPosition(0);
                    lines = inputResult.split("\n");
                    break;
                // Farsi has no parser in this switch, so raw Farsi text is rejected. Only
                // pre-formatted Farsi input with both markers gets through. Returning leaves
                // passages empty, so submitMouseClicked does not lock the form.
                default:
                    passageInput.setText(separator + "Oops, this Language is not supported.");
                    passageInput.setCaretPosition(0);
                    return;
            }
        }
        int upbound = lines.length;
        for (int i = 0; i < upbound; i++) { // first pass gathers all content and checks for Passage/Concept

            System.out.println(lines[i]);
            if (lines[i].startsWith(pssge)) {
                // replace removes every occurrence of the marker, not only the leading one, and
                // the remainder is trimmed. "Passage:  A text" becomes "A text".
                String qury = lines[i].replace(pssge, "").trim();
                passages.add(qury);
            } else if (lines[i].startsWith(cncpt)) {
                String cpt = lines[i].replace(cncpt, "").trim();
                concepts.add(cpt);
            }
        }
        try {
            pids = new ArrayList<Integer>();
            int psize = passages.size();
            ArrayList<String> np = new ArrayList<>();
            ArrayList<String> newConcepts = new ArrayList<>();
            for (int i = 0; i < psize; i++) {
                String s = passages.get(i);
                String table = "passage";
                // The table name is picked from a fixed set and joined into the SQL; the passage
                // text itself is bound as a parameter. English uses the default "passage".
                if (language.equalsIgnoreCase("spanish")) {
                    table = "passage_spanish_v2";
                }
                if (language.equalsIgnoreCase("russian")) {
                    table = "passage_russian_v2";
                }
                if (language.equalsIgnoreCase("farsi")) {
                    table = "passage_farsi_v2";
                }
                String SQL = "SELECT passage_id AS pid FROM " + table + " WHERE content=?";
                PreparedStatement stmt = con.prepareStatement(SQL);
                stmt.setString(1, s);
                ResultSet rs = stmt.executeQuery();

                // The first passage with no row in the passage table switches the whole run to
                // offline mode. offLineProcess then replaces passages and concepts with generated
                // data, and the break stops the database loop. The doOffLine test makes sure this
                // switch happens only once.
                if (!rs.next() && !doOffLine) {
                    doOffLine = true;
                    offLineProcess();
                    break;
                }
                // The probing next() above has already used up the first row, so the cursor is
                // moved back to let the while loop see every row.
                rs.beforeFirst();
                System.out.println(SQL);
                while (rs.next()) {
                    String pid = rs.getString("pid");
                    // A null passage_id read through getString may arrive as the text "null".
                    // Either form is logged and skipped, so pids only ever holds parsed integers.
                    if (pid.isEmpty() || pid.equals("null")) {
                        System.out.println("Not found.");
                    } else {
                        System.out.println("PID found: " + rs.getString("pid"));
                        np.add(passages.get(i));
                        // concepts.get(i) assumes the i-th "Concept:" line belongs to the i-th
                        // "Passage:" line. Input with fewer concept lines than passage lines
                        // throws here, and the generic catch then drops into dbFailSafe.
                        String concpt = concepts.get(i);
                        newConcepts.add(concpt);
                        pids.add(Integer.parseInt(pid));
                    }
                }
                // Every passage id found so far is probed for relations, and a passage without any
                // forces offline mode. The one-argument getRelations also appends to rids and
                // paths, so both are cleared afterwards; they are rebuilt with the
                // passage-numbered format when the Dependency Parsing tab is filled.
                if (!doOffLine) {
                    for (int pid : pids) {
                        tmp = getRelations(pid);
                        if (tmp.isEmpty()) {
                            doOffLine = true;
                            offLineProcess();
                            break;
                        }
                    }
                    rids = new ArrayList<>();
                    paths = new ArrayList<>();
                }
            }
            // Only a fully successful database run replaces the parsed lists with the matched
            // subset. After this, passages.get(i) and concepts.get(i) line up with pids.get(i),
            // which populateDependencyParsingTab relies on.
            if (!noDB && !doOffLine) {
                passages = null;
                concepts = null;
                passages = np;
                concepts = newConcepts;
                String s = passages.size() != 1 ? "s" : "";
                String conf = passages.size() + " passage" + s + " found.";
                System.out.println(conf);
                if (passages.size() > 0) {
                    setMessage(conf);
                    tablabel1.setEnabled(true);
                } else {
                    setErrorMessage(conf);
                }
            }
        } catch (SQLException ex) { // something went wrong with database processing, so, process off line
            doOffLine = true;
            offLineProcess();
        } catch (Exception e) { // something went wrong with database processing, so, process off line
            noDB = true;
            dbFailSafe();
        }
    }

    /**
     * Fills passages and concepts from GenerateSource relations, one pair per relation, so index i
     * in both always comes from the same Relation. pids is cleared, which makes
     * populateDependencyParsingTab take its local branch.
     */
    private void offLineProcess() {
        gs = new GenerateSource();
        localRelations = gs.getRelations();
        pids = new ArrayList<>();
        passages = new ArrayList<>();
        concepts = new ArrayList<>();
        for (Relation r : localRelations) {
            concepts.add(r.getConcept());
            passages.add(r.getInstance().getSentence());
        }

        String s = passages.size() != 1 ? "s" : "";
        String conf = passages.size() + " passage" + s + " found.";
        System.out.println(conf);
        if (passages.size() > 0) {
            setMessage(conf);
            tablabel1.setEnabled(true);
        } else {
            setErrorMessage(conf);
        }
    }

    /**
     * Prefers relations from LocalData and falls back to the generated source when LocalData
     * yields none. Either way passages and concepts stay index-aligned with localRelations.
     */
    private void dbFailSafe() {
        LocalData ld = new LocalData();
        localRelations = ld.getRelation();
        if (localRelations.isEmpty()) {
            offLineProcess();
        } else {
            pids = new ArrayList<>();
            passages = new ArrayList<>();
            concepts = new ArrayList<>();
            for (Relation r : localRelations) {
                concepts.add(r.getConcept());
                passages.add(r.getInstance().getSentence());
            }

            String s = passages.size() != 1 ? "s" : "";
            String conf = passages.size() + " passage" + s + " found.";
            System.out.println(conf);
            if (passages.size() > 0) {
                setMessage(conf);
                tablabel1.setEnabled(true);
            } else {
                setErrorMessage(conf);
            }
        }
    }

    /**
     * Offline rendering: one block per local relation with the sentence, the relation nodes as
     * name/pos and the path. Each raw path is also appended to paths for later tabs.
     */
    private void popLocalDependencyParsingTab() {
        StringBuilder output = new StringBuilder();
        String passage = "";
        ArrayList<Node> relNodes = new ArrayList<>();
        String rel, path;
        rel = path = "";
        int count = 1;

        if (noDB || doOffLine) {
            if (localRelations.isEmpty()) {
                offLineProcess();
            }
            for (Relation r : localRelations) {
                passage = Integer.toString(count) + ".&nbsp;" + r.getInstance().getSentence();
                passage = Utilities.makePasWord(passage);
                passage += "<br>";
                output.append(passage);

                relNodes = r.getRelNodes();
                StringBuilder relsb = new StringBuilder();
                for (Node n : relNodes) {
                    relsb.append(n.getName() + "/" + n.getPos() + "  ");
                }
                rel = relsb.toString().trim();
                rel = Utilities.makeRelWord(rel);
                output.append(rel);
                output.append("<br></br>");
                String p = Utilities.makeConceptWord("PATH: ");
                path = r.getRelPhrase();
                paths.add(path);
                path = Utilities.makePathCSS(path); // changes parts of speech names to colors
                output.append(p + path);
                output.append("<br></br><br>");
                count++;
            }
        }
        if (output.length() > 0) {
            tablabel1.setEnabled(true);
        }
        relationExtractionDisplay.setText(output.toString());
        relationExtractionDisplay.setCaretPosition(0);
        tabs.setEnabledAt(2, true);
    }

    /**
     * With no database passage ids the tab is rendered from localRelations. Otherwise each
     * passage's relations are listed under a numbered bold header.
     */
    private void populateDependencyParsingTab() {
        int upbound = pids.size();
        if (upbound < 1) {
            popLocalDependencyParsingTab();
        } else {
            int curSize = 1;
            ArrayList<String> output = new ArrayList<>();
            for (int i = 0; i < upbound; i++) {
                ArrayList<String> tmp = getRelations(pids.get(i), i);
                // curSize starts at 1, so the break before the second header appears only if the
                // first passage produced relation lines. Every later header adds a line of its
                // own, so from then on a break always precedes the next header.
                if (output.size() > curSize) {
                    output.add("<br><br>");
                    curSize = output.size();
                }
                output.add("<b>" + Integer.toString(i + 1) + ")&nbsp;" + passages.get(i) + "</b><br>");
                output.addAll(tmp);
            }
            if (!doOffLine) {
                String relOutput = "<font size=" + font_size + ">";
                for (String s : output) {
                    relOutput += s;
                }
                relOutput += "</font>";
                if (output.size() > 0) {
                    tablabel1.setEnabled(true);
                }
                relationExtractionDisplay.setText(relOutput);
                relationExtractionDisplay.setCaretPosition(0);
                tabs.setEnabledAt(2, true);
            }
        }
    }
 
    /**
     * For each relation row of the passage it appends to three lists in step. paths gets
     * "n:path<br>" with n being the 1-based passage number, pathConcepts gets the 0-based passage
     * index as text, and rids gets the relation id. Rows whose name is null or a single character
     * add to none of them, so the three stay aligned.
     */
    private ArrayList<String> getRelations(int pid, int place) {
        String table = "relation_english";
        if (language.equalsIgnoreCase("spanish")) {
            table = "relation_spanish";
        }
        if (language.equalsIgnoreCase("russian")) {
            table = "relation_russian";
        }
        if (language.equalsIgnoreCase("farsi")) {
            table = "relation_farsi";
        }

        String SQL = "SELECT * FROM " + table + " WHERE passage_id=" + pid + ";";

        ArrayList<String> retval = new ArrayList<String>();

        try {
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(SQL);
            if (rs != null) {
                while (rs.next()) {
                    String addition = "";
                    String rel = Utilities.makeGreenWord(rs.getString("relation_name"));
                    int rid = rs.getInt("relation_id");
                    if (rel != null && rel.length() > 1) {
                        if (retval.size() > 0) {
                            addition += "<br>";
                        }
                        addition += "<b>" + rel + "</b>";
                        String path = rs.getString("path");
                        addition += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>Path</b>:&nbsp;" + Utilities.makeBlueWord(path);
                        // The "n:" prefix is what populateProtoSources and
                        // populateLinguisticMetaphorDetection split on the first colon to recover
                        // the passage. For place 0 and path "x/N" this stores "1:x/N<br>".
                        paths.add(Integer.toString(place + 1) + ":" + path + "<br>");
                        pathConcepts.add(Integer.toString(place));
                        retval.add(addition);
                        rids.add(rid);
                    }
                }
            } else {
                retval = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retval;
    }

    private void populateLocalProtoSources() {
        String rTable = "";
        String pTable = "";

        switch (sysLanguage) {
            case En:
                rTable = "metaphor_repository.relation_english";
                pTable = "metaphor_repository.proto_source_english";
                break;
            case Es:
                rTable = "metaphor_repository.relation_spanish";
                pTable = "metaphor_repository.proto_source_spanish";
                break;
            default:
                balancedCorpusDisplay.setText("");
                balancedCorpusDisplay.setCaretPosition(0);
                tabs.setEnabledAt(4, true);
                break;
        }

        StringBuilder output = new StringBuilder();
        int count = 1;
        boolean noDbResult = false;

        // For each local relation, its id is looked up by exact relation name. A relation with no
        // match adds null to relationIds, so position n there belongs to the n-th passage.
        for (Relation r : localRelations) {
            ArrayList<ProtoSource> protoSources = new ArrayList<>();
            String relPhase = r.getRelPhrase();

            try {
                Statement st = con.createStatement();
                String sql = "SELECT relation_id FROM " + rTable + " where relation_name = ?";
                PreparedStatement relStmt = con.prepareStatement(sql);
                relStmt.setString(1, relPhase);

                ResultSet rs = relStmt.executeQuery();
                // A missing relation only adds a note for this passage numbered by count; the
                // remaining relations are still processed.
                if (rs.next() == false) {
                    String ex = "Could not find candidate relation in REMND repository for Passage " + count
                            + ".<br><br>";
                    ex = Utilities.makeConceptWord(ex);
                    output.append(ex);
                    relationIds.add(null);
                } else {
                    int rId = rs.getInt(1);
                    relationIds.add(rId);
                    sql = "SELECT * FROM " + pTable + " where relation_id = " + rId
                            + " order by mean_of_imageability DESC;";
                    rs = st.executeQuery(sql);
                    while (rs.next()) {
                        ProtoSource ps = new ProtoSource();
                        ps.setProtoSource(rs.getString("proto_source"));
                        ps.setName(rs.getString("name"));
                        ps.setFrequency(rs.getInt("frequency"));
                        ps.setMeanImg(rs.getDouble("mean_of_imageability"));
                        ps.setMeanCon(rs.getDouble("mean_of_concreteness"));
                        protoSources.add(ps);
                    }
                    String path = count + ". PATH:" + relPhase + "<br>";
                    path = Utilities.makePathCSS(path);
                    output.append(path);
                    for (ProtoSource ps : protoSources) {
                        String name = ps.getName();
                        name = Utilities.makePasWord("Name: ") + Utilities.makePasWord(name) + "<br>";
                        output.append(name);

                        String protoSource = ps.getProtoSource();
                        String psOutput = Utilities.makeSourceCSS("Proto-Sources: " + protoSource);
                        output.append(psOutput + "<br>");

                        String frequency = Integer.toString(ps.getFrequency());
                        String frequencyOutput = Utilities.makeFrequencyCSS("Frequency: " + frequency) + "<br>";
                        output.append(frequencyOutput);

                        String meanImg = Double.toString(ps.getMeanImg());
                        String meanImgOutput = Utilities.makeImgWord("Mean of Imageability: " + meanImg);
                        output.append(meanImgOutput + "<br>");

                        String meanCon = Double.toString(ps.getMeanCon());
                        String meanConOutput = Utilities.makeConcreWord("Mean of Concreteness: " + meanCon);
                        output.append(meanConOutput + "<br><br>");

                    }
                    output.append("<br>");
                }
                count++;
            } catch (SQLException e) {
                e.printStackTrace();
                balancedCorpusDisplay
                        .setText("Sorry, there's no result in the Database. Please check your concept name input.");
                balancedCorpusDisplay.setCaretPosition(0);
                tabs.setEnabledAt(4, true);
            }
        }

        if (!noDbResult) {
            tablabel3.setEnabled(true);
            balancedCorpusDisplay.setText(output.toString());
        } else {
            balancedCorpusDisplay.setText(Utilities.makeConceptWord("Could not find candidate relation in REMND repository."));
        }
        balancedCorpusDisplay.setCaretPosition(0);
        tabs.setEnabledAt(4, true);
    }

    /**
     * Walks rids and paths together; both were filled in step by the two-argument getRelations.
     * The text before the first colon of each path is shown as the passage number.
     */
    private void populateProtoSources() {
        int upbound = rids.size();
        ArrayList<String> output = new ArrayList<>();
        for (int i = 0; i < upbound; i++) {
            String path = paths.get(i);
            int tmpPlace = path.indexOf(":");
            String passageNum = path.substring(0, tmpPlace);
            String pathOutput = "<b>" + passageNum + ":</b>&nbsp;";
            output.add(pathOutput + "<b>" + Utilities.makeColorWord(path.substring(tmpPlace + 1), "GREEN") + "</b>");
            int rid = rids.get(i);
            ArrayList<String> tmp = getProtoSources(rid);
            output.addAll(tmp);
        }

        String balCorSea = "<font size=" + font_size + ">";
        for (String s : output) {
            balCorSea += s;
        }
        balCorSea += "</font>";
        if (output.size() > 0) {
            tablabel3.setEnabled(true);
        }
        balancedCorpusDisplay.setText(balCorSea);
        balancedCorpusDisplay.setCaretPosition(0);
        tabs.setEnabledAt(4, true);
    }

    /**
     * Builds a LocalTopic for every database relation row of each rid and appends it to lts. lts
     * is only emptied by Clear, and the Linguistic Metaphor Detection tab reads it, so this tab
     * must run first.
     */
    private void populateDBLocalTopic() {
        StringBuilder passages = new StringBuilder();
        int id = 1;
        String HTML = "";
        String sql = "";
        String lTable = "";

        // setting the css
        localTopicDisplay.setEditable(false);
        localTopicDisplay.setContentType("text/html");
        HTMLEditorKit kit = new HTMLEditorKit();
        localTopicDisplay.setEditorKit(kit);
        // The style sheet returned by HTMLEditorKit.getStyleSheet is shared by all HTMLEditorKit
        // instances in the JVM. These rules therefore also reach other HTML panes and are added
        // again on every call.
        StyleSheet css = kit.getStyleSheet();

        css.addRule("h4{color:#005B00;font-family:times;margin:2px;line-height:1;font:12px");
        css.addRule("p{color:rgb(153,153,153,.25);font:12px;margin:2px;}");
        css.addRule("h1 {color:#8f0222;font:12px;margin:2px;}");
        css.addRule("h2{color:#0f161a; font:12px;margin:2px;}");
        css.addRule("h3{color:#474a50;font:12px;margin:2px;");
        // The rules are added before the document is created so the new document picks them up.
        Document doc = kit.createDefaultDocument();
        localTopicDisplay.setDocument(doc);

        switch (sysLanguage) {
            case En:
                lTable = "metaphor_repository.relation_english";
                break;
            case Es:
                lTable = "metaphor_repository.relation_spanish";
                break;
            case Ru:
                lTable = "metaphor_repository.relation_russian";
                break;
            case Fa:
                lTable = "metaphor_repository.relation_farsi";
                break;
            default:
                break;
        }

        try {
            for (int rid : rids) {
                sql = "SELECT * FROM " + lTable + " where relation_id=" + rid + ";";
                int passageId = 1;

                Statement st = con.createStatement();
                ResultSet rs = st.executeQuery(sql);

                ArrayList<String> stemRel = new ArrayList<>();
                ArrayList<String> highCon = null;
                ArrayList<String> highImg = null;
                if (rs.next() == false) {
                    passages.append(
                            "Could not find LocalTopic data in REMND repository for passage: " + passageId + ".<br><br>");
                } else {
                    // The emptiness probe used up the first row; this rewinds so the while loop
                    // reads every row.
                    rs.beforeFirst(); //reset the cursor

                    while (rs.next()) {
                        LocalTopic lp = new LocalTopic(sysLanguage);
                        lp.setRelations(rs.getString("relation_name"));
                        stemRel = lp.getRelations();
                        lp.setStemRelations(stemRel);
                        lp.setConcept(rs.getString("concept"));
                        lp.setStemConcept();

                        lp.setHighImg(rs.getString("HighImg"));
                        lp.setHighCon(rs.getString("HighCon"));

                        highCon = lp.getHighCon();
                        highImg = lp.getHighImg();

                        if (!highCon.isEmpty()) {
                            lp.setStemIC(highCon, 0);
                        }
                        if (!highImg.isEmpty()) {
                            lp.setStemIC(highImg, 1);
                        }
                        lp.setContent(rs.getString("context"));
                        lp.setStemContent();
                        lts.add(lp);
                    }
                }
                passageId++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

// Now LTS contains all information and you can generate it.
        for (LocalTopic lt : lts) {
            int tokenCount = 0;
            StringBuilder sb = new StringBuilder();
            String sid = Integer.toString(id) + ". ";
            sb.append(Utilities.makePasWord(sid));
            // A later put replaces an earlier one for the same stem. The fill order gives concept
            // over relation over imageability over concreteness when one stem appears in several
            // lists.
            HashMap<String, WordType> magicWords = new HashMap<>();

            String[] sConcepts = lt.getStemConcept().split("\\s");
            if (lt.getStemHighCon() != null) {
                for (String sConcre : lt.getStemHighCon()) {
                    magicWords.put(sConcre, WordType.CONCRE);
                }
            }
            if (lt.getStemHighImg() != null) {
                for (String sImg : lt.getStemHighImg()) {
                    magicWords.put(sImg, WordType.IMAGE);
                }
            }
            for (String sRel : lt.getStemRelations()) {
                magicWords.put(sRel, WordType.RELAT);
            }
            for (String sConcept : sConcepts) {
                magicWords.put(sConcept, WordType.CONCEP);
            }

            String content = lt.getContent();
            String[] tokenizer = content.split("\\s+");
            lt.setStemContent();
            int watchDog = 0;
            // stemTokens must hold exactly one stem per whitespace-separated token of the content,
            // in the same order, because tokenCount indexes both. Fewer stems than tokens throws.
            ArrayList<String> stemTokens = lt.getStemContent();
            ArrayList<String> iWords = lt.getHighImg();
            ArrayList<String> cWords = lt.getHighCon();

            while (tokenCount < tokenizer.length) {
                String sToken = stemTokens.get(tokenCount).toLowerCase();
                String token = tokenizer[tokenCount];
                boolean isMagicWord = false;
                boolean isImg = false;

                Iterator itr = magicWords.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, WordType> pairs = (Map.Entry) itr.next();

                    // A key matches when its stem occurs anywhere inside the token's stem, so a
                    // short stem can also match longer words that contain it.
                    if (sToken.indexOf(pairs.getKey().toLowerCase()) != -1) {
                        switch (pairs.getValue()) {
                            case RELAT:
                                token = Utilities.makeRelWord(token);
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            case CONCEP:
                                // at most two concept highlights per passage
                                if (watchDog < 2) {
                                    watchDog++;
                                    token = Utilities.makeConceptWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                } else {
                                    isMagicWord = false;
                                }
                                break;
                            case IMAGE:
                                token = Utilities.makeImgWord(token);
                                isImg = true;
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            // isImg is set only by an image match earlier in this same walk over
                            // the map, and HashMap iteration order is not fixed.
                            case CONCRE:
                                if (!isImg) {
                                    token = Utilities.makeConcreWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                }
                                break;
                        }
                    }
                }
                if (!isMagicWord) {
                    token = Utilities.makeFilteredWord(token);
                    sb.append(token + " ");
                }
                tokenCount++;
            }

            HTML = sb.toString().trim();
            passages.append(HTML + "<br/>");

            StringBuilder lsb = new StringBuilder();
            lsb.append("<h1>Concept words:" + lt.getConcept() + "</h1>");
            lsb.append("<h4>Relation words:" + lt.getRelations() + "</h4>");
            if (!iWords.isEmpty()) {
                lsb.append("<h2>High Imageability word:" + iWords + "</h2>");
            }
            if (!cWords.isEmpty()) {
                lsb.append("<h3>High Concretness word:" + cWords + "</h3>");
            }
            String legend = lsb.toString();
            passages.append(legend + "<br>");
            id++;
        }
        localTopicDisplay.setText(passages.toString());
        tablabel2.setEnabled(true);
        localTopicDisplay.setCaretPosition(0);
        tabs.setEnabledAt(3, true);
    }

    /**
     * Offline version of the Local Topic tab. It builds one LocalTopic per local relation, using
     * the relation's own high-imageability and high-concreteness words, and adds it to lts for the
     * Linguistic Metaphor Detection tab.
     */
    private void populateLocalTopic() {
        StringBuilder passages = new StringBuilder();
        int id = 1;
        String HTML = "";

// setting the css
        localTopicDisplay.setEditable(false);
        localTopicDisplay.setContentType("text/html");
        HTMLEditorKit kit = new HTMLEditorKit();
        localTopicDisplay.setEditorKit(kit);
        StyleSheet css = kit.getStyleSheet();

        css.addRule("h4{color:#005B00;font-family:times;margin:2px;line-height:1;font:12px");
        css.addRule("p{color:rgb(153,153,153,.25);font:12px;margin:2px;}");
        css.addRule("h1 {color:#8f0222;font:12px;margin:2px;}");
        css.addRule("h2{color:#0f161a; font:12px;margin:2px;}");
        css.addRule("h3{color:#474a50;font:12px;margin:2px;");
        Document doc = kit.createDefaultDocument();
        localTopicDisplay.setDocument(doc);

// Create LocalTopic objects and Set their properties
// Preparing Data for local topic
        for (Relation lt : localRelations) {
            String relation = lt.getRelPhrase();
            ArrayList<String> stemRelations = new ArrayList<>();
            stemRelations.add(lt.getName());
            if (language == "spanish") {
                sysLanguage = Language.Es;
            }
            LocalTopic lp = new LocalTopic(sysLanguage);
            // setting high imageability stuff
            ArrayList<String> iWords = lt.getHighImg();
            String highImg = "";
            // The words are joined with single spaces; the trim inside the loop removes the
            // leading space, so ["a", "b"] gives "a b".
            for (String i : iWords) {
                highImg += " " + i;
                highImg = highImg.trim();
            }
            lp.setHighImg(highImg);
            if (!highImg.isEmpty()) {
                lp.setStemIC(iWords, 0);
            }

            // setting high concreness stuff
            ArrayList<String> cWords = lt.getHighCon();
            String highCon = "";
            for (String c : cWords) {
                highCon += " " + c;
                highCon = highCon.trim();
            }
            lp.setHighCon(highCon);
            if (!highCon.isEmpty()) {
                lp.setStemIC(cWords, 1);
            }

            //setting relations
            lp.setRelations(relation);
            lp.setStemRelations(stemRelations);

            //setting concept word
            String conceptW = lt.getConcept().trim();
            lp.setConcept(conceptW);
            lp.setStemConcept();

            // setting content
            lp.setContent(lt.getInstance().getSentence());
            lp.setStemContent();

            lts.add(lp);
        }
// Now LTS contains all information and you can generate it.
        for (LocalTopic lt : lts) {
            int tokenCount = 0;
            StringBuilder sb = new StringBuilder();
            String sid = Integer.toString(id) + ". ";
            sb.append(Utilities.makePasWord(sid));

            HashMap<String, WordType> magicWords = new HashMap<>();
            String[] sConcepts = lt.getStemConcept().split("\\s");
            if (lt.getStemHighCon() != null) {
                for (String sConcre : lt.getStemHighCon()) {
                    magicWords.put(sConcre, WordType.CONCRE);
                }
            }
            if (lt.getStemHighImg() != null) {
                for (String sImg : lt.getStemHighImg()) {
                    magicWords.put(sImg, WordType.IMAGE);
                }
            }
            for (String sRel : lt.getStemRelations()) {
                magicWords.put(sRel, WordType.RELAT);
            }
            for (String sConcept : sConcepts) {
                magicWords.put(sConcept, WordType.CONCEP);
            }
            ArrayList<String> stemContent = lt.getStemContent();

            String content = lt.getContent();
            String[] tokenizer = content.split("\\s+"); // this is not perfect
            int watchDog = 0;

            ArrayList<String> iWords = lt.getHighImg();
            ArrayList<String> cWords = lt.getHighCon();
            while (tokenCount < tokenizer.length) {
                String sToken = stemContent.get(tokenCount);
                String token = tokenizer[tokenCount];
                boolean isMagicWord = false;
                boolean isImg = false;

                Iterator itr = magicWords.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, WordType> pairs = (Map.Entry) itr.next();

                    if (sToken.indexOf(pairs.getKey()) != -1) {
                        switch (pairs.getValue()) {
                            case RELAT:
                                token = Utilities.makeRelWord(token);
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            case CONCEP:
                                if (watchDog < 2) {
                                    watchDog++;
                                    token = Utilities.makeConceptWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                } else {
                                    isMagicWord = false;
                                }
                                break;
                            case IMAGE:
                                token = Utilities.makeImgWord(token);
                                isImg = true;
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            case CONCRE:
                                if (!isImg) {
                                    token = Utilities.makeConcreWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                }
                                break;
                        }
                    }
                }

                if (!isMagicWord) {
                    token = Utilities.makeFilteredWord(token);
                    sb.append(token + " ");
                }

                tokenCount++;
            }
            HTML = sb.toString().trim();
            passages.append(HTML + "<br/>");

            StringBuilder lsb = new StringBuilder();
            lsb.append("<h1>Concept words:" + lt.getConcept() + "</h1>");
            lsb.append("<h4>Relation words:" + lt.getRelations() + "</h4>");
            if (!iWords.isEmpty()) {
                lsb.append("<h2>High Imageability word:" + iWords + "</h2>");
            }
            if (!cWords.isEmpty()) {
                lsb.append("<h3>High Concretness word:" + cWords + "</h3>");
            }
            String legend = lsb.toString();
            passages.append(legend + "<br>");
            id++;
        }
        localTopicDisplay.setText(passages.toString());
        tablabel2.setEnabled(true);
        localTopicDisplay.setCaretPosition(0);
        tabs.setEnabledAt(3, true);
    }

    /**
     * Offline linguistic metaphor view. Passage count is paired with relationIds.get(count - 1),
     * which the Proto-Sources tab fills.
     */
    private void populateLocalLMD() {
// gets linguistic metaphor detection and highlights local topic words
        affectAndForces = new ArrayList<>();

        StringBuilder output = new StringBuilder();
        String lTable = "";

        switch (sysLanguage) {
            case En:
                lTable = "metaphor_repository.linguistic_metaphor as m inner join relation_english as r on m.relation_id=r.relation_id ";
                break;
            case Es:
                lTable = "metaphor_repository.linguistic_metaphor_spanish as m inner join relation_spanish as r on m.relation_id=r.relation_id ";
                break;
            default:
                break;
        }
        int count = 0;
        String HTML = "";
        for (LocalTopic lt : lts) {

            HashMap<String, WordType> magicWords = new HashMap<>();
            String[] sConcepts = lt.getStemConcept().split("\\s");
            for (String sRel : lt.getStemRelations()) {
                magicWords.put(sRel, WordType.RELAT);
            }
            for (String sConcept : sConcepts) {
                magicWords.put(sConcept, WordType.CONCEP);
            }
            count++;
            StringBuilder sb = new StringBuilder();
            String sid = Integer.toString(count) + ". ";
            sb.append(Utilities.makePasWord(sid));

            ArrayList<String> stemContent = lt.getStemContent();
            String content = lt.getContent();
            String[] tokenizer = content.split("\\s+"); // this is not perfect
            int watchDog = 0;
            for (int tokenCount = 0; tokenCount < tokenizer.length; tokenCount++) {
                String sToken = stemContent.get(tokenCount);
                String token = tokenizer[tokenCount];
                boolean isMagicWord = false;

                Iterator itr = magicWords.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, WordType> pairs = (Map.Entry) itr.next();

                    if (sToken.toLowerCase().indexOf(pairs.getKey()) != -1) {
                        switch (pairs.getValue()) {
                            case RELAT:
                                token = Utilities.makeRelWord(token);
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            case CONCEP:
                                if (watchDog < 2) {
                                    watchDog++;
                                    token = Utilities.makeConceptWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                } else {
                                    isMagicWord = false;
                                }
                                break;
                        }
                        // Only the first matching key is applied to a token, so each token gets at
                        // most one highlight here.
                        break;
                    }
                }

                if (!isMagicWord) {
                    token = Utilities.makePasWord(token);
                    sb.append(token + " ");
                }
            }

            HTML = sb.toString().trim();
            output.append(HTML + "<br/>");

            // A passage without a relation id gets only a note and no database lookup; the Mappings
            // tab gets null for it, so affectAndForces stays one entry per passage.
            if (relationIds.size() < count || relationIds.get(count - 1) == null) {
                String ex = "Could not find candidate relation in REMND repository for Passage " + count + ".<br><br>";
                ex = Utilities.makeConceptWord(ex);
                output.append(ex);
                affectAndForces.add(null);
                continue;
            }
            try {

                Statement statement = con.createStatement();
                System.out.println("HERE: " + relationIds.get(count - 1));
                String sql = "SELECT * FROM " + lTable + " where m.relation_id=" + relationIds.get(count - 1) + ";";
                ResultSet rs = statement.executeQuery(sql);

                LinguisticM4 lm = new LinguisticM4();
                // The last row is shown below and added to affectAndForces for the Mappings tab
                // (null without a row).
                LinguisticM4 row = null;
                while (rs.next()) {
                    lm = new LinguisticM4();
                    lm.setAffect(rs.getInt("affect"));
                    lm.setForceVal(rs.getInt("forceVal"));
                    lm.setLinguisticM4(rs.getString("linguistic_metaphor"));
                    // A null relation type becomes "" so the Mappings tab never gets null for it.
                    if (rs.getString("relation_type_remnd") != null) {
                        lm.setRelationType(rs.getString("relation_type_remnd"));
                    }
                    if (lm.getRelationType() == null) {
                        lm.setRelationType("");
                    }
                    row = lm;
                }
                affectAndForces.add(row);
                String lb = "<br>";
                String lm4 = "Linguistic Metaphor: " + lm.getLinguisticM4();
                lm4 = Utilities.makeConceptWord(lm4);
                output.append(lm4 + "<br>");
                String affect = Utilities.SetLM4Affect(lm.getAffect());
                affect = Utilities.makeImgWord(affect);
                output.append(affect + "<br>");
                String force = Utilities.SetLM4Force(lm.getForceVal());
                force = Utilities.makeConcreWord(force);
                output.append(force);
                output.append(lb);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        if (output.length() > 0) {
            tablabel4.setEnabled(true);
        }
        linguisticMetaphorDisplay.setText(output.toString());
        linguisticMetaphorDisplay.setCaretPosition(0);
        tabs.setEnabledAt(5, true);
    }

    /**
     * Used for every language except English. The id-th local topic is paired with rids.get(id -
     * 1), which holds because the database Local Topic tab built lts in rid order.
     */
    private void popDBNounEnLMD() {
        StringBuilder passages = new StringBuilder();
        int id = 1;
        String HTML = "";
        String lTable = "";

        switch (sysLanguage) {
            case Es:
                lTable = "SELECT * FROM metaphor_repository.linguistic_metaphor_spanish as m inner join relation_spanish as r on m.relation_id=r.relation_id where m.relation_id=";
                break;
            case Ru:
                lTable = "SELECT * FROM metaphor_repository.linguistic_metaphor_russian as m inner join relation_russian as r on m.relation_id=r.relation_id where m.relation_id=";
                break;
            case Fa:
                lTable = "SELECT * FROM metaphor_repository.linguistic_metaphor_farsi as m inner join relation_farsi as r on m.relation_id=r.relation_id where m.relation_id=";
                break;
            default:
                break;
        }

// setting the css
        linguisticMetaphorDisplay.setEditable(false);
        linguisticMetaphorDisplay.setContentType("text/html");

        HTMLEditorKit kit = new HTMLEditorKit();
        linguisticMetaphorDisplay.setEditorKit(kit);
        StyleSheet css = kit.getStyleSheet();

        css.addRule("h4{color:#005B00;font-family:times;margin:2px;line-height:1;font:12px");
        css.addRule("p{color:rgb(153,153,153,.25);font:12px;margin:2px;}");
        css.addRule("h1 {color:#8f0222;font:12px;margin:2px;}");
        css.addRule("h2{color:#0f161a; font:12px;margin:2px;}");
        css.addRule("h3{color:#474a50;font:12px;margin:2px;");

        Document doc = kit.createDefaultDocument();
        linguisticMetaphorDisplay.setDocument(doc);

        for (LocalTopic lt : lts) {
            int tokenCount = 0;
            StringBuilder sb = new StringBuilder();
            String sid = Integer.toString(id) + ". ";
            sb.append(Utilities.makePasWord(sid));

            HashMap<String, WordType> magicWords = new HashMap<>();
            String[] sConcepts = lt.getStemConcept().split("\\s");
            for (String sRel : lt.getStemRelations()) {
                magicWords.put(sRel, WordType.RELAT);
            }
            for (String sConcept : sConcepts) {
                magicWords.put(sConcept, WordType.CONCEP);
            }

            String content = lt.getContent();
            String[] tokenizer = content.split("\\s+");
            lt.setStemContent();
            int watchDog = 0;

            ArrayList<String> stemTokens = lt.getStemContent();
            while (tokenCount < tokenizer.length) {
                String sToken = stemTokens.get(tokenCount).toLowerCase();
                String token = tokenizer[tokenCount];
                boolean isMagicWord = false;
                boolean isImg = false;

                Iterator itr = magicWords.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, WordType> pairs = (Map.Entry) itr.next();

                    if (sToken.indexOf(pairs.getKey()) != -1) {
                        switch (pairs.getValue()) {
                            case RELAT:
                                token = Utilities.makeRelWord(token);
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            case CONCEP:
                                // at most two concept highlights per passage
                                if (watchDog < 2) {
                                    watchDog++;
                                    token = Utilities.makeConceptWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                } else {
                                    isMagicWord = false;
                                }
                                break;
                            case IMAGE:
                                token = Utilities.makeImgWord(token);
                                isImg = true;
                                sb.append(token + " ");
                                isMagicWord = true;
                                break;
                            case CONCRE:
                                if (!isImg) {
                                    token = Utilities.makeConcreWord(token);
                                    sb.append(token + " ");
                                    isMagicWord = true;
                                }
                                break;
                        }
                    }
                }

                if (!isMagicWord) {
                    token = Utilities.makePasWord(token);
                    sb.append(token + " ");
                }
                tokenCount++;
            }

            HTML = sb.toString().trim();
            passages.append(HTML + "<br/>");
            try {
                Statement statement = con.createStatement();
                String sql = lTable + rids.get(id - 1) + ";";
                System.out.println(sql);
                ResultSet rs = statement.executeQuery(sql);

                LinguisticM4 lm = new LinguisticM4();
                LinguisticM4 row = null;

                while (rs.next()) {
                    lm.setAffect(rs.getInt("affect"));
                    lm.setForceVal(rs.getInt("forceVal"));
                    lm.setLinguisticM4(rs.getString(5));
                    lm.setRelationType(rs.getString("relation_type_remnd"));
                    row = lm;
                }
                // one entry a path for the Mappings tab, null without a row
                affectAndForces.add(row);

                id++;
                String lb = "<br>";

                String lm4 = "Linguistic Metaphor: " + lm.getLinguisticM4();
                lm4 = Utilities.makeConceptWord(lm4);
                passages.append(lm4 + "<br>");
                String affect = Utilities.SetLM4Affect(lm.getAffect());
                affect = Utilities.makeImgWord(affect);
                passages.append(affect + "<br>");
                String force = Utilities.SetLM4Force(lm.getForceVal());
                force = Utilities.makeConcreWord(force);
                passages.append(force);
                passages.append(lb + lb);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        tablabel4.setEnabled(true);
        linguisticMetaphorDisplay.setText(passages.toString());
        linguisticMetaphorDisplay.setCaretPosition(0);
        tabs.setEnabledAt(5, true);
    }

    /**
     * For English, each numbered path is tied back to its passage and concept. The concept's words
     * are marked red where they appear in order in the passage, and the metaphor data of the
     * path's rid is appended.
     */
    private void populateLinguisticMetaphorDetection() {
        if (!language.equals("english")) {
            popDBNounEnLMD();
        } else {
            ArrayList<String> outputList = new ArrayList<>();
            int pSize = paths.size();

            for (int index = 0; index < pSize; index++) {
                StringBuilder sb = new StringBuilder();

                String Ppath = paths.get(index);
                int Cplace = Ppath.indexOf(":");
                // "2:x/N<br>" gives passage index 1.
                int passageNum = Integer.parseInt(Ppath.substring(0, Cplace)) - 1;
                String val = passages.get(passageNum); // finds the passage for our GUI
                String relation = concepts.get(passageNum);
                String[] reltokens = relation.toLowerCase().split("\\s+");

                String[] tokens = val.split("\\s+");
                ArrayList<String> stems = new ArrayList<>();

                for (String s : tokens) {
                    stems.add(Utilities.stem(s.replaceAll("[^\\p{Alpha}]", "")));
                }
                boolean found = false;
                int place = 0;
                // Stops at the first position where every concept word matches the following
                // passage tokens by stem; only that occurrence is marked.
                for (int i = 0; !found && i < tokens.length; i++) {
                    if (Utilities.stem(tokens[i]).equalsIgnoreCase(Utilities.stem(reltokens[0]))) {
                        found = true;
                        for (int j = 1; j < reltokens.length; j++) {
                            if (!Utilities.stem(tokens[i + j])
                                    .equalsIgnoreCase(Utilities.stem(reltokens[j].replaceAll("[^\\p{Alpha}]", "")))) {
                                found = false;
                            }
                        }
                    }
                    if (found) {
                        place = i;
                        int upbound = place + reltokens.length;
                        for (int j = place; j < upbound; j++) {
                            tokens[j] = Utilities.makeRedWord(tokens[j]);
                        }
                    }
                }

                // A passage whose concept words are not found is left out of the display and only
                // logged.
                if (found) {
                    String tmpVal = "";
                    ArrayList<String> tmp2 = new ArrayList<>();
                    Collections.addAll(tmp2, tokens);
                    String path = paths.get(index);

                    ArrayList greened = Utilities.makeGreen(tokens, path);

                    if (rids.size() < index) {
                        String ex = "Could not find candidate relation in REMND repository for Passage "
                                + (index) + (1) + ".<br><br>";
                        ex = Utilities.makeConceptWord(ex);
                        sb.append(ex);
                    } else {
                        try {
                            Statement st = con.createStatement();
                            String sql = "";
                            switch (sysLanguage) {
                                case En:
                                    sql = "SELECT * FROM metaphor_repository.linguistic_metaphor as m inner join relation_english as r on m.relation_id=r.relation_id where m.relation_id="
                                            + rids.get(index) + ";";
                                    break;
                                case Es:
                                    sql = "SELECT * FROM metaphor_repository.linguistic_metaphor as m inner join relation_spanish as r on m.relation_id=r.relation_id m.relation_id="
                                            + rids.get(index) + ";";
                                case Ru: {
                                    sql = "SELECT * FROM metaphor_repository.linguistic_metaphor as m inner join relation_russian as r on m.relation_id=r.relation_id m.relation_id="
                                            + rids.get(index) + ";";
                                }
                                break;
                            }

                            ResultSet rs = st.executeQuery(sql);
                            LinguisticM4 lm = new LinguisticM4();
                            LinguisticM4 row = null;
                            while (rs.next()) {
                                lm.setAffect(rs.getInt("affect"));
                                lm.setForceVal(rs.getInt("forceVal"));
                                lm.setLinguisticM4(rs.getString("linguistic_metaphor"));
                                lm.setRelationType(rs.getString("relation_type_remnd"));
                                if (lm.getRelationType() == null) {
                                    lm.setRelationType("");
                                }
                                row = lm;
                            }
                            // one entry a path for the Mappings tab, null without a row
                            affectAndForces.add(row);
                            String lb = "<br>";
                            sb.append(lb);
                            String lm4 = "Linguistic Metaphor: " + lm.getLinguisticM4();
                            lm4 = Utilities.makeConceptWord(lm4);
                            sb.append(lm4 + "<br>");
                            String affect = Utilities.SetLM4Affect(lm.getAffect());
                            affect = Utilities.makeImgWord(affect);
                            sb.append(affect + "<br>");
                            String force = Utilities.SetLM4Force(lm.getForceVal());
                            force = Utilities.makeConcreWord(force);
                            sb.append(force + lb);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    int upbound = greened.size();
                    for (int i = 0; i < upbound; i++) {
                        if (tmpVal.length() > 0) {
                            tmpVal += " ";
                        }
                        tmpVal += greened.get(i);
                    }

                    String tmp = outputList.size() > 0 ? "<br><br>" : "";
                    outputList.add(tmp + tmpVal);
                    outputList.add(sb.toString());
                } else {
                    System.out.println(val + "...not found.");
                    affectAndForces.add(null);
                }
            }
            String output = "<font size=" + font_size + ">";
            for (String s : outputList) {
                output += s;
            }
            output += "</font>";
            if (outputList.size() > 0) {
                tablabel4.setEnabled(true);
            }

            linguisticMetaphorDisplay.setText(output);
            linguisticMetaphorDisplay.setCaretPosition(0);
            tabs.setEnabledAt(5, true);
        }
    }

    /**
     * Offline version of the conceptual tab. It uses each local relation's lemma, stemmed by
     * language, as the property prefix and the stemmed IDF lookup.
     */
    private void populateLocalCM() {
        StringBuilder output = new StringBuilder();
        String windowOutput2 = "";

        ArrayList<String> newRelation = new ArrayList<>();
        ArrayList<String> newRelationConcepts = new ArrayList<>();
        ArrayList<entry> entries = new ArrayList<>();

        int counter = 0;
        String SQL = "";
        String rw = "";
        String table = "";
        String relationOutput = "";
        ArrayList<String> queryStrs = new ArrayList<>();

        switch (sysLanguage) {
            case En:
                IDF.setLanguage("english");
                IDF.setConnection(con);
                SQL = "SELECT DISTINCT source_domain_elements FROM source_domain_english WHERE source_domain_properties LIKE ?";
                table = "source_domain_english";
                break;
            case Es:
                IDF.setLanguage(language);
                IDF.setConnection(con);
                SQL = "SELECT DISTINCT source_domain_elements FROM source_domain_spanish WHERE source_domain_properties LIKE ?";
                table = "source_domain_spanish";
                break;
            default:
                break;
        }

        for (Relation r : localRelations) {
            String concpt = r.getConcept();
            rw = r.getNameLemma();
            //Stem
            if (language.equals("english")) {
                rw = Utilities.stem(rw);
            }
            if (language.equals("spanish")) {
                rw = Utilities.stemEsWord(rw);
            }

            queryStrs.add(rw);
            try {

                // The ORDER BY is appended here so the per-language SQL above ends right after the
                // LIKE placeholder.
                String SQL1 = SQL + " ORDER BY frequency DESC";
                PreparedStatement stmt = con.prepareStatement(SQL1);
                stmt.setString(1, rw + "%");

                ResultSet rs = stmt.executeQuery();

                if (rs.next() == false) {
                    String property = Utilities.makePathCSS(r.getName());
                    output.append("Could not find source_domain_elements in REMND repository for properties: "
                            + property + ".<br><br>");

                } else {
                    rs.beforeFirst();
                    while (rs.next()) {
                        // counter counts result rows, not relations, so every element gets its own
                        // number and the regrouping below puts a break between all of them.
                        counter++;
                        String sde = rs.getString("source_domain_elements");
                        newRelation.add(counter + ": " + sde);
                        newRelationConcepts.add(concpt);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (newRelation.size() > 0) {
            String tmpStr = newRelation.get(0);
            counter = Integer.parseInt(tmpStr.substring(0, tmpStr.indexOf(":")));
        }
        for (String s : newRelation) {
            int newCounter = Integer.parseInt(s.substring(0, s.indexOf(":")));
            if (relationOutput.length() > 0) {
                relationOutput += "<br>";
            }
            if (counter < newCounter) {
                counter = newCounter;
                relationOutput += "<br>";
            }
            relationOutput += s.substring(s.indexOf(":") + 1);
        }

        if (relationOutput.length() < 1) {
            relationOutput = "n/a";
        } else {
            msg.setForeground(Color.red);
        }

        int index = -1;
        ArrayList<String> secondWindowOutput = new ArrayList<>();

        int newRelationSize = newRelation.size();
        for (int iCnt = 0; iCnt < newRelationSize; iCnt++) {
            String s = newRelation.get(iCnt);
            String concpt = newRelationConcepts.get(iCnt);
            int newIndex = Utilities.getNum(s);//Index is for pathCount
            if (newIndex > index) {
                if (secondWindowOutput.size() > 0) {
                    secondWindowOutput.add("");
                }
                newIndex = index;
            }

            String rest = s.substring(s.indexOf(":") + 2);
            entry ee = new entry(rest);
            ee.setConcept(concpt);

            for (String z : queryStrs) {
                if (language.equalsIgnoreCase("russian")) {
                    table = "source_domain_russian";
                } else if (language.equalsIgnoreCase("farsi")) {
                    table = "source_domain_farsi";
                }

                String SQL2 = "SELECT * FROM " + table + " WHERE source_domain_properties LIKE ?"
                        + " AND source_domain_elements = ? ORDER BY frequency DESC";
                System.out.println(SQL2);

                if (z.length() > 0) {

                    try {
                        PreparedStatement st = con.prepareStatement(SQL2);
                        st.setString(1, z + "%");
                        st.setString(2, rest);
                        ResultSet rs = st.executeQuery();

                        if (rs.next()) {
                            ArrayList<relation_idf> idfs = IDF.stemmedIDF(z);
                            boolean found = false;
                            relation_idf ridf = null;
                            for (int iiu = 0; !found && iiu < idfs.size(); iiu++) {
                                ridf = idfs.get(iiu);
                                if (ridf.match(z, rest)) {
                                    found = true;
                                }
                            }
                            int frq = rs.getInt("frequency");
                            String val = "";
                            if (found) {
                                val = df.format(ridf.getInFreq());
                                ee.addEntry(ridf.getName(), frq, val);
                            }
                        }

                        rs.close();
                        st.close();
                        st = null;
                        rs = null;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            entries.add(ee);
        }

// need to remove the duplicates
        newEntries = new ArrayList<>();

        int upbound = entries.size();
        for (int ii = 0; ii < upbound; ii++) {
            boolean found = false;
            entry e = entries.get(ii);
            for (int jj = 0; !found && jj < newEntries.size(); jj++) {
                if (e.match(newEntries.get(jj))) {
                    found = true;
                }
            }
            if (!found) {
                newEntries.add(e);
            }
        }
        entries = null;
        entries = newEntries;
        for (entry e : entries) {
            secondWindowOutput.add("<FONT COLOR=\"BLUE\"><b>" + e.getName() + "</b></FONT>");

            int sourceCount = e.getSourcePropertyCount();
            for (int z = 0; z < sourceCount; z++) {
                secondWindowOutput.add(e.getSourceProperty(z) + ": " + e.getFrequency(z) + ", " + e.getCalculation(z));
            }
            secondWindowOutput.add("");
        }

        for (String s : secondWindowOutput) {
            if (s.length() < 1) {
                windowOutput2 += "<br>";
                continue;
            }
            if (windowOutput2.length() > 1) {
                windowOutput2 += "<br>";
            }
            windowOutput2 += s;
        }

        output.append(windowOutput2);
        double maxVal = 0;
        for (entry e : entries) {
            double tmpVal = e.getValue();
            if (tmpVal > maxVal) {
                maxVal = tmpVal;
            }
        }
        readyToWriteGexf = true;

        tablabel5.setEnabled(true);
        conceptualDisplay.setText("<font size=12>" + output.toString() + "</font>");
        conceptualDisplay.setCaretPosition(0);
        tabs.setEnabledAt(6, true);
    }

    private void populateConceptualMetaphor() {
        IDF.setLanguage(language);
        IDF.setConnection(con);
        StringBuilder output = new StringBuilder(4096);

        ArrayList<String> queryStrs = new ArrayList<>();
        ArrayList<String> newRelation = new ArrayList<>();
        ArrayList<String> newRelationConcepts = new ArrayList<>();
        ArrayList<entry> entries = new ArrayList<>();

        int counter = 0;
        ArrayList<String> tmp = new ArrayList<>();
        String relationOutput = "";

        // Both lists are rebuilt by the one-argument getRelations below, which stores bare paths
        // without the "n:" prefix.
        paths = new ArrayList<>();
        rids = new ArrayList<>();

        for (int pid : pids) {
            tmp = getRelations(pid);
        }

        // pathConcepts is not cleared here. The concept for the n-th path is found through the
        // n-th entry recorded when the Dependency Parsing tab was filled, so that tab must have
        // run first.
        for (String s : paths) {
            String concpt = concepts.get(Integer.parseInt(pathConcepts.get(counter)));
            counter++;
            String[] tokens = s.split("\\s+");
            String queryStr = "";
            // Builds the lookup key from the path. CONCEPT tokens are skipped. Farsi takes the
            // word before "/A" unstemmed; other languages take the word before "/V", or before
            // "/N" when there is no "/V", stem it and lower-case it, and join the words with
            // single spaces. A Farsi path "x/A CONCEPT/A y/A" gives "x y".
            for (String ss : tokens) {
                if (language.equalsIgnoreCase("farsi")) {
                    int plc = ss.indexOf("/A");
                    if (plc > -1 && !ss.contains("CONCEPT")) {
                        if (queryStr.length() > 0) {
                            queryStr += " ";
                        }
                        queryStr += ss.substring(0, plc);
                    }
                } else {
                    if (!ss.contains("CONCEPT") && (ss.contains("/V") || ss.contains("/N"))) {
                        if (queryStr.length() > 0) {
                            queryStr += " ";
                        }
                        int plc = ss.indexOf("/V");
                        if (plc < 0) {
                            plc = ss.indexOf("/N");
                        }
                        if (MainPanel.sysLanguage.equals(Language.En)) {
                            queryStr = queryStr + Utilities.stem(ss.substring(0, plc)).toLowerCase();
                        }
                        if (MainPanel.sysLanguage.equals(Language.Es)) {
                            queryStr = queryStr + Utilities.stemEsWord(ss.substring(0, plc).trim())
                                    .toLowerCase();
                        }
                        if (language.equalsIgnoreCase("russian")) {
                            queryStr += Utilities.stemRuWord(ss.substring(0, plc), language);
                        }
                    }
                }
            }

            if (queryStr.length() > 0) {
                queryStrs.add(queryStr);
                String SQL = "";
                String table = "source_domain_english";
                if (language.equalsIgnoreCase("spanish")) {
                    table = "source_domain_spanish";
                } else if (language.equalsIgnoreCase("russian")) {
                    table = "source_domain_russian";
                } else if (language.equalsIgnoreCase("farsi")) {
                    table = "source_domain_farsi";
                }

                if (queryStr.length() > 0) {
                    SQL = "SELECT DISTINCT source_domain_elements FROM " + table + " WHERE source_domain_properties LIKE ?"
                            + " ORDER BY frequency DESC";
                }

                System.out.println(SQL);

                try {
                    PreparedStatement stmt = con.prepareStatement(SQL);
                    // The trailing "%" makes this a prefix match on the property text: the key "x
                    // y" also matches properties that start with "x y" and continue.
                    stmt.setString(1, queryStr + "%");

                    ResultSet rs = stmt.executeQuery();

                    if (rs.next() == false) {
                        String property = Utilities.makePathCSS(queryStr);
                        output.append("Could not find source_domain_elements in REMND repository for properties: "
                                + property + ".<br><br>");

                    } else {
                        rs.beforeFirst();
                        while (rs.next()) {
                            String sde = rs.getString("source_domain_elements");
                            // Entries are "k: element", where k is the 1-based number of the path
                            // that produced them. The regrouping below and the substring at offset
                            // +2 both depend on this exact "k: " form.
                            newRelation.add(counter + ": " + sde);
                            newRelationConcepts.add(concpt);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        System.out.println(newRelation);
        // relationOutput is only tested for emptiness further down; a non-empty one turns the
        // status message red.
        if (newRelation.size() > 0) {
            String tmpStr = newRelation.get(0);
            counter = Integer.parseInt(tmpStr.substring(0, tmpStr.indexOf(":")));
        }
        for (String s : newRelation) {
            int newCounter = Integer.parseInt(s.substring(0, s.indexOf(":")));
            if (relationOutput.length() > 0) {
                relationOutput += "<br>";
            }
            if (counter < newCounter) {
                counter = newCounter;
                relationOutput += "<br>";
            }
            relationOutput += s.substring(s.indexOf(":") + 1);
        }

        if (relationOutput.length() < 1) {
            relationOutput = "n/a";
        } else {
            msg.setForeground(Color.red);
        }

        int index = -1;
        ArrayList<String> secondWindowOutput = new ArrayList<>();

        int newRelationSize = newRelation.size();
        for (int iCnt = 0; iCnt < newRelationSize; iCnt++) {

            String s = newRelation.get(iCnt);
            String concpt = newRelationConcepts.get(iCnt);
            int newIndex = Utilities.getNum(s);//Index is for pathCount
            if (newIndex > index) {
                if (secondWindowOutput.size() > 0) {
                    secondWindowOutput.add("");
                }
                newIndex = index;
            }

            // The element name starts two characters after the colon, skipping ": ".
            String rest = s.substring(s.indexOf(":") + 2);
            entry ee = new entry(rest);
            ee.setConcept(concpt);
            int tmpPlace = secondWindowOutput.size() - 1;
            int count = 0;

            // Each element is checked against every query string. Only the first row is read,
            // which is the highest-frequency row because of the ORDER BY. The first relation_idf
            // that matches (query, element) supplies the property name and its score, formatted
            // through df.
            for (String z : queryStrs) {
                String table = "source_domain_english";
                if (language.equalsIgnoreCase("spanish")) {
                    table = "source_domain_spanish";
                } else if (language.equalsIgnoreCase("russian")) {
                    table = "source_domain_russian";
                } else if (language.equalsIgnoreCase("farsi")) {
                    table = "source_domain_farsi";
                }

                String SQL = "SELECT * FROM " + table + " WHERE source_domain_properties LIKE ?"
                        + " AND source_domain_elements = ? ORDER BY frequency DESC";
                System.out.println(SQL);

                if (z.length() > 0) {

                    try {
                        PreparedStatement st = con.prepareStatement(SQL);
                        st.setString(1, z + "%");
                        st.setString(2, rest);
                        ResultSet rs = st.executeQuery();

                        if (rs.next()) {
                            ArrayList<relation_idf> idfs = IDF.stemmedIDF(z);
                            boolean found = false;
                            relation_idf ridf = null;
                            for (int iiu = 0; !found && iiu < idfs.size(); iiu++) {
                                ridf = idfs.get(iiu);
                                if (ridf.match(z, rest)) {
                                    found = true;
                                }
                            }
                            int frq = rs.getInt("frequency");
                            String val = "";
                            if (found) {
                                val = df.format(ridf.getInFreq());
                                ee.addEntry(ridf.getName(), frq, val);
                            }
                        }

                        // Statements are closed inside the loop because it runs once per element
                        // and query string and would otherwise keep one open statement per pair.
                        rs.close();
                        st.close();
                        st = null;
                        rs = null;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            entries.add(ee);
        }
        // need to remove the duplicates
        newEntries = new ArrayList<>();

        // Keeps the first entry of each group that match() considers equal, in encounter order.
        // newEntries is a field because populateMappings and the graph export read it later.
        int upbound = entries.size();
        for (int ii = 0; ii < upbound; ii++) {
            boolean found = false;
            entry e = entries.get(ii);
            for (int jj = 0; !found && jj < newEntries.size(); jj++) {
                if (e.match(newEntries.get(jj))) {
                    found = true;
                }
            }
            if (!found) {
                newEntries.add(e);
            }
        }
        entries = null;
        entries = newEntries;
        for (entry e : entries) {
            secondWindowOutput.add("<FONT COLOR=\"BLUE\"><b>" + e.getName() + "</b></FONT>");

            int sourceCount = e.getSourcePropertyCount();
            for (int z = 0; z < sourceCount; z++) {
                secondWindowOutput.add(e.getSourceProperty(z) + ": " + e.getFrequency(z) + ", " + e.getCalculation(z));
            }
            secondWindowOutput.add("");
        }

        String windowOutput2 = "";

        // An empty string in secondWindowOutput stands for a blank line. Other strings are joined
        // with a single line break.
        for (String s : secondWindowOutput) {
            if (s.length() < 1) {
                windowOutput2 += "<br>";
                continue;
            }
            if (windowOutput2.length() > 1) {
                windowOutput2 += "<br>";
            }
            windowOutput2 += s;
        }
        output.append(windowOutput2);
        double maxVal = 0;
        for (entry e : entries) {
            double tmpVal = e.getValue();
            if (tmpVal > maxVal) {
                maxVal = tmpVal;
            }
        }
        // This unlocks graph export through tablabel5; until the conceptual tab has filled
        // newEntries, a click there does nothing.
        readyToWriteGexf = true;
        tablabel5.setEnabled(true);
        conceptualDisplay.setText("<font size=12>" + output.toString() + "</font>");
        conceptualDisplay.setCaretPosition(0);
        tabs.setEnabledAt(6, true);
    }

    /**
     * Records affect, force and relation type under the key "concept`element" for every source
     * element that matches the path of each linguistic metaphor. It then lists the nodes collected
     * by Utilities as "concept is like a target" with those three values.
     */
    private void populateMappings() {
        System.out.println("PATHS: " + paths.size());
        System.out.println("CONCEPTS: " + concepts.size());
        System.out.println("A & F: " + affectAndForces.size());

        // Filled only once; clearing the form empties the pane and allows a refill.
        if (mappingsDisplay.getText().length() < 101) {
            String outputUpdate = "";
            int upbound = newEntries.size();

            // Entry tt of affectAndForces (one a path; null, no votes, for a path without a
            // linguistic metaphor row) is paired with paths.get(tt) and concepts.get(tt).
            int aSize = affectAndForces.size();
            for (int tt = 0; tt < aSize; tt++) {
                String pth = paths.get(tt);
                System.out.println("PTH: " + pth);
                LinguisticM4 lm = affectAndForces.get(tt);
                String affect = lm == null ? null : Integer.toString(lm.getAffect());
                String force = lm == null ? null : Integer.toString(lm.getForceVal());
                String relType = lm == null ? null : lm.getRelationType();
                String name = concepts.get(tt);
                String[] tokens = pth.split("\\s+");
                String queryStr = "";
                for (String ss : tokens) {
                    if (language.equalsIgnoreCase("farsi")) {
                        int plc = ss.indexOf("/A"); // for noun in Farsi, the register is Adj
                        if (plc > -1 && !ss.contains("CONCEPT")) {
                            if (queryStr.length() > 0) {
                                queryStr += " ";
                            }
                            queryStr += ss.substring(0, plc);
                        }
                    } else {
                        if (ss.contains("CONCEPT")) {

                        } else {
                            if (ss.contains("/V") || ss.contains("/N")) {
                                if (queryStr.length() > 0) {
                                    queryStr += " ";
                                }
                                int plc = ss.indexOf("/V");
                                if (plc < 0) {
                                    plc = ss.indexOf("/N");
                                }
                                queryStr += Utilities.stem(ss.substring(0, plc)).toLowerCase();
                            }

                        }
                    }
                }

                System.out.println("QUERY STRING: " + queryStr);
                if (queryStr.length() > 0) {
                    String SQL = "";

                    String table = "source_domain_english";
                    if (language.equalsIgnoreCase("spanish")) {
                        table = "source_domain_spanish";
                    } else if (language.equalsIgnoreCase("russian")) {
                        table = "source_domain_russian";
                    } else if (language.equalsIgnoreCase("farsi")) {
                        table = "source_domain_farsi";
                    }

                    if (queryStr.length() > 0) {
                        SQL = "SELECT DISTINCT source_domain_elements FROM " + table
                                + " WHERE source_domain_properties LIKE ? ORDER BY frequency DESC";
                    }

                    try {
                        PreparedStatement stmt = con.prepareStatement(SQL);
                        stmt.setString(1, queryStr + "%");

                        ResultSet rs = stmt.executeQuery();
                        while (rs.next()) {
                            String sde = rs.getString("source_domain_elements");
                            // The backtick separates the concept from the element in the key, so
                            // "growth" and "tree" give "growth`tree".
                            String key = name + "`" + sde;

                            Utilities.addAffect(key, affect);
                            Utilities.addForce(key, force);
                            Utilities.addRelationType(key, relType);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Name: " + name);
                System.out.println(affect);
                System.out.println(force);
                System.out.println(relType);

                /////////// SECOND PASS
                for (String ss : tokens) {
                    if (language.equalsIgnoreCase("farsi")) {
                        int plc = ss.indexOf("/A"); // for noun in Farsi, the register is Adj
                        if (plc > -1 && !ss.contains("CONCEPT")) {
                            if (queryStr.length() > 0) {
                                queryStr += " ";
                            }
                            queryStr += ss.substring(0, plc);
                        }

                    } else {
                        if (ss.contains("CONCEPT")) {

                        } else {
                            if (ss.contains("/N") || ss.contains("/V")) {
                                if (queryStr.length() > 0) {
                                    queryStr += " ";
                                }
                                int plc = ss.indexOf("/V");
                                if (plc < 0) {
                                    plc = ss.indexOf("/N");
                                }
                                queryStr += Utilities.stem(ss.substring(0, plc)).toLowerCase();
                            }
                        }
                    }
                }

                System.out.println("QUERY STRING: " + queryStr);
                if (queryStr.length() > 0) {
                    String SQL = "";

                    String table = "source_domain_english";
                    if (language.equalsIgnoreCase("spanish")) {
                        table = "source_domain_spanish";
                    } else if (language.equalsIgnoreCase("russian")) {
                        table = "source_domain_russian";
                    } else if (language.equalsIgnoreCase("farsi")) {
                        table = "source_domain_farsi";
                    }

                    if (queryStr.length() > 0) {
                        SQL = "SELECT DISTINCT source_domain_elements FROM " + table
                                + " WHERE source_domain_properties LIKE ? ORDER BY frequency DESC";
                    }

                    try {
                        PreparedStatement stmt = con.prepareStatement(SQL);
                        stmt.setString(1, queryStr + "%");
                        ResultSet rs = stmt.executeQuery();
                        while (rs.next()) {
                            String sde = rs.getString("source_domain_elements");
                            String key = name + "`" + sde;
                            System.out.println("Found affect and force entries for " + key);
                            Utilities.addAffect(key, affect);
                            Utilities.addForce(key, force);
                            Utilities.addRelationType(key, relType);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("Name: " + name);
                System.out.println(affect);
                System.out.println(force);
                System.out.println(relType);
            }

            ArrayList<MapNode> tmpList = Utilities.getnodes();

            upbound = tmpList.size();

            for (int i = 0; i < upbound; i++) {
                MapNode mn = tmpList.get(i);

                String concept = mn.getName();
                String target = mn.getTarget();

                if (outputUpdate.length() > 0) {
                    outputUpdate += "<br><br>";
                }

                String lineout = concept + " is like a " + target;
                lineout = Utilities.makeColorWord(lineout, "BLUE");
                outputUpdate += lineout + "<br>";

                String force = mn.getForce();

                lineout = Utilities.makeColorWord(force, "BLACK");
                outputUpdate += lineout + "<br>";

                String affect = mn.getAffect();
                lineout = Utilities.makeColorWord(affect, "BLACK");
                outputUpdate += lineout + "<br>";

                String relType = mn.getRelationType();

                lineout = Utilities.makeColorWord(relType, "BLACK");
                outputUpdate += lineout;

            }
            outputUpdate = "<font size=\"8\">" + outputUpdate;
            outputUpdate += "</font>";
            mappingsDisplay.setText(outputUpdate);
            mappingsDisplay.setCaretPosition(0);
            tablabel6.setEnabled(true);
        }
    }

    /**
     * Builds one HTML block per proto-source row of the relation, or a single "n/a" entry when
     * there is none or the query fails. imgConc is rewritten on every call, so it only holds the
     * imageability and concreteness of the last relation asked for.
     */
    private ArrayList<String> getProtoSources(int rid) {
        ArrayList<String> retval = new ArrayList<String>();
        String table = "proto_source_english";
        if (language.equalsIgnoreCase("spanish")) {
            table = "proto_source_spanish";
        } else if (language.equalsIgnoreCase("russian")) {
            table = "proto_source_russian";
        } else if (language.equalsIgnoreCase("farsi")) {
            table = "proto_source_farsi";
        }

        String SQL = "SELECT * FROM " + table + " WHERE relation_id=" + rid;

        try {
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(SQL);
            if (rs != null) {
                imgConc = "";
                while (rs.next()) {
                    // Drops a trailing comma before the closing bracket of the stored list, so
                    // "[a, b,]" shows as "[a, b]".
                    String source = rs.getString("proto_source").replace(",]", "]");
                    String name = rs.getString("name");
                    int freq = rs.getInt("frequency");
                    double image = rs.getDouble("mean_of_imageability");
                    double concrete = rs.getDouble("mean_of_concreteness");

                    String addition = "<b>Name:</b> " + Utilities.makeColorWord(name, "RED");
                    addition += "<br><b>Elements:</b><br>" + Utilities.makeColorWord(source, "BLUE");
                    addition += "<br><b>Frequency:</b>&nbsp;" + freq + "<br><br>";

                    if (imgConc.length() > 0) {
                        imgConc += "<br><br>";
                    }
                    imgConc += "<b>Name:</b> " + name;
                    imgConc += "<br><b>Imageability mean:</b><br>" + image;
                    imgConc += "<br><b>Concreteness mean:</b><br>" + concrete;

                    retval.add(addition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (retval.size() < 1) {
            retval.add("n/a<br><br>");
        }

        return retval;
    }

    public void setMessage(String param) {
        msg.setForeground(Color.black);
        msg.setText(param);
    }

    public void setErrorMessage(String param) {
        msg.setForeground(Color.red);
        msg.setText(param);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        languageSelection = new ButtonGroup();
        logo = new JLabel();
        tabs = new JTabbedPane();
        tab1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        passageInput = new JTextArea();
        jLabel2 = new JLabel();
        submit = new JButton();
        clear = new JButton();
        tab2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        relationExtractionDisplay = new JEditorPane();
        jLabel1 = new JLabel();
        tab3 = new JPanel();
        jScrollPane4 = new JScrollPane();
        localTopicDisplay = new JEditorPane();
        tab4 = new JPanel();
        jScrollPane3 = new JScrollPane();
        balancedCorpusDisplay = new JEditorPane();
        tab5 = new JPanel();
        jScrollPane5 = new JScrollPane();
        linguisticMetaphorDisplay = new JEditorPane();
        tab6 = new JPanel();
        jScrollPane6 = new JScrollPane();
        conceptualDisplay = new JEditorPane();
        jScrollPane7 = new JScrollPane();
        mappingsDisplay = new JEditorPane();
        msg = new JLabel();
        tablabel1 = new JLabel();
        tablabel2 = new JLabel();
        tablabel3 = new JLabel();
        tablabel4 = new JLabel();
        tablabel5 = new JLabel();
        tablabel6 = new JLabel();
        radioEng = new JRadioButton();
        radioSpn = new JRadioButton();
        radioRus = new JRadioButton();
        radioFar = new JRadioButton();

        setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        logo.setIcon(new ImageIcon("./data/DEMO/Images/newLogo.png")); // NOI18N
        logo.setLabelFor(this);
        logo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                logoMouseClicked(evt);
            }
        });

        tabs.setToolTipText("");
        tabs.setPreferredSize(new Dimension(2100, 705));
        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabsStateChanged(evt);
            }
        });

        tab1.setToolTipText("Input passages here");

        passageInput.setColumns(20);
        passageInput.setFont(new Font("Dialog", 0, 24)); // NOI18N
        passageInput.setLineWrap(true);
        passageInput.setRows(5);
        jScrollPane1.setViewportView(passageInput);

        jLabel2.setText("Input passage(s) here:");

        submit.setText("Submit");
        submit.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                submitMouseClicked(evt);
            }
        });

        clear.setText("Clear");
        clear.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                clearMouseClicked(evt);
            }
        });

        GroupLayout tab1Layout = new GroupLayout(tab1);
        tab1.setLayout(tab1Layout);
        tab1Layout.setHorizontalGroup(
            tab1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tab1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, -1, 1417, Short.MAX_VALUE)
                    .addGroup(tab1Layout.createSequentialGroup()
                        .addGroup(tab1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, -2, 415, -2)
                            .addGroup(tab1Layout.createSequentialGroup()
                                .addComponent(submit)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(clear)))
                        .addGap(0, 1005, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tab1Layout.setVerticalGroup(
            tab1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2, -2, 25, -2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, -2, 387, -2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tab1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(submit)
                    .addComponent(clear))
                .addContainerGap(26, Short.MAX_VALUE))
        );

        // The order of the addTab calls fixes the indices that setEnabledAt and tabsStateChanged
        // rely on: 0 Input, 1 Dependency Parsing, 2 Local Topic, 3 Proto-Sources, 4 Linguistic
        // Metaphor Detection, 5 Conceptual, 6 Mappings.
        tabs.addTab("Input", null, tab1, "Establish passages for processing");

        relationExtractionDisplay.setEditable(false);
        relationExtractionDisplay.setFont(new Font("Dialog", 0, 48)); // NOI18N
        jScrollPane2.setViewportView(relationExtractionDisplay);

        jLabel1.setText("jLabel1");

        GroupLayout tab2Layout = new GroupLayout(tab2);
        tab2.setLayout(tab2Layout);
        tab2Layout.setHorizontalGroup(
            tab2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tab2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tab2Layout.createSequentialGroup()
                        .addComponent(jLabel1, -2, 222, -2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );
        tab2Layout.setVerticalGroup(
            tab2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, -2, 461, -2)
                .addGap(178, 178, 178)
                .addComponent(jLabel1, -1, -1, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("Dependency Parsing", tab2);

        localTopicDisplay.setEditable(false);
        localTopicDisplay.setContentType("text/html");
        jScrollPane4.setViewportView(localTopicDisplay);

        GroupLayout tab3Layout = new GroupLayout(tab3);
        tab3.setLayout(tab3Layout);
        tab3Layout.setHorizontalGroup(
            tab3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, -1, 1420, Short.MAX_VALUE)
                .addContainerGap())
        );
        tab3Layout.setVerticalGroup(
            tab3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, -1, 463, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("Local Topic", tab3);

        balancedCorpusDisplay.setEditable(false);
        balancedCorpusDisplay.setContentType("text/html");
        jScrollPane3.setViewportView(balancedCorpusDisplay);

        GroupLayout tab4Layout = new GroupLayout(tab4);
        tab4.setLayout(tab4Layout);
        tab4Layout.setHorizontalGroup(
            tab4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, -1, 1420, Short.MAX_VALUE)
                .addContainerGap())
        );
        tab4Layout.setVerticalGroup(
            tab4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, -1, 463, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("Proto-Sources", null, tab4, "Linguistic Metaphor Detection");

        tab5.setToolTipText("Highlight metaphor candidates");

        linguisticMetaphorDisplay.setToolTipText("");
        jScrollPane5.setViewportView(linguisticMetaphorDisplay);

        GroupLayout tab5Layout = new GroupLayout(tab5);
        tab5.setLayout(tab5Layout);
        tab5Layout.setHorizontalGroup(
            tab5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5)
                .addContainerGap())
        );
        tab5Layout.setVerticalGroup(
            tab5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, -1, 463, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("Linguistic Metaphor Detection", tab5);

        conceptualDisplay.setContentType("text/html");
        conceptualDisplay.setFont(new Font("Dialog", 0, 36)); // NOI18N
        jScrollPane6.setViewportView(conceptualDisplay);

        GroupLayout tab6Layout = new GroupLayout(tab6);
        tab6.setLayout(tab6Layout);
        tab6Layout.setHorizontalGroup(
            tab6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, -2, 1392, -2)
                .addContainerGap(40, Short.MAX_VALUE))
        );
        tab6Layout.setVerticalGroup(
            tab6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tab6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, -1, 463, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("Conceptual", null, tab6, "Conceptual Metaphor Processing");

        mappingsDisplay.setContentType("text/html");
        jScrollPane7.setViewportView(mappingsDisplay);

        tabs.addTab("Mappings", jScrollPane7);

        tablabel1.setIcon(new ImageIcon("./data/DEMO/Images/tabImages/dependency_parsing_small.png")); // NOI18N
        tablabel1.setEnabled(false);

        tablabel2.setIcon(new ImageIcon("./data/DEMO/Images/tabImages/imageability_small.png")); // NOI18N
        tablabel2.setEnabled(false);

        tablabel3.setIcon(new ImageIcon("./data/DEMO/Images/tabImages/proto_sources_small.png")); // NOI18N
        tablabel3.setEnabled(false);

        tablabel4.setIcon(new ImageIcon("./data/DEMO/Images/tabImages/lmdetection_small.png")); // NOI18N
        tablabel4.setEnabled(false);

        tablabel5.setIcon(new ImageIcon("./data/DEMO/Images/tabImages/ccm_small.png")); // NOI18N
        tablabel5.setEnabled(false);
        tablabel5.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tablabel5MouseClicked(evt);
            }
        });

        tablabel6.setIcon(new ImageIcon("./data/DEMO/Images/tabImages/mappings_small.png")); // NOI18N
        tablabel6.setEnabled(false);

        languageSelection.add(radioEng);
        radioEng.setSelected(true);
        radioEng.setText("English");
        radioEng.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioEngActionPerformed(evt);
            }
        });

        languageSelection.add(radioSpn);
        radioSpn.setText("Spanish");
        radioSpn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioSpnActionPerformed(evt);
            }
        });

        languageSelection.add(radioRus);
        radioRus.setText("Russian");
        radioRus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRusActionPerformed(evt);
            }
        });

        languageSelection.add(radioFar);
        radioFar.setText("Farsi");
        radioFar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioFarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(tablabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tablabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tablabel3)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tablabel4)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tablabel5)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tablabel6))
                            .addComponent(tabs, -2, 1449, -2))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(logo)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(msg, -1, -1, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(27, 27, 27)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(radioEng)
                                    .addComponent(radioSpn))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(radioFar)
                                    .addComponent(radioRus))
                                .addGap(0, 0, Short.MAX_VALUE))))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap(-1, Short.MAX_VALUE)
                        .addComponent(logo))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(radioEng)
                            .addComponent(radioRus))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(radioSpn)
                            .addComponent(radioFar))
                        .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(msg, -2, 25, -2)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tabs, -2, 514, -2)
                .addPreferredGap(ComponentPlacement.RELATED, 173, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tablabel1)
                    .addComponent(tablabel2)
                    .addComponent(tablabel3)
                    .addComponent(tablabel4)
                    .addComponent(tablabel5)
                    .addComponent(tablabel6))
                .addContainerGap())
        );

        tabs.getAccessibleContext().setAccessibleName("");
    }
    
    /**
     * The form is locked only when processing produced at least one passage. It also fixes the
     * language and seeds the graph with MAIN_CONCEPT once, so later edges have their root.
     */
    private void submitMouseClicked(MouseEvent evt) {
        processInput();
        if (passages.size() > 0) {
            Utilities.setLanguage(language);
            Utilities.readGraphTemplate();

            if (!Utilities.nodeExists(MAIN_CONCEPT)) {
                Utilities.enterNewNode(MAIN_CONCEPT);
            }
            passageInput.setEditable(false);
            tabs.setEnabledAt(1, true);
            submit.setEnabled(false);
            radioEng.setEnabled(false);
            radioSpn.setEnabled(false);
            radioRus.setEnabled(false);
            radioFar.setEnabled(false);

        }
    }

    /**
     * Emptying the displays sets their text below the refill threshold, so every tab is computed
     * again after the next submit. The offline flags are also reset, so the next run probes the
     * database again.
     */
    private void clearMouseClicked(MouseEvent evt) {
        resetTab(1);
        readyToWriteGexf = false;
        Utilities.resetMappings();
        passages = null;
        passages = new ArrayList<String>();
        passageInput.setText("");
        relationExtractionDisplay.setText("");
        balancedCorpusDisplay.setText("");
        localTopicDisplay.setText("");
        linguisticMetaphorDisplay.setText("");
        conceptualDisplay.setText("");
        mappingsDisplay.setText("");
        radioEng.setEnabled(true);
        radioSpn.setEnabled(true);
        radioRus.setEnabled(true);
        radioFar.setEnabled(true);
        msg.setText("");
        rids = new ArrayList<Integer>();
        concepts = new ArrayList<String>();
        pids = new ArrayList<Integer>();
        paths = new ArrayList<String>();
        passageInput.setEditable(true);
        submit.setEnabled(true);
        localRelations = new ArrayList<>();
        relationIds = new ArrayList<>();
        doOffLine = false;
        noDB = false;
        lts = new ArrayList<>();
        affectAndForces = new ArrayList<>();

    }

    /**
     * Each result tab is filled lazily the first time it is selected, and then kept. An HTML pane
     * that has been cleared still returns its markup skeleton from getText, so "shorter than 101
     * characters" stands for "not filled yet". Lowering the threshold or using isEmpty would stop
     * tabs from ever being filled.
     */
    private void tabsStateChanged(ChangeEvent evt) { 
        int index = tabs.getSelectedIndex();
        switch (index) {
            case 1:
                if (relationExtractionDisplay.getText().length() < 101) {
                    populateDependencyParsingTab();
                }
                break;
            case 2:
                // Offline runs build local topics from localRelations, and online runs build them
                // from the database rows of rids. The two conditions exclude each other, so only
                // one of them fills the pane.
                if ((localTopicDisplay.getText().length() < 101) && doOffLine) {
                    populateLocalTopic();
                }
                if ((localTopicDisplay.getText().length() < 101) && !doOffLine) {
                    populateDBLocalTopic();
                }

                break;
            case 3:
                // In offline mode the break inside this block skips populateProtoSources, which
                // needs database rids and numbered paths. In online mode only populateProtoSources
                // runs.
                if ((balancedCorpusDisplay.getText().length() < 101) && doOffLine) {
                    populateLocalProtoSources();
                    break;
                }
                if ((balancedCorpusDisplay.getText().length() < 101)) {
                    populateProtoSources();
                }
                break;
            case 4:

                if (linguisticMetaphorDisplay.getText().length() < 101) {
                    // Both offline flags lead to the local renderer. It reads the lts built by the
                    // Local Topic tab and the relationIds built by the Proto-Sources tab, which is
                    // why the tabs are unlocked one after another.
                    if (noDB || doOffLine) {
                        populateLocalLMD();
                    } else {
                        populateLinguisticMetaphorDetection();
                    }
                }
                break;
            case 5:
                if ((conceptualDisplay.getText().length() < 101) && doOffLine) {
                    populateLocalCM();
                    break;
                }
                if (conceptualDisplay.getText().length() < 101) {
                    populateConceptualMetaphor();
                }
                break;
            case 6:

                if (mappingsDisplay.getText().length() < 101) {
                    populateMappings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Links every passage concept to MAIN_CONCEPT in both directions, with the edge weight set to
     * 1 around the return edge and reset after it. It then adds an edge from each entry's concept
     * to each of its source properties with edge colouring on, and writes the graph to output.gexf
     * in the working directory.
     */
    private void tablabel5MouseClicked(MouseEvent evt) {
        if (readyToWriteGexf) {
            System.out.print("Generating graph...");
            for (String s : concepts) {
                Utilities.enterNewNode(s);
                Utilities.enterNewEdges(MAIN_CONCEPT, s);
                Utilities.setEdgeWeight(1);
                Utilities.enterNewEdges(s, MAIN_CONCEPT);
                Utilities.resetEdgeWeight();
            }
            for (entry e : newEntries) {
                int sourceCount = e.getSourcePropertyCount();
                Utilities.setEdgeColoring(true);
                System.out.println("Number of source properties: " + sourceCount);
                for (int z = 0; z < sourceCount; z++) {
                    System.out.println(e.getConcept() + " GOING TO " + e.getSourceProperty(z));
                    Utilities.enterNewEdges(e.getConcept(), e.getSourceProperty(z));
                }
            }
            Utilities.showDistanceToNewNodes(nodeDist);
            Utilities.writeNewGexf("./output.gexf");
            System.out.println("done!");
        }
    }

    private void resetTab(int place) {
        int tabCount = tabs.getTabCount();
        // falls through: disables the label of this tab and of every later one
        switch (place) {
            case 1:
                tablabel1.setEnabled(false);
            case 2:
                tablabel2.setEnabled(false);
            case 3:
                tablabel3.setEnabled(false);
            case 4:
                tablabel4.setEnabled(false);
            case 5:
                tablabel5.setEnabled(false);
            case 6:
                tablabel6.setEnabled(false);
            default:
                break;
        }

        // Tab indices start at 0. For place 1 the Input tab stays usable and every result tab from
        // Dependency Parsing onward is disabled; each populate method later re-enables the tab
        // after it.
        for (int i = place; i < tabCount; i++) {
            tabs.setEnabledAt(i, false);
        }
    }

    /**
     * One source-domain element (name) together with the passage concept it came from. It holds
     * three parallel lists that must stay the same length, since index i in each describes the
     * same source property. Only addEntry writes them, and it appends to all three together.
     */
    private class entry {

        String name;
        String concept;
        ArrayList<String> source_properties;
        ArrayList<String> frequencies;
        ArrayList<String> calculation;

        public String getName() {
            return name;
        }

        public String getFrequency(int place) {
            return frequencies.get(place);
        }

        public String getCalculation(int place) {
            return calculation.get(place);
        }

        public int getSourcePropertyCount() {
            return source_properties.size();
        }

        public String getSourceProperty(int place) {
            return source_properties.get(place);
        }

        public String getConcept() {
            return concept;
        }

        public void setConcept(String param) {
            concept = param;
        }

        public entry(String param) {
            name = param;
            source_properties = new ArrayList<>();
            frequencies = new ArrayList<>();
            calculation = new ArrayList<>();
        }

        /**
         * The frequency is stored as its decimal string and the calculation as the text already
         * produced by df. getValue parses both back, so calc must stay parseable by
         * Double.parseDouble.
         */
        public void addEntry(String sp, int freq, String calc) {
            source_properties.add(sp);
            frequencies.add(Integer.toString(freq));
            calculation.add(calc);
        }

        public String formatted() {
            String retval = "<FONT COLOR=\"GREEN\"><b>" + name + "</b></FONT>";

            int upbound = frequencies.size();

            retval += "<br>score: " + df.format(getValue()) + "<br>";
            return retval;
        }

        /**
         * The score is the sum of calculation times frequency over all source properties,
         * multiplied by the number of calculations. For calculations "0.5" and "2" with
         * frequencies "3" and "1" that is (0.5*3 + 2*1) * 2 = 7.0. With no calculations or no
         * frequencies it returns -1, so any code that compares scores has to treat -1 as "no
         * data".
         */
        public double getValue() {
// the value is the sums of the calculation / times instances

            if ((calculation.size() < 1) || (frequencies.size() < 1)) {
                return -1;
            }
            double retval = (Double.parseDouble(calculation.get(0)) * Integer.parseInt(frequencies.get(0)));
            int upbound = frequencies.size();
            if (upbound == 0) {
                return -1;
            }
            for (int i = 1; i < upbound; i++) {
                retval = retval + (Double.parseDouble(calculation.get(i)) * Integer.parseInt(frequencies.get(i)));
            }
            return retval * calculation.size();
        }

        /**
         * Two entries match when they have the same name and the same source properties in the
         * same order. Frequencies, calculations and concept are not compared. So two entries with
         * equal properties but different counts count as duplicates, and the dedup loops keep
         * whichever one came first.
         */
        public boolean match(entry e) {
            boolean retval = true;
            retval = retval && name.equals(e.getName());
            int upbound = source_properties.size();
            retval = retval && upbound == e.getSourcePropertyCount();
            int i = 0;
            while (retval && i < upbound) {
                retval = retval && getSourceProperty(i).equals(e.getSourceProperty(i));
                i++;
            }

            return retval;
        }
    }; // private class entry

    /**
     * Clicking the logo acts as Submit while Submit is still enabled.
     */
    private void logoMouseClicked(MouseEvent evt) {
        if (submit.isEnabled()) {
            submitMouseClicked(evt);
        }
    }

    /**
     * language selects table names and sysLanguage selects parsers and switch branches, so every
     * handler sets both together with Utilities and Doc_Processing. The buttons are locked after
     * submit so they cannot diverge mid-run.
     */
    private void radioEngActionPerformed(ActionEvent evt) {
// i.e. English
        language = "english";
        Settings.setValue("language", language);
        sysLanguage = Language.En;
        Utilities.setLanguage(language);
        Doc_Processing.setLanguage(language);
    }

    private void radioSpnActionPerformed(ActionEvent evt) {
        Settings.setValue("language", "spanish");
        language = "spanish";
        sysLanguage = Language.Es;
        Utilities.setLanguage(language);
        Doc_Processing.setLanguage(language);
    }

    private void radioRusActionPerformed(ActionEvent evt) {
        language = "russian";
        Settings.setValue("language", language);
        sysLanguage = Language.Ru;
        Utilities.setLanguage(language);
        Doc_Processing.setLanguage(language);
    }

    private void radioFarActionPerformed(ActionEvent evt) {
        language = "farsi";
        Settings.setValue("language", language);
        sysLanguage = Language.Fa;
        Utilities.setLanguage(language);
        Doc_Processing.setLanguage(language);
    }

    /**
     * Unlike the two-argument form, this one stores the bare path with no passage number and adds
     * nothing to pathConcepts. Code that parses "n:" from paths must therefore not run after a
     * call to this one.
     */
    private ArrayList<String> getRelations(int pid) {
        String table = "relation_english";
        if (language.equalsIgnoreCase("spanish")) {
            table = "relation_spanish";
        } else if (language.equalsIgnoreCase("russian")) {
            table = "relation_russian";
        } else if (language.equalsIgnoreCase("farsi")) {
            table = "relation_farsi";
        }

        String SQL = "SELECT * FROM " + table + " WHERE passage_id=" + pid + ";";

        ArrayList<String> retval = new ArrayList<String>();

        try {
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(SQL);
            if (rs != null) {
                while (rs.next()) {
                    String addition = "";
                    String rel = rs.getString("relation_name");
                    int rid = rs.getInt("relation_id");
                    if (rel != null && rel.length() > 1) {
                        if (retval.size() > 0) {
                            addition += "<br>";
                        }
                        addition += rel;
                        String path = rs.getString("path");
                        addition += "<br> Path:" + path;
                        paths.add(path);
                        retval.add(addition);
                        rids.add(rid);
                    }
                }
            } else {
                retval.add("n/a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retval;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        new MainPanel();
    }

    // Variables declaration
    private JEditorPane balancedCorpusDisplay;
    private JButton clear;
    private JEditorPane conceptualDisplay;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private ButtonGroup languageSelection;
    private JEditorPane linguisticMetaphorDisplay;
    private JEditorPane localTopicDisplay;
    private JLabel logo;
    private JEditorPane mappingsDisplay;
    private JLabel msg;
    public JTextArea passageInput;
    private JRadioButton radioEng;
    private JRadioButton radioFar;
    private JRadioButton radioRus;
    private JRadioButton radioSpn;
    private JEditorPane relationExtractionDisplay;
    private JButton submit;
    public JPanel tab1;
    private JPanel tab2;
    private JPanel tab3;
    private JPanel tab4;
    private JPanel tab5;
    private JPanel tab6;
    private JLabel tablabel1;
    private JLabel tablabel2;
    private JLabel tablabel3;
    private JLabel tablabel4;
    private JLabel tablabel5;
    private JLabel tablabel6;
    private JTabbedPane tabs;
    // End of variables declaration
}
