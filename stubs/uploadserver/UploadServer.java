/*
 * Stand-in for the attendance server's test.php (see README), which cannot be had here: it takes
 * the form fields "image" (Base64) and "mobileNumber" that offline posts, stores the decoded image
 * as <mobileNumber>.jpg in a folder and answers with that file's name.
 * Start: java -cp target/classes uploadserver.UploadServer PORT FOLDER   (port 0 picks a free one)
 */
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class UploadServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Upload server on http://127.0.0.1:" + server.getAddress().getPort() + "/test.php");
    }

    public static HttpServer start(int port, File folder) throws IOException {
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/test.php", exchange -> handle(exchange, folder));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File folder) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String image = form.get("image");
        byte[] bytes;
        try {
            // Android's Base64.DEFAULT breaks its output into lines.
            bytes = image == null ? new byte[0] : Base64.getDecoder().decode(image.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            answer(exchange, 400, "image missing or not Base64");
            return;
        }
        File file = new File(folder, form.getOrDefault("mobileNumber", "") + ".jpg");
        Files.write(file.toPath(), bytes);
        answer(exchange, 200, "stored " + file.getName());
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
