/*
 * Shows identity details held in personalInfo (name, address text, birth date). Unless hasCardFlag
 * or isReadonlyFlag holds, it also collects a last name and a first name, and it always collects
 * an address supplement; the confirm button is enabled only while the required fields are
 * non-empty. Button clicks, checkbox changes and the three view-model streams go through listener
 * objects that are handed this fragment. Dialog choices reach onItemSelected, which maps each
 * dialog to a result for finishWithResult, or starts UpdateJpkiInfoTask with a RequestConfig built
 * from the profile, the result strings and the inputs. personalInfo and the result strings survive
 * recreation through onSaveInstanceState and restoreState, and resetState rebuilds them from the
 * fragment arguments; onCreateView reads personalInfo, so one of these must have set it first.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import analytics3.ServerAddress;
import app.parcel.Account;
import app.dialog.DialogDef;
import params.ApplicableLawParam;
import app.config.RequestConfig;
import app.ekyc.task.UpdateJpkiInfoTask;
import app.push.result.ErrorInfo;
import app.ui.CheckChangeListener;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.CardInfoViewModel;
import app.viewmodel2.EventLiveData;
import text.StringHasher;

public class NameInputFragment extends NavigableFragment {
    public static final int INITIAL_VALUE = 0;
    /** 姓名 */
    public TextView nameView;
    public EditText lastNameInput;
    public EditText firstNameInput;
    public EditText addressInput;
    /** 旧氏名使用 */
    public CheckBox maidenNameCheckBox;

    /**
     * This and the five result strings below are saved and restored under matching keys, cleared
     * by resetState, and copied into the sfn, ric, ked, epr, itv and hav fields of the
     * RequestConfig sent by onItemSelected.
     */
    public String resultSfn;

    public String resultRic;

    public String resultKed;

    public String resultEpr;

    public String resultItv;

    public String resultHav;

    /**
     * Saved and restored with the instance state and cleared by resetState. updateErrorCode is
     * reset to -7999 before each update request, and dialog ordinal 21 checks it for -7002.
     */
    public String kojinNinshoError = null;

    /**
     * UpdateJpkiInfoResultCode.
     */
    public int updateErrorCode;

    /** UpdateJpkiInfoDetailResultCode. */
    public String detailResultCode;

    /**
     * ConnectionInfo.
     */
    public ConnectionInfo personalInfo;

    /**
     * Scoped to this fragment by ViewModelProvider in onCreate. Its requestCallback is handed to
     * UpdateJpkiInfoTask, so request outcomes come back through the view model and not as a return
     * value.
     */
    public CardInfoViewModel viewModel;

    /** 確定ボタン. */
    public Button confirmButton;

    /**
     * Gives the navigation superclass the string resource used as the screen title.
     */
    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.string.button_manual;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558525;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.getCallerMethodName();

        // The null checks keep any EventLiveData the view model already holds, so a recreated
        // fragment observes the same streams.
        viewModel = new ViewModelProvider(this).get(CardInfoViewModel.class);
        // live data objects are created lazily before observing
        if (viewModel.stepLiveData == null) {
            viewModel.stepLiveData = new EventLiveData();
        }
        // Each observer gets this fragment and an index: 0 for the step stream, 1 for the result
        // stream, 2 for the error stream. Passing this as lifecycle owner limits delivery to this
        // fragment's lifecycle.
        viewModel.stepLiveData.observe(this, new StepResultObserver(this, 0));
        if (viewModel.resultLiveData == null) {
            viewModel.resultLiveData = new EventLiveData();
        }
        viewModel.resultLiveData.observe(this, new StepResultObserver(this, 1));
        if (viewModel.errorLiveData == null) {
            viewModel.errorLiveData = new EventLiveData();
        }
        viewModel.errorLiveData.observe(this, new StepResultObserver(this, 2));

        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.getCallerMethodName();
        // Every lookup below is null-checked, so a layout without one of these controls just skips
        // that wiring.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        confirmButton = view.findViewById(R.id.button_positive);
        if (confirmButton != null) {
            // The same listener class handles both buttons; index 0 marks confirm and 1 marks the
            // negative button.
            confirmButton.setOnClickListener(new NameInputClickListener(this, 0));
        }

        View buttonNegative = view.findViewById(R.id.negative_button);
        if (buttonNegative != null) {
            buttonNegative.setOnClickListener(new NameInputClickListener(this, 1));
        }

        nameView = view.findViewById(R.id.textView_name_input);
        maidenNameCheckBox = view.findViewById(R.id.checkBox_use_lastName_input);
        if (maidenNameCheckBox != null && nameView != null) {

            maidenNameCheckBox.setOnCheckedChangeListener(new CheckChangeListener(2, this));

            // Visibility rules: hidden when hasCardFlag or isReadonlyFlag holds; otherwise hidden
            // when the profile region is empty; otherwise shown only if
            // personalInfo.hasMaidenName. For example, a non-empty region with hasMaidenName false
            // still gives GONE.
            if (hasCardFlag() || isReadonlyFlag()) {
                maidenNameCheckBox.setVisibility(View.GONE);
            } else {
                Account account = getPresenter().getProfile();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                if (AppUtils.isEmptyString(account.region)) {
                    maidenNameCheckBox.setVisibility(View.GONE);
                } else {
                    int personalVisibility = personalInfo.hasMaidenName ? View.VISIBLE : View.GONE;
                    maidenNameCheckBox.setVisibility(personalVisibility);
                }
            }
        }

        // The name line shows fullName in card or readonly mode, or when the checkbox is missing
        // or unchecked. It shows fullMaidenName only when the checkbox exists and is checked.
        if (nameView != null) {
            if (hasCardFlag() || isReadonlyFlag()) {
                nameView.setText(personalInfo.fullName);
            } else {
                if (maidenNameCheckBox == null || !maidenNameCheckBox.isChecked()) {
                    nameView.setText(personalInfo.fullName);
                } else {
                    nameView.setText(personalInfo.fullMaidenName);
                }
            }
        }

        TextView textViewAddressInput = view.findViewById(R.id.textView_address_input);
        if (textViewAddressInput != null) {
            textViewAddressInput.setText(personalInfo.addressText);
        }

        TextView textViewDateInput = view.findViewById(R.id.textView_date_input);
        if (textViewDateInput != null) {
            String formattedDate = "";
            // When parsing succeeds, the three fields of the returned ErrorInfo fill
            // format_date_short: {0} gets result, {1} gets responseErrorCode and {2} gets
            // systemErrorCode. A null parse leaves the date text empty.
            ErrorInfo dateParts = AppUtils.parseDateParts(personalInfo.birthDate);
            if (dateParts != null) {
                String day;
                Object[] arguments = new Object[3];
                day = dateParts.systemErrorCode;
                arguments[0] = dateParts.result;
                arguments[1] = dateParts.responseErrorCode;
                arguments[2] = day;
                formattedDate = MessageFormat.format(getResources().getString(R.string.format_date_short), arguments);
            }

            textViewDateInput.setText(formattedDate);
        }

        lastNameInput = view.findViewById(R.id.editText_firstName_input);
        firstNameInput = view.findViewById(R.id.editText_lastName_input);
        addressInput = view.findViewById(R.id.editText_address_sub);
        // Only on a first creation: both name fields are cleared, the supplement is prefilled from
        // personalInfo.addressSub and the checkbox is unchecked. After recreation these views are
        // left as they are.
        if (savedInstanceState == null) {
            if (lastNameInput != null) {
                lastNameInput.setText("");
            }
            if (firstNameInput != null) {
                firstNameInput.setText("");
            }
            if (addressInput != null) {
                addressInput.setText(personalInfo.addressSub);
            }
            if (maidenNameCheckBox != null) {
                maidenNameCheckBox.setChecked(false);
            }
        }

        // One watcher is shared by all three fields. It is attached after the initial setText
        // calls, so the prefill does not trigger it; the explicit updateConfirmButton call below
        // sets the first button state instead.
        DispatchingTextWatcher watcher = textWatcher;
        if (lastNameInput != null) {
            lastNameInput.addTextChangedListener(watcher);
        }
        if (firstNameInput != null) {
            firstNameInput.addTextChangedListener(watcher);
        }
        if (addressInput != null) {
            addressInput.addTextChangedListener(watcher);
        }

        LinearLayout layoutNameInput = view.findViewById(R.id.layout_name_input);
        // The name entry block is hidden in the same modes in which updateConfirmButton requires
        // only the address.
        if (layoutNameInput != null && (hasCardFlag() || isReadonlyFlag())) {
            layoutNameInput.setVisibility(View.GONE);
        }

        // updateConfirmButton reads the three inputs and confirmButton without null checks, so the
        // layout must provide all four.
        updateConfirmButton();

        installTouchListeners(view);

        AppUtils.getCallerMethodName();
        return view;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // The screen view is reported on every resume, not just on creation.
        app.util4.AppUtils.trackScreenView(getContext(), "SA004");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        Objects.toString(savedInstanceState);

        super.restoreState(savedInstanceState);

        // Views from the old hierarchy are dropped here; onCreateView looks them up again.
        nameView = null;
        lastNameInput = null;
        firstNameInput = null;
        addressInput = null;
        maidenNameCheckBox = null;

        // Keys mirror onSaveInstanceState. A missing string key yields null and a missing
        // updateErrorCode yields 0. The bundle must be non-null, because it is read directly.
        resultSfn = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_SFN");
        resultRic = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_RIC");
        resultKed = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_KED");
        resultEpr = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_EPR");
        resultItv = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_ITV");
        resultHav = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_HAV");
        kojinNinshoError = savedInstanceState.getString("KEY_SEND_KOTEKI_KOJIN_NINSHO_RESULT_ERROR");
        updateErrorCode = savedInstanceState.getInt("KEY_UPDATE_JPKI_INFO_RESULT_ERROR_CODE");
        detailResultCode = savedInstanceState.getString("KEY_UPDATE_JPKI_INFO_DETAIL_RESULT_CODE");

        // personalInfo is rebuilt from the same bundle that holds the KEY_ entries written by
        // onSaveInstanceState.
        restoreCardData(savedInstanceState);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();

        super.resetState();

        nameView = null;
        lastNameInput = null;
        firstNameInput = null;
        addressInput = null;
        maidenNameCheckBox = null;
        resultSfn = null;
        resultRic = null;
        resultKed = null;
        resultEpr = null;
        resultItv = null;
        resultHav = null;

        kojinNinshoError = null;
        // -7999 matches the generic update failure that finishWithResult receives from ordinal 21
        // when no -7002 was recorded.
        updateErrorCode = -7999;
        detailResultCode = null;
        // If there are no arguments, restoreCardData leaves personalInfo as it was.
        restoreCardData(getArguments());

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onItemSelected(DialogDef dialog, int input) {
        AppUtils.getCallerMethodName();

        // Branches on the DialogDef ordinal, so reordering the enum constants changes which branch
        // a dialog reaches.
        switch (dialog.ordinal()) {
            // Clears both name fields and re-evaluates the button, which then stays disabled
            // unless card or readonly mode needs only the address.
            case 26:
                if (lastNameInput != null) {
                    lastNameInput.setText("");
                }
                if (firstNameInput != null) {
                    firstNameInput.setText("");
                }
                updateConfirmButton();
                break;

            // These two dialogs produce no result and no state change here.
            case 16:
            case 29:
                break;

            case 17:
                finishWithResult(-6001, null);
                break;

            case 18:
                finishWithResult(-6999, null);
                break;

            case 19:
                // Only input 1 sends the update request; any other input finishes with -2.
                if (input == 1) {
                    String urlJpkiUpdate = "https://example.com/aif/pub/rpapl/v1.0/rpcookieset";

                    // Cleared before each request, so a -7002 left from an earlier attempt cannot
                    // steer ordinal 21.
                    updateErrorCode = -7999;
                    detailResultCode = null;

                    String joho = AppUtils.getCookie2(urlJpkiUpdate, ServerAddress.getHost());
                    // With no cookie value, dialog SD024 is shown and no request is built.
                    if (TextUtils.isEmpty(joho)) {
                        showDialog(DialogDef.SD024);
                    } else {
                        dismissLoading();

                        String fullName;
                        // In card or readonly mode the name comes from personalInfo.nameKana.
                        // Otherwise the two inputs are converted with toHalfWidth and joined with
                        // a single space, last name first.
                        if (hasCardFlag() || isReadonlyFlag()) {
                            fullName = personalInfo.nameKana;
                        } else {
                            String lastName = lastNameInput.getText().toString();
                            String firstName = firstNameInput.getText().toString();
                            fullName = StringHasher.join(AppUtils.toHalfWidth(lastName), " ", AppUtils.toHalfWidth(firstName));
                        }

                        Account account = getPresenter().getProfile();

                        RequestConfig bundle = new RequestConfig();
                        bundle.context = getContext();
                        bundle.apiKey = account.getCode();
                        bundle.cookie = joho;
                        bundle.sfn = resultSfn;
                        bundle.ric = resultRic;
                        bundle.ked = resultKed;
                        bundle.epr = resultEpr;
                        bundle.itv = resultItv;
                        bundle.hav = resultHav;
                        bundle.serviceType = account.getLastName();
                        bundle.aptcpFirst = account.getCity();
                        bundle.aptcpThird = account.getZip();
                        // Wraps the code from buildFlagList(account age) as the request's single
                        // applicable-law entry.
                        bundle.applicableLaw = buildFlagList(account.getAge());
                        bundle.nameKana = fullName;
                        bundle.addressCode = personalInfo.addressCode;
                        // addressInput and maidenNameCheckBox are dereferenced directly, so this
                        // branch requires onCreateView to have bound them; birthNameFlag is "1"
                        // when the box is checked, else "0".
                        bundle.addressSub = addressInput.getText().toString();
                        bundle.birthNameFlag = maidenNameCheckBox.isChecked() ? "1" : "0";
                        bundle.freeParameter = account.getUrl();

                        // The task receives a second RequestConfig built from bundle, not bundle
                        // itself.
                        RequestConfig paramsCopy = new RequestConfig(bundle);
                        AppUtils.getCallerMethodName();
                        new UpdateJpkiInfoTask(paramsCopy, viewModel.requestCallback, 1000).execute(new Void[0]);
                        AppUtils.getCallerMethodName();
                    }
                } else {
                    finishWithResult(-2, null);
                }
                break;

            case 20:
                finishWithResult(-7001, null);
                break;

            case 21:
                // Passes detailResultCode only when the last update recorded -7002; any other code
                // finishes with -7999 and no detail.
                if (updateErrorCode == -7002) {
                    finishWithResult(-7002, detailResultCode);
                } else {
                    finishWithResult(-7999, null);
                }
                break;

            case 30:
                finishWithResult(-6002, null);
                break;

            case 37:
                finishWithResult(-6003, null);
                break;

            case 38:
                finishWithResult(-6004, null);
                break;

            case 39:
                finishWithResult(-6005, null);
                break;

            case 40:
                finishWithResult(-6006, null);
                break;

            case 41:
                finishWithResult(-6007, null);
                break;

            // These three pass the stored detailResultCode whatever updateErrorCode holds.
            case 60:
            case 61:
            case 75:
                finishWithResult(-7002, detailResultCode);
                break;

            default:
                // An unlisted dialog produces no result.
                SharedHelper.ensureInstance();
                break;
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Which path runs depends only on whether the profile email is empty; the caller's result
     * arguments matter only on the delivery path.
     */
    public final void finishWithResult(int resultCode, String detailResult) {
        AppUtils.getCallerMethodName();

        // With no callback id the screen pops back to AuthMethodFragment, and resultCode and detailResult
        // are dropped. Otherwise the result is delivered, and a "detail_result" bundle is attached
        // only when detailResult is non-null.
        if (AppUtils.isEmptyString(getPresenter().getProfile().getEmail())) {
            String name = AuthMethodFragment.class.getSimpleName();
            popBackStackTo(name);
        } else {
            Bundle bundle = null;
            if (detailResult != null) {
                bundle = new Bundle();
                bundle.putString("detail_result", detailResult);
            }

            deliverResult(resultCode, bundle);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Returns true when the profile's note is empty according to AppUtils.isEmptyString. Together
     * with isReadonlyFlag it decides visibility, the name source and the button rule.
     */
    public final boolean hasCardFlag() {
        String note;
        AppUtils.getCallerMethodName();

        Account account = getPresenter().getProfile();
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        note = account.note;
        boolean flag = AppUtils.isEmptyString(note);
        AppUtils.getCallerMethodName();
        return flag;
    }

    /**
     * Case-insensitive match, so "1" is the only value that returns true. It requires personalInfo
     * and its onlineCheckResult to be set.
     */
    public final boolean isReadonlyFlag() {
        AppUtils.getCallerMethodName();

        boolean b = personalInfo.onlineCheckResult.equalsIgnoreCase("1");

        AppUtils.getCallerMethodName();
        return b;
    }

    /**
     * Called by restoreState with the saved state and by resetState with the arguments. A null
     * bundle leaves personalInfo unchanged; missing keys give null strings and false for
     * hasMaidenName.
     */
    public final void restoreCardData(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();

        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("KEY_STATE_PARAM");
            String fullName = savedInstanceState.getString("KEY_FULL_NAME");
            boolean hasMaidenName = savedInstanceState.getBoolean("KEY_HAS_MAIDEN_NAME");
            String maidenName = savedInstanceState.getString("KEY_FULL_MAIDEN_NAME");
            String addressCode = savedInstanceState.getString("KEY_ADDRESS_CODE");
            String addrSub = savedInstanceState.getString("KEY_ADDRESS_SUB");
            String address = savedInstanceState.getString("KEY_ADDRESS_TEXT");
            String gender = savedInstanceState.getString("KEY_GENDER");
            String birthDate = savedInstanceState.getString("KEY_BIRTH_DATE");
            String onlineCheckResult = savedInstanceState.getString("KEY_REALITY_ONLINECHECK_RESULT");
            String nameKana = savedInstanceState.getString("KEY_NAMEKANA");

            // A new ConnectionInfo replaces the old one, so no field carries over from the
            // previous instance.
            ConnectionInfo info = new ConnectionInfo();
            info.stateParam = state;
            info.fullName = fullName;
            info.hasMaidenName = hasMaidenName;
            info.fullMaidenName = maidenName;
            info.addressCode = addressCode;
            info.addressSub = addrSub;
            info.addressText = address;
            info.gender = gender;
            info.birthDate = birthDate;
            info.onlineCheckResult = onlineCheckResult;
            info.nameKana = nameKana;

            personalInfo = info;
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();

        StringBuilder sb = new StringBuilder();
        sb.append("outState=\"");
        sb.append(outState);
        sb.append("\"");

        super.onSaveInstanceState(outState);

        // Every key here must match those read in restoreState and restoreCardData, or the value
        // is lost on recreation.
        outState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_SFN", resultSfn);
        outState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_RIC", resultRic);
        outState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_KED", resultKed);
        outState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_EPR", resultEpr);
        outState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_ITV", resultItv);
        outState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_HAV", resultHav);

        outState.putString("KEY_SEND_KOTEKI_KOJIN_NINSHO_RESULT_ERROR", kojinNinshoError);
        outState.putInt("KEY_UPDATE_JPKI_INFO_RESULT_ERROR_CODE", updateErrorCode);
        outState.putString("KEY_UPDATE_JPKI_INFO_DETAIL_RESULT_CODE", detailResultCode);

        // personalInfo must be non-null here; all of its fields are written so restoreCardData can
        // rebuild it fully.
        outState.putString("KEY_STATE_PARAM", personalInfo.stateParam);
        outState.putString("KEY_FULL_NAME", personalInfo.fullName);
        outState.putBoolean("KEY_HAS_MAIDEN_NAME", personalInfo.hasMaidenName);
        outState.putString("KEY_FULL_MAIDEN_NAME", personalInfo.fullMaidenName);
        outState.putString("KEY_ADDRESS_CODE", personalInfo.addressCode);
        outState.putString("KEY_ADDRESS_SUB", personalInfo.addressSub);
        outState.putString("KEY_ADDRESS_TEXT", personalInfo.addressText);
        outState.putString("KEY_GENDER", personalInfo.gender);
        outState.putString("KEY_BIRTH_DATE", personalInfo.birthDate);
        outState.putString("KEY_REALITY_ONLINECHECK_RESULT", personalInfo.onlineCheckResult);
        outState.putString("KEY_NAMEKANA", personalInfo.nameKana);

        AppUtils.getCallerMethodName();
    }

    /**
     * text change.
     */
    public final DispatchingTextWatcher textWatcher = new DispatchingTextWatcher(2, this);

    /**
     * Enable rule: in card or readonly mode only the address supplement must be non-empty;
     * otherwise last name, first name and address must all be non-empty. For example, last name
     * "A", first name "" and address "1-2" give disabled in normal mode and enabled in readonly
     * mode.
     */
    public final void updateConfirmButton() {
        AppUtils.getCallerMethodName();

        String lastName = lastNameInput.getText().toString();
        String firstName = firstNameInput.getText().toString();
        String address = addressInput.getText().toString();

        boolean enabled;

        // 空でないことを確認
        if (hasCardFlag() || isReadonlyFlag()) {
            enabled = !TextUtils.isEmpty(address);
        } else {
            enabled = (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName)) && !TextUtils.isEmpty(address);
        }
        // setEnabled is called only when the state actually changes.
        if (enabled != confirmButton.isEnabled()) {
            confirmButton.setEnabled(enabled);
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * Returns code "01" when AppUtils.areBitsSet reports the listed bit 0 set in flag, else "00".
     * The result is a one-element immutable list holding that ApplicableLawParam.
     */
    public static List buildFlagList(int flag) {
        String code;

        AppUtils.getCallerMethodName();

        if (AppUtils.areBitsSet(new int[]{0}, flag)) {
            code = "01";
        } else {
            code = "00";
        }

        AppUtils.getCallerMethodName();

        ApplicableLawParam params = new ApplicableLawParam(code);

        AppUtils.getCallerMethodName();

        return Collections.singletonList(params);
    }
}
