/*
 * Drives WebViewActivity through Robolectric the way a deep link opens it: the static setAuthUrl
 * call first records the account and the link, then the activity is built from an intent that
 * carries only that account's rowId under "Webview_Auth_Account_Id". Each test must therefore call
 * setAuthUrl before buildActivity. setUp clears the AppPreferences and AccountManager singletons
 * so each test builds fresh settings and a fresh account list. tearDown resets WorkManager so work
 * scheduled by one test does not reach the next.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.util.Collections;

import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.HostKey;
import app.widget.SecretKeyManager;
import app.widget.UrlTable;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The in-app browser opened the way DeepLinkHandler opens it: setAuthUrl with the account and the
 * link, then the intent with the account id.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The Robolectric application is cast to MyDocomoApplication, so the test run must use that
     * class as its application.
     */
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
        // StoredAccount.store saves an account for "user1" with a nickname; the rowId it gets is
        // what the intent passes on.
        AccountStorage account = StoredAccount.store(app, "user1", Collections.singletonMap("nickname", "Hanako"));
        String link = "https://www.carrier.example/mydocomo/fee/";
        WebViewActivity.setAuthUrl(account, link, false);

        Intent intent = new Intent(app, WebViewActivity.class);
        intent.putExtra("Webview_Auth_Account_Id", account.rowId);
        // setup() runs create, start and resume, so the first fragment's WebView has already been
        // told to load when get() returns.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The WebView's shadow records the last URL handed to it, so this checks that the link
        // reached the current fragment unchanged.
        assertEquals(link, shadowOf(activity.getCurrentFragment().webView).getLastLoadedUrl());
    }

    /** A link's sign-in ending in error -14008: the dialog's neutral button opens the cookie help page in the browser. */
    @Test
    public void authErrorNeutralButtonOpensCookieHelpInBrowser() {
        AccountStorage account = StoredAccount.store(app, "user1", Collections.singletonMap("nickname", "Hanako"));
        WebViewActivity.setAuthUrl(account, "https://www.carrier.example/mydocomo/fee/", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("Webview_Auth_Account_Id", account.rowId)).setup().get();

        // Feeding the error code "-14008" straight into onResult makes the activity show its error
        // dialog; the latest dialog ShadowDialog tracked is then taken and its neutral button
        // pressed.
        new SecretKeyManager(activity, "https://www.carrier.example/mydocomo/fee/", null, null, null, false)
                .onResult(0, null, null, "-14008", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the work the click posted before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected link is whatever UrlTable maps HostKey.COOKIE_OPERATION_ERROR to, so
        // changing that entry changes this expectation with it.
        assertEquals(UrlTable.webUrls.get(HostKey.COOKIE_OPERATION_ERROR), browser.getDataString());
    }
}
