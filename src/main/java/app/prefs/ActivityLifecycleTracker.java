/*
 * Application-wide activity callbacks that keep a running count of started activities and clear
 * the application's foreground flag when that count falls back to zero. On every resume they store
 * a weak reference to the activity in the shared ActivityTracker singleton, creating the singleton
 * on first use. When an activity is destroyed and the first app task reports no remaining
 * activities, they cancel the update manager's pending future and clear its task. The count field
 * is the only state shared between the start and stop callbacks.
 */
package app.prefs;

import api.UpdateManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import app.update.BaseAsyncTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Future;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import app.lifecycle.ActivityTracker;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    public final MyDocomoApplication application;
    /**
     * Counts rather than toggles because starts and stops of different activities overlap: A
     * started (1), B started (2), A stopped (1) leaves the flag untouched, and only B stopped (0)
     * clears it.
     */
    public int startedCount;

    public ActivityLifecycleTracker(final MyDocomoApplication application) {
        super();
        this.application = application;
        this.startedCount = 0;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        final MyDocomoApplication application = this.application;
        // getSystemService can return null, so the whole cleanup is skipped rather than failing.
        final ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
        if (activityManager != null) {
            // Only the first entry is inspected; an empty list means there is nothing to check and
            // nothing is cancelled.
            final List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            // once the last activity of the task is gone, cancel the pending task
            if (!appTasks.isEmpty() && appTasks.get(0).getTaskInfo().numActivities == 0) {
                final UpdateManager serviceManager = application.serviceManager;
                if (serviceManager != null) {
                    final BaseAsyncTask task = serviceManager.task;
                    if (task != null) {
                        final Future pendingTask = task.future;
                        if (pendingTask != null) {
                            // Passing true lets an already running task be interrupted, not just
                            // prevented from starting.
                            pendingTask.cancel(true);
                        }
                    }
                    // Cleared even when the task or its future was null, so afterwards the manager
                    // holds no task.
                    serviceManager.task = null;
                }
            }
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        if (ActivityTracker.instance == null) {
            // Built lazily on the first resume; 25 is passed through as given.
            ActivityTracker.instance = new ActivityTracker(25);
        }
        final ActivityTracker holder = ActivityTracker.instance;
        // A weak reference lets the tracker point at the current activity without keeping it alive
        // after it is destroyed.
        final Reference reference = new WeakReference<>(activity);
        if (reference.get() != null) {
            holder.activityRef = reference;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // Only increments; the foreground flag is set elsewhere, never here.
        if (++this.startedCount > 0) {
            // only the count is kept here
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        if (--this.startedCount == 0) {
            MyDocomoApplication.inForeground = false;
        }
    }
}
