/*
 * Status for a practice that is due now. It holds the action text and a flag telling whether
 * practice was already started. Equality covers both fields, and the hash code combines them.
 */
package app.practice;

public final class ReadyState implements PracticeStatus {
    public final boolean alreadyStarted;
    public final String text;

    public ReadyState(String text, boolean alreadyStarted) {
        this.text = text;
        this.alreadyStarted = alreadyStarted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) obj;
        String str = readyState.text;
        if (!w8.Checks.areEqual(this.text, str) || this.alreadyStarted != readyState.alreadyStarted) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The text's hash times 31 plus 1 when started, else 0. A null text throws
        // NullPointerException.
        return (this.text.hashCode() * 31) + (this.alreadyStarted ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Ready(text=" + this.text + ", alreadyStarted=" + this.alreadyStarted + ")";
    }
}
