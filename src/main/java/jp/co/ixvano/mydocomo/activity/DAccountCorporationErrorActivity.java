/*
 * Shows a corporate-account error screen for the account ID passed in the intent, with texts and a
 * link taken from the "sc_daccount_login" screen JSON. onCreate loads and parses that JSON once
 * into daccountLogin. It then shows each optional subtitle, text and link view only when its field
 * is present, and sets the view to GONE otherwise. A back key press runs the shared static
 * errorHandler, raises a flag on AppMenuActivity when this screen was opened from the app menu,
 * and finishes.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.CorporationErrorLinkClickListener;
import app.ui.BaseMainActivity;
import app.ui.ActionClickListener2;

import app.widget.ActionRunner;
import app.widget.DeepLinkHandler;

import app.util2.AppUtils;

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

public class DAccountCorporationErrorActivity extends BaseMainActivity {

    /**
     * Parsed screen config. It stays null when the file fails to load or is empty, and each
     * section in onCreate checks it before use.
     */
    public ScDaccountLogin daccountLogin = null;

    /**
     * Static, so it is shared by all instances. It is set outside this class and run on each
     * back-key press.
     */
    public static ActionRunner errorHandler;

    /**
     * Read from the "OpenedFromAppMenu" extra. It stays false when the intent or the extra is
     * absent.
     */
    public boolean openedFromAppMenu = false;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a back press takes this branch, so the handler runs once
        // per press rather than again on ACTION_UP.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            errorHandler.run();
            if (openedFromAppMenu) {
                // Only menu-launched screens set this static flag; other entry points leave it
                // untouched.
                AppMenuActivity.exitToastPending = true;
            }
            finish();
        }
        // The event still reaches the superclass after finish(), so default key handling also sees
        // it.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated, for example after a
        // configuration change. The screen closes instead of rebuilding itself.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        Intent fromintent = getIntent();
        if (fromintent != null) {
            openedFromAppMenu = fromintent.getBooleanExtra("OpenedFromAppMenu", false);
        }

        setContentView(R.layout.main_daccount_corporation_error);
        // Edge-to-edge insets are applied only on API 35 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            applyEdgeToEdge(findViewById(R.id.mainContainerCorporationError), getWindow());
        ScreenJsonLoader loader = new ScreenJsonLoader();
        // Parsing is skipped when loading fails or the JSON is null or empty, which leaves
        // daccountLogin null.
        if (loader.loadScreenFile(this, "sc_daccount_login") && !AppUtils.isNullOrEmpty(loader.json)) {
            daccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, loader.json);
        }

        Toolbar toolBar = findViewById(R.id.appToolBar);
        toolBar.setBackgroundColor(getColor(R.color.color_white));
        View removeLink = toolBar.findViewById(R.id.toolbar_title_back);
        removeLink.setVisibility(View.VISIBLE);
        // The toolbar back view uses ActionClickListener2 with selector 2; the lock-error screen
        // passes 3 for its own back view.
        removeLink.setOnClickListener(new ActionClickListener2(2, this));
        TextView txtTitle = toolBar.findViewById(R.id.toolbar_title);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.d_account_error_lp);

        // On tablets, the content sections get maximum widths from separate dimension resources,
        // and the ID section gets equal margins.
        if (AppUtils.isTabletLayout(this)) {
            SubLinearLayoutCompat layoutTerminalId = findViewById(R.id.errortabletLayoutOfIdLPPage);
            if (layoutTerminalId != null) {
                layoutTerminalId.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_id));
            }
            SubLinearLayoutCompat layoutLpInformation = findViewById(R.id.errortabletLayoutOfIdLPPage);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutLpInformation.getLayoutParams();
            int marginHorizontalInDp = (int) getResources().getDimension(R.dimen.margin_vertical_lp_information);
            // The same dimension value is applied to the left, top, right and bottom margins.
            marginParams.setMargins(marginHorizontalInDp, marginHorizontalInDp, marginHorizontalInDp, marginHorizontalInDp);
            layoutLpInformation.setLayoutParams(marginParams);

            SubLinearLayoutCompat layoutErrorIconBg = findViewById(R.id.errortabletLayoutErrorIconBg);
            if (layoutErrorIconBg != null) {
                layoutErrorIconBg.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_error_icon));
            }

            SubLinearLayoutCompat layoutErrorIconBgMain = findViewById(R.id.errortabletLayoutErrorIconBgMain);
            if (layoutErrorIconBgMain != null) {
                layoutErrorIconBgMain.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_error_icon_main));
            }
        }

        final TextView txtDAccountId = (TextView) findViewById(R.id.errortxtDAccountId);
        // A missing extra gives null, which the TextView shows as empty text.
        txtDAccountId.setText(getIntent().getStringExtra("extra_d_account_id"));

        // if Subtitle set null, then hide it
        final TextView txtNoticeSubtitle = (TextView) findViewById(R.id.errortxtNoticeSubtitle);
        // Each getter in the chain is null-checked in order, and any null hides the subtitle.
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountCorporationError() != null && daccountLogin.getDaccountLogin().getDaccountCorporationError().getSubtitle() != null) {
            txtNoticeSubtitle.setText(daccountLogin.getDaccountLogin().getDaccountCorporationError().getSubtitle());
        } else {
            txtNoticeSubtitle.setVisibility(View.GONE);
        }

        // if Text set null, then hide it
        final TextView txtNoticeText = (TextView) findViewById(R.id.errortxtNoticeText);
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null
                && daccountLogin.getDaccountLogin().getDaccountCorporationError() != null
                && daccountLogin.getDaccountLogin().getDaccountCorporationError().getText() != null) {
            txtNoticeText.setText(daccountLogin.getDaccountLogin().getDaccountCorporationError().getText());
        } else {
            txtNoticeText.setVisibility(View.GONE);
        }

        // (optional) link button
        final Button linkNoticeLink = (Button) findViewById(R.id.errorlinkNoticeLink);
        // The button is shown only when the link object passes AppUtils.isValidControlPattern;
        // otherwise it is hidden.
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null
                && daccountLogin.getDaccountLogin().getDaccountCorporationError() != null
                && AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink())) {
            linkNoticeLink.setText(daccountLogin.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink().getTitle());
            // The result of canOpenLink picks the trailing icon: the app-link drawable when true,
            // the generic link drawable when false.
            boolean isOpensInDocomo = DeepLinkHandler.canOpenLink(getApplicationContext(), "", daccountLogin.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink().getUrl());

            if (isOpensInDocomo) {
                linkNoticeLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_link_docomo_app, 0);
            } else {
                linkNoticeLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_link, 0);
            }
            // The listener is given only this activity, not the link object.
            linkNoticeLink.setOnClickListener(new CorporationErrorLinkClickListener(this));
        } else {
            linkNoticeLink.setVisibility(View.GONE);
        }
    }
}
