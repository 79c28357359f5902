/*
 * Shows a dialog that cannot be cancelled, with allow and deny buttons each wired to a
 * NotificationPermissionClickListener, and stores the date it was created in the settings. connect
 * starts an authenticated push-settings request for the stored push account behind a progress
 * dialog and hands the result to a PermissionConnectListener. paused and dismissPending let a
 * dismissal wait until the next onResume. onDetach closes the progress dialog and clears the
 * request's listener.
 */
package account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Calendar;
import java.util.Date;

import androidx.appcompat.app.AlertDialog;
import alert.DialogParams;
import api.ConnectType;
import app.nav.DialogBuilder;
import app.notice.ActivityProgressDialog;
import app.prefs.AppPreferences;
import app.task.AccountSwitchCallback;
import app.util2.NotificationHelper;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.UrlHelper;
import androidx.core.content.ContextCompat;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * <pre>
 * 通知権限リクエストダイアログ
 * </pre>
 *
 */
public class NotificationPermissionDialog extends MessageDialogFragment {
    public MessageDialogFragment parentDialog;
    public ActivityProgressDialog progressDialog;
    public ApiRequest connectTask = null;
    /**
     * True from onPause until the next onResume.
     */
    public Boolean paused = false;
    /**
     * When true, the next onResume dismisses the dialog.
     */
    public Boolean dismissPending = false;
    public Activity hostActivity;

    /**
     * Registered as a field because AndroidX requires registration before the fragment is created;
     * results go to an AccountSwitchCallback built with this dialog.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
            new AccountSwitchCallback(7, this)
    );

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Checked after paused is cleared, so a pending dismissal is carried out as soon as the
        // dialog is back in the foreground.
        if (this.dismissPending) {
            this.dismiss();
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A new key listener is set on every resume, replacing the previous one.
            dialog.setOnKeyListener(new BackKeyListener(this, 2));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * 呼び出し元のActivityを保持
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws.
        hostActivity = (Activity) context;
    }

    /**
     * プッシュ設定変更のための認証接続を開始
     */
    public final void connect(final boolean ignoreAlready) {
        // Without an activity the dialog closes itself instead of connecting.
        if (getActivity() == null) {
            dismiss();
            return;
        }

        // Any earlier progress dialog is closed first, so at most one is tracked at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ActivityProgressDialog(getActivity());
        progressDialog.show();
        final AppPreferences settings = ((MyDocomoApplication) getActivity().getApplication()).getSettings();

        UrlHelper factory = AccountManager.factory;
        // Stays -1 when pushAccountId matches no stored account; otherwise it is the account's
        // index in a copy of the list.
        int defaultSelectedAccount = -1;
        AccountStorage account = factory.getInstance(getActivity()).findAccountById(settings.pushAccountId);
        if (account != null) {
            defaultSelectedAccount = factory.getInstance(getActivity()).getAccountsCopy().indexOf(account);
        }
        connectTask = new ApiRequest(getActivity(), defaultSelectedAccount,
                ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE);
        // ignoreAlready is passed unchanged to the listener, together with the settings.
        connectTask.setListener(new PermissionConnectListener(this, settings, ignoreAlready));
        connectTask.connect();
    }

    /**
     * 通知権限ダイアログを作成
     *
     * @param savedInstanceState 保存された値
     * @return 通知権限ダイアログ
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notification_permission, null);

        DialogBuilder builder = new DialogBuilder(getActivity());
        AlertDialog dialog = builder.create();
        Button buttonAllow = view.findViewById(R.id.allow);
        buttonAllow.setOnClickListener(new NotificationPermissionClickListener(this, 0));
        Button buttonDeny = view.findViewById(R.id.deny);
        buttonDeny.setOnClickListener(new NotificationPermissionClickListener(this, 1));

        // ダイアログにビューを設定
        dialog.setView(view);
        // Neither a touch outside nor the back key cancels it, so only an explicit dismiss closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.dialog_bg_color)));
        dialog.getWindow().setDimAmount(0.75F);

        final AppPreferences settings = ((MyDocomoApplication) getActivity().getApplication()).getSettings();
        NotificationHelper.getInstance();
        // 最終表示日を保存
        Date operatingDate = Calendar.getInstance().getTime();
        settings.setNotificationPermissionLastDispDate(operatingDate);
        return dialog;
    }

    @Override
    public final void onDetach() {
        // Clears the request's listener and closes both dialogs before detaching from the host.
        if (connectTask != null) {
            connectTask.dismissDialog();
            connectTask.listener = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDetach();
    }
}
