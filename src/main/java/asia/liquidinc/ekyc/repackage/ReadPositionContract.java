package asia.liquidinc.ekyc.repackage;

/**
 * The read-position presenter's view (ChipReadPositionFragment).
 */
public interface ReadPositionContract {
}
