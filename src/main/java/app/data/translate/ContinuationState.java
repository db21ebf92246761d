/*
 * Holds the saved state of a suspending TranslationLoader.load call. When the awaited step
 * finishes, invokeSuspend stores its value in result and calls load again with this object as the
 * continuation and null for the other five arguments.
 */
package app.data.translate;

import app.translation.TranslationCacheKey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ContinuationState extends ContinuationImpl {
    public final TranslationLoader suspendFunction;
    public Object result;
    public int label;
    public Function1 scope;
    public Function1 receiver;
    public TranslationLoader lambdaState;
    public TranslationCacheKey dispatcher;

    public ContinuationState(TranslationLoader loader, Continuation continuation) {
        super(continuation);
        this.suspendFunction = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells load it is being resumed rather than called fresh; the low
        // bits keep the step it had reached.
        this.label |= Integer.MIN_VALUE;
        return this.suspendFunction.load(null, null, null, null, null, (Continuation) this);
    }
}
