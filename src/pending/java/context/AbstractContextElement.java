/*
 * A base class for a context element that carries its own key. fold applies the operation once,
 * with the initial value and this element. get and minusKey pass the call to m3_2 helpers. plus
 * rejects null and joins the contexts through StorageUtils.plus.
 */
package context;

import com.google.android.gms.internal.measurement.m3_2;

import w8.Checks;
import functions.Operation;
import app.storage2.StorageUtils;

public abstract class AbstractContextElement implements Element {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        Checks.checkNotNull(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override
    public Element get(Key key) {
        return m3_2.i(this, key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return m3_2.o(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Checks.checkNotNull(coroutineContext, "context");
        return StorageUtils.plus(this, coroutineContext);
    }
}
