/*
 * Shows an authentication error screen for one account, built once from its launch intent. The
 * "id" extra is shown on screen, and the "windowMode" extra (1 to 4) picks the title text and
 * which extra message or button appears. With no id, or when recreated from saved state, the
 * activity finishes instead. The toolbar back button, the login button and the terminate button
 * each get a ButtonClickListener with a different flag, and the hardware back key also closes the
 * screen. On tablet layouts the dialog's side margins are computed from the screen width when it
 * is created and again on each configuration change.
 */
package jp.co.ixvano.mydocomo.activity;

import app.util2.AppUtils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

import app.ui.BaseMainActivity;
import ui.ButtonClickListener;

/**
 * ＜概要＞dアカウント向け、認証エラー画面のアクティビティ。
 */
public class DAccountAuthErrorActivity extends BaseMainActivity {
    /** 表示モード */
    public int mWindowMode = 1;
    /** 認証エラーダイアログの内部にあるLinearLayout。タブレットの場合、マージン調整用。 */
    public SubLinearLayoutCompat mMarginLayout;
    /** アカウントID */
    public String mAccountId;

    /**
     * Activityの初期化処理を実行する。
     *
     * @param savedInstanceState 保存された状態
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating the activity. It closes rather than
        // rebuilding, so the screen is only shown from a fresh launch intent.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dialog_d_account_auth_error);
        //アカウントIDは必須パラメータ
        if (getIntent() != null) {
            final Intent intent = getIntent();
            // mAccountId becomes null if "id" is absent. A missing "windowMode" defaults to 1, the
            // login layout.
            mAccountId = intent.getStringExtra("id");
            mWindowMode = intent.getIntExtra("windowMode", 1);
        } else {
            mAccountId = "";
            mWindowMode = 1;
        }
        //ツールバーにバックボタンとタイトル表示
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.txt_toolbar_title).setVisibility(View.VISIBLE);
        ImageButton backButton = (ImageButton) findViewById(R.id.img_btn_back);
        backButton.setVisibility(View.VISIBLE);
        // The back button gets flag 0 (DEFAULT_FLAG); the login and terminate buttons below use 1
        // and 2 with the same listener class.
        backButton.setOnClickListener(new ButtonClickListener(this, DEFAULT_FLAG));
        final TextView title = (TextView) toolbar.
                findViewById(R.id.toolbar_title);
        title.setText(R.string.app_name);
        title.setVisibility(View.VISIBLE);
        // A null or empty id skips all content setup and finishes in the else branch.
        // mMarginLayout then stays null, which onConfigurationChanged checks for.
        if (!TextUtils.isEmpty(mAccountId)) {
            final TextView contentTitle = (TextView) findViewById(R.id.content_title);
            TextView dAccountName = (TextView) findViewById(R.id.txt_d_account_name);
            dAccountName.setText(mAccountId);
            //表示モードごとにメッセージとボタンを切り替える
            switch (mWindowMode) {
                // Mode 1 shows the login message and login button. Mode 2 shows the data error
                // title plus the maintenance message view. Mode 3 reuses that view with the
                // no-account message. Mode 4 shows the terminate button. Any other value shows
                // only the account name and whatever the layout shows by default.
                case 1:
                    contentTitle.setText(getResources().getString(R.string.auth_error_login_message));
                    //ログインボタン表示
                    ((LinearLayout) findViewById(R.id.login_btn_lay)).setVisibility(View.VISIBLE);
                    final AppCompatButton btnLogin = (AppCompatButton) findViewById(R.id.login_btn);
                    btnLogin.setOnClickListener(new ButtonClickListener(this, 1));
                    break;
                case 2:
                    contentTitle.setText(getResources().getString(R.string.mydocomo_auth_get_data_error_message));
                    // Only the visibility changes here, so the text comes from the layout; mode 3
                    // overwrites the same view's text.
                    findViewById(R.id.txt_maintenance_message).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    contentTitle.setText(getResources().getString(R.string.auth_error_without_account_title));
                    final TextView contentMessage = (TextView) findViewById(R.id.txt_maintenance_message);
                    contentMessage.setVisibility(View.VISIBLE);
                    contentMessage.setText(getResources().getString(R.string.auth_error_without_account_message));
                    break;
                case 4:
                    contentTitle.setText(getResources().getString(R.string.auth_error_terminate_message));
                    //「終了」ボタン表示
                    ((LinearLayout) findViewById(R.id.btn_auth_error_lay)).setVisibility(View.VISIBLE);
                    final AppCompatButton btnSubmit = (AppCompatButton) findViewById(R.id.btn_terminate);
                    btnSubmit.setOnClickListener(new ButtonClickListener(this, 2));
                    break;
                default:
            }
            // Margins are applied after the mode's views are made visible, for every mode
            // including unknown ones.
            mMarginLayout = (SubLinearLayoutCompat) findViewById(R.id.dialog_lay);
            adjustMargins(mMarginLayout);
        } else {
            finish();
        }
    }

    /**
     * キーイベントを処理する。戻るキー押下時は画面を閉じる。
     *
     * @param event キーイベント
     * @return 親クラスの処理結果
     */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // A back key down finishes the activity, but the event still goes to super, so the base
        // class also sees it and its result is returned.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        boolean result = super.dispatchKeyEvent(event);
        return result;
    }

    /**
     * 構成変更時に呼び出される。
     *
     * @param newConfig 新しい構成情報
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes with rotation, so the tablet margins are recomputed. This is
        // skipped when onCreate finished early without assigning the layout.
        if (mMarginLayout != null && mMarginLayout.getVisibility() == View.VISIBLE) {
            adjustMargins(mMarginLayout);
        }
    }

    /**
     * Flag passed to ButtonClickListener for the toolbar back button.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * タブレットの場合、画面幅に応じて左右マージンを調整する。
     *
     * @param view マージン調整対象
     */
    public final void adjustMargins(final SubLinearLayoutCompat view) {
        // On non-tablet layouts the margins from the layout XML are left unchanged.
        if (AppUtils.isTabletLayout(this)) {
            final int width = AppUtils.getScreenWidth(this);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            //(デバイス横幅 − 既定マージン)が最小マージンの2倍以下なら最小マージンに固定する
            if (width - ((int) getResources().getDimension(R.dimen.default_auth_error_dialog_margin)) <=
                    ((int) getResources().getDimension(R.dimen.auth_error_dialog_landscape_min_margin)) * 2) {
                params.leftMargin = ((int) getResources().getDimension(R.dimen.auth_error_dialog_landscape_min_margin));
                params.rightMargin = ((int) getResources().getDimension(R.dimen.auth_error_dialog_landscape_min_margin));
            } else {
                //余白分を左右に均等に割り当てる
                params.rightMargin = params.leftMargin =
                        (width - ((int) getResources().getDimension(R.dimen.default_auth_error_dialog_margin))) / 2;
            }
            //再レイアウト適用
            view.setLayoutParams(params);
        }
    }
}
