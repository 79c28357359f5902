package core.app.main.shared.fragment;

import androidx.fragment.app.FragmentActivity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The add-account (login) part of the account list and the first login screens, hosted in the
 * screen's container or, on tablets, as a dialog. Its argument "mode" says which screen hosts it
 * (1: account list, 3/4: first login by the stored login mode), "main_account_id" the main account
 * the first login checks. Sign-in results the host receives are handed in through onAccountResult
 * and reach the host's listener; its own dialogs' answers come through onDialogResult.
 * Open point: the login form itself (its views and requests) is not in the tree; this holds the part
 * the hosts use.
 */
public class AccountAddFragment extends BaseDialogFragment {

    /** Host of the account list: told the account added. */
    public interface AccountAddListener {
        void onAccountAddResult(String phoneNumber, AccountStorage account);
    }

    /** Host of the first login: told when the login is given up. */
    public interface AccountLoginListener {
        void onCancel();
    }

    /** Told when this fragment goes away, so the host drops its reference. */
    public ResultCallback dismissListener;

    /** A sign-in result for this fragment's account (tag of the dialog that asked). */
    public void onAccountResult(String tag, AccountStorage account) {
        FragmentActivity activity = getActivity();
        if (account != null && activity instanceof AccountAddListener) {
            ((AccountAddListener) activity).onAccountAddResult(account.getPhoneNumber(), account);
        }
    }

    @Override
    public void onDestroy() {
        if (dismissListener != null) {
            dismissListener.onResult(this);
        }
        super.onDestroy();
    }
}
