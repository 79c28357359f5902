package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide DispatcherFactory, created on first use without locking (callers run on the
 * main thread).
 */
public abstract class DispatcherFactories {
    public static DispatcherFactory instance;

    public static DispatcherFactory get() {
        if (instance == null) {
            instance = new DispatcherFactory();
        }
        return instance;
    }
}
