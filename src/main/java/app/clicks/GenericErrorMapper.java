/*
 * Error mapper that treats every load error as retryable and reports the generic
 * something_goes_wrong string with flag TRUE for every exception.
 */
package app.clicks;

import android.content.res.Resources;
import android.util.Pair;

import com.calvoza.releam.R;

import app.loading.LoadError;

public final class GenericErrorMapper implements ErrorMapper {

    @Override
    public final boolean isRetryable(LoadError error) {
        return true;
    }

    @Override
    public final Object getFallbackValue(ErrorState state, Resources resources) {
        // Unlike getErrorMessage, this tolerates null resources by returning a null message, still
        // paired with TRUE.
        return new Pair<>(resources != null ? resources.getString(R.string.something_goes_wrong) : null, Boolean.TRUE);
    }

    @Override
    public final Pair getErrorMessage(Exception exception, Resources resources) {
        return new Pair<>(resources.getString(R.string.something_goes_wrong), Boolean.TRUE);
    }
}
