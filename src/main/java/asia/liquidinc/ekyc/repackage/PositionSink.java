package asia.liquidinc.ekyc.repackage;

/**
 * Marks the host of the read-position timeout dialog (ChipReadPositionFragment).
 */
public interface PositionSink {
}
