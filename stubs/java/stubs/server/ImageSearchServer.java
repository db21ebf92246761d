/*
 * Answers image searches from the PNGs listed in images/tags.txt. The query is first put into
 * English with TranslateServer's glossary, and every image whose tags hold all of the query's
 * words is a hit. A page of hits is returned as JSON, and each image is served under /images/.
 */
package stubs.server;

import static stubs.server.ReplacementServers.first;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement server for tests and the start command (started by {@link ReplacementServers}):
 * Pixabay image search ({@code GET /api/?key=..&q=..&page=..&per_page=..&lang=..}) over the
 * placeholder images in {@code images/} beside it, matched by the tags in {@code images/tags.txt}
 * (English; a query in another language is first put into English with the translation glossary).
 * Each image is served at {@code GET /images/<name>}.
 */
final class ImageSearchServer {
    /** A placeholder image: its file name, tags and PNG bytes. */
    private record Image(String name, List<String> tags, byte[] png) {
        int width() {
            return ByteBuffer.wrap(png).getInt(16);
        }

        int height() {
            return ByteBuffer.wrap(png).getInt(20);
        }
    }

    private final List<Image> images = new ArrayList<>();
    final HttpServer server;

    ImageSearchServer() throws IOException {
        for (String line : ReplacementServers.lines("images/tags.txt")) {
            String[] columns = line.split("\t");
            images.add(new Image(columns[0], List.of(columns[1].split(",\\s*")), ReplacementServers.resource("images/" + columns[0])));
        }
        server = ReplacementServers.create(Map.of("/api/", this::search, "/images/", this::image));
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, List<String>> params = ReplacementServers.query(exchange);
        String key = first(params, "key");
        String lang = first(params, "lang") == null ? "en" : first(params, "lang");
        int page = ReplacementServers.number(params, "page", 1);
        int perPage = ReplacementServers.number(params, "per_page", 20);
        // Any non-blank key passes here, whereas Pixabay answers an unknown key with an error.
        String error = key == null || key.isBlank() ? "\"key\" is missing."
                : TranslateServer.language(lang) < 0 ? "Invalid lang: " + lang
                : page < 1 ? "\"page\" is out of valid range."
                : perPage < 3 || perPage > 200 ? "\"per_page\" is out of valid range." : null;
        if (error != null) {
            ReplacementServers.send(exchange, 400, "text/plain; charset=UTF-8", ("[ERROR 400] " + error).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String q = first(params, "q") == null ? "" : first(params, "q");
        String english = TranslateServer.translate(q, TranslateServer.language(lang), TranslateServer.language("en"));
        List<Image> found = new ArrayList<>();
        for (Image image : images) {
            boolean all = true;
            for (String term : english.toLowerCase(Locale.ROOT).split("[\\s+]+")) {
                all &= term.isEmpty() || image.tags().contains(term);
            }
            if (all) {
                found.add(image);
            }
        }
        String base = ReplacementServers.base(server) + "images/";
        JsonArray hits = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            Image image = found.get(i);
            JsonObject hit = new JsonObject();
            hit.addProperty("id", images.indexOf(image) + 1);
            hit.addProperty("type", "photo");
            hit.addProperty("tags", String.join(", ", image.tags()));
            for (String size : new String[]{"preview", "webformat"}) {
                hit.addProperty(size + "URL", base + image.name());
                hit.addProperty(size + "Width", image.width());
                hit.addProperty(size + "Height", image.height());
            }
            hit.addProperty("largeImageURL", base + image.name());
            hit.addProperty("imageWidth", image.width());
            hit.addProperty("imageHeight", image.height());
            hits.add(hit);
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", found.size());
        // totalHits always equals total here, whereas Pixabay caps totalHits at 500.
        body.addProperty("totalHits", found.size());
        body.add("hits", hits);
        ReplacementServers.sendJson(exchange, 200, body);
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        for (Image image : images) {
            if (image.name().equals(name)) {
                ReplacementServers.send(exchange, 200, "image/png", image.png());
                return;
            }
        }
        throw new ReplacementServers.Failure(404, "No image " + name);
    }
}
