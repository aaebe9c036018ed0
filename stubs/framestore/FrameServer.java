/*
 * Stand-in for the frame server at http://www.framestore.example/, which can't be had here. It
 * serves a folder of this machine (stubs/frames) over HTTP on 127.0.0.1: a folder's URL answers
 * with its entries one name a line, a file's URL with its bytes, anything else with 404. The
 * app's URLs stay as written; the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=<port> send
 * them here, and the request's path picks the file.
 */
package framestore;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FrameServer {

    /** Starts serving root on the given port (0 picks a free one). */
    public static HttpServer start(final File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            int code = 200;
            byte[] body;
            if (file.isDirectory()) {
                String[] names = file.list();
                Arrays.sort(names);
                body = String.join("\n", names).getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
                body = "Not found".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
