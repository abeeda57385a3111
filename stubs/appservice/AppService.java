/*
 * Stand-in for the maker's app web service (webservice_files/webservice.php), which can't be had
 * here: a small server on 127.0.0.1 that answers SyncAppdata's POST from a catalogue file.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The catalogue is a JSON array of {"NO","NAME","LINK","IMAGE"} objects, read on each request;
 * IMAGE names a file beside it, which this server also serves.
 */
public class AppService {
	public static final String PATH = "/webservice_files/webservice.php";

	private final HttpServer server;
	private final File catalogue;

	/** Starts at once; port 0 takes any free port. */
	public AppService(int port, File catalogue) throws IOException {
		this.catalogue = catalogue;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerApps(exchange);
			}
		});
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answerImage(exchange);
			}
		});
		server.start();
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String url() {
		return base() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** Lists every app of the catalogue but the asking one, whose LINK ends in id=PACKAGE. */
	void answerApps(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String asking = null;
		for (String field : body.split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("PACKAGE")) {
				asking = URLDecoder.decode(pair[1], "UTF-8");
			}
		}
		if (!"POST".equals(exchange.getRequestMethod()) || asking == null) {
			send(exchange, 400, "text/plain", "PACKAGE is required".getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			JSONArray apps = new JSONArray(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
			JSONArray answer = new JSONArray();
			for (int i = 0; i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				if (app.getString("LINK").endsWith("id=" + asking)) {
					continue;
				}
				app.put("IMAGE", base() + "/" + app.getString("IMAGE"));
				answer.put(app);
			}
			send(exchange, 200, "application/json", new JSONObject().put("json", answer).toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	void answerImage(HttpExchange exchange) throws IOException {
		File image = new File(catalogue.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
		if (image.isFile() && image.getName().endsWith(".png")) {
			send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
