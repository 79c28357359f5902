/*
 * Runs many unrelated background and UI jobs through one Runnable. The integer taskId picks a
 * branch of run(), and target holds the object that branch casts and acts on. Callers either pass
 * a branch number directly or use one of the typed constructors, which fix the number for them.
 * Some branches run this same instance again: the job-queue drain, the main-thread hop and the
 * scroll animation each do so, and branch 22 wraps itself in a new runner, so one object can
 * execute more than once. The branches cover passcode entry and lockout, graph animation,
 * analytics and measurement startup, job dispatch and advertising-id polling.
 */
package app.dispatch;

import android.Manifest;
import android.content.pm.PackageManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import libinternal.gmsanalytics.AdvertisingIdPoller;
import libinternal.gmsanalytics.AnalyticsCore;
import libinternal.gmsanalytics.AnalyticsExecutor;
import app.interp.AnalyticsUtils;
import libinternal.gmsanalytics.AuthRequestBuilder;
import libinternal.gmsanalytics.ContainerHolder;
import libinternal.gmsanalytics.ContainerLoader;
import libinternal.gmsanalytics.ContainerReference;
import libinternal.gmsanalytics.ContainerWrapper;
import libinternal.gmsanalytics.DispatchCallback;
import libinternal.gmsanalytics.DispatchJob;
import libinternal.gmsanalytics.ServiceConnection2;
import libinternal.gmsanalytics.TagBackend;
import libinternal.gmsanalytics.TagContainer;
import libinternal.measurement.TaskQueue;
import libinternal.gmsanalytics.TrackerCore;

import app.notice.AnimatorListener;

import libinternal.common.CustomTabSession;

import app.dispatch2.TaggedCallback;

import kotlin.jvm.internal.Intrinsics;

import libinternal.gmsbase.ClientHolder;
import libinternal.gmsbase.ClientManager;
import libinternal.gmsbase.ConnectionSession;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.internal.Preconditions;

import libinternal.widget.ViewCompat;
import libinternal.widget.CheckedChangeListener;

import libinternal.gmsbase.ConnectionClient;

import account.ui.AppSettingsFragment;
import account.ui.PasscodeCallback;
import account.ui.PasscodeDialogFragment;
import account.ui.PasscodeDialogFragment2;
import account.ui.PasscodeKeyListener;
import account.ui.PasscodeSettingFragment;
import account.ui.PastTrafficFragment;
import account.ui.SettingsCallback;
import account.ui.UsageSummaryFragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.ConnectionResult;

import libinternal.okhttp.JobEntry;
import libinternal.okhttp.JobInfo2;
import libinternal.okhttp.JobQueue;

import libinternal.widget.ListController;

import libinternal.measurement.ActivityTimer;
import libinternal.measurement.AppMeasurement;
import libinternal.measurement.AppMeasurement2;
import libinternal.measurement.BackgroundController;
import libinternal.measurement.BundleSender;
import libinternal.measurement.ComponentInitializer;
import libinternal.measurement.ConfigManager;
import libinternal.measurement.EventManager;
import libinternal.measurement.EventReporter;
import measurement.FeatureFlags;
import libinternal.measurement.ForegroundTracker;
import libinternal.measurement.MeasurementBinder;
import libinternal.measurement.MeasurementFactory;
import measurement.MeasurementLogger;
import libinternal.measurement.PushManager;
import libinternal.measurement.ReceiverRegistry;
import libinternal.measurement.ReportingManager;
import libinternal.measurement.ServiceContext;
import measurement.SessionManager;
import libinternal.measurement.TimestampStore;

import libinternal.common.OcspResponseHolder;

import app.prefs.AppPreferences;

import libinternal.gmsanalytics.ContextProvider;

import app.push.result.AppContext;

import libinternal.gmsbase.EventDao;

import libinternal.widget.ScrollController;
import libinternal.widget.ScrollState;

import libinternal.measurement.CallContext;


import text.StringHasher;

import com.google.android.gms.common.util.Clock;

import app.widget.AnalyticsTracker;

import app.ui.DelayedTask;

import libinternal.gmsanalytics.ContextHolder;
import libinternal.okhttp.DebugLog;

import app.nav.DialogBuilder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.Workers;

