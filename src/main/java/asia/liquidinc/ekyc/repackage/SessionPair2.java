/*
 * Immutable pair of a SessionRequest and a Logger2, both set at construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionPair2 {
    public final SessionRequest request;
    public final Logger2 state;

    public SessionPair2(SessionRequest request, Logger2 state) {
        this.state = state;
        this.request = request;
    }

}
