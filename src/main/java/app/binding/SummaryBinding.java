package app.binding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public abstract class SummaryBinding extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final TextView topicTitleText;
   public final TextView duplicateText;


   /**
    * The duplicate marker comes before the title. Both are TextView, so swapped arguments still compile.
    */
   public SummaryBinding(Object bindingComponent, View root, TextView duplicateText, TextView topicTitleText) {
      super(bindingComponent, root, 0);
      this.duplicateText = duplicateText;
      this.topicTitleText = topicTitleText;
   }

   /** Inflates item_share_data_topic, as the topic import list calls it. */
   public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.item_share_data_topic, root, attachToRoot, null);
   }

   /** The duplicate marker, under its layout id. */
   public TextView getTvDuplicate() { return duplicateText; }
}
