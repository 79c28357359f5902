/*
 * Confirmation dialog for deleting accounts. Each button gets its own DeleteAccountListener: mode
 * 0 for delete and mode 1 for cancel. The caller must set target before showing the dialog,
 * because the listeners read it at click time and do nothing when it is null. Button colors are
 * set in onStart, after the dialog has been created and its buttons exist.
 */
package account.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.nav.DialogBuilder;
import androidx.appcompat.app.AlertDialog;
import alert.DialogParams;
import jp.co.ixvano.mydocomo.R;

/**
 * 【アカウント一覧】アカウント削除確認ダイアログ。
 */
public class DeleteConfirmDialog extends DialogFragment {
    /** «アカウント削除» をクリックしたときに呼び出される対象。 */
    public AccountListFragment target;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        DialogParams params = builder.params;
        params.message = params.context.getText(R.string.account_common_delete_message);
        DeleteAccountListener deleteAccountListener = new DeleteAccountListener(this, 0);
        // «アカウント削除» ボタン
        params.positiveText = params.context.getText(R.string.account_common_delete);
        params.positiveListener = deleteAccountListener;
        // A second instance with mode 1 handles cancel; any mode other than 0 would behave the
        // same.
        DeleteAccountListener cancelListener = new DeleteAccountListener(this, 1);
        // «キャンセル» ボタン
        params.negativeText = params.context.getText(R.string.c01_common_cancel_01);
        params.negativeListener = cancelListener;
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not showing a dialog, so all recoloring is
        // skipped in that case.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            if (d.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getColor(R.color.custom_dialog_theme_blue_text));
            }
            if (d.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getColor(R.color.custom_dialog_theme_blue_text));
            }
            // The neutral button is never configured in onCreateDialog, but it is recolored too if
            // present.
            if (d.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                d.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getColor(R.color.custom_dialog_theme_blue_text));
            }
        }
    }
}
