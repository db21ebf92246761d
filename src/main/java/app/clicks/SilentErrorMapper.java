/*
 * Reuses ServerErrorMapper's message selection but replaces the Boolean in each pair with FALSE,
 * leaving retryability and the null fallback unchanged.
 */
package app.clicks;

import android.content.res.Resources;
import android.util.Pair;

public final class SilentErrorMapper extends ServerErrorMapper {

    @Override
    public final Pair buildErrorMessage(Exception exception, Resources resources) {
        Pair pair = super.buildErrorMessage(exception, resources);
        return new Pair<>(pair.first, Boolean.FALSE);
    }

    @Override
    public final Pair getErrorMessage(Exception exception, Resources resources) {
        return buildErrorMessage(exception, resources);
    }
}
