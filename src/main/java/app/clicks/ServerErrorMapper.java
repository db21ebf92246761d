/*
 * Turns server and network failures into retry decisions and user-facing messages, looking for a
 * BaseError first as a LoadError's cause and then as the object itself. Retry decisions go to
 * ErrorDelivery and message text to mapApiError; anything that is not a BaseError is retryable and
 * shows common_internet_error. Each message pair built here carries Boolean.TRUE, and
 * getErrorMessage goes through the overridable buildErrorMessage so subclasses can change the
 * pair.
 */
package app.clicks;

import android.content.res.Resources;
import android.util.Pair;

import app.cache2.ErrorDelivery;
import app.errors.AuthError;
import app.errors.ApiError;
import app.errors.BaseError;
import app.errors.DefaultError;
import app.errors.NetworkError;
import app.errors.RateLimitError;
import app.errors.ServerError;
import app.errors.TimeoutError;

import com.calvoza.releam.R;

import app.loading.LoadError;

public class ServerErrorMapper implements ErrorMapper {

    public static final int DEFAULT_CODE = 0;

    static {
        // The instance is created and discarded.
        new ErrorDelivery(5, 0);
    }

    @Override
    public final boolean isRetryable(LoadError error) {
        Throwable cause = error.getCause();
        if (cause instanceof BaseError) {
            return ErrorDelivery.isRetryable((BaseError) cause);
        }
        // Reached when the cause is not a BaseError; the Object casts let a LoadError that is
        // itself a BaseError be tested and passed on.
        if ((Object) error instanceof BaseError) {
            return ErrorDelivery.isRetryable((BaseError) (Object) error);
        }
        return true;
    }

    @Override
    public final Object getFallbackValue(ErrorState state, Resources resources) {
        // No fallback value is offered for any state.
        return null;
    }

    @Override
    public Pair getErrorMessage(Exception exception, Resources resources) {
        return buildErrorMessage(exception, resources);
    }

    public Pair buildErrorMessage(Exception exception, Resources resources) {
        // A LoadError whose cause is not a BaseError falls through to the direct BaseError check
        // and then to the generic internet message.
        if (exception instanceof LoadError) {
            Throwable cause = exception.getCause();
            if (cause instanceof BaseError) {
                return mapApiError((BaseError) cause, resources);
            }
        }
        if (exception instanceof BaseError) {
            return mapApiError((BaseError) exception, resources);
        }
        return new Pair<>(resources.getString(R.string.common_internet_error), Boolean.TRUE);
    }

    public static Pair mapApiError(BaseError error, Resources resources) {
        // Only NetworkError uses the code; the first matching instanceof wins, so reordering these
        // checks changes the result for any error matching more than one type.
        int code = error.code;
        if (error instanceof TimeoutError) {
            return new Pair<>(resources.getString(R.string.error_no_server_connection), Boolean.TRUE);
        }
        if (error instanceof ServerError) {
            return new Pair<>(resources.getString(R.string.error_server_not_available), Boolean.TRUE);
        }
        if (error instanceof ApiError) {
            return new Pair<>(resources.getString(R.string.error_server_timeout), Boolean.TRUE);
        }
        if (error instanceof RateLimitError) {
            return new Pair<>(resources.getString(R.string.error_bad_server), Boolean.TRUE);
        }
        if (error instanceof NetworkError) {
            // For example, a NetworkError with code 429 yields error_request_limit, while code 503
            // yields error_server_not_available.
            return code == 429
                    ? new Pair<>(resources.getString(R.string.error_request_limit), Boolean.TRUE)
                    : new Pair<>(resources.getString(R.string.error_server_not_available), Boolean.TRUE);
        }
        if (error instanceof DefaultError) {
            return new Pair<>(resources.getString(R.string.error_server_not_available), Boolean.TRUE);
        }
        if (error instanceof AuthError) {
            return new Pair<>(resources.getString(R.string.error_server_bad_data), Boolean.TRUE);
        }
        return new Pair<>(resources.getString(R.string.common_internet_error), Boolean.TRUE);
    }
}
