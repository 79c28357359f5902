package app.measurement;

import java.io.IOException;

public final class JsonEncoder {
    public final e5.y_2 serializer;

    public JsonEncoder() {
        K7.v_2 builder = new K7.v_2(2, false);
        e5.a_2 classFactory = new e5.a_2(6);
        builder.a.add(classFactory);
        this.serializer = new e5.y_2(builder);
    }

    public final String toJson(Object obj) {
        // A null obj throws NullPointerException here. The adapter is chosen by runtime class, not
        // static type.
        Class<?> aClass = obj.getClass();
        e5.k_2 adapter = serializer.b(aClass, f5.e_2.a, null);
        Z7.g_2 buffer = new Z7.g_2();

        // An IOException is rethrown as AssertionError, an Error, so callers catching Exception
        // won't see it.
        try {
            adapter.d(new e5.p_2(buffer), obj);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return buffer.r();
    }
}
