package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide ResponseCache slot, null until the face screen first attaches and fills it.
 */
public abstract class HasherHolder {
    public static ResponseCache instance;
}
