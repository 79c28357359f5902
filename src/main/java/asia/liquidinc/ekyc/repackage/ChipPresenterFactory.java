package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the presenter of the he chip reading screen for the screen's arguments.
 */
public abstract class ChipPresenterFactory {
    public static ChipReadingPresenter create(Context context, ScreenArguments arguments) {
        ProcessingMarker marker = ChipSessionProvider.get();
        ChipFlowHolder flow = new ChipFlowHolder(new ApplicantSlot(), new ApplicantSlot(),
                EventSenders.create(marker), EventSenders.create(marker), EventSenders.create(marker),
                EventSenders.create(marker), new SessionResultReporter(ServiceHolder2.getInstance()));
        // Reader work runs on the chip screens' network thread (index 3, as ProcessingThreads
        // uses for chip work).
        return new ChipReadingPresenter(flow, ProcessingThreads.getNetworkMainThread(3), ScopeFactory.create(),
                new ChipEventReporter(marker, arguments));
    }
}
