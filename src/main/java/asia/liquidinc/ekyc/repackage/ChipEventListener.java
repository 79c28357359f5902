/*
 * Logs one KPI event for each of three stages in a chip flow. Each stage callback gets the flow
 * context from the owner at call time, builds an event key from the context's event prefix and a
 * stage suffix, and logs a RequestPayload through the context's event sink. The recording session
 * id passed in takes no part in the key.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

import text.StringHasher;

public final class ChipEventListener implements ResidenceInputListener {

    public final ChipFlowOwner owner;

    public ChipEventListener(ChipFlowOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onStageOne(String recordingSessionId) {
        ChipFlowContext context = this.owner.getFlowContext();

        String prefix = context.eventPrefix;

        ProcessingMarker events = context.eventSink;

        // The three callbacks differ only in this suffix: "22" for stage one, "23" for stage two
        // and "24" for stage three.
        String eventKey = StringHasher.concat(prefix, "22");

        ArrayList<KpiPair> params = new ArrayList<>();

        String eventName = eventKey.toString();
        // No KPI pairs are attached. The sink must be a LocalProcessingMarker, or the cast on the
        // next line throws ClassCastException.
        RequestPayload event = new RequestPayload(eventName, params);
        ((LocalProcessingMarker) events).log(event);
    }

    @Override
    public final void onStageTwo(String recordingSessionId) {
        ChipFlowContext context = this.owner.getFlowContext();

        String prefix = context.eventPrefix;

        ProcessingMarker events = context.eventSink;

        String eventKey = StringHasher.concat(prefix, "23");

        ArrayList<KpiPair> params = new ArrayList<>();

        String eventName = eventKey.toString();
        RequestPayload event = new RequestPayload(eventName, params);
        ((LocalProcessingMarker) events).log(event);
    }

    @Override
    public final void onStageThree(String recordingSessionId) {
        ChipFlowContext context = this.owner.getFlowContext();

        String prefix = context.eventPrefix;

        ProcessingMarker events = context.eventSink;

        String eventKey = StringHasher.concat(prefix, "24");

        ArrayList<KpiPair> params = new ArrayList<>();

        String eventName = eventKey.toString();
        RequestPayload event = new RequestPayload(eventName, params);
        ((LocalProcessingMarker) events).log(event);
    }
}
