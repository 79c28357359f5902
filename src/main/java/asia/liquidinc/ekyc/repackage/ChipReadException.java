package asia.liquidinc.ekyc.repackage;

/**
 * Has no message or cause. The type alone signals the failure.
 */
public final class ChipReadException extends Exception {
}
