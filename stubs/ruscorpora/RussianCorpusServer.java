package ruscorpora;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Russian National Corpus search site (its "download-xml.xml" lexical-grammatical
 * search that balancedcorpus.russian.downloader.UrlDownloader calls). It answers the same request,
 * from a small shipped corpus instead of the real one, with a KWIC table in the Excel 2003 XML form,
 * encoded in windows-1251, the words of each hit in &lt;html:b&gt;.
 *
 * The corpus file holds one sentence a line, tokens "word/TAG" with the corpus' grammar tags (S noun,
 * V verb, A adjective, ADV, PR, CONJ, ...); a line "# author | title | created | sphere" names the
 * source of the lines after it (one cell each in the table).
 *
 * The request's parameters lex1..lex5 (a word; "stem*" matches words starting with the stem, "*" any
 * word), gramm1..gramm5 (a tag; empty matches any) and min2..max5 (how many words word k may stand
 * after word k-1) are read; the others are ignored. A query word is given without regard to case.
 *
 * Run: java ruscorpora.RussianCorpusServer [port [corpus file]] (default 8642 and
 * stubs/ruscorpora/corpus.txt); the setting ruscorpora_url points the program at it.
 */
public class RussianCorpusServer {

	private static final Charset CP1251 = Charset.forName("windows-1251");

	private final List<String[]> sentences = new ArrayList<String[]>();
	private final List<String> sources = new ArrayList<String>();
	private ServerSocket server;

