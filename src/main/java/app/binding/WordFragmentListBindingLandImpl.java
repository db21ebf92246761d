/*
 * Data-binding glue for the landscape word list layout, which holds a list, two groups and several
 * title and message views. The constructor looks up the views once and passes the kept ones, this
 * time with the root ConstraintLayout as rootLayout, to EmptyStateBindingBase. It then stores the
 * binding on the root and calls invalidateAll. A single dirty flag is the whole state:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

/**
 * Slot 0 is the root ConstraintLayout and VIEW_IDS fills slots 1 to 11, which gives the count of
 * 12.
 */
public final class WordFragmentListBindingLandImpl extends EmptyStateBindingBase {
  /**
   * Maps resource id to slot; each id must map to its own slot, since a repeated id overwrites its
   * earlier entry.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.calvoza.releam.R.id.emptyContentLayout, 1);
    VIEW_IDS.put(com.calvoza.releam.R.id.ivEmptyCards, 2);
    VIEW_IDS.put(com.calvoza.releam.R.id.space, 3);
    VIEW_IDS.put(com.calvoza.releam.R.id.textLayout, 4);
    VIEW_IDS.put(com.calvoza.releam.R.id.tvEmptyCardsTitle, 5);
    VIEW_IDS.put(com.calvoza.releam.R.id.tvEmptyCardsArchivedTitle, 6);
    VIEW_IDS.put(com.calvoza.releam.R.id.tvEmptyCardsMessage, 7);
    VIEW_IDS.put(com.calvoza.releam.R.id.groupEmptyState, 8);
    VIEW_IDS.put(com.calvoza.releam.R.id.tvEmptySearchTitle, 9);
    VIEW_IDS.put(com.calvoza.releam.R.id.groupEmptySearchState, 10);
    VIEW_IDS.put(com.calvoza.releam.R.id.recView_word_list, 11);
  }
  /**
   * Holds -1 at first; the constructor's invalidateAll sets it to 1 before any rebind.
   */
  public long dirtyFlags = -1L;

  public WordFragmentListBindingLandImpl(@NonNull View root) {
    // Each cast below must match the view type at that slot's id, or a ClassCastException is
    // thrown here.
    Object[] bindings = mapBindings(null, root, 12, null, VIEW_IDS);
    LinearLayout emptyContentLayout = (LinearLayout) bindings[1];
    Group groupEmptySearchState = (Group) bindings[10];
    Group groupEmptyState = (Group) bindings[8];
    ImageView ivEmptyCards = (ImageView) bindings[2];
    ConstraintLayout contentRoot = (ConstraintLayout) bindings[0];
    RecyclerView recViewWordList = (RecyclerView) bindings[11];
    Space space = (Space) bindings[3];
    FrameLayout textLayout = (FrameLayout) bindings[4];
    TextView tvEmptyCardsArchivedTitle = (TextView) bindings[6];
    TextView tvEmptyCardsMessage = (TextView) bindings[7];
    TextView tvEmptyCardsTitle = (TextView) bindings[5];
    TextView tvEmptySearchTitle = (TextView) bindings[9];
    // Arguments follow the base constructor's order, not slot order. The two title TextViews share
    // a type, so swapping them compiles but binds the wrong view.
    super(null, root, groupEmptySearchState, groupEmptyState, contentRoot, recViewWordList,
        tvEmptyCardsTitle, tvEmptyCardsArchivedTitle);
    // rootLayout is the root view here, so this clears the root's tag.
    this.rootLayout.setTag(null);
    // Stores this binding on the root under R.id.dataBinding; this keyed tag is kept apart from
    // the plain tag cleared just above.
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks everything dirty. hasPendingBindings reports true until executeBindings clears it.
        dirtyFlags = 1L;

    }
    // Asks data binding to run executeBindings later rather than at once.
    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // No views take values from expressions, so clearing the flag is the whole rebind.
        dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no observed field can make this binding dirty.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Refuses every variable id, because the layout binds none.
    return false;
  }
}
