/*
 * Shows an update-promotion screen whose behaviour depends on the "update_mode" intent extra read
 * in onCreate. Mode 0 hides the close button and keeps Back from leaving the screen, while mode 1
 * gives the close button a listener. onCreate also shows the application's account id when there
 * is one, attaches UpdatePromotionClickListener instances to the clickable views, and logs a view
 * event whose label tells the two modes apart. adjustLayoutMargins runs at creation and again on
 * every configuration change, so on tablet layouts the container's side margins follow the current
 * screen width.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;
import app.ui.UpdatePromotionClickListener;

import app.util2.AppUtils;

import app.widget.AnalyticsTracker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public class UpdatePromotionActivity extends BaseMainActivity {
    /**
     * Defaults to 0, so a missing intent or missing extra gives the compulsory mode. Any value
     * other than 0 or 1 matches neither switch case: the close button gets no listener and no
     * analytics events are logged.
     */
    public int selectedUpdateMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558468);
        // Edge-to-edge insets are applied only on API 35 (VANILLA_ICE_CREAM) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.base), getWindow());
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.selectedUpdateMode = intent.getIntExtra("update_mode", 0);
        }
        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        if (!TextUtils.isEmpty(app.accountId)) {
            TextView textView = (TextView) findViewById(R.id.textview_promotion_account);
            textView.setVisibility(View.VISIBLE);
            textView.setText(app.accountId);
        }
        // The second constructor argument tells the shared listener class which view was clicked:
        // 0 for the body, 1 for the open button and 2 for the close button (set in mode 1 only).
        findViewById(R.id.promotion_body).setOnClickListener(new UpdatePromotionClickListener(this, 0));
        findViewById(R.id.open_app_button).setOnClickListener(new UpdatePromotionClickListener(this, 1));
        Button close = (Button) findViewById(R.id.close_button);
        switch (this.selectedUpdateMode) {
            case 0:
                // Compulsory update: the user cannot close this screen
                close.setVisibility(View.GONE);
                // Both modes log the same "view_update" action, so only this label, passed through
                // AppUtils.toHalfWidthPunctuation, distinguishes them.
                AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", AppUtils.toHalfWidthPunctuation("view_update_compulsion"));
                AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_update");
                break;
            case 1:
                close.setOnClickListener(new UpdatePromotionClickListener(this, 2));
                AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", AppUtils.toHalfWidthPunctuation("view_update_any"));
                AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_update");
                break;
        }
        adjustLayoutMargins((SubLinearLayoutCompat) findViewById(R.id.promotion_container));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // In compulsory mode Back sends
        // the whole task to the background and consumes the event; otherwise the activity finishes
        // and the event still goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.selectedUpdateMode == 0) {
                moveTaskToBack(true);
                return true;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutMargins((SubLinearLayoutCompat) findViewById(R.id.promotion_container));
    }

    /**
     * Changes nothing unless AppUtils.isTabletLayout is true. The available width is the screen
     * width minus one dimension. If that is at most twice the ideal margin, both sides get the
     * ideal margin; otherwise each side gets half of it. Example: screen 1200, subtracted
     * dimension 400, ideal 100 gives 800 > 200, so each margin is 400 and the content keeps 400. A
     * 250-wide remainder is not over 200 either way only when it is at most 200; 150 gives margins
     * of 100.
     */
    public final void adjustLayoutMargins(SubLinearLayoutCompat content) {
        if (AppUtils.isTabletLayout(this)) {
            int screenWidth = AppUtils.getScreenWidth(this);
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            int maxWith = screenWidth - ((int) getResources().getDimension(2131167250));
            int idealMargin = (int) getResources().getDimension(2131167251);
            if (maxWith <= idealMargin * 2) {
                param.leftMargin = idealMargin;
                param.rightMargin = idealMargin;
            } else {
                // Center the content by splitting the remaining width
                param.rightMargin = param.leftMargin = maxWith / 2;
            }
            content.setLayoutParams(param);
        }
    }
}
