package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide ApiClient slot, null until the face screen first attaches and fills it.
 */
public abstract class ClientHolder {
    public static ApiClient instance;
}
