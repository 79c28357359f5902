/*
 * Hosts AccountDetailFragment for the account id passed in the intent and handles its dialog
 * choices. onCreate finishes at once when there is no intent or no nonzero "account id" extra;
 * otherwise it adds the fragment with that id under "account_index". Dialog options take effect
 * only while that fragment fills the container, and the back key always returns RESULT_OK with
 * "result_extra_key_is_changed_main" set to false.
 */
package jp.co.ixvano.mydocomo.activity;

import app.ui.BaseMainActivity;
import app.widget.HostKey;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.UrlTable;

import account.ui.AccountDetailFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import jp.co.ixvano.mydocomo.R;

public class DetailOfAccountActivity extends BaseMainActivity {

    public static final int DEFAULT_RESULT_CODE = 0;

    @Override
    public final void onOptionSelected(int id, String action) {
        // Every branch needs the container to hold AccountDetailFragment; any other fragment, or
        // an empty container, ignores the choice.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (f instanceof AccountDetailFragment) {
            if (hasDialogBundle(this, action)) {
                // detailFragment の処理
                ((AccountDetailFragment)f).navigateBack(true);

            } else if (action.equals("error_authsdk")) {
                // Only button id 2 opens the cookie operation error page from UrlTable in the
                // browser; other ids do nothing.
                if (id == 2) {
                    String callLink = (String) UrlTable.webUrls.get(HostKey.COOKIE_OPERATION_ERROR);
                    DeepLinkHandler.openInBrowser(this, callLink, "");
                }
            } else if (action.equals("mainaccount_mismatch")) {
                // Firebaseイベントログを送信
                AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "ct_dialog");
                logger.logEvent("ct", "fa_label", "ct_dialog_mainaccount_mismatch");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("result_extra_key_is_changed_main", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }

        // 0 is both the default for a missing extra and a rejected value, so an id of 0 is treated
        // as no id.
        long accountId = getIntent().getLongExtra("account id", 0L);
        if (accountId == 0L) {
            finish();
            return;
        }

        setContentView(R.layout.activity_detail_of_account);
        // Edge-to-edge insets are applied only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyEdgeToEdge(findViewById(R.id.fragment_container), getWindow());
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new AccountDetailFragment();

        // Bundleを設定する
        Bundle bundle = new Bundle();
        bundle.putLong("account_index", accountId);
        fragment.setArguments(bundle);

        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(AccountDetailFragment.class.getSimpleName());
        transaction.commit();
    }
}
