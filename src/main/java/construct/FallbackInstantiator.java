package construct;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Used when no way of creating an instance without a constructor is available: every request
 * fails.
 */
public final class FallbackInstantiator extends UnsafeAllocator {
    @Override
    public <T> T newInstance(Class<T> c) {
        throw new UnsupportedOperationException("Cannot allocate " + c
                + ". Usage of JDK sun.misc.Unsafe is enabled, but it could not be used."
                + " Make sure your runtime is configured correctly.");
    }
}
