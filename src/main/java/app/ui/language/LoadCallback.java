/*
 * Keeps the settings activity reachable for language loading; the settings listener gives it to
 * the helper only as a weak reference.
 */
package app.ui.language;

import androidx.annotation.NonNull;

import com.calvoza.releam.ui.language.LanguagesSettingsActivity;

/**
 * Callback for language loading.
 */
public final class LoadCallback
{
    @NonNull
    public final LanguagesSettingsActivity activity;
    public LoadCallback(@NonNull LanguagesSettingsActivity activity)
    {
        this.activity = activity;
    }
}
