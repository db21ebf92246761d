package app.sectionlist;

import android.content.Context;

import b5.u_2;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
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
 * Behaviour depends on kind, and each interface reads kind its own way. Interfaces reuse the same
 * numbers, so one value can mean different things in each method.
 */
public final class AppComponents implements DialogButtonListener, SliderListener, DialogCancelListener, b5.f_2, DialogOpenListener {

    public final int kind;
    public AppComponents(int kind) {
        this.kind = kind;
    }

    @Override
    public Object f(u_2 container) {
        switch (this.kind) {
            case 1:
                return FirebaseInstallationsRegistrar.a(container);
            case 0:
                Context context = (Context)container.a(Context.class);
                return new u5.d_2(context, ((w4.g_2)container.a(w4.g_2.class)).c(), container.c(u5.e_2.class), container.d(a6.b_2.class));
            default:
                Set subscribers = container.c(a6.a_2.class);
                // Lazy creation of a6.c_2.O. It is checked again under the class lock, so callers
                // racing through this block create only one instance.
                a6.c_2 registrar = a6.c_2.O;
                if (registrar == null) {
                    synchronized(a6.c_2.class) {
                        registrar = a6.c_2.O;
                        if (registrar == null) {
                            registrar = new a6.c_2(0);
                            a6.c_2.O = registrar;
                        }
                    }
                }
                return new a6.b_2(subscribers, registrar);
        }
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
                w8.b_2.c = false;
                return;
            case 16:
                w8.b_2.b = false;
                return;
            default:
                // Every kind other than 14 and 16 clears w8.b_2.a.
                w8.b_2.a = false;
                return;
        }
    }


}
