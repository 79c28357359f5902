/*
 * Shows the error screen for a d account sign-in whose authentication level is too low. The title,
 * text, button label, analytics event and optional link come from the "sc_daccount_login" screen
 * JSON, and string resources are used whenever that JSON or one of its fields is missing. Dialog
 * choices are routed by action name, and any action not handled here goes to ApiRequest. Pressing
 * back, or confirming "account_sso_caution" with a matching id, first runs the static
 * currentDialog runner, which all instances share.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.ActionClickListener;
import app.ui.BaseMainActivity;
import app.ui.FragmentCallback;
import app.ui.MultiActionClickListener;
import app.ui.ActionClickListener2;
import app.util2.AppUtils;
import app.notice.ActivityProgressDialog;
import app.widget.ApiRequest;
import app.widget.ActionRunner;
import app.widget.AnalyticsTracker;

import account.ui.MessageDialogFragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

/**
 * dアカウントログインエラー時（認証レベルが低い場合）アクティビティ
 *
 */
public class LowAuthenticationLevelErrorActivity extends BaseMainActivity {

    public ActivityProgressDialog progressDialog;
    /** 定義JSONクラス */
    public ScDaccountLogin loginInfo;
    /**
     * Compared with dAccountId when "account_sso_caution" is confirmed; null counts as a match.
     */
    public String savedAccountId;
    /**
     * Read from the "extra_d_account_id" extra and shown on screen.
     */
    public String dAccountId;
    public List items;
    public boolean initialized;

    public boolean openedFromAppMenu = false;

    /**
     * Static, so all instances share one runner; it runs before the screen finishes and is not
     * cleared afterwards.
     */
    public static ActionRunner currentDialog;

    public LowAuthenticationLevelErrorActivity() {
        loginInfo = null;
        dAccountId = null;
        savedAccountId = null;
        items = new ArrayList();
        initialized = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent != null) {
            // Stays false unless the extra says otherwise, and only then does the back key set
            // AppMenuActivity.exitToastPending.
            openedFromAppMenu = intent.getBooleanExtra("OpenedFromAppMenu", false);
        }
        
