package app.auth;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.UUID;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ekyc.task.AuthTask;
import app.ekyc.task.ReadJpkiTask;
import app.config.RequestConfig;
import app.parcel.Account;
import app.request.AuthRequest;
import errorcodes.ErrorCode;
import app.viewmodel2.AuthRequestParams;
import app.viewmodel2.AuthViewModel;
import app.viewmodel2.CallErrorEvent;
import app.viewmodel2.ErrorCodeEvent;
import app.viewmodel2.GroupInfoEvent;
import app.viewmodel2.JpkiReadEvent;
import app.viewmodel2.VirtualAuthViewModel;
import auth.result.ReadJpkiResult;
import auth.result.UserInfoResult;

/**
 * Observes four LiveData streams of StartFragment. kind decides which event type value is cast to,
 * so it must match the stream the observer was registered on, or a ClassCastException follows.
 */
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
                GroupInfoEvent event = (GroupInfoEvent) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                UserInfoResult result = event.result;
                int errorCode = result.resultCode;
                // Zero means success: store the group info on the presenter's details, then start
                // reading JPKI data for the account.
                if (errorCode == 0) {
                    // On code 0 this assumes the response body, its data and the group info object
                    // are all present.
                    owner.getPresenter().getDetail().nameKana = event.result.response.getBody().data.ircomgroupinfoobject.namekana;
                    owner.getPresenter().getDetail().realityOnlineCheckResult = event.result.response.getBody().data.ircomgroupinfoobject.reality_onlinecheck_result;
                    Account account = owner.getPresenter().getProfile();
                    AuthViewModel authViewModel = owner.viewModel;
                    RequestConfig readParams = new RequestConfig(12);
                    readParams.context = owner.getContext().getApplicationContext();
                    readParams.apiKey = account.getCode();
                    RequestConfig readRequest = new RequestConfig(readParams);
                    authViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    // The outcome is delivered through the view model's jpkiHandler, not returned
                    // here.
                    new ReadJpkiTask(readRequest, authViewModel.jpkiHandler, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String carrierErrorInfo = result.getCarrierErrorInfo();
                    // -9999, -9001 and -9000 each dismiss the current dialog and show their own
                    // dialog; -9000 gets no tag. Any other nonzero code only touches SharedHelper
                    // and leaves the current dialog up.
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
                JpkiReadEvent event = (JpkiReadEvent) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                ReadJpkiResult result = event.result;
                int errorCode = result.resultCode;
                if (errorCode == 0) {
                    // Each successful read gets a fresh random UUID, kept on the fragment and sent
                    // as the request's uuid.
                    owner.spm = UUID.randomUUID().toString();
                    AuthViewModel authViewModel = owner.viewModel;
                    // Copies the seven response fields unchanged into the auth request.
                    AuthRequest authRequest = new AuthRequestParams();
                    authRequest.url = event.getResponse().url;
                    authRequest.sfn = event.getResponse().sfn;
                    authRequest.ric = event.getResponse().ric;
                    authRequest.ked = event.getResponse().ked;
                    authRequest.epr = event.getResponse().epr;
                    authRequest.itv = event.getResponse().itv;
                    authRequest.hav = event.getResponse().hav;
                    authRequest.uuid = owner.spm;
                    VirtualAuthViewModel authParams = new VirtualAuthViewModel(authRequest);
                    authViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    new AuthTask(authParams, authViewModel.authHandler, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String errorInfo = result.getErrorInfo();
                    // Same pattern as kind 0: -1999, -1001 and -1000 each get their own dialog
                    // tagged with the error info. Other nonzero codes only touch SharedHelper.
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
                ErrorCodeEvent event = (ErrorCodeEvent) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                ErrorCode result = event.result;
                int resultValue = result.value;
                // Zero clears the stored error code and messages before showing SD071, so the
                // default branch later finds errorCode null and does nothing.
                if (resultValue == 0) {
                    owner.errorCode = null;
                    owner.error = null;
                    owner.subError = null;
                    owner.dismissDialog();
                    owner.showDialog(DialogDef.SD071);
                } else {
                    String errorCode = result.code;
                    // -2999, -2001 and -2000 each show a dialog tagged with the code string. Other
                    // nonzero values only touch SharedHelper.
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
                // The event's contents are not read. This branch works from the errorCode, error
                // and subError stored on the fragment.
                CallErrorEvent event = (CallErrorEvent) value;
                HashMap map = StartFragment.errorCodeMap;
                owner.getClass();
                AppUtils.getCallerMethodName();
                Integer num = owner.errorCode;
                // A null errorCode, for example after kind 2 saw success, makes this branch a
                // no-op.
                if (num != null) {
                    int intValue = num.intValue();
                    // -21999 and -901 use the two messages joined by a space as the tag. -21000
                    // hands off with -2 instead of showing a dialog. 0 shows SD015.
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
