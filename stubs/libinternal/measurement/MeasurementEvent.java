/*
 * Stands in for the measurement library's event parcel (Firebase measurement internals): one
 * event by name with its parameters, as app.interp.WorkTask kinds 3 and 4 hand it to the
 * measurement service to bundle.
 */
package libinternal.measurement;

import android.os.Bundle;

public final class MeasurementEvent {
    public final String name;
    public final Bundle params;

    public MeasurementEvent(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
