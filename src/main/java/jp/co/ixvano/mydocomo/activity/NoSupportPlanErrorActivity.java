/*
 * Shows the error screen for a d account whose plan is not supported, with the account id from the
 * intent and a site link button whose title comes from the corporation error link in the
 * "sc_daccount_login" screen JSON. When that JSON or link is missing or fails
 * isValidControlPattern, the button is hidden. The back key runs the static currentDialog runner,
 * which all instances share, sets AppMenuActivity.exitToastPending when the screen was opened from
 * the app menu, and then finishes.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.ActionClickListener2;
import app.ui.BaseMainActivity;
import app.ui.OpenMydocomoSiteClickListener;
import app.util2.AppUtils;
import app.widget.ActionRunner;
import app.widget.DeepLinkHandler;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public class NoSupportPlanErrorActivity extends BaseMainActivity {

    /** 定義JSONクラス */
    public ScDaccountLogin loginInfo = null;

    public boolean openedFromAppMenu = false;

    /**
     * Static, so a runner set for one instance is seen by all; the back key runs it without
     * clearing it.
     */
    public static ActionRunner currentDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_support_plan_error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.no_support_plan_error_activity), getWindow());
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is missing.
            openedFromAppMenu = intent.getBooleanExtra("OpenedFromAppMenu", false);
        }

        // 定義JSONの読み込み
        ScreenJsonLoader jsonLoader = new ScreenJsonLoader();
        // A failed load or empty text leaves loginInfo null, which hides the site link button
        // further down.
        if (jsonLoader.loadScreenFile(this, "sc_daccount_login")
                && !AppUtils.isNullOrEmpty(jsonLoader.json)) {
            loginInfo = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, jsonLoader.json);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.colorSubWhite));


        // 戻る
        View backButton = toolbar.findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ActionClickListener2(6, this));

        TextView titleTextView = (TextView) toolbar.findViewById(R.id.title_text_view);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.no_support_plan_title);

        //タブレットリサイズ
        if (AppUtils.isTabletLayout(this)) {
            SubLinearLayoutCompat subLayout = (SubLinearLayoutCompat) findViewById(R.id.no_support_menu_lnDetailCommon);
            if (subLayout != null) {
                float width = getResources().getDimension(R.dimen.no_support_plan_width);
                subLayout.setMaxWidth(width);
            }

            View marginLayout = (SubLinearLayoutCompat) findViewById(R.id.no_support_menu_lnDetailCommon);
            ViewGroup.LayoutParams layoutPrams = marginLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams tMarginLayoutParams = (ViewGroup.MarginLayoutParams) layoutPrams;
            int margin = (int) getResources().getDimension(R.dimen.large_margin);
            // setMargins replaces all four margins at once, so any earlier values from the layout
            // are overwritten.
            tMarginLayoutParams.setMargins(margin, margin, margin, margin);
            marginLayout.setLayoutParams(tMarginLayoutParams);

            SubLinearLayoutCompat linkTextLayout = (SubLinearLayoutCompat) findViewById(R.id.no_support_menu_link_text);
            if (linkTextLayout != null) {
                float width = getResources().getDimension(R.dimen.error_information);
                linkTextLayout.setMaxWidth(width);
            }

            SubLinearLayoutCompat linkButtonContainer = (SubLinearLayoutCompat) findViewById(R.id.no_support_menu_bt_link_container);
            if (linkButtonContainer != null) {
                float width = getResources().getDimension(R.dimen.login_explation_information);
                linkButtonContainer.setMaxWidth(width);
            }
        }

        TextView userIdTextView = (TextView) findViewById(R.id.no_support_menu_account_id);
        // A missing extra leaves the id text empty.
        userIdTextView.setText(getIntent().getStringExtra("extra_d_account_id"));

        // MyDocomoのサイトへのリンクボタン
        Button erroLkBt = (Button) findViewById(R.id.no_support_menu_bt_link);
        //定義JSON
        if (loginInfo != null
                && loginInfo.getDaccountLogin() != null
                && loginInfo.getDaccountLogin().getDaccountCorporationError() != null
                && AppUtils.isValidControlPattern(
                        loginInfo.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink())) {

            erroLkBt.setText(loginInfo.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink().getTitle());

            // The icon, drawn at the end of the button, depends on DeepLinkHandler.canOpenLink for
            // the JSON URL: true picks link_icon_outside and false picks link_icon.
            boolean drawLinkItem = DeepLinkHandler.canOpenLink(getApplicationContext(), "",
                    loginInfo.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink().getUrl());
            if (drawLinkItem) {
                erroLkBt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.link_icon_outside, 0);
            } else {
                erroLkBt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.link_icon, 0);
            }

            //リンクをクリックするとmydocomoのサイトを開く場合
            erroLkBt.setOnClickListener(new OpenMydocomoSiteClickListener(this));
        } else {
            // When no valid link is defined, the button is hidden rather than shown with a default
            // title.
            erroLkBt.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // On back key down the shared runner runs first, the exit toast is flagged for app
            // menu entry, the screen finishes, and the event still goes on to the superclass.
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
