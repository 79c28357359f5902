package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The process-wide InstallInfo, made on first use from the application context without locking
 * (callers run on the main thread).
 */
public abstract class InstallInfoProvider {
    public static InstallInfo instance;

    public static InstallInfo get(Context context) {
        if (instance == null) {
            instance = new InstallInfo(context.getApplicationContext());
        }
        return instance;
    }
}
