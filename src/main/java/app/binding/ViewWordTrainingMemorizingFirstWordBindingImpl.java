/*
 * Data-binding glue for the first-word practice card, a layout with more than one root. The
 * constructor collects the 22 views with mapBindings, casts each to its expected type and passes
 * them, with the included practice-marks binding, to PracticeCardBindingBase. It then clears
 * binding tags, links the include, tags the roots and calls invalidateAll. There are no variables
 * or observed fields, so each later rebind only clears mDirtyFlags and forwards to practiceMarks,
 * and hasPendingBindings and invalidateAll forward to the include the same way.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

/**
 * Binds a practice card built from several root views, with the practice marks layout included at
 * slot 2.
 */
public final class ViewWordTrainingMemorizingFirstWordBindingImpl extends PracticeCardBindingBase {
   public static final IncludedLayouts includedLayouts;
   /**
    * Keyed by resource id; a repeated id would overwrite its earlier slot, so each id must appear
    * once.
    */
   public static final SparseIntArray idIndexMap = new SparseIntArray();
   /**
    * Holds -1 until the constructor's invalidateAll sets 2; executeBindings sets 0, the only value
    * hasPendingBindings reads as idle.
    */
   public long mDirtyFlags = -1L;

   static {
      // There are 22 slots. Slot 0 is the root card, slot 1 a FrameLayout with no id entry, slot 2
      // the include, and slots 3 to 21 come from the id map.
      includedLayouts = new IncludedLayouts(22);
      String[] includeNames = new String[]{"view_practice_marks"};
      int[] includeIndexes = new int[]{2};
      int[] includeLayoutIds = new int[]{R.layout.view_practice_marks};
      // Names, indexes and layout ids pair by position. The include's binding is cast to
      // PracticeMarksBaseBinding.
      includedLayouts.setIncludes(0, includeNames, includeIndexes, includeLayoutIds);
      idIndexMap.put(R.id.card_scroll, 3);
      idIndexMap.put(R.id.card_content, 4);
      idIndexMap.put(R.id.image_layout, 5);
      idIndexMap.put(R.id.imv_associated_training, 6);
      idIndexMap.put(R.id.hint, 7);
      idIndexMap.put(R.id.cards_count, 8);
      idIndexMap.put(R.id.cards_left_text, 9);
      idIndexMap.put(R.id.guideline, 10);
      idIndexMap.put(R.id.text_layout, 11);
      idIndexMap.put(R.id.first_word, 12);
      idIndexMap.put(R.id.expanded_imageTraining, 13);
      idIndexMap.put(R.id.hint_cardView, 14);
      idIndexMap.put(R.id.close, 15);
      idIndexMap.put(R.id.hintScroll, 16);
      idIndexMap.put(R.id.hintContent, 17);
      idIndexMap.put(R.id.tv_hint_firstWord_training, 18);
      idIndexMap.put(R.id.voice_hint_firstWord_layout, 19);
      idIndexMap.put(R.id.voice_hint_firstWord, 20);
      idIndexMap.put(R.id.voice_hint_firstWord_progress, 21);
   }

   /**
    * roots must not be empty, because roots[0] is taken as the binding's root view.
    */
   public ViewWordTrainingMemorizingFirstWordBindingImpl(View[] roots) {
      // The lookup runs over every root in roots, so views under any root of the layout are found.
      Object[] views = mapBindings(null, roots, 22, includedLayouts, idIndexMap);
      View root = roots[0];
      WordPagerCardView rootCard = (WordPagerCardView)views[0];
      ConstraintLayout cardContent = (ConstraintLayout)views[4];
      ScrollView cardScroll = (ScrollView)views[3];
      TextView cardsCount = (TextView)views[8];
      TextView cardsLeftText = (TextView)views[9];
      ImageView closeButton = (ImageView)views[15];
      CircularImageView expandedImage = (CircularImageView)views[13];
      TextView firstWord = (TextView)views[12];
      Guideline guideline = (Guideline)views[10];
      ImageView hint = (ImageView)views[7];
      FrameLayout hintCard = (FrameLayout)views[14];
      LinearLayout hintContent = (LinearLayout)views[17];
      ScrollView hintScroll = (ScrollView)views[16];
      FrameLayout imageLayout = (FrameLayout)views[5];
      CircularImageView associatedImage = (CircularImageView)views[6];
      LinearLayout textLayout = (LinearLayout)views[11];
      TextView hintFirstWord = (TextView)views[18];
      ImageView voiceHint = (ImageView)views[20];
      FrameLayout voiceHintLayout = (FrameLayout)views[19];
      ProgressBar voiceHintProgress = (ProgressBar)views[21];
      // Arguments go in the base constructor's order: for example, firstWord (slot 12) comes
      // before hint (slot 7), and the include (slot 2) sits in the middle. Views of the same type,
      // such as the TextViews, compile in any order, so swapping two of them would bind the wrong
      // view.
      super((Object)null, root, rootCard, cardContent, cardScroll, cardsCount, cardsLeftText, expandedImage, firstWord, hint, hintCard, hintContent, hintScroll, imageLayout, associatedImage, (PracticeMarksBaseBinding)views[2], textLayout, hintFirstWord, voiceHint, voiceHintLayout, voiceHintProgress);
      // Clears the card's tag and the FrameLayout's tag after mapBindings has used them; slot 1 is
      // cast only for this call.
      this.card.setTag((Object)null);
      ((FrameLayout)views[1]).setTag((Object)null);
      // the included marks binding reports to this binding
      this.setContainedBinding(this.practiceMarks);

      // Tags every root view, not only roots[0], so the binding can be found from any of them.
      this.setRootTag(roots);
      // Comes after the marks binding is linked, so both are invalidated together.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Zero marks the card idle; nothing else is computed, because no expressions depend on
         // variables.
         this.mDirtyFlags = 0L;
      }

      // Own flags are cleared before the included binding runs, so an invalidation arriving during
      // that run is not wiped out.
      executeBindingsOn(this.practiceMarks);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Read under the same lock that invalidateAll and executeBindings hold when they write
         // the flag.
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // The card counts as pending while the included marks binding is.
      if(this.practiceMarks.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // 2 is a fixed nonzero marker, and any nonzero value reads as pending.
         this.mDirtyFlags = 2L;
      }

      // The include is invalidated first, then one rebind is requested for the whole card.
      this.practiceMarks.invalidateAll();
      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observed fields exist, so no change ever requests a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Every variable id is refused, including ids that belong to other layouts.
      return false;
   }
}
