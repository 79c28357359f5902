/*
 * Logs the closing event of a face flow from the reporter's current state. report() first requires
 * the state type to be reportable and its phase to be an end phase, and throws FlowException
 * otherwise. It then marks the reporter completed. For type ordinals 2, 3 and 7 it logs an event
 * whose id is built from the session mode's prefix with code 8, 12 or 16.
 */
package asia.liquidinc.ekyc.repackage;

public final class EventReporter {
    public final ProcessingMarker eventSink;
    public final FlowStatusReporter context;
    public final FaceSessionConfig request;

    public EventReporter(FaceSessionConfig request, FlowStatusReporter context, ProcessingMarker eventSink) {
        this.request = request;
        this.context = context;
        this.eventSink = eventSink;
    }

    public final void report() throws FlowException {
        ReportState state = this.context.state;
        FlowEvent type = state.type;
        if (!type.isReportable() || !state.phase.isEnd()) {
            throw new FlowException();
        }
        // Completion is marked before any logging, so types with other ordinals are completed but
        // log nothing.
        this.context.markCompleted();
        switch (type.ordinal()) {
            case 2: {
                int index = AuthStateStore.ordinal(8);
                // The key depends on the ordinal of the code: 3 gives "errorCode", 19 gives
                // "error", and anything else gives null. The logged value is always null.
                String key = index != 3 ? index != 19 ? null : "error" : "errorCode";
                EventAttributes attributes = new EventAttributes(key, null);
                ((LocalProcessingMarker) eventSink).log(new EventRecord("eventId", EventIds.build(8, new StringBuilder().append(request.sessionMode.eventIdPrefix)), attributes));
                return;
            }
            case 3: {
                int index = AuthStateStore.ordinal(12);
                String key = index != 3 ? index != 19 ? null : "error" : "errorCode";
                EventAttributes attributes = new EventAttributes(key, null);
                ((LocalProcessingMarker) eventSink).log(new EventRecord("eventId", EventIds.build(12, new StringBuilder().append(request.sessionMode.eventIdPrefix)), attributes));
                return;
            }
            case 7: {
                int index = AuthStateStore.ordinal(16);
                String key = index != 3 ? index != 19 ? null : "error" : "errorCode";
                EventAttributes attributes = new EventAttributes(key, null);
                ((LocalProcessingMarker) eventSink).log(new EventRecord("eventId", EventIds.build(16, new StringBuilder().append(request.sessionMode.eventIdPrefix)), attributes));
                return;
            }
        }

    }
}
