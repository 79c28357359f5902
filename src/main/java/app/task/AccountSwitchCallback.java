package app.task;

import account.ui.AccountListFragment;
import account.ui.AppSettingsFragment;
import account.ui.NotificationPermissionDialog;
import androidx.activity.result.ActivityResultCallback;
import app.core2.CardData;
import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.repackage.MynaLauncher;
import asia.liquidinc.ekyc.repackage.RetakeActionListener;
import asia.liquidinc.ekyc.repackage.RetakeDialogAction;
import asia.liquidinc.ekyc.repackage.ReviewScreenFragment;
import asia.liquidinc.ekyc.repackage.ScreenInfo;
import asia.liquidinc.ekyc.repackage.TapEvent;
import asia.liquidinc.ekyc.repackage.TapListener;
import asia.liquidinc.ekyc.repackage.TapLogger;
import asia.liquidinc.ekyc.repackage.Task;

import com.google.android.gms.tasks.Continuation;

import java.io.File;
import java.util.List;

import libinternal.crashlytics.CrashReportStore;
import libinternal.crashlytics.ReportEntry;

import jp.co.ixvano.mydocomo.activity.CommunicationQualityUsagePurposeActivity;

/**
 * One task class for small deferred calls: kind selects the call, target is the object it is
 * made on (16: a finishing terms-of-use screen releases the SDK's static state; 20: taps recorded
 * on a screen go to the tap log; 5: the account list reloads after the account detail screen
 * returns; 19: a missing ID portal app ends MynaLauncher's launch; 4: the communication-quality screen goes on after the app settings screen; 6 and 7: the notification permission answer of the app settings screen and of the
 * notification permission dialog; 24: the retake dialog's answer goes to its review screen; 9: a
 * crash report handed to the transport is deleted from app.core2.CardData's report store).
 */
public final class AccountSwitchCallback implements Task, Runnable, TapListener, ActivityResultCallback, RetakeActionListener, Continuation {
    public final int kind;
    public final Object target;

    public AccountSwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 16:
                ((TermsOfUseActivity) target).releaseStaticState();
                return;
            case 19:
                // MynaLauncher's not-found path: the ID portal app is not on the device.
                ((MynaLauncher) target).onAppNotFound();
                return;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    @Override
    public final void onTaps(ScreenInfo screen, List<TapEvent> taps) {
        switch (kind) {
            case 20:
                ((TapLogger) target).queueTaps(screen, taps);
                return;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 4:
                ((CommunicationQualityUsagePurposeActivity) target).goToNextScreen();
                return;
            case 5:
                ((AccountListFragment) target).refreshAccounts();
                return;
            case 6: {
                AppSettingsFragment fragment = (AppSettingsFragment) target;
                if (Boolean.TRUE.equals(result)) {
                    // 通知が許可された場合はプッシュ設定を送信する
                    fragment.connect();
                } else {
                    // Refused: the switch goes back to the stored push setting.
                    fragment.passCodeSwitch.setChecked(fragment.appSettingsModel.pushEnabled);
                }
                return;
            }
            case 7:
                if (Boolean.TRUE.equals(result)) {
                    ((NotificationPermissionDialog) target).connect(true);
                }
                return;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    @Override
    public final void onRetakeAction(RetakeDialogAction action) {
        switch (kind) {
            case 24:
                ((ReviewScreenFragment) target).onRetake(action);
                return;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    /** Kind 9: true when the report was handed over (its file is then deleted), else false. */
    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        switch (kind) {
            case 9:
                if (!task.isSuccessful()) {
                    android.util.Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return false;
                }
                ReportEntry entry = (ReportEntry) task.getResult();
                new File(((CrashReportStore) ((CardData) target).config).reportDir, entry.sessionId).delete();
                return true;
            default:
                throw new IllegalStateException("no call for kind " + kind);
        }
    }

    @Override
    public final void run() {
        execute();
    }
}
