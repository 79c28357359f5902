package asia.liquidinc.ekyc.repackage;

/**
 * The reading flow's handle on the screen's NFC reader (ChipReadingFragment.reader, made in
 * onAttach after the presenter); a screen without a reader (no ChipRouteListener host) has nothing
 * to start or stop.
 */
public final class TransparentChipReader {
    public final ChipReadingFragment view;

    public TransparentChipReader(ChipReadingFragment view) {
        this.view = view;
    }

    /** Starts polling for the card (foreground dispatch on). */
    public final void start() {
        NfcChipReader reader = view.reader;
        if (reader != null) {
            reader.startPolling();
        }
    }

    /** Foreground dispatch off; the touched card and its PINs stay for the next resume. */
    public final void disableForegroundDispatch() {
        NfcChipReader reader = view.reader;
        if (reader != null) {
            reader.stopPolling();
        }
    }

    /** The read is over: the touched card and its PINs are dropped and polling stops. */
    public final void stop() {
        NfcChipReader reader = view.reader;
        if (reader != null) {
            reader.pinStore.reset();
            reader.stopPolling();
        }
    }
}
