/*
 * Stands in for the measurement library's event logger (Firebase measurement internals, private
 * in the library) as app.dispatch.TaskRunner kind 28 uses it: the events it logged, each with its
 * screen name, parameters, origin and event name.
 */
package libinternal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EventReporter {
    public final List<Object[]> events = new ArrayList<>();

    public synchronized void logEvent(String screenName, Bundle params, String origin, String name) {
        events.add(new Object[]{screenName, new Bundle(params), origin, name});
    }
}
