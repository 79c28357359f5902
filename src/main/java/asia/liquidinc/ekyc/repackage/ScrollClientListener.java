package asia.liquidinc.ekyc.repackage;

/**
 * Asked by an input view to scroll its container.
 */
public interface ScrollClientListener {
    void onScrollRequested(EmptyState state);
}
