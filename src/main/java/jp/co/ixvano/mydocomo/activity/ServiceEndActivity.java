/*
 * Shows a service-ended screen that stops the update service when it is created and marks the
 * application dirty while it is open. startServiceEnd opens it in a new, cleared task, so it is
 * the only screen there. The flag returns to false when the screen is destroyed or left with the
 * back key. The back key also sets pendingSync and removes the task.
 */
package jp.co.ixvano.mydocomo.activity;

import app.widget.WindowInsetsHandler;

import app.ui.BaseAppActivity;
import app.ui.MainClickListener;

import app.util2.AppUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import api.UpdateManager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.WeakHashMap;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.service.UpdateService;

public class ServiceEndActivity extends BaseAppActivity {

    public static final int DEFAULT_FLAG = 0;

    public static void startServiceEnd(Context context) {
        Intent intent = new Intent(context, ServiceEndActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes the other
        // activities in that task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_end);

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View sv = findViewById(R.id.activity_service_end_root);
            Window window = getWindow();
            if (sv != null) {
                // インセットの監視とシステムバーの表示設定
                WindowInsetsHandler insetsListener = new WindowInsetsHandler();
                ViewCompat.setOnApplyWindowInsetsListener(sv, insetsListener);
                new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
            }
        }

        // 更新サービスを停止する
        final UpdateManager serviceManger = ((MyDocomoApplication) getApplicationContext()).getServiceManager();
        // The stop request is an intent with action "stop" sent through the manager's own context;
        // the manager itself is stopped afterwards.
        Context context = serviceManger.context;
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("stop");
        AppUtils.startForegroundServiceSafely(context, intent);
        serviceManger.stop();

        MyDocomoApplication application = ((MyDocomoApplication) this.getApplicationContext());
        // dirty stays true for as long as this screen exists, and onDestroy resets it.
        application.dirty = true;

        //OKボタンクリック時の処理
        Button okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(new MainClickListener(3, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        MyDocomoApplication application = ((MyDocomoApplication) this.getApplicationContext());
        application.dirty = false;
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent evt) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyDocomoApplication application = (MyDocomoApplication) this.getApplication();
            // pendingSync is set before the task is removed; dirty is cleared here as well as in
            // onDestroy.
            application.pendingSync = true;
            finishAndRemoveTask();
            application.dirty = false;
        }
        return super.onKeyDown(keyCode, evt);
    }

}
