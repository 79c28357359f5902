/*
 * Coroutine state object for LocationRepository.requestLocations. Its fields carry that function's
 * locals across suspensions, and invokeSuspend resumes the call with this object.
 */
package app.config;

import java.util.List;

import app.measurement.MeasurementRepository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object value;
    public List items;
    public List pending;
    public MeasurementRepository repository;
    public List results;
    public Object entries;
    public int label;
    public final LocationRepository this$0;

    public ContinuationState(LocationRepository locationRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = locationRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.entries = result;
        // Setting the sign bit of label is the Kotlin coroutine marker that this is a resume with
        // this object, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestLocations(null, this);
    }
}
