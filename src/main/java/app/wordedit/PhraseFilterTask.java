/*
 * Runs one step, chosen by action, using three untyped arguments. For action 0, arg1 is the
 * PhraseTextWatcher, arg2 the Editable being edited and arg3 the NgramChartView. The text is first
 * changed in place, then the view's previous lookup is cancelled. A new NgramLookupJob is launched
 * only if the phrase set differs from the view's phrases. Every action returns Unit.
 */
package app.wordedit;

import android.text.Editable;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import w8.Checks;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Zero-argument callback whose arguments depend on action. Action 0 cleans the phrase input and
 * starts an n-gram lookup (the library steps R8 merged in are in PhraseFilterTaskInternals).
 */
public final class PhraseFilterTask extends Lambda implements Function0 {
    public final int action;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * super(0) gives the lambda arity zero. The arguments carry no type, and each action casts
     * them itself, so arguments of the wrong kind fail with ClassCastException only when invoke
     * runs.
     */
    public PhraseFilterTask(Object arg1, Object arg2, Object arg3, int action) {
        super(0);
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int allContained;
        Unit unitValue = Unit.INSTANCE;
        int action = this.action;
        Job job = null;
        boolean unchanged = false;
        Object value3 = this.arg3;
        Object value2 = this.arg2;
        Object value1 = this.arg1;
        switch (action) {
            case 0:
                PhraseTextWatcher this$0 = (PhraseTextWatcher) value1;
                Editable text = (Editable) value2;
                // The three separators are handled one after another on the same Editable, before
                // the line cap. The cap and the lookup therefore see the text as splitAt leaves
                // it.
                PhraseTextWatcher.splitAt(this$0, text, ',');
                PhraseTextWatcher.splitAt(this$0, text, '.');
                PhraseTextWatcher.splitAt(this$0, text, ';');
                // Keep at most four lines of phrases
                int newlineIndex = StringUtils.indexOf(text, "\n", 0, false);
                int lineCount = 0;
                // Counts newlines from the start; at the fourth one it deletes from there to the
                // end. Example: "a\nb\nc\nd\ne" has newlines at 1, 3, 5 and 7, so everything from
                // index 7 is deleted, leaving "a\nb\nc\nd".
                while (newlineIndex != -1) {
                    lineCount++;
                    if (lineCount < 4) {
                        newlineIndex = StringUtils.indexOf(text, "\n", newlineIndex + 1, false);
                    } else {
                        text.delete(newlineIndex, text.length());
                        break;
                    }
                }
                NgramChartView chartView = (NgramChartView) value3;
                String phrasesText = String.valueOf(text);
                // The earlier lookup is cancelled on every call, before the comparison, even when
                // the phrases turn out unchanged and no new lookup starts.
                Job previousJob = chartView.pendingJob;
                if (previousJob != null) {
                    previousJob.cancel(null);
                }
                ArrayList newPhrases = NgramChartView.splitPhrases(phrasesText);
                List currentPhrases = chartView.phrases;
                // Compares without regard to order: the sizes must be equal and each new phrase
                // must be in the current list. Example: current ["cat", "dog"] and new ["dog",
                // "cat"] count as unchanged. Two empty lists also count as unchanged.
                if (newPhrases.size() == currentPhrases.size()) {
                    if (newPhrases.isEmpty()) {
                        allContained = 1;
                    } else {
                        allContained = 1;
                        Iterator it2 = newPhrases.iterator();
                        while (it2.hasNext()) {
                            if (!currentPhrases.contains((String) it2.next())) {
                                allContained = 0;
                                break;
                            }
                        }
                    }
                    if (allContained != 0) {
                        unchanged = true;
                    }
                }
                if (!unchanged) {
                    LifecycleCoroutineScope scope = chartView.lifecycleScope;
                    if (scope != null) {
                        // The job receives the full capped text, not the split list. A null scope
                        // leaves job null, so pendingJob is cleared and nothing runs.
                        job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NgramLookupJob(chartView, phrasesText, null));
                    }
                    chartView.pendingJob = job;
                }
                return unitValue;
            default:
                // Actions 1 and 2 were OkHttp's certificate pinner steps, in PhraseFilterTaskInternals.
                return unitValue;
        }
    }
}
