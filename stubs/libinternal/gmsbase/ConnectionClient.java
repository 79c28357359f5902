/*
 * Stands in for a Play-services API client (play-services-base internals) as app.dispatch.TaskRunner
 * kind 4 uses it: disconnecting with a reason (logMessage), which is kept.
 */
package libinternal.gmsbase;

public final class ConnectionClient {
    public boolean connected;
    public String lastDisconnectReason;

    /** Disconnects the client for the given reason. */
    public void logMessage(String reason) {
        connected = false;
        lastDisconnectReason = reason;
    }
}
