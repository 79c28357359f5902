package asia.liquidinc.ekyc.repackage;

/**
 * The values behind the document capture's settings (ServiceRegistry); the capture screen creates
 * it empty.
 */
public final class SettingsData {
}
