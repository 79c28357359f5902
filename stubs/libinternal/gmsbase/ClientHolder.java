/*
 * Stands in for Play services' API client holder (play-services-base internals), which
 * app.dispatch.TaskRunner's kind-6 constructor takes and does not keep: the client it holds.
 */
package libinternal.gmsbase;

public final class ClientHolder {
    public final ClientManager manager;

    public ClientHolder(ClientManager manager) {
        this.manager = manager;
    }
}
