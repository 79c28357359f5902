/*
 * Robolectric tests for the NFC position finder, ChipReadPositionDetectionActivity. start() builds
 * and fully sets up the activity, and finder() takes the ChipReadPositionFragment hosted in
 * activity_root_layout. touch() stands for a card touch: it delivers an ACTION_TAG_DISCOVERED
 * intent through newIntent, then looks up the result dialog in that fragment's child fragment
 * manager. The tests check the searching title, the found mode, and that retrying clears the found
 * position while back still closes the screen.
 */
package asia.liquidinc.ekyc.applicant.document.chip.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ChipReadPositionDetectionInformationDialogFragment;
import asia.liquidinc.ekyc.repackage.ChipReadPositionFragment;
import asia.liquidinc.ekyc.repackage.PositionDialogType;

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

/** Job 56: the NFC position finder. */
@RunWith(RobolectricTestRunner.class)
public class ChipPositionJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(context);
        // Clears the static preferences instance so no value from an earlier test carries over.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    private ActivityController<ChipReadPositionDetectionActivity> start() {
        return Robolectric.buildActivity(ChipReadPositionDetectionActivity.class,
                new Intent(context, ChipReadPositionDetectionActivity.class)).setup();
    }

    private static ChipReadPositionFragment finder(ActivityController<ChipReadPositionDetectionActivity> controller) {
        return (ChipReadPositionFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_root_layout);
    }

    /** The card touch reaches the screen as a new intent (NFC foreground dispatch). */
    private static ChipReadPositionDetectionInformationDialogFragment touch(ActivityController<ChipReadPositionDetectionActivity> controller) {
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        // The dialog is shown by work posted to the main looper, so it has to run before the tag
        // lookup below, or that lookup returns null.
        ShadowLooper.idleMainLooper();
        // The tag must match the one the fragment shows the dialog under exactly, otherwise the
        // cast gets null.
        return (ChipReadPositionDetectionInformationDialogFragment) finder(controller).getChildFragmentManager()
                .findFragmentByTag("document.chip.support.ui.ChipReadPositionDetectionInformationDialogFragment");
    }

    @Test
    public void aCardTouchWhileSearchingShowsThePositionFound() {
        ActivityController<ChipReadPositionDetectionActivity> controller = start();
        assertEquals(context.getString(R.string.t_jukki_verification_step_first_reading_desc),
                finder(controller).header.titleView.getText().toString());
        assertEquals(PositionDialogType.POSITION_DETECTED, touch(controller).mode);
    }

    @Test
    public void retryingFromThePositionFoundSearchesAgainAndBackLeaves() {
        ActivityController<ChipReadPositionDetectionActivity> controller = start();
        ChipReadPositionFragment fragment = finder(controller);
        touch(controller).getDialog().findViewById(R.id.al_app_dialog_btn_dismiss_positive).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button drops the found position from the session state, which
        // returns the finder to searching.
        assertNull(fragment.presenter.dependencies.interactor.sessionHolder.state.position);
        assertTrue(fragment.header.backButton.isEnabled());
        // Checked before the back click, so the finishing seen next can only come from the back
        // button.
        assertFalse(controller.get().isFinishing());
        fragment.header.backButton.performClick();
        assertTrue(controller.get().isFinishing());
    }
}
