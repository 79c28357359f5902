/*
 * Shows a dialog, once created, about auto-update inside roaming areas and acts on the button
 * chosen. The dialog gets a FragmentCallback and this activity as listener under the tag
 * "roaming_auto_update", and onOptionSelected reacts only to that tag. Either answer marks the
 * notice as confirmed in the account repository. Button 0 opens SettingActivity with
 * roamingAutoUpdate set to true. Buttons 1 and 3 move the task back. Every handled button finishes
 * the activity.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvano.android.mydocomo.R;

import app.common.PreferenceUtils;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.ui.FragmentCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 自動更新のお知らせ Activity.
 */
public class AutoUpdateNoticeActivity extends BaseMainActivity implements OptionSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceUtils.shouldRedirect(this)) {
            return;
        }
        // 「ローミングエリア内の自動更新についてのお知らせ」ダイアログを表示
        String roamingAutoUpdate = "roaming_auto_update";
        if(!TextUtils.isEmpty(roamingAutoUpdate)){
            Bundle arguments = new Bundle();
            arguments.putString("title", getResources().getString(R.string.dialog_roaming_title));
            arguments.putString("message", getResources().getString(R.string.dialog_roaming_message));
            arguments.putString("label_positive", getResources().getString(R.string.dialog_roaming_use));
            arguments.putString("label_negative", getResources().getString(R.string.dialog_roaming_unuse));

            MessageDialogFragment dialog = MessageDialogFragment.newInstance(new FragmentCallback(13, this));
            dialog.setArguments(arguments);
            // The tag passed here is the one onOptionSelected compares against; showOrQueue also
            // receives this activity.
            dialog.showOrQueue(getSupportFragmentManager(), roamingAutoUpdate, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAuthAccountChanged(String tag, AccountStorage account) {
    }

    @Override
    public void onOptionSelected(int selectedButton, String tag) {
        // ローミングエリア内の自動更新についてのお知らせ
        if("roaming_auto_update".equals(tag)){
            AccountRepository accountRepository = ((MyDocomoApplication) getApplication()).getRepository();
            // Any other button value matches no case, so the activity stays open and nothing is
            // recorded.
            switch (selectedButton) {
                // 利用する
                case 0:
                    // The notice is marked confirmed before SettingActivity opens with the
                    // roamingAutoUpdate flag.
                    accountRepository.setRoamingNoticeConfirmed(true);
                    Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
                    intent.putExtra("roamingAutoUpdate",true);
                    startActivity(intent);
                    finish();
                    break;

                // 利用しない場合、タスクを背面へ移動して終了。
                case 1:
                // Button 3 shares this path with button 1.
                case 3:
                    accountRepository.setRoamingNoticeConfirmed(true);
                    moveTaskToBack(true);
                    finish();
                    break;
            }
        }
    }
}
