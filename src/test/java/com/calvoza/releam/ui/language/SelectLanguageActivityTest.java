/*
 * Tests the language picker on its own, built from the intent its companion creates. One test
 * walks the adapter's items, where a divider shows as "-", then filters by a search term, taps a
 * row and reads the serialized Language from the result intent. The other test opens the
 * translation-support explanation popup, lets it lay out, and checks its arrow position and its
 * dismissal. rows reads only the RecyclerView children that are laid out, while the adapter holds
 * every item.
 */
package com.calvoza.releam.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.practice2.Language;
import app.text.PopupBackground;
import app.ui.language.LanguageAdapter;
import app.ui.language.LanguageItem;

/** The language picker as the setup screen opens it: grouped list, search, explanation, result. */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    private static SelectLanguageActivity open() {
        // The intent comes from the picker's own companion factory, so the test opens it with the
        // same extras the setup screen sends.
        Intent intent = SelectLanguageActivity.Companion.createIntent(RuntimeEnvironment.getApplication());
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Texts of the rows the list shows, "-" for a divider. */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(com.calvoza.releam.R.id.tvName);
            // A child without tvName is a divider row.
            names.add(name == null ? "-" : name.getText().toString());
        }
        return names;
    }

    @Test
    public void searchFiltersAndPickReturnsTheLanguage() {
        SelectLanguageActivity activity = open();
        RecyclerView list = activity.getBinding().resultList;
        LanguageAdapter adapter = (LanguageAdapter) list.getAdapter();
        List<String> all = new ArrayList<>();
        // The adapter's item list covers every language, including rows that are not laid out, so
        // codes far down the list such as ru can be checked.
        for (Object item : adapter.getItems()) {
            all.add(item instanceof LanguageItem ? ((LanguageItem) item).language.code : "-");
        }
        // Seven languages come first, then a divider; de counted once shows that the leading
        // languages are not repeated after the divider.
        assertEquals(List.of("en", "es", "fr", "de", "pt", "pt-br", "it", "-"), all.subList(0, 8));
        assertTrue(all.contains("ru"));
        assertEquals(1, all.stream().filter("de"::equals).count());
        assertEquals("English", rows(list).get(0));

        // "ger" does not occur in "Deutsch", so the search must also match other names of a
        // language, not only the native one shown. The filtered view also drops Français and
        // leaves out dividers.
        activity.getBinding().searchInput.setText("ger");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> found = rows(list);
        assertTrue(found.toString(), found.contains("Deutsch"));
        assertFalse(found.toString(), found.contains("Français"));
        assertFalse(found.contains("-"));

        // rows lists children in order, so an index in it is also the child index to click.
        list.getChildAt(found.indexOf("Deutsch")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the Language as a serializable extra under the same key the setup
        // screen reads.
        Language picked = (Language) shadow.getResultIntent().getSerializableExtra("RESULT_LANGUAGE_KEY");
        assertEquals("de", picked.code);
    }

    @Test
    public void explanationPopupOpensAndCloses() {
        SelectLanguageActivity activity = open();
        RecyclerView list = activity.getBinding().resultList;
        rows(list);
        // Row 0 is English, whose translation-support icon is visible.
        View translate = list.getChildAt(0).findViewById(com.calvoza.releam.R.id.ivTranslateSupport);
        assertEquals(View.VISIBLE, translate.getVisibility());
        translate.performClick();
        assertNotNull(activity.popupWindow);
        // popupWindow is set while the popup shows and goes back to null on dismiss, as the last
        // assertion checks.
        assertTrue(activity.popupWindow.isShowing());
        TextView text = (TextView) activity.popupWindow.getContentView();
        assertEquals(activity.getString(com.calvoza.releam.R.string.translation_explanation), text.getText().toString());
        // Once laid out, the arrow sits over the icon's centre, measured from the popup's left edge.
        shadowOf(Looper.getMainLooper()).idle();
        int[] icon = new int[2];
        int[] popup = new int[2];
        translate.getLocationOnScreen(icon);
        text.getLocationOnScreen(popup);
        // Expected value is icon left plus half its width minus popup left; for example, an icon
        // at x=100 that is 40 px wide, under a popup at x=60, gives 60. The 0.5 tolerance absorbs
        // rounding of the float.
        assertEquals(icon[0] + translate.getWidth() / 2f - popup[0], ((PopupBackground) text.getBackground()).arrowX, 0.5f);
        activity.popupWindow.dismiss();
        assertNull(activity.popupWindow);
    }
}
