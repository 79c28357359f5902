package internal.app.shared.core.helper;

import android.content.Context;

import app.util2.AppUtils;

/** Device checks of the old onboarding screens. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whether the main line can also be changed in the account app on this device
     * (CheckMainAccountChangeActivity picks its message by it): the ID-manager app the sign-in SDK
     * binds ("com.ixvano.android.idmanager") is installed. Open point: which app and version the
     * check asked for is not in the tree; an installed ID manager is taken as support.
     */
    public static boolean isDagentSupported(Context context) {
        return AppUtils.getVersionCode(context, "com.ixvano.android.idmanager") != -1;
    }

    /**
     * A task held until the next password check passes (DAccountAuthNormalActivity runs it then).
     * Open point: which task the older screens held here is not in the tree; its owner sets it.
     */
    public static Runnable pendingTask;

    public static boolean hasPendingTask(Context context) {
        return pendingTask != null;
    }

    /** Runs the held task once. */
    public static void runPendingTask(Context context) {
        Runnable task = pendingTask;
        pendingTask = null;
        task.run();
    }
}
