package jp.co.ixvano.mydocomo.activity;

import android.os.Bundle;

import app.base.core.common.dialog.LoginOmitFragment;
import app.ui.BaseMainActivity;

/**
 * Phone layout of an account's login-skip setting: the account settings screen starts it for result
 * (request 501) with "windowMode", "omit_setting" and "accountIndex", which go to the setting
 * fragment shown full screen. A changed setting closes it with RESULT_OK (the caller then shows the
 * setting's toast).
 */
public class UserLoginOmitActivity extends BaseMainActivity implements LoginOmitFragment.Listener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        LoginOmitFragment fragment = new LoginOmitFragment();
        Bundle args = new Bundle();
        args.putInt("windowMode", getIntent().getIntExtra("windowMode", 0));
        args.putBoolean("omit_setting", getIntent().getBooleanExtra("omit_setting", false));
        args.putInt("accountIndex", getIntent().getIntExtra("accountIndex", 0));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onLoginOmitChanged(boolean loginState) {
        setResult(RESULT_OK);
        finish();
    }
}
