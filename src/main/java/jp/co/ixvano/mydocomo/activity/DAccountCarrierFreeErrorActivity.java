/*
 * Shows a stopped-service error for a d account. The account id comes from the intent, and the
 * subtitle, description and return link come from the carrier-free error section of the cached
 * daccount login JSON; layout defaults stay wherever those are missing or empty. Back runs the
 * static handler when it is set, flags AppMenuActivity.exitToastPending when the screen was opened
 * from the app menu, then finishes. A restored instance finishes at once, and each fresh creation
 * logs a view event.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.ActionClickListener2;
import app.ui.BaseMainActivity;
import app.ui.CarrierFreeErrorLinkClickListener;

import app.util2.AppUtils;

import app.widget.ActionRunner;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

public class DAccountCarrierFreeErrorActivity extends BaseMainActivity
{
    /**
     * Null when the screen file doesn't load or is empty, so every later read checks each nested
     * getter first.
     */
    public ScDaccountLogin daccountLogin = null;
    public boolean openedFromAppMenu = false;
    /**
     * Static, so it is shared by every instance; back runs it only when it is non-null, before
     * finish().
     */
    public static ActionRunner carrierFreeErrorHandler;

    @Override
    public final boolean dispatchKeyEvent (KeyEvent event)
    {
        // Only the key-down of back is handled; the event is still dispatched to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                if (carrierFreeErrorHandler != null)
                {
                    carrierFreeErrorHandler.run();
                }

                if (openedFromAppMenu)
                {
                    AppMenuActivity.exitToastPending = true;
                }

                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A restored instance closes without building its UI.
        if (savedInstanceState != null)
        {
            finish();
        } else
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                openedFromAppMenu = intent.getBooleanExtra("OpenedFromAppMenu", false);
            }

            setContentView(R.layout.activity_daccount_carrier_free_error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            {
                applyEdgeToEdge(findViewById(2131361945), getWindow());
            }

            var loader = new ScreenJsonLoader();
            String DACCOUNT_LOGIN_FILE = "sc_daccount_login";
            // Parsing happens only when the file loads and its text is non-empty.
            if (loader.loadScreenFile(this, DACCOUNT_LOGIN_FILE) && !AppUtils.isNullOrEmpty(loader.json))
            {
                daccountLogin = (ScDaccountLogin) ScreenJsonLoader.parseJson(ScDaccountLogin.class, loader.json);
            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

            View button = toolbar.findViewById(R.id.close_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ActionClickListener2(1, this));

            var titleText = (TextView) toolbar.findViewById(R.id.title_textview);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.docomobiz_service_stopped_header);

            // On tablets, the widths of three sections are capped and dacount_error_1 gets the
            // same margin on all four sides from one dimension; phones keep the layout values.
            if (AppUtils.isTabletLayout(this))
            {
                var layout = (SubLinearLayoutCompat) findViewById(R.id.dacount_error_1);
                if (layout != null)
                {
                    layout.setMaxWidth(getResources().getDimension(2131166072));
                }

                var marginLayout = (SubLinearLayoutCompat) findViewById(R.id.dacount_error_1);
                var layoutParams = (ViewGroup.MarginLayoutParams) marginLayout.getLayoutParams();
                
                var margin = (int) getResources().getDimension(2131166315);
                layoutParams.setMargins(margin, margin, margin, margin);
                marginLayout.setLayoutParams(layoutParams);
                
                var segmentLayoutFirst = (SubLinearLayoutCompat) findViewById(R.id.dacount_error_3);
                if (segmentLayoutFirst != null)
                {
                    segmentLayoutFirst.setMaxWidth(getResources().getDimension(2131165691));
                }

                var segmentLayoutSecond = (SubLinearLayoutCompat) findViewById(R.id.dacount_error_2);
                if (segmentLayoutSecond != null)
                {
                    segmentLayoutSecond.setMaxWidth(getResources().getDimension(2131165692));
                }
            }

            String identifier = getIntent().getStringExtra("extra_d_account_id");
            ((TextView) findViewById(R.id.account_holder_text)).setText(identifier);

            var subtitleText = (TextView) findViewById(R.id.subtitle_text);
            var descriptionText = (TextView) findViewById(R.id.description_text);
            
            if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getCarrierFreeError() != null)
            {
                var carrierFreeError = daccountLogin.getDaccountLogin().getCarrierFreeError();
                String subtitle = carrierFreeError.getSubtitle();
                String description = carrierFreeError.getText();
                // Empty or null strings from the JSON leave the layout's default subtitle and
                // description.
                if (!TextUtils.isEmpty(subtitle))
                {
                    subtitleText.setText(subtitle);
                }

                if (!TextUtils.isEmpty(description))
                {
                    descriptionText.setText(description);
                }
            }

            Button returnButton = (Button) findViewById(R.id.return_docomo_siteBtn);
            // The return button is shown only when the whole chain exists and the
            // open-mydocomo-site link passes isValidControlPattern; otherwise it is hidden.
            if (daccountLogin != null && daccountLogin.getDaccountLogin() != null && daccountLogin.getDaccountLogin().getCarrierFreeError() != null && AppUtils.isValidControlPattern(daccountLogin.getDaccountLogin().getCarrierFreeError().getOpenMydocomoSiteLink()))
            {
                var returnLink = daccountLogin.getDaccountLogin().getCarrierFreeError().getOpenMydocomoSiteLink();
                returnButton.setText(returnLink.getTitle());
                // The icon follows canOpenLink: the white link arrow when it returns true, the
                // small popup arrow otherwise.
                if (DeepLinkHandler.canOpenLink(getApplicationContext(), "", returnLink.getUrl()))
                {
                    returnButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_ic_arrow_link_white, 0);
                } else
                {
                    returnButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_ic_arrow_popup_small, 0);
                }

                returnButton.setOnClickListener(new CarrierFreeErrorLinkClickListener(this));
            } else
            {
                returnButton.setVisibility(View.GONE);
            }

            // Logged on every fresh creation, whether or not the JSON loaded.
            AnalyticsTracker.INSTANCE.logViewErrorType("view_errortype_carrier_free");
        }
    }
}
