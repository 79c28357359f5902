/*
 * Acts as the saved-state object for a suspended call to AuthRequest.processNetworkMeasurement; on
 * resume, o stores the incoming result and calls that method again with itself.
 */
package app.dbtasks;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public long offset;

    public int state;

    public app.model.NetworkMeasurement entity;
    public final AuthRequest owner;
    public app.dbtasks.AuthRequest repo;

    public FetchContinuation(final AuthRequest repository, final a6.d_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object o(final Object p0) {
        result = p0;
        // The top bit of state is set before re-entry; processNetworkMeasurement receives null and
        // 0 here rather than its original arguments.
        state |= Integer.MIN_VALUE;
        return AuthRequest.processNetworkMeasurement(owner, null, 0L, this);
    }
}
