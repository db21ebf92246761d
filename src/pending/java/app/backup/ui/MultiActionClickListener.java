package app.backup.ui;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;

import app.cards.CardItemData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.text.LanguageData;
import app.ui.language.LanguageViewHolder;
import app.translation2.TranslateWordCoroutine;
import app.ui.common.ItemCallback;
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
        // 0 takes a GoogleDriveActionDialog and a BackupInfo, 1 an ItemCallback and a
        // CardItemData, 2 a LanguageViewHolder and a LanguageData, any other id an m_2 and an
        // AddOrEditWordView.
        switch (actionId) {
            case 0: {
                // Ask for confirmation before deleting the backup
                final GoogleDriveActionDialog dialog = (GoogleDriveActionDialog) target;
                final BackupInfo backup = (BackupInfo) data;
                // Only the file name is kept; the delete confirm passes it to DriveBackupTask,
                // which looks the file up by that name.
                dialog.backupToDelete = backup.fileName;
                dialog.setDialogState(DialogState.DELETE_CONFIRM);
                break;
            }

            case 1: {
                final ItemCallback callback = (ItemCallback) target;
                final CardItemData itemData = (CardItemData) data;
                // A null callback skips the click; itemData is only dereferenced when a callback
                // exists.
                if (callback != null) {
                    callback.invoke(itemData.item);
                }
                break;
            }

            case 2: {
                final LanguageViewHolder holder = (LanguageViewHolder) target;
                final LanguageData languageData = (LanguageData) data;
                // The holder itself must be non-null; only its click callback may be missing.
                final ItemCallback callback = holder.onLanguageClick;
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
