/*
 * Runs a throwaway HTTP server on loopback that answers both the token request and the translation
 * request, points the loader at it through system properties, and then calls load twice with the
 * same text and languages. The server records the query string of every request that is not for
 * the token. The test can then check the query's q, source, target, format and model. It also
 * checks that only one request arrived, so the second answer must have come from the loader's
 * cache.
 */
package app.data.translate;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextProvider;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The translate button's request: the typed text goes as q, from the topic language to the first
 * language, and a repeated request is answered from the loader's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationLoaderTest {

    @Test
    public void sendsTheTextAsQueryFromSourceToTargetOnce() throws Exception {
        // The context holder is filled before any loader call, so everything the loader reaches
        // afterwards sees the test application.
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back for the base URL once the
        // server has started; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String json;
            // The "/token" path returns a bearer token that lasts an hour; any other path counts
            // as a translation request, and its raw query is recorded before the fixed answer is
            // sent.
            if (exchange.getRequestURI().getPath().equals("/token")) {
                json = "{\"access_token\":\"local-token\",\"expires_in\":3600,\"token_type\":\"Bearer\"}";
            } else {
                requests.add(exchange.getRequestURI().getQuery());
                json = "{\"data\":{\"translations\":[{\"translatedText\":\"Hund\"}]}}";
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body rather than the string length, so the
            // response is framed correctly even if the text has non-ASCII characters.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These are set only after start, because the port is not known before then; the translate
        // URL is the server root, so translation requests fall to the "/" context.
        System.setProperty("releam.tokenUrl", base + "token");
        System.setProperty("releam.translateUrl", base);
        List<String> results = new ArrayList<>();
        try {
            // runBlocking waits for each load to finish, so the first result is in before the
            // second call and the order of results is fixed.
            for (int i = 0; i < 2; i++) {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        TranslationLoader.INSTANCE.load("dog", "en", "de",
                                result -> { results.add(result); return Unit.INSTANCE; },
                                error -> { results.add("error: " + error); return Unit.INSTANCE; },
                                continuation));
            }
        } finally {
            // Stopping in finally frees the port even when load throws; delay 0 closes the server
            // at once.
            server.stop(0);
        }
        assertEquals(List.of("Hund", "Hund"), results);
        // Exactly one recorded query shows that the second identical load never reached the
        // server.
        assertEquals(List.of("q=dog&source=en&target=de&format=text&model=base"), requests);
    }
}
