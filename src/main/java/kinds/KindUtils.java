/*
 * Static helpers for a singleton test on a Kotlin class kind and for joining strings through a
 * caller's builder.
 */
package kinds;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

public final class KindUtils {
    private KindUtils() {
    }

    /**
     * Objects, companions and enum entries have a single instance.
     */
    public static boolean isSingletonKind(ClassKind kind) {
        return kind.isSingleton();
    }

    /**
     * Returns the builder's whole content, including anything it already held, and leaves both
     * strings appended in it.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
