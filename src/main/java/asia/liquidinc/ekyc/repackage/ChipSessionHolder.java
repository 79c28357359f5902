package asia.liquidinc.ekyc.repackage;

/**
 * The read-position finder's session: the log marker it was built with and the screen state.
 */
public final class ChipSessionHolder {
    public final ProcessingMarker marker;
    public final PositionState state = new PositionState();

    public ChipSessionHolder(ProcessingMarker marker) {
        this.marker = marker;
    }
}
