/*
 * Acts as the saved-state object for a suspended call to AuthRequest.processRttMeasurement,
 * keeping two RttMeasurement slots, an offset and the repository; on resume, o records the result
 * and calls that method again.
 */
package app.dbtasks;

public final class StoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public app.model.RttMeasurement entityB;

    public long offset;

    public Object result;

    public int state;

    public app.model.RttMeasurement entityA;
    public app.dbtasks.AuthRequest repo;
    public final AuthRequest owner;

    public StoreContinuation(final AuthRequest repository, final a6.d_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object o(final Object p0) {
        result = p0;
        // The top bit of state is set before re-entry; processRttMeasurement is given null and 0
        // here instead of its first arguments.
        state |= Integer.MIN_VALUE;
        return AuthRequest.processRttMeasurement(owner, null, 0L, this);
    }
}
