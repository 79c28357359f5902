package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.prefs.AppPreferences;
import app.ui.DelayedTask;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;

/**
 * Starts the passcode lock countdown of PasscodeAuthenticationActivity. The lock start is kept in
 * passCodeLockedDate (set on the first run), so a screen that comes back after onPause counts on
 * from the same start. Every second a DelayedTask(0) posts the screen's remaining-time update
 * (TaskRunner case 7), which also lifts the lock once a minute or less is left.
 */
public final class PasscodeLockTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final PasscodeAuthenticationActivity activity;
    public final Context context;
    public final int lockMinutes;
    // The lock set-up in flight; the screen cancels it in onPause.
    public Object pendingTask;

    public PasscodeLockTask(PasscodeAuthenticationActivity activity, Context context, int lockMinutes) {
        this.activity = activity;
        this.context = context;
        this.lockMinutes = lockMinutes;
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        pendingTask = EXECUTOR.submit(() -> {
            AppPreferences settings = ((MyDocomoApplication) context).getSettings();
            long now = System.currentTimeMillis();
            if (settings.passCodeLockedDate == 0) {
                settings.passCodeLockedDate = now;
                SharedPreferences prefs = settings.prefs;
                if (prefs != null) {
                    prefs.edit().putLong("passCodeLockedDate", now).commit();
                }
            }
            final long remaining = lockMinutes * 60000L - Math.max(0L, now - settings.passCodeLockedDate);
            handler.post(() -> {
                if (activity.lockTask != PasscodeLockTask.this) {
                    return;
                }
                activity.lastActionTime = SystemClock.elapsedRealtime();
                activity.lockTimeMillis = remaining;
                activity.handler = handler;
                activity.timer = new Timer();
                activity.timerTask = new DelayedTask(0, activity);
                activity.timer.schedule(activity.timerTask, 0L, 1000L);
            });
        });
    }
}
