package asia.liquidinc.ekyc.repackage;

/**
 * Holds a fixed reference to the position fragment.
 */
public final class HostWrapper implements ViewUpdatedListener {
    public final ChipReadPositionFragment host;

    public HostWrapper(ChipReadPositionFragment chipReadPositionFragment) {
        this.host = chipReadPositionFragment;
    }
}
