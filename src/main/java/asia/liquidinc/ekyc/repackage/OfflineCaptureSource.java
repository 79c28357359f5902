package asia.liquidinc.ekyc.repackage;

/**
 * Capture source of an offline read: no network scheduler.
 */
public final class OfflineCaptureSource implements CaptureSource {

    public OfflineCaptureSource() {
    }
}
