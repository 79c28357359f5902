package account.ui;

/**
 * The account switch dialog as its list adapter's callback: a row click dismisses this dialog
 * and switches the app menu to the row's account.
 */
public final class FragmentHolder {
    public final AccountSwitchDialog fragment;

    public FragmentHolder(AccountSwitchDialog fragment) {
        this.fragment = fragment;
    }
}
