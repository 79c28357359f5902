package asia.liquidinc.ekyc.repackage;

/**
 * A chip flow event for the session log (EventSender): the event's 1-based value, the card kind
 * it happened with and the attributes sent with it. Its id is the event's code (EventIds).
 */
public final class ChipEvent {
    public final int event;
    public final ChipCardKind cardKind;
    public final EventAttributes attributes;

    public ChipEvent(int event, ChipCardKind cardKind, EventAttributes attributes) {
        this.event = event;
        this.cardKind = cardKind;
        this.attributes = attributes;
    }

    /** The id the event is logged under. */
    public final String eventName() {
        return EventIds.build(event, new StringBuilder());
    }

    /** What goes with the event: the given error under "error", else the event's own attributes. */
    public final EventAttributes toBody(String error) {
        return error == null ? attributes : new EventAttributes("error", error);
    }
}
