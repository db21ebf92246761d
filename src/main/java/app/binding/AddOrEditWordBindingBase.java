package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public abstract class AddOrEditWordBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final AddOrEditWordView addOrEditWordView;
    public final Button btnCancelNegative;
    public final Button btnCancelPositive;
    public final FrameLayout viewContainer;
    public final LinearLayout cancelConfirmLayout;
    public final TextView tvDone;
    public final TextView oneMore;

    /**
     * Parameter order differs from field order. The first Button is btnCancelNegative and the second
     * is btnCancelPositive, textView is oneMore and textView2 is tvDone, and viewContainer comes last.
     * Swapping same-typed arguments still compiles.
     */
    public AddOrEditWordBindingBase(Object obj, View view, AddOrEditWordView addOrEditWordView, Button button, Button button2, LinearLayout linearLayout, TextView textView, TextView textView2, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.addOrEditWordView = addOrEditWordView;
        this.btnCancelNegative = button;
        this.btnCancelPositive = button2;
        this.cancelConfirmLayout = linearLayout;
        this.oneMore = textView;
        this.tvDone = textView2;
        this.viewContainer = frameLayout;
    }

    /** Inflates fragment_add_edit_words, the add/edit word dialog's content, unattached. */
    public static AddOrEditWordBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_edit_words, null, false, null);
    }
}
