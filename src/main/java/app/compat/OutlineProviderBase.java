/*
 * Holds a rectangle and corner radius that subclasses turn into an Outline in getOutline. The
 * source Rect is kept by reference, not copied, so bounds follows it only when updateBounds runs;
 * changes made to the source in between are not seen until the next call.
 */
package app.compat;

import android.graphics.Outline;
import android.graphics.Rect;

/**
 * Base of the outline suppliers: the bounds an outline covers, copied from a source rectangle when
 * asked, and its corner radius.
 */
public abstract class OutlineProviderBase {
    protected final Rect bounds = new Rect();
    protected float radius;
    private final Rect source;

    /** A null source leaves the bounds empty; a null radius gives square corners. */
    protected OutlineProviderBase(Rect source, Float radius) {
        this.source = source;
        this.radius = radius != null ? radius : 0f;
    }

    /** Copies the source rectangle into bounds. */
    protected void updateBounds() {
        if (source != null) {
            bounds.set(source);
        } else {
            bounds.setEmpty();
        }
    }

    public abstract void getOutline(Outline outline);
}
