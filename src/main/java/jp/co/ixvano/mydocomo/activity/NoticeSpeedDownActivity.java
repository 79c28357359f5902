/*
 * Shows a data speed-down notice whose content depends on the integer extra speed_down_type from
 * the launching intent. Types 0 and 1 show only the release button. Every other value, including
 * the -1 used when the extra is missing, hides that button and shows the speed-mode and
 * add-traffic buttons instead. Each button opens a fixed web page through DeepLinkHandler and logs
 * a WebLink event when Firebase is available, and types 0 to 3 each log their own screen view.
 * onStop clears the application's speedDownNoticeShown flag.
 */
package jp.co.ixvano.mydocomo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;

import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;

public class NoticeSpeedDownActivity extends BaseMainActivity {
    /**
     * Close handler; it only finishes the activity, and onStop then clears the shown flag.
     */
    private void onClickBackButton(View view) {
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notice_speed_down);

        final Toolbar cToolBar = (Toolbar)findViewById(R.id.cToolbar);

        // The cast requires the view found under these toolbar ids to be an ImageButton.
        final ImageButton backButton = (ImageButton)InterpolationUtils.findNestedView(cToolBar, R.id.cToolbar_ViewGroup, 0, R.id.cToolbar_Close);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onClickBackButton(v);
            }
        });
        backButton.setVisibility(View.VISIBLE);

        // 画面タイトルエリアに通知画面用のタイトルを設定
        final TextView title = (TextView)cToolBar.findViewById(R.id.cToolbar_CenterTitle);
        title.setText(getResources().getString(R.string.notice_title_bar));
        title.setVisibility(View.VISIBLE);

        // The account is used only to learn whether its flags parse; flags stays null when there
        // is no current account or fromJson yields null, and below it serves only as that null
        // check.
        final AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().getCurrentAccount();
        AccountFlags flags = null;
        if (account != null) {
            flags = AccountFlags.fromJson(account.getFlagsJson(getApplicationContext()));
        }
        if(getIntent() != null){
            // -1 marks a missing extra; it matches no case in either switch and takes the else
            // branch of the button choice.
            int getType = getIntent().getIntExtra("speed_down_type", -1);

            AppCompatTextView tv = findViewById(R.id.speed_down_low_type_title);
            // The type title appears only when flags exist; types 0 and 2 get the low-type title,
            // while any other value, for example 1, 3 or -1, keeps the default zero-type title.
            if (flags != null){
                tv.setVisibility(View.VISIBLE);
                int resId = R.string.speed_down_zero_type_title;
                switch (getType){
                    case 0:
                    case 2:
                        resId = R.string.speed_down_low_type_title;
                        break;
                }
                tv.setText(getString(resId));
            }else{
                tv.setVisibility(View.GONE);
            }

            // Types 0 and 1 use only the release button; the four views hidden here belong to the
            // other types' layout.
            if(getType == 0 || getType == 1){
                findViewById(R.id.speed_down_release_way).setVisibility(View.GONE);
                findViewById(R.id.speed_down_speed_mode_btn).setVisibility(View.GONE);
                findViewById(R.id.speed_down_traffic_add_btn).setVisibility(View.GONE);
                findViewById(R.id.speed_down_des_text).setVisibility(View.GONE);
                AppCompatButton btn = findViewById(R.id.notice_option_release_128);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the same page as the add-traffic button below but logs it under a
                        // different event label; the event is sent after the page is requested and
                        // only when Firebase is available.
                        DeepLinkHandler.openUrl(NoticeSpeedDownActivity.this, "https://www.ixvano.co.jp/mydocomo/appli/r/1gb_addition.html", null);
                        //画面遷移のトラッキングを取る
                        final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                        if (analytics.firebaseAnalytics != null) {
                            analytics.logEvent("WebLink", "News", "traffic_volume_128kbps");
                        }
                    }
                });
            }else {
                // Every other type takes this branch; for example, type 3 or a missing extra hides
                // the release button and wires the speed-mode and add-traffic buttons.
                findViewById(R.id.notice_option_release_128).setVisibility(View.GONE);
                AppCompatButton btn = findViewById(R.id.speed_down_speed_mode_btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeepLinkHandler.openUrl(NoticeSpeedDownActivity.this, "https://www.ixvano.co.jp/mydocomo/appli/r/speedmode.html", null);
                        //画面遷移のトラッキングを取る
                        final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                        if (analytics.firebaseAnalytics != null) {
                            analytics.logEvent("WebLink", "News", "traffic_volume_speedmode");
                        }
                    }
                });
                // btn is reused for the second button; neither listener refers to btn, so
                // reassigning it does not affect the first one.
                btn = findViewById(R.id.speed_down_traffic_add_btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeepLinkHandler.openUrl(NoticeSpeedDownActivity.this, "https://www.ixvano.co.jp/mydocomo/appli/r/1gb_addition.html", null);
                        //画面遷移のトラッキングを取る
                        final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                        if (analytics.firebaseAnalytics != null) {
                            analytics.logEvent("WebLink", "News", "traffic_volume_xi_surcharge");
                        }
                    }
                });
            }

            // 画面遷移のトラッキングを取る
            switch (getType) {
                // Screen tracking is per type: each of 0 to 3 logs an Application event and sets
                // its own screen name, and any other value, including -1, logs nothing.
                case 0: {
                    final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                    if (analytics.firebaseAnalytics != null) {
                        analytics.logEvent("Application", "News", "traffic_volume_oldrestrict1");
                        // Read into a local after the outer check so that setCurrentScreen only
                        // runs on a non-null instance.
                        final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.setCurrentScreen(this, "News/traffic_volume_oldrestrict1", null);
                        }
                    }
                    break;
                }
                case 1: {
                    final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                    if (analytics.firebaseAnalytics != null) {
                        analytics.logEvent("Application", "News", "traffic_volume_oldrestrict2");
                        final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.setCurrentScreen(this, "News/traffic_volume_oldrestrict2", null);
                        }
                    }
                    break;
                }
                case 2: {
                    final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                    if (analytics.firebaseAnalytics != null) {
                        analytics.logEvent("Application", "News", "traffic_volume_newrestrict1");
                        final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.setCurrentScreen(this, "News/traffic_volume_newrestrict1", null);
                        }
                    }
                    break;
                }
                case 3: {
                    final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                    if (analytics.firebaseAnalytics != null) {
                        analytics.logEvent("Application", "News", "traffic_volume_newrestrict2");
                        final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.setCurrentScreen(this, "News/traffic_volume_newrestrict2", null);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag lives on the application object, which is shared across activities, so it is
        // reset here each time this activity stops, whether or not it is finishing.
        final MyDocomoApplication app = (MyDocomoApplication) getApplication();
        app.speedDownNoticeShown = false;
    }
}
