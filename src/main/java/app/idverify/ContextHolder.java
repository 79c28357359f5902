/*
 * Holds process-wide static state, an application Context and an AtomicReference for a pending
 * callback, created once on class load.
 */
package app.idverify;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ContextHolder {

    public static final AtomicReference pendingCallback;

    public static Context appContext;

    static {
        pendingCallback = new AtomicReference<>();
    }
}
