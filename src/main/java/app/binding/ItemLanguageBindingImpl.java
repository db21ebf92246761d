/*
 * Builds a binding for one list row: an image, a name text and three support icons. mapBindings
 * fills six slots, the constructor casts slots 1 to 5 and passes them to the superclass in its own
 * parameter order, then tags the root with this binding and marks it dirty. The dirty flag drives
 * hasPendingBindings until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvoza.releam.R;

/**
 * Binds one color list row. There are no variables, so binding only clears the flag.
 */
public final class ItemLanguageBindingImpl extends ColorItemBindingBase {
   /**
    * Id-to-slot table read by mapBindings. Each slot number matches an index read in the
    * constructor.
    */
   public static final SparseIntArray idIndexMap = new SparseIntArray();
   /**
    * Starts at -1 so a pending pass is reported right after construction.
    */
   public long mDirtyFlags = -1L;

   static {
      // Ids fill slots 1 to 5. Slot 0 is the root LinearLayout.
      idIndexMap.put(R.id.ivColors, 1);
      idIndexMap.put(R.id.tvName, 2);
      idIndexMap.put(R.id.ivVoiceSupport, 3);
      idIndexMap.put(R.id.ivTranslateSupport, 4);
      idIndexMap.put(R.id.ivNgramSupport, 5);
   }

   public ItemLanguageBindingImpl(View root) {
      // 6 is one past the highest slot, 5; a new id needs slot 6 and a count of 7.
      Object[] views = mapBindings(null, root, 6, null, idIndexMap);
      ImageView ngramView = (ImageView)views[5];
      ImageView colorsView = (ImageView)views[1];
      ImageView translateView = (ImageView)views[4];
      ImageView voiceView = (ImageView)views[3];
      TextView nameView = (TextView)views[2];
      // Passed in the base order colors, ngram, translate, voice, which is not slot order: ngram
      // is slot 5.
      super((Object)null, root, colorsView, ngramView, translateView, voiceView, nameView);
      ((LinearLayout)views[0]).setTag((Object)null);
      // Lets the binding be found later from the root view through its R.id.dataBinding tag.
      root.setTag(R.id.dataBinding, this);
      // Replaces -1 with 1 and schedules a rebind through requestRebind.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Nonzero means invalidateAll ran, or construction did, with no executeBindings since.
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
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
