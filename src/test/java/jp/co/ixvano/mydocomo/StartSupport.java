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
    /**
     * A device ends a process's work with the process; in one JVM the update service's steps and the
     * manager of a test run on into the next one (their results reach the next test's main looper and
     * they rebuild the account and update singletons from the old application). Lets the running
     * background tasks end (the main looper idled meanwhile, up to 10 s), gives up an update still
     * waiting for a service that never binds, and drops the update manager with its result receiver.
     */
    public static void settle() throws Exception {
        api.UpdateManager manager = api.UpdateManager.instance;
        if (manager != null && manager.service == null && manager.task != null) {
            manager.task.cancel(true);
        }
        // quiet three checks in a row: idling the looper may start more work (a broadcast's coroutine)
        for (int i = 0, quiet = 0; i < 500 && quiet < 3; i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = backgroundTaskRuns() ? 0 : quiet + 1;
        }
        if (api.UpdateManager.instance != null) {
            api.UpdateManager.instance.stop();
            api.UpdateManager.instance = null;
        }
    }

    private static boolean backgroundTaskRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean task = false;
            boolean waitsForBind = false;
            for (StackTraceElement frame : stack) {
                task |= frame.getClassName().equals(app.update.FutureTaskRunnable.class.getName())
                        || frame.getClassName().startsWith(jp.co.ixvano.mydocomo.receiver.AutoUpdateReceiver.class.getName())
                        || frame.getClassName().startsWith(jp.co.ixvano.mydocomo.service.UpdateService.class.getName());
                waitsForBind |= frame.getClassName().equals(api.UpdateTask.class.getName());
            }
            if (task && !waitsForBind) {
                return true;
            }
        }
        return false;
    }

    /**
     * The eKYC SDK sends its client logs on one sender thread for the process; a test's logs still
     * queued there would go out after its server stopped, ahead of the next test's. Waits (up to 30 s)
     * until what is queued has been sent.
     */
    public static void drainClientLogs() throws Exception {
        Field sender = asia.liquidinc.ekyc.repackage.LocalProcessingMarker.class.getDeclaredField("sender");
        sender.setAccessible(true);
        ((java.util.concurrent.ExecutorService) sender.get(null)).submit(() -> { }).get(30, java.util.concurrent.TimeUnit.SECONDS);
    }
}
