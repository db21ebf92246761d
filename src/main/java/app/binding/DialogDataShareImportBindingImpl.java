/*
 * Maps the import dialog's views onto WordListBindingBase. One mapBindings call over VIEW_IDS
 * fills eleven slots. The constructor casts ten of them into the base's fields, clears the tags on
 * the root and the two option layouts, registers itself on the root and marks itself dirty. From
 * then on dirtyFlags tracks pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

/**
 * Binds the confirm dialog onto the word-list base. Slots 1 and 2 are the option layouts. They
 * have no entry in VIEW_IDS, and slot 0 is the root NestedScrollView.
 */
public final class DialogDataShareImportBindingImpl extends WordListBindingBase {
  /**
   * Maps each view id to its slot in the mapBindings array. Every slot must stay below the count
   * of 11 passed there.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.calvoza.releam.R.id.tvTitle, 3);
    VIEW_IDS.put(com.calvoza.releam.R.id.buttons, 4);
    VIEW_IDS.put(com.calvoza.releam.R.id.content, 5);
    VIEW_IDS.put(com.calvoza.releam.R.id.tvSelectAll, 6);
    VIEW_IDS.put(com.calvoza.releam.R.id.tvDuplicateMessage, 7);
    VIEW_IDS.put(com.calvoza.releam.R.id.list, 8);
    VIEW_IDS.put(com.calvoza.releam.R.id.confirmationText, 9);
    VIEW_IDS.put(com.calvoza.releam.R.id.progress, 10);
  }
  /**
   * Starts at -1, a nonzero value, so a check made before invalidateAll also reports pending.
   */
  public long dirtyFlags = -1L;

  public DialogDataShareImportBindingImpl(@NonNull View root) {
    // Eleven slots: 0 is the root, 1 and 2 the option layouts, and 3 to 10 the views from
    // VIEW_IDS.
    Object[] bindings = mapBindings(null, root, 11, null, VIEW_IDS);
    // The title (3) heads the dialog and the buttons (4) close it; the select-all line (6) titles
    // the list and the duplicate message (7) explains it.
    super(null, root, (View) bindings[3], (TextView) bindings[9], (FrameLayout) bindings[5],
        (RecyclerView) bindings[8], (LinearLayout) bindings[2], (LinearLayout) bindings[1],
        (ProgressBar) bindings[10], (TextView) bindings[6], (TextView) bindings[7], (View) bindings[4]);
    // Clears the tags that mapBindings used to locate these views.
    this.leftOptionLayout.setTag(null);
    this.rightOptionLayout.setTag(null);
    ((NestedScrollView) bindings[0]).setTag(null);
    // Registers this binding on the root, so it can be fetched again from the view.
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a rebind is pending. executeBindings resets it to 0.
        dirtyFlags = 1L;

    }
    // Requested outside the lock, after the flag has been set.
    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true for both -1 and 1; only 0 is clean.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never schedule a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variable id is refused.
    return false;
  }
}
