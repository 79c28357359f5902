package asia.liquidinc.ekyc.repackage;

/**
 * The document capture's settings, kept process-wide in ServiceLocator.instance and created on
 * first use from a SettingsData.
 */
public final class ServiceRegistry {
    public final SettingsData data;

    public ServiceRegistry(SettingsData data) {
        this.data = data;
    }
}
