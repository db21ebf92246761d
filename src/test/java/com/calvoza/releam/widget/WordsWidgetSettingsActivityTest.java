/*
 * Checks the words home-screen widget end to end under Robolectric. Topics and words are written
 * to the database first, then a widget is created through the shadow AppWidgetManager. The test
 * drives the configure activity to choose a topic and a dark, half-transparent background. It then
 * checks three things: the activity's result, the rows the widget's list service produces, and the
 * colour of the widget view. The helpers run in that order: topic stores data, placeWidget yields
 * the id the configure intent carries, and widgetRows reads back what the service would show for
 * that id.
 */
package com.calvoza.releam.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.calvoza.releam.ui.words.learn.WordActivityTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WordsWidgetSettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts a topic in German and its words, taking the varargs as alternating text and
     * translation pairs. An odd-length list throws at words[i + 1]. The section must be inserted
     * first because every word's sectionId is the id that insert returns.
     */
    static Topic topic(String name, String... words) {
        Topic topic = new Topic();
        topic.text = name;
        topic.language = AppUtils.findLanguage("de");
        topic.id = WordDao.insertSection(topic);
        for (int i = 0; i < words.length; i += 2) {
            Word word = new Word();
            word.text = words[i];
            word.translation = words[i + 1];
            word.sectionId = topic.id;
            word.id = WordDao.insertWord(word);
        }
        return topic;
    }


    /** The rows the widget's list shows, as its service hands them out: first word of each row, or the header. */
    static List<String> widgetRows(Context context, int widgetId) {
        // Creates the real service and asks it for a factory bound to the widget id, the same way
        // the widget host passes it.
        RemoteViewsService service = Robolectric.buildService(WordsWidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // The factory is driven in host order, onCreate then onDataSetChanged, so that getCount
        // and getViewAt see loaded data.
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews views = factory.getViewAt(i);
            // Inflates each RemoteViews into real views so their text can be read; the FrameLayout
            // is only a throwaway parent.
            View row = views.apply(context, new FrameLayout(context));
            TextView section = row.findViewById(R.id.tvSection);
            TextView first = row.findViewById(R.id.tvFirstWord);
            // Header rows are told apart by having tvSection and are recorded with a "# " prefix.
            // Word rows count only when their first-word view is visible, and any other row is
            // dropped. The result is therefore headers plus visible words.
            if (section != null) {
                rows.add("# " + section.getText());
            } else if (first != null && first.getVisibility() == View.VISIBLE) {
                rows.add(first.getText().toString());
            }
        }
        return rows;
    }

    /** Places a widget as a launcher does and opens its configure screen. */
    static int placeWidget(Context context) {
        // The shadow creates the widget as a launcher would and returns its new id, which the rest
        // of the test uses.
        return shadowOf(AppWidgetManager.getInstance(context)).createWidget(WordsWidgetProvider.class, R.layout.words_widget_layout);
    }

    @Test
    public void widgetConfiguredForTravelListsTravelsWords() {
        topic("Food", "das Brot", "the bread");
        topic("Travel", "der Zug", "the train", "der Koffer", "the suitcase");
        int widgetId = placeWidget(context);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context, WordsWidgetSettingsActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WordsWidgetSettingsActivity settings = Robolectric.buildActivity(WordsWidgetSettingsActivity.class, configure).setup().get();
        // Runs the work the activity posted to the main looper during setup, so its views are
        // filled before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.changeTopic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Also advances the clock by 100 ms so that delayed posts run before the picker fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("");
        View travel = withText(picker.getDialog().getWindow().getDecorView(), "Travel");
        // The topic's text view may not take clicks itself, so the walk climbs parents until it
        // reaches the view that handles the selection.
        while (!travel.isClickable()) {
            travel = (View) travel.getParent();
        }
        travel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) picker.getDialog().findViewById(R.id.dialog_root)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.rbWidgetBackgroundColorDark).performClick();
        ((com.google.android.material.slider.Slider) settings.findViewById(R.id.sbWidgetBackgroundTransparency)).setValue(5f);
        shadowOf(Looper.getMainLooper()).idle();

        // A configure activity must finish with RESULT_OK and the same widget id, or the launcher
        // does not keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(widgetId, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("Travel", ((TextView) settings.findViewById(R.id.tvShowWordsFromSection)).getText().toString());
        List<String> rows = widgetRows(context, widgetId);
        assertEquals("# Travel", rows.get(0));
        assertTrue(rows.contains("der Zug"));
        assertTrue(rows.contains("der Koffer"));
        // Three rows means one "# Travel" header plus Travel's two words; Food's "das Brot" must
        // not appear.
        assertEquals(3, rows.size());
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        int background = ((ColorDrawable) widget.findViewById(R.id.flWordsWidget).getBackground()).getColor();
        // The unsigned shift keeps only the alpha byte with no sign extension. Slider value 5 is
        // expected to give alpha 127 (0x7F), about half opaque.
        assertEquals(127, background >>> 24);
        // Masking with 0xFFFFFF drops alpha and leaves the RGB of the dark background choice.
        assertEquals(0x212121, background & 0xFFFFFF);
    }
}
