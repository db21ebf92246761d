/*
 * Builds components declared in manifest metadata through a process-wide singleton, creating each
 * component's dependencies first. discoverComponents scans the metadata bundle into
 * discoveredClasses, then passes each class to initializeComponent. That method instantiates the
 * class reflectively, recurses into its declared dependencies and caches the create result in
 * initialized. The startup set passed down the recursion holds the classes currently being built,
 * so a class met again on its own path is reported as a cycle.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.calvoza.releam.R;

import app.eventloop.DatabaseHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/// Initializes the components listed in the manifest metadata, each one after its dependencies,
/// and caches the created results.

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile so a fully constructed instance is visible to threads that skip the lock.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, since the instance is held statically.
        appContext = context.getApplicationContext();
        discoveredClasses = new HashSet();
        initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        /// Double-checked locking.
        AppInitializer result = instance;
        if (result == null) {
            synchronized (lock) {
                // Re-read under the lock because another thread may have created it meanwhile; the
                // first caller's context wins.
                result = instance;
                if (result == null) {
                    result = new AppInitializer(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    /// Discover androidx.startup components.
    /// Keys whose value equals the androidx_startup string and that name a ComponentInitializer
    /// class are collected, then every collected component is initialized.

    public final void discoverComponents(Bundle metadata) {
        String str = appContext.getString(R.string.androidx_startup);
        /// Without metadata there is nothing to discover.
        if (metadata != null) {
            try {
                /// Collect clazzes.
                HashSet startup = new HashSet();
                for (Object key_ : metadata.keySet()) {
                    String key = (String) key_;
                    // Short-circuit: keys whose value does not match skip the class lookup, while
                    // a matching key naming an absent class ends in StartupException.
                    if (str.equals(metadata.getString(key, null)) &&
                            ComponentInitializer.class.isAssignableFrom(Class.forName(key)))
                        discoveredClasses.add(Class.forName(key));
                }

                // Iterates every class discovered so far, including those from earlier calls;
                // already built ones just return their cached result.
                for (Class clazz_ : (HashSet<Class>) discoveredClasses) {
                    Class clazz = (Class) clazz_;
                    initializeComponent(clazz, startup);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class clazz, HashSet startup) {
        boolean tracing = DatabaseHolder.isTraceEnabled();
        try {
            if (tracing) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // Example: A depends on B and B on A. Building A adds A, building B adds B, then B's
            // dependency A is found in startup and throws here, and B's catch wraps it in
            // StartupException.
            if (startup.contains(clazz)) {
                throw new IllegalStateException(
                        String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
            } else if (!initialized.containsKey(clazz)) {
                startup.add(clazz);
                try {
                    ComponentInitializer inst = (ComponentInitializer) clazz
                            .getDeclaredConstructor()
                            .newInstance();
                    List list = inst.dependencies();
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Class clazz2 = (Class) it.next();
                            if (!initialized.containsKey(clazz2)) {
                                initializeComponent(clazz2, startup);
                            }
                        }
                    }
                    Object create = inst.create(appContext);
                    // Leaving the path before caching matters because the cycle check runs before
                    // the cache check, so a later dependent would otherwise be rejected as a
                    // cycle.
                    startup.remove(clazz);
                    initialized.put(clazz, create);
                    return create;
                } catch (Throwable th2) {
                    throw new StartupException(th2);
                }
            } else {
                return initialized.get(clazz);
            }
        } finally {
            Trace.endSection();
        }
    }
}
