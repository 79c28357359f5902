package account.callback;

/**
 * An error dialog BaseActivity could not show while paused: its DialogDef, error code and
 * message arguments, kept until onResumeFragments shows it.
 */
public final class AccountSwitchCallback {
    public final int kind;
    public Object dialogDef;
    public Object errorCode;
    public Object args;

    public AccountSwitchCallback(int kind) {
        this.kind = kind;
    }
}
