/*
 * Keeps the inflated result-card binding so onBindViewHolder can reach the row's labels and icons,
 * with the binding's root used as itemView.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageGridBinding;

public final class ResultCardViewHolder extends RecyclerView.ViewHolder {

    public final ImageGridBinding binding;

    public ResultCardViewHolder(ImageGridBinding imageGridBinding) {
        super(imageGridBinding.getRoot());
        this.binding = imageGridBinding;
    }
}
