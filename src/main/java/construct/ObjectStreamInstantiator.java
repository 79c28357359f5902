package construct;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

/**
 * Creates instances through ObjectStreamClass.newInstance with the constructor id of Object, so
 * no constructor of the class itself runs.
 */
public final class ObjectStreamInstantiator extends UnsafeAllocator {
    private final Method newInstance;
    private final int constructorId;

    public ObjectStreamInstantiator(Method newInstance, int constructorId) {
        this.newInstance = newInstance;
        this.constructorId = constructorId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> c) throws Exception {
        return (T) newInstance.invoke(null, c, constructorId);
    }
}