        setContentView(R.layout.activity_low_authentication_level_error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                applyEdgeToEdge(findViewById(R.id.activity_information), getWindow());
            }
        // 定義JSONの読み込み
        ScreenJsonLoader jsonLoader = new ScreenJsonLoader();
        // loginInfo stays null when the file cannot be loaded or its text is empty, and every
        // later block then uses resource strings.
        if (jsonLoader.loadScreenFile(this, "sc_daccount_login")
                && !AppUtils.isNullOrEmpty(jsonLoader.json)) {
            loginInfo = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, jsonLoader.json);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.colorSubWhite));


        // 戻る
        View backButton = toolbar.findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ActionClickListener2(5, this));

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.title_text_view);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.sign_in_failed_menu);

        //タブレットリサイズ
        if (AppUtils.isTabletLayout(this)) {
            SubLinearLayoutCompat subLayout = findViewById(R.id.daccount_id_container);
            if (subLayout != null) {
                float width = getResources().getDimension(R.dimen.logi_id_width);
                subLayout.setMaxWidth(width);
            }

            SubLinearLayoutCompat idRectLayout = findViewById(R.id.daccount_id_rect);
            if (idRectLayout != null) {
                float width = getResources().getDimension(R.dimen.biometrics_description_sublinear);
                idRectLayout.setMaxWidth(width);
            }

            SubLinearLayoutCompat descriptionContainer = findViewById(R.id.biometric_description_container);
            if (descriptionContainer != null) {
                float width = getResources().getDimension(R.dimen.biometrics_circle_sublinear);
                descriptionContainer.setMaxWidth(width);
            }
        }

        // A missing extra leaves the id text view empty.
        dAccountId = getIntent().getStringExtra("extra_d_account_id");
        TextView daccountIdTextView = findViewById(R.id.daccount_tv);
        daccountIdTextView.setText(dAccountId);

        TextView digitalFeatureText = findViewById(R.id.biometric_description_header_text2);
        TextView errorText = findViewById(R.id.biometrics_description_text);

        //定義JSON
        if (loginInfo != null
                && loginInfo.getDaccountLogin() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError() != null
                && AppUtils.isValidControlPattern(loginInfo.getDaccountLogin().getLowAuthenticationLevelError())) {
            digitalFeatureText.setText(
                    loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTitle());

            if (loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getText() == null) {
                errorText.setText(R.string.error_information_to_facilitate_re_authentication);
            } else {
                errorText.setText(
                        loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getText());
            }
        }
        else {
            digitalFeatureText.setText(R.string.low_authentication_level_error);
            errorText.setText(R.string.error_information_to_facilitate_re_authentication);
        }

        Button reAuthenticationButton = findViewById(R.id.d_id_certification_bt);
        //定義JSON
        if (loginInfo != null
                && loginInfo.getDaccountLogin() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getReAuthenticationButton() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getReAuthenticationButton().getTitle() != null) {
            reAuthenticationButton.setText(
                    loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getReAuthenticationButton().getTitle());
        }
        else {
            reAuthenticationButton.setText(R.string.d_re_authentication);
        }
        // Stays empty unless the JSON supplies an event name, so the listener always gets a
        // non-null string.
        String faEvent = "";

        //定義JSON
        if (loginInfo != null
                && loginInfo.getDaccountLogin() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getReAuthenticationButton() != null
                && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getReAuthenticationButton().getFaEvent() != null) {
            faEvent = loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getReAuthenticationButton().getFaEvent();
        }

            reAuthenticationButton.setOnClickListener(new ActionClickListener(this, 0, faEvent));

            View textMainLink = findViewById(R.id.biometric_description_link_main_Bl);
            TextView linkText = findViewById(R.id.biometric_description_link_text);
            //定義JSON
            if (loginInfo != null
                    && loginInfo.getDaccountLogin() != null
                    && loginInfo.getDaccountLogin().getLowAuthenticationLevelError() != null
                    && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTextLink() != null
                    && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTextLink().getTitle() != null
                    && loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTextLink().getUrl() != null) {
                textMainLink.setVisibility(View.VISIBLE);
                linkText.setText(loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTextLink().getTitle());

                final String url = loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTextLink().getUrl();
                final String faEventUrl = loginInfo.getDaccountLogin().getLowAuthenticationLevelError().getTextLink().getFaEvent();

                textMainLink.setOnClickListener(new MultiActionClickListener(this, url, faEventUrl, 0));
            }
            else {
                textMainLink.setVisibility(View.GONE);
            }
    }

    /**
     * Does nothing for a null or empty headline. The headline is also the fragment tag, so no
     * second dialog is created while one with that tag is in the fragment manager; otherwise a new
     * MessageDialogFragment with an empty message and the given action is stored in messageDialog
     * and shown or queued.
     */
    public final void showErrorDialog(String errorHeadline, String action) {
        if (AppUtils.isNullOrEmpty(errorHeadline)) { return; }

        Bundle bundle = buildDialogBundle(this, errorHeadline, "", action, false);

        // 同一のメッセージ表示しないための処理
        if (getSupportFragmentManager().findFragmentByTag(errorHeadline) == null) {
            messageDialog = MessageDialogFragment.newInstance(new FragmentCallback(4, this));
            messageDialog.setArguments(bundle);
            messageDialog.showOrQueue(getSupportFragmentManager(), errorHeadline, this);
        }
    }

    @Override
    public final void onOptionSelected(int id, String action) {
        // The superclass sees every choice first; the branches below add handling specific to this
        // screen.
        super.onOptionSelected(id, action);

        if ("account_sso_caution".equals(action)) {
            if (id == 0) {
                // Only button id 0 acts. A null saved id, or one equal to the shown id, runs the
                // shared runner and closes the screen. A different id opens the low-level error
                // dialog, and because that dialog has an empty action, a choice in it is routed to
                // ApiRequest.
                if (savedAccountId == null || savedAccountId.equals(dAccountId)) {
                    ActionRunner tempRunner = currentDialog;
                    if (tempRunner != null) {
                        tempRunner.run();
                    }
                    finish();
                } else {
                    showErrorDialog("low_authentication_level_error", "");
                }
            }
        } else if ("low_authentication_level_error".equals(action)) {
            // Only id 0 logs the two analytics events; other buttons of this dialog do nothing
            // here.
            if (id == 0) {
                // Firebaseイベントログを送信
                AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "ct_dialog");
                logger.logEvent("ct", "fa_label", "ct_dialog_error_daal1");
            }
        } else {
            // エラー表示ウィンドウからのアクションハンドリング
            ApiRequest.handleDialogAction(this, action, id);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // On back key down the shared runner runs, the menu exit toast is flagged if the
            // screen came from the app menu, and the activity finishes; the event is not consumed
            // and still reaches the superclass.
            ActionRunner tempRunner = currentDialog;
            if (tempRunner != null) {
                tempRunner.run();
            }
            if (openedFromAppMenu) {
                AppMenuActivity.exitToastPending = true;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
