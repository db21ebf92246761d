/*
 * Serializable abstract base holding one raw, mutable list, which is empty when created.
 */
package app.text;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ItemCollection implements Serializable {
    public final ArrayList items = new ArrayList();
}
