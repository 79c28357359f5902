/*
 * Shows a startup message dialog, and once the user confirms a main-line change, moves to the
 * bottom-tab home screen while carrying over the launch extras. onCreate registers the state
 * listener, picks the message category from whether idmanager linking has already finished, and
 * may then persist that flag. Dialog results arrive through onUpdateResult, where a result code of
 * 0 for the change_main_account category calls goToHome. showMainAccountDialog builds the
 * confirmation dialog text from mainAccountId, and goes straight to goToHome when that id is
 * empty.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import internal.app.shared.core.activity.ActivityStateListener;
import internal.app.shared.core.activity.DialogActionListener;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.MessageDialog;
import internal.app.shared.core.util.ActivityUtils;
import internal.app.shared.core.helper.DeviceUtils;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

public class CheckMainAccountChangeActivity extends BaseMainActivity {

	/**
	 * When empty or null, showMainAccountDialog goes straight home and goToHome passes no
	 * main_account_id extra.
	 */
	public String mainAccountId;

	/**
	 * Keeps at most one message dialog in the inherited dialog field. The previous dialog is
	 * dismissed, and the callback clears the field only if it still holds the dialog that
	 * finished, so a newer dialog is not lost.
	 */
	public final void showMessageDialog(final String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }

        // ダイアログを閉じる
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // ダイアログを生成
        BaseDialogFragment dialog = MessageDialog.newInstance(category, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                if (CheckMainAccountChangeActivity.this.dialog == dialog) {
                    CheckMainAccountChangeActivity.this.dialog = null;
                }
            };
        });
        // Stored before showing, so a later call or dismissRequestDialog can reach and close it.
        this.dialog = dialog;
        // ダイアログを表示
        dialog.showOrQueue(getSupportFragmentManager(), category, this);
	}

    /**
     * メイン回線切替確認ダイアログの表示
     */
	public static void showMainAccountDialog(CheckMainAccountChangeActivity activity, final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // For any tag other than change_main_account the bundle stays empty, and a dialog without
        // arguments is shown under that tag.
        Bundle data = new Bundle();
        // ダイアログ属性を設定
        if ("change_main_account".equals(tag)) {
            // メイン回線切替ダイアログ
            if (!TextUtils.isEmpty(activity.mainAccountId)) {
                String mainAccountMessage = activity.getResources().getString(R.string.dialog_change_main_account_message_not_dagent, activity.mainAccountId);
                // The message resource is chosen by DeviceUtils.isDagentSupported; both variants
                // embed mainAccountId.
                if (DeviceUtils.isDagentSupported(activity)) {
                    mainAccountMessage = activity.getResources().getString(R.string.dialog_change_main_account_message_can_dagent, activity.mainAccountId);
                }
                data.putString("title", activity.getResources().getString(R.string.dialog_change_main_account_title));
                data.putString("message", mainAccountMessage);
                data.putString("label_positive", activity.getResources().getString(R.string.dialog_change_main_account_next));
                // Marked non-cancelable, so the user cannot dismiss it by pressing back or tapping
                // outside.
                data.putBoolean("cancelable", false);
            } else {
                activity.goToHome();
                return;
            }
        }
        // ダイアログを生成し、表示
        activity.confirmDialog = MessageDialogFragment.newInstance(new DialogActionListener(activity));
        activity.confirmDialog.setArguments(data);
        activity.confirmDialog.showOrQueue(activity.getSupportFragmentManager(), tag, activity);
    }

    /**
     * ダイアログの削除
     */
    public static void dismissRequestDialog(CheckMainAccountChangeActivity activity) {
        // ダイアログを閉じる
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }

    /**
     * Records on the application object that the check has passed, then starts the tab host and
     * finishes this activity so back does not return here.
     */
    public final void goToHome() {
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        // メイン回線切り替え判定を通過したことを保持する
        application.mainAccountChangeChecked = true;

        Intent intent = new Intent(this, BottomTabHostActivity.class);
        AccountRepository accountRepository = application.getRepository();

        // 回線が未登録の場合はメイン回線IDを引き継ぐ
        if (accountRepository.accounts.size() == 0 && !TextUtils.isEmpty(mainAccountId)) {
            intent.putExtra("main_account_id", mainAccountId);
        }

        // 起動時のextrasの引継ぎ
        if (getIntent().getExtras() != null) {
            // The launch extras are copied after main_account_id, so a launch extra with that same
            // key replaces it.
            intent.putExtras(getIntent().getExtras());
        }

        startActivity(intent);
        finish();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_main_account_change);
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
		AccountRepository accountRepository = application.getRepository();
        ActivityUtils.registerCallback(this, new ActivityStateListener(this, accountRepository, application));

        // メッセージダイアログ表示
        final String category;
        // 回線連携後一度しか表示しない
        if (accountRepository.finishLinkedIdmanager) {
            category = "type_none_message";
        } else {
            category = "type_link_idmanager";
        }
        showMessageDialog(category);

        // The category for this launch has already been chosen above. Here the flag is set and
        // written synchronously under "finish_linked_idmanager", and only when preferences exist.
        if (accountRepository.linkStatus == 4) {
            // 回線連携を行う画面を表示したらidmanageer連携済みフラグを更新し、Preferenceに保存
            accountRepository.finishLinkedIdmanager = true;
            final SharedPreferences preferences = accountRepository.preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("finish_linked_idmanager", accountRepository.finishLinkedIdmanager);
                editor.commit();
            }
        }
	}

    @Override
    public void onUpdateResult(final String category, int resultCode) {
        // For change_main_account, any result code other than 0 is ignored and the screen stays.
        // Every other category is passed on to the base class.
        if ("change_main_account".equals(category)) {
            // メイン回線切替完了( 成功 )
            if (0 == resultCode) {
                goToHome();
            }
        } else {
            super.onUpdateResult(category, resultCode);
        }
    }
}
