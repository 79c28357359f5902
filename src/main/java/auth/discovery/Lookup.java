/*
 * Immutable holder that groups an expiry value, a LookupPolicy, a DragState and a
 * CollectionSelector; it has no behaviour of its own.
 */
package auth.discovery;

import app.state.DragState;

public final class Lookup {
    public final long expiresAt;
    public final LookupPolicy policy;
    public final DragState store;
    public final CollectionSelector filter;

    public Lookup(long expiresAt, LookupPolicy policy, DragState context, CollectionSelector filter) {
        this.expiresAt = expiresAt;
        this.policy = policy;
        this.store = context;
        this.filter = filter;
    }
}
