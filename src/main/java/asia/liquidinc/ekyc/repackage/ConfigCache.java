package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide ConfigStore slot, null until the face screen first attaches and fills it.
 */
public abstract class ConfigCache {
    public static ConfigStore instance;
}
