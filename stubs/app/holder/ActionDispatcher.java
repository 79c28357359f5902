/*
 * Stands in for the image loader's entry object (the image library the app copied): its
 * main-thread handler, to which api.UpdateHandler reposts messages it does not handle, and its
 * logging switch, which decides whether the dispatcher writes RequestLog lines.
 */
package app.holder;

import android.os.Handler;
import android.os.Looper;

public final class ActionDispatcher {
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public boolean loggingEnabled;
}
