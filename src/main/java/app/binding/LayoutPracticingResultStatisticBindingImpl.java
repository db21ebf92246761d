/*
 * Binds the practice result statistics screen. mapBindings locates 49 views by id into a 50-slot
 * array; the constructor casts them, passes 31 to the superclass in its parameter order, clears
 * the root's plain tag and stores this binding on the root. The screen has four result sections
 * (practice, repetition, interval practice, topic) plus a breakdown area with a list, and each
 * section takes a contiguous run of slots. The dirty flag is set to -1 in the constructor, changed
 * to 1 by invalidateAll and cleared by executeBindings, always under this object's lock. No
 * variables or observable fields are bound, so the last two overrides always return false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularProgressBar;
import com.calvoza.releam.ui.words.practicing.RepetitionsBreakdownView;

// app.binding.PracticeResultBinding
public final class LayoutPracticingResultStatisticBindingImpl extends PracticeResultBindingBase {
    /**
     * Slot indexes run from 1 to 49 with no gaps. Slot 0 is left out and is read below as a
     * ConstraintLayout. A new id needs index 50 and a larger count in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Stays 0 while the superclass constructor runs, then becomes -1 and finally 1 before the
     * constructor returns.
     */
    public long dirtyFlags;

    static {
        // Built in a local, then assigned to the final static field before it is filled.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 is the done text. Each section then starts with its container and title, followed
        // by the progress view and its text, and then a container, count and label for each count
        // row.
        sparseIntArray.put(R.id.tvDone, 1);
        // Practice section occupies slots 2 to 14: container 2, title 3, progress 4 and 5, then
        // practiced 6 to 8, not learned 9 to 11, learned 12 to 14.
        sparseIntArray.put(R.id.practiceResult, 2);
        sparseIntArray.put(R.id.practiceResultTitle, 3);
        sparseIntArray.put(R.id.practiceProgress, 4);
        sparseIntArray.put(R.id.tvPracticeProgress, 5);
        sparseIntArray.put(R.id.cardsPracticed, 6);
        sparseIntArray.put(R.id.tvCardsCount, 7);
        sparseIntArray.put(R.id.tvCardsCountLabel, 8);
        sparseIntArray.put(R.id.cardsNotLearned, 9);
        sparseIntArray.put(R.id.tvNotLearnedCount, 10);
        sparseIntArray.put(R.id.tvNotLearnedCountLabel, 11);
        sparseIntArray.put(R.id.cardsLearned, 12);
        sparseIntArray.put(R.id.tvLearnedCount, 13);
        sparseIntArray.put(R.id.tvLearnedCountLabel, 14);
        // Repetition section occupies slots 15 to 27, with count rows for to repeat, not repeated
        // and repeated at 19, 22 and 25.
        sparseIntArray.put(R.id.repetitionResult, 15);
        sparseIntArray.put(R.id.repetitionResultTitle, 16);
        sparseIntArray.put(R.id.repetitionProgress, 17);
        sparseIntArray.put(R.id.tvRepetitionProgress, 18);
        sparseIntArray.put(R.id.cardsToRepeat, 19);
        sparseIntArray.put(R.id.tvRepetitionCardsToRepeat, 20);
        sparseIntArray.put(R.id.tvRepetitionCardsToRepeatTitle, 21);
        sparseIntArray.put(R.id.cardsNotRepeated, 22);
        sparseIntArray.put(R.id.tvRepetitionCardsNotRepeated, 23);
        sparseIntArray.put(R.id.tvRepetitionCardsNotRepeatedTitle, 24);
        sparseIntArray.put(R.id.cardsRepeated, 25);
        sparseIntArray.put(R.id.tvRepetitionCardsRepeated, 26);
        sparseIntArray.put(R.id.tvRepetitionCardsRepeatedTitle, 27);
        // Interval practice section occupies slots 28 to 33. It ends with a breakdown title and
        // the breakdown view, not with count rows.
        sparseIntArray.put(R.id.intervalPracticeResult, 28);
        sparseIntArray.put(R.id.intervalPracticeResultTitle, 29);
        sparseIntArray.put(R.id.intervalPracticeProgress, 30);
        sparseIntArray.put(R.id.tvIntervalPracticeProgress, 31);
        sparseIntArray.put(R.id.intervalPracticeBreakdownTitle, 32);
        sparseIntArray.put(R.id.repetitionBreakdown, 33);
        // Topic section occupies slots 34 to 46 and repeats the practice section's layout, with
        // count rows at 38, 41 and 44.
        sparseIntArray.put(R.id.topicResult, 34);
        sparseIntArray.put(R.id.topicResultTitle, 35);
        sparseIntArray.put(R.id.topicProgress, 36);
        sparseIntArray.put(R.id.tvTopicProgress, 37);
        sparseIntArray.put(R.id.topicCardsPracticed, 38);
        sparseIntArray.put(R.id.tvTopicCardsCount, 39);
        sparseIntArray.put(R.id.tvTopicCardsCountLabel, 40);
        sparseIntArray.put(R.id.topicCardsNotLearned, 41);
        sparseIntArray.put(R.id.tvTopicNotLearnedCardsCount, 42);
        sparseIntArray.put(R.id.tvTopicNotLearnedCardsCountLabel, 43);
        sparseIntArray.put(R.id.topicCardsLearned, 44);
        sparseIntArray.put(R.id.tvTopicLearnedCardsCount, 45);
        sparseIntArray.put(R.id.tvTopicLearnedCardsCountLabel, 46);
        // The breakdown area takes the last three slots, ending with the results list at 49.
        sparseIntArray.put(R.id.practiceBreakdown, 47);
        sparseIntArray.put(R.id.practiceBreakdownTitle, 48);
        sparseIntArray.put(R.id.rvResults, 49);
    }

    public LayoutPracticingResultStatisticBindingImpl(View view) {
        // 50 is one more than the highest slot, 49. Reading bindings[49] needs an array at least
        // that long.
        Object[] bindings = mapBindings(null, view, 50, null, sViewsWithIds);
        // views without a binding field are still type-checked
        LinearLayout cardsLearned = (LinearLayout) bindings[12];
        // Each cast checks the view type at construction, so a layout change of type fails here
        // and not later.
        LinearLayout cardsNotLearned = (LinearLayout) bindings[9];
        LinearLayout cardsNotRepeated = (LinearLayout) bindings[22];
        LinearLayout cardsPracticed = (LinearLayout) bindings[6];
        LinearLayout cardsRepeated = (LinearLayout) bindings[25];
        LinearLayout cardsToRepeat = (LinearLayout) bindings[19];
        TextView intervalPracticeBreakdownTitle = (TextView) bindings[32];
        CircularProgressBar intervalPracticeProgress = (CircularProgressBar) bindings[30];
        ConstraintLayout intervalPracticeResult = (ConstraintLayout) bindings[28];
        TextView intervalPracticeResultTitle = (TextView) bindings[29];
        ConstraintLayout practiceBreakdown = (ConstraintLayout) bindings[47];
        TextView practiceBreakdownTitle = (TextView) bindings[48];
        CircularProgressBar practiceProgress = (CircularProgressBar) bindings[4];
        ConstraintLayout practiceResult = (ConstraintLayout) bindings[2];
        TextView practiceResultTitle = (TextView) bindings[3];
        RepetitionsBreakdownView repetitionBreakdown = (RepetitionsBreakdownView) bindings[33];
        CircularProgressBar repetitionProgress = (CircularProgressBar) bindings[17];
        ConstraintLayout repetitionResult = (ConstraintLayout) bindings[15];
        TextView repetitionResultTitle = (TextView) bindings[16];
        // Slot 49 is the highest index read. It is why the count passed to mapBindings is 50.
        RecyclerView rvResults = (RecyclerView) bindings[49];
        LinearLayout topicCardsLearned = (LinearLayout) bindings[44];
        LinearLayout topicCardsNotLearned = (LinearLayout) bindings[41];
        LinearLayout topicCardsPracticed = (LinearLayout) bindings[38];
        CircularProgressBar topicProgress = (CircularProgressBar) bindings[36];
        ConstraintLayout topicResult = (ConstraintLayout) bindings[34];
        TextView topicResultTitle = (TextView) bindings[35];
        TextView tvCardsCount = (TextView) bindings[7];
        TextView tvCardsCountLabel = (TextView) bindings[8];
        TextView tvDone = (TextView) bindings[1];
        // The whole argument list follows alphabetical order of the field ids, from
        // intervalPracticeProgress to tvTopicProgress. For example, slot 31 is
        // tvIntervalPracticeProgress, 13 and 14 are tvLearnedCount and its label, and 10 and 11
        // are tvNotLearnedCount and its label. Twenty TextViews sit in a row, so a misplaced index
        // still compiles and puts a count into a label view.
        super(null, view, intervalPracticeProgress, intervalPracticeResult, practiceProgress, repetitionBreakdown, repetitionProgress, repetitionResult, rvResults, topicProgress, topicResult, tvCardsCount, tvCardsCountLabel,
                (TextView) bindings[31], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[5], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[26], (TextView) bindings[27],
                (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[18], (TextView) bindings[39], (TextView) bindings[40],
                (TextView) bindings[45], (TextView) bindings[46], (TextView) bindings[42], (TextView) bindings[43], (TextView) bindings[37]);
        // Sets every bit. invalidateAll() at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding under R.id.dataBinding, so code that holds only the view can fetch
        // it with getTag(R.id.dataBinding).
        view.setTag(R.id.dataBinding, this);
        // Changes the flag to 1 and requests the first rebind, which ends in executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // These three touch dirtyFlags only while holding this instance's monitor.
        synchronized (this) {
            // Nothing is bound, so clearing the flag completes the pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts: both the -1 from the constructor and the 1 set by invalidateAll().
            if (this.dirtyFlags != 0) {
                // Returns while the lock is still held, so the value read is consistent with
                // writers.
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // requestRebind() runs only after the lock has been released.
            this.dirtyFlags = 1L;
        }
        // Asks data binding to schedule executeBindings for this binding.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is reported as handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids exist here; every call returns false.
        return false;
    }
}
