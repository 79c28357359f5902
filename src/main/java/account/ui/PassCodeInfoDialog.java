/*
 * Builds the dialog that offers an app passcode or the device lock, each button handled by
 * PasscodeOptionClickListener with mode 0 or 1. It also records in settings that the dialog has
 * been shown.
 */
package account.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

public class PassCodeInfoDialog extends MessageDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // カスタムビュー
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_use_pass_code, null);
        androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity()).create();
        Button useAppPassCode = (Button) customView.findViewById(R.id.use_app_pass_code);
        useAppPassCode.setOnClickListener(new PasscodeOptionClickListener(this, 0));
        Button useDeviceLock = (Button) customView.findViewById(R.id.use_device_lock);
        useDeviceLock.setOnClickListener(new PasscodeOptionClickListener(this, 1));

        dialog.setView(customView);
        // Outside touches and the standard cancel are both off; back-key handling is left to the
        // key listener set in onResume.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // 背景の半透明黒背景設定
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(getContext(), R.color
                .bg_dialog_transparent)));
        dialog.getWindow().setDimAmount(0.75f);

        AppPreferences settings = ((MyDocomoApplication) getActivity().getApplication()).getSettings();
        // The shown flag is set and committed each time onCreateDialog runs, before the dialog is
        // displayed. When prefs is null it stays in memory only.
        settings.passCodeInfoDispFlag = true;
        SharedPreferences prefs = settings.prefs;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("passCodeInfoDispFlag", settings.passCodeInfoDispFlag);
            editor.commit();
        }

        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // dialog.setOnKeyListenerの設定
        final Dialog dialog = this.getDialog();
        // getDialog can return null, so the key listener is attached only when a dialog exists.
        if (dialog != null) {
            dialog.setOnKeyListener(new BackKeyListener(this, 1));
        }
    }
}
