/*
 * Serves JSON built from a data folder over HTTP on a loopback port chosen at start. It keeps
 * every POSTed report body by type and every request path, so tests can read reports back and
 * count requests by path prefix.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the ad server (not part of this project): a small HTTP server on loopback, on a
 * free port, that serves the files of a data folder (stubs/data) and keeps every report it
 * receives so that a test or the example can read them back.
 * <ul>
 * <li>GET /config/{positionKey}: {"code":0,"data":positions/{positionKey}.json,"blockedPositions":blocked.json},
 * or 404 {"code":404,"msg":...} for a position it has no file for;</li>
 * <li>GET /keys: keys.json, the remote key configuration;</li>
 * <li>GET /keys/params?keys=a,b: {"a":...,"b":...}, those keys' entries of key-params.json;</li>
 * <li>POST /report/{type}: kept, answered {"code":0}.</li>
 * </ul>
 */
public final class StubAdServer {

    private final File dataDir;
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public StubAdServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server and returns its base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The bodies of the reports of that type received so far, oldest first. */
    public List<String> reports(String type) {
        List<String> received = reports.get(type);
        return received == null ? Collections.emptyList() : new ArrayList<>(received);
    }

    /** How many requests had a path starting with the prefix. */
    public int requestCount(String pathPrefix) {
        int count = 0;
        for (String path : requests) {
            if (path.startsWith(pathPrefix)) {
                count++;
            }
        }
        return count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try {
            if (path.startsWith("/config/")) {
                String key = URLDecoder.decode(path.substring("/config/".length()), "UTF-8");
                File file = new File(dataDir, "positions/" + key + ".json");
                if (!file.isFile()) {
                    answer(exchange, 404, new JSONObject().put("code", 404).put("msg", "unknown position " + key).toString());
                    return;
                }
                File blocked = new File(dataDir, "blocked.json");
                JSONObject body = new JSONObject()
                        .put("code", 0)
                        .put("data", new JSONObject(read(file)))
                        .put("blockedPositions", blocked.isFile() ? new JSONArray(read(blocked)) : new JSONArray());
                answer(exchange, 200, body.toString());
            } else if (path.equals("/keys")) {
                serveFile(exchange, new File(dataDir, "keys.json"));
            } else if (path.equals("/keys/params")) {
                File file = new File(dataDir, "key-params.json");
                if (!file.isFile()) {
                    answer(exchange, 404, "{\"code\":404}");
                    return;
                }
                JSONObject all = new JSONObject(read(file));
                JSONObject body = new JSONObject();
                for (String key : queryValue(exchange, "keys").split(",")) {
                    if (all.has(key)) {
                        body.put(key, all.get(key));
                    }
                }
                answer(exchange, 200, body.toString());
            } else if (path.startsWith("/report/") && "POST".equals(exchange.getRequestMethod())) {
                String type = path.substring("/report/".length());
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                reports.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(body);
                answer(exchange, 200, "{\"code\":0}");
            } else {
                answer(exchange, 404, "{\"code\":404}");
            }
        } catch (JSONException e) {
            answer(exchange, 500, "{\"code\":500}");
        }
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            answer(exchange, 200, read(file));
        } else {
            answer(exchange, 404, "{\"code\":404}");
        }
    }

    private static String queryValue(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
