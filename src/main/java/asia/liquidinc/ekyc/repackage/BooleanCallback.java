package asia.liquidinc.ekyc.repackage;

/**
 * Callback that receives a single boolean result through onResult.
 */
public interface BooleanCallback {
    void onResult(boolean value);
}
