/*
 * Shows an error screen whose title depends on the screen id in the intent. Its heading, body and
 * two link buttons come from the saveDocomoLine section of the cached daccount login screen JSON.
 * An instance recreated from saved state finishes at once, and the back key finishes, flagging
 * AppMenuActivity.exitToastPending when the screen was opened from the app menu.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.ActionClickListener2;
import app.ui.BaseMainActivity;
import app.ui.ControlLinkClickListener;

import app.util2.AppUtils;

import app.widget.DeepLinkHandler;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class CarrierFreeNormalErrorActivity extends BaseMainActivity
{
    public String screenId = "";
    public ScDaccountLogin.DaccountLogin daccountLogin = null;
    public boolean openedFromAppMenu = false;

    /**
     * Acts only on the key-down of back; the event is still passed to super after finish().
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (openedFromAppMenu) {
                    AppMenuActivity.exitToastPending = true;
                }

                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes without building its UI.
        if (savedInstanceState != null) {
            finish();
            return;

        } else {
            Intent previousIntent = getIntent();
            if (previousIntent != null) {
                // Defaults to false when the intent lacks the extra.
                this.openedFromAppMenu = previousIntent.getBooleanExtra("OpenedFromAppMenu", false);
            }

            this.screenId = getIntent().getStringExtra("extra_cf_normal_error_screen_id");
            setContentView(R.layout.activity_carrier_free_normal_error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                applyEdgeToEdge(findViewById(2131361946), getWindow());
            }

            // daccountLogin stays null when loading fails or the section is missing; the content
            // block below then keeps the layout's default texts.
            ScDaccountLogin scDaccountLogin = (ScDaccountLogin) ScreenJsonLoader.loadScreen(this, ScDaccountLogin.class);
            if (scDaccountLogin != null && scDaccountLogin.getDaccountLogin() != null) {
                this.daccountLogin = scDaccountLogin.getDaccountLogin();
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            int closeButtonId = R.id.close_button;
            View rectLayout = toolbar.findViewById(closeButtonId);
            rectLayout.setVisibility(View.VISIBLE);
            rectLayout.setOnClickListener(new ActionClickListener2(0, this));

            int titleId = R.id.title_textview;
            TextView titleTextView = toolbar.findViewById(titleId);
            titleTextView.setVisibility(View.VISIBLE);
            // "amount_data" must match exactly, while any id beginning with "usage_fee", e.g.
            // "usage_fee_detail", gets the month label; other ids keep the layout's title.
            if (this.screenId.equals("amount_data")) {
                titleTextView.setText(R.string.header_charging_data_amount);
            } else if (this.screenId.startsWith("usage_fee")) {
                titleTextView.setText(R.string.usage_graph_month_label);
            }

            // Heading, body and both buttons are filled only when saveDocomoLine passes
            // isValidControlPattern.
            if (this.daccountLogin != null && this.daccountLogin.getSaveDocomoLine() != null && AppUtils.isValidControlPattern(this.daccountLogin.getSaveDocomoLine())) {
                var saveDocomoLine = this.daccountLogin.getSaveDocomoLine();
                ((AppCompatTextView) findViewById(R.id.carrier_free_title)).setText(saveDocomoLine.getTitle());
                ((AppCompatTextView) findViewById(2131362813)).setText(saveDocomoLine.getText());
                AppCompatButton haveAccountButton = (AppCompatButton) findViewById(R.id.have_account_button);
                ScControlLinkPatternB haveAccountLink = saveDocomoLine.getHaveAccountLink();
                // Each button is hidden independently when its own link fails validation.
                if (AppUtils.isValidControlPattern(haveAccountLink)) {
                    haveAccountButton.setText(haveAccountLink.getTitle());
                    haveAccountButton.setOnClickListener(new ControlLinkClickListener(this, haveAccountLink, 0));
                } else {
                    haveAccountButton.setVisibility(View.GONE);
                }

                AppCompatButton knowFeeButton = (AppCompatButton) findViewById(R.id.know_free_button);
                ScControlLinkPatternB knowAboutFeeLink = saveDocomoLine.getKnowAboutFeeLink();
                if (AppUtils.isValidControlPattern(knowAboutFeeLink)) {
                    knowFeeButton.setText(knowAboutFeeLink.getTitle());
                    // The arrow icon follows canOpenLink: the white link arrow when it returns
                    // true, the small popup arrow otherwise.
                    if (DeepLinkHandler.canOpenLink(this, "", knowAboutFeeLink.getUrl())) {
                        knowFeeButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.btn_ic_arrow_link_white, 0);
                    } else {
                        knowFeeButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.btn_ic_arrow_popup_small, 0);
                    }
                    knowFeeButton.setOnClickListener(new ControlLinkClickListener(this, knowAboutFeeLink, 1));
                } else {
                    knowFeeButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
