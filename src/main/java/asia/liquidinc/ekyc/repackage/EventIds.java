package asia.liquidinc.ekyc.repackage;

/**
 * The codes of the screen events sent under an event-id prefix (EventReporter, RetryLimitCallback,
 * RetryChainStep), by the event's 1-based value. The codes are not known from the app, so they are
 * configured (codes, in value order) by whoever wires the flows; an unset value throws.
 */
public final class EventIds {
    public static String[] codes = new String[0];

    private EventIds() {
    }

    /** Appends the event's code to the prefix already in the builder and returns the id. */
    public static String build(int value, StringBuilder prefix) {
        if (value < 1 || value > codes.length || codes[value - 1] == null) {
            throw new IllegalStateException("Unexpected value: " + value);
        }
        return prefix.append(codes[value - 1]).toString();
    }
}
