package prefs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

/**
 * The app's default preferences and the permission and power states its settings depend on.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean hasFineLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before Android 10 there is no separate background permission: a foreground location
     * permission also covers the background.
     */
    public static boolean hasBackgroundLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasFineLocationPermission(context) || hasCoarseLocationPermission(context);
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The precise location the startup asks for (ACCESS_FINE_LOCATION). */
    public static boolean hasLocationPermission(Context context) {
        return hasFineLocationPermission(context);
    }

    /** True while the system still applies battery optimization to this app. */
    public static boolean isBatteryOptimizationEnabled(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        return !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Widgets cannot update on their own while battery optimization holds the app back; the
     * startup then asks the user to lift it (the "ignore_battery_optimizations" dialog).
     */
    public static boolean isAutoUpdateDisabled(Context context) {
        return isBatteryOptimizationEnabled(context);
    }

    /**
     * A screen that is already finishing or destroyed does not register with the update manager.
     */
    public static boolean isUpdateRegistrationSkipped(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isPushNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
