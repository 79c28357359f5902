package asia.liquidinc.ekyc.repackage;

/**
 * Carries the capture result on the session.
 */
public final class ResultFlow {
    public final AppContext appContext;

    public ResultFlow(AppContext appContext) {
        this.appContext = appContext;
    }
}
