/*
 * Holds keyed entries in insertion order and tears them down together. For each entry, a() locks
 * that entry's map and set one at a time while closing the Closeable objects inside them, and only
 * after both are closed does it call the entry's own a(). Once all entries are processed, the
 * store is cleared.
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class n0_2 {
    /**
     * Iteration follows insertion order, so entries are torn down in the order they were added.
     */
    public final LinkedHashMap a = new LinkedHashMap();

    // Closes every closeable held by each stored entry, then empties the store.
    public final void a() {
        for (k0_2 entry : (Collection<k0_2>) this.a.values()) {
            HashMap hashMap = entry.a;
            if (hashMap != null) {
                synchronized (hashMap) {
                    for (Object value : entry.a.values()) {
                        if (value instanceof Closeable) {
                            try {
                                ((Closeable) value).close();
                            } catch (IOException e) {
                                // The wrapped exception ends the whole loop, so later entries are
                                // not closed and the store is not cleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            LinkedHashSet linkedHashSet = entry.b;
            if (linkedHashSet != null) {
                synchronized (linkedHashSet) {
                    for (Closeable closeable : (LinkedHashSet<Closeable>) entry.b) {
                        if (closeable instanceof Closeable) {
                            try {
                                ((Closeable) closeable).close();
                            } catch (IOException e2) {
                                throw new RuntimeException(e2);
                            }
                        }
                    }
                }
            }
            // Runs only after the entry's map and set have been processed.
            entry.a();
        }
        this.a.clear();
    }
}
