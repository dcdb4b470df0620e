// Stand-in for the feed servers of the four news sites, which can't be reached here.
// It answers a GET for /feed on a site with the RSS file named after that site's host in the folder
// it is given (baahrakhari.com.xml, ...), and 404 for anything else. The app keeps its http:// feed
// addresses: the standard HTTP proxy setting, which Android reads too, points them at this server.
package newssites;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    /** Serves the feeds of the folder on 127.0.0.1 and points http.proxyHost/http.proxyPort at it. */
    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File feed = new File(folder, exchange.getRequestHeaders().getFirst("Host") + ".xml");
            String path = exchange.getRequestURI().getPath();
            boolean found = exchange.getRequestMethod().equals("GET") && (path.equals("/feed") || path.equals("/feed/"))
                    && feed.isFile();
            byte[] body = found ? Files.readAllBytes(feed.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
