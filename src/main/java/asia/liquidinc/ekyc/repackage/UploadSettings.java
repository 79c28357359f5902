package asia.liquidinc.ekyc.repackage;

/**
 * The manual document capture's upload settings, one per process (UploadSettingsHolder).
 */
public final class UploadSettings {
}
