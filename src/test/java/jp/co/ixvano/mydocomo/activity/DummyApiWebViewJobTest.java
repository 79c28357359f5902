package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 15: the API test web view (nothing in the app starts it; it gets the intent its own code
 * reads): it opens the debug page and, on the toolbar's up button, returns the "dir" of the
 * mydcm_pattern cookie the page left, with the caller's request code.
 */
@RunWith(RobolectricTestRunner.class)
public class DummyApiWebViewJobTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    @Test
    public void upReturnsThePatternDirTheDebugPageSet() {
        DummyApiWebViewActivity screen = Robolectric.buildActivity(DummyApiWebViewActivity.class,
                new Intent(app, DummyApiWebViewActivity.class).putExtra("requestCode", "7")).setup().get();
        WebView page = screen.findViewById(R.id.dummy_api_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // what the debug page leaves: {"dir":"17v3","n":1}, URL-encoded
        CookieManager.getInstance().setCookie(url, "mydcm_pattern=%7B%22dir%22%3A%2217v3%22%2C%22n%22%3A1%7D");

        Toolbar toolbar = screen.findViewById(R.id.appToolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("17v3", shadowOf(screen).getResultIntent().getStringExtra("mydcm_pattern"));
        assertEquals("7", shadowOf(screen).getResultIntent().getStringExtra("requestCode"));
    }
}
