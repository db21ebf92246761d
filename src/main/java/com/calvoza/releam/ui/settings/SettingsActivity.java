/*
 * Hosts the settings screen: a toolbar layout whose toolbar becomes the action bar, with an up
 * arrow and the settings title, and whose content frame receives a SettingsFragment. onSetupExtra
 * runs last, once the toolbar and fragment transaction are in place; pressing up closes the
 * activity.
 */
package com.calvoza.releam.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.binding.ToolbarCoordinatorBinding;

import base.BaseActivity;

import com.calvoza.releam.R;

import app.ui.settings.SettingsFragment;

import appcontext.AppContextProvider;

public final class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppContextProvider.setupActivity(this);
        super.onCreate(savedInstanceState);

        // With a navigation icon shown, the title starts 72dp from the toolbar's start edge.
        getBinding().toolbar.setContentInsetStartWithNavigation(getResources().getDimensionPixelOffset(R.dimen.dp_72));
        setSupportActionBar(getBinding().toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getToolbarTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a recreation the fragment manager has restored the settings fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(getBinding().contentFrame.getId(), createFragment())
                    .commit();
        }
        onSetupExtra();
    }

    @Override
    public ViewDataBinding createBinding() {
        // Inflated with no parent and not attached; getBinding casts the result to
        // ToolbarCoordinatorBinding, so this layout must produce that binding type or the cast
        // throws a ClassCastException.
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main_navigation, null, false);
    }

    @NonNull
    @Override
    public ToolbarCoordinatorBinding getBinding() {
        return (ToolbarCoordinatorBinding) super.getBinding();
    }

    @NonNull
    public String getToolbarTitle() {
        String title = getString(R.string.action_settings);
        return title;
    }

    public Fragment createFragment() {
        return new SettingsFragment();
    }

    public void onSetupExtra() {}

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled;
        // The up arrow ends this activity instead of navigating to a declared parent, returning to
        // the screen below it on the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
