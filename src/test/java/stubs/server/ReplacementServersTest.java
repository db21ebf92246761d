/*
 * Exercises each local replacement server over real HTTP: translation, image search, ngram series
 * and the Drive file API. ReplacementServers.start publishes each server's base URL in a system
 * property, and the tests build every request from those properties. The servers are started once
 * for the class, with a second start call that must be harmless, and stopped after all the tests.
 * The send, read and get helpers wrap HttpURLConnection so each test states only the method, the
 * URL and the expected status or JSON.
 */
package stubs.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calvoza.cryptoapikey.CryptoApiKey;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each replacement server doing its work once, reached through the system properties it sets. */
public class ReplacementServersTest {

    @BeforeClass
    public static void start() {
        // Calling start twice checks that a repeated start leaves the running servers usable.
        ReplacementServers.start();
        ReplacementServers.start();
    }

    @AfterClass
    public static void stop() {
        ReplacementServers.stop();
    }

    /**
     * Writes a body, with its Content-Type, only when one is given. It returns the connection
     * unread so the caller can choose to check the status code or read the body.
     */
    private static HttpURLConnection send(String method, String url, String auth, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setRequestMethod(method);
        if (auth != null) {
            connection.setRequestProperty("Authorization", auth);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            connection.getOutputStream().write(body);
        }
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        // read accepts only status 200, so any call that goes through read or get also asserts
        // success.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static JsonElement get(String url) throws IOException {
        return JsonParser.parseString(new String(read(send("GET", url, null, null, null)), UTF_8));
    }

    @Test
    public void translatesWithTheGlossaryForAnIssuedToken() throws Exception {
        GoogleCredentials credentials = GoogleCredentials.fromStream(new ByteArrayInputStream(
                CryptoApiKey.Companion.lookupKey(1).getBytes(UTF_8))).createScoped(List.of("https://www.googleapis.com/auth/cloud-platform"));
        // A real access token is obtained from the service-account credentials; the server is
        // expected to accept only tokens it issued.
        String auth = credentials.getRequestMetadata().get("Authorization").get(0);
        String url = System.getProperty("releam.translateUrl") + "language/translate/v2?q=perro&source=es&target=en&format=text&model=base";
        JsonObject body = JsonParser.parseString(new String(read(send("POST", url, auth, null, null)), UTF_8)).getAsJsonObject();
        assertEquals("dog", body.getAsJsonObject("data").getAsJsonArray("translations").get(0).getAsJsonObject().get("translatedText").getAsString());
        // An unknown bearer token is rejected with 401 before any translation is done.
        assertEquals(401, send("POST", url, "Bearer made-up", null, null).getResponseCode());
        // An unsupported target language gives 400 even with a valid token.
        assertEquals(400, send("POST", url.replace("target=en", "target=xx"), auth, null, null).getResponseCode());
    }

    @Test
    public void searchesImagesByTagWithPaging() throws Exception {
        String url = System.getProperty("releam.pixabayUrl") + "?key=k&q=cat&per_page=3&safesearch=true&page=";
        JsonObject first = get(url + 1).getAsJsonObject();
        // per_page=3 asks for more than exists: the tag has two images, so totalHits and the hits
        // array both hold 2.
        assertEquals(2, first.get("totalHits").getAsInt());
        JsonArray hits = first.getAsJsonArray("hits");
        assertEquals(2, hits.size());
        String preview = hits.get(1).getAsJsonObject().get("previewURL").getAsString();
        assertEquals(true, preview.endsWith("/images/cat2.png"));
        // 0x89 is the first byte of the PNG signature, which confirms that the preview URL serves
        // a real PNG image.
        assertEquals(0x89, read(send("GET", preview, null, null, null))[0] & 0xff);
        // Page 2 is beyond the two hits, so it comes back empty rather than failing.
        assertEquals(0, get(url + 2).getAsJsonObject().getAsJsonArray("hits").size());
        assertEquals(2, get(url.replace("q=cat", "q=gato&lang=es") + 1).getAsJsonObject().get("total").getAsInt());
        // Dropping the key parameter makes the search fail with 400.
        assertEquals(400, send("GET", url.replace("key=k&", "") + 1, null, null, null).getResponseCode());
    }

