package asia.liquidinc.ekyc.repackage;

/**
 * Told whether the input a view holds is currently valid.
 */
public interface ValidatedResultListener {
    void onValidatedResult(boolean valid);
}
