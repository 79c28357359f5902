/*
 * Wraps one SessionState, set in the constructor and never replaced.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionHolder {
    public final SessionState session;

    public SessionHolder(SessionState session) {
        this.session = session;
    }
}
