/*
 * Stand-in for the app's two servers, which can't be had here: leader-portal.example, which takes
 * the forms posted to /app/JoinBJP.php and /app/Subscribe.php, and newsfeed.example, which serves
 * the feed /MobiData/notify.xml. It listens on 127.0.0.1:80, where the hosts setting (README) points
 * both names, keeps the decoded fields of each form posted, and serves the feed its caller gives it.
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer implements HttpHandler {
	private final HttpServer server;
	private final List<String> formPaths = List.of("/app/JoinBJP.php", "/app/Subscribe.php");
	private final List<Map<String, String>> forms = Collections.synchronizedList(new ArrayList<>());
	private final String feed;

	/** Starts the server; feed is the XML served as the news feed, or null for none. */
	public StandInServer(String feed) throws IOException {
		this.feed = feed;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The forms posted so far, each as its fields, with "path" holding where it was posted. */
	public List<Map<String, String>> forms() {
		return forms;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = new byte[0];
		int status = 200;
		if (exchange.getRequestMethod().equals("POST") && formPaths.contains(path)) {
			Map<String, String> fields = new LinkedHashMap<>();
			fields.put("path", path);
			String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : posted.split("&")) {
				String[] field = pair.split("=", 2);
				fields.put(decode(field[0]), field.length > 1 ? decode(field[1]) : null);
			}
			forms.add(fields);
		} else if (path.equals("/MobiData/notify.xml") && feed != null) {
			body = feed.getBytes(StandardCharsets.UTF_8);
		} else {
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
