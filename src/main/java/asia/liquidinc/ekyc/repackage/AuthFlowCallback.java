package asia.liquidinc.ekyc.repackage;

/**
 * The capture's sign-in step: the screen request, the session and the event reporter.
 */
public final class AuthFlowCallback {
    public final ScreenArguments arguments;
    public final AppContext appContext;
    public final ProcessingMarker marker;

    public AuthFlowCallback(ScreenArguments arguments, AppContext appContext, ProcessingMarker marker) {
        this.arguments = arguments;
        this.appContext = appContext;
        this.marker = marker;
    }
}
