/*
 * Runs the data-update variant of two-step authentication: a SecurityCodeFragment built in mode 2
 * is always embedded in the layout. Its outcome goes back to the caller as RESULT_OK with result
 * and clearPassword extras. onCreate stops right after super when PreferenceUtils.shouldRedirect
 * returns true; otherwise it creates a PhoneStateTracker, sets up the toolbar and commits the
 * fragment. The tracker listens for service state changes from onResume until onPause, and onStart
 * calls ServiceStarter.start on each start. Leaving by the toolbar arrow or the back key blanks
 * the current account's sessionId first.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import app.common.ServiceStarter;
import app.common.PhoneStateTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 二段階認証（データ更新）画面.<br>
 *
 */
public class TwoStepAuthenticationAppResetActivity extends BaseMainActivity
        implements SecurityCodeFragment.CodeInputListener, OptionSelectedListener {
    /** 電話状態リスナ. */
    public PhoneStateListener phoneStateListener = null;

    public SecurityCodeFragment securityCodeFragment;
    /**
     * Mode handed to newAppResetInstance; onCreate sets it to 2 again before building the
     * fragment.
     */
    public int authMode = 2;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a redirect the rest of onCreate is skipped, so no layout is set and
        // phoneStateListener and securityCodeFragment stay null.
        if (app.common.PreferenceUtils.shouldRedirect(this)) {
            return;
        }
        // Created per activity instance and given this activity; onResume and onPause register and
        // unregister it.
        phoneStateListener = new PhoneStateTracker(this);
        authMode = 2;

        this.setContentView(R.layout.activity_two_step_authentication);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.cToolbar));
        if (this.getSupportActionBar() != null) {
            this.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
            TextView ttv = this.findViewById(R.id.cToolbar_CenterTitle);
            ttv.setText(R.string.two_step_authorization_data_update_title);
            ttv.setVisibility(View.VISIBLE);
            ImageButton ibv = this.findViewById(R.id.cToolbar_Prev);
            ibv.setVisibility(View.VISIBLE);
            ibv.setOnClickListener(backClickListener);
        }
        securityCodeFragment = SecurityCodeFragment.newAppResetInstance(authMode, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                // The field is released only when the closing dialog is the fragment held here,
                // after which onCodeResult ignores codes.
                if (securityCodeFragment == dialog) {
                    securityCodeFragment = null;
                }
            }
        });
        FragmentManager fr = getSupportFragmentManager();
        FragmentTransaction trans = fr.beginTransaction();
        trans.replace(R.id.InputSecurityCodeFragmentLayout, securityCodeFragment, "two_step_auth");
        trans.commit();
        View activityLayout = findViewById(R.id.InputSecurityCodeActivityLayout);
        // The container is made visible after the replace is committed; there is no tablet dialog
        // branch in this variant.
        activityLayout.setVisibility(View.VISIBLE);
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
                // Blanks the session id only when an account is current, then finishes either way.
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
        // RESULT_OK is set in every case; success or failure travels in the result extra.
        this.setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCodeResult(String onetimeId, int attestationNeed) {
        // A code is forwarded only while the fragment is still held and isDialogActive reports
        // true; in any other state it is dropped.
        if (securityCodeFragment != null && securityCodeFragment.isDialogActive()) {
            securityCodeFragment.applyCode(onetimeId, attestationNeed);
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
            // A back key press mirrors the toolbar arrow, and the event is still passed on to the
            // superclass.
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

    /*
    電話の感知
     */
    @Override
    public void onResume() {
        super.onResume();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Registration starts here and is cancelled with LISTEN_NONE in onPause, so service-state
        // callbacks arrive only while this screen is in the foreground.
        telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // ServiceStarter.start is called every time the screen becomes visible, not only on first
        // creation.
        ServiceStarter.start(this);
    }

}
