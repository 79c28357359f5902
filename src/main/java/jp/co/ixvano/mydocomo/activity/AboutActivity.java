/*
 * Builds the about screen: a toolbar title with a back link, the installed version name, and three
 * rows that open the app market page, the terms of use and the license list. Each row first checks
 * connectivity and does nothing when offline. The terms and license rows also finish this screen
 * after starting the next one. Analytics events and a screen name go through the shared
 * AnalyticsTracker only when its Firebase instance is non-null.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;
import app.widget.PageRouter;

import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import network.NetworkUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 「aplinfo」画面。
 * <p>メニューより「このアプリについて」を選択した場合の画面。
 */
public class AboutActivity extends BaseMainActivity {

    @Override
	final public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // レイアウト
        setContentView(R.layout.about);
        
        // ツールバーのタイトル
        TextView title = (TextView) InterpolationUtils.findNestedView((Toolbar) findViewById(R.id.toolbar),
                R.id.cToolbar_ViewGroup, 0, R.id.cToolbar_CenterTitle);
        title.setVisibility( View.VISIBLE );
        title.setText(getResources().getString(R.string.setting_about));
        // 戻るボタン
        TextView prev = (TextView) findViewById(R.id.cToolbar_String_Prev);
        prev.setVisibility( View.VISIBLE );
        prev.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes the activity; no result is returned to the caller.
                finish();
            }
        } );
        
        // バージョン表示設定
        TextView version = (TextView)findViewById(R.id.about_app_version_value);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Either build flag makes the view show the version name followed by the verification
            // suffix. A NameNotFoundException leaves the view with its layout text.
            if (MyDocomoApplication.isMaintenance || MyDocomoApplication.isStaging) {
                version.setText(packageInfo.versionName + "（Maintenance検証）");
            } else {
                version.setText(packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 何もしない
        }
        // 最新バージョン確認ボタン
        RelativeLayout batestVersionbuttonWrapper = (RelativeLayout)findViewById(R.id.latest_version_button);
        batestVersionbuttonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps return before any analytics is logged or the market is opened.
                if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                    return;
                }

                // アナリティクス対応
                AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                if (analytics.firebaseAnalytics != null) {
                    analytics.logEvent("Application", "Drawer", "appstore_tap");
                }

                // The tap event is logged before leaving for the market and the
                // version-description event after it, the latter tagged with the tracker's uuid.
                PageRouter.openMarket(AboutActivity.this);
                analytics = AnalyticsTracker.INSTANCE;
                FirebaseAnalytics tracker = analytics.firebaseAnalytics;
                if (tracker != null) {
                    analytics.logRawEvent("dapp", "dapp_common_desc_version", analytics.uuid);
                }
            }
        });

        // 約款ボタン
        findViewById(R.id.terms_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), TermsOfUseActivity.class);
                // The terms screen receives mode 2. This screen then finishes, so back from the
                // terms does not return here.
                intent.putExtra("mode", 2);
                startActivity(intent);
                AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
                FirebaseAnalytics tracker = analytics.firebaseAnalytics;
                if (tracker != null) {
                    analytics.logRawEvent("dapp", "dapp_common_policy", analytics.uuid);
                }
                finish();
            }
        });

        // オープンライセンスボタン
        findViewById(R.id.open_licence_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                    return;
                }
                // As with the terms row, finish follows the start, so the license screen replaces
                // this one in the back stack.
                Intent intent = new Intent(getApplicationContext(), LicenseActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Screen-view analytics run once per creation, after all listeners are set.
        // setCurrentScreen records this activity under the DrawerScreen/aplinfo name.
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        if (analytics.firebaseAnalytics != null
                || analytics.firebaseAnalytics != null) {
            // アナリティクス対応
            analytics.logEvent("Application", "DrawerScreen", "aplinfo");
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/aplinfo", null);
            }
        }
    }

}
