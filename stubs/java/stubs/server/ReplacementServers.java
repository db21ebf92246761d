/*
 * Starts the translate, image-search, ngram and Drive servers once on loopback and publishes their
 * base URLs as releam.* system properties. It also holds the helpers they share: create wraps each
 * handler so that a thrown Failure or other runtime exception becomes error JSON and the exchange
 * is always closed. The other helpers parse requests and write replies, and setImageSearchOnline
 * uses nextPort to rebind a fresh image server to its old port.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Replacement servers for tests and the start command: starts the translation, image-search,
 * word-frequency and Drive servers of this package on free loopback ports and points the app's
 * base-URL system properties at them ({@code releam.translateUrl}, {@code releam.tokenUrl},
 * {@code releam.pixabayUrl}, {@code releam.booksUrl}, {@code releam.driveUrl}). Also the small
 * HTTP helpers the servers share.
 */
public final class ReplacementServers {
    static final Gson GSON = new Gson();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static DriveServer drive;
    /** The port the next server binds; 0 picks a free one. */
    private static int nextPort;

    private ReplacementServers() {
    }

    /** Starts the four servers once and sets the system properties; later calls do nothing. */
    public static synchronized void start() {
        if (!servers.isEmpty()) {
            return;
        }
        try {
            servers.add(new TranslateServer().server);
            servers.add(new ImageSearchServer().server);
            servers.add(new NgramServer().server);
            drive = new DriveServer();
            servers.add(drive.server);
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
        System.setProperty("releam.translateUrl", base(servers.get(0)));
        System.setProperty("releam.tokenUrl", base(servers.get(0)) + "token");
        System.setProperty("releam.pixabayUrl", base(servers.get(1)) + "api/");
        System.setProperty("releam.booksUrl", base(servers.get(2)));
        System.setProperty("releam.driveUrl", base(servers.get(3)));
    }

    /** Stops every running server, removes Drive's folder and clears the properties. */
    public static synchronized void stop() {
        servers.forEach(server -> server.stop(0));
        servers.clear();
        if (drive != null) {
            drive.removeFolder();
            drive = null;
        }
        for (String name : new String[]{"translateUrl", "tokenUrl", "pixabayUrl", "booksUrl", "driveUrl"}) {
            System.clearProperty("releam." + name);
        }
    }

    /**
     * Takes the image-search server off the network, or brings it back on the port it had, so
     * the address the app took from releam.pixabayUrl stays valid.
     */
    public static synchronized void setImageSearchOnline(boolean online) throws IOException {
        HttpServer server = servers.get(1);
        if (!online) {
            server.stop(0);
            return;
        }
        nextPort = server.getAddress().getPort();
        try {
            servers.set(1, new ImageSearchServer().server);
        } finally {
            nextPort = 0;
        }
    }

    /** Runs the servers on their own and prints the properties, until the process is ended. */
    public static void main(String[] args) {
        start();
        for (String name : new String[]{"translateUrl", "tokenUrl", "pixabayUrl", "booksUrl", "driveUrl"}) {
            System.out.println("releam." + name + "=" + System.getProperty("releam." + name));
        }
    }

    /** A server on a free loopback port whose handlers answer failures as Google error JSON. */
    static HttpServer create(Map<String, HttpHandler> handlers) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", nextPort), 0);
        handlers.forEach((path, handler) -> server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Failure failure) {
                sendError(exchange, failure.code, failure.getMessage());
            } catch (RuntimeException e) {
                sendError(exchange, 500, String.valueOf(e));
            } finally {
                exchange.close();
            }
        }));
        server.start();
        return server;
    }

    static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A request failure that the handler wrapper answers with its status code. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Decoded parameters of a query string or form body, in order; repeated names keep every value. */
    static Map<String, List<String>> params(String encoded) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            }
        }
        return params;
    }

    static Map<String, List<String>> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    /** The request body, unzipped when the client sent it gzip-encoded (as the Google API clients do). */
    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        return (gzip ? new GZIPInputStream(in) : in).readAllBytes();
    }

    static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static int number(Map<String, List<String>> params, String name, int fallback) {
        String value = first(params, name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid value for " + name + ": " + value);
        }
    }

    static byte[] resource(String name) {
        try (InputStream in = ReplacementServers.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<String> lines(String name) {
        byte[] bytes = resource(name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8).lines().filter(l -> !l.isBlank()).toList();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int code, Object json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        // Only 400, 401 and 404 get their own status names here; any other code below 500 gives
        // FAILED_PRECONDITION and 500 or above gives INTERNAL, whereas Google APIs use names such
        // as PERMISSION_DENIED for 403 and UNAVAILABLE for 503.
        error.addProperty("status", code == 400 ? "INVALID_ARGUMENT" : code == 401 ? "UNAUTHENTICATED"
                : code == 404 ? "NOT_FOUND" : code < 500 ? "FAILED_PRECONDITION" : "INTERNAL");
        JsonObject body = new JsonObject();
        body.add("error", error);
        sendJson(exchange, code, body);
    }
}
