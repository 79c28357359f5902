package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide CaptureSettings, created on first use by the manual document capture.
 */
public final class CaptureSettingsHolder {
    public static CaptureSettings instance;
}
