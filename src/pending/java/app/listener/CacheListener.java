package app.listener;

/**
 * Single callback through which a prepared SettingsFragment is handed over.
 */
public interface CacheListener {
    void deliver(SettingsFragment prefsGroup);
}
