/*
 * Stand-in for the video SDK's feed server (its real address can't be reached here): a plain JDK
 * HTTP server on this machine's loopback address. It answers <baseUrl>/player/server/Feed.php?id=N
 * with the feed stored for game id N in feeds.properties beside this file, and an unknown id with
 * an empty body. It also stands in for the analytics collector: each hit on /collect is kept.
 * start() points the SDK at both through the veedi.server and veedi.analytics system properties.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class FeedServer {
	public static final String DATA_FILE = "stubs/feedserver/feeds.properties";
	private static HttpServer server;
	private static final List<String> hits = new ArrayList<String>();

	private FeedServer() {
	}

	/* Starts the server once and returns its address, e.g. http://127.0.0.1:40123 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			final Properties feeds = new Properties();
			InputStream in = new FileInputStream(DATA_FILE);
			try {
				feeds.load(in);
			} finally {
				in.close();
			}
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					String path = exchange.getRequestURI().getPath();
					String query = exchange.getRequestURI().getQuery();
					boolean feed = path.endsWith("/player/server/Feed.php");
					String body = "";
					if (path.endsWith("/collect"))
						addHit(query);
					if (feed && query != null && query.startsWith("id="))
						body = feeds.getProperty(query.substring(3), "");
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(feed ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				}
			});
			server.start();
		}
		String address = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
		System.setProperty("veedi.server", address);
		System.setProperty("veedi.analytics", address + "/collect?");
		return address;
	}

	/* The analytics hits received so far, as their query strings */
	public static synchronized List<String> hits() {
		return new ArrayList<String>(hits);
	}

	private static synchronized void addHit(String query) {
		hits.add(query);
	}
}
