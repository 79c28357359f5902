/*
 * An allocator Gson can use, built on a reflected method the caller looks up and passes in, then
 * reuses for every newInstance call.
 */
package construct;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

/**
 * Creates instances through ObjectInputStream.newInstance, running only Object's constructor.
 */
public final class ObjectInputInstantiator extends UnsafeAllocator {
    private final Method newInstance;

    public ObjectInputInstantiator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        // A null receiver means the method must be static; Object.class is passed as the second
        // argument.
        return (T) newInstance.invoke(null, c, Object.class);
    }
}
