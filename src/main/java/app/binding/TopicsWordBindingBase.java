package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public abstract class TopicsWordBindingBase extends androidx.databinding.ViewDataBinding {
    public final AddOrEditWordView addOrEditWordView;
    public final CardView cardView;
    public final FrameLayout flCard;
    public final FrameLayout flContent;
    public final ImageView action;
    public final ProgressBar progress;
    public final RecyclerView topicsList;
    public final TextView tvDone;
    public final TextView oneMore;

    /**
     * Parameter order differs from field order. imageView feeds action, the first FrameLayout
     * feeds flCard and the last feeds flContent, textView feeds oneMore and textView2 feeds
     * tvDone. Same-typed arguments can be swapped without a compile error.
     */
    public TopicsWordBindingBase(Object obj, View view, ImageView imageView, AddOrEditWordView addOrEditWordView, CardView cardView, FrameLayout frameLayout, TextView textView, ProgressBar progressBar, RecyclerView recyclerView, TextView textView2, FrameLayout frameLayout2) {
        super(obj, view, 0);
        this.action = imageView;
        this.addOrEditWordView = addOrEditWordView;
        this.cardView = cardView;
        this.flCard = frameLayout;
        this.oneMore = textView;
        this.progress = progressBar;
        this.topicsList = recyclerView;
        this.tvDone = textView2;
        this.flContent = frameLayout2;
    }
}
