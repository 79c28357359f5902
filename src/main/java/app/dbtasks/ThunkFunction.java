/*
 * Holds an AuthRequest, a measurement object and an offset so that m can later run
 * processRttMeasurement or processNetworkMeasurement with the object passed to m as the
 * continuation; kind chooses which.
 */
package app.dbtasks;

public final class ThunkFunction implements i6.b {
    public final Object extra;
    public final int kind;
    public final long offset;
    public final app.dbtasks.AuthRequest owner;

    public ThunkFunction(final AuthRequest repository, final Object n, final long o, final int k) {
       kind = k;

       owner = repository;
       extra = n;
       offset = o;
    }

    @Override
    public final Object m(Object obj) {
        // kind 0 means RTT; any other value takes the network path, so extra must then be a
        // NetworkMeasurement or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return AuthRequest.processRttMeasurement(owner, ((app.model.RttMeasurement) extra), offset, (a6.d_2) obj);
            default:
                return AuthRequest.processNetworkMeasurement(owner, ((app.model.NetworkMeasurement) extra), offset, (a6.d_2) obj);
        }
    }
}
