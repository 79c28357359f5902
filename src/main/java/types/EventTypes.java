package types;

/**
 * The sign-in SDK's analytics event types are numbered from 1: 1 ApiStart, 2 ApiEnd, 3 ConnStart,
 * 4 ConnEnd, 5 flowControl ConnStart, 6 flowControl ConnEnd, 7 DacStart, 8 DacEnd.
 */
public final class EventTypes {
    private EventTypes() {
    }

    /** True when the event type is the given one. */
    public static boolean matches(int type, int eventType) {
        return type == eventType;
    }

    /** The 0-based position of the type in the list above (ApiStart 0 ... DacEnd 7). */
    public static int ordinal(int eventType) {
        return eventType - 1;
    }
}
