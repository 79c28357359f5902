/*
 * Warning dialog shown before another app is launched. onCreateDialog inflates a custom layout and
 * keeps its checkbox and two buttons in fields. It wires cancel and confirm to
 * ConfirmButtonListener modes 0 and 1, and the checkbox to ActionClickListener2 mode 14. The
 * target intent lives in the static pendingIntent, which a caller must store before the confirm
 * button launches it. Back presses and outside touches cannot dismiss the dialog, so one of its
 * buttons must close it.
 */
package account.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.ActionClickListener2;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

/**
 * 他アプリ起動の注意ダイアログ。
 */
public class OtherAppConfDialog extends MessageDialogFragment {
    /**
     * 共有インスタンス。
     */
    public static OtherAppConfDialog sharedInstance;
    /**
     * 他アプリへ遷移するためのインテント。
     */
    public static Intent pendingIntent;
    /**
     * ダイアログの確認ボタン
     */
    public AppCompatButton confirmButton;
    /**
     * ダイアログのキャンセルボタン
     */
    public AppCompatButton cancelButton;
    /**
     * ダイアログの【次回から表示しない】のチェックボックス
     */
    public AppCompatCheckBox dontShowCheckBox;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // ダイアログ自体のデザイン準備
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_url_confirmation, null);
        // ダイアログのメッセージ
        AppCompatTextView messageTextView = dialogView.findViewById(R.id.message);
        messageTextView.setText(getResources().getString(R.string.l10_app_dialog_message));
        // ダイアログの【次回から表示しない】のチェックボックス
        dontShowCheckBox = dialogView.findViewById(R.id.dont_show_again_checkbox);
        // ダイアログの確認ボタン
        confirmButton = dialogView.findViewById(R.id.confirm_button);
        confirmButton.setText(getResources().getString(R.string.l12_app_dialog_confirm));
        // ダイアログのキャンセルボタン
        cancelButton = dialogView.findViewById(R.id.cancel_button);
        cancelButton.setText(getResources().getString(R.string.l11_app_dialog_cancel));
        // AlertDialog.Builderでダイアログ実装初期化
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
        // アプリ設定を取得
        MyDocomoApplication app = (MyDocomoApplication) getContext().getApplicationContext();
        // The settings returned here are not used; ConfirmButtonListener fetches them again on
        // confirm.
        app.getSettings();
        // キャンセルボタンクリックリスナー
        cancelButton.setOnClickListener(new ConfirmButtonListener(this, dialog, 0));
        // ダイアログの【次回から表示しない】のチェックボックスクリックリスナー
        dontShowCheckBox.setOnClickListener(new ActionClickListener2(14, this));
        // 確認ボタンクリックリスナー
        confirmButton.setOnClickListener(new ConfirmButtonListener(this, dialog, 1));
        DeepLinkHandler.finishLinking();
        // Two separate flags: the dialog ignores outside touches, and the fragment blocks
        // cancelling by back press.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
}
