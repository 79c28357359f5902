package asia.liquidinc.ekyc.repackage;

/**
 * Holds a fixed reference to the position fragment.
 */
public final class HostWrapper implements ViewUpdatedListener {
    public final ChipReadPositionFragment host;

    public HostWrapper(ChipReadPositionFragment chipReadPositionFragment) {
        this.host = chipReadPositionFragment;
    }

    /**
     * The working view's update. Open point: nothing in the app reports one yet (its video
     * completion/error listeners are unwritten); PreparedListener reads host directly.
     */
    @Override
    public final void onViewUpdated(Object state) {
    }
}
