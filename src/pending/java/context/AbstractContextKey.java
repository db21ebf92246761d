/*
 * A key that keeps a cast function and the root of a chain of keys. A base key that is itself an
 * AbstractContextKey passes on its own topmostKey, so nested keys share one root. castElement
 * applies the stored cast to an element.
 */
package context;

import androidx.lifecycle.p0_2;

import w8.Checks;
import functions.CardCallback;

public abstract class AbstractContextKey implements Key {
    public final CardCallback topLevelCast;
    public final Key topmostKey;

    public AbstractContextKey(Key baseKey, p0_2 safeCast) {
        Checks.checkNotNull(baseKey, "baseKey");
        this.topLevelCast = safeCast;
        this.topmostKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topmostKey : baseKey;
    }

    public final Element castElement(Element element) {
        Checks.checkNotNull(element, "element");
        return (Element) this.topLevelCast.invoke(element);
    }
}
