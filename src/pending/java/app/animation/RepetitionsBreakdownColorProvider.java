package app.animation;

import android.content.Context;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.practicing.RepetitionsBreakdownView;

import app.callback.AnswerCallback;
import app.reflection.LambdaReference;
import app.res.ColorResolver;
import app.transition.TransitionHelper;

/**
 * A class responsible for providing colors for {@link RepetitionsBreakdownView}.
 */
public final class RepetitionsBreakdownColorProvider extends LambdaReference implements AnswerCallback {

    public final int type;
    public final RepetitionsBreakdownView view;

    public RepetitionsBreakdownColorProvider(RepetitionsBreakdownView view, int type) {

        super(0);
        this.type = type;
        this.view = view;
    }

    @Override
    public Object onAnswer() {

        switch (type) {
            case 0:
                return resolveColor();
            default:
                return resolveColor();
        }
    }

    /**
     * Type 0 yields primary_100 and any other type primary_72. The color is looked up through the
     * view's context on every call and is not cached.
     */
    public Integer resolveColor() {

        int type = this.type;
        RepetitionsBreakdownView view = this.view;
        int i = R.color.primary_100;
        switch (type) {
            case 0:
                Context context = view.getContext();
                Object transition = TransitionHelper.transitionName;
                return ColorResolver.getColor(context, i);
            default:
                Context context2 = view.getContext();
                Object transition2 = TransitionHelper.transitionName;
                return ColorResolver.getColor(context2, R.color.primary_72);
        }
    }
}
