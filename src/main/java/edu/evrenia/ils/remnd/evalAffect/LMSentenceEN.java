package edu.evrenia.ils.remnd.evalAffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * One sentence with its relation, concept, affect values and ranked source domains.
 */
public class LMSentenceEN {

    int id;
    String sentence;
    String url;
    int pid;
    int rid;
    String relation_type_remnd;
    String relation_type;
    String concept;
    String concept_en;
    String relation_name;
    String source_domain;
    String x_finder;
    /**
     * The affect values read "-1" until they are set.
     */
    String x_affect = "-1";
    String r_affect = "-1";
    String t_affect = "-1";
    String affect_polarity;
    String affect_intensity;
    String domain;
    String path;
    String before_after;
    String pos;
    String tc_id;
    String program_target;
    String sc_id;
    String program_source = "";
    String sc_sub_id;
    String program_dimension;
    boolean skippedDB = false;
    ArrayList<String> sc_id_arr;
    ArrayList<Double> sc_scores;
    ArrayList<String> proto_sources;
    /**
     * getSources compares against the literal 0.4, so changing this value does not affect
     * getSources.
     */
    double THRESHOLD = 0.40;
    String prev_sds = "";

    /**
     * Insertion order is the ranking order, and the first key is treated as the top source.
     */
    LinkedHashMap<String, Double> rankedSources = new LinkedHashMap<String, Double>();

    public LMSentenceEN() {
    }

    public LMSentenceEN(int idIn, String sentenceIn, String urlIn) {
        this.id = idIn;
        this.sentence = sentenceIn;
        this.url = urlIn;
        // Expects pid_rid or pid_rid_suffix: "12_34" and "12_34_7" give pid 12 and rid 34. Both
        // parts must parse as integers. Without an underscore, pid and rid stay 0.
        if (this.url != null && !this.url.equals("") && this.url.indexOf("_") != -1) {
            int index = this.url.indexOf("_");
            String pidStr = this.url.substring(0, index);
            String ridStr = this.url.substring(index + 1).split("_")[0];
            this.setPID(new Integer(pidStr));
            this.setRID(new Integer(ridStr));
        }

    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentenceIn) {
        this.sentence = sentenceIn;
    }

    public void setSkippedDB(boolean dbIn) {
        this.skippedDB = dbIn;
    }

    public boolean getSkippedDB() {
        return this.skippedDB;
    }

    public int getID() {
        return this.id;
    }

    public String getURL() {
        return this.url;
    }

    /**
     * set participant ID
     *
     * @param pidIn Participant ID
     */
    public void setPID(int pidIn) {
        this.pid = pidIn;
    }

    public int getPID() {
        return this.pid;
    }

    /**
     * set relationship ID
     *
     * @param ridIn Relationship ID
     */
    public void setRID(int ridIn) {
        this.rid = ridIn;
    }

    public int getRID() {
        return this.rid;
    }

    /**
     * set relation type from REMND
     *
     * @param relationTypeREMNDIn
     */
    public void setRelationTypeRemnd(String relationTypeREMNDIn) {
        this.relation_type_remnd = relationTypeREMNDIn;
    }

    public String getRelationTypeRemnd() {
        return this.relation_type_remnd;
    }

    /**
     * set relation type or CONTEXT of relation within the LM System
     *
     * @param relationTypeIn
     */
    public void setRelationType(String relationTypeIn) {
        this.relation_type = relationTypeIn;
    }

    public String getRelationType() {
        return this.relation_type;
    }

    public void setConcept(String conceptIn) {
        this.concept = conceptIn;

        // The derived key upper-cases and joins words, so "new york" becomes "NEW_YORK". conceptIn
        // must not be null.
        String temp = this.concept.replaceAll(" ", "_");
        temp = temp.toUpperCase();
        this.setConceptEN(temp);
    }

    public String getConcept() {
        return this.concept;
    }

    public void setConceptEN(String conceptENIn) {
        this.concept_en = conceptENIn;
    }

    public String getConceptEN() {
        return this.concept_en;
    }

