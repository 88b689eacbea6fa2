/*
 * STAND-IN for the game's image server, run with `java stubs/ImageServer.java <folder> [port]`.
 * It serves the pictures of a folder, sorted by file name:
 *   /ImageApps/ImgFeed.aspx?...&Label=N  the address http://images.example/ImageApps/images/<file>
 *                                        of the N-th picture, or an empty body when there is none
 *   /ImageApps/images/<file>             the file's bytes, 404 when it is missing
 * The game keeps its host name and reaches this server through -Dhttp.proxyHost/-Dhttp.proxyPort.
 * Port 0, the default, takes a free port; the line "port N" tells which.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class ImageServer {
    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ImageApps/ImgFeed.aspx", exchange -> {
            String[] names = folder.list();
            Arrays.sort(names);
            int label = -1;
            String query = exchange.getRequestURI().getQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                if (pair.startsWith("Label=")) {
                    try {
                        label = Integer.parseInt(pair.substring(6));
                    } catch (NumberFormatException e) {
                        label = -1;
                    }
                }
            }
            String body = label >= 1 && label <= names.length
                    ? "http://images.example/ImageApps/images/" + names[label - 1] : "";
            send(exchange, 200, body.getBytes("UTF-8"));
        });
        server.createContext("/ImageApps/images/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
