package asia.liquidinc.ekyc.repackage;

/**
 * The manual document capture's settings, one per process (CaptureSettingsHolder).
 */
public final class CaptureSettings {
}
