package com.calvoza.releam.ui.words.practicing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calvoza.releam.R;

import databinding.PracticingResultStatisticBinding;

public final class PracticingStatisticView extends FrameLayout {

    public PracticingStatisticView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The inflated layout is attached as this view's child, and binding exposes its views to
        // callers.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_practicing_result_statistic, this, true);
    }

    public final PracticingResultStatisticBinding binding;
}
