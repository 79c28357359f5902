package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide RetryState slot, null until the face screen first attaches and fills it.
 */
public abstract class RetryStateHolder {
    public static RetryState instance;
}
