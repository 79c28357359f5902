/*
 * Resumes MeasurementRepository.uploadLogFile: o records the value in result, sets the top bit of
 * flags and calls uploadLogFile(null, this). When that call returns b6.a_2.COROUTINE_SUSPENDED,
 * the marker is passed straight back; any other return value is first wrapped in a new W5.i_2.
 */
package app.measurement;

public final class WrapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final MeasurementRepository owner;
    public int flags;

    public WrapContinuation(MeasurementRepository measurementRepository, a6.d_2 continuation) {
        super(continuation);
        this.owner = measurementRepository;
    }

    @Override
    public final Object o(Object obj) {
        Object obj2;
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        Object uploadLogFile = this.owner.uploadLogFile(null, this);
        b6.a_2 coroutineSingletons = b6.a_2.COROUTINE_SUSPENDED;
        if (uploadLogFile == coroutineSingletons) {
            obj2 = coroutineSingletons;
        } else {
            obj2 = new W5.i_2(uploadLogFile);
        }
        return obj2;
    }
}
