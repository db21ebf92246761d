/*
 * Stores the views of a practice result screen as final public fields, so a subclass that finds
 * them hands them over once and callers read them directly. The fields fall into four groups, the
 * overall practice, the repetitions, the interval practice and the topic, each with a progress
 * ring and its texts. The repetition, interval practice and topic groups also have a
 * ConstraintLayout container. The constructor only assigns: it does no lookup, no null check and
 * no binding of values.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.ui.common.CircularProgressBar;
import com.calvoza.releam.ui.words.practicing.RepetitionsBreakdownView;

/**
 * Base for the practice result statistic (layout_practicing_result_statistic): the practice,
 * repetition, interval practice and topic results, named after their ids, in the alphabetical
 * order its Impl passes them.
 */
public abstract class PracticeResultBindingBase extends ViewDataBinding {
   /**
    * Interval practice group: this ring, the intervalPracticeResult container and the
    * tvIntervalPracticeProgress text.
    */
   public final CircularProgressBar intervalPracticeProgress;
   public final ConstraintLayout intervalPracticeResult;
   /**
    * Overall practice group: this ring with tvPracticeProgress, plus the cards, learned and not
    * learned counts, each paired with a label TextView.
    */
   public final CircularProgressBar practiceProgress;
   /**
    * A custom view for the repetition split. It is stored like the plain views, and nothing is set
    * on it here.
    */
   public final RepetitionsBreakdownView repetitionBreakdown;
   /**
    * Repetition group: this ring, the repetitionResult container, tvRepetitionProgress, and three
    * count and title pairs for cards repeated, not repeated and still to repeat.
    */
   public final CircularProgressBar repetitionProgress;
   public final ConstraintLayout repetitionResult;
   /**
    * The only list in this binding. No adapter or layout manager is set on it here.
    */
   public final RecyclerView rvResults;
   /**
    * Topic group: this ring, the topicResult container, tvTopicProgress, and three count and label
    * pairs for all, learned and not learned cards.
    */
   public final CircularProgressBar topicProgress;
   public final ConstraintLayout topicResult;
   public final TextView tvCardsCount;
   public final TextView tvCardsCountLabel;
   public final TextView tvIntervalPracticeProgress;
   public final TextView tvLearnedCount;
   public final TextView tvLearnedCountLabel;
   public final TextView tvNotLearnedCount;
   public final TextView tvNotLearnedCountLabel;
   public final TextView tvPracticeProgress;
   public final TextView tvRepetitionCardsNotRepeated;
   public final TextView tvRepetitionCardsNotRepeatedTitle;
   public final TextView tvRepetitionCardsRepeated;
   public final TextView tvRepetitionCardsRepeatedTitle;
   public final TextView tvRepetitionCardsToRepeat;
   public final TextView tvRepetitionCardsToRepeatTitle;
   public final TextView tvRepetitionProgress;
   public final TextView tvTopicCardsCount;
   public final TextView tvTopicCardsCountLabel;
   public final TextView tvTopicLearnedCardsCount;
   public final TextView tvTopicLearnedCardsCountLabel;
   public final TextView tvTopicNotLearnedCardsCount;
   public final TextView tvTopicNotLearnedCardsCountLabel;
   public final TextView tvTopicProgress;

   /**
    * The parameter order matches the field order, which is alphabetical by id, and a subclass must
    * pass the views in that order. Most parameters share the TextView type, so swapping two of
    * them still compiles and puts one value in the other's view. Keep the order when adding a
    * view.
    */
   public PracticeResultBindingBase(Object bindingComponent, View root, CircularProgressBar intervalPracticeProgress, ConstraintLayout intervalPracticeResult, CircularProgressBar practiceProgress, RepetitionsBreakdownView repetitionBreakdown, CircularProgressBar repetitionProgress, ConstraintLayout repetitionResult, RecyclerView rvResults, CircularProgressBar topicProgress, ConstraintLayout topicResult, TextView tvCardsCount, TextView tvCardsCountLabel,
         TextView tvIntervalPracticeProgress, TextView tvLearnedCount, TextView tvLearnedCountLabel, TextView tvNotLearnedCount, TextView tvNotLearnedCountLabel,
         TextView tvPracticeProgress, TextView tvRepetitionCardsNotRepeated, TextView tvRepetitionCardsNotRepeatedTitle, TextView tvRepetitionCardsRepeated, TextView tvRepetitionCardsRepeatedTitle,
         TextView tvRepetitionCardsToRepeat, TextView tvRepetitionCardsToRepeatTitle, TextView tvRepetitionProgress, TextView tvTopicCardsCount, TextView tvTopicCardsCountLabel,
         TextView tvTopicLearnedCardsCount, TextView tvTopicLearnedCardsCountLabel, TextView tvTopicNotLearnedCardsCount, TextView tvTopicNotLearnedCardsCountLabel, TextView tvTopicProgress) {
      // Zero local observed fields, so this binding watches no observables.
      super(bindingComponent, root, 0);
      this.intervalPracticeProgress = intervalPracticeProgress;
      this.intervalPracticeResult = intervalPracticeResult;
      this.practiceProgress = practiceProgress;
      this.repetitionBreakdown = repetitionBreakdown;
      this.repetitionProgress = repetitionProgress;
      this.repetitionResult = repetitionResult;
      this.rvResults = rvResults;
      this.topicProgress = topicProgress;
      this.topicResult = topicResult;
      this.tvCardsCount = tvCardsCount;
      this.tvCardsCountLabel = tvCardsCountLabel;
      this.tvIntervalPracticeProgress = tvIntervalPracticeProgress;
      this.tvLearnedCount = tvLearnedCount;
      this.tvLearnedCountLabel = tvLearnedCountLabel;
      this.tvNotLearnedCount = tvNotLearnedCount;
      this.tvNotLearnedCountLabel = tvNotLearnedCountLabel;
      this.tvPracticeProgress = tvPracticeProgress;
      this.tvRepetitionCardsNotRepeated = tvRepetitionCardsNotRepeated;
      this.tvRepetitionCardsNotRepeatedTitle = tvRepetitionCardsNotRepeatedTitle;
      this.tvRepetitionCardsRepeated = tvRepetitionCardsRepeated;
      this.tvRepetitionCardsRepeatedTitle = tvRepetitionCardsRepeatedTitle;
      this.tvRepetitionCardsToRepeat = tvRepetitionCardsToRepeat;
      this.tvRepetitionCardsToRepeatTitle = tvRepetitionCardsToRepeatTitle;
      this.tvRepetitionProgress = tvRepetitionProgress;
      this.tvTopicCardsCount = tvTopicCardsCount;
      this.tvTopicCardsCountLabel = tvTopicCardsCountLabel;
      this.tvTopicLearnedCardsCount = tvTopicLearnedCardsCount;
      this.tvTopicLearnedCardsCountLabel = tvTopicLearnedCardsCountLabel;
      this.tvTopicNotLearnedCardsCount = tvTopicNotLearnedCardsCount;
      this.tvTopicNotLearnedCardsCountLabel = tvTopicNotLearnedCardsCountLabel;
      this.tvTopicProgress = tvTopicProgress;
   }
}
