/*
 * Presents a finished free practice: the view inflates its statistic layout into itself, and
 * setStatistic fills it from a FreePracticeStatistic with two progress rings, their counts and a
 * list of practiced cards. Each call rebinds every field it touches, so a later call with a new
 * statistic replaces what was shown.
 */
package com.calvoza.releam.ui.words.practicing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calvoza.releam.R;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.animation.FreePracticeStatistic;
import app.animation.FreePracticeStatisticSource;
import app.animation.PracticingResultAdapter;
import app.binding.PracticeResultBindingBase;

public final class PracticingStatisticView extends FrameLayout {

    public PracticingStatisticView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this FrameLayout makes the inflated layout its child; binding is assigned
        // here because it is final.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_practicing_result_statistic, this, true);
    }

    public final PracticeResultBindingBase binding;

    /**
     * Shows the result of a free practice: the practice and topic rings with their counts, and the
     * practiced words in the list. The repetition and interval parts belong to interval practice
     * and stay hidden.
     */
    public final void setStatistic(FreePracticeStatisticSource source) {
        // Any other source, null included, returns at once and leaves the previous contents on
        // screen.
        if (!(source instanceof FreePracticeStatistic)) {
            return;
        }
        FreePracticeStatistic statistic = (FreePracticeStatistic) source;
        binding.repetitionResult.setVisibility(GONE);
        binding.intervalPracticeResult.setVisibility(GONE);
        binding.practiceProgress.setProgress(statistic.practiceProgress);
        // The label appends a percent sign, so a progress of 75 reads 75%.
        binding.tvPracticeProgress.setText(statistic.practiceProgress + "%");
        binding.tvCardsCount.setText(String.valueOf(statistic.practiceCardsCount));
        binding.tvLearnedCount.setText(String.valueOf(statistic.practiceLearnedCardsCount));
        binding.tvNotLearnedCount.setText(String.valueOf(statistic.practiceNotLearnedCardsCount));
        binding.topicProgress.setProgress(statistic.topicProgress);
        binding.tvTopicProgress.setText(statistic.topicProgress + "%");
        binding.tvTopicCardsCount.setText(String.valueOf(statistic.topicCardsCount));
        binding.tvTopicLearnedCardsCount.setText(String.valueOf(statistic.topicLearnedCardsCount));
        binding.tvTopicNotLearnedCardsCount.setText(String.valueOf(statistic.topicNotLearnedCardsCount));
        // A fresh adapter per call, filled from the statistic's card queue, replaces any earlier
        // one.
        PracticingResultAdapter adapter = new PracticingResultAdapter();
        adapter.updateFromQueue(statistic.cardsQueue);
        // The layout manager is created only once, so later calls reuse it; a RecyclerView without
        // one lays out no items.
        if (binding.rvResults.getLayoutManager() == null) {
            binding.rvResults.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        binding.rvResults.setAdapter(adapter);
    }
}
