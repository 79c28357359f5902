/*
 * Flow that forwards collection to a shared delegate flow. It wraps each downstream collector in a
 * ReportingCollector built with the stored setup config, time value and measurement setting.
 */
package app.config;

import app.telemetry.RttMeasurementSetting;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import flows.DataFlow;
import flows.FlowCollector;
import flows.SharedDataFlow;

import setup.SetupConfig;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProfileFlowCollector implements DataFlow {
    public final SetupConfig boundsInGroup;
    public final DataFlow delegate;
    public final RttMeasurementSetting index;
    public final long seedRotation;

    public ProfileFlowCollector(SharedDataFlow sharedDataFlow, SetupConfig setupConfig, long j, RttMeasurementSetting rttMeasurementSetting) {
        this.delegate = sharedDataFlow;
        this.boundsInGroup = setupConfig;
        this.seedRotation = j;
        this.index = rttMeasurementSetting;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each collect call gets its own ReportingCollector wrapper around the given collector.
        Object outcome = this.delegate.collect(new ReportingCollector(flowCollector, this.boundsInGroup, this.seedRotation, this.index), continuation);
        // The suspension marker is handed back untouched so the caller suspends too. Any finished
        // result is reported as Unit.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
