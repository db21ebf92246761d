/*
 * Tests ServiceProvider with preferences cleared before every test, so the launch count and last
 * review date always start empty. For index 5, each call counts a launch. It asks for a review on
 * the tenth launch when no earlier request is stored, or when the stored request is older than
 * fourteen days. Any other index returns true and writes nothing. The last test runs a local
 * HttpServer that hands out a token and records every other request, and it points the clients at
 * that server through system properties.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.cache2.ErrorDelivery;
import appconfig.AppDefaults;
import appcontext.AppContextProvider;
import books.BooksApi;

import com.calvoza.releam.R;
import com.calvoza.releam.internet.ngram.NgramDataDto;
import com.calvoza.releam.internet.translate.dto.TranslateResponseBody;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import translate.TranslateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The review-request decision of ServiceProvider index 5, the theme names preferences store, and
 * the translation and word-frequency clients reaching the base URLs of their system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {
    /**
     * These keys are written directly, so they must match the ones AppPreferenceManager reads.
     */
    private static final String LAUNCHES = "com.releam.AppPreferenceManager.APP_LAUNCHES_SINCE_REVIEW_REQUEST";
    private static final String LAST_DATE = "com.releam.AppPreferenceManager.LAST_REVIEW_REQUEST_DATE";

    @Before
    public void clearPreferences() {
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
        AppPreferenceManager.getPreferences().edit().clear().commit();
    }

    /**
     * Puts the count at 9, so the next call is the tenth, and dates the last request daysAgo
     * earlier; for example, 15 days is 15 × 86,400,000 = 1,296,000,000 ms before now.
     */
    private static void storeLastRequest(long daysAgo) {
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
        AppPreferenceManager.getPreferences().edit()
                .putInt(LAUNCHES, 9)
                .putString(LAST_DATE, AppDefaults.DATE_FORMAT.format(date))
                .commit();
    }

    @Test
    public void fewerThanTenLaunchesNeverAsk() {
        for (int launch = 1; launch < 10; launch++) {
            // invoke() for index 5 gives a Boolean; nine calls move the count from 0 to 9 without
            // ever returning true.
            assertFalse("launch " + launch, (Boolean) new ServiceProvider(5).invoke());
        }
        assertEquals(9, AppPreferenceManager.getPreferences().getInt(LAUNCHES, 0));
    }

    @Test
    public void tenthLaunchWithoutEarlierRequestAsks() {
        AppPreferenceManager.getPreferences().edit().putInt(LAUNCHES, 9).commit();
        // With the count preset to 9 and no stored date, this call makes it 10 and returns true.
        assertTrue(new ServiceProvider(5).shouldRequestReview());
        assertEquals(10, AppPreferenceManager.getPreferences().getInt(LAUNCHES, 0));
    }

    @Test
    public void requestOlderThanFourteenDaysAsksAgain() {
        storeLastRequest(15);
        // The count also reaches 10 in both date tests, so only the date's age decides between
        // this test and the next.
        assertTrue(new ServiceProvider(5).shouldRequestReview());
    }

    @Test
    public void recentRequestDoesNotAsk() {
        storeLastRequest(3);
        assertFalse(new ServiceProvider(5).shouldRequestReview());
    }

    @Test
    public void otherIndexesAlwaysAllowAndWriteNothing() {
        // Index 6 returns true and leaves the launch count at its cleared value of 0.
        assertTrue((Boolean) new ServiceProvider(6).invoke());
        assertEquals(0, AppPreferenceManager.getPreferences().getInt(LAUNCHES, 0));
    }

    @Test
    public void defaultColorThemeIsBlue() {
        assertEquals("Blue", ErrorDelivery.getThemeName(R.style.ThemeBlue));
        // With the preferences cleared, the stored theme falls back to Blue, the same name
        // ErrorDelivery gives ThemeBlue.
        assertEquals("Blue", AppPreferenceManager.getColorTheme(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void clientsUseTheirPropertyUrlsAndTheServiceAccountToken() throws Exception {
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address, and backlog 0 uses the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String json;
            // The token path is not recorded, so requests holds only the two client calls, in the
            // order they were made.
            if (path.equals("/token")) {
                json = "{\"access_token\":\"local-token\",\"expires_in\":3600,\"token_type\":\"Bearer\"}";
            } else {
                // Each entry is "METHOD path?query Authorization"; a missing header is written as
                // null.
                requests.add(exchange.getRequestMethod() + " " + path + "?" + exchange.getRequestURI().getQuery()
                        + " " + exchange.getRequestHeaders().getFirst("Authorization"));
                // The translate path gets one translation, and any other path gets a one-item
                // ngram array.
                json = path.equals("/language/translate/v2")
                        ? "{\"data\":{\"translations\":[{\"translatedText\":\"Hund\"}]}}"
                        : "[{\"ngram\":\"dog\",\"timeseries\":[0.1,0.2]}]";
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact length is sent, so the client reads a complete body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base keeps its trailing slash, and the token URL hangs under it.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("releam.tokenUrl", base + "token");
        System.setProperty("releam.translateUrl", base);
        System.setProperty("releam.booksUrl", base);
        try {
            // Index 4 yields the TranslateService; runBlocking supplies the continuation its
            // suspending translate call needs.
            TranslateService translate = (TranslateService) new ServiceProvider(4).invoke();
            TranslateResponseBody body = (TranslateResponseBody) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> translate.translate("dog", "en", "de", "text", "base", continuation));
            assertEquals("Hund", body.getData().getTranslations().get(0).getTranslatedText());

            BooksApi books = (BooksApi) new ServiceProvider(2).invoke();
            // Index 2 yields BooksApi, and execute() makes the call synchronously on the test
            // thread.
            List<NgramDataDto> ngrams = books.fetchNgrams("dog", 2000, 2022, "en-2019", 0).execute().body();
            assertEquals("dog", ngrams.get(0).getNgram());
        } finally {
            // The server is stopped in finally, so it is shut down even if an assertion fails.
            server.stop(0);
        }
        // Only the translate call carries the bearer token from /token, while the ngram GET sends
        // no Authorization header.
        assertEquals("POST /language/translate/v2?q=dog&source=en&target=de&format=text&model=base Bearer local-token",
                requests.get(0));
        assertEquals("GET /ngrams/json?content=dog&year_start=2000&year_end=2022&corpus=en-2019&smoothing=0 null",
                requests.get(1));
    }
}
