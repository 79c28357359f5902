package asia.liquidinc.ekyc.repackage;

/**
 * Notifies capture status changes on the session.
 */
public final class StatusNotifier {
    public final AppContext appContext;

    public StatusNotifier(AppContext appContext) {
        this.appContext = appContext;
    }
}
