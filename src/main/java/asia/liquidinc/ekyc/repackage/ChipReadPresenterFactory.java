/*
 * Builds the capture presenter from a fresh ChipReadSession whose five event senders all log to
 * the one marker from ChipSessionProvider.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the presenter of the chip capture screen for the screen's arguments.
 */
public abstract class ChipReadPresenterFactory {
    public static ChipReadPresenter create(Context context, ScreenArguments arguments) {
        ProcessingMarker marker = ChipSessionProvider.get();
        // The sender order follows the constructor's parameters: proceed, retry, success, failure,
        // finish.
        ChipReadSession session = new ChipReadSession(new ApplicantSlot(), new ApplicantSlot(),
                new SessionResultReporter(ServiceHolder2.getInstance()), EventSenders.create(marker),
                EventSenders.create(marker), EventSenders.create(marker), EventSenders.create(marker),
                EventSenders.create(marker));
        // Worker index 3, the same thread ChipPresenterFactory uses.
        return new ChipReadPresenter(session, ProcessingThreads.getNetworkMainThread(3), ScopeFactory.create());
    }
}
