/*
 * Drives each first-run screen under Robolectric from the intent the app would start it with,
 * presses the control a user would press, and checks what follows: the next started activity,
 * values written to the application's settings, the activity result and whether the screen is
 * finishing. All tests share the application as context, so settings a screen writes are read back
 * from that same object. The terms tests call termsLoaded first, because the screens that agree to
 * or compare terms work from the date the terms asset puts into the application's dataVersion.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;


import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

/**
 * First-run screens (jobs 3, 5, 6, 7), each started with the intent the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {
    /**
     * Cast to MyDocomoApplication wherever settings or dataVersion are read; the activities'
     * getApplication returns this same object.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
    }

    @After
    public void endProcess() throws Exception {
        StartSupport.resetWorkManager();
    }

    @Test
    public void roamingNoticeAgreeStoresConsentAndReturnsToSplash() {
        // SplashActivity.startAppCheck starts the notice for result while roaming.
        ActivityController<RoamingNoticeActivity> controller = Robolectric.buildActivity(
                RoamingNoticeActivity.class, new Intent(context, RoamingNoticeActivity.class));
        // Set on the shadow before setup, so SplashActivity is already the calling activity while
        // create and resume run, as when Splash starts the notice for result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(context, SplashActivity.class));
        RoamingNoticeActivity notice = controller.setup().get();
        // Lets the main looper run posted work, so the dialog fragment is added and its dialog
        // created before the tag lookup.
        ShadowLooper.idleMainLooper();
        // If no fragment has this tag, the test ends with a NullPointerException here rather than
        // an assertion failure.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((DialogFragment)
                notice.getSupportFragmentManager().findFragmentByTag("auto_update_attention")).getDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity removes and returns the earliest started intent not yet read, so
        // this is the first screen opened after the agree click.
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((MyDocomoApplication) notice.getApplication()).getSettings().dispChangeRoaming);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void optionalUpdatePromptOpensStorePageAndCloses() {
        // CardData starts the prompt with update_mode 1 when a newer version is offered.
        Intent start = new Intent(context, UpdatePromotionActivity.class).putExtra("update_mode", 1);
        UpdatePromotionActivity prompt = Robolectric.buildActivity(UpdatePromotionActivity.class, start).setup().get();

        prompt.findViewById(R.id.open_app_button).performClick();
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());

        // Taps within 500 ms of the last one are dropped (AppUtils.tryAcquireFlag).
        prompt.findViewById(R.id.close_button).performClick();
        // The last tap was the open tap just before, so this close tap falls inside the window and
        // the prompt stays open.
        assertFalse(prompt.isFinishing());
        // Moves the main looper's clock forward the full 500 ms, which lets the next close tap
        // through.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        prompt.findViewById(R.id.close_button).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void communicationQualityNextStoresOptInAndOpensServiceDescription() {
        // Granted on the application before the screen is built, so any check the screen makes
        // finds READ_PHONE_STATE held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        CommunicationQualityUsagePurposeActivity screen = Robolectric.buildActivity(
                CommunicationQualityUsagePurposeActivity.class,
                new Intent(context, CommunicationQualityUsagePurposeActivity.class)).setup().get();

        // A single click on the opt-in box before Start; the measurementOptIn assertion below
        // expects this one toggle to leave it on.
        screen.mCheckbox.performClick();
        screen.findViewById(R.id.btStart).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.getMPreference().measurementOptIn);
        // The location request comes next; the flow goes on whatever the answer (request code 2).
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Reads and discards the intent at the head of the started list, so the read after the
        // permission answer sees the screen that answer starts.
        shadowOf(screen).getNextStartedActivity();
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is answered as granted.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceDescriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The app's terms asset (term/term.xml, dated 20240401) as the start loads it. */
    private void termsLoaded(String version) {
        // Reads the terms asset into the application; the assertion pins the date it yields, so a
        // changed asset fails here rather than in the screen checks.
        TermsOfUseActivity.loadTermsXml(context, (MyDocomoApplication) context);
        assertEquals(version, ((MyDocomoApplication) context).dataVersion);
    }

    @Test
    public void serviceDescriptionAgreeOpensFirstLogin() {
        termsLoaded("20240401");
        ServiceDescriptionActivity screen = Robolectric.buildActivity(ServiceDescriptionActivity.class,
                new Intent(context, ServiceDescriptionActivity.class)).setup().get();

        screen.findViewById(R.id.agree_button).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DAccountFirstLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstStart", false));
        assertEquals("app_status_setup_first_account",
                ((MyDocomoApplication) screen.getApplication()).getSettings().appStatus);
    }

    @Test
    public void reAgreeStoresAgreementAndPassesTermsCheck() {
        termsLoaded("20240401");
        ((MyDocomoApplication) context).getSettings().setAcceptTermsDate("20230101");
        // With a stored agreement date of 20230101 and loaded terms dated 20240401, the check
        // reports agreement as out of date (false); after the screen it must report true.
        assertFalse(TermsOfUseActivity.checkTermsUpdate(context, true));
        // SplashActivity.proceedAfterTerms starts it when the terms changed since the last agreement.
        ReAgreeTermsOfUseActivity screen = Robolectric.buildActivity(ReAgreeTermsOfUseActivity.class,
                new Intent(context, ReAgreeTermsOfUseActivity.class)).setup().get();

        // On this screen the go_fulltext tap is the step expected to store the agreement and
        // finish.
        screen.findViewById(R.id.go_fulltext).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(TermsOfUseActivity.checkTermsUpdate(context, true));
    }

    @Test
    public void termsAgreeFromFirstLoginStoresDateAndReturnsOk() {
        termsLoaded("20240401");
        // FirstLoginClickListener starts the terms for result with mode 3.
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class,
                new Intent(context, TermsOfUseActivity.class).putExtra("mode", 3)).setup().get();

        terms.findViewById(R.id.btn_consent).performClick();

        // With mode 3 the consent tap sets RESULT_OK for the caller before finishing.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
        // The stored acceptance date is the terms date termsLoaded put into dataVersion.
        assertEquals("20240401", ((MyDocomoApplication) context).getSettings().acceptTermsDate);
    }
}
