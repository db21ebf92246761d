package app.animation;

import androidx.recyclerview.widget.q1_2;

import app.binding.ImageGridBinding;

public final class ResultCardViewHolder extends q1_2 {

    public final ImageGridBinding binding;

    public ResultCardViewHolder(ImageGridBinding imageGridBinding) {
        // The row view is the binding root. The binding is kept for labels and icons.
        super(imageGridBinding.root);
        this.binding = imageGridBinding;
    }
}
