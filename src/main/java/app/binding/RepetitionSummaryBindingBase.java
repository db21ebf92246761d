/*
 * Stores fifteen TextViews, a count, a percent and a label for each of five buckets, as final
 * public fields assigned once in the constructor. A subclass looks the views up and passes them
 * bucket by bucket. Nothing here formats text or checks for null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the breakdown of interval repetitions: five buckets, each with its cards count, its
 * percent and its label, named as the breakdown view reads them.
 */
public abstract class RepetitionSummaryBindingBase extends ViewDataBinding {
   /**
    * Buckets are numbered 1 to 5, and each keeps the order count, percent, label, in the fields
    * and in the constructor parameters alike.
    */
   public final TextView bucket1Count;
   public final TextView bucket1Percent;
   public final TextView bucket1Label;
   public final TextView bucket2Count;
   public final TextView bucket2Percent;
   public final TextView bucket2Label;
   public final TextView bucket3Count;
   public final TextView bucket3Percent;
   public final TextView bucket3Label;
   public final TextView bucket4Count;
   public final TextView bucket4Percent;
   public final TextView bucket4Label;
   public final TextView bucket5Count;
   public final TextView bucket5Percent;
   public final TextView bucket5Label;

   /**
    * All fifteen parameters share the TextView type, so a swapped argument still compiles and
    * shows a value in the wrong view. Keep the count, percent, label order within each bucket.
    */
   public RepetitionSummaryBindingBase(Object bindingComponent, View root, TextView bucket1Count, TextView bucket1Percent, TextView bucket1Label, TextView bucket2Count, TextView bucket2Percent, TextView bucket2Label, TextView bucket3Count, TextView bucket3Percent, TextView bucket3Label, TextView bucket4Count, TextView bucket4Percent, TextView bucket4Label, TextView bucket5Count, TextView bucket5Percent, TextView bucket5Label) {
      // No observable local fields.
      super(bindingComponent, root, 0);
      this.bucket1Count = bucket1Count;
      this.bucket1Percent = bucket1Percent;
      this.bucket1Label = bucket1Label;
      this.bucket2Count = bucket2Count;
      this.bucket2Percent = bucket2Percent;
      this.bucket2Label = bucket2Label;
      this.bucket3Count = bucket3Count;
      this.bucket3Percent = bucket3Percent;
      this.bucket3Label = bucket3Label;
      this.bucket4Count = bucket4Count;
      this.bucket4Percent = bucket4Percent;
      this.bucket4Label = bucket4Label;
      this.bucket5Count = bucket5Count;
      this.bucket5Percent = bucket5Percent;
      this.bucket5Label = bucket5Label;
   }
}
