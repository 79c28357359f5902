/*
 * Robolectric tests that drive the older settings screens through the intents and extras they
 * actually receive. The screens covered are the account list, account deletion, push-account
 * protection, preset and photo icons with crop, rotate and delete, notification options and sound,
 * and the push-account list. Before each test, @Before clears the shared singletons. Most tests
 * then seed two accounts with accounts() before building a screen, because the screens read that
 * shared state when they start. Where screens load data in the background, settle() runs before
 * the results are checked, and after setPushAccount the repository is reset so it reads the new
 * choice.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.lib.common.AccountRepository;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import internal.app.shared.core.util.AccountIconLoader;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import com.ixvano.android.mydocomo.R;

/**
 * Older settings (jobs 26, 27, 28): the account list and account settings screens: the account icon screens and the notification option / push account
 * screens, each started with the intent the app (or, for the icon screen, the account screens' own
 * "accountIndex" extra) sends.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsJobsTest {
    /**
     * Robolectric's application for this run, shared by every test and every screen built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The cast only succeeds because the test application is the app's own MyDocomoApplication,
     * whose settings and repository the tests read and write directly.
     */
    private final MyDocomoApplication app = (MyDocomoApplication) context;

    /**
     * Runs before each test so that no test sees accounts or preferences left behind by an earlier
     * one.
     */
    @Before
    public void process() {
        StartSupport.firebase(context);
        // Nulling the static instance fields drops the cached singletons, so later getInstance
        // calls in this test work on fresh state.
        AppPreferences.instance = null;
        AccountManager.instance = null;
        // The repository is reset as well, so it does not keep account data cached from a previous
        // test.
        AccountRepository.reset();
    }

    @After
    public void endProcess() throws Exception {
        // Work that StartSupport's setup registers is torn down after each test, so it does not
        // reach the next one.
        StartSupport.resetWorkManager();
    }

    /** Two stored accounts (the first is the main one), as the account list holds them. */
    private List<AccountStorage> accounts() {
        // The manager is fetched first so that the same instance saves the list built below.
        AccountManager manager = AccountManager.getInstance(app);
        List<AccountStorage> list = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            AccountStorage account = new AccountStorage(app);
            // rowId runs 1 and 2. Later assertions depend on this: findAccount(2L) and the icon
            // file name hash2.png both belong to the account at index 1.
            account.rowId = i;
            account.dHash = "hash" + i;
            account.accountId = "user" + i;
            account.phoneNumber = "0900000000" + i;
            account.cookieText = "user" + i;
            // Only the first account has dirty set, which makes it the main account.
            account.dirty = i == 1;
            list.add(account);
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("id", i);
            row.put("hash", account.dHash);
            // Each account is also inserted as a database row with the same id and hash, so
            // lookups that go through the database find both accounts.
            app.getSettings().database.insert("accounts", null, row);
        }
        // The list is saved after the loop, so the manager stores both accounts at once and in
        // index order.
        manager.saveAccountList(list);
        return list;
    }

    /** The device reaches the internet (Robolectric's default network has no INTERNET capability). */
    private void online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The INTERNET capability is attached to the currently active network, which is the
        // network the screens check before going online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Lets the screens' background key reads (BaseAsyncTask) finish and post their results. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 20 ms real sleep followed by 20 ms of main-looper time, about 200 ms in
        // total. Background threads need real time to finish, and the looper must run for their
        // posted results to reach the views.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void accountListRowOpensSettingsWhereAccountIsDeleted() throws Exception {
        // Seeds two accounts; stored.get(1) is the one expected to be deleted.
        List<AccountStorage> stored = accounts();
        // SettingActivity's account row starts the list without extras.
        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class,
                new Intent(context, AccountListActivity.class)).setup().visible().get();
        // The list rows fill in only after the background reads post their results.
        settle();
        android.widget.ListView rows = list.findViewById(R.id.account_setting_list);
        // With two stored accounts the adapter is expected to hold five entries, written as 1 + 2
        // + 2.
        assertEquals(1 + 2 + 2, rows.getAdapter().getCount());
        // The click on adapter position 2 produces an intent whose accountIndex is 1, so that row
        // belongs to the second account.
        rows.performItemClick(null, 2, rows.getAdapter().getItemId(2));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AccountSettingChangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("accountIndex", -1));

        AccountSettingChangeActivity settings = Robolectric.buildActivity(AccountSettingChangeActivity.class, next)
                .setup().get();
        // The settings screen resolves accountIndex 1 to the same object that accounts() stored
        // second.
        assertEquals(stored.get(1), settings.account);
        settings.findViewById(R.id.account_setting_account_delete).performClick();
        // The delete click shows its confirmation dialog through a posted step, so the looper is
        // drained before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("delete_account_confirm"));
        // onOptionSelected is called directly, acting as choice 0 in the confirm dialog, instead
        // of tapping the dialog's button.
        settings.onOptionSelected(0, "delete_account_confirm");

        // One account remains and id 2 can no longer be found, so the deletion reached the
        // repository and not only the screen.
        assertEquals(1, app.getRepository().getAccounts().size());
        assertEquals(null, app.getRepository().findAccount(2L));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pushAccountIsNotDeletedButOffersPushAccountChoice() {
        accounts();
        // Account 2 becomes the push account. The repository is reset right after, so the screen
        // built next reads this setting.
        AccountManager.getInstance(app).setPushAccount(2);
        AccountRepository.reset();
        AccountSettingChangeActivity settings = Robolectric.buildActivity(AccountSettingChangeActivity.class,
                new Intent(context, AccountSettingChangeActivity.class).putExtra("accountIndex", 1)).setup().get();
        settings.findViewById(R.id.account_setting_account_delete).performClick();
        ShadowLooper.idleMainLooper();
        // Deleting the push account shows a different dialog, tagged push_account_no_delete,
        // instead of the delete confirmation.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("push_account_no_delete"));

        settings.onOptionSelected(0, "push_account_no_delete");
        org.robolectric.shadows.ShadowActivity.IntentForResult choice = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PushAccountListActivity.class.getName(), choice.intent.getComponent().getClassName());
        // The push-account choice is started for a result with request code 500, and both accounts
        // are still stored.
        assertEquals(500, choice.requestCode);
        assertEquals(2, app.getRepository().getAccounts().size());
    }

    @Test
    public void presetIconChosenBecomesAccountIcon() {
        AccountStorage second = accounts().get(1);
        IconSettingActivity icon = Robolectric.buildActivity(IconSettingActivity.class,
                new Intent(context, IconSettingActivity.class).putExtra("accountIndex", 1)).setup().get();
        // Offline, the tap only shows the network toast.
        icon.findViewById(R.id.icon_preinstall).performClick();
        assertEquals(null, shadowOf(icon).getNextStartedActivity());
        assertEquals(context.getString(R.string.error_dialog_can_not_connect_network), ShadowToast.getTextOfLatestToast());
        // The second tap passes the network check and starts the preset screen.
        online();
        icon.findViewById(R.id.icon_preinstall).performClick();
        Intent next = shadowOf(icon).getNextStartedActivity();
        assertEquals(IconSettingPreinstallActivity.class.getName(), next.getComponent().getClassName());

        IconSettingPreinstallActivity preset = Robolectric.buildActivity(IconSettingPreinstallActivity.class, next)
                .setup().visible().get();
        // The pager is moved to page 2, and the RecyclerView at index 2 is the one tapped.
        preset.viewPager.setCurrentItem(2);
        RecyclerView page = preset.recyclerViews.get(2);
        // Measuring and laying out the page creates its view holders, so
        // findViewHolderForAdapterPosition can return item 1.
        page.measure(0, 0);
        page.layout(0, 0, 1000, 1000);
        page.findViewHolderForAdapterPosition(1).itemView.performClick();
        preset.confirmButton.performClick();

        // There is one adapter per pager page.
        assertEquals(4, preset.adapters.size());
        // Page 2, item 1 maps to colorGroups.get(2).get(1). The check reads the object that
        // accounts() returned, so the screen must update that same instance.
        assertEquals(AccountIconLoader.colorGroups.get(2).get(1), second.iconColor);
        assertEquals(Activity.RESULT_OK, shadowOf(preset).getResultCode());
        // Confirming ends the screen with RESULT_OK.
        assertTrue(preset.isFinishing());
    }

    @Test
    public void pickedPhotoIsSavedAsAccountIcon() throws Exception {
        accounts();
        // The storage write grant is given so that this test follows the path where the permission
        // is held.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // IconSettingActivity's photo row starts the picker screen with the account's index.
        IconSelectPhotoAcitivity select = Robolectric.buildActivity(IconSelectPhotoAcitivity.class,
                new Intent(context, IconSelectPhotoAcitivity.class).putExtra("accountIndex", 1)).setup().get();
        // The picker screen starts its document picker for a result as soon as it is set up.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());

        File photo = new File(context.getCacheDir(), "photo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        // A 40×40 PNG is written to the cache directory to play the photo the user picks.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI comes back as the picker's RESULT_OK data, and the select screen answers
        // by starting the crop screen.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(IconSettingPhotoActivity.class.getName(), next.getComponent().getClassName());

        IconSettingPhotoActivity crop = Robolectric.buildActivity(IconSettingPhotoActivity.class, next)
                .setup().visible().get();
        // The crop screen loads the photo in the background, so settle() runs before the select
        // button is pressed.
        settle();
        crop.findViewById(R.id.icon_setting_photo_select).performClick();

        // The saved icon is named after the dHash of the account at index 1, "hash2", and stored
        // under files/icon.
        assertTrue(new File(context.getFilesDir() + "/icon/hash2.png").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    /** The rotate button refits the turned photo to the circle: same size, not scaled again. */
    @Test
    public void rotatedPhotoIsFittedToTheCircleAgain() throws Exception {
        accounts();
        // The photo is 40 px wide, and the expected scale below is derived from that width.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop screen is started directly, with the photo URI under the icon_select_photo
        // extra.
        IconSettingPhotoActivity crop = Robolectric.buildActivity(IconSettingPhotoActivity.class,
                new Intent(context, IconSettingPhotoActivity.class).putExtra("accountIndex", 1)
                        .putExtra("icon_select_photo", android.net.Uri.fromFile(photo))).setup().visible().get();
        settle();
        // The canvas matches the view's size, so drawing it sees the same layout as the screen.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                crop.photoView.getWidth(), crop.photoView.getHeight(), android.graphics.Bitmap.Config.RGB_565));
        // The view is drawn once before its imageMatrix is read.
        crop.photoView.draw(canvas);
        // Fitted scale is the circle size in pixels divided by the 40 px photo width. For example,
        // a 200 px circle gives a scale of 5.0.
        float fitted = context.getResources().getDimensionPixelSize(R.dimen.icon_setting_photo_circle_size) / 40f;
        float[] values = new float[9];
        crop.photoView.imageMatrix.getValues(values);
        assertEquals(fitted, values[android.graphics.Matrix.MSCALE_X], 0.001f);

        crop.findViewById(R.id.icon_setting_photo_bottom_rotation).performClick();
        // The view is drawn again so the matrix read next reflects the rotation.
        crop.photoView.draw(canvas);

        crop.photoView.imageMatrix.getValues(values);
        // After the quarter turn the square photo must keep the same scale: it is refitted, not
        // scaled a second time.
        assertEquals(fitted, values[android.graphics.Matrix.MSCALE_X], 0.001f);
    }

    /** On a recent Android, where no storage write grant exists, the picker (which needs none) still opens. */
    @Test
    public void photoPickerOpensWithoutStorageGrant() {
        accounts();
        IconSelectPhotoAcitivity select = Robolectric.buildActivity(IconSelectPhotoAcitivity.class,
                new Intent(context, IconSelectPhotoAcitivity.class).putExtra("accountIndex", 1)).setup().get();
        // No permission is granted in this test. The picker intent is read from the plain
        // started-activity queue, which also receives activities started for a result.
        Intent picker = shadowOf(select).getNextStartedActivity();
        // The null check makes a missing picker fail this assertion instead of throwing a
        // NullPointerException.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker == null ? null : picker.getAction());
        // The screen keeps running while the picker is open.
        assertFalse(select.isFinishing());
    }

    @Test
    public void deletingPhotoIconRemovesFileAndHidesDelete() throws Exception {
        AccountStorage main = accounts().get(0);
        // The main account's icon is set to a photo file named "photo", which the screen resolves
        // to files/icon/photo.png.
        main.iconFile = "photo";
        File file = new File(context.getFilesDir() + "/icon/photo.png");
        // The icon directory may not exist yet, so it is created before the file is written.
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // No accountIndex is passed. The delete row being visible shows that the screen picked the
        // main account, whose iconFile was just set.
        IconSettingActivity icon = Robolectric.buildActivity(IconSettingActivity.class,
                new Intent(context, IconSettingActivity.class)).setup().get();
        assertEquals(View.VISIBLE, icon.findViewById(R.id.icon_setting_delete_icon).getVisibility());
        // A height above zero shows the delete row was laid out, not only marked visible.
        assertTrue(icon.findViewById(R.id.icon_setting_delete_icon).getHeight() > 0);

        // Choice 0 on the delete_icon_confirm dialog is sent directly, skipping the dialog itself.
        icon.onOptionSelected(0, "delete_icon_confirm");

        assertFalse(file.exists());
        assertEquals(null, main.iconFile);
        // Once the file and the account's iconFile are cleared, the delete row is hidden again.
        assertEquals(View.GONE, icon.findViewById(R.id.icon_setting_delete_icon).getVisibility());
    }

    @Test
    public void noticeOptionsStoreVibrationAndOpenSoundSettings() {
        // The read grant is given so the options screen can open without asking for storage
        // access.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        NoticeOptionSettingPreferenceActivity screen = Robolectric.buildActivity(
                NoticeOptionSettingPreferenceActivity.class,
                new Intent(context, NoticeOptionSettingPreferenceActivity.class)).setup().get();
        NoticeOptionSettingPreferenceActivity.NoticeOptionPreferenceFragment fragment =
                (NoticeOptionSettingPreferenceActivity.NoticeOptionPreferenceFragment)
                        screen.getSupportFragmentManager().findFragmentById(R.id.root_preference_fragment);
        // The current vibration setting is read first, so the test flips whichever value is
        // stored.
        boolean before = app.getRepository().vibrationEnabled;

        androidx.preference.SwitchPreferenceCompat vibration = fragment.findPreference("useVibration");
        // callChangeListener only runs the listener. The checked state asserted later therefore
        // has to be set by the screen's own code.
        vibration.callChangeListener(!before);
        // Tapping the ringtone row starts the sound settings screen.
        fragment.findPreference("useRingTone").performClick();

        assertEquals(!before, app.getRepository().vibrationEnabled);
        assertEquals(!before, vibration.isChecked());
        assertTrue(fragment.getListView().getHeight() > 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeSoundSettingPreferenceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void soundChosenWithoutConfirmIsPutBack() {
        // A stored sound is set first, so the test can check that it comes back.
        app.getRepository().setNotificationSound("content://media/internal/audio/media/1");
        // The option screen's ringtone row starts it with no extras.
        org.robolectric.android.controller.ActivityController<NoticeSoundSettingPreferenceActivity> controller =
                Robolectric.buildActivity(NoticeSoundSettingPreferenceActivity.class,
                        new Intent(context, NoticeSoundSettingPreferenceActivity.class)).setup();
        NoticeSoundSettingPreferenceActivity screen = controller.get();
        NoticeSoundSettingPreferenceActivity.NoticeSoundSettingFragment fragment =
                (NoticeSoundSettingPreferenceActivity.NoticeSoundSettingFragment) screen.getPreferenceFragment();

        // The list and buttons are laid out by posted work, so the looper is drained before their
        // heights are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(fragment.getListView().getHeight() > 0);
        assertTrue(screen.findViewById(R.id.cancel).getHeight() > 0);
        // Selecting the row keyed by "" writes that key to the repository at once, before any
        // confirm step.
        fragment.soundPreferences.get("").callChangeListener(true);
        assertEquals("", app.getRepository().notificationSound);
        screen.findViewById(R.id.cancel).performClick();
        // Cancel is followed by onPause, and then the previously stored sound must be back in
        // place.
        controller.pause();

        assertTrue(screen.isFinishing());
        assertEquals("content://media/internal/audio/media/1", app.getRepository().notificationSound);
    }

    @Test
    public void pushAccountListChecksStoredPushAccount() throws Exception {
        List<AccountStorage> stored = accounts();
        // Account 2 becomes the push account. Resetting the repository makes the list screen read
        // this setting.
        AccountManager.getInstance(app).setPushAccount(2);
        AccountRepository.reset();
        PushAccountListActivity screen = Robolectric.buildActivity(PushAccountListActivity.class,
                new Intent(context, PushAccountListActivity.class)).setup().visible().get();
        // The list's background reads have to finish before currentAccount and the check boxes are
        // filled in.
        settle();

        assertEquals(stored.get(1), screen.currentAccount);
        PushAccountListActivity.AccountSelectFragment fragment = (PushAccountListActivity.AccountSelectFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.root_preference_fragment);
        androidx.preference.CheckBoxPreference first =
                (androidx.preference.CheckBoxPreference) fragment.preferenceScreen.getPreference(0);
        androidx.preference.CheckBoxPreference second =
                (androidx.preference.CheckBoxPreference) fragment.preferenceScreen.getPreference(1);
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        // Each row shows its check box, the push account's checked.
        for (int i = 0; i < 2; i++) {
            android.widget.CheckBox box = fragment.getListView().getChildAt(i).findViewById(android.R.id.checkbox);
            // The views themselves are checked as well: only row 1, the push account, shows a
            // checked box that is visible and laid out.
            assertTrue(box != null && box.isShown() && box.getHeight() > 0 && box.isChecked() == (i == 1));
        }

        // Offline, choosing the other account ends in the push-account failure dialog and the
        // check goes back to the stored push account.
        first.callChangeListener(true);
        settle();
        android.app.Dialog playServices = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dialog may appear before the failure dialog. If it is showing it is dismissed and
        // settle() runs again, so the flow can continue.
        if (playServices != null && playServices.isShowing()) {
            playServices.dismiss();
            settle();
        }
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("fail_change_push_account"));
        // On failure the screen keeps account 2 as currentAccount and sets finishOnBack.
        assertEquals(stored.get(1), screen.currentAccount);
        assertTrue(screen.finishOnBack);
    }
}
