/*
 * Observes four LiveData streams for StartFragment, with the stream chosen by the kind passed in.
 * Kind 0 takes a user info result, saves the name kana and online check result on the presenter,
 * and starts a JPKI read task. Kind 1 takes a JPKI read result, builds an AuthRequest and starts
 * an auth connect task. Kind 2 takes an ErrorCode result and clears the fragment's stored error
 * fields on success. Any other kind shows a dialog based on the fragment's stored errorCode. For
 * kinds 0 to 2, error codes ending in 999, 001 and 000 map to dialogs, and unknown codes only call
 * SharedHelper.ensureInstance.
 */
package app.auth;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.UUID;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ekyc.task.AuthConnectTask;
import app.ekyc.task.ReadJpkiTask;
import app.config.RequestConfig;
import app.parcel.Account;
import request.AuthRequest;
import errorcodes.ErrorCode;
import app.viewmodel2.AuthViewModel;
import app.viewmodel2.EventPayloadOne;
import app.viewmodel2.ResultHolderEleven;
import app.viewmodel2.ResultHolderSixteen;
import app.viewmodel2.ResultHolderTwelve;
import auth.result.ReadJpkiResult;
import auth.result.UserInfoResult;

public final class ResultObserver implements Observer {
    public final int kind;
    public final StartFragment owner;


    public ResultObserver(StartFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        StartFragment owner = this.owner;

        switch (this.kind) {
            case 0: {
                ResultHolderSixteen event = (ResultHolderSixteen) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                UserInfoResult result = event.value;
                int errorCode = result.errorCode;
                if (errorCode == 0) {
                    // Success needs the response data to hold a group info object, since both
                    // fields are copied from it onto the presenter's detail.
                    owner.getPresenter().getDetail().nameKana = event.value.response.getResponse().data.ircomgroupinfoobject.namekana;
                    owner.getPresenter().getDetail().realityOnlineCheckResult = event.value.response.getResponse().data.ircomgroupinfoobject.reality_onlinecheck_result;
                    Account account = owner.getPresenter().getProfile();
                    AuthViewModel authViewModel = owner.viewModel;
                    // The request carries the application context rather than the fragment's, and
                    // the profile account code as apiKey. It is copied through the copy
                    // constructor before the task, which also gets the view model's jpkiHandler.
                    RequestConfig readParams = new RequestConfig(12);
                    readParams.context = owner.getContext().getApplicationContext();
                    readParams.apiKey = account.getCode();
                    RequestConfig readRequest = new RequestConfig(readParams);
                    authViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    new ReadJpkiTask(readRequest, authViewModel.jpkiHandler, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String carrierErrorInfo = result.getResultCode();
                    // Failures: -9999 shows SD039 and -9001 shows SD038, both tagged with the
                    // result code string. -9000 shows SD037 with no tag. Other codes neither
                    // dismiss the current dialog nor show one.
                    if (errorCode == -9999) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD039, carrierErrorInfo);
                    } else if (errorCode == -9001) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD038, carrierErrorInfo);
                    } else if (errorCode != -9000) {
                        SharedHelper.ensureInstance();
                    } else {
                        owner.dismissDialog();
                        owner.showDialog(DialogDef.SD037);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 1: {
                ResultHolderEleven event = (ResultHolderEleven) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                ReadJpkiResult result = event.value;
                int errorCode = result.errorCode;
                if (errorCode == 0) {
                    // Each successful read gets a fresh random UUID, kept on the fragment and sent
                    // as the request's spm.
                    owner.spm = UUID.randomUUID().toString();
                    AuthViewModel authViewModel = owner.viewModel;
                    AuthRequest authRequest = new AuthRequest();
                    // Copies the seven fields of the read response into the request, then adds the
                    // new spm, so the request carries the same value now stored on the fragment.
                    authRequest.url = event.value.response.getResponse().url;
                    authRequest.sfn = event.value.response.getResponse().sfn;
                    authRequest.ric = event.value.response.getResponse().ric;
                    authRequest.ked = event.value.response.getResponse().ked;
                    authRequest.epr = event.value.response.getResponse().epr;
                    authRequest.itv = event.value.response.getResponse().itv;
                    authRequest.hav = event.value.response.getResponse().hav;
                    authRequest.spm = owner.spm;
                    AuthRequest authParams = new AuthRequest(authRequest);
                    authViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    // The auth connect task receives a copy of the request and the view model's
                    // authHandler.
                    new AuthConnectTask(authParams, authViewModel.authHandler, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String errorInfo = result.getErrorCode();
                    // -1999, -1001 and -1000 show SD005, SD004 and SD003, each tagged with the
                    // result's error code string; other codes show nothing.
                    if (errorCode == -1999) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD005, errorInfo);
                    } else if (errorCode == -1001) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD004, errorInfo);
                    } else if (errorCode != -1000) {
                        SharedHelper.ensureInstance();
                    } else {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD003, errorInfo);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 2: {
                ResultHolderTwelve event = (ResultHolderTwelve) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                ErrorCode result = event.value;
                int resultValue = result.errorValue;
                // Success clears errorCode, error and subError on the fragment, so a later event
                // for the default kind finds errorCode null and does nothing.
                if (resultValue == 0) {
                    owner.errorCode = null;
                    owner.error = null;
                    owner.subError = null;
                    owner.dismissDialog();
                    owner.showDialog(DialogDef.SD071);
                } else {
                    String errorCode = result.code;
                    // -2999, -2001 and -2000 show SD008, SD007 and SD006 tagged with the code
                    // string; other codes show nothing.
                    if (resultValue == -2999) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD008, errorCode);
                    } else if (resultValue == -2001) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD007, errorCode);
                    } else if (resultValue != -2000) {
                        SharedHelper.ensureInstance();
                    } else {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD006, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            default: {
                // The emitted value is not read; the outcome depends only on the fragment's
                // errorCode, error and subError as they stand when the event arrives.
                EventPayloadOne event = (EventPayloadOne) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                Integer num = owner.errorCode;
                // A null errorCode leaves the current dialog as it is.
                if (num != null) {
                    int intValue = num.intValue();
                    // -21999 and -901 show SD076 and SD075, tagged with error and subError joined
                    // by a space. -21000 calls showErrorOrNext with -2 and true, 0 shows SD015,
                    // and other values only call SharedHelper.ensureInstance.
                    if (intValue == -21999) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD076, AppUtils.joinWithSpace(owner.error, owner.subError));
                    } else if (intValue == -21000) {
                        owner.dismissDialog();
                        owner.showErrorOrNext(-2, true);
                    } else if (intValue == -901) {
                        owner.dismissDialog();
                        owner.showDialogWithTag(DialogDef.SD075, AppUtils.joinWithSpace(owner.error, owner.subError));
                    } else if (intValue != 0) {
                        SharedHelper.ensureInstance();
                    } else {
                        owner.dismissDialog();
                        owner.showDialog(DialogDef.SD015);
                    }
                }
                AppUtils.getCallerMethodName();
            }
        }
    }
}
