/*
 * Shows a screen that asks the user to change their ID. onCreate builds the toolbar and wires the
 * close, change-ID, notes and change-later controls. It reads cached screen-construction JSON from
 * app storage to decide whether the change-later button appears, then logs an analytics event and
 * screen name. Every exit path goes through setResultAndFinish, which returns RESULT_OK with the
 * outcome code in the "update_state" extra. The mRestored flag is set in onCreate and read in
 * onResume, so a recreated instance closes itself.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;

import app.ui.BaseMainActivity;
import app.core.common.base.activity.CloseButtonClickListener;
import app.core.common.base.activity.ChangeIdButtonClickListener;
import app.core.common.base.activity.NotesLinkClickListener;
import app.core.common.base.activity.ChangeLaterButtonClickListener;
import app.widget.AnalyticsTracker;
import network.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionDAccountLogin;

/**
 * ID変更促進画面Activityクラス
 */
public class RequestChangeIdActivity extends BaseMainActivity {
    /**
     * Set only when onCreate receives saved state; onResume then finishes the activity with code
     * 0.
     */
    public boolean mRestored = false; // 画面のrestore有り/無し

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_change_id);
        if (savedInstanceState != null) {
            mRestored = true;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.cToolbar);

        TextView title = (TextView) InterpolationUtils.findNestedView(toolbar, R.id.cToolbar_ViewGroup, 0, R.id.cToolbar_CenterTitle);
        title.setText(getResources().getString(R.string.request_change_id_toolbar_title));
        title.setVisibility(View.VISIBLE);

        ImageButton closeButton = (ImageButton) toolbar.findViewById(R.id.cToolbar_Close);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        closeButton.setVisibility(View.VISIBLE);

        // 遷移先URLの判定
        String url;
        // The target URL is chosen by the MyDocomoApplication.isStaging flag and handed to
        // ChangeIdButtonClickListener, which receives the URL string as given.
        if(MyDocomoApplication.isStaging) {
            url = "https://staging.account.example/cgi7/id/changeid";
        } else {
            url = "https://account.example/cgi7/id/changeid";
        }

        // 「IDを変更する」ボタン
        View changeIdButton = findViewById(R.id.request_change_id_button);
        changeIdButton.setOnClickListener(new ChangeIdButtonClickListener(this, url));

        // 「変更する前に確認」リンク
        findViewById(R.id.request_change_id_notes_link).setOnClickListener(new NotesLinkClickListener(this));

        // 「いまは変更しない」ボタン
        View changeMoreLaterButton = findViewById(R.id.request_change_id_change_later_button);

        ScreenConstructionDAccountLogin dAccountLogin = null;
        FileInputStream fis = null;
        // Any IOException while opening or reading the file leaves this at its initial value, and
        // that value is still passed to fromJson below.
        String screenConstructionStr = "";
        try {
            Context context = getApplicationContext();
            String dataDir = context.getApplicationInfo().dataDir;
            // The path resolves to "<dataDir>/files/Screen/screenconstruction.daccountlogin"
            // inside the app's private data directory.
            File filesDir = new File(new StringBuffer(dataDir)
                    .append("/files/Screen/").toString());
            File file = new File(filesDir, "screenconstruction.daccountlogin");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            screenConstructionStr = new String(buffer);
        } catch (IOException fe) {
            // 処理なし(finallyへ)
        } finally {
            // The finally block closes the stream whether the read succeeded or not; close
            // failures are ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ie) {
                    // 処理なし
                }
            }
        }

        // 画面構成情報のJSONを解析
        dAccountLogin = ScreenConstructionDAccountLogin.fromJson(screenConstructionStr);

        // ID変更の表示・非表示
        boolean isVisible = false;
        // All three checks must pass: the parsed object exists, its login section exists, and the
        // change-later flag equals "1". TextUtils.equals tolerates a null flag. For example, a
        // flag of "0" or null hides the button.
        if (dAccountLogin != null && null != dAccountLogin.getLogin() &&
                TextUtils.equals(dAccountLogin.getLogin().getIdChangeLaterDisplay(), "1") ) {
            isVisible = true;
        }
        if (isVisible) {
            changeMoreLaterButton.setVisibility(View.VISIBLE);
            changeMoreLaterButton.setOnClickListener(new ChangeLaterButtonClickListener(this));
        } else {
            // When hidden, no listener is attached, so the button stays inert.
            changeMoreLaterButton.setVisibility(View.GONE);
        }

        // Both the event and the screen name are sent only when the tracker holds a
        // FirebaseAnalytics instance.
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // The event and the screen name are sent only when Firebase Analytics is present.
        if (tracker.firebaseAnalytics != null) {
            tracker.logEvent("Application", "First", "idclean");
            FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "idclean", null);
            }
        }
    }

    /**
     * Static entry point that just delegates to setResultAndFinish on the given instance.
     */
    public static void finishWithState(RequestChangeIdActivity activity, int result) {
        activity.setResultAndFinish(result);
    }

    /**
     * The result code is always RESULT_OK; the real outcome travels in "update_state". Codes set
     * in this class are 0 for back press or restore and 2 for a completed ID change.
     */
    public final void setResultAndFinish(int result){
        Intent intent = new Intent();
        intent.putExtra("update_state",result);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    public void onChangeIdCompleted() {
        // アクテビティを終了させる
        setResultAndFinish(2);
    }

    @Override
    public void onBackPressed() {
        // While offline, the back press is swallowed and the screen stays open.
        if(NetworkUtils.isOffline(getApplicationContext(), true)) {
            return;
        }
        // アクテビティを終了させる
        setResultAndFinish(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A restored instance finishes here with code 0 instead of staying on screen.
        if (mRestored) {
            // 画面のrestoreが行われた場合は終了する
            setResultAndFinish(0);
        }
    }
}
