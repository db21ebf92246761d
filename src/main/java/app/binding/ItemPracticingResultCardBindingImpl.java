/*
 * Binds one row of the practice result list. mapBindings finds nine views by id, the private
 * constructor hands eight of them to the superclass in its parameter order, and the root gets this
 * binding as its R.id.dataBinding tag. The dirty flag starts with all bits set, invalidateAll sets
 * it to 1 and requests a rebind, and executeBindings clears it; each access takes this object's
 * lock. No variables or observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Holds one result row: two word texts, five practice-type icons, a divider and a result icon,
 * keyed by slot in viewIds.
 */
public final class ItemPracticingResultCardBindingImpl extends ImageGridBinding {

   /**
    * Gives each row view id a fixed slot in the array that mapBindings returns; the private
    * constructor reads those slots by number.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Starts with every bit set, so hasPendingBindings reports true until the first
    * executeBindings.
    */
   public long mDirtyFlags = ~0L;

   static {
      viewIds.put(R.id.tvFirstWord, 1);
      viewIds.put(R.id.tvSecondWord, 2);
      viewIds.put(R.id.ivSpellingType, 3);
      viewIds.put(R.id.ivListeningType, 4);
      viewIds.put(R.id.ivChoosingType, 5);
      viewIds.put(R.id.ivRecallType, 6);
      viewIds.put(R.id.ivAssociationType, 7);
      viewIds.put(R.id.vResultDivider, 8);
      viewIds.put(R.id.ivResult, 9);
   }

   public ItemPracticingResultCardBindingImpl(View view) {
      // 10 slots cover the root at 0 plus mapped slots 1 to 9; a new mapped view needs both a slot
      // and a larger count.
      this(view, mapBindings(null, view, 10, null, viewIds));
   }

   /**
    * Takes the already mapped array so the views can be cast inside the super call, which must
    * come first in a constructor.
    */
   private ItemPracticingResultCardBindingImpl(View view, Object[] bindings) {
      // Superclass order, not slot order, as the result adapter reads the fields: listening 4,
      // spelling 3, choosing 5, association 7, result 9, recall 6, then words 1 and 2. The
      // divider (8) is not passed.
      super(null, view, (ImageView)bindings[4], (ImageView)bindings[3], (ImageView)bindings[5], (ImageView)bindings[7], (ImageView)bindings[9], (ImageView)bindings[6], (TextView)bindings[1], (TextView)bindings[2]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      // Makes the binding reachable from the row view under R.id.dataBinding.
      view.setTag(R.id.dataBinding, this);
      // Ends construction with the flag at 1 and a rebind requested.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Nonzero from construction or invalidateAll until executeBindings runs.
         if(this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // No bound values exist, so clearing the flag is the whole pass.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
