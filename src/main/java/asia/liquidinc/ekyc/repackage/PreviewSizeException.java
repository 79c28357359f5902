package asia.liquidinc.ekyc.repackage;

/**
 * The camera preview size cannot be applied to a preview view: one of its sides is negative.
 */
public final class PreviewSizeException extends Exception {
}
