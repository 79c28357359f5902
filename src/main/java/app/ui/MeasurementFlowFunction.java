/*
 * Starts one of two measurement jobs for a DeviceUuid when invoked with a coroutine scope and a
 * continuation. Kind 0 runs RttMeasurer.measureRtt for a ReportSource built from the ID. Any other
 * kind builds a LocationConfig from a minute-based interval and five second-based timeouts. It
 * wraps that config with RttMeasurer's collector in a DeviceReportCollector and starts it in a
 * ScopeCoroutine tied to the caller's continuation. Either way, the callee's return value is
 * passed back unchanged.
 */
package app.ui;

import app.config.DeviceReportCollector;
import app.config.MeasureLocationAndNetworkUseCase;
import app.di.RttMeasurer;
import app.telemetry.DeviceUuid;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlin.jvm.functions.Function2;
import app.config.LocationConfig;
import app.request.ReportSource;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.intrinsics.UndispatchedKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.time.DurationUnit;
import timing.DurationMath;

import java.util.Objects;

public final class MeasurementFlowFunction implements Function2 {
    public final int kind;

    public final DeviceUuid measurementId;

    public MeasurementFlowFunction(DeviceUuid measurementId, int kind) {
        this.kind = kind;

        this.measurementId = measurementId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object completion) {
        Object result;
        DeviceUuid measurementId = this.measurementId;
        switch (this.kind) {
            case 0: {
                CoroutineScope taskScope = (CoroutineScope) coroutineScope;
                Continuation callback = (Continuation) completion;
                Intrinsics.checkNotNullParameter(measurementId, "measurementId");
                result = RttMeasurer.measureRtt(new ReportSource(measurementId), callback);
                break;
            }
            default: {
                CoroutineScope taskScope = (CoroutineScope) coroutineScope;
                Continuation callback = (Continuation) completion;
                Intrinsics.checkNotNullParameter(measurementId, "measurementId");
                long interval = DurationMath.fromUnit(DurationUnit.MINUTES);
                DurationUnit seconds = DurationUnit.SECONDS;
                // All five timeouts come from the same DurationMath.fromUnit(SECONDS) call, so
                // they hold equal values.
                long timeout1 = DurationMath.fromUnit(seconds);
                long timeout2 = DurationMath.fromUnit(seconds);
                long timeout3 = DurationMath.fromUnit(seconds);
                long timeout4 = DurationMath.fromUnit(seconds);
                long timeout5 = DurationMath.fromUnit(seconds);
                LocationConfig request = new LocationConfig(measurementId, interval, timeout1, timeout2, timeout3, timeout4, timeout5);
                CoroutineScope scope = RttMeasurer.scope;
                Intrinsics.checkNotNullParameter("measureLocationAndNetwork: request = " + request, "msg");
                MeasureLocationAndNetworkUseCase collector = (MeasureLocationAndNetworkUseCase) RttMeasurer.collector.getValue();
                Objects.requireNonNull(collector);
                DeviceReportCollector useCase = new DeviceReportCollector(request, collector);
                ScopeCoroutine task = new ScopeCoroutine(callback.getContext(), callback);
                // startUndispatchedOrReturn runs the block at once on the current thread. It
                // returns the result if the block finishes without suspending, and the suspension
                // marker otherwise.
                result = UndispatchedKt.startUndispatchedOrReturn(task, task, useCase);
                break;
            }
        }
        return result;
    }
}
