package asia.liquidinc.ekyc.repackage;

/**
 * The state a chip screen step is shown with: the read error if any, the flow mode, and where the
 * flow stands in its step order. Mode and step are coded from 1 (see AuthStateStore.ordinal).
 */
public final class CallbackArgs {
    public ChipError error;
    public int mode;
    public StepOrder steps;
    public int step;
    public ChipCardKind cardKind;
}
