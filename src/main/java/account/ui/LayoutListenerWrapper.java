/*
 * Holds a GraphLayoutListener so DataUsageFragment2 can keep it in its list.
 */
package account.ui;

public final class LayoutListenerWrapper {
    public final GraphLayoutListener listener;

    public LayoutListenerWrapper(GraphLayoutListener graphLayoutListener) {
        this.listener = graphLayoutListener;
    }
}
