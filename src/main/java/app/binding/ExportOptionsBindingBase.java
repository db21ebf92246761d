/*
 * Abstract data-binding base holding the views of an export options screen, grouped as two pairs
 * of choices: the excel and releam options, each with a layout, file name, file format and
 * indicator view, and the with-images and without-images options, each with a layout, count, size
 * and indicator. The rest are containers, a mode title, a progress bar, folder info text and
 * button views. The concrete binding passes every view once, and the fields never change after
 * that.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ExportOptionsBindingBase extends androidx.databinding.ViewDataBinding {
   public final FrameLayout content;
   public final LinearLayout excelOptionLayout;
   public final TextView excelFileFormat;
   public final TextView excelFileName;
   public final LinearLayout optionsLayout;
   public final TextView releamFileFormat;
   public final TextView releamFileName;
   public final LinearLayout releamOptionLayout;
   public final TextView selectFolderInfo;
   public final View buttons;
   public final View buttonsInfo;
   public final View divider;
   public final View indicatorExcel;
   public final View indicatorReleam;
   public final View indicatorWithImages;
   public final View indicatorWithoutImages;
   public final ProgressBar progress;
   public final TextView withImagesCount;
   public final LinearLayout withImagesLayout;
   public final TextView withImagesSize;
   public final LinearLayout withImagesOptionLayout;
   public final LinearLayout withoutImagesOptionLayout;
   public final TextView withoutImagesCount;
   public final ConstraintLayout modeLayout;
   public final TextView modeTitle;
   public final TextView withoutImagesSize;
   public static final int defaultIndex = 0;

   /**
    * All 26 views arrive by position and many share a type, so the argument order here must match
    * the caller exactly; swapping, say, excelFileName and excelFileFormat still compiles but puts
    * each text in the other view.
    */
   public ExportOptionsBindingBase(Object bindingComponent, View root, View buttons, View buttonsInfo, FrameLayout content, LinearLayout optionsLayout, LinearLayout excelOptionLayout, LinearLayout releamOptionLayout, LinearLayout withImagesOptionLayout, LinearLayout withoutImagesOptionLayout, LinearLayout withImagesLayout, final ConstraintLayout modeLayout, TextView modeTitle, ProgressBar progress, TextView selectFolderInfo, TextView excelFileName, TextView excelFileFormat, TextView releamFileName, TextView releamFileFormat, View divider, TextView withImagesCount, TextView withImagesSize, TextView withoutImagesCount, TextView withoutImagesSize, View indicatorExcel, View indicatorReleam, View indicatorWithImages, View indicatorWithoutImages) {
      super(bindingComponent, root, 0);
      this.buttons = buttons;
      this.buttonsInfo = buttonsInfo;
      this.content = content;
      this.optionsLayout = optionsLayout;
      this.excelOptionLayout = excelOptionLayout;
      this.releamOptionLayout = releamOptionLayout;
      this.withImagesOptionLayout = withImagesOptionLayout;
      this.withoutImagesOptionLayout = withoutImagesOptionLayout;
      this.withImagesLayout = withImagesLayout;
      this.modeLayout = modeLayout;
      this.modeTitle = modeTitle;
      this.progress = progress;
      this.selectFolderInfo = selectFolderInfo;
      this.excelFileName = excelFileName;
      this.excelFileFormat = excelFileFormat;
      this.releamFileName = releamFileName;
      this.releamFileFormat = releamFileFormat;
      this.divider = divider;
      // Count and size text views alternate per option: with-images count then size, then
      // without-images count then size.
      this.withImagesCount = withImagesCount;
      this.withImagesSize = withImagesSize;
      this.withoutImagesCount = withoutImagesCount;
      this.withoutImagesSize = withoutImagesSize;
      // The four indicator views come last, in the same excel, releam, with-images, without-images
      // order as their option layouts.
      this.indicatorExcel = indicatorExcel;
      this.indicatorReleam = indicatorReleam;
      this.indicatorWithImages = indicatorWithImages;
      this.indicatorWithoutImages = indicatorWithoutImages;
   }
}
