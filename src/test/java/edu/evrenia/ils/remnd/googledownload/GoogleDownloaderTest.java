/*
 * Runs GoogleDownloader end to end against a GoogleSearchServer on a local port, with every key
 * list, input file, log and output folder built inside a fresh temporary folder. The class setup
 * picks a free port and points the search URL setting at it before any test touches
 * GoogleDownloader. download then writes the inputs, builds the downloader through its constructor
 * by reflection, redirects its base folder and key manager by reflection, runs startDownload and
 * returns the target's log lines. One test serves pages and checks the saved files; the other
 * leaves the port empty and checks that connection failures are logged while the run still ends.
 */
package edu.evrenia.ils.remnd.googledownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import googlesearch.GoogleSearchServer;

/**
 * GoogleDownloader's download (constructor and startDownload, as its main joins them) on the web search
 * stand-in: request, answer, parsed items, crawl of their links, saved pages, log.
 */
public class GoogleDownloaderTest {

    /**
     * Missing parent folders are created first, so a deep path such as Data/keys/Paid_Keys can be
     * written into an empty temp folder in one call.
     */
    private static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * getDeclaredField looks only at fields declared on GoogleDownloader itself; a name it does
     * not declare throws NoSuchFieldException.
     */
    private static void set(Object o, String field, Object value) throws Exception {
        Field f = GoogleDownloader.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * Set once per class and shared by both tests: the first starts its server on this port, the
     * second needs nothing listening there.
     */
    private static int port;

    @BeforeClass
    public static void pointAtAFreePort() throws Exception {
        // Binding port 0 lets the operating system pick a free port; the socket is closed at once
        // so the server can bind the port later, though another process could take it in between.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // GoogleDownloader reads it once, when it is loaded
        Settings.setValue("google_search_url", "http://127.0.0.1:" + port + "/customsearch/v1?");
    }

    /** Downloads the queries (one a line) with one engine and one key into a new folder; returns its log. */
    private static List<String> download(Path base, String queries) throws Exception {
        // KeyManager gets exactly one key, in the paid list, and an empty unpaid list.
        write(base.resolve("Data/keys/Paid_Keys"), "any-key\n");
        write(base.resolve("Data/keys/Unpaid_Keys"), "");
        Files.createDirectories(base.resolve("Data/google_result"));
        // The colon of "engine-one:abc" reappears as "@" in the output folder name the first test
        // reads, burocracia_DEMO_GROUP_engine-one@abc.
        write(base.resolve("engines"), "engine-one:abc\n");
        write(base.resolve("genres"), "NEWS\n");
        write(base.resolve("queries"), queries);
        write(base.resolve("concatenations"), "gobierno,estado\n");
        // The log path capitalises the first letter of the language setting: "spanish" with target
        // "T" gives Data/GoogleDownload_Logs/SpanishLogs/SpanishLogT.
        String language = Settings.getValue("language"), dir = base + "/";
        String camel = Character.toUpperCase(language.charAt(0)) + language.substring(1);
        // Seven String parameters, passed below in order: the language and domain settings, the
        // target "T", and the paths of the engines, genres, queries and concatenations files.
        Constructor<GoogleDownloader> c = GoogleDownloader.class.getDeclaredConstructor(String.class, String.class,
                String.class, String.class, String.class, String.class, String.class);
        c.setAccessible(true);
        GoogleDownloader downloader = c.newInstance(language, Settings.getValue("domain"), "T", dir + "engines",
                dir + "genres", dir + "queries", dir + "concatenations");
        // the download folder of the settings, here a folder of the test's own
        Settings.setValue("google_download_dir", dir);
        set(downloader, "google_base_dir", dir);
        set(downloader, "key_manager", new KeyManager(dir));
        // the log of the target, left by an earlier run
        write(base.resolve("Data/GoogleDownload_Logs/" + camel + "Logs/" + camel + "LogT"), "earlier run\n");
        // The query folders, such as burocracia_DEMO_GROUP_engine-one@abc, are read from inside
        // this output folder after the run.
        Files.createDirectories(base.resolve("Input/google_download_output_" + language + "_T"));
        // The log is read as soon as this call returns.
        downloader.startDownload();
        return Files.readAllLines(base.resolve("Data/GoogleDownload_Logs/" + camel + "Logs/" + camel + "LogT"));
    }

    /**
     * Reverse path order puts every file ahead of the folder that holds it, because a child path
     * sorts after its parent; failures of File.delete are ignored.
     */
    private static void delete(Path base) throws Exception {
        try (Stream<Path> files = Files.walk(base)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    @Test
    public void queryWithFourteenHitsIsPagedAndEveryHitSaved() throws Exception {
        // A new temp folder per test keeps the two runs' keys, logs and outputs apart.
        Path base = Files.createTempDirectory("google_download");
        String language = Settings.getValue("language");
        // Stopped in the finally block even when the download throws, so the port is released.
        GoogleSearchServer server = new GoogleSearchServer("stubs/googlesearch/pages");
        server.start(port);
        List<String> log;
        try {
            log = download(base, "burocracia\n");
        } finally {
            server.stop();
        }
        // 14 shipped pages hold "burocracia": ten on the first page of results, four on the second
        File[] saved = base.resolve("Input/google_download_output_" + language + "_T/burocracia_DEMO_GROUP_engine-one@abc")
                .toFile().listFiles();
        // Links are stripped of host and port and kept in a set, so 14 saved files together with
        // 14 distinct links show that no page was saved twice.
        Set<String> links = new HashSet<String>();
        for (File file : saved) {
            // Each saved file holds the page title on its first line, the URL on its second and
            // the page text from its third, as the muro.html checks read it.
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            links.add(lines.get(1).replaceAll("http://127.0.0.1:\\d+/", ""));
            if (lines.get(1).endsWith("/diario.mx/muro.html")) {
                assertEquals("El muro de papel", lines.get(0));
                assertTrue(lines.get(2).startsWith("Un muro de papel separa al ciudadano del Estado."));
            }
        }
        assertEquals(14, saved.length);
        assertEquals(14, links.size());
        assertTrue(links.contains("diario.mx/muro.html") && links.contains("gobierno.mx/ventanilla-unica.html"));
        // the log holds this run alone
        assertTrue(log.get(0).contains(":Starting query:burocracia "));
        assertTrue(log.get(log.size() - 1).endsWith(":All items completed"));
        delete(base);
    }

    @Test
    public void aRequestThatFailsWithoutAQuotaAnswerKeepsTheKeyAndTheRunGoesOn() throws Exception {
        // This test starts no server, so every request to the port fails to connect.
        Path base = Files.createTempDirectory("google_download");
        // no search service at the port: every request fails to connect
        List<String> log = download(base, "burocracia\nmuro\n");
        // The log lines are already in memory, so the folder can go before the assertions.
        delete(base);
        // The third log line holds the first connection failure. No line ending in ", is full"
        // appears, and the second query "muro" still finishes.
        assertTrue(log.get(2).contains(":Request failed: java.net.ConnectException"));
        assertTrue(log.stream().noneMatch(line -> line.endsWith(", is full")));
        assertTrue(log.stream().anyMatch(line -> line.contains(":Finished query:muro ")));
        assertTrue(log.get(log.size() - 1).endsWith(":All items completed"));
    }
}
