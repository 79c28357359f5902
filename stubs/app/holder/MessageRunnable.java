/*
 * Stands in for the image loader's guard against unknown messages (an anonymous class in the
 * image library the app copied): api.UpdateHandler posts it to the main thread for a message its
 * dispatcher mode (source 0) or statistics mode (source 1) does not handle, so the failure
 * surfaces on the main thread instead of killing the worker thread.
 */
package app.holder;

import android.os.Message;

public final class MessageRunnable implements Runnable {
    public final int what;
    /** 0 the dispatcher's handler, 1 the statistics handler. */
    public final int source;

    public MessageRunnable(Message message, int source) {
        // what is copied now: the Message is recycled once handleMessage returns.
        this.what = message.what;
        this.source = source;
    }

    @Override
    public void run() {
        throw new AssertionError((source == 1 ? "Unhandled stats message." : "Unknown handler message received: ") + what);
    }
}
