/*
 * Drives the older account-ID password screen as its launcher would: a static auth listener set
 * before each test and an intent naming a mode, a window mode and an account index. The helper
 * adds one stored account at index 0 whose status asks for a password and builds the screen for
 * it. A valid password reaches the listener's onAuthComplete, captured in signedIn, with the
 * password saved. A short one adds an input-error dialog and never calls the listener. The
 * listener is cleared after each test.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.prefs.AppPreferences;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: the older account-ID password screen (nothing in the tree starts it: the intent its code
 * reads, and the static listener its launcher sets).
 */
@RunWith(RobolectricTestRunner.class)
public class DAccountAuthNormalJobTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyDocomoApplication app = (MyDocomoApplication) context;
    /**
     * Stays null unless onAuthComplete is called, so it shows whether sign-in happened.
     */
    private AccountStorage signedIn;

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
        // Resetting the manager singleton empties its account list, so index 0 is the account this
        // test adds.
        AccountManager.instance = null;
        // The screen reports through this static listener, so it must be set before the screen is
        // built.
        DAccountAuthNormalActivity.authListener = new DAccountAuthNormalActivity.AuthListener() {
            public void onCancel() {
            }

            public void onAuthComplete(Activity authActivity, boolean isNewAccount, boolean isSave, AccountStorage account, boolean isPasswordChange) {
                signedIn = account;
            }

            public void onPasswordReset() {
            }
        };
    }

    @After
    public void workManager() throws Exception {
        // Clearing the static listener keeps it from holding this test instance into the next
        // test.
        DAccountAuthNormalActivity.authListener = null;
        StartSupport.resetWorkManager();
    }

    /** The stored account at index 0 whose last sign-in asks for the password (status 2). */
    private DAccountAuthNormalActivity passwordScreen() {
        AccountStorage account = new AccountStorage(app);
        account.accountId = "user03";
        account.statusCode = 2;
        // It is added as the first account, which accountIndex 0 in the intent refers to.
        AccountManager.getInstance(context).accounts.add(account);
        Intent intent = new Intent(context, DAccountAuthNormalActivity.class)
                .putExtra("mode", 2).putExtra("windowMode", 2).putExtra("accountIndex", 0);
        return Robolectric.buildActivity(DAccountAuthNormalActivity.class, intent).setup().get();
    }

    @Test
    public void passwordSignsTheAccountIn() {
        DAccountAuthNormalActivity screen = passwordScreen();
        assertEquals("user03", ((TextView) screen.findViewById(R.id.d_account_id)).getText().toString());
        assertTrue(screen.findViewById(R.id.d_account_id).getHeight() > 0);

        ((EditText) screen.findViewById(R.id.d_account_auth_password_input)).setText("abcd1234");
        screen.findViewById(R.id.d_account_auth_login_button).performClick();

        assertEquals("user03", signedIn.accountId);
        assertEquals("abcd1234", signedIn.password);
        // The account handed to the listener carries the typed password, marked as saved.
        assertTrue(signedIn.passwordSaved);
    }

    @Test
    public void badPasswordShowsTheInputError() {
        DAccountAuthNormalActivity screen = passwordScreen();
        ((EditText) screen.findViewById(R.id.d_account_auth_password_input)).setText("short");
        screen.findViewById(R.id.d_account_auth_login_button).performClick();
        // Idling the looper lets the error dialog's fragment transaction commit before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(signedIn);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("input_password_error") != null);
    }
}
