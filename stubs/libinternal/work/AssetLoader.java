/*
 * Stands in for WorkManager 2.9's WorkConstraintsTracker (the build has WorkManager 2.7, whose
 * tracker differs) as the copied ConstraintTrackingWorker uses it: whether a work spec's
 * constraints are met now, read from the network and battery trackers.
 */
package libinternal.work;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

public final class AssetLoader {
    public final Trackers trackers;

    public AssetLoader(Trackers trackers) {
        this.trackers = trackers;
    }

    /** True when every constraint of the spec holds. */
    public boolean isConstrained(WorkSpec workSpec) {
        Constraints constraints = workSpec.constraints;
        if (constraints.getRequiredNetworkType() != NetworkType.NOT_REQUIRED) {
            NetworkState state = trackers.getNetworkStateTracker().getInitialState();
            if (state == null || !state.isConnected()) {
                return false;
            }
            if (constraints.getRequiredNetworkType() == NetworkType.UNMETERED && state.isMetered()) {
                return false;
            }
        }
        if (constraints.requiresBatteryNotLow()) {
            Boolean notLow = trackers.getBatteryNotLowTracker().getInitialState();
            if (notLow == null || !notLow) {
                return false;
            }
        }
        if (constraints.requiresCharging()) {
            Boolean charging = trackers.getBatteryChargingTracker().getInitialState();
            if (charging == null || !charging) {
                return false;
            }
        }
        return true;
    }
}
