package in.belverel.belverel;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the portal in the tests: the app's http requests go, as through a proxy, to a server on
 * this machine that answers "host/path" from a map and 404 for the rest.
 */
final class Portal implements AutoCloseable {

	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** Every address asked for, in order. */
	final List<String> asked = new CopyOnWriteArrayList<>();
	private final HttpServer server;
	private final ProxySelector before = ProxySelector.getDefault();

	Portal() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			byte[] body = files.get(exchange.getRequestURI().getHost() + exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		ProxySelector.setDefault(ProxySelector.of(server.getAddress()));
	}

	/** Serves a list of items, each given as tag, value, tag, value... */
	Portal list(String hostPath, String[]... items) {
		StringBuilder xml = new StringBuilder("<items>");
		for (String[] item : items) {
			xml.append("<item>");
			for (int i = 0; i < item.length; i += 2) {
				xml.append('<').append(item[i]).append('>').append(item[i + 1]).append("</").append(item[i]).append('>');
			}
			xml.append("</item>");
		}
		files.put(hostPath, xml.append("</items>").toString().getBytes(StandardCharsets.UTF_8));
		return this;
	}

	@Override
	public void close() {
		ProxySelector.setDefault(before);
		server.stop(0);
	}
}
