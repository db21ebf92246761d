/*
 * Keeps the inflated header binding so onBindViewHolder can show or hide its five training type
 * icons, with the binding's root used as itemView.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TrainingTypesBindingBase;

public final class ResultHeadViewHolder extends RecyclerView.ViewHolder {

    public final TrainingTypesBindingBase binding;

    public ResultHeadViewHolder(TrainingTypesBindingBase trainingTypesBindingBase) {
        super(trainingTypesBindingBase.getRoot());
        this.binding = trainingTypesBindingBase;
    }
}
