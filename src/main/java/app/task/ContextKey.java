/*
 * Pairs a context with a name, next to one static map shared by all instances, created at class
 * load.
 */
package app.task;

import android.content.Context;

import java.util.HashMap;

public final class ContextKey {
    public static final HashMap registry;
    public final Context context;
    public final String name;

    static {
        registry = new HashMap<>();
    }

    public ContextKey(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
