/*
 * Callback with one method that receives a SettingsFragment.
 */
package app.listener;

import app.ui.settings.SettingsFragment;

public interface CacheListener {
    void deliver(SettingsFragment prefsGroup);
}
