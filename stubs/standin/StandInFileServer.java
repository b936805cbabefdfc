/*
 * Stand-in for the project's servers (not part of the product): a static file server on this machine
 * (loopback only, JDK com.sun.net.httpserver) that serves the tree under stubs/server. The language-pack
 * client reads stubs/server/rm/ (string vo_rm_server) and the banners client stubs/server/banners/
 * (manifest meta-data banners.url). It answers GET and HEAD with Last-Modified, and If-Modified-Since
 * with 304 when the file has not changed since.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class StandInFileServer {

	public static final int PORT = 8765;

	private static HttpServer server;

	private StandInFileServer() {
	}

	/** Starts the server once for this process, serving the folder stubs/server of the working directory. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		final File root = new File("stubs/server").getCanonicalFile();
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		s.createContext("/", exchange -> serve(root, exchange));
		s.start();
		server = s;
	}

	private static void serve(File root, HttpExchange exchange) throws IOException {
		try {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			long modified = file.lastModified() / 1000 * 1000;
			String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
			exchange.getResponseHeaders().set("Last-Modified", httpDate().format(new Date(modified)));
			if (since != null && modified <= parse(since)) {
				exchange.sendResponseHeaders(304, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			boolean head = "HEAD".equals(exchange.getRequestMethod());
			exchange.sendResponseHeaders(200, head ? -1 : body.length);
			if (!head) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		} finally {
			exchange.close();
		}
	}

	private static long parse(String date) {
		try {
			return httpDate().parse(date).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	private static SimpleDateFormat httpDate() {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in file server on http://127.0.0.1:" + PORT + "/");
	}
}
