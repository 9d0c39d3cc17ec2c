/*
 * Stand-in for the hatchery server, which can't be had here: a small program on the JDK's
 * com.sun.net.httpserver. It serves POST and GET /A-Hms/<Name> for the names the app calls,
 * with state per company loaded from stubs/server/seed.txt and held in memory. Every reply is
 * the protocol's one-line JSON array ["<text>"], computed from that state and the request.
 * It also serves Hms.apk, the file of Login's update. Run by itself: see README.md. Tests start
 * it in-process with start("127.0.0.1", 0, seed).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class HmsServer {

	/** One endpoint: the request array in, the reply text out. */
	public interface Endpoint {
		String handle(HmsServer server, JSONArray request) throws Exception;
	}

	final Map<String, Endpoint> endpoints = new HashMap<>();
	final Path seed;
	Map<String, Db> companies;
	/** The release the connection check announces; Login offers an update when it differs. */
	public String released = System.getProperty("hms.released", "2.2");
	HttpServer http;
	/** The file Login's update downloads (setting hms.apk): bytes made at start, not a build of the app. */
	public final byte[] apk = new byte[40 * 1024];

	public HmsServer(Path seed) throws IOException {
		this.seed = seed;
		reset();
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) ("hatchery update stand-in ".charAt(i % 25) + i / 1024);
		}
		endpoints.put("LoginHatchery", HmsServer::login);
		UtilityEndpoints.register(endpoints);
		AttendanceEndpoints.register(endpoints);
		SettingEndpoints.register(endpoints);
		HatchEndpoints.register(endpoints);
		DeliveryEndpoints.register(endpoints);
		EggInwardEndpoints.register(endpoints);
		ReportEndpoints.register(endpoints);
	}

	/** Reloads the seed: every company's state is as the seed file gives it. */
	public synchronized void reset() throws IOException {
		companies = Db.load(Files.readAllLines(seed, StandardCharsets.UTF_8));
	}

	/** The state of one company (the DBNAME part of a user name), or null for an unknown one. */
	public Db db(String company) {
		return companies.get(company);
	}

	public static HmsServer start(String host, int port, Path seed) throws IOException {
		HmsServer server = new HmsServer(seed);
		server.http = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.http.createContext("/A-Hms/", server::serve);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base URL the app's setting hms.url takes. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/A-Hms/";
	}

	public void stop() {
		http.stop(0);
	}

	void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/A-Hms/".length());
		if (name.equals("Hms.apk")) {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
			return;
		}
		String reply;
		int code = 200;
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			reply = answer(name, exchange.getRequestMethod(), body);
		} catch (Exception e) {
			e.printStackTrace();
			reply = "server error: " + e;
			code = 500;
		}
		if (reply == null) {
			reply = "no such endpoint: " + name;
			code = 404;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The whole reply line for one request, or null when nothing is served under that name. */
	synchronized String answer(String name, String method, String body) throws Exception {
		if (method.equals("GET") && name.equals("LoginHatchery")) {
			return new JSONArray().put("SUCCESS_" + released).toString();
		}
		Endpoint endpoint = endpoints.get(name);
		if (endpoint == null) {
			return null;
		}
		JSONArray request = new JSONArray(body.isEmpty() ? "[]" : body);
		return new JSONArray().put(endpoint.handle(this, request)).toString();
	}

	/** [siteId, password, dbName, appVersion]: E, F, HO or S;genMeter;counter. */
	static String login(HmsServer server, JSONArray request) throws Exception {
		Db db = server.db(request.getString(2));
		if (db == null) {
			return "E";
		}
		Map<String, String> user = db.one("user", "id", request.getString(0));
		if (user == null || !user.get("password").equals(request.getString(1))) {
			return "F";
		}
		if (user.get("role").equals("HO")) {
			return "HO";
		}
		boolean genMeter = "Y".equals(user.get("genmeter"));
		return "S;" + (genMeter ? "Y" : "N") + ";" + genMeter;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("hms.port", 8080);
		HmsServer server = start("127.0.0.1", port, Paths.get("stubs/server/seed.txt"));
		System.out.println("Hatchery server stand-in on " + server.url());
	}
}
