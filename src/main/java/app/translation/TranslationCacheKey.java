/*
 * Immutable key that identifies one translation by its request text and its source and target
 * values. equals and hashCode both cover all three fields, so equal keys reach the same cache
 * entry.
 */
package app.translation;

import app.tasks.Strings;

import w8.Checks;

public final class TranslationCacheKey {

    public final String request;

    public final String source;

    public final String target;

    /**
     * All three must be non-null, because hashCode dereferences them without checks.
     */
    public TranslationCacheKey(String request, String source, String target) {
        Checks.checkNotNullParameter(request, "request");
        Checks.checkNotNullParameter(source, "source");
        Checks.checkNotNullParameter(target, "target");
        this.request = request;
        this.source = source;
        this.target = target;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TranslationCacheKey)) {
            return false;
        }
        TranslationCacheKey translationCacheKey = (TranslationCacheKey) other;
        // Compares field by field and returns false at the first mismatch.
        if (!Checks.areEqual(this.request, translationCacheKey.request)) {
            return false;
        }
        if (!Checks.areEqual(this.source, translationCacheKey.source)) {
            return false;
        }
        return Checks.areEqual(this.target, translationCacheKey.target);
    }

    @Override
    public final int hashCode() {
        // Computes (request*31 + source)*31 + target with int wraparound; for example, hashes 1, 2
        // and 3 give (31+2)*31+3 = 1026.
        return this.target.hashCode() + ((this.source.hashCode() + (this.request.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return Strings.appendAll(new StringBuilder("TranslationCacheKey(request=").append(this.request).append(", source=").append(this.source)
                .append(", target="), this.target, ")");
    }
}
