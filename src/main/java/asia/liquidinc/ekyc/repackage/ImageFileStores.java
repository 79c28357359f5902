package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The process-wide ImageFileStore (the manual capture's image files; one for the whole
 * process, whatever context asks), created on first use without locking (callers run on the main
 * thread).
 */
public abstract class ImageFileStores {
    public static ImageFileStore instance;

    public static ImageFileStore get(Context context) {
        if (instance == null) {
            instance = new ImageFileStore();
        }
        return instance;
    }
}
