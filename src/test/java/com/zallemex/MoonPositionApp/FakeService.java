package com.zallemex.MoonPositionApp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.rules.ExternalResource;

/**
 * Serves the astro service's answers from src/test/resources on loopback, and points the JVM's
 * http proxy settings at it, so that the app's fixed host reaches it. Keyed by the request's last
 * path segment in lower case, which also keys the last query asked.
 */
public class FakeService extends ExternalResource {
	final Map<String, String> answers = new HashMap<String, String>();
	final Map<String, String> queries = new HashMap<String, String>();
	private HttpServer server;
	private String proxyHost, proxyPort;

	@Override
	protected void before() throws IOException {
		answers.put("getmoonphase", read("moonphase.json"));
		answers.put("quickcalc", read("quickcalc.json"));
		answers.put("quickaspectcalc", read("quickcalc.json"));
		answers.put("getevents", read("events.json"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			String route = path[path.length - 1].toLowerCase();
			queries.put(route, exchange.getRequestURI().getRawQuery());
			byte[] body = answers.get(route).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		proxyHost = System.setProperty("http.proxyHost", "127.0.0.1");
		proxyPort = System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		server.stop(0);
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	/** The address to give JSONService(String). */
	String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/services";
	}

	/** Makes the service unreachable: its port then refuses connections. */
	void stop() {
		server.stop(0);
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private static String read(String name) {
		InputStream in = FakeService.class.getResourceAsStream("/" + name);
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
