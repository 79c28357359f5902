package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The app installation the SDK runs in, read from the application context; the manual capture's
 * device-information step is given it.
 */
public final class InstallInfo {
    public final Context context;

    public InstallInfo(Context context) {
        this.context = context;
    }
}
