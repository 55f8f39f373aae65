/*
 * Runs batches of site-restricted searches against a custom search JSON API and saves the text of
 * every page the results link to. A private constructor checks language and domain against
 * Settings and loads the list paths and a KeyManager. startDownload reads the engine list, then
 * for each query and each engine setUpQuerySE pages through up to ten result pages, building URLs
 * with createRequestwithEngine and fetching them through queryLOG and queryLOGHelper. Each page of
 * links goes to a crawler4j CrawlController that runs instances of this same class, so visit
 * writes files using static state (language, target, cur_query, file_arr, file_count, iterate) set
 * by the driving instance before the crawl. Keys rotate on quota answers, and evicted keys return
 * when the day of the month changes.
 */
package edu.evrenia.ils.remnd.googledownload;

import edu.evrenia.ils.remnd.util.Settings;
import edu.uci.ics.crawler4j.crawler.CrawlConfig;
import edu.uci.ics.crawler4j.crawler.CrawlController;
import edu.uci.ics.crawler4j.crawler.Page;
import edu.uci.ics.crawler4j.crawler.WebCrawler;
import edu.uci.ics.crawler4j.fetcher.PageFetcher;
import edu.uci.ics.crawler4j.parser.HtmlParseData;
import edu.uci.ics.crawler4j.robotstxt.RobotstxtConfig;
import edu.uci.ics.crawler4j.robotstxt.RobotstxtServer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class GoogleDownloader extends WebCrawler {

    private boolean useAtom = false;

    /**
     * Base of every request URL, read from Settings when the class loads; the key, cx, q and other
     * parameters are appended to it in createRequestwithEngine.
     */
    private static final String CUSTOM_SEARCH_BASE = Settings.getValue("google_search_url");
    private static final String API_PARAM = "key=";
    private static final String CX_PARAM = "&cx=";
    /**
     * Used as the cx value only in the farsi branch of createRequestwithEngine; other languages
     * pass each search engine entry as cx instead.
     */
    private final String CUSTOM_SEARCH_ENGINE_ID = "YOUR_SEARCH_ENGINE_ID";
    private static final String QUERY_PARAM = "&q=";

    private static String CUSTOM_REQUEST_PARAMS = "";

    private static final String ATOM_PARAM = "&alt=atom";

    private final Pattern FILTERS = Pattern.compile(".*(\\.(css|js|bmp|gif|jpe?g" + "|png|tiff?|mid|mp2|mp3|mp4"
            + "|wav|avi|mov|mpeg|ram|m4v|pdf" + "|rm|smil|wmv|swf|wma|zip|rar|gz))$");

    /**
     * Reassigned and closed on every LOG call, so it never stays open between messages.
     */
    private BufferedWriter Log;

    //the base directory for the google downloader save files
    private String google_base_dir;

    /**
     * Filled from genreFile for non-farsi languages; getSearchEngines empties it before each load.
     */
    private ArrayList<String> GENRE = new ArrayList<>();

    /**
     * These statics are set by checkLanguageDomain and read by crawler instances in visit, which
     * never run the constructors that set instance fields.
     */
    private static String language;
    private static String language_camel_case;
    private static String domain;

    /**
     * Reset to 0 by setUpQuerySE for each query and engine pair and incremented by visit, so file
     * numbers restart per output folder.
     */
    private static int file_count = 0;

    /**
     * Set by startDownload; queryLOGHelper writes each raw JSON response under this folder.
     */
    private String GOOGLERESULTPATH;
    /**
     * Output folder name for the current query and engine, shared with the crawler instances that
     * write into it.
     */
    private static String cur_query;

    /**
     * Engine entries in file order: cx ids for regular languages, or site names for farsi. The
     * outer loops in googleQueries walk it by index.
     */
    private ArrayList<String> SE = new ArrayList<>();
    /**
     * Result page number 0 to 9 currently being fetched, appended to each saved file name by
     * visit.
     */
    private static int iterate = 0;

    private String LANGUAGE_PARAM;
    private String COUNTRY_PARAM;
    /**
     * Ten results per request, matching the step of 10 in the start offset that setUpQuerySE
     * computes.
     */
    private final String RESULTS_RETURNED = "&num=10";
    private final String ENCODING = "&oe=utf8";

    //File path to a list of urls for a specific country/government location used to filter search results
    private String searchEngine;

    //Title and url of each search result currently being crawled
    private static ArrayList<NodeForFileInfo> file_arr;

    /**
     * Replaced by a fresh controller for each page of results in parseResults.
     */
    private CrawlController controller;

    //The file path to the genre list
    private String genreFile;

    //The file path to a list of all queries
    private String queryList;
    private String concatList;

    //The Key manager that controls all Keys used in Google Download
    private KeyManager key_manager;

    /**
     * Day of the month of the last key restore; checkDate compares against it before every
     * request.
     */
    private int date;

    //the key in use
    private String key;

    /**
     * Set by queryLOGHelper on an HTTP 500; it stops the page loop in setUpQuerySE and then the
     * engine loop in googleQueries.
     */
    private boolean jumpToNextQuery;

    private ProcessDownloads process_downloads;

    /**
     * Suffix for the log file name and the output folder; the six-argument constructor sets it to
     * an empty string.
     */
    private static String target;

    /**
     * CrawlController.start in parseResults builds crawler instances of this class through this
     * constructor, so on those instances google_base_dir and other instance fields start out null.
     */
    public GoogleDownloader() {
    }


    public void startDownload() {
        try {
            // Must be set before googleQueries, because queryLOGHelper saves every response under
            // this path.
            GOOGLERESULTPATH = google_base_dir + "Data/google_result/";

            // Opening without append and writing an empty string truncates the log for this run.
            // The Logs folder must already exist, because FileWriter does not create parent
            // directories; any failure ends the program with status 1.
            this.Log = new BufferedWriter(new FileWriter(new File(google_base_dir + "Data/GoogleDownload_Logs/" +
                    GoogleDownloader.language_camel_case + "Logs/" + GoogleDownloader.language_camel_case + "Log" + target)));
            this.Log.write("");
            this.Log.close();

            String start_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // Engines and genres must be loaded before the query loops, which index into SE.
            getSearchEngines();
            googleQueries(start_date);

        } catch (Exception ex) {
            System.out.println("Failed to start download");
            System.exit(1);
        }
    }

    //start download at the given query index and search engine index
    public void startDownload(int q, int e) {
        try {
            // Same setup as startDownload(), differing only in the resume indexes handed to
            // googleQueries.
            GOOGLERESULTPATH = google_base_dir + "Data/google_result/";

            this.Log = new BufferedWriter(new FileWriter(new File(google_base_dir + "Data/GoogleDownload_Logs/" +
                    GoogleDownloader.language_camel_case + "Logs/" + GoogleDownloader.language_camel_case + "Log" + target)));
            this.Log.write("");
            this.Log.close();

            String start_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            getSearchEngines();
            googleQueries(start_date, q, e);

        } catch (Exception ex) {
            System.out.println("Failed to start download");
            System.exit(1);
        }
    }


    //read each url on each line of the search engine url list
    private void getSearchEngines() throws FileNotFoundException, IOException {
        // Only GENRE is reset here; SE keeps whatever entries it already holds and the readers
        // append to it.
        GENRE = new ArrayList<>();

        // Farsi engine files hold a site inside parentheses on each line; other languages list one
        // entry per line.
        if (!GoogleDownloader.language.equals("farsi")) {
            getRegularSearchEngines();
        } else {
            getFarsiSearchEngines();

        }

    }

    private void getRegularSearchEngines() throws FileNotFoundException, IOException {
        BufferedReader br = new BufferedReader(new FileReader(new File(this.searchEngine)));
        String line;

        while ((line = br.readLine()) != null) {
            // Lines are trimmed, and a blank line is added as an empty string.
            this.SE.add(line.trim());
        }
        br.close();

        if (!GoogleDownloader.language.equals("farsi")) {
            br = new BufferedReader(new FileReader(new File(this.genreFile)));
            while ((line = br.readLine()) != null) {
                this.GENRE.add(line.trim());
            }
            br.close();
        }

    }

    //collect farsi proxies (the text between parentheses on each line)
    private void getFarsiSearchEngines() throws FileNotFoundException, IOException {
        BufferedReader br = new BufferedReader(new FileReader(new File(this.searchEngine)));
        String line;

        while ((line = br.readLine()) != null) {
            if (line.trim().length() == 0) {
                continue;
            } else {
                // Keeps the text after the first "(" and before the next ")": "Agency (abc)" gives
                // "abc". A non-blank line with no ")" throws StringIndexOutOfBoundsException,
                // which startDownload turns into an exit.
                line = line.substring(line.indexOf("(") + 1);
                line = line.substring(0, line.indexOf(")"));
                this.SE.add(line.trim());
            }
        }
        br.close();

    }


    /*
     * Needs to be called AFTER variable language is set
     */
    private String capitalize(String line) {
        // "spanish" gives "Spanish". An empty string would throw from charAt(0).
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    /**
     * Both comparisons ignore case, so "Spanish" in the program matches "spanish" in Settings. A
     * mismatch prints both values and exits with status 1.
     */
    private void checkBasics() {
        String config_language = Settings.getValue("language");
        String config_domain = Settings.getValue("domain");

        if (!GoogleDownloader.language.equalsIgnoreCase(Settings.getValue("language"))) {
            System.out.println("ERROR!!!!!");
            System.out.println("Language for Google Download does not match CONFIG File in REMND:");
            System.out.println("CONFIG: \t" + config_language);
            System.out.println("PROGRAM:\t" + GoogleDownloader.language);
            System.exit(1);
        }

        if (!GoogleDownloader.domain.equalsIgnoreCase(Settings.getValue("domain"))) {
            System.out.println("ERROR!!!!!");
            System.out.println("Domain for Google Download does not match CONFIG File in REMND:");
            System.out.println("CONFIG: \t" + config_domain);
            System.out.println("PROGRAM:\t" + GoogleDownloader.domain);
            System.exit(1);
        }
    }

    private void checkLanguageDomain(String language, String domain) {
        if (language != null) {
            // Each case stores language and domain in the statics before checkBasics reads them,
            // then sets the hl, lr and gl parameters that createRequestwithEngine appends. Any
            // other value exits with status 1.
            switch (language.toLowerCase()) {

                case "english":
                    GoogleDownloader.language = language;
                    GoogleDownloader.domain = domain;

                    checkBasics();

                    language_camel_case = capitalize(GoogleDownloader.language);

                    LANGUAGE_PARAM = "&hl=lang_en&lr=lang_en";
                    COUNTRY_PARAM = "&gl=us";
                    break;
                case "spanish":
                    GoogleDownloader.language = language;
                    GoogleDownloader.domain = domain;

                    checkBasics();

                    language_camel_case = capitalize(GoogleDownloader.language);

                    LANGUAGE_PARAM = "&hl=lang_es&lr=lang_es";
                    COUNTRY_PARAM = "&gl=mx";

                    break;
                case "russian":
                    GoogleDownloader.language = language;
                    GoogleDownloader.domain = domain;

                    checkBasics();

                    language_camel_case = capitalize(GoogleDownloader.language);

                    LANGUAGE_PARAM = "&hl=lang_ru&lr=lang_ru";
                    COUNTRY_PARAM = "&gl=ru";
                    break;
                case "farsi":
                    GoogleDownloader.language = language;
                    GoogleDownloader.domain = domain;

                    checkBasics();

                    language_camel_case = capitalize(GoogleDownloader.language);

                    // Not sent for farsi, because the farsi branch of createRequestwithEngine
                    // leaves out LANGUAGE_PARAM.
                    LANGUAGE_PARAM = "&hl=fa&lr=fa";
                    COUNTRY_PARAM = "&gl=ir";
                    break;
                default:
                    System.out.flush();
                    System.err.println("Invalid language");
                    System.exit(1);
            }
        } else {
            System.out.flush();
            System.err.println("Language cannot be null!");
            System.exit(1);
        }
    }


    //queries with index
    private void googleQueries(String start_date, int q, int e) throws Exception {
        int i, x;

        ArrayList<NodeForQuery> queries = null;

        // The concatenation file is read before the query file; both must exist or the exception
        // ends the run through startDownload.
        queries = parseOrderedQueries(this.queryList, getConcats(this.concatList));

        boolean changed = false;
        //Iterate through every query
        for (i = 0; i < queries.size(); i++) {

            // Resumes at query q: with q = 3 and e = 2, queries 0 to 2 are skipped, query 3 starts
            // at engine 2, and query 4 and later start at engine 0.
            if (i < q) continue;  //short circuting four loop to index


            this.jumpToNextQuery = false; //If query fails, jump to next query
            LOG("Starting query:" + queries.get(i).query + " " + queries.get(i).rank + " which is index " + i);
            //Iterate through each Search Engine
            for (x = 0; x < this.SE.size(); x++) {
                //on the starting query, jump to the requested search engine index once
                if (q == i && !changed) {
                    // x jumps to e only once. An e at or past SE.size() throws
                    // IndexOutOfBoundsException from SE.get.
                    x = e;
                    changed = true;
                }

                String subject = queries.get(i).query;
                // Spaces become "+" for the q parameter, so "tax reform" is sent as "tax+reform".
                // No other characters are encoded.
                subject = subject.replaceAll(" ", "+");

                // The raw query is also passed so it can name the output folder; the concatenation
                // name is always "DEMO_GROUP" and j is always 0.
                setUpQuerySE(subject, this.SE.get(x), queries.get(i).query, "DEMO_GROUP", x, i, 0, start_date);

                if (this.jumpToNextQuery) {
                    break;
                }
            }

            LOG("Finished query:" + queries.get(i).query + " " + queries.get(i).rank + " which is index " + i);
        }//end iteration through queries

        LOG("All items completed");
    }

    //queries without index
    private void googleQueries(String start_date) throws Exception {
        int i, x;

        ArrayList<NodeForQuery> queries = null;

        queries = parseOrderedQueries(this.queryList, getConcats(this.concatList));

        //Iterate through every query given
        for (i = 0; i < queries.size(); i++) {
            this.jumpToNextQuery = false; //If query fails, jump to next query
            LOG("Starting query:" + queries.get(i).query + " " + queries.get(i).rank + " which is index " + i);
            //Iterate through each Search Engine
            for (x = 0; x < this.SE.size(); x++) {
                String subject = queries.get(i).query;
                subject = subject.replaceAll(" ", "+");

                // The same call as in the resuming version, with every query starting at engine 0.
                setUpQuerySE(subject, this.SE.get(x), queries.get(i).query, "DEMO_GROUP", x, i, 0, start_date);

                if (this.jumpToNextQuery) {
                    break;
                }
            }

            LOG("Finished query:" + queries.get(i).query + " " + queries.get(i).rank + " which is index " + i);
        }//end iteration through queries

        LOG("All items completed");
    }

    /*
     * Reads one query per line, each ranked "H" and sharing the given concatenations
     */
    private ArrayList<NodeForQuery> parseOrderedQueries(String filepath, ArrayList<NodeForConcatenation> cats) throws Exception {
        ArrayList<NodeForQuery> queries = new ArrayList<>();
        BufferedReader br = new BufferedReader(new FileReader(new File(filepath)));

        String line;

        // Read file
        while ((line = br.readLine()) != null) {

            /*
             * Do not parse Ordered queries set already parsed
             */
            NodeForQuery temp = new NodeForQuery();
            // Every line becomes a query, blank lines included, and all queries share the same
            // cats list object.
            temp.query = line;
            temp.rank = "H";
            temp.Concatentations = cats;

            queries.add(temp);
        }

        return queries;
    }

    private ArrayList<NodeForConcatenation> getConcats(String filepath) throws Exception {
        ArrayList<NodeForConcatenation> concs = new ArrayList<>();

        BufferedReader br = new BufferedReader(new FileReader(new File(filepath)));
        String line;

        // Read file
        while ((line = br.readLine()) != null) {

            // A line "name,a,b" gives name "name" with terms a and b. An empty line has no first
            // token, so nextToken throws NoSuchElementException.
            StringTokenizer st = new StringTokenizer(line, ",");
            NodeForConcatenation temp = new NodeForConcatenation();

            temp.name = st.nextToken();

            while (st.hasMoreTokens()) {
                String tem = st.nextToken();
                temp.terms.add(tem);

            }

            concs.add(temp);
        }

        return concs;
    }


    /*
     * Sets up a query run and pulls a list of all data for the current query regardless of iteration depth
     */
    private void setUpQuerySE(String Q, String SE, String query_name, String concat_name, int x, int i, int j, String start_date) throws Exception {
        // Colons in the engine become "@" in the folder name: query "tax" with engine "abc:def"
        // gives "tax_DEMO_GROUP_abc@def".
        cur_query = query_name + "_" + concat_name + "_" + SE.replaceAll(":", "@");
        this.file_count = 0;
        int firstCheck;
        String resultQuery;
        int secondCheck;

        // At most ten result pages. The start offset it*10+1 gives 1, 11, ... 91, so up to 100
        // results per query and engine.
        for (int it = 0; it < 10; it++) {

            this.iterate = it;
            System.out.println("Iteration over results " + it + " completed with query:" + query_name);
            LOG("Current Indexes: x =" + x + " i =" + i + " j=" + j);


            //need to check num files before and after the query completes to ensure it is not saving over data
            File testDir = new File(this.google_base_dir + "Input/" + "google_download_output_" + this.language + "_" + target + "/" + cur_query);
            // -1 means the folder does not exist yet. If it is still missing after the request,
            // both checks are -1 and paging stops.
            firstCheck = -1;
            if (testDir != null && testDir.listFiles() != null) {
                firstCheck = testDir.listFiles().length;
            }

            // Runs before each key request, so keys evicted the day before can be handed out
            // again.
            checkDate();
            if ((this.key = this.key_manager.getKey()) == null) {
                LOG("No More Keys!");
                System.out.println("No More Keys!");
                System.out.flush();
                System.exit(1);
            }
            System.out.println("Attemping Key: " + maskKey(this.key));

            // This URL is built with the current key, but queryLOG rebuilds the request itself
            // from this.key.
            resultQuery = createRequestwithEngine(Q, (it * 10) + 1, this.key, SE);

            queryLOG(resultQuery, Q + it, SE, Q, (it * 10) + 1);

            if (this.jumpToNextQuery) {
                break; //end querying if not working for specific website
            }

            LOG("Query to Google Completed");

            File test = new File(this.google_base_dir + "Input/" + "google_download_output_" + this.language + "_" + target + "/" + cur_query);
            secondCheck = -1;
            if (test != null && test.listFiles() != null) {
                secondCheck = test.listFiles().length;
            }

            // An unchanged file count means this page saved nothing new, for example 20 files
            // before and after, so later pages are not requested.
            if (firstCheck == secondCheck) {
                LOG("Query:" + cur_query + " is no longer returning data.  Moving to next query");
                break;
            }

        }

        LOG("Iterations for query completed, Results:" + this.file_count);

        System.out.println(cur_query);
    }

    /*
     * Conditionally restores Evicted keys when a new day begins
     */
    private void checkDate() {
        // Only the day of the month is compared, so a change such as 31 to 1 also counts as a new
        // day.
        int checked_date = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));
        if (this.date != checked_date) {
            try {
                LOG("Change of date: Restoring all evicted key!!!!!");
                this.key_manager.restoreEvictedKeys();
                this.date = checked_date;
            } catch (Exception ex) {
                Logger.getLogger(GoogleDownloader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /*
     * Shows only the last characters of an API key for logging
     */
    private static String maskKey(String key) {
        if (key == null) {
            return "null";
        }
        // "abcdef12" gives "****ef12"; a key of four characters or fewer is fully hidden as
        // "****".
        return key.length() <= 4 ? "****" : "****" + key.substring(key.length() - 4);
    }

    /*
     * This method is a wrapper for queryLOGHelper.  On a quota answer the current key is
     * evicted and the query is retried with the next key
     */
    private void queryLOG(String resultQuery, String query_it, String SE, String query, int index) throws Exception {

        try {
            // The URL is rebuilt from this.key, so a retry after an eviction uses the new key. The
            // JSON file is named after query, not query_it.
            queryLOGHelper(createRequestwithEngine(query, index, this.key, SE), query, SE, query, index);
        } catch (Exception e) {
            // Only a quota answer (HTTP 429, or the 403 of a daily limit) means the key is used up.
            // Any other failure, such as a bad request or no connection, is logged and the request
            // gives no results, so this engine ends.
            String error = e.toString();
            if (this.key != null && !error.contains("HTTP response code: 429") && !error.contains("HTTP response code: 403")) {
                // The exception text holds the request URL, so the key inside it is replaced by
                // its masked form before logging.
                String failure = "Request failed: " + error.replace(this.key, maskKey(this.key));
                LOG(failure);
                System.out.println(failure);
                return;
            }
            LOG("Key: " + maskKey(this.key) + " at index: " + "---" + ", is full");

            if (this.key == null) {
                e.printStackTrace();
                LOG("OUT OF KEYS");
                System.out.println("Out of keys");
                System.exit(1);
            } else {
                // Retries recurse once per key until one works. Once getKey yields null, the next
                // failure takes the null branch and exits.
                this.key_manager.evictLastReceivedKey();

                // May return null; the recursive call then builds a request with no valid key, and
                // its failure reaches the exit branch above.
                this.key = this.key_manager.getKey();

                System.out.println("Attemping Key: " + maskKey(this.key));

                LOG("Key: " + maskKey(this.key) + " at index: " + "---" + ", is now being used" + " === RESTARTING");
                queryLOG(createRequestwithEngine(query, index, this.key, SE), query, SE, query, index);//recursive call on itself

            }
        }
    }


    /*
     * Helper method for new setUpQuery that given a Search Engine, adds filtering context
     * and only includes results restricted by the specified Search Engine/Website
     */
    private void queryLOGHelper(String resultQuery, String query_it, String SE, String query, int index) throws Exception {
        URL url = new URL(resultQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        BufferedReader reader;
        BufferedWriter bw;
        JSONParser parser = new JSONParser();
        JSONObject entireObject;
        JSONArray results;
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            // HttpURLConnection throws an IOException whose message carries the HTTP status when
            // the server answers with an error code.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

        } catch (Exception e) {
            // Only a 500 skips the site. Other read failures go on to queryLOG, which tells a quota
            // answer from the rest.
            String error = e.getLocalizedMessage();

            //if it is a 500 error, the website will never return results, no reason to try it again
            if (error.contains("Server returned HTTP response code: 500")) {
                LOG("Error HTTP 500 : " + (this.key == null ? resultQuery : resultQuery.replace(this.key, maskKey(this.key))));
                System.out.println("Server is not available for current Website");
                this.jumpToNextQuery = true;
                return;
            }
            // Rethrowing lets queryLOG decide between rotating the key and giving up on this
            // request.
            throw e;
        }

        connection.disconnect();

        // The response is saved to disk and then parsed back from that file, so a copy of each
        // answer is kept under GOOGLERESULTPATH.
        bw = new BufferedWriter(new FileWriter(new File(this.GOOGLERESULTPATH + query_it)));
        bw.write(builder.toString());
        bw.close();
        System.out.println(this.GOOGLERESULTPATH + query_it);
        entireObject = (JSONObject) parser.parse(new FileReader(this.GOOGLERESULTPATH + query_it));
        results = (JSONArray) entireObject.get("items");

        // A response with no "items" array crawls nothing, so the output folder does not grow and
        // setUpQuerySE stops paging.
        if (results == null) { //If no results, skip result
            return;
        }

        Iterator<JSONObject> iterator = results.iterator();
        parseResults(iterator);
    }

    /*
     * Crawls the link of every search result, remembering each result's title and url
     */
    private void parseResults(Iterator<JSONObject> it) throws Exception {
        CrawlConfig config;
        PageFetcher pageFetcher;
        RobotstxtConfig robotstxtConfig;

        String crawlStorageFolder;
        int numberOfCrawlers;
        RobotstxtServer robotstxtServer;


        //configures web crawler
        crawlStorageFolder = this.google_base_dir + "Data/" + this.language + "Trash";
        numberOfCrawlers = 4;
        config = new CrawlConfig();
        config.setCrawlStorageFolder(crawlStorageFolder);
        config.setPolitenessDelay(5);
        // Depth 0 crawls only the seed links themselves, not any page they link to.
        config.setMaxDepthOfCrawling(0);
        config.setResumableCrawling(false);
        pageFetcher = new PageFetcher(config);
        robotstxtConfig = new RobotstxtConfig();
        robotstxtServer = new RobotstxtServer(robotstxtConfig, pageFetcher);
        this.controller = new CrawlController(config, pageFetcher, robotstxtServer);


        // Static so the crawler instances can find each result's title. visit looks it up by docid
        // - 1, which relies on docids starting at 1 in the order the seeds are added below.
        this.file_arr = new ArrayList<>();


        while (it.hasNext()) {
            JSONObject item = it.next();
            NodeForFileInfo temp_file = new NodeForFileInfo();
            temp_file.title = item.get("title").toString();
            temp_file.url = item.get("link").toString();
            this.file_arr.add(temp_file);
            this.controller.addSeed(item.get("link").toString());
        }

        // start blocks until all four crawlers finish, so the next page request begins only after
        // this page's files are written.
        this.controller.start(this.getClass(), numberOfCrawlers);
        this.controller.shutdown();
    }

    /*
     * Creates a new url for Google Request
     */
    private String createRequestwithEngine(String query, int resultnum, String key, String searchEngine) {
        StringBuffer requestBuffer = new StringBuffer();

        // Non-farsi requests pass the engine entry as cx; farsi requests use the fixed engine id
        // and pass the entry as as_sitesearch instead.
        if (!GoogleDownloader.language.equals("farsi")) {
            requestBuffer.append(CUSTOM_SEARCH_BASE);
            requestBuffer.append(API_PARAM);
            requestBuffer.append(key);
            requestBuffer.append(CX_PARAM);
            requestBuffer.append(searchEngine);
            requestBuffer.append(QUERY_PARAM);
            requestBuffer.append(query);
            requestBuffer.append(LANGUAGE_PARAM);
            requestBuffer.append(COUNTRY_PARAM);
            requestBuffer.append(RESULTS_RETURNED);
            requestBuffer.append(ENCODING);
            // A resultnum of 21 asks for the third page of ten results.
            requestBuffer.append("&start=" + resultnum);
        } else {
            //farsi uses a fixed engine and restricts results to the given site
            requestBuffer.append(CUSTOM_SEARCH_BASE);
            requestBuffer.append(API_PARAM);
            requestBuffer.append(key);
            requestBuffer.append(CX_PARAM);
            requestBuffer.append(this.CUSTOM_SEARCH_ENGINE_ID);
            requestBuffer.append(QUERY_PARAM);
            requestBuffer.append(query);
            requestBuffer.append(COUNTRY_PARAM);
            requestBuffer.append(RESULTS_RETURNED);
            requestBuffer.append(ENCODING);
            requestBuffer.append("&start=" + resultnum);
            requestBuffer.append("&as_sitesearch=" + searchEngine);
        }

        return requestBuffer.toString();
    }

    /*
     * For every string passed into this method adds it ot a dated log file
     */
    private boolean LOG(String log) throws Exception {
        // Each message is prefixed with the local time in this format, followed by a colon.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();


        // Appends and reopens the file for every message; startDownload clears the file.
        this.Log = new BufferedWriter(
                new FileWriter(new File(this.google_base_dir + "Data/" + "GoogleDownload_Logs/" + language_camel_case + "Logs/" + language_camel_case + "Log" + target), true));
        this.Log.write(dateFormat.format(date) + ":" + log + "\n");
        this.Log.close();
        return true;
    }

    @Override
    public void visit(Page page) {
        //get proper google doewnload base dir
        if (this.google_base_dir == null) {
            this.google_base_dir = Settings.getValue("google_download_dir");
        }


        int docid = page.getWebURL().getDocid();
        String url = page.getWebURL().getURL();
        page.getWebURL().getDomain();

        page.getWebURL().getPath();
        page.getWebURL().getSubDomain();
        page.getWebURL().getParentUrl();

        System.out.println("Visiting: " + url);
        if (page.getParseData() instanceof HtmlParseData) {
            HtmlParseData htmlParseData = (HtmlParseData) page.getParseData();
            String text = htmlParseData.getText();
            htmlParseData.getHtml();
            htmlParseData.getOutgoingUrls();

            try {
                //just in case
                String root_dir = this.google_base_dir + "Input/" + "google_download_output_" + this.language + "_" + target + "/" + cur_query;
                File dir = new File(root_dir);

                if (!dir.exists()) {
                    dir.mkdir();
                }

                // With file_count 3 on result page 2 the file is named "download_3it2".
                BufferedWriter bw = new BufferedWriter(new FileWriter(new File(root_dir + "/download_" + this.file_count++ + "it" + iterate)));

                // File layout: result title on the first line, URL on the second, then the page's
                // extracted text.
                bw.write(this.file_arr.get(docid - 1).title + "\n" + url + "\n" + text);

                bw.close();
            } catch (IOException e) {
                System.out.println("Error Writing Output File");
                e.printStackTrace();
            }
        } else {
            // Non-HTML pages write nothing and do not raise the file count that setUpQuerySE
            // compares.
            System.out.println("No page found");
        }
    }

    private GoogleDownloader(String language, String domain, String searchEngine, String genreFile, String queryList, String concatList) {
        // Settings must be loaded first, because checkLanguageDomain compares against it and
        // google_download_dir is read just below.
        Settings.initialize();

        this.checkLanguageDomain(language, domain);

        // Records the starting day so checkDate restores keys only after the date moves on.
        this.date = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));

        this.google_base_dir = Settings.getValue("google_download_dir");
        // The KeyManager is given the download base folder.
        this.key_manager = new KeyManager(this.google_base_dir);

        this.searchEngine = searchEngine;
        this.genreFile = genreFile;
        this.queryList = queryList;
        this.concatList = concatList;

        this.process_downloads = new ProcessDownloads(GoogleDownloader.language);

        target = "";
    }

    private GoogleDownloader(String language, String domain, String target_name, String searchEngine, String genreFile, String queryList, String concatList) {
        Settings.initialize();

        this.checkLanguageDomain(language, domain);

        this.date = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));

        this.google_base_dir = Settings.getValue("google_download_dir");
        this.key_manager = new KeyManager(this.google_base_dir);

        this.searchEngine = searchEngine;
        this.genreFile = genreFile;
        this.queryList = queryList;
        this.concatList = concatList;

        this.process_downloads = new ProcessDownloads(GoogleDownloader.language);

        // The target ends up in the log file name and the output folder name, for example "...Log"
        // + target.
        target = target_name;
    }

    public static void main(String ... args) {
        String searchEngineDir = "//media/administrator/DataVolume/GoogleDownloadData/Data/url_list/spanish_urls";
        String genreDir = "/media/administrator/DataVolume/GoogleDownloadData/Data/url_list/SpanishGenre.txt";
        String queries = "//media/administrator/DataVolume/GoogleDownloadData/Data/queries/spanish_queries";
        String concat = "/media/administrator/DataVolume/GoogleDownloadData/Data/queries/spanish_concatenations";

        // Spanish searches in the governance domain, with "BUREAUCRACY" as target, run from the
        // start of the query list.
        GoogleDownloader downloader =
                new GoogleDownloader("spanish","governance","BUREAUCRACY",
                                     searchEngineDir, genreDir, queries, concat);
        downloader.startDownload();
    }
}
