package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

/**
 * Turns a chip read ResultEvent into a stored outcome, then either finishes the read or restarts
 * the reader.
 */
public final class ChipResultHandler {
    public final AppController fragment;

    public ChipResultHandler(AppController fragment) {
        this.fragment = fragment;
    }

    public final void handleResult(ResultEvent event) {
        final MynaScreenState state = fragment.screenState;
        Objects.toString(event);
        final AppController controller = (AppController) state.callback;
        // Cancel the pending timeout first so it cannot fire after a result has already arrived.
        controller.handler.removeCallbacks(controller.timeoutTask);
        final ChipReadRequest chipReadController = state.components.request.holder.state;
        final ChipStatus status = ChipStatusFactory.fromCode(event.code);
        // Guess (open point): an event the reader gave no message for keeps its code as the
        // outcome's value; one with a message is recorded with it.
        final Integer chipData = event.message == null ? Integer.valueOf(event.code) : null;
        // Events that map to chip data keep the data with the status. Events that don't are
        // recorded by status and message alone.
        if (chipData != null) {
            final Logger2 store = state.components.sessionState.owner;
            store.chipReadRequest.result = new ProgressResult(status, chipData);
            // Only reportable statuses are logged, by name, with an empty detail.
            if (status.isReportable()) {
                ((LocalProcessingMarker) store.marker).log(status.name(), "");
            }
        } else {
            state.components.sessionState.record(status, event.message);
        }

        // Statuses at ordinals 84 and 86 clear the pending result and restart the reader
        final int ordinal = status.ordinal();
        if (ordinal != 84 && ordinal != 86) {
            // Normal path: refresh the view, then deliver the result, then stop reading.
            state.updateView(chipReadController);
            state.deliverResult(chipReadController);
            state.stopReading(chipReadController);
        } else {
            // Stop reading before clearing the result, and update the view only after the reader
            // restarts.
            state.stopReading(chipReadController);
            chipReadController.result = null;
            state.components.reader.restart();
            state.updateView(chipReadController);
        }
    }
}
