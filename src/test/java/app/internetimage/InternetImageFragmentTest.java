/*
 * Robolectric tests follow the internet image search from the card dialog to the saved picture,
 * and also check the search's empty and offline layouts and how the network stack handles status
 * codes. Each test relies on setUp starting the replacement servers first. In the main test, the
 * search activity is built from the intent the card dialog starts, and the result is handed back
 * to the word activity. The search helper builds the activity straight from an intent instead. The
 * last test runs its own HTTP server, which answers from a queue of status codes.
 */
package app.internetimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static app.wordedit.AddEditWordsDialogFragmentTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppPreferenceManager;
import app.cache2.CachingHttpStack;
import app.cache2.NetworkRequest;
import app.database.WordDao;
import app.gallery.ImageDialogFragment;
import app.practice2.Topic;
import app.ui.dialog.ThemedDialog;
import app.wordedit.AddEditWordsDialogFragment;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.pictures.internet.InternetImageActivity;
import com.calvoza.releam.ui.words.learn.WordActivity;
import common.AppUtils;

import com.android.volley.ClientError;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The internet picture of a card: the add dialog's "internet" button opens the image search for
 * the word, a picked result is saved to the card's file and shown on the card; no results and a
 * lost network show the error layout.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetImageFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test so the searches the activities make get answers; the offline test
        // switches the image search off and restores it in a finally block.
        stubs.server.ReplacementServers.start();
    }


    /**
     * Opens the search for a word with language "en" and a cache-dir target file. It idles the
     * main looper once, so only work already posted runs; later results still need idleUntil.
     */
    private static InternetImageActivity search(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternetImageActivity.class)
                .putExtra("extra_uri_file", new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg").getPath())
                .putExtra("com.releam.internetImageActivity.searchLanguage", "en")
                .putExtra("com.releam.internetImageActivity.word", word);
        InternetImageActivity activity = Robolectric.buildActivity(InternetImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The button shows its text, drawn in a colour of its own, inside the dialog's window. */
    private static void assertVisibleButton(View window, Button button, String text) {
        assertEquals(text, button.getText().toString());
        assertTrue(text, button.isShown());
        // getLocationInWindow fills x then y, and the bounds check keeps the pixel loop inside the
        // bitmap. For example, a button at x 150 with width 60 in a 200-wide window fails here
        // rather than making getPixel throw.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue(text, at[0] >= 0 && at[1] >= 0
                && at[0] + button.getWidth() <= window.getWidth() && at[1] + button.getHeight() <= window.getHeight());
        // Real pixels come out of draw only under the NATIVE graphics mode, which the calling test
        // declares.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < button.getWidth(); x++) {
            for (int y = 0; y < button.getHeight(); y++) {
                colours.add(picture.getPixel(at[0] + x, at[1] + y));
            }
        }
        // A single colour over the whole button area means nothing drawn on it differs from its
        // fill.
        assertTrue(text, colours.size() > 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picksSearchedImageForTheCard() throws Exception {
        // Languages are set and the topic is stored first, so WordActivity gets a section with the
        // id that insertSection assigned.
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("es"));
        Topic topic = new Topic();
        topic.text = "Animals";
        topic.language = AppUtils.findLanguage("es");
        topic.id = WordDao.insertSection(topic);
        ActivityController<WordActivity> words = Robolectric.buildActivity(WordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                        .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic)).setup();
        // The click posts the dialog's show, so the looper must idle before the fragment manager
        // can find it by tag.
        words.get().findViewById(R.id.addCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddEditWordsDialogFragment card = (AddEditWordsDialogFragment) words.get().getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG");
        card.addOrEditWordView.mFirstWordEditText.setText("gato");
        card.addOrEditWordView.mSecondWordEditText.setText("cat");
        card.addOrEditWordView.findViewById(R.id.btn_internet_image).performClick();
        // The captured intent is reused to build the search activity and later in receiveResult,
        // so the result matches the request.
        Intent searchIntent = shadowOf(words.get()).getNextStartedActivity();
        assertEquals("gato", searchIntent.getStringExtra("com.releam.internetImageActivity.word"));
        // Stops the word activity as it would be while the search is in front; it is started again
        // only after the result arrives.
        words.pause().stop();

        InternetImageActivity activity = Robolectric.buildActivity(InternetImageActivity.class, searchIntent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.internet_recycler_view);
        // More than two children means the vendor row and both pictures are laid out.
        idleUntil(() -> grid.getChildCount() > 2);
        // The vendor row first, then the two cat pictures of the server.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Child 1 is the first picture, because child 0 is the vendor row.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageDialogFragment preview = (ImageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InternetPhotoDialog");
        // The preview loads its image asynchronously, so its buttons are checked only after
        // loading ends.
        idleUntil(() -> preview.isImageLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        ThemedDialog dialog = (ThemedDialog) preview.getDialog();
        assertVisibleButton(dialog.getWindow().getDecorView(), dialog.negativeButton, activity.getString(R.string.cancel));
        assertVisibleButton(dialog.getWindow().getDecorView(), dialog.positiveButton, activity.getString(android.R.string.ok));
        // Gives the external storage directory 50000 free and available blocks out of 100000 for
        // StatFs queries made while saving.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ((ThemedDialog) preview.getDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Delivers the result while the word activity is stopped; start and resume then bring the
        // card back to show the photo.
        shadowOf(words.get()).receiveResult(searchIntent, Activity.RESULT_OK, null);
        words.start().resume();
        idleUntil(() -> card.addOrEditWordView.mPhotoView.getVisibility() == View.VISIBLE);
        assertNotNull(card.addOrEditWordView.mPhotoView.getDrawable());
        // A non-empty file at photoPath shows the picked image's bytes were written.
        assertTrue(new File(card.addOrEditWordView.photoPath).length() > 0);
    }

    @Test
    public void showsNothingFoundAndNetworkErrorWithRetry() throws Exception {
        // Relies on the replacement server returning no results for "zzzz".
        InternetImageActivity empty = search("zzzz");
        idleUntil(() -> empty.findViewById(R.id.internet_nothingfound_text_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.internet_nothingfound_text_view).getVisibility());

        // Setting online back to true in finally keeps the search working for later tests even if
        // the wait fails.
        stubs.server.ReplacementServers.setImageSearchOnline(false);
        InternetImageActivity offline;
        try {
            offline = search("cat");
            idleUntil(() -> offline.findViewById(R.id.internet_error_layout).getVisibility() == View.VISIBLE);
        } finally {
            stubs.server.ReplacementServers.setImageSearchOnline(true);
        }
        TextView retry = offline.findViewById(R.id.internet_error_button_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The retry runs the search again with the server back online, so the grid fills past the
        // vendor row.
        retry.performClick();
        RecyclerView grid = offline.findViewById(R.id.internet_recycler_view);
        idleUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() > 1);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * The search's network stack hands a 304 back as not modified, and gives up on a server that
     * keeps answering 429 once the request's retry policy runs out.
     */
    @Test
    public void networkStackEndsOnNotModifiedAndOnRepeatedRateLimits() throws Exception {
        // The handler serves 304, then three 429s, then 200 once the queue is empty. The list must
        // be mutable because the handler removes from it.
        List<Integer> codes = new ArrayList<>(List.of(304, 429, 429, 429));
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            int code = codes.isEmpty() ? 200 : codes.remove(0);
            // For HttpServer, length -1 sends no body, which a 304 needs. Length 0 starts a
            // chunked body that close ends empty.
            exchange.sendResponseHeaders(code, code == 304 ? -1 : 0);
            exchange.close();
        });
        server.start();
        try {
            CachingHttpStack stack = new CachingHttpStack(RuntimeEnvironment.getApplication());
            String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
            assertTrue(stack.performRequest(new NetworkRequest(url, response -> { }, error -> { })).notModified);
            // Passes only if retrying stops within the three queued 429 answers; a fourth attempt
            // would get 200 and no error.
            assertThrows(ClientError.class, () -> stack.performRequest(new NetworkRequest(url, response -> { }, error -> { })));
        } finally {
            // A delay of 0 stops the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}
