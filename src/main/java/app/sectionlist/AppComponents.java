/*
 * Implements the open, button-click and cancel callbacks of a themed dialog in one object,
 * choosing what each callback does from the integer kind fixed at construction. Opening enables
 * the dialog's action button for every kind. A button click resets the copy-task mode preference
 * only for kind 17. Cancelling clears one of three static ImageCacheUtils flags: one for kind 14,
 * one for kind 16, and one for every other value.
 */
package app.sectionlist;

import android.content.Context;

import com.calvoza.releam.ui.words.learn.WordActivity;

import app.animation.IntervalPracticeDialog;
import app.tts.LearnSettings;
import app.cache.AppPreferenceManager;
import app.storage.ImageCacheUtils;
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
public final class AppComponents implements DialogButtonListener, DialogCancelListener, DialogOpenListener {

    /**
     * Picks the branch in each callback and is set once in the constructor. The same number can
     * select unrelated actions in onOpen, onButtonClick and onCancel.
     */
    public final int kind;
    public AppComponents(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOpen(ThemedDialog dialog) {
        // Both branches end by enabling the action button, so the visible result is the same for
        // every kind.
        switch(this.kind) {
            case 0: {
                int defaultMode = LearnSettings.DEFAULT_MODE;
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
        // Only kind 17 has an effect here. Kinds 0, 6 to 9, 11 and 12, and every unlisted value,
        // leave the method without changing anything.
        switch(this.kind) {
            case 0: {
                int defaultFlags = SectionListFragment.DEFAULT_FLAGS;
                break;
            }
            case 6: {
                return;
            }
            case 7: {
                return;
            }
            case 8: {
                return;
            }
            case 9: {
                return;
            }
            case 11: {
                return;
            }
            case 12: {
                return;
            }
            case 17:
                AppPreferenceManager.resetCopyTaskMode();
                return;
            default:
                break;
        }
    }

    @Override
    public void onCancel(ThemedDialog dialog) {
        // The flags cleared here are static fields on ImageCacheUtils, so they are shared by every
        // instance and not just by this dialog.
        switch(this.kind) {
            case 14:
                ImageCacheUtils.sdCardDialogShown = false;
                return;
            case 16:
                ImageCacheUtils.builtInStorageDialogShown = false;
                return;
            default:
                // Every kind other than 14 and 16 clears the home-folder flag.
                ImageCacheUtils.homeFolderDialogShown = false;
                return;
        }
    }


}
