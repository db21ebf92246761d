/*
 * A Runnable that shows the translate button of an AddOrEditWordView when the action is 0 and
 * hides it for any other action. Either way, btnTranslate must already be bound.
 */
package app.translation2;

import android.view.View;

import w8.Checks;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public final class TranslateButtonRunnable implements Runnable {

    public final int action;
    public final AddOrEditWordView wordView;


    public TranslateButtonRunnable(AddOrEditWordView addOrEditWordView, int action) {
        this.action = action;
        this.wordView = addOrEditWordView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                Checks.checkParameterNotNull(wordView, "this$0");
                View view = wordView.btnTranslate;
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    return;
                } else {
                    // An unbound button is reported through throwUninitialized, or through the
                    // NullPointerException of throw null.
                    Checks.throwUninitialized("btnTranslate");
                    throw null;
                }
            default:
                Checks.checkParameterNotNull(wordView, "this$0");
                View view2 = wordView.btnTranslate;
                if (view2 != null) {
                    // 8 is View.GONE, which also removes the button from layout.
                    view2.setVisibility(8);
                    return;
                } else {
                    Checks.throwUninitialized("btnTranslate");
                    throw null;
                }
        }
    }
}
