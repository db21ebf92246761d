/*
 * Contract for turning load failures into retry decisions, fallback values and a message paired
 * with a Boolean flag; implementations must be Serializable.
 */
package app.clicks;

import android.content.res.Resources;
import android.util.Pair;

import app.loading.LoadError;

import java.io.Serializable;

public interface ErrorMapper extends Serializable {

    boolean isRetryable(LoadError error);

    Object getFallbackValue(
            ErrorState state,
            Resources resources
    );

    Pair getErrorMessage(
            Exception exception,
            Resources resources
    );

}
