package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide OrientationProvider (the manual capture's photo orientation), created on first
 * use without locking (callers run on the main thread).
 */
public abstract class OrientationProviders {
    public static OrientationProvider instance;

    public static OrientationProvider get() {
        if (instance == null) {
            instance = new OrientationProvider();
        }
        return instance;
    }
}
