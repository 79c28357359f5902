package asia.liquidinc.ekyc.repackage;

/**
 * Relays capture callbacks to the session.
 */
public final class CallbackRelay {
    public final AppContext appContext;

    public CallbackRelay(AppContext appContext) {
        this.appContext = appContext;
    }
}
