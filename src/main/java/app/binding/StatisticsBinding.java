/*
 * Holds the statistics screen's line chart, its container, title, search field, empty text and
 * progress bar as public fields, each set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

public abstract class StatisticsBinding extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final LineChart chart;
   public final RelativeLayout chartContainer;
   public final TextView emptyText;
   public final EditText searchField;
   public final ProgressBar progressBar;
   public final TextView titleText;


   /**
    * Argument order differs from field order: titleText comes second, right after the chart, and
    * searchField comes before emptyText.
    */
   public StatisticsBinding(Object bindingComponent, View root, LineChart chart, TextView titleText, RelativeLayout chartContainer, EditText searchField, TextView emptyText, ProgressBar progressBar) {
      // Zero observed local-field slots.
      super(bindingComponent, root, 0);
      this.chart = chart;
      this.titleText = titleText;
      this.chartContainer = chartContainer;
      this.searchField = searchField;
      this.emptyText = emptyText;
      this.progressBar = progressBar;
   }
}
