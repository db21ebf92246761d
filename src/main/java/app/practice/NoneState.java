/*
 * Status with no data, returned for an empty word list; any two NoneState instances are equal.
 */
package app.practice;

public final class NoneState implements PracticeStatus {
    public static final NoneState NONE = new NoneState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoneState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps every instance consistent with equals, which ignores identity.
        return 966431853;
    }

    @Override
    public final String toString() {
        return "None";
    }
}
