/*
 * Status saying the next practice lies in the future, holding the display text for it. Equality
 * and hash code both depend on that text alone.
 */
package app.practice;

import app.tasks.Strings;

public final class FutureState implements PracticeStatus {
    public final String text;

    public FutureState(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FutureState)) {
            return false;
        }
        FutureState futureState = (FutureState) obj;
        if (!w8.Checks.areEqual(this.text, futureState.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null text makes this throw NullPointerException, so callers pass a non-null string.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return Strings.appendAll(new StringBuilder("Future(text="), this.text, ")");
    }
}
