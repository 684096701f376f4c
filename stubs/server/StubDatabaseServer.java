package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the remote database and remote-config server: one JSON tree, seeded from a file
 * such as stubs/data.json, on a free localhost port. GET /<path>.json returns that node or null;
 * POST adds the body as a child under a new key and returns {"name": key}.
 */
public class StubDatabaseServer {
    private final JSONObject root;
    private final HttpServer server;
    private int pushCount;

    public StubDatabaseServer(String seedFile) throws Exception {
        root = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address for the app's "database.url" setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        Object node = root;
        try {
            for (String key : path.substring(1, path.length() - ".json".length()).split("/")) {
                JSONObject parent = (JSONObject) node;
                node = parent.opt(key);
                if (node == null && post) {
                    parent.put(key, node = new JSONObject());
                }
            }
            if (post) {
                String key = "-push" + ++pushCount;
                ((JSONObject) node).put(key, new JSONTokener(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).nextValue());
                node = new JSONObject().put("name", key);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] body = (node instanceof String ? JSONObject.quote((String) node) : String.valueOf(node))
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
