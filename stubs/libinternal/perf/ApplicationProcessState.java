/*
 * Stands in for firebase-perf's ApplicationProcessState (firebase-perf is not on the build): the
 * app's state when a metric was taken.
 */
package libinternal.perf;

public enum ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
