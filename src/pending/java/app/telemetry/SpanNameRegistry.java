/*
 * Collects span names into one HashSet, adding each non-null NameCollection while synchronized on
 * that set so concurrent additions do not interleave; duplicate names collapse because it is a
 * set.
 */
package app.telemetry;

import app.checks.NullChecks;
import app.names.NameCollection;
import app.tracing.BaseSpanRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class SpanNameRegistry extends BaseSpanRegistry {

    public final HashSet spanNames = new HashSet<>();

    // Builds empty sampled span count maps; the results are not stored.
    static {
        Map latencySpans = Collections.emptyMap();
        Map errorSpans = Collections.emptyMap();
        NullChecks.checkNotNull(latencySpans, "numbersOfLatencySampledSpans");
        Map latencyCopy = Collections.unmodifiableMap(new HashMap<>(latencySpans));
        NullChecks.checkNotNull(errorSpans, "numbersOfErrorSampledSpans");
        Map errorCopy = Collections.unmodifiableMap(new HashMap<>(errorSpans));
        if (latencyCopy == null) {
            throw new NullPointerException("Null numbersOfLatencySampledSpans");
        }
        if (errorCopy == null) {
            throw new NullPointerException("Null numbersOfErrorSampledSpans");
        }
    }

    public SpanNameRegistry() {
        super(null);
    }

    @Override
    public final void addSpanNames(NameCollection names) {
        // A null collection fails fast with a message naming spanNames, before the lock is taken.
        if (names == null) {
            throw new NullPointerException("spanNames");
        }
        // Any other access to the public spanNames set must also synchronize on it for this lock
        // to protect it.
        synchronized (spanNames) {
            spanNames.addAll(names);
        }
    }
}