    @Test
    public void ngramSeriesOnlyForCorpusWords() throws Exception {
        JsonArray series = get(System.getProperty("releam.booksUrl")
                + "ngrams/json?content=dog,zebra&year_start=2000&year_end=2022&corpus=en-2019&smoothing=0").getAsJsonArray();
        // zebra is not in the corpus, so only dog gets a series.
        assertEquals(1, series.size());
        JsonObject dog = series.get(0).getAsJsonObject();
        assertEquals("dog", dog.get("ngram").getAsString());
        // The years 2000 to 2022 inclusive give 23 points; index 1 is the value for 2001.
        assertEquals(23, dog.getAsJsonArray("timeseries").size());
        assertEquals(0.1, dog.getAsJsonArray("timeseries").get(1).getAsDouble(), 1e-9);
    }

    @Test
    public void driveCreatesListsDownloadsAndDeletes() throws Exception {
        String files = System.getProperty("releam.driveUrl") + "drive/v3/files";
        byte[] folderJson = "{\"name\":\"Releam_Backups\",\"mimeType\":\"application/vnd.google-apps.folder\"}".getBytes(UTF_8);
        String folder = JsonParser.parseString(new String(read(send("POST", files, null, "application/json", folderJson)), UTF_8))
                .getAsJsonObject().get("id").getAsString();
        // The fake zip mixes a 0xff byte and CRLF so the upload checks that binary data survives
        // both gzip and the multipart boundary parsing.
        byte[] zip = {'P', 'K', 3, 4, 0, (byte) 0xff, '\r', '\n'};
        ByteArrayOutputStream multipart = new ByteArrayOutputStream();
        multipart.writeBytes(("--b\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n{\"name\":\"backup.zip\",\"parents\":[\""
                + folder + "\"]}\r\n--b\r\nContent-Type: application/zip\r\n\r\n").getBytes(UTF_8));
        multipart.writeBytes(zip);
        multipart.writeBytes("\r\n--b--\r\n".getBytes(UTF_8));
        String upload = System.getProperty("releam.driveUrl") + "upload/drive/v3/files?uploadType=multipart";
        HttpURLConnection connection = (HttpURLConnection) URI.create(upload).toURL().openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/related; boundary=b");
        connection.setRequestProperty("Content-Encoding", "gzip");
        // Closing the gzip stream writes its trailer, and that must happen before the response is
        // read.
        try (GZIPOutputStream out = new GZIPOutputStream(connection.getOutputStream())) {
            out.write(multipart.toByteArray());
        }
        read(connection);

        // The listing query is the same one the backup lookup uses: files in the folder, named
        // like backup, not trashed.
        String q = "?spaces=drive&fields=files(id,name)&q=" + URLEncoder.encode("'" + folder + "' in parents and name contains 'backup' and trashed = false", UTF_8);
        JsonArray listed = get(files + q).getAsJsonObject().getAsJsonArray("files");
        assertEquals(1, listed.size());
        String id = listed.get(0).getAsJsonObject().get("id").getAsString();
        // The downloaded media must equal the uploaded bytes exactly.
        assertArrayEquals(zip, read(send("GET", files + "/" + id + "?alt=media", null, null, null)));
        assertEquals(1, get(files + "?q=" + URLEncoder.encode("mimeType = 'application/vnd.google-apps.folder'", UTF_8))
                .getAsJsonObject().getAsJsonArray("files").size());

        // Deleting the folder returns 204 and also removes the file inside it, so the listing is
        // empty and the download gives 404.
        assertEquals(204, send("DELETE", files + "/" + folder, null, null, null).getResponseCode());
        assertEquals(0, get(files + q).getAsJsonObject().getAsJsonArray("files").size());
        assertEquals(404, send("GET", files + "/" + id + "?alt=media", null, null, null).getResponseCode());
    }
}
