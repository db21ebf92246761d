/*
 * Bundles several one-argument callbacks, picked by kind, each reading its two captured objects
 * from first and second. Kind 0 finishes Drive sign-in by storing the account on the
 * DriveAuthManager and starting DriveAuthTask with a new TaskHolder. Kind 1 draws n-gram results
 * into an NgramChartView and reports phrases with no data, and kind 2 removes a Runnable from a
 * Handler. Any other kind runs a Runnable while holding the lock of first; each kind returns
 * Unit.INSTANCE.
 */
package app.backup;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import w8.Checks;
import app.storage.DetachCheckRunnable;
import app.wordedit.NgramChartRenderer;
import app.wordedit.NgramChartView;
import app.wordedit.ViewActionRunnable;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.calvoza.releam.R;
import com.calvoza.releam.internet.ngram.NgramDataDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DriveTaskHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DriveTaskHandler(Object obj, Object obj2, int kind) {
        super(1);
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            // Kind 0: first is the DriveAuthManager and second is the Fragment whose context
            // starts the task.
            case 0:
                Account googleSignInAccount = (Account) p0;
                Checks.checkParameterNotNull(googleSignInAccount, "googleSignInAccount");
                DriveAuthManager driveAuthManager = (DriveAuthManager) this.first;
                String str = googleSignInAccount.name;
                // When the account has no name, account is cleared rather than built with a null
                // name.
                driveAuthManager.account = str != null ? new Account(str, "com.google") : null;
                Fragment fragment = (Fragment) this.second;
                // The holder is stored on the manager first and then read back for the task, so
                // the manager and the task share the same holder.
                driveAuthManager.callback = new TaskHolder(driveAuthManager, fragment);
                Context context = fragment.requireContext();
                TaskHolder taskHolder = driveAuthManager.callback;
                Checks.checkNotNull(taskHolder);
                new DriveAuthTask(context, taskHolder).execute(new Void[0]);
                return Unit.INSTANCE;
            // Kind 1: p0 is the list of NgramDataDto results, treated as empty when null. First is
            // the chart view, and second is a list of phrase strings checked against the results.
            case 1:
                List list = (List) p0;
                NgramChartView ngramChartView = (NgramChartView) this.first;
                // With no phrases on the view the results are ignored: the chart is reset and only
                // the progress bar is hidden.
                if (!((Collection) ngramChartView.phrases).isEmpty()) {
                    List list2 = java.util.Collections.emptyList();
                    if (list == null) {
                        list = list2;
                    }
                    List list3 = (List) this.second;
                    ArrayList arrayList = new ArrayList();
                    Iterable<NgramDataDto> iterable = (Iterable) list;
                    // One LineDataSet is built per result, in result order. The index i picks the
                    // colour, and the i < 0 check throws once the index has overflowed int.
                    int i = 0;
                    for (NgramDataDto ngramDataDto : iterable) {
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        NgramDataDto ngramDataDto2 = ngramDataDto;
                        // A missing n-gram name becomes an empty label.
                        String shortName = ngramDataDto2.getNgram();
                        if (shortName == null) {
                            shortName = "";
                        }
                        List<Double> timeseries = ngramDataDto2.getTimeseries();
                        // Each point's x is its position in the timeseries and its y is the value
                        // as a float, so [0.5, 0.7] becomes (0, 0.5) and (1, 0.7). A null
                        // timeseries leaves list2 empty and yields a line with no points.
                        if (timeseries != null) {
                            Iterable iterable2 = timeseries;
                            int size = timeseries.size();
                            ArrayList arrayList2 = new ArrayList(size);
                            int i2 = 0;
                            for (Object obj : iterable2) {
                                if (i2 < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                arrayList2.add(new Entry(i2, (float) ((Number) obj).doubleValue()));
                                i2++;
                            }
                            list2 = arrayList2;
                        }
                        LineDataSet dataSet = new LineDataSet(list2, shortName);
                        dataSet.setDrawCircles(false);
                        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        dataSet.setDrawValues(false);
                        // Colours cycle through the first four LINE_COLORS, so the fifth result (i
                        // = 4) reuses the first colour.
                        int color = ContextCompat.getColor(ngramChartView.getContext(), NgramChartView.LINE_COLORS[i % 4]);
                        dataSet.setColor(color);
                        dataSet.setLineWidth(2.0f);
                        int mainColor = dataSet.getColor();
                        dataSet.setValueTextColor(mainColor);
                        arrayList.add(dataSet);
                        // list2 is reset so that a later result with a null timeseries does not
                        // reuse this result's points.
                        list2 = java.util.Collections.emptyList();
                        i++;
                    }
                    LineData lineData = new LineData(arrayList);
                    LineChart lineChart = ngramChartView.chart;
                    lineChart.setData(lineData);
                    ViewActionRunnable viewActionRunnable = new ViewActionRunnable(ngramChartView, 0);
                    // The follow-up work is posted to the chart's view queue, so it runs on the UI
                    // thread after this callback returns, not during setData.
                    lineChart.post(new DetachCheckRunnable(1, lineChart, viewActionRunnable));
                    Iterable iterable3 = (Iterable) list3;
                    // arrayList4 keeps, in the order of second, the phrases that equal some
                    // result's n-gram. Only these phrases size the right-hand label margin.
                    ArrayList arrayList4 = new ArrayList();
                    Iterator it = iterable3.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        String str2 = (String) next;
                        boolean isCollection = iterable instanceof Collection;
                        boolean found = false;
                        if (!isCollection || !((Collection) iterable).isEmpty()) {
                            Iterator it2 = iterable.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    if (Checks.areEqual(((NgramDataDto) it2.next()).getNgram(), str2)) {
                                        found = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (found) {
                            arrayList4.add(next);
                        }
                    }
                    float offset = 0.0f;
                    Float maxWidth = null;
                    if (!arrayList4.isEmpty()) {
                        NgramChartRenderer renderer = ngramChartView.chartRenderer;
                        renderer.getClass();
                        Iterator it3 = arrayList4.iterator();
                        if (it3.hasNext()) {
                            // The margin is the widest label, measured with the renderer's paint
                            // plus labelPadding and capped at maxLabelWidth. Widths 40 and 60 with
                            // padding 8 give 68, which is cut to maxLabelWidth if that is smaller;
                            // with no matching phrase the margin is 0.
                            float measureText = renderer.labelPaint.measureText((String) it3.next()) + renderer.labelPadding;
                            while (it3.hasNext()) {
                                measureText = Math.max(measureText, renderer.labelPaint.measureText((String) it3.next()) + renderer.labelPadding);
                            }
                            maxWidth = Float.valueOf(measureText);
                        }
                        if (maxWidth != null) {
                            offset = maxWidth.floatValue();
                        }
                        float limit = renderer.maxLabelWidth;
                        if (offset > limit) {
                            offset = limit;
                        }
                    }
                    // The same offset is applied to the chart's right viewport and to the
                    // timeline's right padding, so both leave the same right margin.
                    lineChart.setViewPortOffsets(0.0f, 0.0f, offset, 0.0f);
                    ngramChartView.chartTimeline.setPadding(0, 0, (int) offset, 0);
                    // arrayList5 is the complement: the phrases from second that no result
                    // matches, so each phrase lands in exactly one of the two lists.
                    ArrayList arrayList5 = new ArrayList();
                    for (Object obj2 : iterable3) {
                        String str3 = (String) obj2;
                        boolean isCollection2 = iterable instanceof Collection;
                        boolean missing = true;
                        if (!isCollection2 || !((Collection) iterable).isEmpty()) {
                            Iterator it4 = iterable.iterator();
                            while (true) {
                                if (it4.hasNext()) {
                                    if (Checks.areEqual(((NgramDataDto) it4.next()).getNgram(), str3)) {
                                        missing = false;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (missing) {
                            arrayList5.add(obj2);
                        }
                    }
                    boolean isEmpty = arrayList5.isEmpty();
                    TextView textView = ngramChartView.chartErrorText;
                    TextView textView2 = ngramChartView.phraseNotFoundText;
                    // When every phrase is found, both messages are hidden (visibility 8 is GONE,
                    // 0 is VISIBLE).
                    if (isEmpty) {
                        textView2.setVisibility(8);
                        textView.setVisibility(8);
                    } else {
                        String joined = String.join(", ", arrayList5);
                        String string = ngramChartView.getContext().getString(R.string.ngrams_error_prefix);
                        Checks.checkExpressionValueNotNull(string, "getString(...)");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                        spannableStringBuilder.append(" ");
                        // The missing phrases are appended in bold (StyleSpan 1) after the prefix
                        // and a space.
                        spannableStringBuilder.append(joined, new StyleSpan(1), 17);
                        // If every phrase is missing, e.g. second = [a, b] and neither appears in
                        // the results, the message goes to chartErrorText. If only some are
                        // missing, e.g. b alone, it goes to phraseNotFoundText; the other view is
                        // hidden either way.
                        if (arrayList5.size() == list3.size()) {
                            textView2.setVisibility(8);
                            textView.setText(spannableStringBuilder);
                            textView.setVisibility(0);
                        } else {
                            textView2.setText(spannableStringBuilder);
                            textView2.setVisibility(0);
                            textView.setVisibility(8);
                        }
                    }
                    // Either way the progress bar is hidden and the chart is shown, even when no
                    // result had data.
                    ngramChartView.progressBar.setVisibility(8);
                    lineChart.setVisibility(0);
                } else {
                    ngramChartView.resetChart();
                    ngramChartView.progressBar.setVisibility(8);
                }
                return Unit.INSTANCE;
            // Kind 2: first is the Handler, and second is the Runnable whose pending posts are
            // removed.
            case 2:
                ((Handler) this.first).removeCallbacks((Runnable) this.second);
                return Unit.INSTANCE;
            // Default kind: p0 must be a non-null IOException and is only checked. Second then
            // runs synchronized on first, so it cannot interleave with other code locking the same
            // object.
            default:
                Checks.checkParameterNotNull((IOException) p0, "it");
                Object owner = this.first;
                Runnable failureHandler = (Runnable) this.second;
                synchronized (owner) {
                    failureHandler.run();
                }
                return Unit.INSTANCE;
        }
    }
}