import libinternal.gmsanalytics.CampaignTrackingReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.view.AmountDataGraphView;
import jp.co.ixvano.mydocomo.view.UsageFeeGraphView;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case. Any other value,
     * including the 29 set by one constructor, falls to the default measurement-startup branch.
     */
    public final int taskId;
    /**
     * The object the chosen branch casts to its expected type. If taskId and target do not match,
     * the cast fails with a ClassCastException only when run() executes.
     */
    public final Object target;

    /**
     * General form. The caller must pair taskId with a target of the type that branch casts to,
     * for example 22 with a ContainerHolder or 15 with a JobQueue.
     */
    public TaskRunner(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Fixes branch 6 and keeps only the dialog builder as target.
     */
    public TaskRunner(ClientHolder clientHolder, DialogBuilder dialogBuilder) {
        this.taskId = 6;
        this.target = dialogBuilder;
    }

    /**
     * Fixes branch 27, which starts the measurement object held by the given queue.
     */
    public TaskRunner(TaskQueue taskQueue, boolean z) {
        this.taskId = 27;
        this.target = taskQueue;
    }

    /**
     * Fixes 29, which has no case of its own. It therefore runs the default branch, which builds
     * and starts the measurement components on the given AppMeasurement; appContext is not stored.
     */
    public TaskRunner(AppMeasurement appMeasurement, AppContext appContext) {
        this.taskId = 29;
        this.target = appMeasurement;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((CheckedChangeListener) this.target).setScrollState(0);
                return;
            case 1:
                // A synthetic timeout error is handed to the DAO. Only when onTimeout returns true
                // is the missing response logged; otherwise the branch ends with no output.
                IOException iOException = new IOException("TIMEOUT");
                if (((EventDao) this.target).onTimeout(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:
                // Runs the worker on the current thread. Its outcome always goes to the worker's
                // future: the result on success, or the caught Throwable otherwise, so either path
                // completes that future.
                Worker worker = (Worker) this.target;
                try {
                    ListenableWorker.Result result = worker.doWork();
                    // setException in the catch is reached only if doWork itself threw, because
                    // set is the last call in the try.
                    Workers.future(worker).set(result);
                    return;
                } catch (Throwable th) {
                    Workers.future(worker).setException(th);
                    return;
                }
            case 3:
                ((ClientManager) this.target).reconnect();
                return;
            case 4:
                // The target is a TaggedCallback whose own target is the ClientManager. The
                // message is logged through that manager's client and names the client's runtime
                // class.
                ConnectionClient connectionClient = ((ClientManager) ((TaggedCallback) this.target).target).client;
                connectionClient.logMessage(connectionClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            // Posts a ConnectionResult with code 4, which the library defines as SIGN_IN_REQUIRED,
            // to the session's status sink.
            case 5:
                ((ConnectionSession) this.target).statusSink.post(new ConnectionResult(4));
                return;
            case 6:
                throw null;
            case 7:
                // Decides whether the passcode lockout has run out, measuring time with the
                // monotonic elapsed-realtime clock so wall-clock changes do not affect it.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                DelayedTask delayedTask = (DelayedTask) this.target;
                PasscodeAuthenticationActivity passcodeAuthenticationActivity = (PasscodeAuthenticationActivity) delayedTask.target;
                elapsedRealtime -= passcodeAuthenticationActivity.lastActionTime;
                // j is the lock time still left: lockTimeMillis minus the time since
                // lastActionTime. With a 300000 ms lock and 250000 ms elapsed, j is 50000. That is
                // not over 60000, so the lock is lifted below; with more than a minute left, only
                // the remaining-time display is refreshed.
                long j = passcodeAuthenticationActivity.lockTimeMillis - elapsedRealtime;
                if (j > 60000) {
                    PasscodeAuthenticationActivity.showRemainingTime((PasscodeAuthenticationActivity) delayedTask.target, j);
                    return;
                }
                // The timer and its task are cancelled and cleared, and the handler is dropped,
                // before the screen switches, so the countdown stops firing.
                if (passcodeAuthenticationActivity.timer != null) {
                    passcodeAuthenticationActivity.timer.cancel();
                    passcodeAuthenticationActivity.timer = null;
                }
                if (passcodeAuthenticationActivity.timerTask != null) {
                    passcodeAuthenticationActivity.timerTask.cancel();
                    passcodeAuthenticationActivity.timerTask = null;
                }
                passcodeAuthenticationActivity.handler = null;
                PasscodeAuthenticationActivity passcodeAuthenticationActivity2 = (PasscodeAuthenticationActivity) delayedTask.target;
                // Shows the lock_layout view and hides unlock_layout.
                passcodeAuthenticationActivity2.findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);
                passcodeAuthenticationActivity2.findViewById(R.id.unlock_layout).setVisibility(View.GONE);
                MyDocomoApplication myDocomoApplication = (MyDocomoApplication) passcodeAuthenticationActivity2.getApplicationContext();
                AppPreferences appPreferences = myDocomoApplication.getSettings();
                // Zeroes passCodeLockedDate in memory and commits it synchronously, then resets
                // the error count to 0, so stored settings no longer record a lockout.
                appPreferences.passCodeLockedDate = 0;
                SharedPreferences sharedPreferences = appPreferences.prefs;
                // When prefs is null, only the in-memory field changes and nothing is written.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putLong("passCodeLockedDate", appPreferences.passCodeLockedDate);
                    edit.commit();
                }
                myDocomoApplication.getSettings().setAppLockErrorCount(0);
                return;
            // Clears the activity's layoutChanged flag.
            case 8:
                ((WebViewActivity) this.target).layoutChanged = false;
                return;
            case 9:
                UsageSummaryFragment usageSummaryFragment = (UsageSummaryFragment) this.target;
                // getView() is null when the fragment has no view, and then the branch does
                // nothing. The bars animate only when isGraphVisible accepts the graph.
                if (usageSummaryFragment.getView() != null) {
                    AmountDataGraphView dataGraph = (AmountDataGraphView) usageSummaryFragment.getView().findViewById(R.id.data_graph);
                    if (UsageSummaryFragment.isGraphVisible(usageSummaryFragment, dataGraph)) {
                        dataGraph.animateBars();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                PastTrafficFragment pastTrafficFragment = (PastTrafficFragment) this.target;
                if (pastTrafficFragment.getView() != null) {
                    AmountDataGraphView dataGraph = (AmountDataGraphView) pastTrafficFragment.getView().findViewById(R.id.graph);
                    // Reuses the same visibility helper from UsageSummaryFragment, called with
                    // this fragment and its own graph view.
                    if (UsageSummaryFragment.isGraphVisible(pastTrafficFragment, dataGraph)) {
                        dataGraph.animateBars();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                PasscodeDialogFragment passcodeDialogFragment = (PasscodeDialogFragment) this.target;
                // Nothing happens without an attached activity, because the settings come from its
                // application.
                if (passcodeDialogFragment.getActivity() != null) {
                    MyDocomoApplication myDocomoApplication2 = (MyDocomoApplication) passcodeDialogFragment.getActivity().getApplication();
                    AppPreferences appPreferences2 = myDocomoApplication2.getSettings();
                    int length = passcodeDialogFragment.values.length;
                    String passcode = "";
                    int index = 0;
                    // Joins the entry slots in order with StringHasher.combine. If any slot is
                    // still empty, the entry is incomplete and the branch returns with no state
                    // changed.
                    while (index < length) {
                        String digit = passcodeDialogFragment.values[index];
                        if (TextUtils.isEmpty(digit)) {
                            return;
                        }
                        passcode = StringHasher.combine(passcode, digit);
                        index++;
                    }
                    // Two-step entry. An empty pending value means this is the first entry: it is
                    // saved as pending, the dialog switches to the confirm prompt, and the slots
                    // are cleared.
                    if (TextUtils.isEmpty(passcodeDialogFragment.pending)) {
                        passcodeDialogFragment.title.setText(R.string.input_confirm_passcode);
                        passcodeDialogFragment.message.setText(R.string.passcode_confirm_description);
                        passcodeDialogFragment.pending = passcode;
                        passcodeDialogFragment.clearSelection();
                        passcodeDialogFragment.adjustMessageMargin();
                        return;
                    } else if (passcodeDialogFragment.pending.equals(passcode)) {
                        if (appPreferences2.status == 2) {
                            appPreferences2.status = 5;
                            SharedPreferences sharedPreferences2 = appPreferences2.prefs;
                            if (sharedPreferences2 != null) {
                                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                                edit2.putInt("status", appPreferences2.status);
                                edit2.commit();
                            }
                        }
                        // The passcode and the lock switch are saved before the timestamp is
                        // updated and the settings screen is notified.
                        appPreferences2.setAppLock(passcodeDialogFragment.pending);
                        appPreferences2.setUseAppLock(true);
                        myDocomoApplication2.updateTimestamp();
                        // The settings screen is updated and the dialog dismissed only when a
                        // callback is set. Without one, the passcode is saved but the dialog stays
                        // open.
                        PasscodeSettingFragment passcodeSettingFragment = passcodeDialogFragment.callback;
                        if (passcodeSettingFragment != null) {
                            passcodeSettingFragment.passcodeSwitch.setChecked(true);
                            SettingsCallback settingsCallback = passcodeSettingFragment.listener;
                            if (settingsCallback != null) {
                                ((AppSettingsFragment) settingsCallback).updateTitle();
                            }
                            passcodeSettingFragment.updateRows(true);
                            passcodeDialogFragment.dismiss();
                            return;
                        }
                        return;
                    } else {
                        // A mismatch discards pending and returns to the first-entry prompt, so
                        // both entries must be typed again.
                        passcodeDialogFragment.title.setText(R.string.input_passcode);
                        passcodeDialogFragment.message.setText(R.string.passcode_setting_description);
                        passcodeDialogFragment.pending = "";
                        passcodeDialogFragment.clearSelection();
                        passcodeDialogFragment.adjustMessageMargin();
                        return;
                    }
                }
                return;
            case 12:
                DelayedTask delayedTask2 = (DelayedTask) this.target;
                PasscodeKeyListener passcodeKeyListener = (PasscodeKeyListener) delayedTask2.target;
                PasscodeDialogFragment2 passcodeDialogFragment2 = (PasscodeDialogFragment2) passcodeKeyListener.owner;
                // Checks the last filled box and the one before it. lastIndex must be 0 to 3 to
                // index the four boxes. With filledCount 3, boxes 2 and 1 are checked; with
                // filledCount 1, only box 0.
                int lastIndex = passcodeDialogFragment2.filledCount - 1;
                if (!(lastIndex < 0 || lastIndex >= 4)) {
                    passcodeDialogFragment2.digitBoxes[lastIndex].setChecked(true);
                    PasscodeDialogFragment2 passcodeDialogFragment22 = (PasscodeDialogFragment2) passcodeKeyListener.owner;
                    if (passcodeDialogFragment22.filledCount > 1) {
                        passcodeDialogFragment22.digitBoxes[passcodeDialogFragment22.filledCount - 2].setChecked(true);
                    }
                }
                PasscodeDialogFragment2 passcodeDialogFragment23 = (PasscodeDialogFragment2) passcodeKeyListener.owner;
                // Verification runs only once all four digits are in and an activity is attached.
                if (passcodeDialogFragment23.filledCount < 4 || passcodeDialogFragment23.getActivity() == null) {
                    return;
                }
                MyDocomoApplication myDocomoApplication3 = (MyDocomoApplication) passcodeDialogFragment23.getActivity().getApplication();
                AppPreferences appPreferences3 = myDocomoApplication3.getSettings();
                String passcode = "";
                // Builds the entered passcode by appending each digit in array order.
                for (int index = 0; index < passcodeDialogFragment23.digits.length; index++) {
                    passcode = new StringBuilder(passcode).append(passcodeDialogFragment23.digits[index]).toString();
                }
                // Modes 1 and 8 check the entry against the stored passcode
                if (passcodeDialogFragment23.mode != 1 && passcodeDialogFragment23.mode != 8) {
                    int mode = passcodeDialogFragment23.mode;
                    // Mode 2 checks the entry against the stored passcode but never counts
                    // failures. On success it resets the error count, notifies the callback and
                    // dismisses the dialog. On failure it shows the error text with a slow shake
                    // and clears the digits for another try.
                    if (mode == 2) {
                        if (passcode.equals(appPreferences3.getAppLock())) {
                            myDocomoApplication3.updateTimestamp();
                            appPreferences3.setAppLockErrorCount(0);
                            PasscodeCallback passcodeCallback = passcodeDialogFragment23.callback;
                            if (passcodeCallback != null) {
                                ((PasscodeAuthenticationActivity) passcodeCallback).completeAuthentication();
                            }
                            // stopAndDismiss runs whether or not a callback is set.
                            passcodeDialogFragment23.stopAndDismiss();
                            return;
                        }
                        TextView textView = (TextView) passcodeDialogFragment23.rootView.findViewById(R.id.message);
                        textView.setGravity(Gravity.CENTER);
                        passcodeDialogFragment23.errorMessage = passcodeDialogFragment23.getString(R.string.passcode_authentication_error_message);
                        passcodeDialogFragment23.errorColor = 2131099843;
                        textView.setText(passcodeDialogFragment23.errorMessage);
                        textView.setTextColor(ContextCompat.getColor(passcodeDialogFragment23.getActivity(), passcodeDialogFragment23.errorColor));
                        textView.startAnimation(AnimationUtils.loadAnimation(passcodeDialogFragment23.getActivity(), R.anim.shake_slow));
                        passcodeDialogFragment23.clearDigits();
                        return;
                    } else if (mode != 4 && mode != 7) {
                        return;
                    } else if (passcodeDialogFragment23.digitBuffer.equals("")) {
                        TextView textView2 = (TextView) passcodeDialogFragment23.rootView.findViewById(R.id.section_title);
                        TextView textView3 = (TextView) passcodeDialogFragment23.rootView.findViewById(R.id.message);
                        passcodeDialogFragment23.digitBuffer = passcode;
                        textView2.setText(2131822342);
                        passcodeDialogFragment23.errorMessage = passcodeDialogFragment23.getString(2131822352);
                        textView3.setText(passcodeDialogFragment23.errorMessage);
                        textView3.setGravity(Gravity.CENTER);
                        textView3.setTextColor(ContextCompat.getColor(passcodeDialogFragment23.getActivity(), 2131099824));
                        passcodeDialogFragment23.clearDigits();
                        return;
                    } else if (passcodeDialogFragment23.digitBuffer.equals(passcode)) {
                        if (appPreferences3.status == 2) {
                            appPreferences3.status = 5;
                            SharedPreferences sharedPreferences3 = appPreferences3.prefs;
                            if (sharedPreferences3 != null) {
                                SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                                edit3.putInt("status", appPreferences3.status);
                                edit3.commit();
                            }
                        }
                        appPreferences3.setAppLock(passcodeDialogFragment23.digitBuffer);
                        appPreferences3.setUseAppLock(true);
                        myDocomoApplication3.updateTimestamp();
                        PasscodeCallback passcodeCallback2 = passcodeDialogFragment23.callback;
                        if (passcodeCallback2 != null) {
                            ((PasscodeAuthenticationActivity) passcodeCallback2).completeAuthentication();
                        }
                        passcodeDialogFragment23.stopAndDismiss();
                        return;
                    } else {
                        // A mismatched confirmation empties digitBuffer, so the next four digits
                        // start a fresh first pass under the input title.
                        passcodeDialogFragment23.digitBuffer = "";
                        ((TextView) passcodeDialogFragment23.rootView.findViewById(R.id.section_title)).setText(R.string.input_passcode);
                        TextView textView4 = (TextView) passcodeDialogFragment23.rootView.findViewById(R.id.message);
                        passcodeDialogFragment23.errorMessage = passcodeDialogFragment23.getString(R.string.passcode_authentication_error_message);
                        passcodeDialogFragment23.errorColor = 2131099843;
                        textView4.setText(passcodeDialogFragment23.errorMessage);
                        textView4.setGravity(Gravity.CENTER);
                        textView4.setTextColor(ContextCompat.getColor(passcodeDialogFragment23.getActivity(), passcodeDialogFragment23.errorColor));
                        textView4.startAnimation(AnimationUtils.loadAnimation(passcodeDialogFragment23.getActivity(), R.anim.shake_slow));
                        passcodeDialogFragment23.clearDigits();
                        return;
                    }
                } else if (passcode.equals(appPreferences3.getAppLock())) {
                    myDocomoApplication3.updateTimestamp();
                    appPreferences3.setAppLockErrorCount(0);
                    PasscodeCallback passcodeCallback3 = passcodeDialogFragment23.callback;
                    if (passcodeCallback3 != null) {
                        ((PasscodeAuthenticationActivity) passcodeCallback3).completeAuthentication();
                    }
                    passcodeDialogFragment23.stopAndDismiss();
                    return;
                } else {
                    int mode = passcodeDialogFragment23.mode;
                    // Mode 8 does not add to the failure count, but the threshold check below
                    // still reads the stored count. With a count of 9 in mode 1, this failure
                    // makes 10, and the callback is asked to show the lock view instead of the
                    // retry prompt.
                    if (mode != 8) {
                        appPreferences3.setAppLockErrorCount(appPreferences3.appLockErrorCount + 1);
                    }
                    // At the threshold, the digits are not cleared and nothing is shown when no
                    // callback is set.
                    if (appPreferences3.appLockErrorCount >= 10) {
                        PasscodeCallback passcodeCallback4 = passcodeDialogFragment23.callback;
                        if (passcodeCallback4 != null) {
                            ((PasscodeAuthenticationActivity) passcodeCallback4).showLockView();
                            return;
                        }
                        return;
                    }
                    ((TextView) passcodeDialogFragment23.rootView.findViewById(R.id.section_title)).setText(R.string.input_passcode);
                    TextView textView5 = (TextView) passcodeDialogFragment23.rootView.findViewById(R.id.message);
                    passcodeDialogFragment23.errorMessage = passcodeDialogFragment23.getString(R.string.passcode_input_error_message);
                    textView5.setText(passcodeDialogFragment23.errorMessage);
                    passcodeDialogFragment23.clearDigits();
                    AnalyticsTracker.INSTANCE.logViewPasscodeInput("view_passcode_Input_error");
                    return;
                }
            case 13:
                UsageFeeGraphView usageFeeGraphView = (UsageFeeGraphView) this.target;
                LinearLayoutCompat linearLayout = (LinearLayoutCompat) usageFeeGraphView.findViewById(R.id.bar_graph_wrap);
                ArrayList<Animator> arrayList = new ArrayList<>();
                // Creates one scaleY animator per entry in bars, using the layout child at the
                // same index, so the layout must hold at least bars.size() children.
                for (int barIndex = 0; barIndex < usageFeeGraphView.bars.size(); barIndex++) {
                    View childAt = linearLayout.getChildAt(barIndex);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, "scaleY", new float[]{0.0f, 1.0f});
                    ofFloat.setDuration(333);
                    ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Putting the pivot at the child's height makes each bar grow upward from its
                    // bottom edge, from 0 to full scale over 333 ms.
                    childAt.setPivotY((float) childAt.getHeight());
                    arrayList.add(ofFloat);
                }
                // All bars play together, and the listener is given the layout and the value 3.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new AnimatorListener(linearLayout, 3));
                animatorSet.playTogether(arrayList);
                animatorSet.start();
                return;
            // Sets the session's thread-local flag to TRUE for whichever thread runs this branch.
            case 14:
                ((ThreadLocal) ((CustomTabSession) this.target).threadLocal).set(Boolean.TRUE);
                return;
            case 15:
                JobQueue jobQueue;
                // Drains the queue until poll returns null. Polling holds the queue's monitor, but
                // each job runs outside it, so other threads can add or poll entries while a job
                // executes.
                while (true) {
                    jobQueue = (JobQueue) this.target;
                    JobEntry poll;
                    synchronized (jobQueue) {
                        poll = jobQueue.poll();
                    }
                    if (poll != null) {
                        long nanoTime;
                        JobInfo2 jobInfo2 = poll.info;
                        // Every polled entry must carry its info; a null info fails here before
                        // the job runs.
                        Intrinsics.checkNotNull(jobInfo2);
                        JobQueue jobQueue2 = (JobQueue) this.target;
                        // Timing is captured only at FINE level. Otherwise nanoTime stays -1 and
                        // is never read, because every use below is guarded by isLoggable.
                        boolean isLoggable = JobQueue.logger.isLoggable(Level.FINE);
                        if (isLoggable) {
                            jobInfo2.job.spec.getClass();
                            nanoTime = System.nanoTime();
                            DebugLog.log(poll, jobInfo2, "starting");
                        } else {
                            nanoTime = -1;
                        }
                        try {
                            JobQueue.runJob(jobQueue2, poll);
                        } catch (Throwable thrown) {
                            // When a job throws, this same runner is resubmitted to the holder's
                            // thread pool so the remaining entries keep draining on another
                            // thread, and then the throwable propagates. The finally block logs
                            // the failed duration even if the resubmission itself throws.
                            try {
                                OcspResponseHolder holder = jobQueue2.holder;
                                holder.getClass();
                                ((ThreadPoolExecutor) holder.value).execute(this);
                                throw thrown;
                            } finally {
                                if (isLoggable) {
                                    jobInfo2.job.spec.getClass();
                                    DebugLog.log(poll, jobInfo2, "failed a run in ".concat(DebugLog.formatDuration(System.nanoTime() - nanoTime)));
                                }
                            }
                        }
                        // Reached only when runJob returned normally.
                        if (isLoggable) {
                            jobInfo2.job.spec.getClass();
                            DebugLog.log(poll, jobInfo2, "finished run in ".concat(DebugLog.formatDuration(System.nanoTime() - nanoTime)));
                        }
                    } else {
                        return;
                    }
                }
            // Flushes the core held by the wrapper.
            case 16:
                ((AnalyticsCore) ((ContainerWrapper) this.target).core).flush();
                return;
            case 17:
                // Startup checks for the analytics core. It reports whether the receivers and
                // service are registered, starts the scheduler, checks the required permissions,
                // and dispatches if allowed.
                AnalyticsCore analyticsCore = (AnalyticsCore) this.target;
                analyticsCore.prepare();
                Object extra = analyticsCore.requestBuilder.extra;
                ContextProvider.ensureInitialized();
                Context context = (Context) analyticsCore.requestBuilder.context;
                Preconditions.checkNotNull(context);
                boolean isServiceRegistered;
                // The receiver lookup is cached in a static Boolean, so while the cache is set,
                // isReceiverRegistered is not called again. Later runs reuse the first answer.
                if (AnalyticsUtils.receiverRegistered != null) {
                    isServiceRegistered = AnalyticsUtils.receiverRegistered.booleanValue();
                } else {
                    isServiceRegistered = AnalyticsUtils.isReceiverRegistered(context, "com.google.android.gms.analytics.AnalyticsReceiver", false);
                    AnalyticsUtils.receiverRegistered = Boolean.valueOf(isServiceRegistered);
                }
                if (!isServiceRegistered) {
                    analyticsCore.warn("AnalyticsReceiver is not registered or is disabled. Register the receiver for reliable dispatching on non-Google Play devices. See http://goo.gl/8Rd3yj for instructions.");
                } else if (!AnalyticsUtils.isServiceRegistered(context)) {
                    analyticsCore.error("AnalyticsService is not registered or is disabled. Analytics service at risk of not starting. See http://goo.gl/8Rd3yj for instructions.");
                }
                // Follows the same caching pattern, with the cache kept in
                // CampaignTrackingReceiver.a and a true third argument.
                if (CampaignTrackingReceiver.a != null) {
                    isServiceRegistered = CampaignTrackingReceiver.a.booleanValue();
                } else {
                    isServiceRegistered = AnalyticsUtils.isReceiverRegistered(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
                    CampaignTrackingReceiver.a = Boolean.valueOf(isServiceRegistered);
                }
                if (!isServiceRegistered) {
                    analyticsCore.warn("CampaignTrackingReceiver is not registered, not exported or is disabled. Installation campaign tracking is not possible. See http://goo.gl/8Rd3yj for instructions.");
                }
                // The scheduler starts before the permission checks, so it is already running even
                // when a check below disables the core.
                analyticsCore.getScheduler().start();
                // The two permission checks are independent, and each one that fails disables analytics and flushes on its own.
                boolean hasPermission = ContextHolder.getInstance((Context) analyticsCore.requestBuilder.context).context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
                TrackerCore trackerCore = analyticsCore.trackerCore;
                if (!hasPermission) {
                    analyticsCore.error("Missing required android.permission.ACCESS_NETWORK_STATE. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    analyticsCore.prepare();
                    ContextProvider.ensureInitialized();
                    analyticsCore.disabled = true;
                    trackerCore.start();
                    analyticsCore.flush();
                }
                // This check reuses the context captured above, while the first one reads it again
                // from the request builder.
                hasPermission = ContextHolder.getInstance(context).context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    analyticsCore.error("Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    analyticsCore.prepare();
                    ContextProvider.ensureInitialized();
                    analyticsCore.disabled = true;
                    trackerCore.start();
                    analyticsCore.flush();
                }
                if (AnalyticsUtils.isServiceRegistered(context)) {
                    analyticsCore.info("AnalyticsService registered in the app manifest and enabled");
                } else {
                    analyticsCore.warn("AnalyticsService not registered in the app manifest. Hits might not be delivered reliably. See http://goo.gl/8Rd3yj for instructions.");
                }
                // A dispatch is tried only if neither permission check disabled the core and the
                // configured interval is not zero. The final flush runs in every case.
                if (!analyticsCore.disabled && analyticsCore.dispatchConfig.getDispatchInterval() != 0) {
                    analyticsCore.dispatchNow();
                }
                analyticsCore.flush();
                return;
            case 18:
                // On the main thread, this runner is resubmitted to the provider's executor and
                // the branch returns, so the work below always runs off the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ContextProvider contextProvider = (ContextProvider) ((ContainerReference) this.target).wrapper.provider;
                    Preconditions.checkNotNull(contextProvider);
                    ((AnalyticsExecutor) contextProvider.executor).submit(this);
                    return;
                }
                ContainerReference containerReference = (ContainerReference) this.target;
                // pendingDelay is read and then set to zero. Of several queued runs, only the
                // first one after it was set calls fire().
                boolean hasPendingDelay = containerReference.pendingDelay != 0;
                containerReference.pendingDelay = 0;
                if (hasPendingDelay) {
                    ((ContainerReference) this.target).fire();
                    return;
                }
                return;
            case 19:
                AdvertisingIdPoller advertisingIdPoller = (AdvertisingIdPoller) this.target;
                // Lowers this thread's priority to 10, the background level, before polling
                // starts.
                android.os.Process.setThreadPriority(10);
                // Polls forever. While running is true, it fetches the advertising id, stores any
                // result with a timestamp, wakes waiters on the poller's monitor, then waits on
                // lock for up to 900000 ms (15 minutes) or until notified.
                while (true) {
                    advertisingIdPoller.getClass();
                    AdvertisingIdClient.Info fetch;
                    if (advertisingIdPoller.running) {
                        OcspResponseHolder holder = advertisingIdPoller.holder;
                        holder.getClass();
                        try {
                            fetch = AdvertisingIdClient.getAdvertisingIdInfo(((AdvertisingIdPoller) holder.value).context);
                        } catch (IllegalStateException e) {
                            AnalyticsUtils.logError(e, "IllegalStateException getting Advertising Id Info");
                            fetch = null;
                        } catch (IOException e2) {
                            AnalyticsUtils.logError(e2, "IOException getting Ad Id Info");
                            fetch = null;
                        } catch (GooglePlayServicesNotAvailableException e3) {
                            ((AdvertisingIdPoller) holder.value).running = false;
                            AnalyticsUtils.logError(e3, "GooglePlayServicesNotAvailableException getting Advertising Id Info");
                            fetch = null;
                        } catch (Exception e4) {
                            AnalyticsUtils.logError(e4, "Unknown exception. Could not get the Advertising Id Info.");
                            fetch = null;
                        }
                    } else {
                        fetch = null;
                    }
                    // A failed or skipped fetch keeps the previous info and lastUpdate.
                    if (fetch != null) {
                        advertisingIdPoller.info = fetch;
                        advertisingIdPoller.lastUpdate = System.currentTimeMillis();
                        AnalyticsUtils.logDebug("Obtained fresh AdvertisingId info from GmsCore.");
                    }
                    // Waiters are notified after every cycle, including failed ones, so they can
                    // read info again rather than keep blocking.
                    synchronized (advertisingIdPoller) {
                        advertisingIdPoller.notifyAll();
                    }
                    try {
                        synchronized (advertisingIdPoller.lock) {
                            advertisingIdPoller.lock.wait(900000);
                        }
                    } catch (InterruptedException e5) {
                        // An interrupt only ends the current wait; the loop goes on.
                        AnalyticsUtils.logDebug("sleep interrupted in AdvertiserDataPoller thread; continuing");
                    }
                }
            case 20:
                ContainerLoader containerLoader = (ContainerLoader) this.target;
                // loading is cleared before dispatch, so the dispatcher sees the loader as no
                // longer loading.
                containerLoader.loading = false;
                containerLoader.dispatcher.dispatch();
                return;
            case 21:
                // The target is the branch-22 runner that created this one, and that runner's own
                // target is the ContainerHolder.
                TaskRunner taskRunner = (TaskRunner) this.target;
                ContainerHolder containerHolder = (ContainerHolder) taskRunner.target;
                // Only states 1 and 2 time out; in any other state the holder is left unchanged.
                switch (containerHolder.state) {
                    case 1:
                    case 2:
                        break;
                    default:
                        return;
                }
                // After moving to state 4, each queued task is handed to the executor in queue
                // order until pendingTasks is empty.
                containerHolder.state = 4;
                AnalyticsUtils.warning("Container load timed out after 5000ms.");
                while (true) {
                    ContainerHolder containerHolder2 = (ContainerHolder) taskRunner.target;
                    if (!containerHolder2.pendingTasks.isEmpty()) {
                        containerHolder2.executor.execute(containerHolder2.pendingTasks.remove());
                    } else {
                        return;
                    }
                }
            // Wraps this runner as the target of a new branch-21 runner and hands it to the
            // holder's executor.
            case 22:
                ((ContainerHolder) this.target).executor.execute(new TaskRunner(21, this));
                return;
            case 23:
                AnalyticsUtils.info("App's UI deactivated. Dispatching hits.");
                // Pending events are pushed to the bound service only while connected; otherwise
                // nothing is sent. A RemoteException is logged, not thrown.
                ServiceConnection2 serviceConnection2 = ((DispatchCallback) this.target).core.connection;
                if (serviceConnection2.isConnected()) {
                    try {
                        serviceConnection2.service.dispatchPendingEvents();
                        return;
                    } catch (RemoteException e6) {
                        AnalyticsUtils.logError(e6, "Error calling service to dispatch pending events");
                        return;
                    }
                }
                return;
            case 24:
                TagBackend tagBackend = (TagBackend) this.target;
                // Each loaded container gets its own DispatchJob with argument 0 on that
                // container's executor. With no container loaded, only a warning is logged.
                if (tagBackend.containers.isEmpty()) {
                    AnalyticsUtils.warning("TagManagerBackend dispatch called without loaded container.");
                } else {
                    for (TagContainer tagContainer : tagBackend.containers.values()) {
                        tagContainer.getClass();
                        tagContainer.executor.execute(new DispatchJob(tagContainer, 0));
                    }
                }
                return;
            case 25:
                ScrollController scrollController = (ScrollController) this.target;
                // Runs one animation frame of auto-scroll. It posts itself again while active, and
                // stops by clearing active.
                if (scrollController.active) {
                    long currentAnimationTimeMillis;
                    // The first frame after activation resets timing: start and last time become
                    // now, endTime becomes -1 to mean no stop is requested, and scale becomes 0.5.
                    if (scrollController.needsInit) {
                        scrollController.needsInit = false;
                        ScrollState scrollState = scrollController.state;
                        scrollState.getClass();
                        currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = currentAnimationTimeMillis;
                        scrollState.endTime = -1;
                        scrollState.lastTime = currentAnimationTimeMillis;
                        scrollState.scale = 0.5f;
                    }
                    ScrollState scrollState2 = scrollController.state;
                    // Stops once a stop time is set and now is past endTime plus duration, or when
                    // the controller can no longer scroll.
                    if ((scrollState2.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState2.endTime + scrollState2.duration) || !scrollController.canScroll()) {
                        scrollController.active = false;
                        return;
                    }
                    View view = scrollController.view;
                    // A single ACTION_CANCEL event (action 3) is sent to the view once, so the
                    // view receives a cancel for the current gesture before scrolling starts.
                    if (scrollController.needsCancel) {
                        scrollController.needsCancel = false;
                        currentAnimationTimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(currentAnimationTimeMillis, currentAnimationTimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    float currentAnimationTimeMillis2;
                    ScrollState scrollState3 = scrollController.state;
                    // lastTime 0 means timing was never started.
                    if (scrollState3.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    currentAnimationTimeMillis2 = scrollController.state.interpolate(currentAnimationTimeMillis);
                    // The delta is elapsed ms times 4v − 4v², times factor, where v is the
                    // interpolated value. 4v(1−v) is 0 at v = 0 or 1 and peaks at 1 when v = 0.5.
                    // With 16 ms elapsed, v = 0.5 and factor 2, the list scrolls by 32.
                    int scrollDelta = (int) ((((float) (currentAnimationTimeMillis - scrollState3.lastTime)) * ((currentAnimationTimeMillis2 * 4.0f) + ((-4.0f * currentAnimationTimeMillis2) * currentAnimationTimeMillis2))) * scrollController.state.factor);
                    // lastTime is updated before scrolling, so the next frame measures only its
                    // own elapsed time.
                    scrollController.state.lastTime = currentAnimationTimeMillis;
                    scrollController.listController.scrollListBy(scrollDelta);
                    WeakHashMap weakHashMap = ViewCompat.animatorMap;
                    // Posts itself again for the next animation frame.
                    view.postOnAnimation(this);
                    return;
                }
                return;
            // Resets the list controller's position to 0.
            case 26:
                ((ListController) this.target).resetPosition(0);
                return;
            // Starts the measurement object held by the queue.
            case 27:
                ((AppMeasurement) ((TaskQueue) this.target).measurement).startUp();
                return;
            case 28:
                // Handles the app moving to the background. It logs the transition and sets
                // foregroundFlag. If measurement is enabled, it closes out the activity timer,
                // then logs an event for the tracker's name.
                ForegroundTracker foregroundTracker = (ForegroundTracker) this.target;
                CallContext callContext = foregroundTracker.context;
                ((BackgroundController) callContext.controller).begin();
                BackgroundController backgroundController = (BackgroundController) callContext.controller;
                MeasurementLogger measurementLogger = ((AppMeasurement2) backgroundController.measurement).logger;
                AppMeasurement2.ensureLoggerReady(measurementLogger);
                measurementLogger.info.log("Application going to the background");
                AppMeasurement2 appMeasurement2 = (AppMeasurement2) backgroundController.measurement;
                ConfigManager configManager = appMeasurement2.config;
                AppMeasurement2.ensureConfigReady(configManager);
                configManager.foregroundFlag.setValue(true);
                Bundle bundle = new Bundle();
                if (!appMeasurement2.settings.isDisabled()) {
                    ActivityTimer activityTimer = backgroundController.timer;
                    activityTimer.clock.reset();
                    // With the session-timeout flag on, engagement time is sent as _et = tracker
                    // time minus the timer's last mark, and the mark moves to the tracker time.
                    // For example, with lastTime 1000 and tracker time 6000, _et is 5000.
                    boolean sessionTimeoutEnabled = appMeasurement2.settings.isEnabled(null, FeatureFlags.SESSION_TIMEOUT);
                    long trackerTime = foregroundTracker.time;
                    if (sessionTimeoutEnabled) {
                        long lastMark = activityTimer.lastTime;
                        activityTimer.lastTime = trackerTime;
                        bundle.putLong("_et", trackerTime - lastMark);
                        SessionManager sessionManager = appMeasurement2.session;
                        AppMeasurement2.ensureNotNull(sessionManager);
                        BundleSender.sendBundle(sessionManager.getSessionId(true), bundle, true);
                    }
                    // update runs whenever measurement is enabled, given the flag value and the
                    // tracker time.
                    activityTimer.update(false, sessionTimeoutEnabled, trackerTime);
                }
                EventReporter eventReporter = appMeasurement2.reporting;
                AppMeasurement2.ensureNotNull(eventReporter);
                // The event is logged even when measurement settings are disabled; the bundle is
                // then empty.
                eventReporter.logEvent(foregroundTracker.name, bundle, "auto", "_ab");
                return;
            default:
                // Builds the measurement components in a fixed order, each one initialized before
                // it is stored on appMeasurement3. The TaskQueue is created last.
                AppMeasurement appMeasurement3 = (AppMeasurement) this.target;
                appMeasurement3.getDispatcher().begin();
                appMeasurement3.receiverRegistry = new ReceiverRegistry(appMeasurement3);
                MeasurementBinder measurementBinder = new MeasurementBinder(appMeasurement3);
                measurementBinder.initialize();
                appMeasurement3.binder = measurementBinder;
                MeasurementFactory createFactory = appMeasurement3.createFactory();
                ServiceContext serviceContext = appMeasurement3.context;
                Preconditions.checkNotNull(serviceContext);
                createFactory.context = serviceContext;
                PushManager pushManager = new PushManager(appMeasurement3);
                pushManager.initialize();
                appMeasurement3.pushManager = pushManager;
                ReportingManager reportingManager = new ReportingManager(appMeasurement3);
                reportingManager.initialize();
                appMeasurement3.uploadManager = reportingManager;
                ComponentInitializer componentInitializer = new ComponentInitializer(appMeasurement3, 1);
                componentInitializer.initialize();
                appMeasurement3.componentInitializer = componentInitializer;
                EventManager eventManager = new EventManager(appMeasurement3);
                eventManager.initialize();
                appMeasurement3.eventManager = eventManager;
                appMeasurement3.taskQueue = new TaskQueue(appMeasurement3);
                // A difference between the expected and initialized counters is only logged;
                // startup continues.
                if (appMeasurement3.expectedComponents != appMeasurement3.initializedComponents) {
                    MeasurementLogger logger = appMeasurement3.getLogger();
                    Integer expected = appMeasurement3.expectedComponents;
                    Integer initialized = appMeasurement3.initializedComponents;
                    logger.error.logWithTwoArgs(expected, initialized, "Not all upload components initialized");
                }
                // initialized is set before the binder is started, and requireInitialized checks
                // the binder just before its start call.
                appMeasurement3.initialized = true;
                appMeasurement3.getDispatcher().begin();
                MeasurementBinder measurementBinder2 = appMeasurement3.binder;
                AppMeasurement.requireInitialized(measurementBinder2);
                measurementBinder2.start();
                // A stored timestamp of zero is seeded with the current wall-clock time. A nonzero
                // one is kept as it is.
                if (appMeasurement3.pushManager.timestampStore.get() == 0) {
                    TimestampStore timestampStore = appMeasurement3.pushManager.timestampStore;
                    ((Clock) appMeasurement3.getClock()).getClass();
                    timestampStore.set(System.currentTimeMillis());
                }
                // The last step calls startUp, the same call branch 27 makes.
                appMeasurement3.startUp();
                return;
        }
    }
}
