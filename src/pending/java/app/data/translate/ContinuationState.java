package app.data.translate;

import app.translation.TranslationCacheKey;

import cards.CardCallback;

import coroutines.ContinuationBase;
import coroutines.Resumable;

public final class ContinuationState extends ContinuationBase {
    public final TranslationLoader suspendFunction;
    public Object result;
    public int label;
    public CardCallback scope;
    public CardCallback receiver;
    public TranslationLoader lambdaState;
    public TranslationCacheKey dispatcher;

    public ContinuationState(TranslationLoader loader, Resumable continuation) {
        super(continuation);
        this.suspendFunction = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // Only the continuation is passed; every other argument is null.
        return this.suspendFunction.load(null, null, null, null, null, this);
    }
}
