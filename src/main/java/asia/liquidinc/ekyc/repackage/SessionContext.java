/*
 * Immutable pairing of a chip session with the app context it runs in.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionContext {
    public final ChipSession session;
    public final AppContext context;

    public SessionContext(ChipSession chipSession, AppContext appContext) {
        this.session = chipSession;
        this.context = appContext;
    }
}
