package googlesearch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import ruscorpora.RussianCorpusServer;

/**
 * Stand-in for the Custom Search JSON web service that googledownload.GoogleDownloader calls (its
 * ".../customsearch/v1?key=..&cx=..&q=..&num=..&start=..[&as_sitesearch=..]" request), searching a small
 * shipped collection of HTML pages instead of the web, and a web server for those pages, so the crawl that
 * follows the search downloads them from here.
 *
 * The pages folder holds one folder a site (its name is the site, e.g. diario.mx) with *.html pages, and a
 * robots.txt. A page is a hit when every word of q is a word of its text (without regard to case); hits are
 * ranked by how often the query words occur in them. The answer is a JSON object with "items", each with
 * "title" (the page's &lt;title&gt;) and "link" (the page on this server), num hits (default 10) from the
 * 1-based start (default 1); when no hit is left, the object has no "items". as_sitesearch keeps the hits of
 * that site (or of its sub-sites). key, cx and the other parameters are accepted as given and not read.
 *
 * Run: java googlesearch.GoogleSearchServer [port [pages folder]] (default 8643 and
 * stubs/googlesearch/pages); the setting google_search_url points the program at it.
 */
public class GoogleSearchServer {

	private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");

	/** The pages by their path under the pages folder, e.g. "diario.mx/muro.html". */
	private final Map<String, byte[]> pages = new TreeMap<String, byte[]>();
	private final Map<String, String> titles = new HashMap<String, String>();
	private final Map<String, List<String>> words = new HashMap<String, List<String>>();
	private final Path folder;
	private ServerSocket server;

	public GoogleSearchServer(String pagesFolder) throws IOException {
		folder = Paths.get(pagesFolder);
		try (Stream<Path> files = Files.walk(folder)) {
			for (Path file : files.filter(p -> p.toString().endsWith(".html")).collect(Collectors.toList())) {
				String name = folder.relativize(file).toString().replace(File.separatorChar, '/');
				byte[] bytes = Files.readAllBytes(file);
				String html = new String(bytes, StandardCharsets.UTF_8);
				Matcher title = TITLE.matcher(html);
				pages.put(name, bytes);
				titles.put(name, title.find() ? title.group(1).trim() : name);
				String text = html.replaceAll("<[^>]*>", " ").toLowerCase();
				words.put(name, Arrays.asList(text.split("[^\\p{L}\\p{N}]+")));
			}
		}
	}

	/** Starts serving on the port (0 takes a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = RussianCorpusServer.serve(port, "googlesearch", this::answer);
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void answer(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		String[] parts = RussianCorpusServer.readLine(in).split(" ");
		// the header lines up to the blank line are read and ignored
		while (!RussianCorpusServer.readLine(in).isEmpty()) {
		}
		String target = parts.length > 1 ? parts[1] : "";
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String name = path.substring(1);
		byte[] body;
		String type = "text/html";
		if (path.endsWith("/customsearch/v1")) {
			body = search(parseQuery(q < 0 ? "" : target.substring(q + 1))).getBytes(StandardCharsets.UTF_8);
			type = "application/json";
		} else if (pages.containsKey(name)) {
			body = pages.get(name);
		} else if (name.equals("robots.txt")) {
			body = Files.readAllBytes(folder.resolve(name));
			type = "text/plain";
		} else {
			body = null;
		}
		OutputStream os = socket.getOutputStream();
		os.write((body == null ? "HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n"
				: "HTTP/1.0 200 OK\r\nContent-Type: " + type + "; charset=UTF-8\r\nContent-Length: " + body.length
						+ "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		if (body != null)
			os.write(body);
		os.flush();
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (IllegalArgumentException | IOException e) {
				// keep the raw value
			}
			params.putIfAbsent(eq < 0 ? pair : pair.substring(0, eq), value);
		}
		return params;
	}

	/** The search answer: the hits' page of items, or an object without items. */
	@SuppressWarnings("unchecked")
	String search(Map<String, String> params) {
		String q = params.getOrDefault("q", "").toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
		List<String> query = Arrays.asList(q.split(" "));
		String site = params.getOrDefault("as_sitesearch", "");
		Map<String, Integer> scores = new HashMap<String, Integer>();
		List<String> hits = new ArrayList<String>();
		for (String name : pages.keySet()) {
			List<String> text = words.get(name);
			boolean siteOk = site.isEmpty() || ("." + name.split("/")[0]).endsWith("." + site);
			if (siteOk && !q.isEmpty() && text.containsAll(query)) {
				scores.put(name, (int) text.stream().filter(query::contains).count());
				hits.add(name);
			}
		}
		hits.sort((a, b) -> scores.get(b) - scores.get(a));
		int start = Math.max(RussianCorpusServer.number(params.get("start"), 1), 1) - 1;
		int num = RussianCorpusServer.number(params.get("num"), 10);
		JSONObject answer = new JSONObject();
		JSONArray items = new JSONArray();
		for (String name : hits.subList(Math.min(start, hits.size()), Math.min(start + num, hits.size()))) {
			JSONObject item = new JSONObject();
			item.put("title", titles.get(name));
			item.put("link", "http://127.0.0.1:" + server.getLocalPort() + "/" + name);
			items.add(item);
		}
		if (!items.isEmpty())
			answer.put("items", items);
		return answer.toJSONString();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8643;
		String pagesFolder = args.length > 1 ? args[1] : "stubs/googlesearch/pages";
		GoogleSearchServer server = new GoogleSearchServer(pagesFolder);
		port = server.start(port);
		System.out.println("Web search stand-in serving " + pagesFolder + " on http://127.0.0.1:" + port
				+ "/customsearch/v1");
	}
}
