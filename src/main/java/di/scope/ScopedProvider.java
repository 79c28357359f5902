/*
 * Wraps a javax.inject Provider so that its get runs at most once and the first result is reused
 * by every later call. scope returns existing ScopedProvider instances as they are. get computes
 * the value under the object's lock, using the volatile instance field with the UNSET marker.
 */
package di.scope;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    /**
     * A private sentinel lets null be cached as a real result, since only identity with UNSET
     * means not yet computed.
     */
    public static final Object UNSET = new Object();
    public volatile Object instance;
    public volatile Provider delegate;

    public static Provider scope(Provider delegate) {
        // Scoping twice does not add a second layer.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNSET;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    // Double-checked locking: the delegate is queried once, then released.
    @Override
    public final Object get() {
        Object localInstance = this.instance;
        if (localInstance == UNSET) {
            synchronized(this) {
                localInstance = this.instance;
                if (localInstance == UNSET) {
                    localInstance = this.delegate.get();
                    // Re-reading instance catches a delegate that re-entered this provider on the
                    // same thread, since the lock is reentrant, and stored a result first; an
                    // identical result is accepted.
                    Object currentInstance = this.instance;
                    if (currentInstance != UNSET && currentInstance != localInstance) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: " +
                                        currentInstance + " & " + localInstance + ". This is likely due to a circular dependency.");
                    }

                    this.instance = localInstance;
                    // The delegate is never read again once instance is set, so the reference is
                    // cleared and it can be garbage collected.
                    this.delegate = null;
                }
            }
        }

        return localInstance;
    }
}
