package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public abstract class TopicsWordBindingBase extends androidx.databinding.e_2 {
    public final AddOrEditWordView addOrEditWordView;
    public final CardView cardView;
    public final FrameLayout flCard;
    public final FrameLayout flContent;
    public final ImageView imvIcon;
    public final ProgressBar progress;
    public final RecyclerView rvTopics;
    public final TextView tvEmpty;
    public final TextView tvTitle;

    /**
     * Parameter order differs from field order. imageView feeds imvIcon, the first FrameLayout
     * feeds flCard and the last feeds flContent, textView feeds tvTitle and textView2 feeds
     * tvEmpty. Same-typed arguments can be swapped without a compile error.
     */
    public TopicsWordBindingBase(Object obj, View view, ImageView imageView, AddOrEditWordView addOrEditWordView, CardView cardView, FrameLayout frameLayout, TextView textView, ProgressBar progressBar, RecyclerView recyclerView, TextView textView2, FrameLayout frameLayout2) {
        super(obj, view, 0);
        this.imvIcon = imageView;
        this.addOrEditWordView = addOrEditWordView;
        this.cardView = cardView;
        this.flCard = frameLayout;
        this.tvTitle = textView;
        this.progress = progressBar;
        this.rvTopics = recyclerView;
        this.tvEmpty = textView2;
        this.flContent = frameLayout2;
    }
}
