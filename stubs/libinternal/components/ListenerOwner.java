/*
 * Stands in for an observable value of the library code app.dispatch3.TaskRunner kind 5 copies:
 * its listeners are told the current state.
 */
package libinternal.components;

public final class ListenerOwner {
    public volatile Object state;
}
