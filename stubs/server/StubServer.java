package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend (the old API reached through HomeChartHttpClient.post2):
 * a small HTTP server on 127.0.0.1 that answers every path with {status:1, info, data}, or
 * {status:0, info} for a refusal, working on the data of seed.json (loaded again on reset).
 * Images it names are served under img/: one plain solid colour each.
 *
 * Routes live in one file per area (AccountRoutes, UserRoutes, ...); each registers its paths
 * with on("path", handler). A new route file is added with one line in the constructor. A handler
 * returns the answer's "data" (status 1), throws Refused(info) (status 0), or returns a Raw
 * answer for an API with another envelope. Paths "v2/..." (the newer API, NewApiRoutes) answer
 * {error_code: 0, error_msg, data}, or error_code 1 with the refusal's message.
 * POST /__reset puts the seed's data back (tests).
 *
 * Alone: main(port, seed file), started by the README command.
 */
public class StubServer {

	/** A path's handler: returns the "data" of the answer, or throws Refused. */
	public interface Route {
		Object handle(Req req) throws Exception;
	}

	/** A refusal: status 0 with this info. */
	public static class Refused extends RuntimeException {
		public Refused(String info) {
			super(info);
		}
	}

	/** A whole answer, sent as it is (for an API whose answers are not {status, info, data}). */
	public static class Raw {
		final Object body;

		public Raw(Object body) {
			this.body = body;
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final HttpServer http;
	private final File seedFile;
	public final String baseUrl;
	public Store store;

	public StubServer(int port, File seedFile) throws IOException {
		this.seedFile = seedFile;
		this.baseUrl = "http://127.0.0.1:" + port + "/";
		this.store = Store.load(seedFile, this);
		AccountRoutes.register(this);
		UserRoutes.register(this);
		PhotoRoutes.register(this);
		AlbumRoutes.register(this);
		ListRoutes.register(this);
		NewApiRoutes.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Throwable t) {
				t.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(t).getBytes("UTF-8"));
			}
		});
		http.setExecutor(null); // one thread: requests are handled one after another
	}

	public static StubServer start(int port, File seedFile) throws IOException {
		StubServer s = new StubServer(port, seedFile);
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	/** back to the seed's data */
	public synchronized void reset() throws IOException {
		store = Store.load(seedFile, this);
	}

	public void on(String path, Route route) {
		routes.put(path, route);
	}

	/** a JSON object from key, value, key, value... (in that order) */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** URL of a placeholder image that this server serves */
	public String img(String key) {
		return key == null || key.isEmpty() ? "" : baseUrl + "img/" + key + ".png";
	}

	private void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.startsWith("img/")) {
			String key = path.substring(4).replaceAll("\\.png$", "");
			byte[] up = store.uploads.get(key);
			send(ex, 200, "image/png", up != null ? up : png(key));
			return;
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Req req = new Req(this, path, ex);
		JsonElement out = new JsonObject();
		int code = 200;
		synchronized (this) {
			JsonObject o = out.getAsJsonObject();
			if (path.equals("__reset")) {
				reset();
				o.addProperty("status", 1);
			} else if (!routes.containsKey(path)) {
				code = 404;
				o.addProperty("status", 0);
				o.addProperty("info", "no such path: " + path);
			} else {
				try {
					Object data = routes.get(path).handle(req);
					if (data instanceof Raw) {
						out = GSON.toJsonTree(((Raw) data).body);
					} else if (path.startsWith("v2/")) { // the newer API's envelope
						o.addProperty("error_code", 0);
						o.addProperty("error_msg", req.info);
						o.add("data", GSON.toJsonTree(data));
					} else {
						o.addProperty("status", 1);
						o.addProperty("info", req.info);
						o.add("data", GSON.toJsonTree(data));
					}
				} catch (Refused r) {
					if (path.startsWith("v2/")) {
						o.addProperty("error_code", 1);
						o.addProperty("error_msg", r.getMessage());
						o.add("data", new JsonObject());
					} else {
						o.addProperty("status", 0);
						o.addProperty("info", r.getMessage());
					}
				}
			}
		}
		send(ex, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** The parameters of one request (query string, url-encoded form or multipart form). */
	public static class Req {
		public final StubServer server;
		public final Store store;
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		/** the info of a status-1 answer (blank unless a route sets it) */
		public String info = "";

		Req(StubServer server, String path, HttpExchange ex) throws IOException {
			this.server = server;
			this.store = server.store;
			this.path = path;
			parseForm(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			} else {
				parseForm(new String(body, "ISO-8859-1"));
			}
		}

		public String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** a parameter that must not be blank */
		public String need(String key, String info) {
			if (get(key).trim().isEmpty()) {
				throw new Refused(info);
			}
			return get(key);
		}

		/** the logged-in user (from "ticket"), or null */
		public Store.User user() {
			return store.userByTicket(get("ticket"));
		}

		/** the logged-in user, or a refusal */
		public Store.User needUser() {
			Store.User u = user();
			if (u == null) {
				throw new Refused("请先登录~");
			}
			return u;
		}

		private void parseForm(String s) throws IOException {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		private void parseMultipart(byte[] body, String boundary) throws IOException {
			String all = new String(body, "ISO-8859-1"); // one char per byte
			for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				String value = part.substring(headEnd + 4);
				if (value.endsWith("\r\n")) {
					value = value.substring(0, value.length() - 2);
				}
				String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=")) {
					files.put(name, value.getBytes("ISO-8859-1"));
				} else {
					params.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
				}
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** the colour of the key's placeholder image */
	static int rgb(String key) {
		return key.hashCode() & 0xffffff | 0x404040;
	}

	/** a 48x48 PNG of one colour picked from the key */
	static byte[] png(String key) throws IOException {
		int rgb = rgb(key);
		int w = 48, h = 48;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] buf = new byte[raw.length + 64];
		byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
		start(port, seed);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/ (seed " + seed + ")");
	}
}
