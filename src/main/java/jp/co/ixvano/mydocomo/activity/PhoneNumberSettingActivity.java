/*
 * Shows a phone number setting screen for a d account ID passed in the intent, with a settings
 * link button built from the sc_daccount_login screen JSON. The back key, onBackPressed and option
 * 0 of dialog d_73 all go through notifyAndFinish, which runs the shared static callback and then
 * finishes. Other dialog tags are handed to ApiRequest.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;
import app.ui.PhoneNumberClickListener;
import app.ui.SettingLinkClickListener;

import app.widget.ApiRequest;
import app.widget.ActionRunner;

import app.util2.AppUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class PhoneNumberSettingActivity extends BaseMainActivity {
    public ScDaccountLogin daccountLogin = null;
    /**
     * Static, so it is shared by every instance and outlives this screen; notifyAndFinish runs it
     * but does not clear it.
     */
    public static ActionRunner pendingCallback;

    @Override
    public final void onOptionSelected(final int which, final String tag) {
        super.onOptionSelected(which, tag);
        // Only choice 0 of dialog d_73 closes the screen; other choices on that dialog do nothing
        // here.
        if ("d_73".equals(tag)) {
            if (which == 0) {
                notifyAndFinish();
            }
        } else {
            ApiRequest.handleDialogAction(this, tag, which);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            notifyAndFinish();
            return true;
        }
        // Other key events are passed on; the back press is consumed, so onBackPressed does not
        // run notifyAndFinish a second time.
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Runs the callback, when one is set, before finishing; this screen sets no activity result.
     */
    public final void notifyAndFinish() {
        if (pendingCallback != null) {
            pendingCallback.run();
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        // While a message dialog is held, the back press is ignored.
        if (messageDialog != null) {
            return;
        }
        notifyAndFinish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_phone_number_setting);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.activity_phone_number_setting_root), getWindow());
        }

        // extra params
        Intent intent = getIntent();
        boolean isDisplayDescription = intent != null && intent.getBooleanExtra("isDisplayDescription", false);

        // load json
        ScreenJsonLoader jsonLoader = new ScreenJsonLoader();
        // daccountLogin stays null when the file cannot be loaded or its JSON is empty, and a null
        // here later hides the link button.
        if (jsonLoader.loadScreenFile(
                this, "sc_daccount_login")) {
            if (!AppUtils.isNullOrEmpty(jsonLoader.json)) {
                daccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, jsonLoader.json);
            }
        }

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getColor(R.color.mydocomo_white));
        View underline = toolbar.findViewById(R.id.toolbar_underline);
        underline.setVisibility(View.VISIBLE);

        ImageButton backButton = findViewById(R.id.action_back);
        backButton.setVisibility(View.VISIBLE);
        // The back button and the cancel button use the same listener class, constructed with 0
        // and 1 respectively.
        backButton.setOnClickListener(new PhoneNumberClickListener(this, 0));

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.phone_number_setting);
        title.setVisibility(View.VISIBLE);

        TextView accId = findViewById(R.id.accid);
        Intent intentDaccountId = PhoneNumberSettingActivity.this.getIntent();
        String daccountId = intentDaccountId.getStringExtra("extra_d_account_id");
        // A missing or empty ID is shown as an empty string.
        accId.setText(TextUtils.isEmpty(daccountId) ? "" : daccountId);
        Button link = findViewById(R.id.go_setting);
        // The link is shown only when every level of the parsed JSON is present and its control
        // pattern is valid; otherwise the button is hidden and gets no listener.
        if (daccountLogin == null || daccountLogin.getDaccountLogin() == null
                || daccountLogin.getDaccountLogin().getPhoneNumberSetting() == null
                || !AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getPhoneNumberSetting().getSettingPhoneNumberLink())) {
            link.setVisibility(View.GONE);
        } else {
            link.setText(daccountLogin.getDaccountLogin().getPhoneNumberSetting().getSettingPhoneNumberLink().getTitle());
            link.setOnClickListener(new SettingLinkClickListener(this));
        }
        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new PhoneNumberClickListener(this, 1));

    }
}