	public RussianCorpusServer(String corpusFile) throws IOException {
		String source = "";
		for (String line : Files.readAllLines(Paths.get(corpusFile), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			if (line.startsWith("#")) {
				source = line.substring(1).trim();
				continue;
			}
			sentences.add(line.split("\\s+"));
			sources.add(source);
		}
	}

	/**
	 * Starts serving on the port (0 takes a free one) and returns the port. A plain socket server: the
	 * program sends its Cyrillic query words unencoded, which an URI-checking server would refuse.
	 */
	public int start(int port) throws IOException {
		server = serve(port, "ruscorpora", this::answer);
		return server.getLocalPort();
	}

	/** One exchange on an accepted connection. */
	public interface Exchange {
		void answer(Socket socket) throws IOException;
	}

	/**
	 * Opens a server socket on this machine's port (0 takes a free one) and answers each connection
	 * in turn on a thread of the name, until the socket is closed.
	 */
	public static ServerSocket serve(int port, String name, Exchange exchange) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					exchange.answer(socket);
				} catch (IOException e) {
					// a closed server ends the loop; a failed exchange is dropped
				}
			}
		}, name);
		thread.setDaemon(false);
		thread.start();
		return server;
	}

	public void stop() throws IOException {
		server.close();
	}

	private void answer(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		String requestLine = readLine(in);
		// the header lines up to the blank line are read and ignored
		while (!readLine(in).isEmpty()) {
		}
		String[] parts = requestLine.split(" ");
		String target = parts.length > 1 ? parts[1] : "";
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		OutputStream os = socket.getOutputStream();
		if (!path.endsWith("/download-xml.xml")) {
			os.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			os.flush();
			return;
		}
		Map<String, String> params = parseQuery(q < 0 ? null : target.substring(q + 1));
		byte[] body = kwicTable(search(params)).getBytes(CP1251);
		os.write(("HTTP/1.0 200 OK\r\nContent-Type: application/xml; charset=windows-1251\r\nContent-Length: "
				+ body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		os.write(body);
		os.flush();
	}

	/** One line of the request, its bytes read as UTF-8, without the line end. */
	public static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r')
				line.write(b);
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Parameters of a query string; the values may be percent-encoded or raw UTF-8. */
	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> params = new HashMap<String, String>();
		if (rawQuery == null)
			return params;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
			} catch (IllegalArgumentException | IOException e) {
				// keep the raw value
			}
			if (!params.containsKey(key))
				params.put(key, value);
		}
		return params;
	}

	/** One hit: the sentence, its source and the positions of the matched words. */
	static class Hit {
		String[] tokens;
		String source;
		int[] positions;
	}

	List<Hit> search(Map<String, String> params) {
		List<String> lex = new ArrayList<String>();
		List<String> gramm = new ArrayList<String>();
		for (int k = 1; params.containsKey("lex" + k) || params.containsKey("gramm" + k); k++) {
			lex.add(params.getOrDefault("lex" + k, "").trim());
			gramm.add(params.getOrDefault("gramm" + k, "").trim());
		}
		List<Hit> hits = new ArrayList<Hit>();
		if (lex.isEmpty())
			return hits;
		for (int s = 0; s < sentences.size(); s++) {
			String[] tokens = sentences.get(s);
			int[] positions = new int[lex.size()];
			if (match(tokens, lex, gramm, params, 0, -1, positions)) {
				Hit hit = new Hit();
				hit.tokens = tokens;
				hit.source = sources.get(s);
				hit.positions = positions;
				hits.add(hit);
			}
		}
		return hits;
	}

	/** Places query word k at some position after the previous one, within its distance. */
	private boolean match(String[] tokens, List<String> lex, List<String> gramm, Map<String, String> params, int k,
			int previous, int[] positions) {
		if (k == lex.size())
			return true;
		int from = 0, to = tokens.length - 1;
		if (k > 0) {
			from = previous + number(params.get("min" + (k + 1)), 1);
			to = Math.min(to, previous + number(params.get("max" + (k + 1)), 1));
		}
		for (int p = from; p <= to; p++) {
			if (wordMatches(tokens[p], lex.get(k), gramm.get(k))) {
				positions[k] = p;
				if (match(tokens, lex, gramm, params, k + 1, p, positions))
					return true;
			}
		}
		return false;
	}

	public static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static boolean wordMatches(String token, String lex, String gramm) {
		String word = word(token).toLowerCase();
		String tag = tag(token);
		String l = lex.toLowerCase();
		boolean lexOk;
		if (l.isEmpty() || l.equals("*"))
			lexOk = true;
		else if (l.endsWith("*"))
			lexOk = word.startsWith(l.substring(0, l.length() - 1));
		else
			lexOk = word.equals(l);
		boolean grammOk = gramm.isEmpty() || tag.equals(gramm) || tag.startsWith(gramm + ",");
		return lexOk && grammOk;
	}

	private static String word(String token) {
		int slash = token.lastIndexOf('/');
		return slash < 0 ? token : token.substring(0, slash);
	}

	private static String tag(String token) {
		int slash = token.lastIndexOf('/');
		return slash < 0 ? "" : token.substring(slash + 1);
	}

	/** The hits as a KWIC table: left context, the hit with its words in bold, right context, source. */
	static String kwicTable(List<Hit> hits) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"windows-1251\"?>\n");
		sb.append("<?mso-application progid=\"Excel.Sheet\"?>\n");
		sb.append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"\n");
		sb.append(" xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n");
		sb.append(" xmlns:x=\"urn:schemas-microsoft-com:office:excel\"\n");
		sb.append(" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\"\n");
		sb.append(" xmlns:html=\"http://www.w3.org/TR/REC-html40\">\n");
		sb.append(" <Styles>\n  <Style ss:ID=\"Default\" ss:Name=\"Normal\"><Alignment ss:Vertical=\"Bottom\"/></Style>\n");
		sb.append("  <Style ss:ID=\"header\"><Font ss:Bold=\"1\"/></Style>\n </Styles>\n");
		sb.append(" <Worksheet ss:Name=\"KWIC\">\n  <Table>\n");
		sb.append("   <Row ss:StyleID=\"header\"><Cell><Data ss:Type=\"String\">Left context</Data></Cell>"
				+ "<Cell><Data ss:Type=\"String\">Center</Data></Cell><Cell><Data ss:Type=\"String\">Right context</Data></Cell>"
				+ "<Cell><Data ss:Type=\"String\">Author</Data></Cell><Cell><Data ss:Type=\"String\">Title</Data></Cell>"
				+ "<Cell><Data ss:Type=\"String\">Created</Data></Cell><Cell><Data ss:Type=\"String\">Sphere</Data></Cell></Row>\n");
		for (Hit hit : hits) {
			int first = hit.positions[0], last = hit.positions[hit.positions.length - 1];
			StringBuilder left = new StringBuilder(), center = new StringBuilder(), right = new StringBuilder();
			for (int p = 0; p < hit.tokens.length; p++) {
				String w = escape(word(hit.tokens[p]));
				StringBuilder part = p < first ? left : (p > last ? right : center);
				if (part.length() > 0)
					part.append(' ');
				boolean bold = false;
				for (int q : hit.positions)
					bold |= q == p;
				part.append(bold ? "<html:b>" + w + "</html:b>" : w);
			}
			sb.append("   <Row><Cell><Data ss:Type=\"String\">").append(left).append("</Data></Cell>");
			sb.append("<Cell><Data ss:Type=\"String\">").append(center).append("</Data></Cell>");
			sb.append("<Cell><Data ss:Type=\"String\">").append(right).append("</Data></Cell>");
			for (String field : hit.source.split("\\s*\\|\\s*"))
				sb.append("<Cell><Data ss:Type=\"String\">").append(escape(field)).append("</Data></Cell>");
			sb.append("</Row>\n");
		}
		sb.append("  </Table>\n </Worksheet>\n</Workbook>\n");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		String corpus = args.length > 1 ? args[1] : "stubs/ruscorpora/corpus.txt";
		RussianCorpusServer server = new RussianCorpusServer(corpus);
		port = server.start(port);
		System.out.println("Russian corpus stand-in serving " + corpus + " on http://127.0.0.1:" + port);
	}
}
