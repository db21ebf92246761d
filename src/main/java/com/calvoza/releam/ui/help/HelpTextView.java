/*
 * A help text view that turns a selection spanning only a line break into a cursor at its start.
 */
package com.calvoza.releam.ui.help;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

public final class HelpTextView extends AppCompatTextView {
    // Collapses a selection that covers only a line break.
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart != selEnd) {
            String str = null;
            try {
                // substring throws when the range lies outside the text or is reversed; str then
                // stays null and the selection is left as it is.
                str = getText().toString().substring(selStart, selEnd);
            } catch (Exception unused) {
            }
            if (Objects.equals(str, "\n")) {
                CharSequence text = getText();
                // A selection can only be changed on Spannable text; other text is left untouched.
                Spannable spannable = text instanceof Spannable ? (Spannable) text : null;
                if (spannable != null) {
                    // Collapses the selection to its start, so a selection from 5 to 6 over a
                    // newline becomes a cursor at 5.
                    Selection.setSelection(spannable, selStart);
                }
            }
        }
    }

    public HelpTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
