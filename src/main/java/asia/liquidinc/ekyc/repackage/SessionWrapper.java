/*
 * Holds a reference to the application context object and nothing else.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionWrapper {
    public final AppContext sessionHolder;

    public SessionWrapper(AppContext appContext) {
        this.sessionHolder = appContext;
    }
}
