package auth.discovery;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import java.util.Collection;

/**
 * Maps a node to its child collection, optionally after unwrapping one level. It falls back to
 * EmptyList.INSTANCE instead of returning null.
 */
public final class CollectionSelector implements DFS.Neighbors {
    public final boolean unwrapFirst;

    public CollectionSelector(boolean unwrapFirst) {
        this.unwrapFirst = unwrapFirst;
    }

    @Override // DFS.Neighbors
    public Iterable getNeighbors(Object descriptor) {
        Collection collection;
        CallableMemberDescriptor node = (CallableMemberDescriptor) descriptor;
        if (this.unwrapFirst) {
            node = node != null ? node.getOriginal() : null;
        }
        if (node == null) {
            collection = null;
        } else {
            collection = node.getOverriddenDescriptors();
        }
        // A null node and a null collection both end up here as EmptyList.INSTANCE.
        return collection == null ? EmptyList.INSTANCE : collection;
    }
}
