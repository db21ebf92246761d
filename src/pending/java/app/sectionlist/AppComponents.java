package app.sectionlist;

import android.content.Context;

import com.calvoza.releam.ui.words.learn.WordActivity;

import app.animation.IntervalPracticeDialog;
import app.slider.SliderListener;
import app.tts.LearnSettings;
import app.cache.AppPreferenceManager;
import app.learn.listeners.ArchiveWordFragment;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.DialogCancelListener;
import app.ui.dialog.DialogOpenListener;
import app.ui.dialog.ThemedDialog;
import app.ui.settings.ColorThemeDialogFragment;
import app.ui.settings.SettingsFragment;
import app.tts.WordListFragment;

import java.util.Set;

/**
 * Dialog listeners by kind (the Firebase component factory R8 merged in is in
 * AppComponentsInternals, pending). Behaviour depends on kind, and each interface reads kind its own way. Interfaces reuse the same
 * numbers, so one value can mean different things in each method.
 */
public final class AppComponents implements DialogButtonListener, SliderListener, DialogCancelListener, DialogOpenListener {

    public final int kind;
    public AppComponents(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOpen(ThemedDialog dialog) {
        switch(this.kind) {
            case 0: {
                int defaultMode = LearnSettings.DEFAULT_MODE;
                // Both kinds enable the action button as soon as the dialog opens.
                dialog.setActionButtonEnabled(true);
                return;
            }
            default: {
                int instanceId = IntervalPracticeDialog.instanceId;
                dialog.setActionButtonEnabled(true);
                return;
            }
        }
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
        switch(this.kind) {
            case 0: {
                int defaultFlags = SectionListFragment.DEFAULT_FLAGS;
                break;
            }
            case 6: {
                int defaultValue = ColorThemeDialogFragment.DEFAULT_VALUE;
                return;
            }
            case 7: {
                int initialValue = SettingsFragment.INITIAL_VALUE;
                return;
            }
            case 8: {
                int initialValue = SettingsFragment.INITIAL_VALUE;
                return;
            }
            case 9: {
                int defaultPosition = ArchiveWordFragment.DEFAULT_POSITION;
                return;
            }
            case 11: {
                int initialState = WordActivity.INITIAL_STATE;
                return;
            }
            case 12: {
                int preferencesMode = WordListFragment.PREFERENCES_MODE;
                return;
            }
            case 17:
                // kind 17 is the only one whose click has an effect.
                AppPreferenceManager.resetCopyTaskMode();
                return;
            default:
                break;
        }
    }

    @Override
    public void onCancel(ThemedDialog dialog) {
        switch(this.kind) {
            case 14:
                w8.Checks.sdCardDialogShown = false;
                return;
            case 16:
                w8.Checks.builtInStorageDialogShown = false;
                return;
            default:
                // Every kind other than 14 and 16 clears the home-folder flag.
                w8.Checks.homeFolderDialogShown = false;
                return;
        }
    }


}
