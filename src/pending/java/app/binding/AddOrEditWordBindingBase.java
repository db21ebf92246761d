package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public abstract class AddOrEditWordBindingBase extends androidx.databinding.e_2 {
    public static final int DEFAULT_VALUE = 0;
    public final AddOrEditWordView addOrEditWordView;
    public final Button btnCancel;
    public final Button btnSave;
    public final FrameLayout flContainer;
    public final LinearLayout llButtons;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Parameter order differs from field order. The first Button is btnCancel and the second is
     * btnSave, textView is tvTitle and textView2 is tvSubtitle, and flContainer comes last.
     * Swapping same-typed arguments still compiles.
     */
    public AddOrEditWordBindingBase(Object obj, View view, AddOrEditWordView addOrEditWordView, Button button, Button button2, LinearLayout linearLayout, TextView textView, TextView textView2, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.addOrEditWordView = addOrEditWordView;
        this.btnCancel = button;
        this.btnSave = button2;
        this.llButtons = linearLayout;
        this.tvTitle = textView;
        this.tvSubtitle = textView2;
        this.flContainer = frameLayout;
    }
}
