/*
 * An allocator Gson can use, built on a reflected allocateInstance method and the object that owns
 * it, both supplied by the caller and reused on every call.
 */
package construct;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

/**
 * Creates instances through sun.misc.Unsafe.allocateInstance, without running any constructor.
 */
public final class UnsafeInstantiator extends UnsafeAllocator {
    private final Method allocateInstance;
    private final Object unsafe;

    public UnsafeInstantiator(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        // The method is invoked on unsafe, so the two must belong together.
        return (T) allocateInstance.invoke(unsafe, c);
    }
}
