/*
 * Password step of the card-reading flow: it accepts a password of 6 to 16 characters and hands it
 * to the card reader activity. onCreate gets a fragment-scoped CountdownViewModel, creates its two
 * event streams if they are missing, and observes them with ActivityResultHandler variants 1 and
 * 2. The launcher registered at construction passes the reader's result to variant 0. onCreateView
 * binds three ActionClickListener variants, adds an extra input filter and a text watcher to the
 * password field, and sets the submit button's starting state. The error text is saved and
 * restored, while stateParam is always rebuilt from the fragment arguments under KEY_STATE_PARAM.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory;

import app.state.ApiRequest;
import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import app.bridge.InputFilterRouter;
import androidx.lifecycle.ViewModelProvider;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.viewmodel2.ActionViewModelOne;
import app.viewmodel2.CountdownViewModel;
import app.viewmodel2.EventLiveData;

import com.ixvano.android.idverifysdk.auth.DimJpkiMobileCardReaderActivity;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PasswordFragment extends NavigableFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Last error text. It is saved and restored under its own key and cleared by resetState.
     */
    public String errorText = null;
    public Button submitButton;
    /**
     * Built only when arguments exist. onSaveInstanceState reads its value without a check, so
     * arguments are expected to be set before state is saved.
     */
    public ApiRequest stateParam;
    /**
     * It is registered in a field initializer, so registration happens during construction, before
     * the fragment is created, as AndroidX requires. Results go to ActivityResultHandler variant
     * 0.
     */
    public final ActivityResultLauncher cardReaderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
    public EditText passwordEdit;
    public CountdownViewModel viewModel;
    public DimJpkiTextInputLayoutPassword passwordLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.trace();
        // The provider is scoped to this fragment, so the same CountdownViewModel and its event
        // streams survive recreation of the fragment.
        CountdownViewModel countdownViewModel = new ViewModelProvider(this, AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(CountdownViewModel.class);
        this.viewModel = countdownViewModel;
        AppUtils.trace();
        // The streams are created only when missing, because after recreation the view model
        // already holds them. A new instance would drop what the old one held.
        if (countdownViewModel.eventsTwo == null) {
            countdownViewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.trace();
        // Observed with this fragment as lifecycle owner, so delivery stops when the fragment is
        // destroyed.
        countdownViewModel.eventsTwo.observeEvent(this, new ActivityResultHandler(this, 1));
        AppUtils.trace();
        if (countdownViewModel.eventsOne == null) {
            countdownViewModel.eventsOne = new EventLiveData();
        }
        AppUtils.trace();
        countdownViewModel.eventsOne.observeEvent(this, new ActivityResultHandler(this, 2));
        AppUtils.trace();
    }

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();
        // View references are cleared here and reassigned in onCreateView.
        this.passwordEdit = null;
        this.passwordLayout = null;
        this.errorText = null;
        AppUtils.trace();
        // Without arguments, stateParam keeps whatever value it already had.
        if (getArguments() != null) {
            this.stateParam = new ApiRequest(getArguments().getString("KEY_STATE_PARAM"), 10);
        }
        AppUtils.trace();
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        AppUtils.trace();
        return 2131821249;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        AppUtils.trace();
        return 2131558532;
    }

    @Override
    public final void onItemSelected(DialogDef dialogDef, int which) {
        AppUtils.trace();
        // The cases are enum ordinals, so reordering DialogDef's constants changes which dialog
        // maps to which result. Ordinals 7, 8, 10 and 11 deliver -3002, -3003, -3001 and -3999
        // with the presenter note's title. Ordinal 22 sends -8001. The listed silent cases do
        // nothing, and every other ordinal only calls SharedHelper.ensureInstance.
        switch (dialogDef.ordinal()) {
            case 6:
            case 9:
            case 23:
            case 24:
            case 27:
            case 28:
                break;
            case 7:
                deliverResult(-3002, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 8:
                deliverResult(-3003, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 10:
                deliverResult(-3001, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 11:
                deliverResult(-3999, AppUtils.createBundle(getPresenter().getNote().title));
                break;
            case 22:
                sendResult(-8001);
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.trace();
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA026");
        AppUtils.trace();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AppUtils.trace();
        super.onSaveInstanceState(bundle);
        DimJpkiTextInputLayoutPassword dimJpkiTextInputLayoutPassword = this.passwordLayout;
        if (dimJpkiTextInputLayoutPassword != null) {
            // The password button selection is saved only while the layout exists. onCreateView
            // reads it back as an ArrayList.
            bundle.putSerializable("KEY_INPUT_PASSWORD_EDITTEXT_PASSWORD_BUTTON_SELECTED", dimJpkiTextInputLayoutPassword.getPasswordButtonSelected());
        }
        // Saved for completeness, but restoreState rebuilds stateParam from the arguments, not
        // from this bundle entry.
        bundle.putString("KEY_STATE_PARAM", this.stateParam.value);
        bundle.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", this.errorText);
        AppUtils.trace();
    }

    @Override
    public final void restoreState(Bundle bundle) {
        AppUtils.trace();
        super.restoreState(bundle);
        this.passwordEdit = null;
        this.passwordLayout = null;
        // Only the error text comes from the saved bundle. The view references are cleared until
        // onCreateView runs again.
        this.errorText = bundle.getString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR");
        AppUtils.trace();
        if (getArguments() != null) {
            this.stateParam = new ApiRequest(getArguments().getString("KEY_STATE_PARAM"), 10);
        }
        AppUtils.trace();
        AppUtils.trace();
    }

    /**
     * Enables submit when the length is between 6 and 16 inclusive. For example, 5 characters
     * disable it, 6 or 16 enable it, and 17 disable it again. It needs passwordEdit and
     * submitButton, so it can only run after onCreateView has assigned them.
     */
    public final void validatePasswordLength() {
        AppUtils.trace();
        String password = this.passwordEdit.getText().toString();
        boolean valid = false;
        if (password.length() >= 6 && password.length() <= 16) {
            valid = true;
        }
        // setEnabled is called only when the state actually changes, which avoids redundant
        // updates on every keystroke.
        if (valid != this.submitButton.isEnabled()) {
            this.submitButton.setEnabled(valid);
        }
        AppUtils.trace();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppUtils.trace();
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Button button = (Button) view.findViewById(2131362379);
        this.submitButton = button;
        // Each view is bound only if the layout contains it. The password field and layout below
        // are used without such a check.
        if (button != null) {
            button.setOnClickListener(new ActionClickListener(this, 0));
        }
        View forgotPasswordLink = view.findViewById(2131362391);
        if (forgotPasswordLink != null) {
            forgotPasswordLink.setOnClickListener(new ActionClickListener(this, 1));
        }
        View tutorialLink = view.findViewById(2131362398);
        if (tutorialLink != null) {
            tutorialLink.setOnClickListener(new ActionClickListener(this, 2));
        }
        this.passwordEdit = (EditText) view.findViewById(2131362394);
        // The filters already on the field are kept, and InputFilterRouter variant 4 is added
        // after them.
        ArrayList arrayList = new ArrayList(Arrays.asList(this.passwordEdit.getFilters()));
        arrayList.add(new InputFilterRouter(4));
        this.passwordEdit.setFilters((InputFilter[]) arrayList.toArray(new InputFilter[0]));
        // The watcher is created with variant 3 and this fragment.
        this.passwordEdit.addTextChangedListener(new DispatchingTextWatcher(3, this));
        this.passwordLayout = (DimJpkiTextInputLayoutPassword) view.findViewById(2131362395);
        // A bundle exists only when the fragment is being recreated. The saved password button
        // selection is applied only if it was stored.
        if (bundle != null) {
            List list = (List) AppUtils.getSerializableOfType(bundle, "KEY_INPUT_PASSWORD_EDITTEXT_PASSWORD_BUTTON_SELECTED", new ArrayList().getClass());
            if (list != null) {
                this.passwordLayout.setPasswordButtonSelected(list);
            }
        }
        // Sets the button's starting state from whatever text the field holds after creation or
        // restoration.
        validatePasswordLength();
        // Called last, once every view above has been bound.
        installTouchListeners(view);
        AppUtils.trace();
        return view;
    }

    /**
     * Dismisses loading, starts the view model's timer with 1, and always returns false.
     */
    @Override
    public final boolean isNextEnabled() {
        AppUtils.trace();
        dismissLoading();
        this.viewModel.startTimer(1);
        AppUtils.trace();
        return false;
    }

    public final void launchCardReader(FragmentActivity activity, String password, String readingPosition) {
        AppUtils.trace();
        // The static actionViewModel of the reader activity is only read into a local variable
        // here.
        ActionViewModelOne actionViewModel = DimJpkiMobileCardReaderActivity.actionViewModel;
        AppUtils.trace();
        // The password and reading position travel as intent extras. Launching through
        // cardReaderLauncher makes the result come back to ActivityResultHandler variant 0.
        Intent intent = new Intent(activity, DimJpkiMobileCardReaderActivity.class).putExtra("ACTIVITY_INTENT_KEY_PASSWORD", password).putExtra("ACTIVITY_INTENT_NFC_READING_POSITION", readingPosition);
        AppUtils.trace();
        this.cardReaderLauncher.launch(intent);
        AppUtils.trace();
    }
}
