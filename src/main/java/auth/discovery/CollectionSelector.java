package auth.discovery;

import X5.v_2;

import java.util.Collection;

/**
 * Maps a node to its child collection, optionally after unwrapping one level. It falls back to
 * v_2.a instead of returning null.
 */
public final class CollectionSelector implements w7.a_2 {
    public final boolean unwrapFirst;

    public CollectionSelector(boolean unwrapFirst) {
        this.unwrapFirst = unwrapFirst;
    }

    @Override // w7.a_2
    public Iterable a(Object obj) {
        Collection collection;
        x6.c_2 node = (x6.c_2) obj;
        if (this.unwrapFirst) {
            node = node != null ? node.a() : null;
        }
        if (node == null) {
            collection = null;
        } else {
            collection = node.t();
        }
        // A null node and a null collection both end up here as v_2.a.
        return collection == null ? v_2.a : collection;
    }
}
