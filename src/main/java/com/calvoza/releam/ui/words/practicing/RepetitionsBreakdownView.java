/*
 * Shows how cards to repeat spread over five interval buckets and marks where the current interval
 * practice stands. bindBreakdown writes a percent and a count per bucket, then sets the current
 * bucket bold in the primary100 color and dims each lower bucket with primary72. Both colors are
 * kotlin Lazy values built from RepetitionsBreakdownColorProvider, resolved on first use and
 * reused afterwards, and never resolved when no bucket needs them.
 */
package com.calvoza.releam.ui.words.practicing;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calvoza.releam.R;

import app.binding.RepetitionSummaryBindingBase;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.animation.RepetitionsBreakdown;
import app.animation.RepetitionsBreakdownColorProvider;

public final class RepetitionsBreakdownView extends FrameLayout {

    public RepetitionsBreakdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated straight into this view; every bucket text is reached through binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_repetitions_breakdown, this, true);
    }

    public final RepetitionSummaryBindingBase binding;

    /**
     * Computed on the first getValue call and cached by Lazy, so the lookup runs at most once per
     * view.
     */
    public final Lazy<Integer> primary72Color = LazyKt.lazy(new RepetitionsBreakdownColorProvider(this, 1));

    private int getPrimary72() {
        return (int) primary72Color.getValue();
    }


    public final Lazy<Integer> primary100Color = LazyKt.lazy(new RepetitionsBreakdownColorProvider(this, 0));

    private int getPrimary100() {
        return (int) primary100Color.getValue();
    }


    /**
     * Reads indices 0 to 4 of both progress and cards, so each must hold at least five entries;
     * bucket n uses index n - 1.
     */
    public void bindBreakdown(@NonNull RepetitionsBreakdown repetitionsBreakdown) {
        binding.bucket1Percent.setText(repetitionsBreakdown.progress.get(0) + "%");
        // The count reads as cards in the bucket over all cards to repeat, so 3 and 12 give 3/12.
        binding.bucket1Count.setText(repetitionsBreakdown.cards.get(0) + "/" + repetitionsBreakdown.cardsToRepeatCount);

        binding.bucket2Percent.setText(repetitionsBreakdown.progress.get(1) + "%");
        binding.bucket2Count.setText(repetitionsBreakdown.cards.get(1) + "/" + repetitionsBreakdown.cardsToRepeatCount);

        binding.bucket3Percent.setText(repetitionsBreakdown.progress.get(2) + "%");
        binding.bucket3Count.setText(repetitionsBreakdown.cards.get(2) + "/" + repetitionsBreakdown.cardsToRepeatCount);

        binding.bucket4Percent.setText(repetitionsBreakdown.progress.get(3) + "%");
        binding.bucket4Count.setText(repetitionsBreakdown.cards.get(3) + "/" + repetitionsBreakdown.cardsToRepeatCount);

        binding.bucket5Percent.setText(repetitionsBreakdown.progress.get(4) + "%");
        binding.bucket5Count.setText(repetitionsBreakdown.cards.get(4) + "/" + repetitionsBreakdown.cardsToRepeatCount);

        // Expected in 1 to 5; 0 or a negative value highlights and dims nothing, while a value
        // above 5 highlights nothing but dims all five.
        int intervalPracticeBucket = repetitionsBreakdown.intervalPracticeBucket;

        // Only the matching bucket is set bold, and its label, percent and count all take the same
        // style.
        switch (intervalPracticeBucket) {
            case 5: {
                binding.bucket5Label.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket5Percent.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket5Count.setTypeface(Typeface.DEFAULT_BOLD);

                binding.bucket5Label.setTextColor(getPrimary100());
                binding.bucket5Percent.setTextColor(getPrimary100());
                binding.bucket5Count.setTextColor(getPrimary100());
                break;
            }
            case 4: {
                binding.bucket4Label.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket4Percent.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket4Count.setTypeface(Typeface.DEFAULT_BOLD);

                binding.bucket4Label.setTextColor(getPrimary100());
                binding.bucket4Percent.setTextColor(getPrimary100());
                binding.bucket4Count.setTextColor(getPrimary100());
                break;
            }
            case 3: {
                binding.bucket3Label.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket3Percent.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket3Count.setTypeface(Typeface.DEFAULT_BOLD);

                binding.bucket3Label.setTextColor(getPrimary100());
                binding.bucket3Percent.setTextColor(getPrimary100());
                binding.bucket3Count.setTextColor(getPrimary100());
                break;
            }
            case 2: {
                binding.bucket2Label.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket2Percent.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket2Count.setTypeface(Typeface.DEFAULT_BOLD);

                binding.bucket2Label.setTextColor(getPrimary100());
                binding.bucket2Percent.setTextColor(getPrimary100());
                binding.bucket2Count.setTextColor(getPrimary100());
                break;
            }
            case 1: {
                binding.bucket1Label.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket1Percent.setTypeface(Typeface.DEFAULT_BOLD);
                binding.bucket1Count.setTypeface(Typeface.DEFAULT_BOLD);

                binding.bucket1Label.setTextColor(getPrimary100());
                binding.bucket1Percent.setTextColor(getPrimary100());
                binding.bucket1Count.setTextColor(getPrimary100());
                break;
            }
        }

        // Buckets below the current one use the dimmed color
        if (intervalPracticeBucket > 1) {
            // These checks run after the switch, and a bucket is dimmed only when its number is
            // below the current one, so the highlighted bucket keeps primary100.
            binding.bucket1Label.setTextColor(getPrimary72());
            binding.bucket1Percent.setTextColor(getPrimary72());
            binding.bucket1Count.setTextColor(getPrimary72());
        }
        if (intervalPracticeBucket > 2) {
            binding.bucket2Label.setTextColor(getPrimary72());
            binding.bucket2Percent.setTextColor(getPrimary72());
            binding.bucket2Count.setTextColor(getPrimary72());
        }
        if (intervalPracticeBucket > 3) {
            binding.bucket3Label.setTextColor(getPrimary72());
            binding.bucket3Percent.setTextColor(getPrimary72());
            binding.bucket3Count.setTextColor(getPrimary72());
        }
        // Worked case: a current bucket of 3 makes bucket 3 bold in primary100 and buckets 1 and 2
        // dimmed, while buckets 4 and 5 keep the typeface and color they already had.
        if (intervalPracticeBucket > 4) {
            binding.bucket4Label.setTextColor(getPrimary72());
            binding.bucket4Percent.setTextColor(getPrimary72());
            binding.bucket4Count.setTextColor(getPrimary72());
        }
        // Reached only for values above 5, where no bucket is highlighted.
        if (intervalPracticeBucket > 5) {
            binding.bucket5Label.setTextColor(getPrimary72());
            binding.bucket5Percent.setTextColor(getPrimary72());
            binding.bucket5Count.setTextColor(getPrimary72());
        }
    }
}
