/*
 * Stands in for Play services' per-API client runner (GoogleApiManager's internal client
 * holder, private in play-services-base) as app.dispatch.TaskRunner kinds 3 and 4 use it: its
 * client, and reconnecting it.
 */
package libinternal.gmsbase;

public final class ClientManager {
    public final ConnectionClient client;
    public int reconnects;

    public ClientManager(ConnectionClient client) {
        this.client = client;
    }

    /** Connects the client again when it is not connected. */
    public void reconnect() {
        if (!client.connected) {
            reconnects++;
            client.connected = true;
        }
    }
}
