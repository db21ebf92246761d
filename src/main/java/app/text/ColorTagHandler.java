/*
 * Colors text wrapped in a toolbar_color tag during Html parsing. The opening tag records where
 * the text starts, and the closing tag spans from there to the current end in the fixed color.
 */
package app.text;

import android.text.Editable;
import android.text.Html;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

public final class ColorTagHandler implements Html.TagHandler {
    public final int color;
    public int spanStart;

    public ColorTagHandler(int color) {
        this.color = color;
        // -1 means no tag is open; a closing tag in that state throws, and a second opening tag
        // before a close just moves the start.
        this.spanStart = -1;
    }

    @Override // android.text.Html.TagHandler
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"toolbar_color".equals(tag)) {
            return;
        }
        if (opening) {
            if (output != null) {
                this.spanStart = output.length();
            }
        } else {
            int start = this.spanStart;
            if (start == -1) {
                throw new IllegalStateException("Close tag without open");
            }
            // Flag 17 is Spannable.SPAN_INCLUSIVE_EXCLUSIVE. For example, a tag opened at length 5
            // and closed at length 8 colors characters 5 to 7.
            output.setSpan(new ForegroundColorSpan(this.color), start, output.length(), 17);
            this.spanStart = -1;
        }
    }
}
