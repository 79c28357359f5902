package app.core.lib.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvano.android.mydocomo.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import api.ConnectType;
import app.client.shared.core.model.AccountExtras;
import app.core.lib.common.AccountRepository;
import lib.app.core.common.session.AppSession;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The security-code input of the two-step authentication screens, embedded or (tablets) shown as
 * a dialog. A code of digits goes to the host with the account whose sign-in asked for it (the
 * repository's pendingAccount, else the current account) and that account is signed in again with
 * the code kept on it; success ends the host with onAuthenticationResult, a failure shows the
 * error. Anything but digits shows the input error.
 */
public class SecurityCodeFragment extends BaseDialogFragment {

    /** The host screen. */
    public interface CodeInputListener {
        /** The user entered a code for the account. */
        void onCodeEntered(String code, AccountStorage account);

        /** The authentication with the code ended. */
        void onAuthenticationResult(boolean result, boolean clearPassword);

        /** A code arrived for the screen (deactivateRequired as the sender gave it). */
        void onCodeResult(String securityCode, int deactivateRequired);
    }

    public EditText codeInput;
    public TextView errorText;
    public int deactivateRequired = 0;

    public static SecurityCodeFragment newInstance(int mode, long nextStartUpdateTime, ResultCallback host) {
        SecurityCodeFragment fragment = new SecurityCodeFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putLong("next_start_update_time", nextStartUpdateTime);
        fragment.setArguments(args);
        fragment.host = host;
        return fragment;
    }

    /** The app-reset screen's input: no update time. */
    public static SecurityCodeFragment newAppResetInstance(int mode, ResultCallback host) {
        return newInstance(mode, -1, host);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_code, container, false);
        codeInput = view.findViewById(R.id.security_code_input);
        errorText = view.findViewById(R.id.security_code_error);
        view.findViewById(R.id.security_code_ok).setOnClickListener(v -> submit());
        return view;
    }

    public final void submit() {
        String code = codeInput.getText().toString();
        if (!Pattern.compile("^[0-9]+$").matcher(code).find()) {
            codeInput.setText("");
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        Activity activity = getActivity();
        if (activity instanceof CodeInputListener) {
            AccountRepository repository = ((MyDocomoApplication) activity.getApplicationContext()).getRepository();
            AccountStorage account = repository.pendingAccount != null ? repository.pendingAccount : repository.getCurrentAccount();
            ((CodeInputListener) activity).onCodeEntered(code, account);
            authenticate(code, account, (CodeInputListener) activity);
        }
    }

    /** Signs the account in again (the unlock screen's request) with the code kept as the password screen keeps it. */
    private void authenticate(String code, AccountStorage account, final CodeInputListener host) {
        if (account == null) {
            return;
        }
        if (account.extras == null) {
            account.extras = new AccountExtras();
        }
        account.extras.securityCode = code;
        ArrayList<AccountStorage> accounts = new ArrayList<>();
        accounts.add(account);
        ((MyDocomoApplication) requireActivity().getApplicationContext()).getAppSession().connect(false, accounts,
                ConnectType.CONNECT_ONLY_AUTH, false, false, new AppSession.AuthListener() {
                    @Override
                    public void onSuccess() {
                        host.onAuthenticationResult(true, false);
                    }

                    @Override
                    public void onError(int errorCode, AccountStorage failed) {
                        if (errorText != null) {
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }, "");
    }

    /** Puts a code that arrived into the input. */
    public final void applyCode(String securityCode, int deactivateRequired) {
        this.deactivateRequired = deactivateRequired;
        if (codeInput != null && !TextUtils.isEmpty(securityCode)) {
            codeInput.setText(securityCode);
        }
    }

    /** Whether the input is on screen (shown as a dialog or attached to its screen). */
    public final boolean isDialogActive() {
        return isShowingOrAttached();
    }
}