    public void setRelationName(String relationNameIn) {
        // Each step runs once, in this order. For example, "and is that related to" becomes
        // "related to". Cutting " and" or " as" leaves a trailing space that the final trim
        // removes.
        if (relationNameIn.endsWith(" and")) {
            relationNameIn = relationNameIn.substring(0, relationNameIn.length() - 3);
        }
        if (relationNameIn.startsWith("and ")) {
            relationNameIn = relationNameIn.substring(4, relationNameIn.length());

        }
        // This removes every "that ", and below every "which", including inside longer words.
        relationNameIn = relationNameIn.replaceAll("that ", "");
        if (relationNameIn.startsWith("is ")) {
            relationNameIn = relationNameIn.substring(3, relationNameIn.length());
        }
        if (relationNameIn.endsWith(" as")) {
            relationNameIn = relationNameIn.substring(0, relationNameIn.length() - 2);
        }
        if (relationNameIn.startsWith("as ")) {
            relationNameIn = relationNameIn.substring(3, relationNameIn.length());
        }
        if (relationNameIn.startsWith("to ")) {
            relationNameIn = relationNameIn.substring(3, relationNameIn.length());
        }
        relationNameIn = relationNameIn.replaceAll("which", "");
        relationNameIn = relationNameIn.trim();

        this.relation_name = relationNameIn;
    }

    public String getRelationName() {
        return this.relation_name;
    }

    public void setSourceDomain(String sourceDomainIn) {
        this.source_domain = sourceDomainIn;
    }

    public String getSourceDomain() {
        return this.source_domain;
    }

