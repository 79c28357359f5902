/*
 * Observes results for a NameInputFragment and turns each one into a dialog, a navigation or a
 * further request, with the int given at construction selecting the expected result type. Mode 0
 * receives a ConfirmResult but branches on the view model's resultCode. Mode 1 receives an
 * UpdateJpkiInfoResult and maps its code to a dialog or an AutoResultFragment. Any other mode
 * receives an ShsErrorCode, and on success builds a RequestConfig and starts an UpdateJpkiInfoTask
 * that reports to the view model's requestCallback. The branches share state through fragment
 * fields: kojinNinshoError, updateErrorCode, detailResultCode and the result* values.
 */
package app.auth;

import android.text.TextUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateJpkiInfoStructure;

import analytics3.AppUtils;
import analytics3.ServerAddress;
import analytics3.SharedHelper;
import androidx.lifecycle.Observer;
import app.dialog.DialogDef;
import app.ekyc.task.UpdateJpkiInfoTask;
import app.parcel.Account;
import app.viewmodel2.CardInfoViewModel;
import auth.result.UpdateJpkiInfoResult;
import app.core3.CallbackHandler;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;
import enums.ErrorMapper;
import app.config.RequestConfig;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import text.StringHasher;

/** Result observer implementation for StepResultObserver */
public final class StepResultObserver implements Observer {
    public final NameInputFragment owner;
    /**
     * Fixed at construction. 0 and 1 select their own cases, and every other value falls to the
     * ShsErrorCode branch. The caller must pair the mode with the matching result type, or the
     * cast at the top of the branch throws ClassCastException.
     */
    public final int mode;

    public StepResultObserver(NameInputFragment fragment, int type) {
        mode = type;
        owner = fragment;
    }

