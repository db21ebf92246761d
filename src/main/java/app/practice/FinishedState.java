/*
 * Immutable status for a finished practice, holding only a display text. Equality and hash code
 * both depend on that text alone, so two instances with the same text are interchangeable.
 */
package app.practice;

import app.tasks.Strings;

public final class FinishedState implements PracticeStatus {
    public final String text;

    public FinishedState(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FinishedState)) {
            return false;
        }
        FinishedState finishedState = (FinishedState) other;
        if (!w8.Checks.areEqual(this.text, finishedState.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null text makes this throw NullPointerException, even though equals compares it
        // through a helper.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return Strings.appendAll(new StringBuilder("Finished(text="), this.text, ")");
    }
}
