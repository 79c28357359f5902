package dapp;

import android.content.Context;
import android.util.Log;

import app.di.RttMeasurer;
import app.prefs.AppPreferences;
import app.telemetry.DeviceUuid;
import app.ui.DAppMethodFailureFunction;
import app.ui.DAppMethodSuccessConsumer;
import app.ui.MeasurementFlowFunction;
import app.ui.MeasurementResultSender;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.future.FutureKt;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Drives one communication-quality measurement run. methodA measures location and network and
 * methodC the RTT, side by side under one measurement id; when both have ended (success or
 * failure, see DAppMethodSuccessConsumer and DAppMethodFailureFunction) checkCompletion runs
 * methodB, which sends the stored results. Status fields: 0 running, 1 succeeded, 2 failed, 3
 * the run is over. Nothing runs unless the user opted in to the measurement.
 */
public final class DAppModule {
    public final Context context;

    /** Event logger of the app; the callbacks cast it to AnalyticsTracker. */
    public final Object tracker;

    /** Status of methodA. */
    public volatile int schedulerStatus = 3;

    /** Status of methodC (named after methodB, which it gates). */
    public volatile int methodBStatus = 3;

    /** Set when methodB has been started for the current run. */
    private boolean sending;

    public DAppModule(Context context, Object tracker) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.tracker = tracker;
    }

    /** True when the user agreed to the measurement and the setting is shown to them. */
    public final boolean isMeasurementAllowed() {
        AppPreferences settings = AppPreferences.getInstance(this.context);
        return settings.measurementOptIn && settings.qualityMeasurementDispFlag;
    }

    /**
     * Starts methodA and methodC for a new measurement id. Returns false, starting nothing, when
     * the user has not opted in or a run is still going.
     */
    public final synchronized boolean start(int methodIndex) {
        if (!isMeasurementAllowed()) {
            Log.d("", "[DAppModule] " + DAppMethodNames.toLabel(methodIndex) + " not opted in");
            return false;
        }
        if (this.schedulerStatus != 3 || this.methodBStatus != 3) {
            return false;
        }
        this.schedulerStatus = 0;
        this.methodBStatus = 0;
        this.sending = false;
        DeviceUuid measurementId = new DeviceUuid(UUID.randomUUID());
        long startTime = System.currentTimeMillis();
        CompletableFuture methodA = FutureKt.future(RttMeasurer.scope, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new MeasurementFlowFunction(measurementId, 1));
        methodA.thenAccept(new DAppMethodSuccessConsumer(this, startTime, methodIndex, 0))
                .exceptionally(new DAppMethodFailureFunction(this, methodIndex, 0));
        CompletableFuture methodC = FutureKt.future(RttMeasurer.scope, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new MeasurementFlowFunction(measurementId, 0));
        methodC.thenAccept(new DAppMethodSuccessConsumer(this, startTime, methodIndex, 1))
                .exceptionally(new DAppMethodFailureFunction(this, methodIndex, 1));
        return true;
    }

    /**
     * Called after methodA or methodC has ended. Once both have ended (1 or 2) methodB sends the
     * stored results, once per run, and its callbacks end the run.
     */
    public final synchronized void checkCompletion(int methodIndex) {
        int schedulerStatus = this.schedulerStatus;
        int methodBStatus = this.methodBStatus;
        if (schedulerStatus == 0 || methodBStatus == 0 || schedulerStatus == 3 || methodBStatus == 3 || this.sending) {
            return;
        }
        this.sending = true;
        long startTime = System.currentTimeMillis();
        CompletableFuture.supplyAsync(new MeasurementResultSender())
                .thenAccept(new DAppMethodSuccessConsumer(this, startTime, methodIndex, 2))
                .exceptionally(new DAppMethodFailureFunction(this, methodIndex, 2));
    }
}
