package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import measurementcore.RuntimeComponent;

/**
 * Records the events and user properties of the measurement runtime, in the order logged, and
 * tells the registered callbacks of each event.
 */
public final class EventLogger extends RuntimeComponent {
    public final List<Event> events = new ArrayList<>();
    public final HashMap<String, Object> userProperties = new HashMap<>();
    public final List<EventCallback> callbacks = new ArrayList<>();

    public EventLogger(Object runtime) {
        super(runtime);
        markInitialized();
    }

    /**
     * notifyCallbacks false keeps the event from the callbacks; it is recorded all the same.
     * requireName drops events without a name.
     */
    public synchronized void logEvent(String origin, String name, Bundle params, boolean notifyCallbacks, boolean requireName, long timestamp) {
        if (requireName && (name == null || name.isEmpty())) {
            return;
        }
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(new Event(origin, name, copy, timestamp));
        if (notifyCallbacks) {
            for (EventCallback callback : callbacks) {
                callback.onEvent(timestamp, copy, origin, name);
            }
        }
    }

    public void logEventAt(long timestamp, Bundle params, String origin, String name) {
        logEvent(origin, name, params, true, true, timestamp);
    }

    public synchronized void setUserProperty(long timestamp, Object value, String origin, String name) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestamp;

        public Event(String origin, String name, Bundle params, long timestamp) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestamp = timestamp;
        }
    }
}
