/*
 * Hosts security code entry for two-step authentication and returns the outcome to the calling
 * screen as an activity result. onCreate reads the mode and the next start update time from the
 * intent and builds a SecurityCodeFragment from them. On tablets in modes 1, 5 and 6 it shows that
 * fragment as a queued dialog; otherwise it embeds the fragment in the layout. The fragment drives
 * the flow through the listener methods: onCodeResult passes a code back into it, and
 * onAuthenticationResult ends the screen with the result. Leaving by the toolbar arrow or the back
 * key blanks the current account's sessionId before finishing.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.core.lib.common.dialog.SecurityCodeFragment;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 二段階認証画面.<br>
 *
 */
public class TwoStepAuthenticationActivity extends BaseMainActivity
        implements SecurityCodeFragment.CodeInputListener, OptionSelectedListener {
    /** 復元フラグ. */
    public boolean restored = false;
    /**authMode 呼び出し画面. */
    public int authMode = 1;
    /**
     * Value of the next_start_update_time extra handed to the fragment; it is -1 when the extra is
     * absent.
     */
    public long nextStartUpdateTime = -1;
    /** セキュリティコード入力Fragment. */
    public SecurityCodeFragment securityCodeFragment;
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the system recreated this screen; onResume then finishes it instead
        // of continuing the flow.
        if (savedInstanceState != null) {
            restored = true;
        }
        if (getIntent() != null) {
            Intent intent = getIntent();
            // The mode falls back to 1 when the intent carries no mode extra.
            authMode = intent.getIntExtra("mode", 1);
            nextStartUpdateTime = intent.getLongExtra("next_start_update_time",-1);
        } else {
            authMode = 1;
        }

        this.setContentView(R.layout.activity_two_step_authentication);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.cToolbar));
        if (this.getSupportActionBar() != null) {
            this.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
            TextView ttv = this.findViewById(R.id.cToolbar_CenterTitle);
            ttv.setText(R.string.two_step_authorization_title);
            ttv.setVisibility(View.VISIBLE);
            ImageButton ibv = this.findViewById(R.id.cToolbar_Prev);
            ibv.setVisibility(View.VISIBLE);
            ibv.setOnClickListener(backClickListener);
        }
        // The callback clears the field only when the closing dialog is the one held here, and
        // from then on onCodeResult stops forwarding codes.
        securityCodeFragment = SecurityCodeFragment.newInstance(authMode, nextStartUpdateTime, new ResultCallback() {
            @Override
            public void onResult(final BaseDialogFragment dialog) {
                if (securityCodeFragment == dialog) {
                    securityCodeFragment = null;
                }
            }
        });
        if (this.getResources().getBoolean(R.bool.is_tablet)
                && (authMode == 1 || authMode == 6 || authMode == 5)) {
            // On tablets in these three modes the fragment is shown as a dialog through
            // showOrQueue, and the in-layout container is left alone.
            securityCodeFragment.showOrQueue(getSupportFragmentManager(), "two_step_auth", this);
        } else {
            FragmentManager fr = getSupportFragmentManager();
            FragmentTransaction trans = fr.beginTransaction();
            trans.replace(R.id.InputSecurityCodeFragmentLayout, securityCodeFragment, "two_step_auth");
            trans.commit();
            View activityLayout = findViewById(R.id.InputSecurityCodeActivityLayout);
            // The embedding container is made visible only on this path, where the fragment
            // replaces its content.
            activityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCodeEntered(String code, AccountStorage account) {
        //コードのチェック無し
    }

    /** 戻るボタン押下時のリスナー. */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AccountRepository as = ((MyDocomoApplication) getApplicationContext()).getRepository();
            AccountStorage currentAccount = as.getCurrentAccount();
            if (null != currentAccount) {
                // The session id is blanked only when an account is current; finishing happens
                // either way.
                currentAccount.sessionId = "";
            }
            finish();
        }
    };

    @Override
    public void onAuthenticationResult(boolean result, boolean clearPassword) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("clearPassword", clearPassword);
        // The result code is RESULT_OK in every case, so the caller must read the result extra to
        // tell success from failure.
        this.setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCodeResult(String securityCode, int deactivateRequired) {
        // Codes are dropped once the callback set in onCreate has released the fragment.
        if (securityCodeFragment != null) {
            securityCodeFragment.applyCode(securityCode, deactivateRequired);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back key press does the same as the toolbar arrow, and the event is still passed
            // on to the superclass.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AccountRepository as = ((MyDocomoApplication) getApplicationContext()).getRepository();
                AccountStorage currentAccount = as.getCurrentAccount();
                if (null != currentAccount) {
                    currentAccount.sessionId = "";
                }
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restored) {
            // The flag is cleared before finishing, so this runs once per recreation.
            restored = false;
            this.finish();
        }
    }

}
