package asia.liquidinc.ekyc.repackage;

/**
 * Sends the read-position finder's events (detected / remembered) to the session's log.
 * Open point: the log entry's name is not known from the app; the event's type and constant
 * names are used.
 */
public final class PositionEventSender {
    public final ChipSessionHolder sessionHolder;

    public PositionEventSender(ChipSessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    public final void post(PositionEvent event) {
        if (sessionHolder.marker instanceof LocalProcessingMarker) {
            ((LocalProcessingMarker) sessionHolder.marker).log(event.getClass().getSimpleName(), event.name());
        }
    }
}
