package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide ResourcesProvider slot, null until the face screen first attaches and fills it.
 */
public abstract class ResourcesHolder {
    public static ResourcesProvider instance;
}
