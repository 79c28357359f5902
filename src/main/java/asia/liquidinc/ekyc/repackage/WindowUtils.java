/*
 * Window helpers for dialogs and activities. Both methods read the endpoint from
 * AuthFragment.getInstance().config and rank it: 3 for an endpoint containing "dev", 2 for "stg",
 * 1 for any other, and 4 when config or endpoint is null. AuthStateStore.ordinal of that rank then
 * decides FLAG_SECURE. setupEdgeToEdge goes on to lay the activity out edge to edge with two
 * system bar styles.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeBase;
import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;

import kotlin.jvm.functions.Function1;

public abstract class WindowUtils {
    public static void applySecureFlag(Dialog dialog) {
        Window window = dialog.getWindow();
        // With no window, the call does nothing.
        if (window != null) {
            SdkConfig config = AuthFragment.getInstance().config;
            String endpoint;
            int environment;
            if (config != null && (endpoint = config.endpoint) != null) {
                // "dev" is tested first, so an endpoint containing both "dev" and "stg" ranks 3.
                environment = endpoint.contains("dev") ? 3 : endpoint.contains("stg") ? 2 : 1;
            } else {
                environment = 4;
            }
            // FLAG_SECURE only for a configured environment other than dev or stg
            if (AuthStateStore.ordinal(environment) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    public static void setupEdgeToEdge(ComponentActivity activity) {
        // A null activity returns at once, before any window or style work.
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window != null) {
            SdkConfig config = AuthFragment.getInstance().config;
            String endpoint;
            int environment;
            if (config != null && (endpoint = config.endpoint) != null) {
                environment = endpoint.contains("dev") ? 3 : endpoint.contains("stg") ? 2 : 1;
            } else {
                environment = 4;
            }
            // FLAG_SECURE only for a configured environment other than dev or stg
            if (AuthStateStore.ordinal(environment) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        Function1<Resources, Boolean> defaultIsDarkFromTheme = SystemBarStyle.DETECT_DARK_MODE;

        // The first style has zero scrims and the second the library's default light and dark
        // scrims; both judge darkness from resources with DETECT_DARK_MODE, and setUp receives
        // them in this order.
        SystemBarStyle fallbackDark = new SystemBarStyle(
                0,
                0,
                defaultIsDarkFromTheme
        );

        SystemBarStyle fallbackLight = new SystemBarStyle(
                EdgeToEdge.DefaultLightScrim,
                EdgeToEdge.DefaultDarkScrim,
                defaultIsDarkFromTheme
        );

        View decorView = activity.getWindow().getDecorView();
        Resources resources = decorView.getResources();
        // Both flags are read from the same decor view resources back to back, so they normally
        // agree.
        boolean previousDark = defaultIsDarkFromTheme.invoke(resources);

        Resources resources2 = decorView.getResources();
        boolean currentDark = defaultIsDarkFromTheme.invoke(resources2);

        // API 29 and later get EdgeToEdgeApi29; older releases get EdgeToEdgeBase.
        EdgeToEdgeImpl edgeToEdgeController =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        new EdgeToEdgeApi29() :
                        new EdgeToEdgeBase();

        Window window3 = activity.getWindow();
        edgeToEdgeController.setUp(fallbackDark, fallbackLight, window3, decorView, previousDark, currentDark);


        // Runs after setUp, on the same activity window.
        edgeToEdgeController.adjustLayoutInDisplayCutoutMode(activity.getWindow());
    }
}
