package types;

import java.util.Arrays;
import java.util.List;

/**
 * The sign-in SDK's analytics event types are numbered from 1: 1 ApiStart, 2 ApiEnd, 3 ConnStart,
 * 4 ConnEnd, 5 flowControl ConnStart, 6 flowControl ConnEnd, 7 DacStart, 8 DacEnd.
 */
public final class EventTypes {
    private static final List<String> NAMES = Arrays.asList("API_START", "API_END",
            "CONNECTION_START", "CONNECTION_END", "FLOW_CONTROL_CONNECTION_START", "FLOW_CONTROL_CONNECTION_END",
            "DAC_START", "DAC_END", "OTHER");

    private EventTypes() {
    }

    /** True when the event type is the given one. */
    public static boolean matches(int type, int eventType) {
        return type == eventType;
    }

    /**
     * The event type a name written by AnalyticsEvent.toBundle stands for (API_START 1 ... DAC_END 8,
     * OTHER 9); any other name throws, as an enum's valueOf does.
     */
    public static int valueOf(String name) {
        int index = NAMES.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("No event type " + name);
        }
        return index + 1;
    }

    /** The 0-based position of the type in the list above (ApiStart 0 ... DacEnd 7). */
    public static int ordinal(int eventType) {
        return eventType - 1;
    }
}
