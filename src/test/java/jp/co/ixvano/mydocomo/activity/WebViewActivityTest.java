package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;

import app.prefs.AppPreferences;
import app.widget.AccountManager;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app browser opened the way DeepLinkHandler opens it: setAuthUrl with the account and the
 * link, then the intent with the account id.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    @Test
    public void linkIsLoadedInTheFirstTab() {
        AccountStorage account = StoredAccount.store(app, "user1", Collections.singletonMap("nickname", "Hanako"));
        String link = "https://www.carrier.example/mydocomo/fee/";
        WebViewActivity.setAuthUrl(account, link, false);

        Intent intent = new Intent(app, WebViewActivity.class);
        intent.putExtra("Webview_Auth_Account_Id", account.timestamp);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(link, shadowOf(activity.getCurrentFragment().webView).getLastLoadedUrl());
    }
}
