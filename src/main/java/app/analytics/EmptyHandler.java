/*
 * ListenerHandle with no members of its own, shared through INSTANCE.
 */
package app.analytics;

import connector.ListenerHandle;

public final class EmptyHandler implements ListenerHandle {
    public static final EmptyHandler INSTANCE = new EmptyHandler();
}
