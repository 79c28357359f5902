/*
 * Holds a kind number and a value returned by get(), and hides that value in logs: toString prints
 * <HIDDEN> for kind 0 and falls back to the default identity string for any other kind. The
 * one-argument constructor builds its own value, a plain Object for kind 4 and a SessionProvider
 * bound to this instance for every other kind. The session lookups and the command handler always
 * answer null or false. equals and hashCode are not overridden, so instances compare by identity.
 */
package app.telemetry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import app.runtime.tasks.HandlerCallback;
import app.callback2.ValueProvider;
import session.Session;
import session.SessionProvider;

public class RedactableValue implements ValueProvider {
    public static RedactableValue sInstance;
    public final int kind;
    public final Object value;

    public RedactableValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }

    public Session getFallbackSession(int id) {
        return null;
    }

    public Session getSession(int id) {
        return null;
    }

    public boolean handleCommand(int id, int command, Bundle arguments) {
        return false;
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                return "<HIDDEN>";
            default:
                return super.toString();
        }
    }

    public RedactableValue(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.value = new Object();
                // Kind 4 also creates a main-looper Handler whose callback is HandlerCallback(2,
                // this).
                new Handler(Looper.getMainLooper(), new HandlerCallback(2, this));
                break;
            default:
                // Every kind other than 4 gets a SessionProvider built around this instance.
                this.value = new SessionProvider(this);
                break;
        }
    }
}
