/*
 * Serves Ngram Viewer style JSON from a small corpus file, picked by the prefix of the corpus
 * name. Each comma-separated phrase is counted as a word sequence per year and divided by that
 * year's number of word windows. The result is averaged over up to smoothing years on each side,
 * and phrases that never occur are dropped.
 */
package stubs.server;

import static stubs.server.ReplacementServers.first;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement server for tests and the start command (started by {@link ReplacementServers}):
 * Google Books Ngram Viewer JSON ({@code GET /ngrams/json?content=a,b&year_start=..&year_end=..
 * &corpus=en-2019&smoothing=..}). Each phrase's series is its relative frequency per year in the
 * small corpus {@code ngram/<language>.txt} beside it (lines {@code year<TAB>text}), compared
 * without case; phrases that never occur in the years asked for are left out.
 */
final class NgramServer {
    /** Three-letter corpus prefixes of the older corpus names, by their file's language. */
    private static final Map<String, String> OLD_NAMES = Map.of("eng", "en", "spa", "es", "fre", "fr", "ger", "de", "ita", "it");
    final HttpServer server;

    NgramServer() throws IOException {
        server = ReplacementServers.create(Map.of("/ngrams/json", this::ngrams));
    }

    /** The corpus's words per year, or null when there is no corpus for its language. */
    private static TreeMap<Integer, List<String>> corpus(String name) {
        String language = name.split("[-_]")[0].toLowerCase(Locale.ROOT);
        List<String> lines = ReplacementServers.lines("ngram/" + OLD_NAMES.getOrDefault(language, language) + ".txt");
        if (lines == null) {
            return null;
        }
        TreeMap<Integer, List<String>> years = new TreeMap<>();
        for (String line : lines) {
            String[] columns = line.split("\t", 2);
            years.computeIfAbsent(Integer.parseInt(columns[0].trim()), year -> new ArrayList<>()).addAll(words(columns[1]));
        }
        return years;
    }

    private static List<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("\\P{L}+")).filter(word -> !word.isEmpty()).toList();
    }

    private void ngrams(HttpExchange exchange) throws IOException {
        Map<String, List<String>> params = ReplacementServers.query(exchange);
        String content = first(params, "content");
        int start = ReplacementServers.number(params, "year_start", 1800);
        int end = ReplacementServers.number(params, "year_end", 2022);
        int smoothing = ReplacementServers.number(params, "smoothing", 3);
        TreeMap<Integer, List<String>> corpus = corpus(first(params, "corpus") == null ? "en-2019" : first(params, "corpus"));
        if (content == null || corpus == null || start > end || smoothing < 0) {
            throw new ReplacementServers.Failure(400, content == null ? "content is missing" : "Invalid corpus or years");
        }
        JsonArray answer = new JsonArray();
        for (String phrase : content.split(",")) {
            List<String> ngram = words(phrase);
            double[] raw = new double[end - start + 1];
            boolean found = false;
            for (int year = start; year <= end && !ngram.isEmpty(); year++) {
                List<String> text = corpus.getOrDefault(year, List.of());
                int count = 0;
                for (int i = 0; i + ngram.size() <= text.size(); i++) {
                    count += text.subList(i, i + ngram.size()).equals(ngram) ? 1 : 0;
                }
                raw[year - start] = count == 0 ? 0 : (double) count / (text.size() - ngram.size() + 1);
                found |= count > 0;
            }
            if (!found) {
                continue;
            }
            JsonArray series = new JsonArray();
            for (int i = 0; i < raw.length; i++) {
                int from = Math.max(0, i - smoothing);
                int to = Math.min(raw.length - 1, i + smoothing);
                series.add(Arrays.stream(raw, from, to + 1).sum() / (to - from + 1));
            }
            JsonObject item = new JsonObject();
            item.addProperty("ngram", phrase.trim());
            item.addProperty("parent", "");
            item.addProperty("type", "NGRAM");
            item.add("timeseries", series);
            answer.add(item);
        }
        ReplacementServers.sendJson(exchange, 200, answer);
    }
}
