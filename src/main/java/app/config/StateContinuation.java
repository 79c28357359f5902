/*
 * Coroutine state object that holds ReportingCollector.emit's resume value and label between
 * suspensions.
 */
package app.config;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final ReportingCollector this$0;

    public StateContinuation(ReportingCollector reportingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = reportingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit on label marks this as a resume of emit with this object, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
