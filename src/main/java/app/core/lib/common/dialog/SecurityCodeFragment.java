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

import java.util.regex.Pattern;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The security-code input of the two-step authentication screens, embedded or (tablets) shown as
 * a dialog. A code of digits goes to the host with the current account; anything else shows the
 * input error.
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
            AccountStorage account = ((MyDocomoApplication) activity.getApplicationContext()).getRepository().getCurrentAccount();
            ((CodeInputListener) activity).onCodeEntered(code, account);
        }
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
