/*
 * Receives outcomes for PasswordFragment from two sources: an activity result whose extras carry
 * an integer result code, and LiveData emissions whose meaning depends on the kind given at
 * construction. Each outcome maps to one step: start the view model timer with a code-specific
 * number, show a numbered dialog, navigate on success, or launch the card reader. Results are also
 * recorded on the presenter as a Note. The error code string is kept in the fragment's errorText
 * so later dialogs can show it. Kind 1 handles confirmation events; every other kind handles card
 * reading position results.
 */
package app.auth;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetCardReadingPositionStructure;

import analytics3.AppUtils;
import analytics3.EnvConfig;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import enums.ErrorMapper;
import app.parcel.Contact;
import app.parcel.Note;
import errorcodes.ConfirmResult;
import app.viewmodel2.CountdownViewModel;
import auth.result.CardReadingPositionResult;

public final class ActivityResultHandler implements ActivityResultCallback, Observer {
    public final int kind;
    public final PasswordFragment owner;

    public ActivityResultHandler(PasswordFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Does nothing when the returned Intent is null. The extras bundle must be present, because
     * getInt is called on it directly. A missing result key reads as 0 and so takes the success
     * path.
     */
    @Override
    public void onActivityResult(Object output) {
        ActivityResult activityResult = (ActivityResult) output;
        PasswordFragment passwordFragment = this.owner;
        passwordFragment.getClass();
        int resultCode = activityResult.getResultCode();
        AppUtils.getCallerMethodName();
        Intent intent = activityResult.getData();
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            int envMode = EnvConfig.environment;
            int result = extras.getInt("result");
            // A Note is recorded for every result except -8001, -987, -2, -998 and -997. Its
            // priority is the result code and its title is the error code string, or null when
            // that is absent.
            if (result != -8001 && result != -987 && result != -2 && result != -998 && result != -997) {
                Note note = new Note();
                note.priority = intent.getExtras().getInt("result");
                note.title = intent.getExtras().getString("result_error_code", null);
                passwordFragment.getPresenter().setNote(note);
            }
            // Set before dispatch so the dialogs below and those in onChanged show the latest
            // error code; an absent key resets it to null.
            passwordFragment.errorText = intent.getExtras().getString("result_error_code", null);
            int code = intent.getExtras().getInt("result");
            // Dispatch table: -8001 starts timer 3 and -3999 starts timer 7. -3400, -3300, -3200
            // and -3100 show SD009, each with its own text resource. -987 shows SD026, 0 succeeds,
            // -998 shows SD033 and -997 shows SD034. Remaining codes go to the switch; for example
            // -3002 passes every inequality check, reaches case -3002, dismisses loading and
            // starts timer 5.
            if (code != -8001) {
                if (code != -3999) {
                    if (code != -3400) {
                        if (code != -3300) {
                            if (code != -3200) {
                                if (code != -3100) {
                                    if (code != -987) {
                                        if (code != 0) {
                                            if (code != -998) {
                                                if (code != -997) {
                                                    // Codes -3003, -3002 and -3001 start timers 6, 5 and
                                                    // 4, and -3000 shows SD012 tagged with the error
                                                    // code. Any other code, including -2, only calls
                                                    // SharedHelper.ensureInstance.
                                                    switch (code) {
                                                        case -3003:
                                                            passwordFragment.dismissLoading();
                                                            passwordFragment.viewModel.startTimer(6);
                                                            break;
                                                        case -3002:
                                                            passwordFragment.dismissLoading();
                                                            passwordFragment.viewModel.startTimer(5);
                                                            break;
                                                        case -3001:
                                                            passwordFragment.dismissLoading();
                                                            passwordFragment.viewModel.startTimer(4);
                                                            break;
                                                        case -3000:
                                                            passwordFragment.showDialogWithTag(DialogDef.SD012, passwordFragment.errorText);
                                                            break;
                                                        default:
                                                            SharedHelper.ensureInstance();
                                                            break;
                                                    }
                                                } else {
                                                    passwordFragment.showDialog(DialogDef.SD034);
                                                }
                                            } else {
                                                passwordFragment.showDialog(DialogDef.SD033);
                                            }
                                        } else {
                                            // On success the six personal fields come from string
                                            // extras, and any of them is null if the caller left
                                            // it out.
                                            String fullName = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FULLNAME");
                                            String address = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS");
                                            String birthdate = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_BIRTHDATE");
                                            String gender = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_GENDER");
                                            String convertedAddress = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS_CONVERTED");
                                            String convertedName = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FILLNAME_CONVERTED");
                                            AppUtils.getCallerMethodName();
                                            // Stores the fields on the presenter's Contact, puts
                                            // the two converted values into password and token,
                                            // and marks it not secure before moving to
                                            // AuthFragment2.
                                            Contact contact = passwordFragment.getPresenter().getContact();
                                            contact.host = fullName;
                                            contact.path = address;
                                            contact.query = gender;
                                            contact.user = birthdate;
                                            contact.password = convertedAddress;
                                            contact.token = convertedName;
                                            contact.secure = false;
                                            // Arguments go in the order state value, name,
                                            // address, gender, birthdate, so gender comes before
                                            // birthdate here, just as in the contact fields query
                                            // and user.
                                            passwordFragment.navigateTo(AuthFragment2.newInstance(passwordFragment.stateParam.value, fullName, address, gender, birthdate, false));
                                            AppUtils.getCallerMethodName();
                                        }
                                    } else {
                                        passwordFragment.showDialog(DialogDef.SD026);
                                    }
                                } else {
                                    passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.errorText, 2131821153);
                                }
                            } else {
                                passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.errorText, 2131821152);
                            }
                        } else {
                            passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.errorText, 2131821151);
                        }
                    } else {
                        passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.errorText, 2131821150);
                    }
                } else {
                    passwordFragment.dismissLoading();
                    passwordFragment.viewModel.startTimer(7);
                }
            } else {
                passwordFragment.dismissLoading();
                passwordFragment.viewModel.startTimer(3);
            }
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Kind 1 branches on the view model's seconds, mapped by ErrorMapper.ordinal, rather than on
     * the emitted ConfirmResult. Every other kind treats the value as a CardReadingPositionResult.
     */
    @Override
    public void onChanged(Object value) {
        PasswordFragment passwordFragment = this.owner;
        // Starts true so that status codes -979 and -978, which leave it set, still launch the
        // reader with the default position.
        boolean launchReader = true;
        switch (this.kind) {
            case 1:
                ConfirmResult confirmResult = (ConfirmResult) value;
                CountdownViewModel countdownViewModel = passwordFragment.viewModel;
                countdownViewModel.getClass();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                // Ordinal 0 closes the dialog and navigates back, 1 sends result -2, and 2 shows
                // SD025. Ordinals 3 to 6 show SD013, SD010, SD011 and SD014 tagged with errorText.
                // Other ordinals do nothing and do not even dismiss the dialog.
                switch (ErrorMapper.ordinal(countdownViewModel.seconds)) {
                    case 0:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.navigateBack();
                        AppUtils.getCallerMethodName();
                        return;
                    case 1:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.sendResult(-2);
                        AppUtils.getCallerMethodName();
                        return;
                    case 2:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialog(DialogDef.SD025);
                        AppUtils.getCallerMethodName();
                        return;
                    case 3:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialogWithTag(DialogDef.SD013, passwordFragment.errorText);
                        AppUtils.getCallerMethodName();
                        return;
                    case 4:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialogWithTag(DialogDef.SD010, passwordFragment.errorText);
                        AppUtils.getCallerMethodName();
                        return;
                    case 5:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialogWithTag(DialogDef.SD011, passwordFragment.errorText);
                        AppUtils.getCallerMethodName();
                        return;
                    case 6:
                        AppUtils.getCallerMethodName();
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialogWithTag(DialogDef.SD014, passwordFragment.errorText);
                        AppUtils.getCallerMethodName();
                        return;
                    default:
                        return;
                }
            default:
                CardReadingPositionResult cardReadingPositionResult = (CardReadingPositionResult) value;
                passwordFragment.getClass();
                AppUtils.getCallerMethodName();
                // The status code is recorded on the presenter as a Note before any branching, for
                // every status.
                Note note = new Note();
                note.priority = cardReadingPositionResult.statusCode;
                passwordFragment.getPresenter().setNote(note);
                int resultCode = cardReadingPositionResult.statusCode;
                if (resultCode != 0) {
                    // Non-zero statuses other than -979 and -978 clear the flag, so nothing is
                    // launched and only SharedHelper.ensureInstance is called.
                    if (resultCode != -979 && resultCode != -978) {
                        launchReader = false;
                    }
                    if (launchReader) {
                        passwordFragment.dismissDialog();
                        String password = passwordFragment.passwordEdit.getText().toString();
                        passwordFragment.launchCardReader(passwordFragment.getActivity(), password, "b");
                    } else {
                        SharedHelper.ensureInstance();
                    }
                } else {
                    // A zero status clears the stored error text before launching.
                    passwordFragment.errorText = null;
                    int resultCode2 = cardReadingPositionResult.statusCode;
                    // The reader position falls back to b unless the server list names this
                    // device's Build.MODEL.
                    String position = "b";
                    if (resultCode2 == 0) {
                        DimJpkiGetCardReadingPositionStructure.ResponseParam responseParam = cardReadingPositionResult.response.response;
                        // The loop does not stop at the first match, so the last matching entry
                        // wins. With entries for models P, Q and Q again, at positions a, c and d,
                        // a device whose model is Q gets d.
                        for (DimJpkiGetCardReadingPositionStructure.NfcPositionType nfcPositionType : (responseParam != null ? responseParam.clone() : null).nfc_position_type) {
                            if (nfcPositionType.model.equals(Build.MODEL)) {
                                position = nfcPositionType.position;
                            }
                        }
                    }
                    passwordFragment.dismissDialog();
                    // The reader is launched with the password currently typed in passwordEdit.
                    String password = passwordFragment.passwordEdit.getText().toString();
                    passwordFragment.launchCardReader(passwordFragment.getActivity(), password, position);
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
