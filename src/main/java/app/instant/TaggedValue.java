/*
 * Pairs an untyped value with an int kind tag and declares no methods of its own.
 */
package app.instant;

import app.text.TopicSelectionCallback;

public final class TaggedValue implements TopicSelectionCallback {
    public final int kind;
    public final Object value;

    public TaggedValue(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
