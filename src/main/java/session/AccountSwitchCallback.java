package session;

/**
 * The e-Ninsho agent's server session: cookie, ctt token and connect URL.
 */
public class AccountSwitchCallback {
    public final int kind;
    public Object cookie;
    public Object ctt;
    public Object connectUrl;

    public AccountSwitchCallback(int kind) {
        this.kind = kind;
    }
}
