package app.runtime;

/**
 * Immutable pair. EventHandler mode 0 reads second as an ErrorParser.
 */
public final class TaskPair {
    public final AppInitializer first;

    public final Object second;

    public TaskPair(AppInitializer appInitializer, Object obj) {
        this.first = appInitializer;
        this.second = obj;
    }
}
