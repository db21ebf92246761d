/*
 * A no-argument callback whose behaviour is chosen by the integer passed with the fragment. Types
 * 0 and 1 each close a different dialog of the fragment and then delete the temporary storage
 * directory. Type 2 returns a Boolean that is true when the section list is visible, the search
 * toolbar is open, no action mode runs and no add-or-edit-topic dialog is shown. Type 3 and every
 * other value reload the section statistics. Every type except 2 returns Unit.
 */
package app.sectionlist;

import w8.Checks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.share.ShareExportDialog;
import app.storage2.StorageUtils;

import java.io.File;

public final class FragmentAction extends Lambda implements Function0 {
    /**
     * Only 0, 1 and 2 have behaviour of their own; 3 and any other number reload statistics.
     */
    public final int $type;
    public final SectionListFragment fragment;

    public FragmentAction(SectionListFragment sectionListFragment, int i) {
        super(0);
        this.$type = i;
        this.fragment = sectionListFragment;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        switch (this.$type) {
            case 0:
                runAction();
                return unitValue;
            case 1:
                runAction();
                return unitValue;
            case 2:
                // True only when the list is visible, the toolbar is open, no action mode runs and no topic dialog is shown
                boolean z = false;
                // A visibility of 0 is View.VISIBLE.
                if (this.fragment.sectionRecyclerView.getVisibility() == 0 && this.fragment.searchToolbarOpen) {
                    ActionModeCallback actionModeCallback = this.fragment.actionModeHandler;
                    if (actionModeCallback == null) {
                        // An unassigned action mode handler throws here rather than making the
                        // check return false.
                        Checks.throwUninitializedPropertyAccessException("mActionModeHandler");
                        throw null;
                    } else if (!actionModeCallback.isActionModeActive() && (this.fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("SectionListFragment.ADD_OR_EDIT_TOPIC_DIALOG")) == null) {
                        z = true;
                    }
                }
                return z;
            case 3:
                runAction();
                return unitValue;
            default:
                runAction();
                return unitValue;
        }
    }

    public final void runAction() {
        switch (this.$type) {
            case 0: {
                // A missing dialog is skipped, and the temporary directory is still deleted.
                ShareExportDialog shareExportDialog = this.fragment.getImagePicker();
                if (shareExportDialog != null) {
                    shareExportDialog.dismissDialog();
                }
                File tempStorageDir = StorageUtils.getTempStorageDir(this.fragment.requireContext());
                StorageUtils.deleteRecursively(this.fragment.requireContext(), tempStorageDir);
                return;
            }
            case 1: {
                ShareExportDialog progressDialog = this.fragment.sectionFilter;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Same cleanup as type 0, after closing the sectionFilter dialog instead of the
                // image picker.
                File tempStorageDir2 = StorageUtils.getTempStorageDir(this.fragment.requireContext());
                StorageUtils.deleteRecursively(this.fragment.requireContext(), tempStorageDir2);
                return;
            }
            case 3: {
                int marker = SectionListFragment.DEFAULT_FLAGS;
                this.fragment.loadSectionStats();
                return;
            }
            default: {
                int marker2 = SectionListFragment.DEFAULT_FLAGS;
                this.fragment.loadSectionStats();
                return;
            }
        }
    }
}
