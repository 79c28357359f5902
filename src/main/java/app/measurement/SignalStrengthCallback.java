package app.measurement;

import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import java.util.List;

public final class SignalStrengthCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
    public final C7.w_2 sink;
    public final TelephonyCallbackSource mapper;

    public SignalStrengthCallback(C7.w_2 sink, TelephonyCallbackSource mapper) {
        this.sink = sink;
        this.mapper = mapper;
    }

    /**
     * Each change is logged, turned into a list by mapper.convertSignalStrength, and pushed to
     * sink as returned.
     */
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        j6.i_2.e("msg", "onSignalStrengthsChanged: signalStrength = " + signalStrength);
        TelephonyCallbackSource telephonyCallbackSource = mapper;
        List list = telephonyCallbackSource.convertSignalStrength(signalStrength);
        ((C7.v_2) sink).p(list);
    }
}
