/*
 * Reads a possibly private field by name through reflection, giving null when the read fails.
 */
package app.measurement;

import java.lang.reflect.Field;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public abstract class ReflectionUtils {
    public static final List knownMccs = CollectionsKt.listOf(new String[]{"440", "441", "000"});

    /**
     * getDeclaredField searches only the receiver's runtime class, so a field inherited from a
     * superclass gives null like any other failure. A field holding null gives null too.
     */
    public static final Object reflectFieldByName(String name, Object receiver) {
        Object t;
        try {
            Field declaredField = receiver.getClass().getDeclaredField(name);
            declaredField.setAccessible(true);
            t = declaredField.get(receiver);
        } catch (Throwable th) {
            t = ResultKt.createFailure(th);
        }

        if (t instanceof Result.Failure && ((Result.Failure) t).exception != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("reflectFieldByName: receiver = " + receiver + ", name = " + name, "msg");
            t = null;
        }

        return t;
    }
}
