/*
 * Main topics screen. It places SectionListFragment in the content_fragment container, titles and
 * installs the toolbar, adds the search menu to a second toolbar and wires the add button. When
 * the instant word card preference is on and the service flag says it is not running, it starts
 * InstantWordCardService. Back presses are offered to the fragment first, found by the same tag it
 * was added with.
 */
package com.calvoza.releam.ui.sections;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import app.binding.MainFabBaseBinding;

import w8.Checks;

import app.clicks.ClickListener;

import com.google.android.gms.internal.measurement.m3_2;
import com.calvoza.releam.R;
import com.calvoza.releam.instant.InstantWordCardService;

import app.eventloop.DatabaseHolder;

import app.cache.AppPreferenceManager;

import app.sectionlist.SectionListFragment;

import app.topic.ImportAction;

public final class SectionListActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        // The activity finishes only when the fragment exists and returns false, meaning it did
        // not consume the press.
        SectionListFragment fragment = (SectionListFragment) getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment");
        if (fragment != null && !fragment.onBackPressed()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHolder.applyEdgeToEdge(getWindow());

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so adding a fragment only when the container is empty avoids stacking a second copy.
        if (currentFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Create and add the fragment programmatically
            Fragment fragment = new SectionListFragment();

            // This tag must match the one onBackPressed searches for.
            transaction.add(R.id.content_fragment, fragment, "com.calvoza.releam.ui.sections.SectionListFragment");
            transaction.commit();
        }

        Toolbar toolBar = getBinding().wordListInclude.toolbar;
        Checks.checkNotNullExpressionValue(toolBar, "toolbar");

        String title = getString(R.string.topics);
        toolBar.setTitle(title);

        setSupportActionBar(toolBar);

        // The search menu goes directly onto the toolbar of wordEditInclude, not through the
        // action bar's options menu, because only the first toolbar becomes the action bar.
        Toolbar toolBar2 = getBinding().wordEditInclude.toolbar;
        toolBar2.inflateMenu(R.menu.menu_search);

        // The preference defaults to false, so the service starts only once the option has been
        // stored as true.
        boolean enabled = AppPreferenceManager.getPreferences()
                .getBoolean(getString(R.string.instant_word_card_key), false);

        // Checking isRunning keeps a start request from being sent while the service reports
        // itself as running.
        if (enabled && !InstantWordCardService.isRunning) {
            Intent intent = new Intent(this, InstantWordCardService.class);

            int startedSdk = Build.VERSION.SDK_INT;
            // API 26 through 33 go through ContextCompat.startForegroundService. Earlier and later
            // versions fall back to plain startService.
            if (startedSdk >= 26 && startedSdk < 34) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        }

        View root = getBinding().getRoot();
        Checks.checkNotNullExpressionValue(root, "getRoot(...)");

        m3_2.k(root, new ImportAction(this, 2));

        MainFabBaseBinding binding = getBinding();

        ClickListener listener = new ClickListener(this, 4);
        binding.addButton.setOnClickListener(listener);
    }

    @Override
    public final ViewDataBinding createBinding() {
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_topics, null, false);
        Checks.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public final MainFabBaseBinding getBinding() {
        return (MainFabBaseBinding) super.getBinding();
    }
}
