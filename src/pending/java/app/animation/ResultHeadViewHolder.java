package app.animation;

import androidx.recyclerview.widget.q1_2;

import app.binding.TrainingTypesBindingBase;

public final class ResultHeadViewHolder extends q1_2 {

    public final TrainingTypesBindingBase binding;

    public ResultHeadViewHolder(TrainingTypesBindingBase trainingTypesBindingBase) {
        // The binding root is the item view. The binding is kept for the header icons.
        super(trainingTypesBindingBase.root);
        this.binding = trainingTypesBindingBase;
    }
}
