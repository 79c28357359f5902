/*
 * Shows the About screen. It displays the installed version name, wires three menu rows to one
 * click listener selected by index, and optionally shows a toast saying the d account was not
 * changed. The screen logs analytics events on creation. On the back key it sets
 * AppMenuActivity.exitToastPending when it was opened from the app menu, then finishes.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.MainClickListener;
import app.ui.BaseMainActivity;

import toast.IntentRetryAction;

import app.widget.AnalyticsTracker;

import app.util2.NotificationHelper;

import app.ui.AboutActivityClickListener;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

public class AboutApplicationActivity extends BaseMainActivity {
    public static final int defaultFlag = 0;
    /**
     * Read from the launching intent in onCreate; onKeyDown uses it to decide whether to set
     * AppMenuActivity's flag.
     */
    public boolean openedFromAppMenu = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_application);
        int sdkInt = Build.VERSION.SDK_INT;
        // Edge-to-edge insets are applied only on API 35 and above.
        if (sdkInt >= 35) {
            applyEdgeToEdge(findViewById(R.id.about_application), getWindow());
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.openedFromAppMenu = intent.getBooleanExtra("OpenedFromAppMenu", false);
        }
        Toolbar toolbar = findViewById(R.id.about_application_toolbar);
        toolbar.findViewById(R.id.title_with_image).setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(getColor(R.color.bg_action_bar));
        TextView toolbarTitle = toolbar.findViewById(R.id.title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getResources().getString(R.string.title_menu_about_app));
        View imageView = findViewById(R.id.image_view_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new MainClickListener(0, this));
        TextView textViewVersion = findViewById(R.id.about_application_version);
        // If the package lookup fails, the version view keeps whatever text the layout gives it.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            NotificationHelper notificationHelper = MyDocomoApplication.helper;
            textViewVersion.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        LinearLayout lineFunction = findViewById(R.id.about_application_function);
        // Inserting at index 2 before index 1 keeps the indices valid: with children A, B, C the
        // first call gives A, B, line, C, and the second gives A, line, B, line, C. The layout
        // needs at least two children for index 2 to be accepted.
        lineFunction.addView(LayoutInflater.from(this).inflate(R.layout.line, lineFunction, false), 2);
        lineFunction.addView(LayoutInflater.from(this).inflate(R.layout.line, lineFunction, false), 1);
        // One listener class serves all three rows; its second argument chooses the action.
        findViewById(R.id.about_application_info).setOnClickListener(new AboutActivityClickListener(this, 0));
        findViewById(R.id.about_application_inquiry_container).setOnClickListener(new AboutActivityClickListener(this, 1));
        findViewById(R.id.about_application_usage).setOnClickListener(new AboutActivityClickListener(this, 2));
        // The toast and its two analytics events appear only when the launcher passed
        // notChangedAccount as true.
        boolean notChangedAccount = getIntent().getBooleanExtra("notChangedAccount", false);
        if (notChangedAccount) {
            IntentRetryAction ra = new IntentRetryAction(getApplicationContext());
            ra.message = getApplicationContext().getString(R.string.notify_d_account_not_changed);
            ra.show(defaultFlag);
            AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_toast");
            AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", "view_toast_daccount_no_change");
        }
        AnalyticsTracker firebaseEventLogger = AnalyticsTracker.INSTANCE;
        // The raw event is sent only once the analytics instance has been set, and it carries the
        // logger's uuid.
        if (firebaseEventLogger.firebaseAnalytics != null) {
            firebaseEventLogger.logRawEvent("dapp", "dapp_aplinfo", firebaseEventLogger.uuid);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.openedFromAppMenu) {
                // Static flag that AppMenuActivity reads; it is set only when this screen was
                // opened from that menu.
                AppMenuActivity.exitToastPending = true;
            }
            finish();
        }
        // The event is still passed to the superclass after finish().
        return super.onKeyDown(keyCode, event);
    }
}
