package cardinfo;

/**
 * Stand-in for the card-reading library's card attribute file of a driver's licence read: its
 * raw bytes (byte[]), from which ResultMapper formats a date.
 */
public final class CardAttributes {
    public Object rawData;
}
