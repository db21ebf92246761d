/*
 * Hosts InternetImageFragment, passing it the word to search for, the search language code and a
 * file path, all taken from the launching intent. createFragment copies those extras into the
 * fragment's arguments under the fragment's own keys, and getSearchQuery exposes the word to the
 * search base class. word and uriFile also survive recreation through the instance state bundle,
 * but searchLanguage is not saved there. Back presses go to the fragment first.
 */
package com.calvoza.releam.ui.pictures.internet;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import base.SearchBaseActivity;

import w8.Checks;

import com.calvoza.releam.R;

import app.internetimage.InternetImageFragment;

public final class InternetImageActivity extends SearchBaseActivity {

    public static final int NO_VALUE = 0;
    public String word;
    public String searchLanguage;
    public String uriFile;

    @Override
    public final void onBackPressed() {
        // The fragment is looked up by the tag that getFragmentTag returns. The activity closes
        // only when the fragment is found and reports that it did not handle the press.
        InternetImageFragment fragmentFind = (InternetImageFragment) getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment");
        if (fragmentFind != null && !fragmentFind.handleBackPress()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // These keys must stay identical to the ones written in onSaveInstanceState.
            word = savedInstanceState.getString("com.calvoza.releam.ui.activity.internetImageActivity,firstWord");
            uriFile = savedInstanceState.getString("com.calvoza.releam.ui.activity.internetImageActivity.uriFile");
        }
        super.onCreate(savedInstanceState);
        Toolbar toolBar = getBinding().searchToolbarBinding.toolbar;
        Checks.checkNotNullExpressionValue(toolBar, "searchToolbar");
        toolBar.inflateMenu(R.menu.menu_search);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Checks.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks Up as handled without passing it to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Checks.checkNotNullParameter(outState, "outState");
        outState.putString("com.calvoza.releam.ui.activity.internetImageActivity,firstWord", word);
        outState.putString("com.calvoza.releam.ui.activity.internetImageActivity.uriFile", uriFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final String getFragmentTag() {
        return "com.calvoza.releam.ui.sections.SectionListFragment";
    }

    @Override
    public final Fragment createFragment() {
        // Intent extras overwrite any values restored in onCreate. An absent extra gives null, and
        // its argument is left out of the bundle.
        word = getIntent().getStringExtra("com.releam.internetImageActivity.word");
        searchLanguage = getIntent().getStringExtra("com.releam.internetImageActivity.searchLanguage");
        uriFile = getIntent().getStringExtra("extra_uri_file");

        Bundle bundle = new Bundle();
        if (word != null) {
            bundle.putString("com.releam.internetImageFragment.internetWord", word);
        }
        if (searchLanguage != null) {
            bundle.putString("com.releam.internetImageFragment.searchLanguageCode", searchLanguage);
        }
        if (uriFile != null) {
            bundle.putString("com.releam.internetImageFragment.pathToSaveFile", uriFile);
        }
        Fragment fragment = new InternetImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final String getSearchQuery() {
        // A missing word yields an empty query rather than null.
        return word == null ? "" : word;
    }

    @Override
    public final void onContentReady() {
    }
}
