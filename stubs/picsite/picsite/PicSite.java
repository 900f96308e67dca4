// Stand-in for the picture site that the app talks to, which can't be had here. It answers the
// app's three requests from its own catalogue (stubs/picsite/catalogue.txt) and serves the
// catalogue's pictures. Run it by itself from the project's root, as root for port 80:
//   java stubs/picsite/picsite/PicSite.java
package picsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicSite {
	/** Items on one page of a list or of search results. */
	static final int PAGE_SIZE = 8;

	private final File dir;
	private final List<String[]> categories = new ArrayList<String[]>();
	/** id, category id, title, then the picture files. */
	private final List<String[]> items = new ArrayList<String[]>();

	PicSite(File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "catalogue.txt").toPath())) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("category")) {
				categories.add(new String[] { f[1], f[2] });
			} else if (f[0].equals("item")) {
				items.add(Arrays.copyOfRange(f, 1, f.length));
			}
		}
	}

	/** Serves the site from dir on 127.0.0.1 at port. */
	public static HttpServer start(File dir, int port) throws IOException {
		PicSite site = new PicSite(dir);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/GetSoft.aspx", e -> site.reply(e, site.getSoft(form(e))));
		server.createContext("/api/search.aspx", e -> site.reply(e, site.search(form(e))));
		server.createContext("/admin/pictures/", site::picture);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs/picsite"), 80);
	}

	private static Map<String, String> form(HttpExchange e) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** action=gettype: "id,name|..."; action=getsoft: page testpage of category id (0: all). */
	String getSoft(Map<String, String> form) {
		if ("gettype".equals(form.get("action"))) {
			List<String> types = new ArrayList<String>();
			for (String[] c : categories) {
				types.add(c[0] + "," + c[1]);
			}
			return String.join("|", types);
		}
		String id = form.getOrDefault("id", "0");
		List<String[]> found = new ArrayList<String[]>();
		for (String[] item : items) {
			if (id.equals("0") || id.equals(item[1])) {
				found.add(item);
			}
		}
		return page(found, form.get("testpage"), "-", "|");
	}

	/** The term arrives percent-encoded by the app and again by the form: decoded twice. */
	String search(Map<String, String> form) {
		String term = URLDecoder.decode(form.getOrDefault("str", ""), StandardCharsets.UTF_8);
		List<String[]> found = new ArrayList<String[]>();
		for (String[] item : items) {
			if (!term.isEmpty() && item[2].contains(term)) {
				found.add(item);
			}
		}
		return found.isEmpty() ? "0" : page(found, form.get("page"), "%", "#");
	}

	/** The items of one page, each "id<sep>title<sep>paths", then the number of pages. */
	private static String page(List<String[]> found, String page, String sep, String itemSep) {
		int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		int first = (parsePage(page) - 1) * PAGE_SIZE;
		StringBuilder reply = new StringBuilder();
		for (int i = Math.max(first, 0); i < Math.min(first + PAGE_SIZE, found.size()); i++) {
			String[] item = found.get(i);
			List<String> paths = new ArrayList<String>();
			for (int p = 3; p < item.length; p++) {
				paths.add("../pictures/" + item[p]);
			}
			reply.append(item[0]).append(sep).append(item[2]).append(sep)
					.append(String.join(",", paths)).append(itemSep);
		}
		return reply.append(pages).toString();
	}

	private static int parsePage(String page) {
		try {
			return Integer.parseInt(page);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private void reply(HttpExchange e, String text) throws IOException {
		send(e, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private void picture(HttpExchange e) throws IOException {
		String name = new File(e.getRequestURI().getPath()).getName();
		File file = new File(new File(dir, "pictures"), name);
		if (file.isFile()) {
			send(e, 200, "image/png", Files.readAllBytes(file.toPath()));
		} else {
			send(e, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange e, int status, String type, byte[] body) throws IOException {
		e.getResponseHeaders().set("Content-Type", type);
		e.sendResponseHeaders(status, body.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}
}
