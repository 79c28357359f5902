package internal.app.core.main.screen;

/**
 * The sign-in step an update run of the old home is at; a sign-in error sends it back to the
 * start (reset). Open point: which steps there are is not in the tree, so only the index is kept.
 */
public class DefaultAuthStep {
    public int step;

    public void reset() {
        step = 0;
    }
}
