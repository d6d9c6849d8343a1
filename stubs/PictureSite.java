/*
 * Stand-in for the picture site (www.apps-site.example), which can't be reached here: serves the
 * files of a folder by their request path, 200 with the bytes or 404. Point the app at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Run alone: java stubs/PictureSite.java <folder> <port>
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PictureSite {
    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Path.of(args[0]), Integer.parseInt(args[1]));
    }
}
