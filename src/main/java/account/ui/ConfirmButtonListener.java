/*
 * Handles the cancel button (mode 0) and the confirm button (any other mode) of
 * OtherAppConfDialog. Cancel dismisses the dialog and reports option 1 to the owner's listener,
 * together with the owner's tag. Confirm dismisses the dialog and stores the "don't show again"
 * checkbox state in both the in-memory settings and SharedPreferences. It then launches the static
 * OtherAppConfDialog.pendingIntent if one was set.
 */
package account.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.AppPreferences;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * OtherAppConfDialogのボタン共通リスナークラス
 */
public final class ConfirmButtonListener implements View.OnClickListener {
    /** ダイアログの選択肢モード */
    public final int mode;
    /** ダイアログのオーナー */
    public final OtherAppConfDialog dialogOwner;
    /** OtherAppConfDialog のダイアログ */
    public final AlertDialog dialog;

    /**
     * コンストラクタ。
     *
     * @param dialogOwner ダイアログのオーナーのクラス
     * @param dialog 他アプリ起動の注意ダイアログ
     * @param mode ダイアログ選択肢のモード
     */
    public ConfirmButtonListener(OtherAppConfDialog dialogOwner,
                          AlertDialog dialog,
                          int mode) {
        this.mode = mode;
        this.dialogOwner = dialogOwner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // 「キャンセル」
                if (AppUtils.tryAcquireFlag(dialogOwner.getContext(), true)) {
                    return;
                }
                dialog.dismiss();
                // The listener is optional; without one the dialog just closes.
                if (dialogOwner.listener != null) {
                    // キャンセル（1）を返す。
                    dialogOwner.listener.onOptionSelected(1, dialogOwner.getTag());
                }
                break;
            default:
                // 確認ボタン
                if (AppUtils.tryAcquireFlag(dialogOwner.getContext(), true)) {
                    return;
                }
                dialog.dismiss();
                final AppPreferences setting =
                        ((MyDocomoApplication) dialogOwner.getContext().getApplicationContext()).getSettings();
                // The cached settings field and the stored preference under key
                // otherAppConfDialogHide both receive the same checkbox value, so they stay in
                // step.
                setting.otherAppConfDialogHide = dialogOwner.dontShowCheckBox.isChecked();
                SharedPreferences.Editor editor = setting.prefs.edit();
                editor.putBoolean("otherAppConfDialogHide", setting.otherAppConfDialogHide);
                editor.apply();
                // Without a pending intent the dialog only closes. The intent is static, so
                // whatever the last caller stored there is launched.
                if (OtherAppConfDialog.pendingIntent != null) {
                    dialogOwner.getContext().startActivity(OtherAppConfDialog.pendingIntent);
                }
                break;
        }
    }
}
