package jp.co.ixvano.mydocomo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.lang.reflect.Field;

import jp.co.ixvano.mydocomo.service.UpdateService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** What the device does around MyDocomoApplication in tests that run the real application class. */
public final class StartSupport {
    private StartSupport() {
    }

    /** The device's FirebaseInitProvider does this from the google-services values (unknown here). */
    public static void firebase(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setApiKey("AIza" + "0".repeat(35)).setProjectId("test").build());
        }
        // A device names the application's process after the package; Robolectric leaves it null
        // once the manifest's application holds meta-data, and WorkManager then runs no work.
        context.getApplicationInfo().processName = context.getPackageName();
    }

    /**
     * MyDocomoApplication.onCreate initializes WorkManager once per process; Robolectric makes a new
     * application per test in the same JVM, so the library's process-wide instance is dropped after each.
     */
    public static void resetWorkManager() throws Exception {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * The app keeps its TLS socket factories for the process (trusting the CAs of their time); a test that
     * starts its own server (with its own CA) in the same JVM drops them first.
     */
    public static void dropSocketFactories() {
        ocsp.OcspConnection.strictFactory = null;
        ocsp.OcspConnection.lenientFactory = null;
        ocsp.OcspConnection.strictFallbackFactory = null;
        ocsp.OcspConnection.lenientFallbackFactory = null;
    }

    /** The device's process binds the app's UpdateService; Robolectric is given the service's binder to hand out. */
    public static UpdateService bindUpdateService(Context app) {
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        Shadows.shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateService.class), service.onBind(new Intent(app, UpdateService.class)));
        return service;
    }
}
