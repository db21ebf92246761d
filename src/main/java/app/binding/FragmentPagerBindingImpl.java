/*
 * Binds the word pager card. mapBindings fills twenty slots from sViewsWithIds, and the private
 * constructor passes the root FrameLayout at slot 0 and seventeen mapped views to
 * LearnProgressBaseBinding. It then clears a plain tag through containerWordPager, tags the root
 * with this binding and calls invalidateAll. mDirtyFlags is the only state, used under the
 * instance lock: invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public final class FragmentPagerBindingImpl extends LearnProgressBaseBinding {
  /**
   * Maps each view id to its slot in the bindings array read by the private constructor; slot 0 is
   * taken by the root and never appears here.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 so every bit is set and hasPendingBindings reports work until the first
   * executeBindings clears it.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 (focus_consumer) and 7 (associatedImageLayout) are filled by mapBindings but never
    // passed to the superclass.
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.pager_card_scroll, 2);
    sViewsWithIds.put(R.id.content_layout, 3);
    sViewsWithIds.put(R.id.focus_consumer, 4);
    sViewsWithIds.put(R.id.image_layout, 5);
    sViewsWithIds.put(R.id.hint, 6);
    sViewsWithIds.put(R.id.associatedImageLayout, 7);
    sViewsWithIds.put(R.id.imv_associatedPhoto, 8);
    sViewsWithIds.put(R.id.associatedImageProgress, 9);
    sViewsWithIds.put(R.id.chb_pager_learned_layout, 10);
    sViewsWithIds.put(R.id.guideline, 11);
    sViewsWithIds.put(R.id.text_layout, 12);
    sViewsWithIds.put(R.id.tv_firstWord, 13);
    sViewsWithIds.put(R.id.tv_secondWord, 14);
    sViewsWithIds.put(R.id.tv_wordUsageExample, 15);
    sViewsWithIds.put(R.id.pages_count, 16);
    sViewsWithIds.put(R.id.expanded_image, 17);
    sViewsWithIds.put(R.id.tts, 18);
    sViewsWithIds.put(R.id.ttsProgress, 19);
  }

  public FragmentPagerBindingImpl(View root) {
    // 20 is one past the highest slot in sViewsWithIds (19); raise it when adding a view.
    this(root, mapBindings(null, root, 20, null, sViewsWithIds));
  }

  private FragmentPagerBindingImpl(View root, Object[] bindings) {
    // Argument order must match the superclass constructor exactly; several arguments share a
    // type, so a swapped pair still compiles.
    super(null, root
        , (ProgressBar) bindings[9]
        , (WordPagerCardView) bindings[1]
        , (View) bindings[10]
        , (FrameLayout) bindings[0]
        , (ConstraintLayout) bindings[3]
        , (CircularImageView) bindings[17]
        , (Guideline) bindings[11]
        , (ImageView) bindings[6]
        , (RelativeLayout) bindings[5]
        , (CircularImageView) bindings[8]
        , (ScrollView) bindings[2]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[12]
        , (ImageButton) bindings[18]
        , (CircularProgressIndicator) bindings[19]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        );
    this.containerWordPager.setTag(null);
    // Tags the root with this binding so a lookup by R.id.dataBinding returns this instance; this
    // happens before invalidateAll, so the tag is set when the rebind is requested.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    // The instance lock guards mDirtyFlags; a long written without it may be seen half-updated by
    // another thread.
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Only zero means clean; any set bit, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reached only when the flag was zero. The lock is already released before false is returned.
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released. The flag is already 1 when the request goes out.
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, so nothing here marks the binding dirty.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Refuses every variable id by returning false.
    return false;
  }
}
