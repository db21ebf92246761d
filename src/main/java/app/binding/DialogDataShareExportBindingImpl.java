/*
 * Maps the export dialog's views into ExportOptionsBindingBase. The constructor looks up all 28
 * slots with one mapBindings call and casts each slot into a local of the expected widget type. It
 * passes those locals to the base constructor, clears the tags on the three views that have no id
 * entry, registers the binding on the root and marks it dirty. After that, mDirtyFlags is the only
 * state: invalidateAll sets it and asks for a rebind, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calvoza.releam.R;

/**
 * Binds the export settings layout. It declares no variables, so a rebind only clears the dirty
 * flag.
 */
public final class DialogDataShareExportBindingImpl extends ExportOptionsBindingBase {
   /**
    * Ids fill slots 3 to 27 of the 28. Slot 0 (the NestedScrollView root) and the LinearLayouts in
    * slots 1 and 2 have no entry.
    */
   public static final SparseIntArray idIndexMap = new SparseIntArray();
   /**
    * Starts at -1, so the binding reads as pending from creation; any nonzero value means pending.
    */
   public long mDirtyFlags = -1L;

   static {
      idIndexMap.put(R.id.tvTitle, 3);
      idIndexMap.put(R.id.buttons, 4);
      idIndexMap.put(R.id.buttonsInfo, 5);
      idIndexMap.put(R.id.content, 6);
      idIndexMap.put(R.id.vReleamIndicator, 7);
      idIndexMap.put(R.id.vExcelIndicator, 8);
      idIndexMap.put(R.id.llReleamOption, 9);
      idIndexMap.put(R.id.tvReleamFile, 10);
      idIndexMap.put(R.id.tvReleamFileFormat, 11);
      idIndexMap.put(R.id.llExcelOption, 12);
      idIndexMap.put(R.id.tvExcelFile, 13);
      idIndexMap.put(R.id.tvExcelFileFormat, 14);
      idIndexMap.put(R.id.modeTitle, 15);
      idIndexMap.put(R.id.modeLayout, 16);
      idIndexMap.put(R.id.vWithImagesIndicator, 17);
      idIndexMap.put(R.id.vWithoutImagesIndicator, 18);
      idIndexMap.put(R.id.llWithImagesOption, 19);
      idIndexMap.put(R.id.tvWithImages, 20);
      idIndexMap.put(R.id.tvWithImagesSize, 21);
      idIndexMap.put(R.id.llWithoutImagesOption, 22);
      idIndexMap.put(R.id.tvWithoutImages, 23);
      idIndexMap.put(R.id.tvWithoutImagesSize, 24);
      idIndexMap.put(R.id.selectFolderInfo, 25);
      idIndexMap.put(R.id.tvExportInfo, 26);
      idIndexMap.put(R.id.progress, 27);
   }

   public DialogDataShareExportBindingImpl(View root) {
      // The slot count must exceed the largest index in idIndexMap, here 27.
      Object[] views = mapBindings(null, root, 28, null, idIndexMap);
      // Each cast must match the widget type at that id in the layout, or construction fails with
      // ClassCastException. Slots typed as plain View accept any widget.
      View buttonsView = (View)views[4];
      View buttonsInfoView = (View)views[5];
      FrameLayout contentFrame = (FrameLayout)views[6];
      LinearLayout optionsView = (LinearLayout)views[1];
      LinearLayout excelOptionView = (LinearLayout)views[12];
      LinearLayout optionsContainer = (LinearLayout)views[2];
      LinearLayout releamOptionView = (LinearLayout)views[9];
      LinearLayout withImagesOptionView = (LinearLayout)views[19];
      LinearLayout withoutImagesOptionView = (LinearLayout)views[22];
      // modeLayout (16) is cast to ConstraintLayout, unlike the LinearLayout option rows, so
      // changing its type in the layout means changing this cast.
      ConstraintLayout modeView = (ConstraintLayout)views[16];
      TextView modeTitleView = (TextView)views[15];
      ProgressBar progressBar = (ProgressBar)views[27];
      TextView selectFolderInfoView = (TextView)views[25];
      TextView excelFileView = (TextView)views[13];
      TextView excelFileFormatView = (TextView)views[14];
      TextView exportInfoView = (TextView)views[26];
      TextView releamFileView = (TextView)views[10];
      TextView releamFileFormatView = (TextView)views[11];
      // tvTitle (3) is cast to plain View, so the title can be any widget type in the layout.
      View titleView = (View)views[3];
      TextView withImagesView = (TextView)views[20];
      TextView withImagesSizeView = (TextView)views[21];
      TextView withoutImagesView = (TextView)views[23];
      TextView withoutImagesSizeView = (TextView)views[24];
      // The four indicators are read as slots 8, 7, 17, 18 and passed in that order, excel before
      // releam, then with images before without images, which is the base's parameter order.
      View excelIndicator = (View)views[8];
      View releamIndicator = (View)views[7];
      View withImagesIndicator = (View)views[17];
      View withoutImagesIndicator = (View)views[18];
      // Arguments bind to the base constructor by position, not by local name. Keep this list in
      // step with the base's parameter order.
      super((Object)null, root, buttonsView, buttonsInfoView, contentFrame, optionsView, excelOptionView, releamOptionView, withImagesOptionView, withoutImagesOptionView, optionsContainer, modeView, modeTitleView, progressBar, selectFolderInfoView, excelFileView, excelFileFormatView, releamFileView, releamFileFormatView, titleView, withImagesView, withImagesSizeView, withoutImagesView, withoutImagesSizeView, excelIndicator, releamIndicator, withImagesIndicator, withoutImagesIndicator);
      // The views without an id entry are the ones whose tags are cleared here.
      this.optionsLayout.setTag((Object)null);
      this.withImagesLayout.setTag((Object)null);
      ((NestedScrollView)views[0]).setTag((Object)null);
      // Registers this binding on the root under R.id.dataBinding, so it can be found again from
      // the view.
      root.setTag(R.id.dataBinding, this);
      // Sets the flag and requests the first rebind.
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
         // True for both -1 and 1; only 0 counts as clean.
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

      // Requested after the lock is released; the library then schedules a later executeBindings.
      this.requestRebind();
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
