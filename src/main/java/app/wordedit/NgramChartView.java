/*
 * A self-inflating frame for the n-gram lookup dialog. It holds a phrase field, a progress bar,
 * two status texts and a LineChart drawn by NgramChartRenderer, with axes, legend, grid and touch
 * turned off. The lookup step in PhraseFilterTask cancels pendingJob, compares the split phrases
 * with phrases and launches an NgramLookupJob in lifecycleScope. Results come back through
 * showNgrams or showNgramsError. lifecycleScope is set on attach, and detaching cancels the
 * pending lookup. setLanguageCode and resetChart clear what is shown, so the next edit with
 * phrases starts a fresh lookup.
 */
package app.wordedit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.backup.DriveTaskHandler;
import app.binding.StatisticsBinding;
import app.chart.ChartPostAction;
import kotlinx.coroutines.Job;
import w8.Checks;
import app.util.text.StringUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NgramChartView extends FrameLayout {
    /**
     * Holds color resource ids from R.color, not ARGB values, so each must be resolved through
     * Resources before a paint can use it. There are four entries.
     */
    public static final Integer[] LINE_COLORS = {Integer.valueOf(R.color.graph_line_green), Integer.valueOf(R.color.graph_line_blue), Integer.valueOf(R.color.graph_line_orange), Integer.valueOf(R.color.graph_line_purple)};
    public final LineChart chart;
    public final RelativeLayout chartTimeline;
    public final TextView chartErrorText;
    public final NgramChartRenderer chartRenderer;
    /**
     * Set to "en" by the constructor; setLanguageCode replaces it and also clears the chart.
     */
    public String languageCode;
    /**
     * Null until onAttachedToWindow finds a lifecycle owner. While it is null, PhraseFilterTask
     * launches no lookup and sets pendingJob to null.
     */
    public LifecycleCoroutineScope lifecycleScope;
    public final EditText phrasesInput;
    public final TextView phraseNotFoundText;
    /**
     * The lookup most recently launched. PhraseFilterTask cancels it on each edit, and detaching
     * from the window cancels and drops it.
     */
    public Job pendingJob;
    public final ProgressBar progressBar;
    /**
     * The phrase list the chart is taken to show. PhraseFilterTask skips a lookup when a new split
     * has the same size and each new phrase is in this list. Example: with ["cat", "dog"] here,
     * typing "dog\ncat" starts no lookup.
     */
    public List phrases = java.util.Collections.emptyList();
    /**
     * How long typing must pause before a lookup is sent.
     */
    public static final long LOOKUP_DELAY_MS = 600L;

    /**
     * The text watcher is created first but added to the field only after the binding has supplied
     * every view. This way no edit event can reach it before all final fields are assigned.
     */
    public NgramChartView(Context context) {
        super(context);
        this.languageCode = "en";
        PhraseTextWatcher textWatcher = new PhraseTextWatcher(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int noId = StatisticsBinding.NO_ID;
        // Inflating with attachToParent true makes the dialog layout a child of this frame. The
        // binding's views are then copied into final fields, each checked for null.
        StatisticsBinding statisticsBinding = (StatisticsBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_ngrams, this, true);
        Checks.checkNotNullExpressionValue(statisticsBinding, "inflate(...)");
        LineChart chart = statisticsBinding.chart;
        Checks.checkNotNullExpressionValue(chart, "chart");
        this.chart = chart;
        ProgressBar progress = statisticsBinding.progressBar;
        Checks.checkNotNullExpressionValue(progress, "progress");
        this.progressBar = progress;
        EditText etPhrases = statisticsBinding.searchField;
        Checks.checkNotNullExpressionValue(etPhrases, "etPhrases");
        this.phrasesInput = etPhrases;
        RelativeLayout chartTimeline = statisticsBinding.chartContainer;
        Checks.checkNotNullExpressionValue(chartTimeline, "chartTimeline");
        this.chartTimeline = chartTimeline;
        TextView phraseNotFoundText = statisticsBinding.emptyText;
        Checks.checkNotNullExpressionValue(phraseNotFoundText, "phraseNotFoundText");
        this.phraseNotFoundText = phraseNotFoundText;
        TextView chartErrorText = statisticsBinding.titleText;
        Checks.checkNotNullExpressionValue(chartErrorText, "chartErrorText");
        this.chartErrorText = chartErrorText;
        // Four lines matches the four-line cap that PhraseFilterTask applies to the text itself.
        etPhrases.setMaxLines(4);
        etPhrases.addTextChangedListener(textWatcher);
        // The chart is display-only: no description, legend, grid, axes or touch. Its no-data text
        // is empty, so a blank chart shows nothing before the first result.
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.setNoDataText("");
        Resources resources = getResources();
        Checks.checkNotNullExpressionValue(resources, "getResources(...)");
        ChartAnimator animator = chart.getAnimator();
        Checks.checkNotNullExpressionValue(animator, "getAnimator(...)");
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        Checks.checkNotNullExpressionValue(viewPortHandler, "getViewPortHandler(...)");
        // The renderer shares the chart's own animator and viewport handler. setRenderer replaces
        // the chart's default renderer, so all line drawing goes through NgramChartRenderer.
        NgramChartRenderer renderer = new NgramChartRenderer(resources, chart, animator, viewPortHandler);
        this.chartRenderer = renderer;
        chart.setRenderer(renderer);
    }

    /**
     * Trims the whole text, splits it at newlines and keeps only the non-empty pieces, in input
     * order. Example: "  cat\n\n dog " trims to "cat\n\n dog", splits to ["cat", "", " dog"] and
     * returns ["cat", " dog"]; a line keeps its own leading and trailing spaces.
     */
    public static ArrayList splitPhrases(String str) {
        Iterable parts = (Iterable) StringUtils.split(StringUtils.trim(str).toString(), new String[]{"\n"});
        ArrayList arrayList = new ArrayList();
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((String) next).length() > 0) {
                arrayList.add(next);
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            StringUtils.trim((String) it2.next()).toString();
        }
        return arrayList;
    }

    /**
     * On API 24 and above, the phrase field gets this language as its IME hint locale, so
     * keyboards that honour it can offer that language. resetChart then drops the results looked
     * up for the previous language.
     */
    public final void setLanguageCode(String languageCode) {
        Checks.checkNotNullParameter(languageCode, "languageCode");
        this.languageCode = languageCode;
        if (Build.VERSION.SDK_INT >= 24) {
            EditText editText = this.phrasesInput;
            if (editText != null) {
                editText.setImeHintLocales(LocaleList.forLanguageTags(languageCode));
            } else {
                Checks.throwUninitializedPropertyAccessException("etPhrases");
                throw null;
            }
        }
        resetChart();
    }

    /**
     * Empties phrases, hides both status texts, clears the chart and removes the timeline's
     * padding. Because phrases becomes empty, the next non-empty input never matches it and always
     * starts a lookup. An empty input still counts as unchanged.
     */
    public final void resetChart() {
        this.phrases = java.util.Collections.emptyList();
        this.phraseNotFoundText.setVisibility(8);
        this.chartErrorText.setVisibility(8);
        LineChart chart = this.chart;
        // clear drops the data, the highlights and the computed offsets, then redraws.
        chart.clear();
        // The post runs ChartPostAction later from the UI thread's message queue, after this call
        // and the clear have returned.
        chart.post(new ChartPostAction(chart, 0.0f));
        this.chartTimeline.setPadding(0, 0, 0, 0);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lifecycle owner is the nearest one up the view tree. With none, the scope stays null
        // and no lookup can start.
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(this);
        this.lifecycleScope = owner != null ? LifecycleOwnerKt.getLifecycleScope(owner) : null;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Cancelling here ends a lookup that was started while the view was attached. Clearing the
        // field leaves nothing stale for the next edit to cancel.
        super.onDetachedFromWindow();
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
    }

    /**
     * Draws one line per found phrase of results and names the phrases not found.
     */
    public final void showNgrams(List requestedPhrases, List results) {
        new DriveTaskHandler(this, requestedPhrases, 1).invoke(results);
    }

    /**
     * The lookup failed: the chart stays hidden and the error text shows.
     */
    public final void showNgramsError() {
        // phraseNotFoundText is hidden as well, so only the error message is on screen.
        this.progressBar.setVisibility(GONE);
        this.phraseNotFoundText.setVisibility(GONE);
        this.chartErrorText.setText(R.string.ngrams_error);
        this.chartErrorText.setVisibility(VISIBLE);
    }

    public final void setPhrasesText(String text) {
        // EditText.setText notifies the text watcher added in the constructor, just as typing
        // does. The cursor is then moved to the end of the new text.
        Checks.checkNotNullParameter(text, "text");
        EditText editText = this.phrasesInput;
        if (editText != null) {
            editText.setText(text);
            if (editText != null) {
                if (editText != null) {
                    editText.setSelection(editText.getText().length());
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("etPhrases");
                    throw null;
                }
            }
            Checks.throwUninitializedPropertyAccessException("etPhrases");
            throw null;
        }
        Checks.throwUninitializedPropertyAccessException("etPhrases");
        throw null;
    }
}
