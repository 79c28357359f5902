package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide MediaRepository (the manual capture's media), created on first use without
 * locking (callers run on the main thread).
 */
public abstract class MediaRepositories {
    public static MediaRepository instance;

    public static MediaRepository get() {
        if (instance == null) {
            instance = new MediaRepository();
        }
        return instance;
    }
}
