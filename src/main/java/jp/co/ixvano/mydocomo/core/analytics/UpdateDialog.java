package jp.co.ixvano.mydocomo.core.analytics;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.LinkInfo2;
import account.ui.MessageDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * The version-up prompt the old home shows at a fresh start when the version check left its
 * wording (the form of the app's other version-up dialogs: wording, store link, now / later).
 * When it is closed the caller's callback is told.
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
        args.putString("title", activity.getString(R.string.dialog_update_confirmation_title));
        args.putString("message", app.versionUpWording);
        args.putParcelable("link", new LinkInfo2(app.updateLinkTitle, app.updateLinkUrl));
        args.putString("label_positive", activity.getString(R.string.dialog_update_confirmation_update_now));
        args.putString("label_negative", activity.getString(R.string.dialog_update_confirmation_update_later));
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
