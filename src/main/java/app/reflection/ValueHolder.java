/*
 * Mutable serializable box for one value; toString gives "null" when it is empty.
 */
package app.reflection;

import java.io.Serializable;

public final class ValueHolder implements Serializable {

    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
