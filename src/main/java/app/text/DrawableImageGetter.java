/*
 * Turns image tags in Html text into app drawables found by resource name, sized and tinted for
 * the target text view. The source's first space-separated token has its slashes removed and its
 * size and tint markers stripped, and the rest is looked up as a drawable in the app's package.
 * Full-size images keep their intrinsic size and also register a layout listener on the view; all
 * others are squares of the configured size.
 */
package app.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import app.layout.DrawableResizeListener;
import app.util.text.StringUtils;

public final class DrawableImageGetter implements Html.ImageGetter {
    public final Context context;
    public final int size;
    public final int tint;
    public final TextView view;

    public DrawableImageGetter(Context context, int size, int tint, TextView textView) {
        this.context = context;
        this.size = size;
        this.tint = tint;
        this.view = textView;
    }

    @Override // android.text.Html.ImageGetter
    public final Drawable getDrawable(String source) {
        String replace;
        String[] parts = source != null ? StringUtils.split(source, new String[]{" "}).toArray(new String[0]) : null;
        // A source that splits into no tokens yields no drawable.
        if (parts != null && parts.length == 0) {
            return null;
        }
        String firstPart = parts != null ? parts[0] : null;
        if (firstPart != null) {
            replace = StringUtils.replace(firstPart, "/", "");
        } else {
            replace = null;
        }
        // "_attrFull" keeps the drawable's own size, "_attrNoTint" skips the tint
        boolean fullSize = false;
        // For example, the source "ic_star_attrNoTint large" becomes ic_star, drawn at size by
        // size with no tint.
        if (replace != null && replace.contains("_attrFull")) {
            replace = StringUtils.replace(replace, "_attrFull", "");
            fullSize = true;
        }
        boolean noTint = false;
        if (replace != null && replace.contains("_attrNoTint")) {
            replace = StringUtils.replace(replace, "_attrNoTint", "");
            noTint = true;
        }
        Context context = this.context;
        // getIdentifier returns 0 when no drawable has that name, and that case returns null
        // below.
        int identifier = context.getResources().getIdentifier(replace, "drawable", context.getPackageName());
        if (identifier != 0) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, identifier);
            if (drawable == null) {
                return null;
            }
            int width;
            int height;
            if (fullSize) {
                // Each call that carries the full-size marker adds another listener to the view.
                view.addOnLayoutChangeListener(new DrawableResizeListener(this, drawable));
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            } else {
                width = this.size;
                height = width;
            }
            drawable.setBounds(0, 0, width, height);
            if (!noTint) {
                drawable.setTint(this.tint);
            }
            return drawable;
        }
        return null;
    }
}
