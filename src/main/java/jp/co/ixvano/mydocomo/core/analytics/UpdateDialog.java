package jp.co.ixvano.mydocomo.core.analytics;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.MessageDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * The version-up notice the old home shows once after an update (the application's version-up
 * wording). When it is closed the caller's callback is told. Open point: what reports
 * onFinished (a recovery after the notice) is not in the tree.
 */
public final class UpdateDialog {
    private UpdateDialog() {
    }

    public interface Callback {
        void onClosed();

        void onFinished(boolean isRecover);
    }

    public static void show(FragmentActivity activity, final Callback callback) {
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplicationContext();
        Bundle args = new Bundle();
        args.putString("message", app.versionUpWording);
        args.putString("label_positive", activity.getString(R.string.error_dialog_ok));
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment fragment) {
                callback.onClosed();
            }
        });
        dialog.setArguments(args);
        dialog.showOrQueue(activity.getSupportFragmentManager(), "update_dialog", activity);
    }
}
