package asia.liquidinc.ekyc.repackage;

/**
 * Told when the window mode the chip screen runs in turns out unsupported.
 */
public interface ChipStatusListener {
    void onMultiWindowChanged(WindowErrorType type);
}
