/*
 * Coroutine state object for ReportSender.sendReport. Its fields keep that function's locals
 * between suspensions, and parent receives the value it resumes with.
 */
package app.config;

import java.util.ArrayList;

import app.telemetry.RttMeasurementSetting;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import setup.SetupConfig;

public final class LoadStateContinuation extends ContinuationImpl {
    public Object result;
    public SetupConfig boundsInGroup;
    public RttMeasurementSetting index;
    public ArrayList path;
    public long time;
    public Object parent;
    public int seedRotation;
    public final ReportSender this$0;

    public LoadStateContinuation(ReportSender reportSender, Continuation continuation) {
        super(continuation);
        this.this$0 = reportSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.parent = obj;
        // Setting the sign bit of seedRotation is the Kotlin coroutine marker that sendReport is
        // being resumed with this object, not called afresh.
        this.seedRotation |= Integer.MIN_VALUE;
        return this.this$0.sendReport(null, this);
    }
}
