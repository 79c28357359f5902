package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide ConfigRepository, created on first use by the manual document capture.
 */
public final class ConfigRepositoryHolder {
    public static ConfigRepository instance;
}
