package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

public final class ChipEventListener implements ResidenceInputListener {

    public final ChipFlowOwner owner;

    public ChipEventListener(ChipFlowOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onStageOne(String recordingSessionId) {
        // The context is read from owner at call time, so a replaced context is picked up on the
        // next event.
        ChipFlowContext context = this.owner.context;

        CardInfo cardInfo = context.flow.step.card.info;

        FeeBreakdown events = context.eventSink;

        // Stage one reports status "22" under the card prefix, with an empty parameter list.
        EventName statusRequest2 = StatusRequest.create(cardInfo.prefix, "22");

        ArrayList<EventParam> e2 = new ArrayList<>();

        String eventName = statusRequest2.toString();
        AnalyticsEvent event = new AnalyticsEvent(eventName, e2);
        ((EventReporter) events).report(event);
    }

    @Override
    public final void onStageTwo(String recordingSessionId) {
        ChipFlowContext context = this.owner.context;

        CardInfo cardInfo = context.flow.step.card.info;

        FeeBreakdown events = context.eventSink;

        // Stage two reports status "23", built the same way as stage one.
        EventName statusRequest2 = StatusRequest.create(cardInfo.prefix, "23");

        ArrayList<EventParam> e2 = new ArrayList<>();

        String eventName = statusRequest2.toString();
        AnalyticsEvent event = new AnalyticsEvent(eventName, e2);
        ((EventReporter) events).report(event);
    }

    @Override
    public final void onStageThree(String recordingSessionId) {
        ChipFlowContext context = this.owner.context;

        CardInfo cardInfo = context.flow.step.card.info;

        FeeBreakdown events = context.eventSink;

        // Stage three reports status "24", built the same way as stage one.
        EventName statusRequest2 = StatusRequest.create(cardInfo.prefix, "24");

        ArrayList<EventParam> e2 = new ArrayList<>();

        String eventName = statusRequest2.toString();
        AnalyticsEvent event = new AnalyticsEvent(eventName, e2);
        ((EventReporter) events).report(event);
    }
}
