/*
 * Hosts AccountAddFragment for account login. Its mode argument comes from the repository's
 * loginMode, and an optional main account id is copied from the intent. Account and dialog results
 * are forwarded to the held fragment. Leaving through the toolbar back button or the back key
 * calls exitScreen, which opens TutorialActivity when loginMode is 1 and otherwise moves the task
 * to the background. The fragment's cancel only finishes.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;
import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import core.app.main.shared.fragment.AccountAddFragment;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * アカウント設定(ログイン)画面アクティビティ
 *
 */
public class FirstAccountLoginActivity extends BaseMainActivity implements AccountAddFragment.AccountLoginListener, OptionSelectedListener {

    /**
     * Set to null when the fragment is dismissed, so the forwarding methods skip it.
     */
    public AccountAddFragment accountLoginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.accont_login);


        // 共通タイトルViewのセットアップ
        Toolbar toolbar = (Toolbar) findViewById(R.id.cToolbar);
        // The title view is looked up inside the toolbar's nested view group.
        final TextView textView = (TextView) InterpolationUtils.findNestedView(toolbar, R.id.cToolbar_ViewGroup, 0, R.id.cToolbar_CenterTitle);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.account_setting_top_title));

        ImageButton button = (ImageButton) findViewById(R.id.cToolbar_Prev);
        button.setVisibility(View.VISIBLE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });

        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository accountRepository = application.getRepository();

        // On recreation the fragment is restored by its container id. Returning here avoids adding
        // a second one.
        if (savedInstanceState != null) {
            // 再生成時はFragmentManagerより取得する
            this.accountLoginFragment =
                    (AccountAddFragment) getSupportFragmentManager().findFragmentById(R.id.AccontLoginFragmentLayout);
            return;
        }

        // 閉じられたフラグメントの参照をクリアするリスナ
        final ResultCallback dismissListener = new ResultCallback() {

            // Clears the held reference only if the dismissed dialog is the current fragment.
            @Override
            public void onResult(final BaseDialogFragment dialog) {
                // Clear cached object of dialog fragment.
                if (FirstAccountLoginActivity.this.accountLoginFragment == dialog) {
                    FirstAccountLoginActivity.this.accountLoginFragment = null;
                }
            }
        };

        AccountAddFragment fragment = new AccountAddFragment();
        fragment.dismissListener = dismissListener;
        this.accountLoginFragment = fragment;

        Bundle bundle = new Bundle();
        // loginMode 1 gives fragment mode 3. Any other loginMode, such as 0 or 2, gives mode 4.
        bundle.putInt("mode", (accountRepository.loginMode != 1) ? 4 : 3);

        if (getIntent() != null) {
            // The id is copied only when the extra is present, so the fragment can tell an absent
            // id from an empty one.
            if (getIntent().hasExtra("main_account_id")) {
                bundle.putString("main_account_id", getIntent().getStringExtra("main_account_id"));
            }
        }
        accountLoginFragment.setArguments(bundle);

        // Added without a tag, which is why recreation looks it up by container id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.AccontLoginFragmentLayout, accountLoginFragment)
                .commit();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        // Back is consumed and routed through exitScreen, the same as the toolbar button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    exitScreen();
                    return true;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public final void exitScreen() {

        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        final AccountRepository accountRepository = application.getRepository();

        // loginMode 1 returns to the tutorial. Otherwise the task is sent to the background and
        // this screen still finishes.
        if (accountRepository.loginMode == 1) {
            Intent intent = new Intent(this, TutorialActivity.class);
            startActivity(intent);
        } else {
            moveTaskToBack(true);
        }
        finish();
    }

    @Override
    public void onAuthAccountChanged(String tag, AccountStorage account) {
        if (accountLoginFragment != null) {
            // Forwards to the fragment only while it has not been dismissed.
            accountLoginFragment.onAccountResult(tag, account);
        }
    }


    @Override
    public void onOptionSelected(int which, String tag) {
        // Dialog choices go to the fragment with the tag and button order swapped.
        if (accountLoginFragment != null) {
            accountLoginFragment.onDialogResult(tag, which);
        }
    }

    /**
     * The fragment's cancel only finishes; unlike exitScreen, it opens no tutorial and moves no
     * task.
     */
    @Override
    public void onCancel() {
        // ログイン画面キャンセルされた場合は、ログイン画面を終了
        finish();
    }

}
