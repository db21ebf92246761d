/*
 * Help screen whose tabs each hold one help section. onCreate sets the toolbar as action bar with
 * an up button, fills a HelpPagerAdapter with section fragments from
 * Combinatorics.getSectionFragment and a title string for each, and links the ViewPager to a
 * TabLayout. HELP_CONFIG builds the intent that opens this screen.
 */
package com.calvoza.releam.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import app.binding.TabsBindingBase;

import com.google.android.material.tabs.TabLayout;
import com.calvoza.releam.R;

import helppages.HelpFragment;
import helppages.HelpPagerAdapter;

import expr.Combinatorics;

public final class HelpActivity extends BaseActivity {
    public static final HelpConfig HELP_CONFIG = new HelpConfig();

    /** Builds the intent that opens the help screen. */
    public static final class HelpConfig {
        public Intent createIntent(Context context) {
            return new Intent(context, HelpActivity.class);
        }
    }

    @Override
    public final ViewDataBinding createBinding() {
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_help, null, false);
        return binding;
    }

    @Override
    public final ViewDataBinding getBinding() {
        // Narrows the binding to TabsBindingBase; a different binding type from the layout would
        // make this cast throw ClassCastException.
        return (TabsBindingBase) super.getBinding();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Toolbar toolbar = ((TabsBindingBase) super.getBinding()).toolbarInclude.getToolbarWord();
        toolbar.setTitle(R.string.help_title);
        // The toolbar must be the support action bar before getSupportActionBar, otherwise the up
        // button would be set on a different bar.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewPager viewPager = ((TabsBindingBase) super.getBinding()).viewPager;
        // Keeps two pages on each side of the current one alive, so nearby tabs are not recreated
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(supportFragmentManager);
        // Tab order follows the order of addFragment calls, not the section numbers: sections 1,
        // 7, 2, 3, 4, 5, 6, 8, 9, 10 and 11, so section 7 is the second tab.
        HelpFragment helpFragment = Combinatorics.getSectionFragment(1);
        String string = getString(R.string.help_section_tab);
        helpPagerAdapter.addFragment(helpFragment, string);
        HelpFragment sectionFragment = Combinatorics.getSectionFragment(7);
        String string2 = getString(R.string.help_topics_share_tab);
        helpPagerAdapter.addFragment(sectionFragment, string2);
        HelpFragment sectionFragment2 = Combinatorics.getSectionFragment(2);
        String string3 = getString(R.string.help_word_list_tab);
        helpPagerAdapter.addFragment(sectionFragment2, string3);
        HelpFragment sectionFragment3 = Combinatorics.getSectionFragment(3);
        String string4 = getString(R.string.help_word_tab);
        helpPagerAdapter.addFragment(sectionFragment3, string4);
        HelpFragment sectionFragment4 = Combinatorics.getSectionFragment(4);
        String string5 = getString(R.string.help_tts_tab);
        helpPagerAdapter.addFragment(sectionFragment4, string5);
        HelpFragment sectionFragment5 = Combinatorics.getSectionFragment(5);
        String string6 = getString(R.string.help_training_tab);
        helpPagerAdapter.addFragment(sectionFragment5, string6);
        HelpFragment sectionFragment6 = Combinatorics.getSectionFragment(6);
        String string7 = getString(R.string.help_archive_tab);
        helpPagerAdapter.addFragment(sectionFragment6, string7);
        HelpFragment sectionFragment7 = Combinatorics.getSectionFragment(8);
        String string8 = getString(R.string.help_instant_flashcards_tab);
        helpPagerAdapter.addFragment(sectionFragment7, string8);
        HelpFragment sectionFragment8 = Combinatorics.getSectionFragment(9);
        String string9 = getString(R.string.help_google_drive_tab);
        helpPagerAdapter.addFragment(sectionFragment8, string9);
        HelpFragment sectionFragment9 = Combinatorics.getSectionFragment(10);
        String string10 = getString(R.string.help_sdcard_tab);
        helpPagerAdapter.addFragment(sectionFragment9, string10);
        HelpFragment sectionFragment10 = Combinatorics.getSectionFragment(11);
        String string11 = getString(R.string.help_widget_tab);
        helpPagerAdapter.addFragment(sectionFragment10, string11);
        // The adapter is set before setupWithViewPager so the tab layout is filled from an adapter
        // already in place.
        viewPager.setAdapter(helpPagerAdapter);
        TabLayout tabLayout = ((TabsBindingBase) super.getBinding()).tabLayout;
        tabLayout.setupWithViewPager(viewPager);
        // 0 is TabLayout.MODE_SCROLLABLE, so the eleven tabs scroll sideways instead of being
        // squeezed to fit.
        tabLayout.setTabMode(0);
    }
}
