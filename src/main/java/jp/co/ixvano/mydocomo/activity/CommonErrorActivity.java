/*
 * Shows a generic error screen for a failed data request, set up from intent extras: connection
 * type, error code and d account id. The connection type chooses which cached screen JSON supplies
 * an access-busy section. The error code and type together pick the toolbar button and title.
 * Error 90001 inflates a fixed busy message instead of the JSON-driven one, and an instance
 * restored from saved state finishes at once.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;
import app.ui.ErrorActivityClickListener;

import app.widget.UrlHelper;

import app.util2.AccessBusyViews;
import app.util2.AppUtils;

import api.ConnectType;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScHome;
import jp.co.ixvano.mydocomo.gson.ScUsageFee;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

public class CommonErrorActivity extends BaseMainActivity
{
    /**
     * Together with the next two fields, at most one is filled, chosen by connectType; the rest
     * stay null, which settles which source the busy section uses.
     */
    public ScHome.Home.MainArea mainArea = null;
    public ScAmountData.AmountData.SpeedConditionArea speedConditionArea = null;
    public ScUsageFee.UsageFee.GraphArea graphArea = null;
    public ConnectType connectType = null;
    /**
     * Placeholder until onCreate reads the intent, where a missing extra becomes 90016.
     */
    public int errorCode = -1;
    public String dAccountId = null;
    public static UrlHelper errorReporter;

    /**
     * Back finishes on key-down only, and the event still reaches super.
     */
    @Override
    public final boolean dispatchKeyEvent (KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                errorReporter.getClass();
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            finish();
        } else
        {
            connectType = (ConnectType) getIntent().getSerializableExtra("extra_connect_type");
            errorCode = getIntent().getIntExtra("extra_error_code", 90016);
            dAccountId = getIntent().getStringExtra("extra_d_account_id");
            setContentView(R.layout.activity_common_error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            {
                applyEdgeToEdge(findViewById(2131361948), getWindow());
            }

            // Home covers both the normal and the reload request types.
            if (connectType == ConnectType.CONNECT_GET_DATA_HOME || connectType == ConnectType.CONNECT_GET_DATA_HOME_RELOAD)
            {
                ScHome scHome = (ScHome) ScreenJsonLoader.loadScreen(this, ScHome.class);
                if (scHome != null && scHome.getHome() != null)
                {
                    mainArea = scHome.getHome().getMainArea();
                }
            } else if (connectType == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA)
            {
                ScAmountData scAmountData = (ScAmountData) ScreenJsonLoader.loadScreen(this, ScAmountData.class);

                if (scAmountData != null && scAmountData.getAmountData() != null)
                {
                    speedConditionArea = scAmountData.getAmountData().getSpeedConditionArea();
                }
            } else if (connectType == ConnectType.CONNECT_GET_DATA_USAGE_FEE)
            {
                ScUsageFee scUsageFee = (ScUsageFee) ScreenJsonLoader.loadScreen(this, ScUsageFee.class);
                if (scUsageFee != null && scUsageFee.getUsageFee() != null)
                {
                    graphArea = scUsageFee.getUsageFee().getGraphArea();
                }
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getColor(R.color.color_ffffff));

            // The back button is the default. It is switched to the close button only for codes
            // 90001, 90016 or 90032 on amount-data or usage-fee requests; e.g. 90016 with
            // CONNECT_GET_DATA_HOME keeps the back button.
            View view = toolbar.findViewById(R.id.back_button_rect_layout);
            if (errorCode == 90001 || errorCode == 90016 || errorCode == 90032)
            {
                if (connectType == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA || connectType == ConnectType.CONNECT_GET_DATA_USAGE_FEE)
                {
                    view = toolbar.findViewById(R.id.close_button);
                }
            }
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new ErrorActivityClickListener(this, 1));

            var titleTextView = (TextView)toolbar.findViewById(R.id.title_textview);
            titleTextView.setVisibility(View.VISIBLE);
            // Default title; the block below replaces it only for the same three codes, with the
            // amount-data header or the month label; other types keep "error".
            titleTextView.setText(R.string.error_message);

            if (errorCode == 90001 || errorCode == 90016 || errorCode == 90032)
            {
                if (connectType == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA)
                {
                    titleTextView.setText(R.string.header_charging_data_amount);
                } else if (connectType == ConnectType.CONNECT_GET_DATA_USAGE_FEE)
                {
                    titleTextView.setText(R.string.usage_graph_month_label);
                }
            }

            LinearLayoutCompat busyContainer = (LinearLayoutCompat)findViewById(R.id.busy_linear_layout);
            // 90001 ignores the JSON. With attachToRoot true, inflate returns busyContainer
            // itself, so the lookups below search the whole container.
            if (errorCode == 90001)
            {
                getLayoutInflater();
                var busyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_accessbusy_message, busyContainer, true);
                ((AppCompatTextView) busyView.findViewById(R.id.access_busy_title)).setText(R.string.caution_busytitle);
                TextView caution = busyView.findViewById(R.id.text_linear_layout);
                caution.setVisibility(View.VISIBLE);
                caution.setText(R.string.data_amount_guide);
                var arrowLayout = busyView.findViewById(R.id.arrow_linear_layout);
                arrowLayout.setVisibility(View.VISIBLE);
                arrowLayout.setOnClickListener(new ErrorActivityClickListener(this, 0));
            } else
            {
                // The first non-null source among home, speed condition and graph is used. If that
                // source fails validation nothing is bound and the later sources are not tried.
                if (mainArea != null && mainArea.getAccessBusy() != null)
                {
                    if (AppUtils.isValidControlPattern(mainArea.getAccessBusy()))
                    {
                        AccessBusyViews.bindBusyView(this, busyContainer, mainArea.getAccessBusy());
                    }
                } else if (speedConditionArea != null && speedConditionArea.getAccessBusy() != null)
                {
                    if (AppUtils.isValidControlPattern(speedConditionArea.getAccessBusy()))
                    {
                        AccessBusyViews.bindBusyView(this, busyContainer, speedConditionArea.getAccessBusy());
                    }
                } else if (graphArea != null && graphArea.getAccessBusy() != null)
                {
                    if (AppUtils.isValidControlPattern(graphArea.getAccessBusy()))
                    {
                        AccessBusyViews.bindBusyView(this, busyContainer, graphArea.getAccessBusy());
                    }
                }
            }
        }
    }
}
