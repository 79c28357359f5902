/*
 * Shows a screen asking the user to agree again to the terms of use. launchIfRequired decides
 * whether to open it, and the screen closes itself when request 101 returns RESULT_OK.
 */
package jp.co.ixvano.mydocomo.activity;

import app.prefs.AppPreferences;

import app.ui.BaseMainActivity;
import app.ui.ReAgreeClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

public class ReAgreeTermsOfUseActivity extends BaseMainActivity {
    public static final int ZERO_FLAG = 0;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a result other than RESULT_OK, leaves the screen open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_terms_of_use);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.activity_agree_terms_root), getWindow());
        }
        TextView textview = findViewById(R.id.tou_caution);
        // The caution text and the full-text button share ReAgreeClickListener, constructed with 0
        // and 1 respectively.
        textview.setOnClickListener(new ReAgreeClickListener(this, 0));
        //リンク文字のクリック時の動作を設定
        final Button exitApp = findViewById(R.id.go_fulltext);
        exitApp.setOnClickListener(new ReAgreeClickListener(this, 1));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent evt) {
        // The task is sent to the background first, and then the default key handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, evt);
    }

    /**
     * 同意画面を呼び出すかどうかの判定
     *
     * @param context    コンテキスト
     * @return boolean
     */
    public static boolean launchIfRequired(final Context context) {
        // Returns true only when the screen was started. That requires checkTermsUpdate to return
        // false and the app lock not to be in force, meaning it is not enabled with a non-empty
        // code while isExpired reports true.
        boolean ret = false;
        MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
        if (!TermsOfUseActivity.checkTermsUpdate(context, true)) {
            AppPreferences prefs = app.getSettings();
            //アプリロック時には表示しない
            if (!(prefs.useAppLock && !prefs.getAppLock().isEmpty() && app.isExpired())) {
                Intent intent = new Intent(context, ReAgreeTermsOfUseActivity.class);
                context.startActivity(intent);
                ret = true;
            }
        }
        return ret;
    }
}
