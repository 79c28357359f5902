// Stand-in for the cloud backup SDK's support class under the name CloudStorageService uses (the
// SDK can't be had): starts the backup service, checks a request's keys and holds the
// credentials shared by all requests.
package support.cloud.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import sdk.cloud.backup.client.api.core.auth.Credentials;

public final class CloudSdkSupport {
    public static Credentials credentials;
    public static String serviceKeyToken;

    private CloudSdkSupport() {
    }

    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** A request needs both keys and a handler to answer on. */
    public static boolean isValidRequest(Context context, String ownerApCode, String serviceKeyToken, Handler handler) {
        return context != null && handler != null && !TextUtils.isEmpty(ownerApCode) && !TextUtils.isEmpty(serviceKeyToken);
    }

    /** After a restore the shared credentials are dropped, so the next request builds them anew. */
    public static synchronized void refreshAfterRestore(Context context) {
        credentials = null;
        serviceKeyToken = null;
    }
}
