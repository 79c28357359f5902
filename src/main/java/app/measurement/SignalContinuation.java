/*
 * Resumes TelephonyCallbackSource.fetchCarrierInfo: o keeps the value it receives in result, sets
 * the top bit of flags, then calls fetchCarrierInfo again with owner, a timeout of 0L and itself.
 */
package app.measurement;

public final class SignalContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final TelephonyCallbackSource owner;
    public TelephonyCallbackSource lastOwner;

    public SignalContinuation(TelephonyCallbackSource telephonyCallbackSource, a6.d_2 continuation) {
        super(continuation);
        this.owner = telephonyCallbackSource;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return TelephonyCallbackSource.fetchCarrierInfo(this.owner, 0L, this);
    }
}
