/*
 * Drives a capture of card sides one after another through a CaptureProcessor, then finishes the
 * session. captureSide picks the side at a given index from the list and calls captureImage with
 * that side's transition from the AnimationSwitcher. captureImage starts the capture on a
 * side-specific executor and subscribes a SideCaptureCallback that carries this controller, the
 * index and the list. Once the index reaches the given count, the processor's finish result goes
 * to a ResultCallback2. reportEvent logs an event to the event sink.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import java.util.List;

public final class CaptureFlowController {

    public final StoreHolder resultSender;
    public final CaptureCallback mainExecutor;
    public final CaptureCallback frontExecutor;
    public final CaptureCallback diagonalExecutor;
    public final CaptureCallback backExecutor;
    public final CaptureProcessor processor;
    public final ImageStore storage;
    public final CaptureTimer timer;
    public final CardSideController sideController;
    public final ProcessingMarker eventSink;

    public CaptureFlowController(HandlerExecutor mainExecutor, HandlerExecutor frontExecutor, HandlerExecutor diagonalExecutor, HandlerExecutor backExecutor, CaptureProcessor processor, StoreHolder resultSender, ImageStore storage, CaptureTimer timer, CardSideController sideController, ProcessingMarker eventSink) {
        this.mainExecutor = mainExecutor;
        this.frontExecutor = frontExecutor;
        this.diagonalExecutor = diagonalExecutor;
        this.backExecutor = backExecutor;
        this.processor = processor;
        this.resultSender = resultSender;
        this.storage = storage;
        this.timer = timer;
        this.sideController = sideController;
        this.eventSink = eventSink;
    }

    /**
     * order acts as the number of sides to capture. For example, with index 0, order 2 and list
     * [FRONT, BACK], FRONT is captured with frontTransition. A side other than FRONT, DIAGONAL or
     * BACK starts nothing. Once index is at or above order, no side is captured and finish is
     * called instead.
     */
    public static void captureSide(CaptureFlowController session, int index, int order, AnimationSwitcher animationSwitcher, List sideList) {
        if(index < order) {
            CardSide side = (CardSide)sideList.get(index);
            if(side.equals(CardSide.FRONT)) {
                session.captureImage(index, animationSwitcher.frontTransition, CardSide.FRONT, sideList);
            } else if(side.equals(CardSide.DIAGONAL)) {
                session.captureImage(index, animationSwitcher.diagonalTransition, CardSide.DIAGONAL, sideList);
            } else if(side.equals(CardSide.BACK)) {
                session.captureImage(index, animationSwitcher.backTransition, CardSide.BACK, sideList);
            }
        } else {
            session.processor.finish(session.mainExecutor, session.backExecutor).subscribe(new ResultCallback2(session));
        }

    }

    /**
     * Nothing is logged when kind is null, or when result is 0 and message is null. A non-zero
     * result always logs "exceedRetryLimit". A zero result logs the message parts joined with "-",
     * so {"a", "b"} gives "a-b".
     */
    public final void reportEvent(ChipCardKind kind, VerificationMethod process, int result, String[] message) {
        if (kind == null) {
            return;
        }
        String description;

        if (result != 0) {
            description = "exceedRetryLimit";
        } else {
            if(message == null) {
                return;
            }
            description = TextUtils.join("-", message);
        }
        // The event is built with type 20. The sink must be a LocalProcessingMarker, or the cast
        // below throws ClassCastException.
        EventBuilder builder = new EventBuilder(20, kind, process);

        ProcessingMarker marker = eventSink;
        EventAttributes attributes = builder.buildPayload(description);
        ((LocalProcessingMarker) marker).log(new EventRecord("eventId", builder.getEventId(), attributes));
    }

    /**
     * The transition pair and the side list are passed through unchanged. Only the side decides
     * which executor runs the capture.
     */
    public final void captureImage(int index, AnimationPair fifc, CardSide card, List sis) {
        CaptureCallback executor = mainExecutor;

        // The choice goes by the side's enum ordinal: 1 uses diagonalExecutor, 2 uses
        // frontExecutor, and any other ordinal keeps mainExecutor.
        switch (card.ordinal()) {
            case 1:
                executor = diagonalExecutor;
                break;
            case 2:
                executor = frontExecutor;
                break;
        }

        // backExecutor is always the second executor, whatever the side.
        processor.capture(card, fifc,
                executor, backExecutor)

                .subscribe(new SideCaptureCallback(this, index, sis));
    }

}
