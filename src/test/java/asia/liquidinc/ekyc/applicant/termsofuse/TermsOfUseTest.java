/*
 * Drives the terms-of-use screen end to end against an EkycServer. setUp creates the server, a
 * host activity and the LiquidSdk bound to that host. start opens an applicant session and builds
 * the screen from the intent the SDK launched. resultOf takes the finished screen to destroy and
 * hands its result code back to the SDK. The screen works asynchronously, so each wait goes
 * through waitFor, which pumps the main looper. The three tests cover agreeing, backing out and a
 * rejected session token, and each checks the result status and its error code.
 */
package asia.liquidinc.ekyc.applicant.termsofuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;

import ekycserver.EkycServer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 49: the terms-of-use screen, started by LiquidSdk.startTermsOfUse, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TermsOfUseTest {
    /**
     * Created fresh for each test and stopped in tearDown; its baseUrl and applicants feed every
     * startVerify call.
     */
    private EkycServer server;
    private LiquidSdk sdk;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new EkycServer("api-key");
        // setup() takes the host through create, start and resume, so it can launch the terms
        // screen for a result.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = LiquidSdk.getInstance(host);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition at most 500 times, sleeping 10 ms and then running the main looper's
     * pending tasks each round, so it gives up after about 5 seconds; it returns silently on
     * timeout, and the caller's next assertion is what fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Assigned before resultOf runs, which drives it through the rest of the lifecycle; JUnit
     * makes a new test instance per test method, so it never carries over between tests.
     */
    private ActivityController<TermsOfUseActivity> controller;

    private TermsOfUseActivity start(EkycServer.Applicant applicant) throws InterruptedException {
        // Opens the SDK session with the applicant's own id and token, which the screen needs
        // before it can load the terms.
        sdk.startVerify(server.baseUrl(), "api-key", applicant.id, applicant.token);
        // Robolectric records the launch instead of starting the activity, so the next line takes
        // the recorded intent.
        sdk.startTermsOfUse(host, null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LiquidSdk.REQUEST_CODE_TERMS_OF_USE, started.requestCode);
        // Builds the screen from exactly that intent and runs it through create, start and resume,
        // as the system would.
        controller = Robolectric.buildActivity(TermsOfUseActivity.class, started.intent).setup();
        return controller.get();
    }

    /** The finished screen goes through the rest of its lifecycle, which releases the SDK's state. */
    private LiquidProcessingResult resultOf(TermsOfUseActivity activity) throws InterruptedException {
        // The screen has already finished; taking it to destroy lets it release the SDK state that
        // the next line waits on.
        controller.pause().stop().destroy();
        // Polls until the cache's instance is cleared, which the test treats as the screen's state
        // having been released.
        waitFor(() -> asia.liquidinc.ekyc.repackage.TermsCache.instance == null);
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        // The result code comes from the finished screen's shadow, the data intent is null, and
        // the callback stores the result; the reference is read right after, so the test expects
        // the callback to have run before handleTermsOfUseResult returns.
        sdk.handleTermsOfUseResult(LiquidSdk.REQUEST_CODE_TERMS_OF_USE, shadowOf(activity).getResultCode(), null, result::set);
        return result.get();
    }

    @Test
    public void agreeingAfterReadingTheTermsRecordsTheAgreement() throws Exception {
        // Each test registers its own applicant, so the server's termsAgreed flag belongs to this
        // run only.
        EkycServer.Applicant applicant = server.addApplicant("T-1");
        TermsOfUseActivity activity = start(applicant);
        TermsOfUseContentView content = activity.findViewById(R.id.content_view);
        // The web view gets its URL asynchronously, so the test waits before reading it.
        waitFor(() -> content.webView.getUrl() != null);
        assertTrue(content.webView.getUrl().startsWith(server.baseUrl() + "/terms"));
        // Next stays disabled until the page has both reported loading and been scrolled to its
        // end.
        assertFalse(content.nextButton.isEnabled());

        // The page reports it has loaded through its bridge; then the reader reaches the end.
        Object bridge = shadowOf(content.webView).getJavascriptInterface("webViewTermsOfServiceLoaded");
        ((asia.liquidinc.ekyc.repackage.WebViewJsBridge) bridge).postMessage("loaded");
        // Runs the main-looper task that the bridge message produces, before the scroll event is
        // sent.
        ShadowLooper.idleMainLooper();
        // The system tells the tree of the reader's scroll (the short page is at its end).
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(content.webView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(content.nextButton.isEnabled());

        content.nextButton.performClick();
        waitFor(activity::isFinishing);
        // The server saw the agreement request before the screen finished.
        assertTrue(applicant.termsAgreed);
        LiquidProcessingResult result = resultOf(activity);
        assertEquals(LiquidProcessingResultStatus.SUCCESS, result.getResult());
        // Success carries the code SE00000 alongside its status.
        assertEquals("SE00000", result.getErrorCode());
    }

    @Test
    public void backWithoutAgreeingIsUserCancel() throws Exception {
        TermsOfUseActivity activity = start(server.addApplicant("T-2"));
        TermsOfUseContentView content = activity.findViewById(R.id.content_view);
        waitFor(() -> content.webView.getUrl() != null);
        // The back button ends the screen without any agreement reaching the server.
        activity.findViewById(R.id.back_button).performClick();
        waitFor(activity::isFinishing);
        LiquidProcessingResult result = resultOf(activity);
        assertEquals(LiquidProcessingResultStatus.USER_CANCEL, result.getResult());
        assertEquals("SE80001", result.getErrorCode());
    }

    @Test
    public void anExpiredSessionEndsTheScreenWithSessionTimeout() throws Exception {
        EkycServer.Applicant applicant = server.addApplicant("T-3");
        // The session is opened with a token the server does not know, so the terms request fails.
        sdk.startVerify(server.baseUrl(), "api-key", applicant.id, "stale-token");
        sdk.startTermsOfUse(host, null);
        // Unlike start, this does not check the request code; it only builds the screen from the
        // launched intent.
        controller = Robolectric.buildActivity(TermsOfUseActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        TermsOfUseActivity activity = controller.get();
        // The error screen's button ends the screen with the error.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("reading_dialog") != null);
        // The error dialog is found in the child fragment manager of the activity's first fragment
        // under the tag reading_dialog, once waitFor has seen it appear.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("reading_dialog");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the dialog's positive button finishes the screen with the session error.
        waitFor(activity::isFinishing);
        LiquidProcessingResult result = resultOf(activity);
        assertEquals(LiquidProcessingResultStatus.SESSION_TIMEOUT, result.getResult());
        // A session timeout is reported with SE10022.
        assertEquals("SE10022", result.getErrorCode());
    }
}
