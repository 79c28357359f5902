/*
 * Stands in for the listener of a ListenerOwner (library code copied in app.dispatch3.TaskRunner
 * kind 5): told the owner's state.
 */
package libinternal.components;

public interface ListenerCallback {
    void onChanged(Object state);
}
