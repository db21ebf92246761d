package app.backup.ui;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.text.LanguageData;
import app.text.AddTopicAction;
import app.text.CardItemViewHolder;
import app.translation2.TranslateWordCoroutine;
import kotlin.jvm.functions.Function1;
import w8.Checks;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

/**
 * MultiActionClickListener
 * <p/>
 * OnClickListener that can be passed to various buttons, etc, to delegate the handling of the click
 * to the specified action.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    // The id of the action to be performed for a button click
    public final int actionId;
    // Data to pass to the action
    public final Object data;

    // The object that will be acted upon
    public final Object target;

    /**
     * Constructor
     *
     * @param theTarget The target of the action
     * @param theData   Data corresponding to the action
     * @param theActionId Id of the action to be performed
     */
    public MultiActionClickListener(final Object theTarget,
                                    final Object theData,
                                    final int theActionId) {
        // The runtime types of target and data depend on actionId; a mismatched pair throws
        // ClassCastException on click, not here.
        actionId = theActionId;
        data = theData;
        target = theTarget;
    }

    @Override
    public final void onClick(final View view) {
        // 0 takes a GoogleDriveActionDialog and a BackupInfo, 1 a Function1 and an
        // AddTopicAction, 2 a CardItemViewHolder and a LanguageData, any other id a Lifecycle and an
        // AddOrEditWordView.
        switch (actionId) {
            case 0: {
                // Ask for confirmation before deleting the backup
                final GoogleDriveActionDialog dialog = (GoogleDriveActionDialog) target;
                final BackupInfo backup = (BackupInfo) data;
                // Only the file name is kept; the delete confirm passes it to DriveBackupTask,
                // which looks the file up by that name.
                dialog.deletePendingArchive = backup.fileName;
                dialog.setUiState(GoogleDriveActionDialog.UiState.DELETE_CONFIRM);
                break;
            }

            case 1: {
                final Function1 callback = (Function1) target;
                final AddTopicAction itemData = (AddTopicAction) data;
                // A null callback skips the click; itemData is only dereferenced when a callback
                // exists.
                if (callback != null) {
                    callback.invoke(itemData.item);
                }
                break;
            }

            case 2: {
                final CardItemViewHolder holder = (CardItemViewHolder) target;
                final LanguageData languageData = (LanguageData) data;
                // The holder itself must be non-null; only its click callback may be missing.
                final Function1 callback = holder.callback;
                if (callback != null) {
                    callback.invoke(languageData);
                }
                break;
            }

            default: {
                final Lifecycle lifecycle = (Lifecycle) target;
                final AddOrEditWordView wordView = (AddOrEditWordView) data;
                // Launch with the default context and start options
                BuildersKt.launch(LifecycleKt.getCoroutineScope(lifecycle), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new TranslateWordCoroutine(wordView, null));
                break;
            }
        }
    }
}
