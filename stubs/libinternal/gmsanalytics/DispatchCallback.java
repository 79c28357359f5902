/*
 * Stands in for the analytics library's UI-deactivation callback (not on the build): when the
 * app's UI goes away, app.dispatch.TaskRunner kind 23 asks the analytics service (core.connection)
 * to send its pending hits.
 */
package libinternal.gmsanalytics;

public final class DispatchCallback {
    public final Core core;

    public DispatchCallback(ServiceConnection2 connection) {
        this.core = new Core(connection);
    }

    /** The part of the analytics backend the callback reaches: its service connection. */
    public static final class Core {
        public final ServiceConnection2 connection;

        Core(ServiceConnection2 connection) {
            this.connection = connection;
        }
    }
}
