package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.D_2;
import androidx.activity.E_2;
import androidx.activity.n_2;
import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.activity.q;

import app.dispatch3.AccountKeyUtils;

public abstract class WindowUtils {
    /**
     * Does nothing when the dialog has no window yet.
     */
    public static void applySecureFlag(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            SdkConfig config = AuthFragment.getInstance().config;
            String endpoint;
            int environment;
            if (config != null && (endpoint = config.endpoint) != null) {
                // "dev" is tested before "stg", so an endpoint containing both counts as 3. The
                // match is case-sensitive, and a missing config or endpoint gives 4.
                environment = endpoint.contains("dev") ? 3 : endpoint.contains("stg") ? 2 : 1;
            } else {
                environment = 4;
            }
            // FLAG_SECURE only for a configured environment other than dev or stg
            if (ChipSideMapper.ordinal(environment) == 0) {
                window.addFlags(8192);
            }
        }
    }

    public static void setupEdgeToEdge(ComponentActivity activity) {
        // A null activity is ignored. A null window only skips the secure flag, while the later
        // steps call getWindow again.
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window != null) {
            SdkConfig config = AuthFragment.getInstance().config;
            String endpoint;
            int environment;
            // Same environment rule as applySecureFlag; change both together.
            if (config != null && (endpoint = config.endpoint) != null) {
                environment = endpoint.contains("dev") ? 3 : endpoint.contains("stg") ? 2 : 1;
            } else {
                environment = 4;
            }
            // FLAG_SECURE only for a configured environment other than dev or stg
            if (ChipSideMapper.ordinal(environment) == 0) {
                window.addFlags(8192);
            }
        }

        i6.b defaultIsDarkFromTheme = D_2.b;

        E_2 fallbackDark = new E_2(
                0,
                0,
                defaultIsDarkFromTheme
        );

        E_2 fallbackLight = new E_2(
                n_2.a,
                n_2.b,
                defaultIsDarkFromTheme
        );

        View window2 = activity.getWindow().getDecorView();
        Resources resources = window2.getResources();
        boolean previousDark = (Boolean) defaultIsDarkFromTheme.m(resources);

        Resources resources2 = window2.getResources();
        boolean currentDark = (Boolean) defaultIsDarkFromTheme.m(resources2);

        // The controller class depends on whether the device runs API level 29 or later.
        q edgeToEdgeController =
                Build.VERSION.SDK_INT >= 29 ?
                        new p_2() :
                        new o_2();

        Window window3 = activity.getWindow();
        edgeToEdgeController.a(fallbackDark, fallbackLight, window3, window2, previousDark, currentDark);


        AccountKeyUtils.configureWindow(activity.getWindow());
    }
}
