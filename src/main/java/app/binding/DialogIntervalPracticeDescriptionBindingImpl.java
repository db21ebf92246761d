/*
 * Builds the binding for the interval practice description dialog. The public constructor has
 * mapBindings walk the inflated view tree into a 45-slot array keyed by viewIds. The private
 * constructor casts chosen slots and passes them to PracticeSettingsBindingBase, then tags the
 * root and calls invalidateAll, so a rebind is requested during construction. The dirty flag is
 * the only state: invalidateAll sets it to 1, executeBindings clears it to 0, and
 * hasPendingBindings reports whether it is nonzero, all under the instance lock. setVariable and
 * onFieldChange always return false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.util.StepView;
import com.calvoza.releam.ui.words.practicing.RepetitionsBreakdownView;

public final class DialogIntervalPracticeDescriptionBindingImpl extends PracticeSettingsBindingBase {

   /**
    * Slots follow the layout. Only some reach the superclass; titles and the spelling and
    * remember-word rows stay unexposed.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Starts with every bit set, so the binding counts as pending even before the constructor's
    * invalidateAll replaces the value with 1.
    */
   public long mDirtyFlags = ~0L;

   static {
      // Each slot number here is an index the private constructor reads. It must stay below 45,
      // the array size passed to mapBindings, and must not repeat another slot.
      viewIds.put(R.id.title, 1);
      viewIds.put(R.id.explanationLayout, 2);
      viewIds.put(R.id.repetitionExplanation, 3);
      viewIds.put(R.id.repetitionExplanationArrow, 4);
      viewIds.put(R.id.numberOfCards, 5);
      viewIds.put(R.id.numberOfCardsTitle, 6);
      viewIds.put(R.id.vAllCardsIndicator, 7);
      viewIds.put(R.id.vLimitCardsIndicator, 8);
      viewIds.put(R.id.tvAllCards, 9);
      viewIds.put(R.id.tvLimitCards, 10);
      viewIds.put(R.id.sliderLayout, 11);
      viewIds.put(R.id.tvSelectedCards, 12);
      viewIds.put(R.id.slider, 13);
      viewIds.put(R.id.tvMinCardsNumber, 14);
      viewIds.put(R.id.tvMaxCardsNumber, 15);
      viewIds.put(R.id.chooseLanguage, 16);
      viewIds.put(R.id.chooseLanguageTitle, 17);
      viewIds.put(R.id.center, 18);
      viewIds.put(R.id.vLearnIndicator, 19);
      viewIds.put(R.id.vFirstIndicator, 20);
      viewIds.put(R.id.llLearnLanguage, 21);
      viewIds.put(R.id.ivLearnLanguage, 22);
      viewIds.put(R.id.tvLearnLanguage, 23);
      viewIds.put(R.id.llFirstLanguage, 24);
      viewIds.put(R.id.ivFirstLanguage, 25);
      viewIds.put(R.id.tvFirstLanguage, 26);
      viewIds.put(R.id.intervalPracticeResult, 27);
      viewIds.put(R.id.intervalPracticeBreakdownTitle, 28);
      viewIds.put(R.id.repetitionBreakdown, 29);
      viewIds.put(R.id.typesOfPractice, 30);
      viewIds.put(R.id.trainingTypesTitle, 31);
      viewIds.put(R.id.stepView, 32);
      viewIds.put(R.id.spellingItem, 33);
      viewIds.put(R.id.spellingIcon, 34);
      viewIds.put(R.id.spellingTitle, 35);
      viewIds.put(R.id.spellingDescription, 36);
      viewIds.put(R.id.choosingItem, 37);
      viewIds.put(R.id.choosingIcon, 38);
      viewIds.put(R.id.choosingTitle, 39);
      viewIds.put(R.id.choosingDescription, 40);
      viewIds.put(R.id.rememberWordItem, 41);
      viewIds.put(R.id.rememberWordIcon, 42);
      viewIds.put(R.id.rememberWordTitle, 43);
      viewIds.put(R.id.rememberWordDescription, 44);
   }

   public DialogIntervalPracticeDescriptionBindingImpl(View view) {
      // 45 slots: the root at 0 plus mapped slots 1 to 44.
      this(view, mapBindings(null, view, 45, null, viewIds));
   }

   private DialogIntervalPracticeDescriptionBindingImpl(View view, Object[] bindings) {
      // Each slot must match its superclass parameter: 40 is choosingDescription, 37 choosingItem,
      // 2 explanationLayout, 25 ivFirstLanguage, 22 ivLearnLanguage. These casts fail at runtime
      // if a view's type changes in the layout.
      super(null, view, (TextView)bindings[40], (RelativeLayout)bindings[37], (FrameLayout)bindings[2], (ImageView)bindings[25], (ImageView)bindings[22], (LinearLayout)bindings[24], (LinearLayout)bindings[21], (RepetitionsBreakdownView)bindings[29], (TextView)bindings[3], (ImageView)bindings[4], (Slider)bindings[13], (RelativeLayout)bindings[11], (StepView)bindings[32], (TextView)bindings[9], (TextView)bindings[26], (TextView)bindings[23], (TextView)bindings[10], (TextView)bindings[15], (TextView)bindings[14], (View)bindings[7], (View)bindings[20], (View)bindings[19], (View)bindings[8]);
      ((FrameLayout)bindings[0]).setTag(null);
      // The keyed tag under R.id.dataBinding lets a lookup on the root view find this binding. The
      // plain tag of slot 0 was cleared on the line before.
      view.setTag(R.id.dataBinding, this);
      // Runs last, once every view is assigned, marking all dirty and scheduling a rebind.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      // Holding the lock keeps this read of the 64-bit flag consistent with writes from
      // invalidateAll and executeBindings on other threads.
      synchronized(this) {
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

      // Called after the lock is released. The flag is already 1, so a concurrent
      // hasPendingBindings sees the pending work.
      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      // Only clears the flag and writes no view. After this, hasPendingBindings returns false
      // until the next invalidateAll.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Never reports a change, so no field update leads to a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Returns false for every id, meaning no variable is accepted.
      return false;
   }
}
