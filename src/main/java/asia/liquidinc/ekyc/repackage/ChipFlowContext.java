package asia.liquidinc.ekyc.repackage;

/**
 * Where a chip flow's screen events go: the card's event-id prefix (an event's id is the prefix
 * followed by its code) and the sink that logs them. Open point: the per-card prefix is not known
 * from the app; whoever sets up the flow supplies it.
 */
public final class ChipFlowContext {
    public final String eventPrefix;
    public final ProcessingMarker eventSink;

    public ChipFlowContext(String eventPrefix, ProcessingMarker eventSink) {
        this.eventPrefix = eventPrefix;
        this.eventSink = eventSink;
    }
}
