/*
 * Opens ResourcesCompat's private per-thread scratch TypedValue, which the app's copy of
 * TintTypedArray.getFont (analytics.AnalyticsClient role 18) reads before loading a font.
 */
package androidx.core.content.res;

import java.lang.reflect.Field;

public final class ResourcesCompats {
    private ResourcesCompats() {
    }

    public static ThreadLocal<?> tempTypedValue() {
        try {
            Field field = ResourcesCompat.class.getDeclaredField("sTempTypedValue");
            field.setAccessible(true);
            return (ThreadLocal<?>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
