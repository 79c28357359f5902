/*
 * Base for job lambdas that store a fixed arity and, while the inherited state is null, render
 * themselves through LambdaRenderer instead of the usual text.
 */
package core.job;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaRenderer;
import runtime.Arity;

import kotlin.coroutines.Continuation;

public abstract class LambdaBase extends AbstractJobHolder implements Arity {
    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // Once state is set, the superclass text is used instead.
        if (this.state == null) {
            String rendered = LambdaRenderer.factory.renderLambda(this);
            Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
            return rendered;
        }
        return super.toString();
    }

    public LambdaBase(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }
}
