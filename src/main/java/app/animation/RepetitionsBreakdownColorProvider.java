/*
 * A no-argument function that returns a color int from the view's current context on every call.
 * Type 0 yields primary_100 and any other type yields primary_72.
 */
package app.animation;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.practicing.RepetitionsBreakdownView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A class responsible for providing colors for {@link RepetitionsBreakdownView}.
 */
public final class RepetitionsBreakdownColorProvider extends Lambda<Integer> implements Function0<Integer> {

    public final int type;
    public final RepetitionsBreakdownView view;

    public RepetitionsBreakdownColorProvider(RepetitionsBreakdownView view, int type) {

        // Arity 0 matches Function0.
        super(0);
        this.type = type;
        this.view = view;
    }

    @Override
    public Integer invoke() {

        // Both branches do the same thing; the type only matters inside resolveColor.
        switch (type) {
            case 0:
                return resolveColor();
            default:
                return resolveColor();
        }
    }

    public Integer resolveColor() {

        int type = this.type;
        RepetitionsBreakdownView view = this.view;
        int i = R.color.primary_100;
        switch (type) {
            case 0:
                Context context = view.getContext();
                // Resolved through the view's context at call time, so the color follows that
                // context's resources.
                return ContextCompat.getColor(context, i);
            default:
                Context context2 = view.getContext();
                return ContextCompat.getColor(context2, R.color.primary_72);
        }
    }
}
