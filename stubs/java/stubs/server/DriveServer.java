package stubs.server;

import static stubs.server.ReplacementServers.first;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement server for tests and the start command (started by {@link ReplacementServers}):
 * the Drive v3 REST subset the Drive client uses, over a temporary folder. List
 * ({@code GET /drive/v3/files?q=..}, q clauses {@code name contains '..'}, {@code name = '..'},
 * {@code '<id>' in parents}, {@code mimeType = '..'} or {@code !=}, {@code trashed = false} joined by
 * {@code and}), create ({@code POST /drive/v3/files} with metadata only, e.g. a folder of mimeType
 * application/vnd.google-apps.folder, or {@code POST /upload/drive/v3/files?uploadType=multipart},
 * {@code media} or {@code resumable}), metadata and download ({@code GET /drive/v3/files/<id>[?alt=media]})
 * and delete ({@code DELETE /drive/v3/files/<id>}, with a folder's contents).
 */
final class DriveServer {
    private static final Pattern CLAUSE = Pattern.compile(
            "(?:(name|mimeType|trashed)\\s*((?i:contains)|=|!=)\\s*|'((?:[^'\\\\]|\\\\.)*)'\\s+(?i:in\\s+parents))"
                    + "('((?:[^'\\\\]|\\\\.)*)'|true|false)?");
    private final Path folder = Files.createTempDirectory("drive");
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    final HttpServer server;

    DriveServer() throws IOException {
        server = ReplacementServers.create(Map.of("/drive/v3/files", this::files, "/upload/drive/v3/files", this::upload));
    }

    /** Deletes the temporary folder and what it holds. */
    void removeFolder() {
        try (var contents = Files.list(folder)) {
            contents.forEach(path -> path.toFile().delete());
            Files.delete(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void files(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/drive/v3/files".length()).replaceFirst("^/", "");
        String method = exchange.getRequestMethod();
        if (id.isEmpty() && method.equals("GET")) {
            Predicate<JsonObject> filter = filter(first(ReplacementServers.query(exchange), "q"));
            JsonArray list = new JsonArray();
            files.values().stream().filter(filter).forEach(list::add);
            JsonObject body = new JsonObject();
            body.addProperty("kind", "drive#fileList");
            body.addProperty("incompleteSearch", false);
            body.add("files", list);
            ReplacementServers.sendJson(exchange, 200, body);
        } else if (id.isEmpty() && method.equals("POST")) {
            ReplacementServers.sendJson(exchange, 200, create(metadata(ReplacementServers.body(exchange)), null, null));
        } else if (!files.containsKey(id)) {
            throw new ReplacementServers.Failure(404, "File not found: " + id + ".");
        } else if (method.equals("DELETE")) {
            delete(id);
            ReplacementServers.send(exchange, 204, null, new byte[0]);
        } else if (method.equals("GET") && "media".equals(first(ReplacementServers.query(exchange), "alt"))) {
            Path content = folder.resolve(id);
            if (!Files.exists(content)) {
                throw new ReplacementServers.Failure(403, "Only files with binary content can be downloaded.");
            }
            ReplacementServers.send(exchange, 200, files.get(id).get("mimeType").getAsString(), Files.readAllBytes(content));
        } else if (method.equals("GET")) {
            ReplacementServers.sendJson(exchange, 200, files.get(id));
        } else {
            throw new ReplacementServers.Failure(405, method + " is not supported here");
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, List<String>> params = ReplacementServers.query(exchange);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ReplacementServers.body(exchange);
        switch (String.valueOf(first(params, "uploadType")) + " " + exchange.getRequestMethod()) {
            case "media POST" -> ReplacementServers.sendJson(exchange, 200, create(new JsonObject(), type, body));
            case "multipart POST" -> {
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                String[] parts = boundary.find() ? new String(body, StandardCharsets.ISO_8859_1).split(
                        "\r?\n?--" + Pattern.quote(boundary.group(1)) + "(?:--)?\r?\n?") : new String[0];
                if (parts.length < 3) {
                    throw new ReplacementServers.Failure(400, "Multipart body needs metadata and media parts");
                }
                String[] media = parts[2].split("\r?\n\r?\n", 2);
                Matcher mediaType = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(media[0]);
                JsonObject metadata = metadata(parts[1].split("\r?\n\r?\n", 2)[1].getBytes(StandardCharsets.ISO_8859_1));
                ReplacementServers.sendJson(exchange, 200, create(metadata, mediaType.find() ? mediaType.group(1) : null,
                        media[1].getBytes(StandardCharsets.ISO_8859_1)));
            }
            case "resumable POST" -> {
                String session = UUID.randomUUID().toString();
                JsonObject metadata = metadata(body);
                metadata.addProperty("x-upload-content-type", String.valueOf(exchange.getRequestHeaders().getFirst("X-Upload-Content-Type")));
                uploads.put(session, metadata);
                Files.write(folder.resolve(session), new byte[0]);
                exchange.getResponseHeaders().set("Location",
                        ReplacementServers.base(server) + "upload/drive/v3/files?uploadType=resumable&upload_id=" + session);
                ReplacementServers.send(exchange, 200, null, new byte[0]);
            }
            case "resumable PUT" -> {
                String session = first(params, "upload_id");
                JsonObject metadata = uploads.get(session);
                if (metadata == null) {
                    throw new ReplacementServers.Failure(404, "No upload session " + session);
                }
                Path part = folder.resolve(session);
                Files.write(part, body, java.nio.file.StandardOpenOption.APPEND);
                String range = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Range"));
                String total = range.substring(range.lastIndexOf('/') + 1);
                long size = Files.size(part);
                if (total.equals("*") || Long.parseLong(total) > size) {
                    exchange.getResponseHeaders().set("Range", "bytes=0-" + (size - 1));
                    ReplacementServers.send(exchange, 308, null, new byte[0]);
                    return;
                }
                uploads.remove(session);
                String mimeType = metadata.remove("x-upload-content-type").getAsString();
                ReplacementServers.sendJson(exchange, 200, create(metadata, mimeType, Files.readAllBytes(part)));
                Files.delete(part);
            }
            default -> throw new ReplacementServers.Failure(400, "Invalid uploadType");
        }
    }

    private static JsonObject metadata(byte[] json) {
        String text = new String(json, StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** Stores a new file (with content, or without: a folder) and answers its metadata. */
    private JsonObject create(JsonObject file, String contentType, byte[] content) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        if (!file.has("parents")) {
            file.add("parents", new JsonArray());
            file.getAsJsonArray("parents").add("root");
        }
        file.getAsJsonArray("parents").forEach(parent -> {
            JsonObject found = files.get(parent.getAsString());
            if (!parent.getAsString().equals("root") && (found == null || found.get("size") != null)) {
                throw new ReplacementServers.Failure(404, "File not found: " + parent.getAsString() + ".");
            }
        });
        file.addProperty("kind", "drive#file");
        file.addProperty("id", id);
        if (!file.has("name")) {
            file.addProperty("name", "Untitled");
        }
        if (!file.has("mimeType")) {
            file.addProperty("mimeType", contentType == null || contentType.equals("null") ? "application/octet-stream" : contentType);
        }
        file.addProperty("trashed", false);
        file.addProperty("createdTime", Instant.now().toString());
        if (content != null) {
            Files.write(folder.resolve(id), content);
            file.addProperty("size", String.valueOf(content.length));
        }
        files.put(id, file);
        return file;
    }

    private void delete(String id) {
        files.remove(id);
        try {
            Files.deleteIfExists(folder.resolve(id));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.values().stream().filter(inParents(id)).map(file -> file.get("id").getAsString()).toList().forEach(this::delete);
    }

    private static Predicate<JsonObject> inParents(String id) {
        return file -> file.getAsJsonArray("parents").contains(new JsonPrimitive(id));
    }

    /** The files a q expression matches: each clause joined by "and" must hold. */
    private static Predicate<JsonObject> filter(String q) {
        Predicate<JsonObject> filter = file -> true;
        for (String clause : q == null || q.isBlank() ? new String[0] : q.trim().split("(?i)\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause.trim());
            if (!m.matches() || (m.group(3) == null) == (m.group(4) == null)) {
                throw new ReplacementServers.Failure(400, "Invalid Value");
            }
            if (m.group(3) != null) {
                filter = filter.and(inParents(m.group(3).replaceAll("\\\\(.)", "$1")));
                continue;
            }
            String field = m.group(1);
            String operator = m.group(2).toLowerCase(Locale.ROOT);
            String value = (m.group(5) != null ? m.group(5) : m.group(4)).replaceAll("\\\\(.)", "$1");
            filter = filter.and(file -> {
                String actual = file.get(field).getAsString();
                return operator.equals("contains") ? actual.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                        : operator.equals("=") == actual.equals(value);
            });
        }
        return filter;
    }
}
