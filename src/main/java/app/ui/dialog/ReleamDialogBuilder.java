/*
 * Collects dialog settings in public mutable fields and copies them into a new ThemedDialog on
 * create; show is create followed by show on the result. Setters only write fields and return the
 * builder so calls can chain, so order matters only when the same field is set twice, and the last
 * write wins. Each create makes a fresh dialog from the current field values, so one builder can
 * produce several dialogs.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.calvoza.releam.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReleamDialogBuilder {
    public final Context context;
    /**
     * These two theme resources are the fallbacks that create uses when themeResId is left at 0.
     */
    public final int defaultTheme = R.style.Theme_ReleamDialog;
    public final int transparentTheme = R.style.Theme_ReleamDialog_Transparent;
    /**
     * Copied into the dialog's cancelable field; defaults to true.
     */
    public boolean touchOutside = true;
    /**
     * Copied into canceledOnTouchOutside, the flag the button and item click listeners read to
     * decide whether a click dismisses; defaults to true.
     */
    public boolean dismissTouchOutside = true;
    public int themeResId;
    public CharSequence title;
    public CharSequence message;
    /**
     * Ends up in the dialog's indeterminate field.
     */
    public boolean dimBackground;
    public List items;
    public Integer selectedIndex;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    /**
     * otherListener becomes the dialog's actionListener, which the click handler fires for button
     * indexes other than 0 to 2.
     */
    public DialogButtonListener positiveListener, negativeListener, neutralListener, otherListener;
    public DialogItemSelectListener itemSelectListener;
    public View topView, bottomView;
    public DialogCancelListener cancelListener;
    public DialogOpenListener openListener;
    public DialogEventListener dismissListener;

    public ReleamDialogBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final ThemedDialog create() {
        int i = this.themeResId;
        // 0 means no theme was chosen: a non-null bottomView selects transparentTheme, otherwise
        // defaultTheme is used; any nonzero themeResId is used as given.
        if (i == 0) {
            if (this.bottomView != null) {
                i = this.transparentTheme;
            } else {
                i = this.defaultTheme;
            }
        }
        ThemedDialog dialog = new ThemedDialog(this.context, i);
        dialog.title = this.title;
        dialog.message = this.message;
        dialog.indeterminate = this.dimBackground;
        dialog.items = this.items;
        dialog.selectedIndex = this.selectedIndex;
        dialog.positiveText = this.positiveText;
        dialog.negativeText = this.negativeText;
        dialog.neutralText = this.neutralText;
        dialog.positiveListener = this.positiveListener;
        dialog.negativeListener = this.negativeListener;
        dialog.neutralListener = this.neutralListener;
        dialog.actionListener = this.otherListener;
        dialog.contentCallback = this.itemSelectListener;
        dialog.customContentView = this.topView;
        dialog.customView = this.bottomView;
        dialog.cancelable = this.touchOutside;
        dialog.canceledOnTouchOutside = this.dismissTouchOutside;
        // Names differ between builder and dialog: cancelListener goes to stopListener and
        // dismissListener goes to cancelListener.
        dialog.stopListener = this.cancelListener;
        dialog.showListener = this.openListener;
        // createListener is always set to null, so no builder setting reaches it.
        dialog.createListener = null;
        dialog.cancelListener = this.dismissListener;
        return dialog;
    }

    public final ThemedDialog show() {
        ThemedDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public final ReleamDialogBuilder setMessage(int i) {
        // getText throws for an unknown resource id; the check asserts that the result is
        // non-null.
        CharSequence text = this.context.getText(i);
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        this.message = text;
        return this;
    }

    public final ReleamDialogBuilder setNegativeButton(int i, DialogButtonListener dialogButtonListener) {
        // The int overload resolves the string and delegates, so the null-to-default rule below
        // applies to it too.
        setNegativeButton(this.context.getText(i), dialogButtonListener);
        return this;
    }

    public final ReleamDialogBuilder setNegativeButton(CharSequence charSequence, DialogButtonListener dialogButtonListener) {
        // A null label falls back to the cancel string resource, so the negative button still gets
        // text; the listener may stay null.
        this.negativeText = charSequence == null ? this.context.getText(R.string.cancel) : charSequence;
        this.negativeListener = dialogButtonListener;
        return this;
    }

    public final ReleamDialogBuilder setPositiveButton(int i, DialogButtonListener dialogButtonListener) {
        setPositiveButton(this.context.getText(i), dialogButtonListener);
        return this;
    }

    public final ReleamDialogBuilder setPositiveButton(CharSequence charSequence, DialogButtonListener dialogButtonListener) {
        // A null label falls back to the platform's android.R.string.ok text.
        this.positiveText = charSequence == null ? this.context.getText(android.R.string.ok) : charSequence;
        this.positiveListener = dialogButtonListener;
        return this;
    }

    /**
     * Unlike the int overload, null is stored as given.
     */
    public final ReleamDialogBuilder setMessage(CharSequence text) {
        this.message = text;
        return this;
    }

    public final ReleamDialogBuilder setTitle(int i) {
        CharSequence text = this.context.getText(i);
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        this.title = text;
        return this;
    }
}
