/*
 * Each test opens AppSettingsActivity through its full lifecycle, clicks rows as the user does,
 * and lets the main looper run. It then checks stored preferences, shadow alarm and permission
 * state, and the dialogs or activities that were started. setUp clears the preferences and account
 * singletons so every test starts from default settings, and tearDown drops WorkManager's
 * process-wide instance. The view ids do not match what the rows change: clicking row_biometric
 * flips the usage-status push, row_logout opens passcode entry, and layout_appSetting_notification
 * flips the measurement opt-in.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import account.ui.MessageDialogFragment;
import account.ui.PasscodeSettingFragment;
import account.ui.PermissionDialog;
import app.autoupdate.WidgetAutoUpdateHelper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 24: the app settings' toggles (app menu -> AppSettingsActivity), each clicked as the user
 * does: usage-status push and its auto-update alarm, passcode and biometrics, the measurement
 * opt-in, push on/off with the notification permission.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so a test can drive the activity's later lifecycle steps, as the last test
     * does with pause-stop-restart.
     */
    private ActivityController<AppSettingsActivity> controller;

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

    private AppSettingsActivity open() {
        // setup() runs create, start and resume, and settle then runs whatever those posted.
        controller = Robolectric.buildActivity(AppSettingsActivity.class, new Intent(app, AppSettingsActivity.class)).setup();
        settle();
        return controller.get();
    }

    /** Runs what the click posted and lets the app's double-tap guard expire. */
    private static void settle() {
        // Advances the looper clock by 2 s, running every task due within that span, including
        // delayed ones.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static MessageDialogFragment dialog(AppSettingsActivity settings, String tag) {
        // Returns null when no fragment has that tag; the cast fails if the fragment is of another
        // type.
        return (MessageDialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String title(MessageDialogFragment dialog) {
        // Reads the title from the fragment's arguments, so this works without the dialog's
        // window.
        return dialog.getArguments().getString("title");
    }

    @Test
    public void usageStatusPushIsStoredAndReschedulesAutoUpdate() {
        AccountStorage account = StoredAccount.store(app, "user1", new HashMap<>());
        // With one enabled stored account and push on, the switch starts checked.
        AccountManager.getInstance(app).findAccountById(account.rowId).enabled = true;
        app.getSettings().setPushSetting(true);
        AppSettingsActivity settings = open();
        SwitchCompat usage = settings.findViewById(R.id.biometric_switch);
        assertTrue(usage.isChecked());
        // A nonzero height shows the row was laid out and is visible, not just present.
        assertTrue(usage.getHeight() > 0);
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        settings.findViewById(R.id.row_biometric).performClick();
        settle();

        // The default of true means only a stored false passes, so this proves the click wrote the
        // setting.
        assertFalse(app.getSettings().prefs.getBoolean("usageStatusPushSetting", true));
        // Turning the push off leaves an alarm scheduled where there was none before.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // turning it back on asks to lift the battery optimisation that would hold the alarm back
        settings.findViewById(R.id.row_biometric).performClick();
        settle();
        // Checks the in-memory field here, not the stored preference.
        assertTrue(app.getSettings().usageStatusPushSetting);
        assertEquals(app.getString(R.string.battery_optimize_dialog_title),
                title(dialog(settings, "ignore_battery_optimizations")));
    }

    /** With push off the screen turns the usage-status push off, cancels its alarm and locks the row. */
    @Test
    public void usageStatusPushIsTurnedOffAndLockedWhilePushIsOff() {
        AccountStorage account = StoredAccount.store(app, "user1", new HashMap<>());
        AccountManager.getInstance(app).findAccountById(account.rowId).enabled = true;
        // An alarm is scheduled before opening. With push at its default of off, opening must
        // cancel it and store the usage push as off.
        WidgetAutoUpdateHelper.scheduleAutoUpdate(app);
        AppSettingsActivity settings = open();

        assertFalse(app.getSettings().prefs.getBoolean("usageStatusPushSetting", true));
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        // The row is locked, so a click leaves the switch unchecked.
        settings.findViewById(R.id.row_biometric).performClick();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.biometric_switch)).isChecked());
    }

    /** The passcode dialogs' keys 1-9, 0. */
    private static TextView[] keys(android.view.View root) {
        // Index i holds digit i+1 for 0 to 8 and index 9 holds 0, so keys 0 to 3 enter 1-2-3-4.
        int[] ids = {R.id.numbtn1, R.id.numbtn2, R.id.numbtn3, R.id.numbtn4, R.id.numbtn5, R.id.numbtn6,
                R.id.numbtn7, R.id.numbtn8, R.id.numbtn9, R.id.numbtn0};
        TextView[] keys = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = (TextView) root.findViewById(ids[i]);
        }
        return keys;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passcodeSettingOpensAfterPasscodeEntryAndSetsBiometricsAndLock() throws Exception {
        app.getSettings().setUseAppLock(true);
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        app.getSettings().setCryptKeyUpdated();
        // This passcode is the one the four key presses below enter.
        app.getSettings().setAppLock("1234");
        AppSettingsActivity settings = open();

        settings.findViewById(R.id.row_logout).performClick();
        Intent auth = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasscodeAuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        // The passcode entry is expected to be started with mode 8.
        assertEquals(8, auth.getIntExtra("mode", 0));

        // the entry's keypad: each key shows its digit with room, the close link its word; 1-2-3-4 passes
        PasscodeAuthenticationActivity entry = Robolectric.buildActivity(PasscodeAuthenticationActivity.class, auth).setup().get();
        TextView[] key = keys(entry.getWindow().getDecorView());
        PasscodeSetJobTest.keysHaveRoom(key);
        assertTrue(((TextView) entry.findViewById(R.id.passcode_close_link)).getText().length() > 0
                && entry.findViewById(R.id.passcode_close_link).getWidth() > 0);
        for (int i = 0; i < 4; i++) {
            key[i].performClick();
        }
        // Waits in real time before idling, so work the entry runs off the main looper can finish
        // and post its result.
        Thread.sleep(700);
        settle();
        assertTrue(entry.isFinishing());
        // Hands the entry's result code back to the settings screen, as returning from the entry
        // would.
        shadowOf(settings).receiveResult(auth, shadowOf(entry).getResultCode(), null);
        settle();
        // After a successful entry, the settings screen shows its passcode fragment in the second
        // panel.
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.second_panel_container);
        assertTrue(shown instanceof PasscodeSettingFragment);

        shown.getView().findViewById(R.id.row_change_password).performClick();
        settle();
        // The default is false, so only a stored true passes.
        assertTrue(app.getSettings().prefs.getBoolean("useBioAuth", false));

        // passcode off: the settings row's title offers to set one up; leaving turns biometrics off too
        shown.getView().findViewById(R.id.row_password_switch).performClick();
        settle();
        // The default is true, so only a stored false passes.
        assertFalse(app.getSettings().prefs.getBoolean("useAppLock", true));
        assertEquals(app.getString(R.string.app_settings_setup_pass_code),
                ((TextView) settings.findViewById(R.id.text_pass_code_title)).getText().toString());
        assertTrue(settings.findViewById(R.id.text_pass_code_title).getHeight() > 0);
        // turning it on again asks for the passcode on the same keypad
        shown.getView().findViewById(R.id.row_password_switch).performClick();
        settle();
        // The passcode dialog is found by its tag in the fragment's child manager, not the
        // activity's.
        PasscodeSetJobTest.keysHaveRoom(keys(((androidx.fragment.app.DialogFragment) shown.getChildFragmentManager()
                .findFragmentByTag("passcode authentication")).getDialog().getWindow().getDecorView()));
        shown.getView().findViewById(R.id.btnBack).performClick();
        settle();
        // Leaving with the passcode still off must also store biometrics as off.
        assertFalse(app.getSettings().prefs.getBoolean("useBioAuth", true));
    }

    @Test
    public void measurementOptInWithoutLocationOffersAppSettings() {
        AppSettingsActivity settings = open();

        settings.findViewById(R.id.layout_appSetting_notification).performClick();
        settle();
        // The opt-in is stored on even though location is not granted, and the location-permission
        // dialog is then offered.
        assertTrue(app.getSettings().prefs.getBoolean("measurementOptIn", false));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.notification_switch)).isChecked());
        assertNotNull(dialog(settings, "dialog_tag_location_permission"));

        settings.findViewById(R.id.layout_appSetting_notification).performClick();
        settle();
        // A second click stores the opt-in as off.
        assertFalse(app.getSettings().prefs.getBoolean("measurementOptIn", true));
    }

    @Test
    public void pushOnAsksForNotificationPermissionOnceThenOffersAppSettings() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        AppSettingsActivity settings = open();
        SwitchCompat push = settings.findViewById(R.id.data_collection_switch);

        push.performClick();
        settle();
        // The first click asks for POST_NOTIFICATIONS and records that it was asked.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(app.getSettings().prefs.getBoolean("notifications_permission_requested_flag", false));
        // refused: the switch goes back to the stored setting
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        assertFalse(push.isChecked());

        Object asked = shadowOf(settings).getLastRequestedPermission();
        push.performClick();
        settle();
        // The same request object proves no second permission request was made. The app offers its
        // permission-recovery dialog instead.
        assertTrue(asked == shadowOf(settings).getLastRequestedPermission());
        assertFalse(push.isChecked());
        assertTrue(settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PermissionDialog
                && app.getString(R.string.dialog_title_permission_recovery).equals(title((MessageDialogFragment) f))));
    }

    @Test
    public void pushOffLeadsToNotificationSettingsAndSendsTheSettingOnReturn() {
        app.getSettings().setPushSetting(true);
        AppSettingsActivity settings = open();
        SwitchCompat push = settings.findViewById(R.id.data_collection_switch);

        push.performClick();
        settle();
        // Turning push off with notifications allowed keeps the switch on and offers the OS
        // notification settings.
        assertTrue(push.isChecked());
        PermissionDialog offer = (PermissionDialog) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PermissionDialog).findFirst().get();
        assertEquals(app.getString(R.string.dialog_title_permission_os_notification), title(offer));
        offer.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.getAction());
        // Accepting opens the app's details settings and marks that notifications must be checked
        // on return.
        assertTrue(app.getSettings().notificationPermissionCheckNeeded);

        // the user turns notifications off there and comes back: the push-off setting is sent
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // The restart-and-start cycle is where the screen checks notifications again. It clears
        // the flag and starts the task that sends the push setting.
        controller.pause().stop().restart().start();
        assertFalse(app.getSettings().notificationPermissionCheckNeeded);
        assertNotNull(settings.settingsFragment.connectTask);
    }
}
