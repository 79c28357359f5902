package version;

/**
 * A JVM member signature (name plus descriptor) as the metadata reader gives it; the subclasses
 * say how the two parts are joined.
 */
public abstract class FileStorage {

    /** The subclasses pass a constant marker that is not kept. */
    public FileStorage(int marker) {
    }

    public abstract String asString();

    @Override
    public final String toString() {
        return asString();
    }
}
