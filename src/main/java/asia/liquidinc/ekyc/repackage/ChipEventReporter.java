package asia.liquidinc.ekyc.repackage;

/**
 * Where the chip reading screens send their KPI events (ChipMyNumberInputView.reportAction,
 * ChipReadingFragment3.reportEvent): the log sink, and the screen arguments the event's key is
 * built from (SessionCodec.encode(source, code)).
 */
public final class ChipEventReporter {
    public final ProcessingMarker eventSink;
    public final ScreenArguments source;

    public ChipEventReporter(ProcessingMarker eventSink, ScreenArguments source) {
        this.eventSink = eventSink;
        this.source = source;
    }
}
