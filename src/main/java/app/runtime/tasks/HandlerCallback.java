package app.runtime.tasks;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of a main-looper Handler created for target; kind tells the creator. It handles no
 * message itself, so every message goes on to the handler.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
