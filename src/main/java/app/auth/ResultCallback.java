/*
 * Links PasswordInputFragment with its view model and the card reader activity, acting as both an
 * ActivityResultCallback and a LiveData Observer. When a card reading position result arrives, it
 * picks an NFC position for the device model and launches the card reader with the typed password
 * and profile values. The reader's result code then opens an error dialog or asks the view model
 * for a new state. On a valid read it instead fills the presenter's Contact and navigates to
 * IdentityVerifyFragment. View model state changes become a loading dismissal followed by
 * navigation, a result or a dialog.
 */
package app.auth;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import analytics3.AppUtils;
import analytics3.EnvConfig;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.parcel.Account;
import app.parcel.Contact;
import app.viewmodel2.AuthViewModel3;
import auth.result.CardReadingPositionResult;
import com.ixvano.android.idverifysdk.auth.DimJpkiCardReaderActivity;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetCardReadingPositionStructure;
import enums.ErrorMapper;

// kind 0: card reader activity result, 1: verification state, 2: card reading position
public final class ResultCallback implements ActivityResultCallback, Observer {
    /**
     * Fixed per instance; onChanged treats 1 specially and every other value as a card reading
     * position result.
     */
    public final int kind;
    public final PasswordInputFragment fragment;

    public ResultCallback(PasswordInputFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        int flag = 1;
        PasswordInputFragment fragment = this.fragment;
        switch (kind) {
            case 1: {
                AuthViewModel3 viewModel = fragment.viewModel;
                viewModel.getClass();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                // Each handled state first dismisses loading. Ordinals 4, 8 and any unlisted value
                // do nothing here, so a loading indicator already shown stays visible.
                switch (ErrorMapper.ordinal(viewModel.state)) {
                    case 0: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.navigateBack();
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 1: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.sendResult(-2);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 2: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.showDialog(DialogDef.SD025);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 3: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        // Tagged with the error code stored from the last card reader result;
                        // ordinals 5, 6 and 7 below do the same with other dialogs.
                        fragment.showDialogWithTag(DialogDef.SD013, fragment.errorCode);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 5: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.showDialogWithTag(DialogDef.SD010, fragment.errorCode);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 6: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.showDialogWithTag(DialogDef.SD011, fragment.errorCode);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 7: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.showDialogWithTag(DialogDef.SD014, fragment.errorCode);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    case 9: {
                        AppUtils.getCallerMethodName();
                        fragment.dismissLoading();
                        fragment.showDialog(DialogDef.SD015);
                        AppUtils.getCallerMethodName();
                        break;
                    }
                }
                return;
            } default: {
                // The observed value must be a CardReadingPositionResult; any other type fails
                // with ClassCastException.
                CardReadingPositionResult structure = (CardReadingPositionResult) result;
                fragment.getClass();
                AppUtils.getCallerMethodName();

                int statusCode = structure.statusCode;
                ActivityResultLauncher launcher = fragment.cardReaderLauncher;
                // 0 means the position lookup succeeded, and -979 and -978 still launch the reader
                // but with the default position. Any other code only calls
                // SharedHelper.ensureInstance and leaves loading shown.
                if (statusCode == 0) {
                    DimJpkiGetCardReadingPositionStructure.ResponseParam responseParam = null;
                    // Cleared so that a code from an earlier read does not remain.
                    fragment.errorCode = null;
                    // Used when no entry matches the device model.
                    String position = "b";

                    if ((statusCode != 0 ? 0 : flag) != 0) {
                        DimJpkiGetCardReadingPositionStructure.ResponseParam param = structure.response.response;
                        if (param != null) {
                            // A copy is taken when the response holds parameters; otherwise
                            // responseParam stays null.
                            responseParam = param.clone();
                        }

                        // The loop has no break, so the last entry whose model equals Build.MODEL
                        // wins: entries (M, "a") then (M, "c") on a device reporting M give "c".
                        for (DimJpkiGetCardReadingPositionStructure.NfcPositionType position_type : responseParam.nfc_position_type) {
                            if (position_type.model.equals(Build.MODEL)) {
                                position = position_type.position;
                            }
                        }
                    }

                    // Loading is dismissed before the reader activity starts.
                    fragment.dismissLoading();

                    // The password is read from the field at launch time. It is passed to
                    // createIntent with the profile's age, city and zip values and the position,
                    // in that argument order.
                    String password = fragment.passwordEditText.getText().toString();
                    FragmentActivity activity = fragment.getActivity();
                    int age = fragment.getPresenter().getProfile().getAge();
                    String cardReadingDate = fragment.getPresenter().getProfile().getCity();
                    String cardType = fragment.getPresenter().getProfile().getZip();
                    AppUtils.getCallerMethodName();
                    launcher.launch(DimJpkiCardReaderActivity.createIntent(activity, age, cardReadingDate, cardType, password, position));
                    AppUtils.getCallerMethodName();

                } else if (statusCode != -979 && statusCode != -978) {
                    SharedHelper.ensureInstance();
                } else {
                    fragment.dismissLoading();
                    String password = fragment.passwordEditText.getText().toString();
                    FragmentActivity activity = fragment.getActivity();
                    int age = fragment.getPresenter().getProfile().getAge();
                    String cardReadingDate = fragment.getPresenter().getProfile().getCity();
                    String cardType = fragment.getPresenter().getProfile().getZip();
                    AppUtils.getCallerMethodName();
                    // Same launch as the success path, but with the fixed default position.
                    launcher.launch(DimJpkiCardReaderActivity.createIntent(activity, age, cardReadingDate, cardType, password, "b"));
                    AppUtils.getCallerMethodName();
                }

                AppUtils.getCallerMethodName();
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        PasswordInputFragment fragment = this.fragment;
        fragment.getClass();
        int resultCode = activityResult.getResultCode();
        AppUtils.getCallerMethodName();
        Intent data = activityResult.getData();
        // A result without data changes nothing, not even errorCode.
        if (data != null) {
            BaseBundle extras = data.getExtras();
            int environment = EnvConfig.environment;
            // Replaced on every result with data, so a result lacking the key clears any earlier
            // code to null.
            fragment.errorCode = extras.getString("result_error_code", null);
            // Bundle.getInt gives 0 for a missing key, so a result without a "result" extra takes
            // the success branch.
            switch (data.getExtras().getInt("result")) {
                // Codes -8001, -3999, -3003, -3002 and -3001 each show loading and request view
                // model states 3, 8, 7, 6 and 4 respectively.
                case -8001: {
                    fragment.showLoading();
                    fragment.viewModel.requestState(3, 1000);
                    break;
                }
                case -3999: {
                    fragment.showLoading();
                    fragment.viewModel.requestState(8, 1000);
                    break;
                }
                case -3400: {
                    // Codes -3400 to -3100 share dialog SD009, tagged with the error code, and
                    // differ only in the string resource passed.
                    fragment.showDialogInternal(DialogDef.SD009, fragment.errorCode, 2131821150);
                    break;
                }
                case -3300: {
                    fragment.showDialogInternal(DialogDef.SD009, fragment.errorCode, 2131821151);
                    break;
                }
                case -3200: {
                    fragment.showDialogInternal(DialogDef.SD009, fragment.errorCode, 2131821152);
                    break;
                }
                case -3100: {
                    fragment.showDialogInternal(DialogDef.SD009, fragment.errorCode, 2131821153);
                    break;
                }
                case -987: {
                    fragment.showDialog(DialogDef.SD026);
                    break;
                }
                case 0: {
                    String fullName = data.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FULLNAME");
                    String address = data.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS");
                    String birthDate = data.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_BIRTHDATE");
                    String gender = data.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_GENDER");
                    String convertedAddress = data.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS_CONVERTED");
                    String convertedName = data.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FILLNAME_CONVERTED");
                    // The read counts as usable only when isValidJpkiParams accepts the four basic
                    // values; otherwise loading is shown and state 10 is requested.
                    if (AppUtils.isValidJpkiParams(fullName, address, birthDate, gender)) {
                        AppUtils.getCallerMethodName();
                        // The presenter's Contact is updated in place with the six read values,
                        // and secure is set to false.
                        Contact contact = fragment.getPresenter().getContact();
                        contact.host = fullName;
                        contact.path = address;
                        contact.query = gender;
                        contact.user = birthDate;
                        contact.password = convertedAddress;
                        contact.token = convertedName;
                        contact.secure = false;

                        // The family name is the first part. The given name is the second part, or
                        // "" when the split yields one part, and hasSecond records which case
                        // applied.
                        String[] parts = AppUtils.splitPair(fullName);
                        boolean hasSecond = parts.length >= 2;
                        String family = parts[0];
                        String given = hasSecond ? parts[1] : "";
                        // Takes the 8 characters at indexes 1 to 8, so "A12345678" gives
                        // "12345678"; a value shorter than 9 characters throws
                        // StringIndexOutOfBoundsException.
                        String birthDigits = birthDate.substring(1, 9);
                        boolean flagsSet = AppUtils.areBitsSet(new int[] {0}, fragment.getPresenter().getProfile().getAge());
                        Account account = fragment.getPresenter().getProfile();
                        account.getClass();
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        String fax = account.fax;
                        // 1 only when fax is non-blank and exactly "1"; " 1" or "2" give 0.
                        int isFaxOne = AppUtils.isBlank(fax) || !"1".equals(fax) ? 0 : 1;

                        String street = null;
                        String phone = null;
                        // Street and phone are passed only when flagsSet holds and fax is not "1";
                        // in every other case both stay null.
                        if (flagsSet && isFaxOne == 0) {
                            Account account3 = fragment.getPresenter().getProfile();
                            account3.getClass();
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                            street = account3.street;
                            Account account4 = fragment.getPresenter().getProfile();
                            account4.getClass();
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                            phone = account4.phone;
                        }

                        // The state parameter goes to the next screen with the name parts,
                        // address, gender, birth digits and the optional street and phone.
                        fragment.navigateTo(IdentityVerifyFragment.newInstance(fragment.stateParams.value, fullName, hasSecond, given, family, address, gender, birthDigits, street, phone));
                        AppUtils.getCallerMethodName();
                    } else {
                        fragment.showLoading();
                        fragment.viewModel.requestState(10, 1000);
                    }
                    break;
                }
                case -998: {
                    fragment.showDialog(DialogDef.SD033);
                    break;
                }
                case -997: {
                    fragment.showDialog(DialogDef.SD034);
                    break;
                }
                case -3003: {
                    fragment.showLoading();
                    fragment.viewModel.requestState(7, 1000);
                    break;
                }
                case -3002: {
                    fragment.showLoading();
                    fragment.viewModel.requestState(6, 1000);
                    break;
                }
                case -3001: {
                    fragment.showLoading();
                    fragment.viewModel.requestState(4, 1000);
                    break;
                }
                case -3000: {
                    fragment.showDialogWithTag(DialogDef.SD012, fragment.errorCode);
                    break;
                }
                // Unlisted codes, including unknown negative ones, only call
                // SharedHelper.ensureInstance.
                default: {
                    SharedHelper.ensureInstance();
                    break;
                }
            }
        }
        AppUtils.getCallerMethodName();
    }
}