    public void setDomain(String domainIn) {
        this.domain = domainIn;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setPath(String pathIn) {
        this.path = pathIn;
    }

    public String getPath() {
        return this.path;
    }

    public void setPos(String posIn) {
        this.pos = posIn;
    }

    public String getPos() {
        return this.pos;
    }

    public void setBeforeAfter(String ba) {
        this.before_after = ba;
    }

    public String getBeforeAfter() {
        return this.before_after;
    }

    public void setXFinder(String xFinderIn) {
        this.x_finder = xFinderIn;
    }

    public String getXFinder() {
        return this.x_finder;
    }

    public void setXAffectValue(String xAffectIn) {
        this.x_affect = xAffectIn;
    }

    public String getXAffectValue() {
        return this.x_affect;
    }

    public void setTAffectValue(String tAffectIn) {
        this.t_affect = tAffectIn;
    }

    public String getTAffectValue() {
        return this.t_affect;
    }

    /**
     * Set the relation affect value.
     *
     * @param rAffectIn
     */
    public void setRAffectValue(String rAffectIn) {
        this.r_affect = rAffectIn;
    }

    public String getRAffectValue() {
        return this.r_affect;
    }

    public void setAffectPolarity(String affectPolarityIn) {
        this.affect_polarity = affectPolarityIn;
    }

    public String getAffectPolarity() {
        return this.affect_polarity;
    }

    public void setAffectIntensity(String affectIntensityIn) {
        this.affect_intensity = affectIntensityIn;
    }

    public String getAffectIntensity() {
        return this.affect_intensity;
    }

    public void setTCID(String tcidIn) {
        this.tc_id = tcidIn;
    }

    public String getTCID() {
        return this.tc_id;
    }

    public void setSCID(String scidIn) {

        this.sc_id = scidIn;
    }

    public String getSCID() {
        return this.sc_id;
    }

    public void setSCSubID(String scid_sub_In) {
        this.sc_sub_id = scid_sub_In;
    }

    public String getSCSubID() {
        return this.sc_sub_id;
    }

    public void setSCIDArr(ArrayList<String> scIDArrIn) {
        this.sc_id_arr = scIDArrIn;
    }

    public ArrayList<String> getSCIDArr() {
        return this.sc_id_arr;
    }

    public void setProgramTarget(String programTargetIn) {
        this.program_target = programTargetIn;
    }

    public String getProgramTarget() {
        return this.program_target;
    }

    public void setProgramSource(String programSourceIn) {
        this.program_source = programSourceIn;
    }

    public String getProgramSource() {
        return this.program_source;
    }

    public void setProgramDimension(String programDimensionIn) {
        this.program_dimension = programDimensionIn;
    }

    public String getProgramDimension() {
        return this.program_dimension;
    }

    public void setProtoSources(ArrayList psIn) {
        this.proto_sources = psIn;
    }

    public ArrayList<String> getProtoSources() {
        return this.proto_sources;
    }

    public LinkedHashMap getRankedSources() {
        return this.rankedSources;
    }

    /**
     * Keeps the caller's map itself, so later changes through either reference are shared. Writing
     * back while iterating only replaces values of existing keys, which leaves key order
     * unchanged.
     */
    public void setRankedSources(LinkedHashMap rankedSourcesIn) {
        this.rankedSources = rankedSourcesIn;

        Iterator iter = rankedSourcesIn.keySet().iterator();

        double firstRank = 0;
        boolean firstSD = true;

        while (iter.hasNext()) {
            String sd = (String) iter.next();
            Double rank = (Double) rankedSourcesIn.get(sd);

            if (firstSD) {
                // Unboxing a null rank throws, so every value must be non-null.
                firstRank = (double) rank;
                firstSD = false;
                this.rankedSources.put(sd, firstRank);
            } else if (!firstSD) {
                if (isRankWithinFivePercent(firstRank, rank)) {
                    this.rankedSources.put(sd, rank);
                }
            }
        }
    }

    public void setThreshold(double thresholdIn) {
        this.THRESHOLD = thresholdIn;
    }

    /**
     * Builds "a;b;" from the first source plus those within five percent of it. If the first rank
     * is 0.4 or less, the result is "B/T" plus that source alone. An empty map gives "N/A".
     */
    public String getSources() {
        String toReturn = "";

        Iterator iter = this.rankedSources.keySet().iterator();
        boolean gotFirstSD = false;
        double firstRank = 0;

        while (iter.hasNext()) {
            String sd = (String) iter.next();
            Double rank = this.rankedSources.get(sd);

            if (!gotFirstSD) {
                // The test is strictly above 0.4, so a first rank of exactly 0.4 takes the B/T
                // branch.
                if (rank > 0.4) {
                    toReturn += sd + ";";
                    firstRank = (double) rank;
                    gotFirstSD = true;
                } else {
                    toReturn = "B/T" + sd + ";";
                    gotFirstSD = true;
                }
            } else if (gotFirstSD && !toReturn.startsWith("B/T")) {
                if (isRankWithinFivePercent(firstRank, rank)) {
                    toReturn += sd + ";";
                }
            }
        }

        if (toReturn.equals("")) {
            toReturn = "N/A";
        }

        // Spaces inside source names become underscores: "high place;" turns into "high_place;".
        toReturn = toReturn.replaceAll(" ", "_");

        return toReturn;
    }

    /**
     * True when rank is strictly above 95% of firstRank. With 0.80 the cut-off is 0.76, so 0.77
     * passes and 0.76 does not.
     */
    public boolean isRankWithinFivePercent(Double firstRank, Double rank) {
        double five_percent = firstRank * 0.05;
        if (rank > (firstRank - five_percent)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");

        // Fields are joined by "@", and unset fields print as "null". The ranked sources follow as
        // key:value@ in map order.
        result.append(this.concept + "@" + this.relation_name + "@" + this.relation_type + "@" + this.relation_type_remnd + "@" + this.path + "@" + this.program_target + "@" + this.sc_id + "@" + this.sentence + "@" + this.pos + "@" + this.before_after + "@");

        Iterator iter = rankedSources.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            result.append(key + ":" + this.rankedSources.get(key) + "@");
        }

        return result.toString();
    }

    public void setPreviousSDs(String prev_sdsIn) {
        this.prev_sds = prev_sdsIn;
    }

    public String getPreviousSDs() {
        return this.prev_sds;
    }

}
