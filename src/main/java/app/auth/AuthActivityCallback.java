/*
 * Turns outcomes that come back to PasswordFragment3 into the next UI step, covering the card
 * reader activity result and three LiveData streams chosen by mode. Mode 2 launches
 * DimJpkiCardReaderActivity through the fragment's resultLauncher with a reading position taken
 * from the response. onActivityResult decodes a reader result: it either opens JpkiConfirmFragment
 * or starts CheckSaitoTask, and it maps error codes to dialogs or view-model states. The default
 * mode takes a successful SaitoKanSetsuzokuData and starts RecoveryAccountTask, and mode 3 turns a
 * RecoveryDAccountResult into AutoResultFragment2 arguments. All state passes through the
 * fragment's fields (shomeishoErrorResult, errorResult, the six *Result values) and its
 * presenter's Contact, not through this class.
 */
package app.auth;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.ixvano.android.idverifysdk.auth.DimJpkiCardReaderActivity;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetCardReadingPositionStructure;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;

import java.io.Serializable;
import java.util.ArrayList;

import app.api.RecoveryAccountResult;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import analytics3.EnvConfig;
import app.dialog.DialogDef;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;
import auth.result.CardReadingPositionResult;
import auth.result.RecoveryDAccountResult;
import app.config.RequestConfig;
import app.parcel.Badge;
import app.parcel.Contact;
import app.config.RequestConfig;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import app.ekyc.task.CheckSaitoTask;
import app.ekyc.task.RecoveryAccountTask;
import enums.ErrorMapper;
import app.viewmodel2.AuthViewModel3;

/**
 * One instance serves one role: onChanged uses mode to pick both the cast and the branch, while
 * onActivityResult never reads mode.
 */
public final class AuthActivityCallback implements ActivityResultCallback, Observer {
    /**
     * 1 expects a ConfirmResult, 2 a CardReadingPositionResult, 3 a RecoveryDAccountResult, and
     * any other value a ShsErrorCode; a value of the wrong type for the mode throws
     * ClassCastException at the cast.
     */
    public final int mode;
    /**
     * The only state the callback holds; every branch reads or writes fields, the presenter or the
     * view model of this fragment.
     */
    public final PasswordFragment3 fragment;

    public AuthActivityCallback(PasswordFragment3 passwordFragment, int mode) {
        this.mode = mode;
        this.fragment = passwordFragment;
    }

