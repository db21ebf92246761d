/*
 * Issues bearer tokens at /token for any well-formed JWT assertion and translates each q value
 * word by word through glossary.txt, whose first line names the language columns. A missing source
 * is guessed as the column that matches the most words, and translation is refused without a token
 * issued by this same instance.
 */
package stubs.server;

import static stubs.server.ReplacementServers.first;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement server for tests and the start command (started by {@link ReplacementServers}):
 * Cloud Translation v2 ({@code POST /language/translate/v2?q=..&source=..&target=..}) translating
 * word by word through the glossary {@code glossary.txt} beside it, plus the OAuth token endpoint
 * ({@code POST /token}) that service-account credentials call with a signed JWT. Translation needs
 * a Bearer token this server issued.
 */
final class TranslateServer {
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    /** The glossary's language codes (its first line) and its rows, one word per language. */
    static final List<String> LANGUAGES;
    private static final List<String[]> GLOSSARY = new ArrayList<>();

    static {
        List<String> lines = ReplacementServers.lines("glossary.txt");
        LANGUAGES = List.of(lines.get(0).split("\\|"));
        lines.subList(1, lines.size()).forEach(line -> GLOSSARY.add(line.split("\\|")));
    }

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    final HttpServer server;

    TranslateServer() throws IOException {
        server = ReplacementServers.create(Map.of("/token", this::token, "/language/translate/v2", this::translate));
    }

    /** The index of a language code such as "es" or "pt-BR" in {@link #LANGUAGES}, or -1. */
    static int language(String code) {
        return code == null ? -1 : LANGUAGES.indexOf(code.split("-")[0].toLowerCase(Locale.ROOT));
    }

    /** Replaces each word found in the glossary's from column by the same row's to word. */
    static String translate(String text, int from, int to) {
        Matcher words = WORD.matcher(text);
        StringBuilder out = new StringBuilder();
        while (words.find()) {
            String word = words.group();
            for (String[] row : GLOSSARY) {
                if (row[from].equalsIgnoreCase(word)) {
                    word = Character.isUpperCase(word.charAt(0))
                            ? row[to].substring(0, 1).toUpperCase(Locale.ROOT) + row[to].substring(1) : row[to];
                    break;
                }
            }
            words.appendReplacement(out, Matcher.quoteReplacement(word));
        }
        return words.appendTail(out).toString();
    }

    /** The language whose glossary column holds most of the text's words. */
    private static int detect(String text) {
        int[] hits = new int[LANGUAGES.size()];
        for (Matcher words = WORD.matcher(text); words.find(); ) {
            for (String[] row : GLOSSARY) {
                for (int i = 0; i < row.length; i++) {
                    hits[i] += row[i].equalsIgnoreCase(words.group()) ? 1 : 0;
                }
            }
        }
        int best = 0;
        for (int i = 1; i < hits.length; i++) {
            best = hits[i] > hits[best] ? i : best;
        }
        return best;
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, List<String>> form = ReplacementServers.params(
                new String(ReplacementServers.body(exchange), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        String assertion = first(form, "assertion");
        if (!"POST".equals(exchange.getRequestMethod())
                || !"urn:ietf:params:oauth:grant-type:jwt-bearer".equals(first(form, "grant_type"))) {
            answer.addProperty("error", "unsupported_grant_type");
        } else if (!isJwt(assertion)) {
            answer.addProperty("error", "invalid_grant");
            answer.addProperty("error_description", "Invalid JWT: the assertion is not a signed JWT.");
        } else {
            String token = "ya29.local-" + UUID.randomUUID();
            // Issued tokens are never removed, so they keep working past the expires_in of 3600
            // seconds given with them.
            tokens.add(token);
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 3600);
            answer.addProperty("token_type", "Bearer");
        }
        ReplacementServers.sendJson(exchange, answer.has("error") ? 400 : 200, answer);
    }

    /** Three dot-separated base64url parts, the first two JSON objects. */
    private static boolean isJwt(String assertion) {
        String[] parts = assertion == null ? new String[0] : assertion.split("\\.", -1);
        try {
            // Only the shape of the JWT is checked here, not its signature, whereas Google's token
            // endpoint verifies the signature against the service account's key.
            return parts.length == 3 && !parts[2].isEmpty() && Arrays.stream(parts, 0, 2).allMatch(part ->
                    JsonParser.parseString(new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8)).isJsonObject());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void translate(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            throw new ReplacementServers.Failure(401, "Request had invalid authentication credentials.");
        }
        Map<String, List<String>> params = ReplacementServers.query(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ReplacementServers.params(new String(ReplacementServers.body(exchange), StandardCharsets.UTF_8))
                    .forEach((name, values) -> params.computeIfAbsent(name, key -> new ArrayList<>()).addAll(values));
        }
        String source = first(params, "source");
        int to = language(first(params, "target"));
        if (to < 0 || source != null && !source.isEmpty() && language(source) < 0) {
            throw new ReplacementServers.Failure(400, "Invalid Value");
        }
        List<String> texts = params.getOrDefault("q", List.of());
        if (texts.isEmpty()) {
            throw new ReplacementServers.Failure(400, "Required Text");
        }
        JsonArray translations = new JsonArray();
        for (String text : texts) {
            JsonObject translation = new JsonObject();
            int from = language(source);
            if (from < 0) {
                from = detect(text);
                translation.addProperty("detectedSourceLanguage", LANGUAGES.get(from));
            }
            translation.addProperty("translatedText", translate(text, from, to));
            translations.add(translation);
        }
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject body = new JsonObject();
        body.add("data", data);
        ReplacementServers.sendJson(exchange, 200, body);
    }
}
