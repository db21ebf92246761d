/*
 * Takes the IOException passed to invoke, checks it with Checks.requireParam under the name "it",
 * and marks the DiskCache target as having had an I/O error. It returns Kotlin's Unit, as a Kotlin
 * callback does.
 */
package app.topic;

import bytes.ByteArrays;
import cache.DiskCache;
import w8.Checks;

import java.io.IOException;

/**
 * The OkHttp disk-cache step (a journal write failed) R8 merged into ImportAction as its modes 10
 * and up. No caller of this app uses it and the real OkHttp cache does this work, so this file
 * stays out of the build.
 */
final class ImportActionInternals {
    final Object target;

    ImportActionInternals(Object target) {
        this.target = target;
    }

    final Object invoke(Object obj) {
        // The cast runs before the check, so an argument of any other type throws
        // ClassCastException.
        Checks.requireParam((IOException) obj, "it");
        DiskCache cache = (DiskCache) target;
        byte[] emptyBytes = ByteArrays.EMPTY;
        // Any IOException only sets this flag. The exception itself is dropped and nothing
        // is rethrown.
        cache.hadIoError = true;
        return kotlin.Unit.INSTANCE;
    }
}
