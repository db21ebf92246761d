/*
 * Serializable lambda base whose arity is fixed at construction; toString renders it through
 * CardRecord.renderLambdaToString.
 */
package app.reflection;

import w8.Checks;

import java.io.Serializable;

public abstract class LambdaReference implements HasArity, Serializable {
    public final int arity;

    public LambdaReference(int i) {
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // A null rendering fails the not-null check instead of being returned.
        String lambdaToString = CardRecord.renderLambdaToString(this);
        Checks.checkNotNullExpressionValue(lambdaToString, "renderLambdaToString(this)");
        return lambdaToString;
    }
}
