package asia.liquidinc.ekyc.repackage;

/**
 * Mutable slot for the current ChipSessionCallbacks, null until assigned.
 */
public final class ScanSessionHolder {
    public ChipSessionCallbacks session;
}
