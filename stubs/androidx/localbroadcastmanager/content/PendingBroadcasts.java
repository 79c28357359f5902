/*
 * Stands in for the call LocalBroadcastManager's own handler makes: executePendingBroadcasts is
 * package-private in androidx's LocalBroadcastManager, and the app's copy of that handler
 * (api.UpdateHandler, mode 4) delivers the queued broadcasts through this class.
 */
package androidx.localbroadcastmanager.content;

public final class PendingBroadcasts {
    private PendingBroadcasts() {
    }

    /** Delivers every broadcast queued on the manager to its receivers. */
    public static void execute(LocalBroadcastManager manager) {
        manager.executePendingBroadcasts();
    }
}
