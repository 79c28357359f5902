package core.app.main.shared.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.OptionSelectedListener;
import account.ui.ResultCallback;
import app.ui.BaseMainActivity;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Signs the current account in with FIDO while it shows. A BaseMainActivity host gets the
 * authenticated account through onAuthAccountChanged (other hosts hear 100); every host hears 3
 * under the dialog's tag when it was not (cancelled, failed, no FIDO); the
 * polling error dialog shown over it closes it.
 */
public class FidoAuthDialogFragment extends BaseDialogFragment {

    public static FidoAuthDialogFragment newInstance(boolean widget, String accountId, boolean forcedBrowser,
                                                     ResultCallback host) {
        FidoAuthDialogFragment dialog = new FidoAuthDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("widget", widget);
        args.putString("account_id", accountId);
        args.putBoolean("forced_browser", forcedBrowser);
        dialog.setArguments(args);
        dialog.host = host;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.fido_authorization_title)
                .setMessage(R.string.dialog_fido_auth_message)
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    ((MyDocomoApplication) requireActivity().getApplicationContext()).getFidoAuthManager().cancel();
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        MyDocomoApplication app = (MyDocomoApplication) requireActivity().getApplicationContext();
        String accountId = getArguments().getString("account_id");
        if (android.text.TextUtils.isEmpty(accountId)) {
            AccountStorage current = app.getRepository().getCurrentAccount();
            accountId = current != null ? current.accountId : "";
        }
        final String id = accountId;
        app.getFidoAuthManager().authenticate(accountId, success -> {
            // A signed-in account goes to the host screen as its account result (onAuthAccountChanged).
            if (success && getActivity() instanceof BaseMainActivity) {
                ((BaseMainActivity) getActivity()).onAuthAccountChanged(getDialogTag(), app.getRepository().findAccount(id));
            } else {
                report(success ? 100 : 3);
            }
        });
    }

    /** After a configuration change: the title and message again from the current resources. */
    public void refreshLayout() {
        if (getDialog() instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog) getDialog();
            dialog.setTitle(R.string.fido_authorization_title);
            dialog.setMessage(getString(R.string.dialog_fido_auth_message));
        }
    }

    public final void report(int which) {
        if (getActivity() instanceof OptionSelectedListener) {
            ((OptionSelectedListener) getActivity()).onOptionSelected(which, getDialogTag());
        }
    }

    @Override
    public void onDialogResult(String tag, int which) {
        if ("fido_polling_error".equals(tag)) {
            dismissAllowingStateLoss();
        }
    }
}
