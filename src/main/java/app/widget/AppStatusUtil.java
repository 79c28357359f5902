/*
 * Keeps the fixed sequence of app status strings and reads or writes the current status on an
 * AppPreferences object. Writes are also stored in its SharedPreferences under the key
 * "appStatus".
 */
package app.widget;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.prefs.AppPreferences;

public abstract class AppStatusUtil {

    /** Statuses in the order the app passes through them. */
    public static final List<String> statusOrder;

    static {
        // The list is unmodifiable, so add or set calls throw. Matching is exact, so callers must
        // use the same spelling, including the upper-case last two entries.
        statusOrder = Collections.unmodifiableList(Arrays.asList(new String[]{"app_status_before_first_run", "app_status_first_run",
                "app_status_service_description", "app_status_setup_first_account",
                "APP_STATUS_NOTIFICATION_PERMISSION", "APP_STATUS_NORMAL"}));
    }

    /**
     * Null preferences never match. A null status matches only a null appStatus, because
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isAppStatus(AppPreferences appPreferences, String status) {
        if (appPreferences == null) {
            return false;
        }
        return TextUtils.equals(appPreferences.appStatus, status);
    }

    /**
     * The in-memory field changes first, so with null prefs isAppStatus still sees the new value
     * but nothing is stored. commit writes synchronously.
     */
    public static void setAppStatus(AppPreferences appPreferences, String status) {
        if (appPreferences == null) {
            return;
        }
        appPreferences.appStatus = status;
        SharedPreferences sharedPreferences = appPreferences.prefs;
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("appStatus", appPreferences.appStatus);
        edit.commit();
    }
}
