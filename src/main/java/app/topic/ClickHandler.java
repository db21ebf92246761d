/*
 * Click listener whose mode picks the action: mode 0 runs the picker's close callback if one is
 * set, and any other mode flips "select all" on the picker's list. No state is kept besides the
 * mode and the picker given to the constructor.
 */
package app.topic;

import android.view.View;

import app.binding.WordListBindingBase;
import w8.Checks;
import picker.TopicPicker;

import kotlin.jvm.functions.Function0;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final TopicPicker owner;

    public ClickHandler(TopicPicker picker, int i) {
        this.mode = i;
        this.owner = picker;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        TopicPicker picker = this.owner;
        switch (i) {
            case 0:
                Checks.requireParam(picker, "this$0");
                // The callback may be unset, in which case the click does nothing.
                Function0 answerCallback = (Function0) picker.closeAction;
                if (answerCallback != null) {
                    answerCallback.invoke();
                    return;
                }
                return;
            default:
                Checks.requireParam(picker, "this$0");
                // The new selection state is the opposite of the clicked view's current activated
                // flag, so an activated view means "clear all" and an inactive one means "select
                // all".
                picker.setAllSelected((WordListBindingBase) picker.binding, (TopicAdapter) picker.adapter, !view.isActivated());
                return;
        }
    }
}
