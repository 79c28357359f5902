/*
 * Handles three kinds of click on the communication-quality usage-purpose screen; the kind given
 * at construction picks which. Kind 0 stores the opt-in from the checkbox and logs the choice. It
 * then either deals with the phone-state permission or, once that is granted, passes the location
 * decision and three CommunicationQualityRunnable callbacks to the activity's
 * checkLocationPermissions. Kind 1 copies the checkbox state into savedCheckState, and any other
 * kind toggles the checkbox before copying it. Every branch that reaches the checkbox throws if
 * mCheckbox has not been set.
 */
package app.ui;

import android.util.Log;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import androidx.core.app.ActivityCompat;
import jp.co.ixvano.mydocomo.activity.CommunicationQualityUsagePurposeActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CommunicationQualityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value, which falls to the default.
     */
    public final int kind;

    public final CommunicationQualityUsagePurposeActivity activity;

    public CommunicationQualityClickListener(CommunicationQualityUsagePurposeActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Starts true and is cleared only by the permission checks below. Its final value picks
        // between asking for a permission and showing the permission_denied dialog, or it is
        // passed to checkLocationPermissions as the background-location flag.
        boolean requestPermission = true;
        int i = this.kind;
        CommunicationQualityUsagePurposeActivity communicationQualityUsagePurposeActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");
                // Kind 0 does nothing when AppUtils.tryAcquireFlag returns true, so neither the
                // opt-in nor any analytics event is written.
                if (!AppUtils.tryAcquireFlag(communicationQualityUsagePurposeActivity.getApplicationContext(), true)) {
                    Log.d(communicationQualityUsagePurposeActivity.tag, "Clicked Next Button");
                    AnalyticsTracker tracker = communicationQualityUsagePurposeActivity.tracker;
                    // This event is logged before the checkbox is read, so it is sent even when
                    // mCheckbox turns out to be unset and the click throws.
                    tracker.logCtCommunicationQuality("ct_communication_quality_next");
                    CompoundButton checkBox = communicationQualityUsagePurposeActivity.mCheckbox;
                    if (checkBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCheckbox");
                        throw null;
                    }
                    // The opt-in preference is written on every click that gets this far, whether
                    // true or false, and the matching agree or disagree event follows it.
                    if (checkBox.isChecked()) {
                        communicationQualityUsagePurposeActivity.getMPreference().setMeasurementOptIn(true);
                        tracker.logCtCommunicationQuality("ct_communication_quality_agree");
                    } else {
                        communicationQualityUsagePurposeActivity.getMPreference().setMeasurementOptIn(false);
                        tracker.logCtCommunicationQuality("ct_communication_quality_disagree");
                    }
                    // Until phone state is granted, location permission is not asked for on this click.
                    if (ContextCompat.checkSelfPermission(communicationQualityUsagePurposeActivity.getApplicationContext(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                        // With location granted (as cached), asking again depends on whether the
                        // system still offers a rationale. When it does not, the permission_denied dialog
                        // is shown instead.
                        if (communicationQualityUsagePurposeActivity.isLocationPermissionGranted()) {
                            requestPermission = communicationQualityUsagePurposeActivity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE");
                        } else if (PermissionChecker.checkSelfPermission(communicationQualityUsagePurposeActivity, "android.permission.READ_PHONE_STATE") == 0
                                || communicationQualityUsagePurposeActivity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
                            requestPermission = false;
                        }
                        if (requestPermission) {
                            // Asks for READ_PHONE_STATE alone with request code 3, then logs
                            // view_permission_phonemng. The answer arrives later through the
                            // activity's permission-result callback.
                            ActivityCompat.requestPermissions(communicationQualityUsagePurposeActivity, new String[]{"android.permission.READ_PHONE_STATE"}, 3);
                            tracker.logViewPermission("view_permission_phonemng");
                        } else {
                            communicationQualityUsagePurposeActivity.showDialog("permission_denied");
                        }
                    } else {
                        // Boxed Boolean, as checkLocationPermissions takes it. With location granted
                        // (as cached) it follows the fine-location rationale. Otherwise it is true
                        // only when neither fine nor coarse location is held and no rationale is
                        // offered.
                        Boolean showFineLocationRationale = communicationQualityUsagePurposeActivity.isLocationPermissionGranted()
                                ? communicationQualityUsagePurposeActivity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")
                                : !PreferenceUtils.hasFineLocationPermission(communicationQualityUsagePurposeActivity) && !PreferenceUtils.hasCoarseLocationPermission(communicationQualityUsagePurposeActivity)
                                && !communicationQualityUsagePurposeActivity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                        if (communicationQualityUsagePurposeActivity.isLocationPermissionGranted()) {
                            // Same rule for background location: with location granted it follows the
                            // rationale, and otherwise it is cleared when background location is
                            // already held.
                            requestPermission = communicationQualityUsagePurposeActivity.shouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION");
                        } else if (PreferenceUtils.hasBackgroundLocationPermission(communicationQualityUsagePurposeActivity)) {
                            requestPermission = false;
                        }
                        // The three callbacks are CommunicationQualityRunnable kinds 3, 4 and 5.
                        // They go to the next screen, show the location-permission dialog, and go
                        // to the next screen while logging location permission as false.
                        communicationQualityUsagePurposeActivity.checkLocationPermissions(showFineLocationRationale, requestPermission,
                                new CommunicationQualityRunnable(communicationQualityUsagePurposeActivity, 3),
                                new CommunicationQualityRunnable(communicationQualityUsagePurposeActivity, 4),
                                new CommunicationQualityRunnable(communicationQualityUsagePurposeActivity, 5));
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");

                // Kind 1 only records the checkbox's current state and does not change the
                // checkbox itself.
                CompoundButton compoundButton = communicationQualityUsagePurposeActivity.mCheckbox;
                if (compoundButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCheckbox");
                    throw null;
                }
                communicationQualityUsagePurposeActivity.savedCheckState = compoundButton.isChecked();
                return;
            default:
                Intrinsics.checkNotNullParameter(communicationQualityUsagePurposeActivity, "this$0");

                CompoundButton compoundButton2 = communicationQualityUsagePurposeActivity.mCheckbox;
                if (compoundButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCheckbox");
                    throw null;
                }
                // The toggle happens first and savedCheckState is read back afterwards, so it
                // holds the new state. For example, an unchecked box becomes checked and
                // savedCheckState becomes true.
                compoundButton2.setChecked(!compoundButton2.isChecked());
                CompoundButton compoundButton3 = communicationQualityUsagePurposeActivity.mCheckbox;
                if (compoundButton3 != null) {
                    communicationQualityUsagePurposeActivity.savedCheckState = compoundButton3.isChecked();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCheckbox");
                    throw null;
                }
        }
    }
}
