package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide UploadFactory, built at the first call.
 */
public abstract class UploadFactories {
    public static UploadFactory instance;

    public static synchronized UploadFactory get() {
        if (instance == null) {
            instance = new UploadFactory();
        }
        return instance;
    }
}
