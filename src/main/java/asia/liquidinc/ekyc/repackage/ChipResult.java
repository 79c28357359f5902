package asia.liquidinc.ekyc.repackage;

/**
 * How an SDK capture or chip screen ends: done (its result is recorded) or cancelled.
 */
public enum ChipResult {
    OK,
    CANCEL
}
