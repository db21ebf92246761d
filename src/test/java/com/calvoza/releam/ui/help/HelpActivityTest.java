/*
 * Drives the help screen the way a user reaches it. It stores a first and a learn language, builds
 * the topics screen, taps its help menu item, then starts the help activity from the captured
 * intent. Once the help screen is up, it jumps the pager to the third page. The tabs and pager
 * come from the activity's binding, so the selected tab, its title and the page's text are checked
 * against the same string resources the screen uses.
 */
package com.calvoza.releam.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.sections.SectionListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.TabsBindingBase;
import app.cache.AppPreferenceManager;
import common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpOpensFromTheTopicsMenuAndSwipesToTheThirdPage() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        SectionListActivity topics = Robolectric.buildActivity(SectionListActivity.class).setup().get();
        // Posted main-thread work has to run before the menu is clicked, or the help item may not
        // be ready yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(topics).clickMenuItem(R.id.action_help));
        Intent intent = shadowOf(topics).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabsBindingBase binding = (TabsBindingBase) help.getBinding();
        TabLayout tabs = binding.tabLayout;
        assertEquals(11, tabs.getTabCount());
        ViewPager pager = binding.viewPager;
        // Passing false jumps straight to index 2, the third of the eleven tabs, with no scroll
        // animation that would need time to settle.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(help.getString(R.string.help_word_list_tab), tabs.getTabAt(2).getText().toString());
        // The page's text view is reached through the adapter's fragment for position 2, so the
        // check reads what that page actually inflated.
        View page = ((helppages.HelpPagerAdapter) pager.getAdapter()).getItem(2).getView();
        TextView text = page.findViewById(R.id.fragment_help_text);
        assertEquals(help.getText(R.string.help_text_2).toString(), text.getText().toString());
        // Matching text alone would pass for an inflated but hidden page; isShown also requires
        // the view and its parents to be visible.
        assertTrue(text.isShown());
    }
}
