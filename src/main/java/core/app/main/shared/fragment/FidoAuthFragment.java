package core.app.main.shared.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The FIDO sign-in of the FIDO authentication screen, embedded or (tablets) shown as a dialog. Its
 * button signs the current account in with FIDO; the host ends with the outcome.
 */
public class FidoAuthFragment extends BaseDialogFragment {

    /** The host screen. */
    public interface FidoAuthListener {
        /** An account sign-in the host started has ended (tag names it). */
        void onAccountResult(String tag, AccountStorage account);

        /** Ends the screen with the FIDO outcome. */
        void finishWithResult(boolean isSuccess);
    }

    public ResultCallback dismissListener;
    public AccountStorage account;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fido_auth, container, false);
        view.findViewById(R.id.fido_auth_start).setOnClickListener(v -> authenticate());
        return view;
    }

    /** Signs the account (the current one unless the host gave one) in with FIDO. */
    public final void authenticate() {
        MyDocomoApplication app = (MyDocomoApplication) requireActivity().getApplicationContext();
        AccountStorage target = account != null ? account : app.getRepository().getCurrentAccount();
        app.getFidoAuthManager().authenticate(target != null ? target.accountId : "", success -> {
            if (getActivity() instanceof FidoAuthListener) {
                ((FidoAuthListener) getActivity()).finishWithResult(success);
            }
        });
    }

    public void onAccountResult(String tag, AccountStorage account) {
        this.account = account;
    }

    @Override
    public void onDialogResult(String tag, int which) {
        if (("fido_polling_error".equals(tag) || "fido_auth_unknown_error".equals(tag))
                && getActivity() instanceof FidoAuthListener) {
            ((FidoAuthListener) getActivity()).finishWithResult(false);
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
