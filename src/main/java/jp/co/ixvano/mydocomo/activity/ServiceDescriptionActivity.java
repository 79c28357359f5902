/*
 * Shows a service description with an agree button and an exit link, wired to
 * ServiceDescriptionClickListener with 1 and 0. On tablet layouts the picture follows the screen
 * orientation, set once in onCreate and again in onConfigurationChanged. The agree button is
 * disabled when the application still lacks a data version or terms XML after one load attempt.
 * The back key sends the task to the background.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;
import app.ui.ServiceDescriptionClickListener;

import app.util2.AppUtils;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

public class ServiceDescriptionActivity extends BaseMainActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Set in onCreate from the tablet check; while false, the image is never swapped.
     */
    public boolean hasOrientationImage = false;

    public final ServiceDescriptionClickListener textClickListener = new ServiceDescriptionClickListener(this, 0);

    /**
     * サービスについて同意ボタンのクリック動作を登録
     */
    public final ServiceDescriptionClickListener buttonClickListener = new ServiceDescriptionClickListener(this, 1);

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs when the system delivers the change to this activity instead of recreating it; an
        // undefined orientation leaves the current image in place.
        if (hasOrientationImage) {
            final int orientation = newConfig.orientation;
            final ImageView image = findViewById(R.id.service_description_image);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                image.setImageResource(R.drawable.imgtto);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                image.setImageResource(R.drawable.imgyoko);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.activity_service_description_root), getWindow());
        }

        // タブレットの場合のみ画面の向きに応じた画像を表示する
        this.hasOrientationImage = AppUtils.isTabletLayout(getApplicationContext());

        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();

        if (this.hasOrientationImage) {
            // 画面の向きに応じた画像を初期値で取得
            final int orientation = getResources().getConfiguration().orientation;
            final ImageView imageNormal = findViewById(R.id.service_description_image);

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                imageNormal.setImageResource(R.drawable.imgtto);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imageNormal.setImageResource(R.drawable.imgyoko);
            }
        }

        //リンク文字のクリック時の動作を設定
        final TextView exitApp = findViewById(R.id.exit_app);
        exitApp.setOnClickListener(this.textClickListener);
        final Button agreeService = findViewById(R.id.agree_button);
        agreeService.setOnClickListener(this.buttonClickListener);
        agreeService.setEnabled(true);

        // データバージョンか言語が空なら読み込む。
        if(AppUtils.isNullOrEmpty(application.dataVersion)
                || AppUtils.isNullOrEmpty((application.termsXml != null) ? application.termsXml : "")) {
            // Loads the terms data only when the version or terms text is missing, so a second visit
            // does not reload it.
            TermsOfUseActivity.loadTermsXml(getApplicationContext(), application);
        }

        // 読み込んでもいずれかがnullのままなら表示不可にする。
        if(AppUtils.isNullOrEmpty(application.dataVersion)
                || AppUtils.isNullOrEmpty((application.termsXml != null) ? application.termsXml : "")) {
            // Removing the listener as well as disabling the button keeps it from acting, and the
            // 0.5 alpha shows it as unavailable.
            agreeService.setOnClickListener(null);
            agreeService.setEnabled(false);
            agreeService.setAlpha(0.5f);
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent evt) {

        // The task moves to the back, and then the default key handling runs too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, evt);
    }
}
