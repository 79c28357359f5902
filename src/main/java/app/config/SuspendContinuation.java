/*
 * Coroutine state object that re-enters RequestHandler.invoke with itself when resumed, and keeps
 * the resume value and label that invoke reads.
 */
package app.config;

import basics.ResultBox;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state passed back into RequestHandler.invoke. A completed outcome is wrapped in a
 * ResultBox.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final RequestHandler this$0;

    public SuspendContinuation(RequestHandler requestHandler, Continuation continuation) {
        super(continuation);
        this.this$0 = requestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.invoke(null, this);
        // The suspension marker must go back unwrapped, because wrapping it would hide the
        // suspension from the caller and it would be treated as a finished value.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultBox(outcome);
    }
}
