package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide CryptoHelper slot, null until the face screen first attaches and fills it.
 */
public abstract class CryptoHolder {
    public static CryptoHelper instance;
}
