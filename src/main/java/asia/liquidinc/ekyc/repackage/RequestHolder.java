package asia.liquidinc.ekyc.repackage;

/**
 * The verification request the capture built, shared process-wide.
 */
public final class RequestHolder {
    public RequestPayload request;
    /** The automatic shutter's delay settings CapturePresenter reads. */
    public final ShutterSettings shutterSettings = new ShutterSettings();

    public final ShutterSettings current() {
        return this.shutterSettings;
    }
}
