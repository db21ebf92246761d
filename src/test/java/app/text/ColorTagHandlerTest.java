/*
 * Checks ColorTagHandler as the tag handler for Html.fromHtml. Text between toolbar_color tags
 * gets exactly one ForegroundColorSpan in the handler's colour, and the text around it stays
 * uncoloured. A closing tag with no opening tag before it throws IllegalStateException.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorTagHandlerTest {
    @Test
    public void colorsOnlyTheTextInsideToolbarColorTags() {
        Spanned text = Html.fromHtml("Tap <toolbar_color>Save</toolbar_color> now", Html.FROM_HTML_MODE_LEGACY,
                null, new ColorTagHandler(0xFF00FF00));

        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFF00FF00, spans[0].getForegroundColor());
        // The span must cover "Save" exactly, without the spaces on either side.
        assertEquals("Save", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void aCloseTagWithoutOpenFails() {
        ColorTagHandler handler = new ColorTagHandler(0);
        // handleTag is called directly with null output and reader, so no opening tag was ever
        // seen.
        assertThrows(IllegalStateException.class, () -> handler.handleTag(false, "toolbar_color", null, null));
    }
}
