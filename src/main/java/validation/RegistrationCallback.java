package validation;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.dispatch2.TaggedCallback;

/**
 * The measurement event listener an analytics connector handle registers with the measurement
 * SDK. Kind 1 is the crash reporter's handle (app.dispatch2.TaggedCallback kind 9, whose target
 * is the connector listener): every logged event is passed on as message 3 with its name,
 * timestamp and parameters.
 */
public final class RegistrationCallback implements AppMeasurementSdk.OnEventListener {
    public final int kind;
    public final Object target;

    public RegistrationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (kind == 1) {
            AnalyticsConnector.AnalyticsConnectorListener listener =
                    (AnalyticsConnector.AnalyticsConnectorListener) ((TaggedCallback) target).target;
            // Nothing is passed on while the handle has no listener.
            if (listener != null) {
                Bundle message = new Bundle();
                message.putString("name", name);
                message.putLong("timestampInMillis", timestampInMillis);
                message.putBundle("params", params);
                listener.onMessageTriggered(3, message);
            }
        }
    }
}
