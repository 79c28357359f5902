/*
 * Shows an ID-cleansing screen for the account ID from the intent. Its change-ID, note-and-request
 * and not-change-now actions are configured by the "sc_daccount_login" screen JSON. onCreate
 * parses that JSON into daccountLogin. It then shows each action only when its config passes
 * validation, and hides it otherwise. onResume checks returnedFromChange and resets it.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.IdCleansingClickListener;
import app.ui.IdCleansingChangeIdClickListener;
import app.ui.IdCleansingNoteRequestClickListener;
import app.ui.BaseMainActivity;

import app.util2.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public class DAccountIdCleansingActivity extends BaseMainActivity  {

    /**
     * Null when the screen file fails to load or is empty; every action view is then hidden.
     */
    public ScDaccountLogin daccountLogin = null;
    public static final int NO_ACTION_CODE = 0;

    /**
     * Only onResume reads and resets this flag; nothing in this class sets it to true.
     */
    public boolean returnedFromChange = false;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a back press takes this branch; every other key event goes
        // to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Always fails with a NullPointerException
            throw null;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_daccount_idcleansing);
        ScreenJsonLoader loader = new ScreenJsonLoader();
        // Parsing runs only when loadScreenFile succeeds and yields non-empty JSON.
        if (loader.loadScreenFile(this, "sc_daccount_login") && !AppUtils.isNullOrEmpty(loader.json)) {
            daccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, loader.json);
        }

        Toolbar toolBar = findViewById(R.id.appToolBar);
        toolBar.setBackgroundColor(getColor(R.color.color_white));
        View removeLink = toolBar.findViewById(R.id.toolbar_title_back);
        removeLink.setVisibility(View.VISIBLE);
        // The toolbar back view and the "not change now" button share IdCleansingClickListener,
        // with selector 0 here and 1 below.
        removeLink.setOnClickListener(new IdCleansingClickListener(this, 0));
        TextView txtTitle = toolBar.findViewById(R.id.toolbar_title);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.d_account_id_cleansing_app_title);

        // On tablets, three sections get maximum widths from separate dimension resources. A
        // section missing from the layout is skipped.
        if (AppUtils.isTabletLayout(this)) {
            SubLinearLayoutCompat layoutWarningIdCleansing = findViewById(R.id.tabletLayoutWarningIdCleansing);
            if (layoutWarningIdCleansing != null) {
                layoutWarningIdCleansing.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_max_width_4));
            }

            SubLinearLayoutCompat layoutChangeId = findViewById(R.id.tabletLayoutChangeId);
            if (layoutChangeId != null) {
                layoutChangeId.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_error_icon));
            }

            SubLinearLayoutCompat layoutNotChangeId = findViewById(R.id.tabletLayoutOfNotChangeId);
            if (layoutNotChangeId != null) {
                layoutNotChangeId.setMaxWidth(getResources().getDimension(R.dimen.max_width_layout_of_error_icon_main));
            }
        }

        final TextView txtDAccountId = findViewById(R.id.txtIdCleansingDAccountId);
        // A missing extra gives null, which the TextView shows as empty text.
        txtDAccountId.setText(getIntent().getStringExtra("extra_d_account_id"));

        // Show the change-id button only when its link is valid
        final Button linkChangeIdLink = (Button) findViewById(R.id.linkChangeIdLink);
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountIdCleansing() != null
                && AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getDaccountIdCleansing().getChangeIdLink())) {
            // The button label comes from the link's title.
            linkChangeIdLink.setText(daccountLogin.getDaccountLogin().getDaccountIdCleansing().getChangeIdLink().getTitle());
            linkChangeIdLink.setOnClickListener(new IdCleansingChangeIdClickListener(this));
        } else {
            linkChangeIdLink.setVisibility(View.GONE);
        }

        // Show the note-and-request button only when its link is valid
        final Button linkNoteRequestLink = (Button) findViewById(R.id.linkNoteRequestLink);
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountIdCleansing() != null
                && AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getDaccountIdCleansing().getNoteAndRequestLink())) {
            linkNoteRequestLink.setText(daccountLogin.getDaccountLogin().getDaccountIdCleansing().getNoteAndRequestLink().getTitle());
            linkNoteRequestLink.setOnClickListener(new IdCleansingNoteRequestClickListener(this));
        } else {
            linkNoteRequestLink.setVisibility(View.GONE);
        }

        // Show the "not change now" button only when its display flag is "1"
        final View removeNotChangeNowLink = (Button) findViewById(R.id.removeNotChangeNowLink);
        // TextUtils.equals tolerates null, so the separate null check only short-circuits. A flag
        // of "1" shows the button; "0", any other value or null hides it.
        if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getDaccountIdCleansing() != null
                && daccountLogin.getDaccountLogin().getDaccountIdCleansing().getNotChangeNowDisplayFlag() != null
                && TextUtils.equals(daccountLogin.getDaccountLogin().getDaccountIdCleansing().getNotChangeNowDisplayFlag(), "1")) {
            removeNotChangeNowLink.setOnClickListener(new IdCleansingClickListener(this, 1));
        } else {
            removeNotChangeNowLink.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (returnedFromChange == true) {
            // The flag is cleared first so the branch does not run again on the next resume.
            returnedFromChange = false;
            // Always fails with a NullPointerException
            throw null;
        }
    }
}
