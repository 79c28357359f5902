package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app browser opened the way DeepLinkHandler opens it: setAuthUrl with the account and the
 * link, then the intent with the account id. Waits in src/test/pending until WebViewActivity
 * compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void linkIsLoadedInTheFirstTab() {
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        AccountStorage account = accounts.getCurrentAccount();
        String link = "https://www.carrier.example/mydocomo/fee/";
        WebViewActivity.setAuthUrl(account, link, false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("Webview_Auth_Account_Id", account.timestamp);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(link, shadowOf(activity.getCurrentFragment().webView).getLastLoadedUrl());
    }
}
