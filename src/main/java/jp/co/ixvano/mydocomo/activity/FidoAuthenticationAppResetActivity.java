/*
 * Runs FIDO authentication during an app reset with no layout of its own: onCreate only shows a
 * queued FidoAuthDialogFragment. forcedBrowser comes from the intent and is passed to the dialog.
 * Every outcome goes through finishWithResult, which returns RESULT_OK with a boolean under
 * "result". An account change counts as success. Back, home and the handled dialog choices in
 * onOptionSelected count as failure.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.ixvano.android.mydocomo.R;

import app.ui.BaseMainActivity;
import core.app.main.shared.activity.FidoPollingCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import core.app.main.shared.fragment.FidoAuthDialogFragment;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * アプリリセット時のFido認証アクティビティ.
 */
public class FidoAuthenticationAppResetActivity extends BaseMainActivity implements OptionSelectedListener {

    /**
     * Fido認証ダイアログでのエラー処理をブラウザで行うか.
     */
    public boolean forcedBrowser;

    /** Fido認証ダイアログ. */
    public FidoAuthDialogFragment dialog;

    //region     override method
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //region 起動パラメータ取得
        if ((getIntent() != null)) {
            // Defaults to false when the extra or the intent is missing.
            forcedBrowser = getIntent().getBooleanExtra("forcedBrowser", false);
        } else {
            forcedBrowser = false;
        }
        //endregion

        dialog = FidoAuthDialogFragment.newInstance(false, "", forcedBrowser, new FidoPollingCallback(this));
        // The dialog is queued under the tag that onOptionSelected checks first.
        dialog.showOrQueue(getSupportFragmentManager(), "fido_authentication_dialog", this);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Back cancels the FIDO manager and returns result false. The event is still
                // passed to the default dispatch.
                case KeyEvent.KEYCODE_BACK:
                    ((MyDocomoApplication) getApplicationContext()).getFidoAuthManager().cancel();
                    finishWithResult(false);
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAuthAccountChanged(final String tag, final AccountStorage account) {
        // Any account change reported here ends the screen with success.
        finishWithResult(true);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is relaid out after rotation when one is held.
        if (dialog != null) {
            dialog.refreshLayout();
        }
    }
    //endregion

    //region     void
    /**
     * Fido認証処理の結果を返却してActivityを終了する.
     *
     * @param isSuccess 成功時true,失敗時false.
     */
    public final void finishWithResult(final boolean isSuccess) {
        // Always RESULT_OK. Callers read the "result" extra for the outcome.
        final Intent intent = new Intent();
        intent.putExtra("result", isSuccess);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finishWithResult(false);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    //region     interface Override
    @Override
    public void onOptionSelected(final int which, final String tag) {
        // Routes by tag and button. fido_authentication_dialog with 3, fido_polling_error with 3
        // (after forwarding to the dialog), and fido_auth_unknown_error with 0 or 1 all finish
        // with false. For example, fido_polling_error with 0 returns and keeps the screen open.
        if ("fido_authentication_dialog".equals(tag)) {
            switch (which) {
                case 3:
                    break;
                default:
                    return;
            }
        } else if ("fido_polling_error".equals(tag)) {
            switch (which) {
                case 3:
                    if (dialog != null) {
                        dialog.onDialogResult(tag, which);
                    }
                    break;
                default:
                    return;
            }
        } else if ("fido_auth_unknown_error".equals(tag)) {
            switch (which) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The URL and title are the same either way. forcedBrowser only picks which
                    // DeepLinkHandler method opens them.
                    if (forcedBrowser) {
                        final String url = "https://www.carrier.example/support/appli/r/update_dialog_other_error.html";
                        final String title = getString(R.string.da_link_dialog_other_error);
                        DeepLinkHandler.openUrl(this, url, title);
                    } else {
                        final String url = "https://www.carrier.example/support/appli/r/update_dialog_other_error.html";
                        final String title = getString(R.string.da_link_dialog_other_error);
                        DeepLinkHandler.openInBrowser(this, url, title);
                    }
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    return;
            }
        } else {
            return;
        }
        // Reached only through the break paths above.
        finishWithResult(false);
    }
    //endregion

}
