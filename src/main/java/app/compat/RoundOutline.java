package app.compat;

import android.graphics.Outline;

/// Supplies a rounded-rectangle outline from the computed bounds and corner radius.

public final class RoundOutline extends OutlineProviderBase {
    @Override
    public final void getOutline(Outline outline) {
        // Bounds must be refreshed first, because setRoundRect reads them at call time.
        updateBounds();
        outline.setRoundRect(bounds, radius);
    }

    protected RoundOutline() {
        super(null, null);
    }
}
