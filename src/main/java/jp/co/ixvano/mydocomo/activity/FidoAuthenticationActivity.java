/*
 * Hosts FidoAuthFragment for FIDO authentication. The mode comes from the intent and defaults to
 * MODE_APP_ACCOUNT. On tablets in that mode the fragment is shown as a dialog; otherwise it is
 * embedded in the layout. Account and dialog callbacks are forwarded to the held fragment while it
 * exists. finishWithResult returns RESULT_OK with a boolean under KEY_RESULT. Back and cancel
 * first cancel the application's FIDO manager and then finish without setting a result.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import core.app.main.shared.fragment.FidoAuthFragment;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * FIDO認証画面.クライアント用のActivity.
 */
public class FidoAuthenticationActivity extends BaseMainActivity implements FidoAuthFragment.FidoAuthListener {

    /**
     * Modeパラメータの設定キー.
     */
    public static final String KEY_MODE = "mode";

    /**
     * 既定のモード.
     */
    public static final int MODE_APP_ACCOUNT = 1;

    /**
     * 結果を返すインテントパラメータのキー.
     */
    public static final String KEY_RESULT = "result";

    /**
     * Fido認証フラグメントのタグ情報.
     */
    private static final String FIDO_AUTHENTICATION_KEY = "fido_authentication";

    /** Fido認証Fragment. */
    public FidoAuthFragment mFragment;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode Default
        int mode = FidoAuthenticationActivity.MODE_APP_ACCOUNT;
        // Without an intent, or without the extra, the mode stays MODE_APP_ACCOUNT.
        if ((getIntent() != null)) {
            mode = getIntent().getIntExtra(KEY_MODE, MODE_APP_ACCOUNT);
        }

        //region コンテンツViewの設定
        setContentView(R.layout.activity_fido_authentication);

        // 共通タイトルViewのセットアップ
        final Toolbar toolbar = (Toolbar) findViewById(R.id.cToolbar);
        this.setSupportActionBar(toolbar);

        // The title and back button are set up only if the toolbar became the action bar.
        if (getSupportActionBar() != null) {
            findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);

            final TextView textView = (TextView) findViewById(R.id.cToolbar_CenterTitle);
            textView.setText(R.string.fido_authorization_title);
            textView.setVisibility(View.VISIBLE);

            final ImageButton backButton = (ImageButton) findViewById(R.id.cToolbar_Prev);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(backClickListener);
        }
        //endregion

        //region フラグメントの設定
        // Android のフレームワークが既に再生成した場合は再生成しないようにNullチェックを行う.
        if (savedInstanceState == null) {
            // Clears mFragment once the dialog closes, so later callbacks find null and are
            // dropped.
            final ResultCallback dismissListener = new ResultCallback() {
                @Override
                public void onResult(final BaseDialogFragment dialog) {
                    // Clear cached object of dialog fragment.
                    if (mFragment == dialog) {
                        mFragment = null;
                    }
                }
            };

            // Only built on a fresh start. On recreation the framework restores the fragment under
            // FIDO_AUTHENTICATION_KEY, and a new one would be a duplicate.
            final FidoAuthFragment fragment = new FidoAuthFragment();
            fragment.dismissListener = dismissListener;
            final Bundle args = new Bundle();
            args.putInt(KEY_MODE, mode);
            fragment.setArguments(args);
            mFragment = fragment;
            // Example: a tablet with mode 1 shows the fragment as a queued dialog. A phone, or any
            // other mode, embeds it instead.
            if (getResources().getBoolean(R.bool.is_tablet) && mode == MODE_APP_ACCOUNT) {
                mFragment.showOrQueue(
                        getSupportFragmentManager(),
                        FIDO_AUTHENTICATION_KEY,
                        this);
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fido_authentication_fragment_layout, mFragment, FIDO_AUTHENTICATION_KEY)
                        .commit();

                // The activity layout is made visible only in the embedded case. In the dialog
                // case it keeps its layout visibility.
                final View activityLayout = findViewById(R.id.fido_authentication_activity_layout);
                activityLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 再生成時はFragmentManagerから取得する
            mFragment = (FidoAuthFragment) getSupportFragmentManager().findFragmentByTag(FIDO_AUTHENTICATION_KEY);
        }
        //endregion
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {

        // Back cancels the FIDO manager and finishes. The event is not consumed and still goes to
        // the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    ((MyDocomoApplication) getApplicationContext()).getFidoAuthManager().cancel();
                    finish();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAccountResult(final String tag, final AccountStorage account) {
        // mFragment is null after dismissal, so late results are ignored.
        if (mFragment != null) {
            mFragment.onAccountResult(tag, account);
        }
    }

    @Override
    public void onOptionSelected(final int which, final String tag) {
        if (mFragment != null) {
            mFragment.onDialogResult(tag, which);
        }
    }

    @Override
    public void finishWithResult(final boolean isSuccess) {
        // The result code is always RESULT_OK, and success or failure is carried only in the
        // extra. A cancel instead leaves the default RESULT_CANCELED.
        final Intent intent = new Intent();
        intent.putExtra(KEY_RESULT, isSuccess);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item finishes without cancelling the FIDO manager, unlike back and
            // the cancel button.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * キャンセルボタンを押した時の処理Listener.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        // Does the same as the back key: cancel FIDO, then finish.
        @Override
        public void onClick(final View v) {
            ((MyDocomoApplication) getApplicationContext()).getFidoAuthManager().cancel();
            finish();
        }
    };
}
