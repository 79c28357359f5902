/*
 * Password entry screen SA002 for reading an identity card. While the user types, the confirm
 * button stays enabled only for 6 to 16 characters, and three buttons are bound to
 * ActionClickListener4 actions 0, 1 and 2. ResultCallback instances play three roles: kind 0
 * receives the card reader activity result, kind 1 observes eventsTwo and kind 2 observes
 * positionEvent of the AuthViewModel3. Dialog choices become error codes through handleErrorCode.
 * errorCode, stateParams and the password toggle state survive recreation through the saved
 * bundle.
 */
package app.auth;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.state.ApiRequest;
import app.bridge.InputFilterRouter;
import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.AuthViewModel3;
import app.viewmodel2.EventLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PasswordInputFragment extends NavigableFragment {
    public static final int INITIAL_STATE = 0;
    public AuthViewModel3 viewModel;
    public EditText passwordEditText;
    public DimJpkiTextInputLayoutPassword passwordLayout;
    public Button confirmButton;
    /**
     * Filled from the card reader result's result_error_code extra, and passed as the tag of
     * several error dialogs.
     */
    public String errorCode = null;
    /**
     * Wraps the KEY_STATE_PARAM string; its value is saved, restored and passed to
     * IdentityVerifyFragment after a successful read.
     */
    public ApiRequest stateParams;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    public final ActivityResultLauncher cardReaderLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new ResultCallback(this, 0));

    @Override
    public final void onItemSelected(DialogDef dialogDef, int selectedItemIndex) {
        AppUtils.getCallerMethodName();
        // Dispatch relies on DialogDef ordinals; for example, ordinal 7 gives -3002, which
        // handleErrorCode either sends as a result or turns into a pop back. The listed ordinals
        // 0, 9, 23, 24, 27 and 28 do nothing, while any other unlisted ordinal only calls
        // SharedHelper.ensureInstance.
        switch (dialogDef.ordinal()) {
            case 7:
                handleErrorCode(-3002);
                break;
            case 8:
                handleErrorCode(-3003);
                break;
            case 10:
                handleErrorCode(-3001);
                break;
            case 11:
                handleErrorCode(-3999);
                break;
            case 12:
                handleErrorCode(-4001);
                break;
            case 22:
                handleErrorCode(-8001);
                break;
            case 0:
            case 9:
            case 23:
            case 24:
            case 27:
            case 28:
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        passwordEditText = null;
        passwordLayout = null;
        errorCode = null;

        BaseBundle arguments = getArguments();
        AppUtils.getCallerMethodName();
        // Without arguments, stateParams keeps whatever it held before.
        if (arguments != null) {
            stateParams = new ApiRequest(arguments.getString("KEY_STATE_PARAM"), 7);
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        passwordEditText = null;
        passwordLayout = null;
        errorCode = savedInstanceState.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR");
        AppUtils.getCallerMethodName();
        // The wrapper is rebuilt from the saved string with the same 7 used in resetState.
        stateParams = new ApiRequest(savedInstanceState.getString("KEY_STATE_PARAM"), 7);
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821162;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558519;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        showLoading();
        viewModel.requestState(1, 1000);
        AppUtils.getCallerMethodName();
        return false;
    }

    public final void handleErrorCode(int code) {
        AppUtils.getCallerMethodName();
        // A profile with a non-empty email sends the code back as the result. With an empty email,
        // the back stack is popped to AuthMethodFragment by its simple class name.
        if (!AppUtils.isEmptyString(getPresenter().getProfile().getEmail())) {
            sendResult(code);
        } else {
            popBackStackTo(AuthMethodFragment.class.getSimpleName());
        }
        AppUtils.getCallerMethodName();
    }

    public final void updateSubmitEnabled() {
        AppUtils.getCallerMethodName();
        String input = passwordEditText.getText().toString();
        // Both ends are inclusive: 5 characters disable the button, 6 and 16 enable it, and 17
        // disable it again. Needs passwordEditText and confirmButton already bound.
        boolean valid = input.length() >= 6 && input.length() <= 16;
        // setEnabled is called only when the state actually changes.
        if (valid != confirmButton.isEnabled()) {
            confirmButton.setEnabled(valid);
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getCallerMethodName();
        AuthViewModel3 viewModel = new ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(AuthViewModel3.class);
        this.viewModel = viewModel;
        AppUtils.getCallerMethodName();
        // Created lazily on the shared view model, so a view model kept across recreation keeps
        // its existing stream.
        if (viewModel.eventsTwo == null) {
            viewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsTwo.observe(this, new ResultCallback(this, 1));
        AuthViewModel3 viewModel2 = this.viewModel;
        viewModel2.getClass();
        AppUtils.getCallerMethodName();
        // The same lazy creation applies to the card reading position stream, which ResultCallback
        // kind 2 observes.
        if (viewModel2.positionEvent == null) {
            viewModel2.positionEvent = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel2.positionEvent.observe(this, new ResultCallback(this, 2));
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Button button = (Button) view.findViewById(2131362379);
        this.confirmButton = button;
        if (button != null) {
            button.setOnClickListener(new ActionClickListener4(this, 0));
        }
        View button2 = view.findViewById(2131362391);
        if (button2 != null) {
            button2.setOnClickListener(new ActionClickListener4(this, 1));
        }
        View button3 = view.findViewById(2131362398);
        if (button3 != null) {
            button3.setOnClickListener(new ActionClickListener4(this, 2));
        }
        this.passwordEditText = (EditText) view.findViewById(2131362394);
        // Copies the existing filters so those already on the field stay in place, then appends
        // InputFilterRouter(3).
        ArrayList arrayList = new ArrayList(Arrays.asList(this.passwordEditText.getFilters()));
        arrayList.add(new InputFilterRouter(3));
        this.passwordEditText.setFilters((InputFilter[]) arrayList.toArray(new InputFilter[0]));
        this.passwordEditText.addTextChangedListener(new DispatchingTextWatcher(1, this));
        this.passwordLayout = (DimJpkiTextInputLayoutPassword) view.findViewById(2131362395);
        if (savedInstanceState != null) {
            // Restores the password toggle selection saved under the same key in
            // onSaveInstanceState.
            List list = (List) AppUtils.getSerializableOfType(savedInstanceState, "KEY_INPUT_PASSWORD_EDITTEXT_PASSWORD_BUTTON_SELECTED", new ArrayList().getClass());
            if (list != null) {
                this.passwordLayout.setPasswordButtonSelected(list);
            }
        }
        // Sets the initial button state from the current text, which may already have been
        // restored.
        updateSubmitEnabled();
        installTouchListeners(view);
        AppUtils.getCallerMethodName();
        return view;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA002");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        DimJpkiTextInputLayoutPassword password2 = passwordLayout;
        if (password2 != null) {
            outState.putSerializable("KEY_INPUT_PASSWORD_EDITTEXT_PASSWORD_BUTTON_SELECTED", password2.getPasswordButtonSelected());
        }
        // Needs stateParams to be set, either from arguments or from a restored bundle.
        outState.putString("KEY_STATE_PARAM", stateParams.value);
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", errorCode);
        AppUtils.getCallerMethodName();
    }
}
