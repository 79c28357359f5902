/*
 * Holds what starting a capture session needs: the screen arguments, the app context, a time
 * source, the chip reader, device info and a processing marker. The constructor only stores them,
 * and no method here uses them.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Starts the capture session: request, session, clock, chip reader, device info and reporter.
 */
public final class SessionCoordinator {
    public final ScreenArguments arguments;
    public final AppContext appContext;
    public final TimeSource timeSource;
    public final ChipReader chipReader;
    public final DeviceInfo deviceInfo;
    public final ProcessingMarker marker;

    public SessionCoordinator(ScreenArguments arguments, AppContext appContext, TimeSource timeSource, ChipReader chipReader, DeviceInfo deviceInfo, ProcessingMarker marker) {
        this.arguments = arguments;
        this.appContext = appContext;
        this.timeSource = timeSource;
        this.chipReader = chipReader;
        this.deviceInfo = deviceInfo;
        this.marker = marker;
    }
}
