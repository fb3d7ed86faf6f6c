/*
 * Stand-in for the app's servers (feeds, team logos, news and ticker portals): serves the files
 * of stubs/host/data by host and path on 127.0.0.1:80. A request with a query is answered from
 * the file named with that query ("path?query") where one exists. The file "hosts" beside this one
 * maps every host the app names to 127.0.0.1; the JVM reads it through -Djdk.net.hosts.file.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {
	static final File DATA = new File(System.getProperty("standin.data", "stubs/host/data"));
	private static HttpServer server;

	/** Starts the server once per JVM. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", StandInServer::answer);
		server.start();
	}

	private static void answer(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		String path = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		File file = new File(DATA, host + path + (query != null ? "?" + query : ""));
		if (!file.isFile()) {
			file = new File(DATA, host + path);
		}
		if (file.isDirectory()) {
			file = new File(file, "index.html");
		}
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
		ex.getResponseHeaders().set("Content-Type", type(file.getName()));
		ex.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String type(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".html")) {
			return "text/html; charset=utf-8";
		}
		if (name.contains(".php")) {
			return "application/json; charset=utf-8";
		}
		return "text/xml; charset=utf-8";
	}
}
