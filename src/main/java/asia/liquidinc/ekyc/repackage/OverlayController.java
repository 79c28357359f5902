package asia.liquidinc.ekyc.repackage;

/**
 * Records how the capture ended (1 user cancel, 5 other cancel, 7 window error, or a
 * ResultStatus code) on the session.
 */
public final class OverlayController {
    public final AppContext appContext;

    public OverlayController(AppContext appContext) {
        this.appContext = appContext;
    }

    public final void record(int statusCode) {
        this.appContext.state.endStatus = statusCode;
    }
}
