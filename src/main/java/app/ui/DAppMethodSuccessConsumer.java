/*
 * Handles a successful method call for a DAppModule, chosen by kind as in
 * DAppMethodFailureFunction: 0 for methodA, 1 for methodC, and any other value for methodB. Each
 * logs the time since startTime in seconds. methodA and methodC also log a success event, set
 * their own status field to 1, and call checkCompletion unless the other field is already 3. A
 * methodB success sets both fields to 3.
 */
package app.ui;

import android.util.Log;

import app.widget.AnalyticsTracker;
import dapp.DAppMethodNames;
import dapp.DAppModule;
import app.measurement.NetworkMeasurement;
import app.measurement.RttMeasurement;

import java.util.Objects;
import java.util.function.Consumer;

public final class DAppMethodSuccessConsumer implements Consumer {
    public final int kind;

    public final DAppModule module;

    /**
     * Compared against System.currentTimeMillis(), so it must be on the same milliseconds scale.
     */
    public final long startTime;

    public final int methodIndex;

    public DAppMethodSuccessConsumer(DAppModule module, long startTime, int methodIndex, int kind) {
        this.kind = kind;

        this.module = module;
        this.startTime = startTime;
        this.methodIndex = methodIndex;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                NetworkMeasurement networkMeasurement = (NetworkMeasurement) obj;
                DAppModule module = this.module;
                Objects.requireNonNull(module);
                // Elapsed milliseconds are divided by 1000.0 for the log. For example, 2500 ms
                // prints as 2.5s.
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                int methodIndex = this.methodIndex;
                Log.d("", "[DAppModule] " + DAppMethodNames.toLabel(methodIndex) + " methodA  " + (currentTimeMillis / 1000.0d) + "s");
                ((AnalyticsTracker) module.tracker).logCommunicationQualityMethod("dapp_module_method_a", true);
                module.schedulerStatus = 1;
                // A methodBStatus of 3 skips checkCompletion. Any other value still calls it,
                // including the 2 left by a methodC failure.
                if (module.methodBStatus != 3) {
                    module.checkCompletion(methodIndex);
                }
                return;
            }
            case 1: {
                RttMeasurement rttMeasurement = (RttMeasurement) obj;
                DAppModule module = this.module;
                Objects.requireNonNull(module);
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                int methodIndex = this.methodIndex;
                Log.d("", "[DAppModule] " + DAppMethodNames.toLabel(methodIndex) + " methodC " + (currentTimeMillis / 1000.0d) + "s");
                ((AnalyticsTracker) module.tracker).logCommunicationQualityMethod("dapp_module_method_c", true);
                module.methodBStatus = 1;
                // Mirrors the methodA check: only a schedulerStatus of 3 keeps checkCompletion
                // from running.
                if (module.schedulerStatus != 3) {
                    module.checkCompletion(methodIndex);
                }
                return;
            }
            default: {
                Void result = (Void) obj;
                DAppModule module = this.module;
                Objects.requireNonNull(module);
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                Log.d("", "[DAppModule] " + DAppMethodNames.toLabel(this.methodIndex) + " methodB  " + (currentTimeMillis / 1000.0d) + "s");
                module.methodBStatus = 3;
                module.schedulerStatus = 3;
                return;
            }
        }
    }
}
