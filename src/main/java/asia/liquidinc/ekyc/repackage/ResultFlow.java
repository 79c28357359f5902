package asia.liquidinc.ekyc.repackage;

/**
 * Carries the capture result on the session.
 */
public final class ResultFlow {
    public final AppContext appContext;

    /** Counts a frame processed at step 11 on the session. */
    public final void increment() {
        this.appContext.state.frameCount++;
    }

    public ResultFlow(AppContext appContext) {
        this.appContext = appContext;
    }
}
