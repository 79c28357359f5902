/*
 * Stands in for firebase-messaging's ServiceStarter, whose queue, cached service class name and
 * permission check are package-private: the one instance that queues each messaging event before
 * starting the app's messaging service for it. The app's copy of its start step
 * (app.runtime.ActionTask kind 7) reads these members.
 */
package libinternal.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayDeque;

public final class ServiceStarter {
    private static ServiceStarter instance;

    /** Events waiting for the messaging service, oldest first. */
    public final ArrayDeque<Intent> pendingIntents = new ArrayDeque<>();
    /** The resolved messaging service class, or null until it has been resolved. */
    public String serviceClassName;
    private Boolean wakeLockPermission;

    public static synchronized ServiceStarter getInstance() {
        if (instance == null) {
            instance = new ServiceStarter();
        }
        return instance;
    }

    /** Whether the app holds WAKE_LOCK; asked once and kept. */
    public boolean hasWakeLockPermission(Context context) {
        if (wakeLockPermission == null) {
            wakeLockPermission = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }
        return wakeLockPermission;
    }
}
