package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide PhotoProcessor slot, null until the face screen first attaches and fills it.
 */
public abstract class ApiHolder {
    public static PhotoProcessor instance;
}
