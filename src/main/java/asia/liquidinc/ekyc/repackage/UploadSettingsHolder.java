package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide UploadSettings, created on first use by the manual document capture.
 */
public final class UploadSettingsHolder {
    public static UploadSettings instance;
}
