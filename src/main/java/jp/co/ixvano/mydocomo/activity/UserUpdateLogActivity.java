package jp.co.ixvano.mydocomo.activity;

import android.os.Bundle;

import app.base.core.common.dialog.UpdateLogFragment;
import app.ui.BaseMainActivity;

/**
 * Phone layout of an account's update log: the account settings screen starts it with "id",
 * "nickname" and "account_hash", which go to the log fragment shown full screen.
 */
public class UserUpdateLogActivity extends BaseMainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        UpdateLogFragment fragment = new UpdateLogFragment();
        Bundle args = new Bundle();
        args.putString("id", getIntent().getStringExtra("id"));
        args.putString("nickname", getIntent().getStringExtra("nickname"));
        args.putString("account_hash", getIntent().getStringExtra("account_hash"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
