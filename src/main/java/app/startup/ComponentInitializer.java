package app.startup;

import android.content.Context;

import java.util.List;

/**
 * Implementations need a no-argument constructor, because instances are created reflectively.
 */
public interface ComponentInitializer {
    /// Classes of the components that must be initialized before this one.
    List dependencies();

    /// Creates the component; the result is cached by the initializer.
    Object create(Context ctx);
}
