/*
 * Resumes SimInfoCollector.firstOperationFetch: o stores the value it gets in result, sets the top
 * bit of flags and calls firstOperationFetch again with owner, 0L and itself.
 */
package app.measurement;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public SimInfoCollector lastOwner;
    public final SimInfoCollector owner;

    public ResultContinuation(SimInfoCollector simInfoCollector, a6.d_2 continuation) {
        super(continuation);
        this.owner = simInfoCollector;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return SimInfoCollector.firstOperationFetch(this.owner, 0L, this);
    }
}
