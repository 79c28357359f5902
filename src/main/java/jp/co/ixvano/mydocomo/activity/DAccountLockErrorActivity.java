/*
 * Shows a locked-account error screen for the account ID from the intent, built from the
 * "sc_daccount_login" screen JSON. onCreate parses that JSON into daccountLogin and shows an
 * unlock button when its link is valid. It then inflates one row per valid FAQ link, plus an
 * optional view-all button, into a single container. The container is hidden when nothing was
 * added to it. A back key press runs the static errorHandler, if set, and finishes.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.LockErrorUnlockClickListener;
import app.ui.LockErrorLinkClickListener;
import app.ui.BaseMainActivity;
import app.ui.ActionClickListener2;

import app.widget.ActionRunner;
import app.widget.DeepLinkHandler;

import app.util2.AppUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public class DAccountLockErrorActivity extends BaseMainActivity {

    /**
     * Stays null when the screen file fails to load or is empty; the unlock button and the FAQ
     * container are then hidden.
     */
    public ScDaccountLogin daccountLogin = null;

    /**
     * Static and shared by all instances. When it is null, a back press only finishes the screen.
     */
    public static ActionRunner errorHandler;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Runs on the ACTION_DOWN of each back press; the event then still goes to super.
            if (errorHandler != null) errorHandler.run();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_daccount_lock_error);
        ScreenJsonLoader loader = new ScreenJsonLoader();
        if (loader.loadScreenFile(this, "sc_daccount_login") && !AppUtils.isNullOrEmpty(loader.json)) {
            daccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, loader.json);
        }

        Toolbar toolBar = findViewById(R.id.appToolBar);
        toolBar.setBackgroundColor(getColor(R.color.color_white));
        View removeLink = toolBar.findViewById(R.id.toolbar_title_back);
        removeLink.setVisibility(View.VISIBLE);
        // Selector 3 here, where the corporation-error screen passes 2.
        removeLink.setOnClickListener(new ActionClickListener2(3, this));
        TextView txtTitle = toolBar.findViewById(R.id.toolbar_title);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.d_account_lock_error_app_title);

        // On tablets, three sections get maximum widths; unlike the corporation-error screen, no
        // margins are changed.
        if (AppUtils.isTabletLayout(this)) {
            SubLinearLayoutCompat layoutTerminalId = findViewById(R.id.errortabletLayoutOfIdLPPage);
            if (layoutTerminalId != null) {
                layoutTerminalId.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_id));
            }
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

        final Button linkUnlockLink = (Button) findViewById(R.id.lockErrorlinkUnlockLink);
        // The unlock button is shown only when its link passes validation, and uses the link's
        // title as its label.
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountLockError() != null
                && AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getDaccountLockError().getUnlockLink())) {
            linkUnlockLink.setText(daccountLogin.getDaccountLogin().getDaccountLockError().getUnlockLink().getTitle());
            linkUnlockLink.setOnClickListener(new LockErrorUnlockClickListener(this));
        } else {
            linkUnlockLink.setVisibility(View.GONE);
        }

        final LinearLayoutCompat layoutLockErrorFaq = (LinearLayoutCompat) findViewById(R.id.layoutLockErrorFaq);
        // Counts every row and button added to layoutLockErrorFaq. If it is still zero at the end,
        // the container is hidden.
        int nActiveFaqs = 0;
        // Requires a non-null FAQ object and a non-null, non-empty list.
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountLockError() != null && daccountLogin.getDaccountLogin().getDaccountLockError().getFaq() != null
                && daccountLogin.getDaccountLogin().getDaccountLockError().getFaq().getList() != null && daccountLogin.getDaccountLogin().getDaccountLockError().getFaq().getList().size() > 0) {
           for (ScControlLinkPatternB anchor : daccountLogin.getDaccountLogin().getDaccountLockError().getFaq().getList()) {
                // Invalid entries are skipped and not counted.
                if (!AppUtils.isValidControlPattern(anchor))
                    continue;
                // Inflated against the container for its layout params, but not attached, so each
                // row joins only through addView below.
                View item = LayoutInflater.from(this).inflate(R.layout.item_daccount_lock_error_faq, layoutLockErrorFaq, false);

                TextView txtLinkText = item.findViewById(R.id.txtLockErrorLinkText);
                txtLinkText.setText(anchor.getTitle());

                View wrapper = item.findViewById(R.id.linkLockErrorFaq);
                ImageView linkBtnStyle = wrapper.findViewById(R.id.imgLockErrorLinkButtonStyle);

                // The result of canOpenLink picks the row's trailing icon, the app-link drawable
                // when true, the generic one when false.
                boolean isOpensInDocomo = DeepLinkHandler.canOpenLink(getApplicationContext(), "", anchor.getUrl());
                if (isOpensInDocomo) {
                    linkBtnStyle.setImageResource(R.drawable.ic_link_docomo_app_25);
                } else {
                    linkBtnStyle.setImageResource(R.drawable.ic_link_25);
                }

                // Each row's listener gets its own anchor with selector 0; the view-all button
                // below passes 1.
                wrapper.setOnClickListener(new LockErrorLinkClickListener(this, anchor, 0));
                layoutLockErrorFaq.addView(item);
                nActiveFaqs++;
            }
        }

        // The view-all button does not depend on the FAQ list, so it can appear even when the list
        // is missing or empty.
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountLockError() != null) {
            if (AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getDaccountLockError().getViewAllLink())) {
                ScControlLinkPatternB anchor = daccountLogin.getDaccountLogin().getDaccountLockError().getViewAllLink();
                Button button = (Button) LayoutInflater.from(this).inflate(R.layout.item_daccount_lock_error_view_all, layoutLockErrorFaq, false);
                button.setText(anchor.getTitle());
                boolean isOpensInDocomo = DeepLinkHandler.canOpenLink(getApplicationContext(), "", anchor.getUrl());
                if (isOpensInDocomo) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_link_docomo_app_25, 0);
                } else {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_link_25, 0);
                }
                button.setOnClickListener(new LockErrorLinkClickListener(this, anchor, 1));
                layoutLockErrorFaq.addView(button);
                nActiveFaqs++;
            }
        }
        // For example, two valid FAQ entries plus a valid view-all link give 3 and the container
        // stays. No valid entries and no view-all link give 0, and the container is hidden.
        if (nActiveFaqs == 0)
            layoutLockErrorFaq.setVisibility(View.GONE);
    }

}