    /**
     * Branches only on the int "result" extra, and the whole body is skipped when getData() is
     * null. The activity result code is read into resultCode but takes no part in any decision.
     */
    @Override
    public void onActivityResult(Object obj) {
        String convertedAddress;
        ActivityResult activityResult = (ActivityResult) obj;
        PasswordFragment3 passwordFragment = this.fragment;
        passwordFragment.getClass();
        int resultCode = activityResult.getResultCode();
        // The return value of getCallerMethodName is discarded here and at every other call in
        // these files, so these calls take no part in the branching.
        AppUtils.getCallerMethodName();
        Intent intent = activityResult.getData();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            int environment = EnvConfig.environment;
            // Stored before any branch so that SD009 and SD012 below, and the SD010, SD011, SD013
            // and SD014 dialogs of mode 1, are tagged with this code. It becomes null when the
            // extra is absent.
            passwordFragment.shomeishoErrorResult = bundle.getString("result_error_code", null);
            // Bundle.getInt returns 0 for a missing key, so a result Intent without "result" takes
            // the success branch at result == 0.
            int result = intent.getExtras().getInt("result");
            // Order of checks: -8001 requests state 3 and -3999 requests state 8, both with 1000
            // after dismissing loading. -3400, -3300, -3200 and -3100 show SD009, and -987, -998
            // and -997 show SD026, SD033 and SD034. 0 is success, and -3003 to -3000 are handled
            // in the switch below.
            if (result != -8001) {
                if (result != -3999) {
                    if (result != -3400) {
                        if (result != -3300) {
                            if (result != -3200) {
                                if (result != -3100) {
                                    if (result != -987) {
                                        if (result == 0) {
                                            // The extras are read by these exact key strings,
                                            // including the FILLNAME spelling on the converted
                                            // name; any other key string would give null.
                                            String fullName = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FULLNAME");
                                            String address = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS");
                                            String birthdate = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_BIRTHDATE");
                                            String gender = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_GENDER");
                                            convertedAddress = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS_CONVERTED");
                                            String convertedName = intent.getStringExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FILLNAME_CONVERTED");
                                            // Writes the reader's values into the presenter's
                                            // Contact, so later screens share this one object.
                                            // Mode 3 reads host back as the full name and user as
                                            // the birthdate.
                                            Contact contact = passwordFragment.getPresenter().getContact();
                                            contact.host = fullName;
                                            contact.path = address;
                                            contact.query = gender;
                                            contact.user = birthdate;
                                            contact.password = convertedAddress;
                                            contact.token = convertedName;
                                            contact.secure = false;
                                            // Only a badge count of exactly 4 sends the user to
                                            // JpkiConfirmFragment to confirm the values. Any other
                                            // count, such as 3 or 5, skips that screen and starts
                                            // the Saito check at once.
                                            if (passwordFragment.getPresenter().getBadge().getCount() == 4) {
                                                passwordFragment.navigateTo(
                                                        JpkiConfirmFragment.newInstance(passwordFragment.authState.value, fullName,
                                                                address, gender, birthdate, false, false));
                                            } else {
                                                AppUtils.getCallerMethodName();
                                                passwordFragment.dismissLoading();
                                                // Builds a type 11 request carrying authState.value
                                                // as spm. The task receives the copy-constructed
                                                // apiRequest2, not apiRequest itself.
                                                RequestConfig apiRequest = new RequestConfig(11);
                                                apiRequest.spm = passwordFragment.authState.value;
                                                RequestConfig apiRequest2 = new RequestConfig(apiRequest);
                                                AuthViewModel3 authViewModel = passwordFragment.viewModel;
                                                authViewModel.getClass();
                                                AppUtils.getCallerMethodName();
                                                // The task is executed and not awaited, and its
                                                // outcome goes to authViewModel.checkHandler rather
                                                // than back to this method.
                                                new CheckSaitoTask(apiRequest2, authViewModel.checkHandler).execute(new Void[0]);
                                                AppUtils.getCallerMethodName();
                                                AppUtils.getCallerMethodName();
                                            }
                                        } else if (result != -998) {
                                            if (result != -997) {
                                                // -3003, -3002 and -3001 dismiss loading and request
                                                // states 7, 6 and 4 with 1000. -3000 shows SD012
                                                // instead, and it does not call dismissLoading
                                                // first.
                                                switch (result) {
                                                    case -3003:
                                                        passwordFragment.dismissLoading();
                                                        passwordFragment.viewModel.requestState(7, 1000);
                                                        break;
                                                    case -3002:
                                                        passwordFragment.dismissLoading();
                                                        passwordFragment.viewModel.requestState(6, 1000);
                                                        break;
                                                    case -3001:
                                                        passwordFragment.dismissLoading();
                                                        passwordFragment.viewModel.requestState(4, 1000);
                                                        break;
                                                    case -3000:
                                                        passwordFragment.showDialogWithTag(DialogDef.SD012, passwordFragment.shomeishoErrorResult);
                                                        break;
                                                    default:
                                                        // Any code not listed, such as -5, only calls
                                                        // SharedHelper.ensureInstance; no dialog is shown
                                                        // and loading is not dismissed.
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
                                        passwordFragment.showDialog(DialogDef.SD026);
                                    }
                                } else {
                                    passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.shomeishoErrorResult, 2131821153);
                                }
                            } else {
                                passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.shomeishoErrorResult, 2131821152);
                            }
                        } else {
                            passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.shomeishoErrorResult, 2131821151);
                        }
                    } else {
                        // -3400, -3300, -3200 and -3100 all show SD009 tagged with
                        // shomeishoErrorResult. They differ only in the third argument passed to
                        // showDialogInternal.
                        passwordFragment.showDialogInternal(DialogDef.SD009, passwordFragment.shomeishoErrorResult, 2131821150);
                    }
                } else {
                    passwordFragment.dismissLoading();
                    passwordFragment.viewModel.requestState(8, 1000);
                }
            } else {
                passwordFragment.dismissLoading();
                passwordFragment.viewModel.requestState(3, 1000);
            }
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * The locals declared first are used only by modes 2 and 3: responseParam holds the cloned
     * reading-position response and serializable the contract number list.
     */
    @Override
    public void onChanged(Object obj) {
        DimJpkiGetCardReadingPositionStructure.ResponseParam responseParam = null;
        Serializable serializable = null;
        PasswordFragment3 passwordFragment = this.fragment;
        int lookUpPosition = 1;
        switch (this.mode) {
            case 1:
                ConfirmResult confirmResult = (ConfirmResult) obj;
                AuthViewModel3 authViewModel = passwordFragment.viewModel;
                authViewModel.getClass();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                // The ConfirmResult value is ignored, and the branch depends on the ordinal of
                // the stored state. 0 navigates back and 1 sends result -2. Codes 3, 5, 6 and 7 tag
                // their dialog with shomeishoErrorResult, while 4 and 8 use errorResult. Values
                // outside 0 to 8 do nothing.
                int mapCode = ErrorMapper.ordinal(authViewModel.state);
                if (mapCode == 0) {
                    AppUtils.getCallerMethodName();
                    passwordFragment.dismissDialog();
                    passwordFragment.navigateBack();
                    AppUtils.getCallerMethodName();
                } else if (mapCode != 1) {

                    // Each code from 2 to 8 dismisses the current dialog before it shows the next
                    // one.
                    switch (mapCode) {
                        case 2:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialog(DialogDef.SD025);
                            AppUtils.getCallerMethodName();
                            break;
                        case 3:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD013, passwordFragment.shomeishoErrorResult);
                            AppUtils.getCallerMethodName();
                            break;
                        case 4:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD020, passwordFragment.errorResult);
                            AppUtils.getCallerMethodName();
                            break;
                        case 5:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD010, passwordFragment.shomeishoErrorResult);
                            AppUtils.getCallerMethodName();
                            break;
                        case 6:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD011, passwordFragment.shomeishoErrorResult);
                            AppUtils.getCallerMethodName();
                            break;
                        case 7:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD014, passwordFragment.shomeishoErrorResult);
                            AppUtils.getCallerMethodName();
                            break;
                        case 8:
                            AppUtils.getCallerMethodName();
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD021, passwordFragment.errorResult);
                            AppUtils.getCallerMethodName();
                            break;
                        default:
                            break;
                    }
                }
                else {
                    AppUtils.getCallerMethodName();
                    passwordFragment.dismissDialog();
                    passwordFragment.sendResult(-2);
                    AppUtils.getCallerMethodName();
                }
                return;
            case 2:
                // Status 0 launches the reader with the position from the response. -979 and -978
                // launch it with the fixed position "b", and any other status only calls
                // SharedHelper.ensureInstance, leaving the current dialog showing.
                CardReadingPositionResult cardReadingPositionResult = (CardReadingPositionResult) obj;
                passwordFragment.getClass();
                AppUtils.getCallerMethodName();
                int statusCode = cardReadingPositionResult.statusCode;
                ActivityResultLauncher launcher = passwordFragment.resultLauncher;
                if (statusCode != 0) {
                    if (statusCode == -979 || statusCode == -978) {
                        passwordFragment.dismissDialog();
                        // The password is read from the input field at launch time, so the reader
                        // gets whatever text the field holds at that moment.
                        String password = passwordFragment.passwordInput.getText().toString();
                        FragmentActivity activity = passwordFragment.getActivity();
                        int age = passwordFragment.getPresenter().getProfile().getAge();
                        String city = passwordFragment.getPresenter().getProfile().getCity();
                        String zip = passwordFragment.getPresenter().getProfile().getZip();
                        AppUtils.getCallerMethodName();
                        launcher.launch(DimJpkiCardReaderActivity.createIntent(activity, age, city, zip, password, "b"));
                        AppUtils.getCallerMethodName();
                    } else {
                        SharedHelper.ensureInstance();
                    }
                } else {
                    // Clears both dialog tags on a successful lookup, so error codes left from an
                    // earlier attempt do not tag dialogs raised after this new reader run.
                    passwordFragment.shomeishoErrorResult = null;
                    passwordFragment.errorResult = null;
                    // Reading position defaults to "b" unless the response lists this device model
                    String position = "b";
                    // lookUpPosition starts at 1 and statusCode is always 0 in this branch, so the
                    // lookup below always runs.
                    if (statusCode != 0) {
                        lookUpPosition = 0;
                    }
                    if (lookUpPosition != 0) {
                        DimJpkiGetCardReadingPositionStructure.ResponseParam responseParam2 = cardReadingPositionResult.response.response;
                        if (responseParam2 != null) {
                            responseParam = responseParam2.clone();
                        }
                        // Each entry whose model equals Build.MODEL overwrites position, so with
                        // two entries for the same model the later one wins. With no match the
                        // position stays "b".
                        for (DimJpkiGetCardReadingPositionStructure.NfcPositionType nfcPositionType : responseParam.nfc_position_type) {
                            if (nfcPositionType.model.equals(Build.MODEL)) {
                                position = nfcPositionType.position;
                            }
                        }
                    }
                    passwordFragment.dismissDialog();
                    String password = passwordFragment.passwordInput.getText().toString();
                    FragmentActivity activity2 = passwordFragment.getActivity();
                    int age2 = passwordFragment.getPresenter().getProfile().getAge();
                    String city2 = passwordFragment.getPresenter().getProfile().getCity();
                    String zip2 = passwordFragment.getPresenter().getProfile().getZip();
                    AppUtils.getCallerMethodName();
                    launcher.launch(DimJpkiCardReaderActivity.createIntent(activity2, age2, city2, zip2, password, position));
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            case 3:
                // Result 0 with a response that passes isValidRecoveryDAccountResponse builds the
                // AutoResultFragment2 arguments, and result 0 with a failing response shows SD042
                // without a tag. -10999, -10001 and -10000 show SD042, SD041 and SD040 tagged with
                // firstErrorCode.
                RecoveryDAccountResult recoveryDAccountResult = (RecoveryDAccountResult) obj;
                passwordFragment.getClass();
                AppUtils.getCallerMethodName();
                int resultCode = recoveryDAccountResult.resultCode;
                if (resultCode == 0) {
                    passwordFragment.dismissDialog();
                    RecoveryAccountResult recoveryAccountResult2 = recoveryDAccountResult.response;
                    if (AppUtils.isValidRecoveryDAccountResponse(recoveryAccountResult2.getResponse())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("response_type", recoveryAccountResult2.getResponse().response_type);
                        bundle.putString("receipt_no", recoveryAccountResult2.getResponse().receipt_no);
                        bundle.putInt("base_contract_no_num", recoveryAccountResult2.getResponse().base_contract_no_num);
                        ArrayList<DimJpkiRecoveryDAccountStructure.BaseContractNo> baseContractNoList = recoveryAccountResult2.getResponse().base_contract_no_list;
                        // serializable stays null for a null or empty list, so
                        // "base_contract_no_list" is put as null rather than as an empty list.
                        if (baseContractNoList != null && baseContractNoList.size() > 0) {
                            ArrayList baseContractNos = new ArrayList<>();
                            serializable = baseContractNos;
                            for (DimJpkiRecoveryDAccountStructure.BaseContractNo baseContractNo : baseContractNoList) {
                                baseContractNos.add(baseContractNo.base_contract_no);
                            }
                        }
                        bundle.putSerializable("base_contract_no_list", serializable);
                        Contact contact = passwordFragment.getPresenter().getContact();
                        String fullName = contact.host;
                        String birthdate = contact.user;
                        if (!TextUtils.isEmpty(fullName)) {
                            // splitPair[0] always becomes "name". "previous_last_name" is added
                            // only when a second element exists and it splits on the full-width
                            // space into at least two pieces, and then only the first piece is
                            // kept.
                            String[] splitPair = AppUtils.splitPair(fullName);
                            bundle.putString("name", splitPair[0]);
                            if (splitPair.length >= 2) {
                                String[] split = splitPair[1].split("　");
                                if (split.length >= 2) {
                                    bundle.putString("previous_last_name", split[0]);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(birthdate)) {
                            // Keeps only the last 8 characters, e.g. an 11-character value
                            // "abc12345678" gives substring(3) = "12345678". A value shorter than
                            // 8 characters makes substring throw StringIndexOutOfBoundsException.
                            bundle.putString("birthday", birthdate.substring(birthdate.length() - 8));
                        }
                        passwordFragment.navigateTo(AutoResultFragment2.newInstance(bundle));
                    } else {
                        passwordFragment.showDialog(DialogDef.SD042);
                    }
                } else {
                    // firstErrorCode is read once before the branches, so each of the three
                    // handled error dialogs is tagged with the same code.
                    String errorCode = recoveryDAccountResult.firstErrorCode();
                    if (resultCode == -10999) {
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialogWithTag(DialogDef.SD042, errorCode);
                    } else if (resultCode != -10001) {
                        if (resultCode != -10000) {
                            // Codes outside -10999, -10001 and -10000 only call
                            // SharedHelper.ensureInstance, and the current dialog stays up.
                            SharedHelper.ensureInstance();
                        } else {
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD040, errorCode);
                        }
                    } else {
                        passwordFragment.dismissDialog();
                        passwordFragment.showDialogWithTag(DialogDef.SD041, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                // Handles the Saito connection result. Success forwards its six values into a
                // RecoveryAccountTask, and a nonzero errorValue is mapped to a dialog or a
                // view-model state.
                ShsErrorCode shsErrorCode = (ShsErrorCode) obj;
                passwordFragment.getClass();
                AppUtils.getCallerMethodName();
                int errorValue = shsErrorCode.errorValue;
                if (errorValue == 0) {
                    SaitoKanSetsuzokuData response = (SaitoKanSetsuzokuData) shsErrorCode.response.delegate;
                    // The six values are kept on the fragment as well as copied into the request
                    // below, so they stay readable after the task has started.
                    passwordFragment.sfnResult = response.getSfn();
                    passwordFragment.ricResult = response.getRic();
                    passwordFragment.kedResult = response.getKed();
                    passwordFragment.eprResult = response.getEpr();
                    passwordFragment.itvResult = response.getItv();
                    passwordFragment.havResult = response.getHav();
                    Badge badge = passwordFragment.getPresenter().getBadge();
                    RequestConfig serviceRequestParams = new RequestConfig();
                    // The request's apiKey comes from the badge label, and requestType and
                    // identificationMethod are both "01".
                    serviceRequestParams.apiKey = badge.getLabel();
                    serviceRequestParams.requestType = "01";
                    serviceRequestParams.identificationMethod = "01";
                    serviceRequestParams.context = passwordFragment.getContext().getApplicationContext();
                    serviceRequestParams.sfn = passwordFragment.sfnResult;
                    serviceRequestParams.ric = passwordFragment.ricResult;
                    serviceRequestParams.ked = passwordFragment.kedResult;
                    serviceRequestParams.epr = passwordFragment.eprResult;
                    serviceRequestParams.itv = passwordFragment.itvResult;
                    serviceRequestParams.hav = passwordFragment.havResult;
                    RequestConfig serviceRequestParams2 = new RequestConfig(serviceRequestParams);
                    AuthViewModel3 authViewModel3 = passwordFragment.viewModel;
                    authViewModel3.getClass();
                    AppUtils.getCallerMethodName();
                    // The third argument is 0, and the task reports through
                    // authViewModel.recoveryHandler rather than to this observer directly.
                    new RecoveryAccountTask(serviceRequestParams2, authViewModel3.recoveryHandler, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    // This uses the same error mapping as the mode 0 observer on
                    // AuthFragment2. The only difference is that -6001 and -6999 start timers
                    // 5 and 9 here instead of 2 and 3.
                    passwordFragment.errorResult = shsErrorCode.code;
                    if (errorValue != -6999) {
                        if (errorValue == -959) {
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD021, shsErrorCode.getShs());
                        } else if (errorValue != -6000) {
                            switch (errorValue) {
                                case -6007:
                                    passwordFragment.dismissDialog();
                                    passwordFragment.showDialogWithTag(DialogDef.SD047, shsErrorCode.getShs());
                                    break;
                                case -6006:
                                    passwordFragment.dismissDialog();
                                    passwordFragment.showDialogWithTag(DialogDef.SD046, shsErrorCode.getShs());
                                    break;
                                case -6005:
                                    passwordFragment.dismissDialog();
                                    passwordFragment.showDialogWithTag(DialogDef.SD045, shsErrorCode.getShs());
                                    break;
                                case -6004:
                                    passwordFragment.dismissDialog();
                                    passwordFragment.showDialogWithTag(DialogDef.SD044, shsErrorCode.getShs());
                                    break;
                                case -6003:
                                    passwordFragment.dismissDialog();
                                    passwordFragment.showDialogWithTag(DialogDef.SD043, shsErrorCode.getShs());
                                    break;
                                case -6002:
                                    passwordFragment.dismissDialog();
                                    passwordFragment.showDialogWithTag(DialogDef.SD036, shsErrorCode.getShs());
                                    break;
                                case -6001:
                                    // -6001 and -6999 neither dismiss nor show a dialog; they only
                                    // request states 5 and 9, with 0 as the second argument where
                                    // the other callers pass 1000.
                                    passwordFragment.viewModel.requestState(5, 0);
                                    break;
                                default:
                                    // Unlisted error values only call SharedHelper.ensureInstance
                                    // and leave the current dialog showing.
                                    SharedHelper.ensureInstance();
                                    break;
                            }
                        } else {
                            passwordFragment.dismissDialog();
                            passwordFragment.showDialogWithTag(DialogDef.SD019, passwordFragment.errorResult);
                        }
                    } else {
                        passwordFragment.viewModel.requestState(9, 0);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
