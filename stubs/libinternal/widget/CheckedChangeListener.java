/*
 * Stands in for a pager's scroll state as the end-of-scroll runnable copied in
 * app.dispatch.TaskRunner kind 0 uses it (AndroidX keeps the setter private): 0 is idle.
 */
package libinternal.widget;

public final class CheckedChangeListener {
    public int scrollState;

    public void setScrollState(int state) {
        scrollState = state;
    }
}
