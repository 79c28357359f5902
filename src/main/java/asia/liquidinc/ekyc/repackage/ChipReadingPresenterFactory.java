package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the presenter of the wa chip reading screen for the screen's arguments.
 */
public abstract class ChipReadingPresenterFactory {
    public static ChipIdentificationPresenter create(Context context, ScreenArguments arguments) {
        ProcessingMarker marker = ChipSessionProvider.get();
        ChipReadingSession session = session(marker);
        // Reader work runs on the chip screens' network thread (index 3, as the he screen's).
        return new ChipIdentificationPresenter(session, ProcessingThreads.getNetworkMainThread(3), ScopeFactory.create(),
                new ChipEventReporter(marker, arguments));
    }

    /** The chip reading session the wa screens share: the flow's result reporter and one event sender per step kind. */
    public static ChipReadingSession session(ProcessingMarker marker) {
        return new ChipReadingSession(new SessionResultReporter(ServiceHolder2.getInstance()),
                EventSenders.create(marker), EventSenders.create(marker), EventSenders.create(marker),
                EventSenders.create(marker), EventSenders.create(marker));
    }
}
