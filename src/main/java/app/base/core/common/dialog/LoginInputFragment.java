package app.base.core.common.dialog;

import jp.co.ixvano.mydocomo.model.AccountStorage;

/** The sign-in input prompts (ID, password, security code) of the old account screens. */
public final class LoginInputFragment {
    private LoginInputFragment() {
    }

    /** The host told the input given in the prompt name, with the account it belongs to. */
    public interface Listener {
        void onAccountInput(String name, AccountStorage account);
    }
}
