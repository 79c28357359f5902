package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in and security leftovers (jobs 17-19): passcode entry on the app lock, two-step/FIDO and ID-manager screens. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobs2Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyDocomoApplication app = (MyDocomoApplication) context;

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
        fido.FidoAuthManager.answer = null;
    }

    @After
    public void workManager() throws Exception {
        fido.FidoAuthManager.answer = null;
        StartSupport.resetWorkManager();
    }

    /** The app lock as the passcode setting leaves it (keystore stand-in; the key step the update check runs). */
    private AppPreferences lockWith(String passcode) {
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        AppPreferences settings = app.getSettings();
        app.keyManager.prepareAndStore(null);
        settings.setCryptKeyUpdated();
        settings.appStatus = "APP_STATUS_NORMAL";
        settings.setUseAppLock(true);
        settings.setAppLock(passcode);
        return settings;
    }

    /** The passcode screen as a starting screen opens it when the locked session has expired. */
    private PasscodeAuthenticationActivity passcodeScreen() {
        CommonErrorActivity screen = Robolectric.buildActivity(CommonErrorActivity.class).setup().get();
        Intent lock = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PasscodeAuthenticationActivity.class, lock).setup().get();
    }

    /** Presses the keys, then lets the dialog's 500 ms check run. */
    private void enter(PasscodeAuthenticationActivity screen, String digits) throws Exception {
        int[] keys = {R.id.numbtn0, R.id.numbtn1, R.id.numbtn2, R.id.numbtn3, R.id.numbtn4,
                R.id.numbtn5, R.id.numbtn6, R.id.numbtn7, R.id.numbtn8, R.id.numbtn9};
        for (char c : digits.toCharArray()) {
            screen.findViewById(keys[c - '0']).performClick();
        }
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 19: with the app lock on, the right passcode returns RESULT_OK and starts a new session. */
    @Test
    public void rightPasscodeUnlocks() throws Exception {
        AppPreferences settings = lockWith("2580");
        PasscodeAuthenticationActivity screen = passcodeScreen();
        assertTrue(app.isExpired());

        enter(screen, "2580");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(app.isExpired());
        assertEquals(0, settings.appLockErrorCount);
    }

    /** A wrong passcode shows the error, clears the boxes and counts; the tenth failure shows the lock view. */
    @Test
    public void wrongPasscodeShowsErrorCountsAndLocksAtTen() throws Exception {
        AppPreferences settings = lockWith("2580");
        PasscodeAuthenticationActivity screen = passcodeScreen();

        enter(screen, "1111");

        assertFalse(screen.isFinishing());
        assertEquals(1, settings.appLockErrorCount);
        assertEquals(context.getString(R.string.passcode_input_error_message),
                ((TextView) screen.findViewById(R.id.message)).getText().toString());
        assertTrue(screen.findViewById(R.id.message).getHeight() > 0);
        assertFalse(((CheckBox) screen.findViewById(R.id.passcode1)).isChecked());

        settings.setAppLockErrorCount(9);
        enter(screen, "1111");
        assertEquals(10, settings.appLockErrorCount);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.passcodeNumberInputLockView).getVisibility());
    }

    /**
     * Job 18: the two-step screen as a caller starts it (nothing in the tree does: the intent its code
     * reads). A code that is not digits shows the input error; a code that arrives fills the input;
     * the toolbar back drops the current account's session and closes.
     */
    @Test
    public void twoStepCodeInputAndBackDropsSession() {
        app.getRepository().accountManager.accounts.add(new jp.co.ixvano.mydocomo.model.AccountStorage(app));
        jp.co.ixvano.mydocomo.model.AccountStorage account = app.getRepository().getCurrentAccount();
        account.sessionId = "session01";
        TwoStepAuthenticationActivity screen = Robolectric.buildActivity(TwoStepAuthenticationActivity.class,
                new Intent(context, TwoStepAuthenticationActivity.class).putExtra("mode", 1)).setup().get();

        android.widget.EditText input = screen.findViewById(R.id.security_code_input);
        input.setText("12ab");
        screen.findViewById(R.id.security_code_ok).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.security_code_error).getVisibility());
        assertEquals("", input.getText().toString());
        screen.onCodeResult("123456", 0);
        assertEquals("123456", input.getText().toString());
        assertTrue(input.getHeight() > 0);

        screen.findViewById(R.id.cToolbar_Prev).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", account.sessionId);
    }

    /** Job 18: the FIDO screen's start button signs the current account in with FIDO; success returns result true. */
    @Test
    public void fidoScreenReturnsTrueWhenAuthenticated() {
        fido.FidoAuthManager.answer = true;
        FidoAuthenticationActivity screen = Robolectric.buildActivity(FidoAuthenticationActivity.class,
                new Intent(context, FidoAuthenticationActivity.class).putExtra(FidoAuthenticationActivity.KEY_MODE, 1)).setup().get();

        screen.findViewById(R.id.fido_auth_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(FidoAuthenticationActivity.KEY_RESULT, false));
    }

    /**
     * Job 17 (no screen in the tree starts these: the intents their code reads). The auth error screen
     * shows the ID and its login returns it; the password-less and app-linkage screens show the
     * current account and cancel and close on back.
     */
    @Test
    public void authErrorLoginReturnsIdAndPollingScreensClose() {
        DAccountAuthErrorActivity error = Robolectric.buildActivity(DAccountAuthErrorActivity.class,
                new Intent(context, DAccountAuthErrorActivity.class).putExtra("id", "user01").putExtra("windowMode", 1)).setup().get();
        assertEquals("user01", ((TextView) error.findViewById(R.id.txt_d_account_name)).getText().toString());
        assertTrue(error.findViewById(R.id.txt_d_account_name).getHeight() > 0);
        error.findViewById(R.id.login_btn).performClick();
        assertTrue(error.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(error).getResultCode());
        assertEquals("user01", shadowOf(error).getResultIntent().getStringExtra("id"));

        jp.co.ixvano.mydocomo.model.AccountStorage account = new jp.co.ixvano.mydocomo.model.AccountStorage(app);
        account.accountId = "user02";
        app.getRepository().accountManager.accounts.add(account);
        PasswordLessAuthActivity passwordLess = Robolectric.buildActivity(PasswordLessAuthActivity.class,
                new Intent(context, PasswordLessAuthActivity.class).putExtra("mode", 1).putExtra("id", "user02")).setup().get();
        assertEquals("user02", ((TextView) passwordLess.findViewById(R.id.password_less_auth_account_id)).getText().toString());
        assertTrue(passwordLess.findViewById(R.id.password_less_auth_account_id).getHeight() > 0);
        passwordLess.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(passwordLess.isFinishing());

        DAccountAuthAppLinkageActivity linkage = Robolectric.buildActivity(DAccountAuthAppLinkageActivity.class,
                new Intent(context, DAccountAuthAppLinkageActivity.class).putExtra("mode", 1)).setup().get();
        linkage.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(linkage.isFinishing());
    }
}
