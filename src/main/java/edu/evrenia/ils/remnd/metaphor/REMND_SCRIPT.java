/*
 * Runs one metaphor-detection pass for a single query term given on the command line. main parses
 * the numeric window arguments into shared static fields, stores language and domain in Settings,
 * initializes Repository, then hands the trimmed term to runTerm. runTerm counts matching passages
 * and, only if there are any, builds a REMND from a DBQuery window and runs target-relation
 * extraction, source clustering and metaphor calculation in that order.
 */
package edu.evrenia.ils.remnd.metaphor;

import edu.evrenia.ils.remnd.util.DBQuery;
import edu.evrenia.ils.remnd.util.Repository;
import edu.evrenia.ils.remnd.util.Settings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class REMND_SCRIPT {

    /**
     * Start and size of the database window, filled by checkArguments and read by
     * createNewDBQuery, so checkArguments must run first.
     */
    private static int limitStart = 0;
    private static int increment = 10;

    private static void setLanguageDomain(String language, String domain) {
        // Only "economic_inequality" is rewritten, to the spaced form; any other domain is stored
        // exactly as given.
        switch (domain) {
            case "economic_inequality":
                domain = "economic inequality";
                break;
        }

        // Settings is initialized before its map is read, so the containsKey checks see the loaded
        // keys.
        Settings.initialize();
        HashMap<String, String> map = Settings.getSettingsHashMap();

        // An existing key is overwritten with setValue and a new one is added with addValue.
        if (map.containsKey("language")) {
            Settings.setValue("language", language);
        } else {
            Settings.addValue("language", language);
        }
        if (map.containsKey("domain")) {
            Settings.setValue("domain", domain);
        } else {
            Settings.addValue("domain", domain);
        }

    }

    // args[1] the start of the limit for the db search
    // args[2] the increment of the limit for the db search
    private static void checkArguments(String[] args) {

        // The defaults are restored on each call; a non-integer argument ends the process with
        // status 1.
        limitStart = 0;
        increment = 10;

        try {
            limitStart = Integer.valueOf(args[1]);
        } catch (NumberFormatException e) {
            System.out.println("args[1] not an integer.");
            System.exit(1);
        }

        try {
            increment = Integer.valueOf(args[2]);
        } catch (NumberFormatException e) {
            System.out.println("args[2] not an integer");
            System.exit(1);
        }

        System.out.println("Parameters: " + Arrays.deepToString(args) + "\t" + args.length);
        System.out.println("Limit Start: " + limitStart);
        System.out.println("Increment: " + increment);
    }

    private static DBQuery createNewDBQuery(String queryTerm) {
        DBQuery dbQuery = new DBQuery();
        dbQuery.setQueryString(queryTerm);
        dbQuery.setLimitStart(limitStart);
        // The limit end gets the increment itself, not start plus increment: start 20 with
        // increment 10 passes 20 and 10.
        dbQuery.setLimitEnd(increment);
        return dbQuery;
    }

    private static void runTerm(String queryTerm) {
        // main trims the term first, so a blank term lands here as "" and is rejected.
        if (queryTerm == null || queryTerm.equals("")) {
            System.out.println("Invalid query");
        } else {
            DBQuery dbQuery = createNewDBQuery(queryTerm);

            int passageCount = Repository.getPassageCt(Settings.getValue("language"),
                    queryTerm);
            System.out.println("Processing Query Term : " + queryTerm);
            System.out.println("Total passage found for the query are :" + passageCount);

            int remaining = passageCount;

            // Runs one pass only, with no loop. With 25 passages and increment 10 it prints
            // Remaining: 15.
            if (remaining > 0) {
                try {
                    REMND remnd_ = new REMND(dbQuery);

                    // With no target relations the three later steps are skipped.
                    if (!remnd_.getTRE().relations_.isEmpty())
                    {
                        /**
                         * first extract the target relations, then cluster the source results
                         * and calculate the metaphors
                        */
                        remnd_.extractTargetRelation();
                        remnd_.clusterSrcResults();
                        
                        remnd_.calculateMetaphors(
                                remnd_.getTRE().getQueryTerm(),
                                remnd_.getTRE().getQueryFeatures(),
                                remnd_.getTRE().getCommonVerbs(),
                                remnd_.getConceptualMetaphor());
                    } else {
                        System.out.println("Empty Relations !!!  Not Processing forward");
                    }
                } catch (Exception ex) {
                    // Any failure inside the pipeline is logged, and the remaining count is still
                    // printed.
                    Logger.getLogger(REMND_SCRIPT.class.getName()).log(Level.SEVERE, null, ex);
                }
                remaining = remaining - increment;
                System.out.println("Remaining: " + remaining
                        + "\nlimitStart =" + limitStart);
                System.out.flush();
            }

        }
    }

    // args: query term, limit start, increment, language, domain
    public static void main(String[] args) {

        checkArguments(args);
        
        // This must run before runTerm, which reads the "language" value back from Settings.
        setLanguageDomain(args[3], args[4]);
        
        Repository.init();

        runTerm(args[0].trim());

        System.out.println("Finished");
    }

}
