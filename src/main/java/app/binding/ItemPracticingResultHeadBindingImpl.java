/*
 * Binds the header row of the practice result list, which lists the same practice-type icons as
 * the result rows. mapBindings gathers eight views by id into nine slots, and the private
 * constructor passes the five type icons to the superclass in its parameter order. The root is
 * then tagged with this binding and the dirty flag is set. The flag methods follow the same
 * lock-and-flag pattern as the row binding, and no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ItemPracticingResultHeadBindingImpl extends TrainingTypesBindingBase {

   /**
    * Id-to-slot table. The numbers must match the indices read in the private constructor.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * All bits set, so the binding reports pending work until its first pass.
    */
   public long mDirtyFlags = ~0L;

   static {
      // Slots 1, 7 and 8 (head card, divider, result icon) are mapped but not passed to the
      // superclass.
      viewIds.put(R.id.tvHeadCard, 1);
      viewIds.put(R.id.ivSpellingType, 2);
      viewIds.put(R.id.ivListeningType, 3);
      viewIds.put(R.id.ivChoosingType, 4);
      viewIds.put(R.id.ivRecallType, 5);
      viewIds.put(R.id.ivAssociationType, 6);
      viewIds.put(R.id.vResultDivider, 7);
      viewIds.put(R.id.ivResult, 8);
   }

   public ItemPracticingResultHeadBindingImpl(View view) {
      // 9 slots: the root at 0 plus mapped slots 1 to 8.
      this(view, mapBindings(null, view, 9, null, viewIds));
   }

   /**
    * Receives the mapped array from the public constructor so the casts can be written inline in
    * the super call.
    */
   private ItemPracticingResultHeadBindingImpl(View view, Object[] bindings) {
      // Association 6, choosing 4, listening 3, recall 5, spelling 2. This follows the
      // alphabetical superclass parameters, not slot order.
      super(null, view, (ImageView)bindings[6], (ImageView)bindings[4], (ImageView)bindings[3], (ImageView)bindings[5], (ImageView)bindings[2]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      // Stores this binding under R.id.dataBinding on the header view for later lookup.
      view.setTag(R.id.dataBinding, this);
      // Sets the flag to 1 and requests the first rebind.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // True until executeBindings writes 0; the -1 from construction also counts.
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
         // A pass has nothing to write, so it only marks the binding clean.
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
