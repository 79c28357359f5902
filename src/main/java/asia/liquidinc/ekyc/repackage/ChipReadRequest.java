package asia.liquidinc.ekyc.repackage;

/**
 * The state of one chip read on the reading screen: the error it ended with, if any, and whether
 * the user confirmed quitting.
 */
public final class ChipReadRequest {
    /** The outcome the read was finished with (SessionResultReporter); null while it runs. */
    public ProgressResult result;
    /** Whether the read still runs and waits for the card; both end with a final status. */
    public boolean inProgress;
    public boolean waiting;

    /** The status the read ended with (a ChipStatus; a MynaStatus for the portal-app flow), or null. */
    public final Object getStatus() {
        return result == null ? null : result.status;
    }

    public ChipError error;
    public boolean quitConfirmed;
    /** Where the read stands; the reading screen starts a read only at 1. */
    public int status;
    /** The my-number PIN the read was asked for; null when it needs none. */
    public MyNumberCardType pinType;

    /** What the user typed for the card, per input. */
    public final java.util.EnumMap<MyNumberCardType, String> inputs = new java.util.EnumMap<>(MyNumberCardType.class);

    /** The value typed for the input, "" when there is none. */
    public final String getInputValue(MyNumberCardType type) {
        String value = inputs.get(type);
        return value != null ? value : "";
    }

    /** Back to a fresh read: no error, no quit confirmed. */
    public final void reset() {
        error = null;
        quitConfirmed = false;
    }

    public final MyNumberCardType getPinType() {
        return pinType;
    }
}