    @Override
    public final void onChanged(Object result) {
        NameInputFragment fragment = owner;
        switch (mode) {
            case 0 -> {
                ConfirmResult confirmResult = (ConfirmResult) result;
                AppUtils.getCallerMethodName();

                // Only ordinals 0, 1 and 2 have cases. Any other value matches none of them, so no
                // dialog is closed or shown and only the trailing trace call runs.
                int mappedError = ErrorMapper.ordinal(fragment.viewModel.resultCode);
                switch (mappedError) {
                    case 1:
                        AppUtils.getCallerMethodName();
                        fragment.dismissDialog();
                        DialogDef dialogDef9 = DialogDef.SD020;
                        // Both dialog cases tag their dialog with kojinNinshoError, which the
                        // ShsErrorCode branch overwrites on every failure. The tag is therefore
                        // the code of the most recent failed ShsErrorCode result.
                        String copyError = fragment.kojinNinshoError;
                        fragment.showDialogWithTag(dialogDef9, copyError);
                        AppUtils.getCallerMethodName();
                        break;
                    case 2:
                        AppUtils.getCallerMethodName();
                        fragment.dismissDialog();
                        DialogDef dialogDef8 = DialogDef.SD021;
                        String copyErrorId = fragment.kojinNinshoError;
                        fragment.showDialogWithTag(dialogDef8, copyErrorId);
                        AppUtils.getCallerMethodName();
                        break;
                    case 0:
                        AppUtils.getCallerMethodName();
                        fragment.dismissDialog();
                        // Unlike cases 1 and 2, this case shows no dialog. It closes the current
                        // one and hands -2 to sendResult.
                        fragment.sendResult(-2);
                        AppUtils.getCallerMethodName();
                        break;
                }

                AppUtils.getCallerMethodName();
            }
            case 1 -> {
                UpdateJpkiInfoResult updateJpkiInfoResult = (UpdateJpkiInfoResult) result;
                AppUtils.getCallerMethodName();
                int versionResultCode = updateJpkiInfoResult.resultCode;
                // The raw code is stored on the fragment before any branching. The switch below
                // reads fragment.updateErrorCode rather than the local, so both always agree.
                fragment.updateErrorCode = versionResultCode;
                if (versionResultCode == 0) {
                    fragment.dismissDialog();
                    // Success leaves detailResultCode unchanged, which is null if the default branch
                    // started this update.
                    fragment.navigateTo(AutoResultFragment.newInstance(0, null));
                } else {
                    DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponse = updateJpkiInfoResult.response.errorResponse;
                    String errorCode = null;
                    // The error parameters are cloned only when present, so a null errorResponse
                    // leaves errorCode null. For example, errors of [null, an entry with a blank
                    // code, an entry with code "E1"] give "E1", while a list whose entries are all
                    // null or blank gives null.
                    DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponseParamcor = errorResponse == null ? null : errorResponse.clone();
                    // first non-blank error code of the response
                    if (errorResponseParamcor != null && errorResponseParamcor.errors != null) {
                        for (DimJpkiUpdateJpkiInfoStructure.ErrorResponseErrorParam errorResponseErrorParam : errorResponseParamcor.errors) {
                            if (errorResponseErrorParam != null && AppUtils.isBlank(errorResponseErrorParam.error_code) == false) {
                                errorCode = errorResponseErrorParam.error_code;
                                break;
                            }
                        }
                    }

                    // Every failure overwrites detailResultCode, even with null. That value then
                    // becomes the dialog tag or the AutoResultFragment argument below.
                    fragment.detailResultCode = errorCode;
                    // Each listed code first closes the current dialog. -7002 and -7999 share
                    // SD024. -969 navigates with 1 and the detail code, and -966 navigates with 2
                    // and null. An unlisted code only calls SharedHelper.ensureInstance, so any
                    // open dialog stays on screen.
                    switch (fragment.updateErrorCode) {
                        case -7001 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef7 = DialogDef.SD023;
                            String detailError = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef7, detailError);
                        }
                        case -7000 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef6 = DialogDef.SD022;
                            String errorDetail = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef6, errorDetail);
                        }
                        case -7002 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef5 = DialogDef.SD024;
                            String detailError2 = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef5, detailError2);
                        }
                        case -969 -> {
                            fragment.dismissDialog();
                            fragment.navigateTo(AutoResultFragment.newInstance(1, fragment.detailResultCode));
                        }
                        // -7999 is also the value the ShsErrorCode branch presets before starting
                        // the update, and here it resolves to the same SD024 dialog as -7002.
                        case -7999 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef4 = DialogDef.SD024;
                            String errorDetailMessage = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef4, errorDetailMessage);
                        }
                        case -968 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef3 = DialogDef.SD068;
                            String detailMessage = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef3, detailMessage);
                        }
                        case -967 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef2 = DialogDef.SD067;
                            String noticeErrorMessage = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef2, noticeErrorMessage);
                        }
                        case -966 -> {
                            fragment.dismissDialog();
                            fragment.navigateTo(AutoResultFragment.newInstance(2, null));
                        }
                        case -965 -> {
                            fragment.dismissDialog();
                            DialogDef dialogDef = DialogDef.SD082;
                            String overwrittenMessage = fragment.detailResultCode;
                            fragment.showDialogWithTag(dialogDef, overwrittenMessage);
                        }
                        default -> SharedHelper.ensureInstance();
                    }
                }

                AppUtils.getCallerMethodName();
            }
            default -> {
                ShsErrorCode shsError = (ShsErrorCode) result;
                AppUtils.getCallerMethodName();

                // every failure keeps its error code for the dialogs
                if (shsError.errorValue != 0) {
                    fragment.kojinNinshoError = shsError.code;
                }
                // Most error values close the dialog and tag the next one with shsError.getShs().
                // The exceptions are 0, which starts the update; -6001 and -6999, which move to
                // another step; -6000, which tags with kojinNinshoError; and unlisted values.
                switch (shsError.errorValue) {
                    case 0:
                        CallbackHandler errorInfo = shsError.response;
                        // The response's delegate must be a SaitoKanSetsuzokuData, or each cast
                        // throws. Its six values are copied onto the fragment so the request built
                        // below can read them back from there.
                        fragment.resultSfn = ((SaitoKanSetsuzokuData) errorInfo.delegate).getSfn();
                        fragment.resultRic = ((SaitoKanSetsuzokuData) errorInfo.delegate).getRic();
                        fragment.resultKed = ((SaitoKanSetsuzokuData) errorInfo.delegate).getKed();
                        fragment.resultEpr = ((SaitoKanSetsuzokuData) errorInfo.delegate).getEpr();
                        fragment.resultItv = ((SaitoKanSetsuzokuData) errorInfo.delegate).getItv();
                        fragment.resultHav = ((SaitoKanSetsuzokuData) errorInfo.delegate).getHav();
                        // Presetting -7999 and clearing detailResultCode leave a generic failure
                        // state on the fragment until an update result replaces them. Anything
                        // that reads these fields before then sees the SD024 case.
                        fragment.updateErrorCode = -7999;
                        fragment.detailResultCode = null;
                        // The update needs a cookie read for a fixed path on the current server
                        // host. A null or empty cookie skips the request and shows SD024 with no
                        // tag.
                        String cookie = AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerAddress.getHost());
                        if (!TextUtils.isEmpty(cookie)) {
                            String matchString;
                            // With the card flag or the read-only flag, the name comes from
                            // personalInfo.nameKana. Otherwise the typed
                            // last name and first name each go through toHalfWidth and are joined
                            // with one space.
                            if (fragment.hasCardFlag() || fragment.isReadonlyFlag()) {
                                matchString = fragment.personalInfo.nameKana;
                            } else {
                                String lastName = fragment.lastNameInput.getText().toString();
                                String firstName = fragment.firstNameInput.getText().toString();
                                lastName = AppUtils.toHalfWidth(lastName);
                                firstName = AppUtils.toHalfWidth(firstName);
                                matchString = StringHasher.join(lastName, " ", firstName);
                            }

                            // The profile fills most of the request. Its code becomes apiKey, its
                            // last name serviceType, its city and zip the two aptcp parts, its age
                            // (through buildFlagList) applicableLaw, and its url freeParameter.
                            Account account = fragment.getPresenter().getProfile();
                            RequestConfig params = new RequestConfig();
                            params.context = fragment.getContext();
                            params.apiKey = account.getCode();
                            params.cookie = cookie;
                            params.sfn = fragment.resultSfn;
                            params.ric = fragment.resultRic;
                            params.ked = fragment.resultKed;
                            params.epr = fragment.resultEpr;
                            params.itv = fragment.resultItv;
                            params.hav = fragment.resultHav;
                            params.serviceType = account.getLastName();
                            params.aptcpFirst = account.getCity();
                            params.aptcpThird = account.getZip();
                            params.applicableLaw = NameInputFragment.buildFlagList(account.getAge());
                            params.nameKana = matchString;
                            params.addressCode = fragment.personalInfo.addressCode;
                            // The address sub-part is taken from the live text field, whereas
                            // addressCode comes from personalInfo, so the two sources may differ
                            // if personalInfo is stale.
                            params.addressSub = fragment.addressInput.getText().toString();
                            // The checkbox state is sent as the string "1" when checked and "0"
                            // otherwise.
                            params.birthNameFlag = fragment.maidenNameCheckBox.isChecked() ? "1" : "0";
                            params.freeParameter = account.getUrl();
                            RequestConfig requestParams = new RequestConfig(params);
                            CardInfoViewModel viewModel = fragment.viewModel;
                            AppUtils.getCallerMethodName();
                            // This path does not dismiss the dialog, so it stays open while the
                            // update runs. Each listed code in mode 1 of this class closes it when
                            // handled.
                            new UpdateJpkiInfoTask(requestParams, viewModel.requestCallback, 0).execute(new Void[0]);
                            AppUtils.getCallerMethodName();
                        } else {
                            fragment.dismissDialog();
                            DialogDef dialogDef0 = DialogDef.SD024;
                            fragment.showDialog(dialogDef0);
                        }
                        break;
                    case -6007:
                        fragment.dismissDialog();
                        DialogDef dialogDef1 = DialogDef.SD047;
                        String originalError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef1, originalError);
                        break;
                    case -6006:
                        fragment.dismissDialog();
                        DialogDef dialogDef8 = DialogDef.SD046;
                        String moduleError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef8, moduleError);
                        break;
                    case -6005:
                        fragment.dismissDialog();
                        DialogDef dialogDef7 = DialogDef.SD045;
                        String retryError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef7, retryError);
                        break;
                    case -6004:
                        fragment.dismissDialog();
                        DialogDef dialogDef6 = DialogDef.SD044;
                        String timeoutError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef6, timeoutError);
                        break;
                    case -6003:
                        fragment.dismissDialog();
                        DialogDef dialogDef5 = DialogDef.SD043;
                        String resultError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef5, resultError);
                        break;
                    case -6002:
                        fragment.dismissDialog();
                        DialogDef dialogDef49 = DialogDef.SD036;
                        String expiredError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef49, expiredError);
                        break;
                    case -6001:
                        // -6001 and -6999 leave the dialog open and pass control to the view
                        // model's goToStep, with step 2 or 3 respectively and a second argument of
                        // 0.
                        fragment.viewModel.goToStep(2, 0);
                        break;
                    case -6999:
                        fragment.viewModel.goToStep(3, 0);
                        break;
                    case -6000:
                        fragment.dismissDialog();
                        DialogDef dialogDef4 = DialogDef.SD019;
                        // Because the value is non-zero, kojinNinshoError was just set to
                        // shsError.code above. This case's tag is therefore the code rather than
                        // getShs().
                        String sdkBody = fragment.kojinNinshoError;
                        fragment.showDialogWithTag(dialogDef4, sdkBody);
                        break;
                    case -959:
                        fragment.dismissDialog();
                        DialogDef dialogDef3 = DialogDef.SD021;
                        String errorCode2 = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef3, errorCode2);
                        break;
                    default:
                        // An unlisted error value shows nothing and leaves any open dialog in
                        // place. It still updated kojinNinshoError above if the value was
                        // non-zero.
                        SharedHelper.ensureInstance();
                        break;
                }
                AppUtils.getCallerMethodName();
            }
        }
    }
}
