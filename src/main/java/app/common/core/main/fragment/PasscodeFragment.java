package app.common.core.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.core.lib.common.AccountRepository;
import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * The four-digit passcode keypad of the app lock. Modes 4 and 7 set a passcode (typed twice, then
 * stored and the lock turned on); the other modes check the typed passcode against the stored one,
 * and ten failures in a row end in onMaxRetryExceeded.
 */
public class PasscodeFragment extends BaseDialogFragment {

    /** The host screen. */
    public interface PasscodeFragmentListener {
        /** The passcode was set, or the typed one matched. */
        void openPasscodeSetting();

        /** Ten wrong passcodes in a row. */
        void onMaxRetryExceeded();

        void onLogoutCompleted();
    }

    public int mode;
    public String digits = "";
    /** In the set modes, the first entry while the confirmation is typed. */
    public String pending = "";
    public TextView titleView;
    public TextView dotsView;
    public TextView messageView;

    public static PasscodeFragment newInstance(int mode, ResultCallback host) {
        return withMode(new PasscodeFragment(), mode, host);
    }

    protected static <T extends PasscodeFragment> T withMode(T fragment, int mode, ResultCallback host) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        fragment.host = host;
        return fragment;
    }

    public final boolean isSetMode() {
        return mode == 4 || mode == 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passcode_keypad, container, false);
        titleView = view.findViewById(R.id.passcode_keypad_title);
        dotsView = view.findViewById(R.id.passcode_keypad_dots);
        messageView = view.findViewById(R.id.passcode_keypad_message);
        titleView.setText(isSetMode() ? R.string.passcode_keypad_set : R.string.passcode_keypad_input);
        ViewGroup keys = view.findViewById(R.id.passcode_keypad_keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            final TextView key = (TextView) keys.getChildAt(i);
            key.setOnClickListener(v -> onKey(key.getText().toString()));
        }
        return view;
    }

    /** A digit key adds its digit; the delete key ("<") drops the last one. */
    public final void onKey(String key) {
        if ("<".equals(key)) {
            if (!digits.isEmpty()) {
                digits = digits.substring(0, digits.length() - 1);
            }
        } else if (digits.length() < 4) {
            digits += key;
        }
        dotsView.setText(TextUtils.join("", java.util.Collections.nCopies(digits.length(), "●")));
        if (digits.length() == 4) {
            String entered = digits;
            digits = "";
            dotsView.setText("");
            onEntered(entered);
        }
    }

    public void onEntered(String entered) {
        MyDocomoApplication app = (MyDocomoApplication) requireActivity().getApplication();
        AccountRepository repository = app.getRepository();
        if (isSetMode()) {
            if (TextUtils.isEmpty(pending)) {
                pending = entered;
                titleView.setText(R.string.passcode_keypad_confirm);
                messageView.setText("");
            } else if (pending.equals(entered)) {
                repository.setToken(pending);
                repository.setUsePasscodeLock(true);
                app.updateTimestamp();
                onPasscodeDone();
            } else {
                pending = "";
                titleView.setText(R.string.passcode_keypad_set);
                messageView.setText(R.string.passcode_keypad_error);
            }
            return;
        }
        AppPreferences settings = app.getSettings();
        if (entered.equals(settings.getAppLock())) {
            repository.setFailureCount(0);
            app.updateTimestamp();
            onPasscodeDone();
        } else {
            repository.setFailureCount(settings.appLockErrorCount + 1);
            if (settings.appLockErrorCount >= 10) {
                if (getActivity() instanceof PasscodeFragmentListener) {
                    ((PasscodeFragmentListener) getActivity()).onMaxRetryExceeded();
                }
            } else {
                messageView.setText(R.string.passcode_keypad_error);
            }
        }
    }

    /** The passcode was set or matched: the host goes on. */
    public void onPasscodeDone() {
        Activity activity = getActivity();
        if (activity instanceof PasscodeFragmentListener) {
            ((PasscodeFragmentListener) activity).openPasscodeSetting();
        }
    }

    /** Drops what was typed, before the host screen closes. */
    public final void cleanUp() {
        digits = "";
        pending = "";
    }
}
