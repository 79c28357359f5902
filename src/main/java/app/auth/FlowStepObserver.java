/*
 * Advances the ParamsWebFragment flow in three steps, each driven by a result delivered to
 * onChanged. A good user-info result stores two fields on the presenter's Detail and submits the
 * profile's account code. A good JPKI read copies seven response fields onto the fragment, adds a
 * fresh random spm, and starts AuthConnectTask with the view model's authObserver. A good connect
 * result opens PasswordInputFragment carrying that spm. The fragment fields written in the read
 * step are the shared state the later steps depend on.
 */
package app.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import analytics3.AppUtils;
import analytics3.SharedHelper;

import app.dialog.DialogDef;
import app.ekyc.task.AuthConnectTask;
import app.parcel.Account;
import app.parcel.Detail;
import request.AuthRequest;
import errorcodes.ErrorCode;
import app.viewmodel2.AuthViewModel2;

import app.api.ReadJpkiResult;
import app.api.UserInfoResult;

import java.util.UUID;

/**
 * Observer for ParamsWebFragment steps: kind 0 is user info, kind 1 is the JPKI read, and any
 * other kind is the ErrorCode from AuthConnectTask. Failures map codes ending 000, 001 and 999 to three
 * dialogs, and any other code only calls SharedHelper.ensureInstance.
 */
public final class FlowStepObserver implements Observer {

    /**
     * Decides which type onChanged casts its argument to. An object of another type fails that
     * cast with ClassCastException.
     */
    public final int kind;

    public final ParamsWebFragment fragment;

    public FlowStepObserver(final ParamsWebFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object result) {
        final ParamsWebFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                final auth.result.UserInfoResult userInfo = (auth.result.UserInfoResult) result;
                analytics3.AppUtils.getCallerMethodName();
                final int resultCode = userInfo.errorCode;
                // The labelled block lets an unlisted error code jump past all dialog handling to
                // the trailing trace call.
                handleResult: {
                    if (resultCode == 0) {
                        final Detail accountDetail = fragment.getPresenter().getDetail();
                        final UserInfoResult response = userInfo.response;
                        // On errorCode 0, the response, its data and ircomgroupinfoobject must all
                        // be non-null, or this chain throws NullPointerException.
                        accountDetail.nameKana = response.getResponse().data.ircomgroupinfoobject.namekana;
                        fragment.getPresenter().getDetail().realityOnlineCheckResult = response.getResponse().data.ircomgroupinfoobject.reality_onlinecheck_result;
                        final Account account = fragment.getPresenter().getProfile();
                        // The account code comes from the presenter's profile, not from this
                        // result. It is submitted with 0 and null as the other arguments.
                        fragment.viewModel.submitAccount(account.getCode(), 0, null);
                    } else {
                        final String message = userInfo.getResultCode();
                        // -9999 shows SD039, -9001 shows SD038 and -9000 shows SD037. The first
                        // two pass the result code string as the dialog tag, and SD037 is shown
                        // without one.
                        if (resultCode != -9999) {
                            if (resultCode != -9001) {
                                if (resultCode != -9000) {
                                    SharedHelper.ensureInstance();
                                    break handleResult;
                                }
                                // The current dialog is dismissed before each error dialog is
                                // shown.
                                fragment.dismissDialog();
                                fragment.showDialog(DialogDef.SD037);
                            } else {
                                fragment.dismissDialog();
                                fragment.showDialogWithTag(DialogDef.SD038, message);
                            }
                        } else {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD039, message);
                        }
                    }
                }
                analytics3.AppUtils.getCallerMethodName();
                break;
            }
            case 1: {
                final auth.result.ReadJpkiResult readJpki = (auth.result.ReadJpkiResult) result;
                AppUtils.getCallerMethodName();
                final int resultCode2 = readJpki.errorCode;
                handleResult: {
                    if (resultCode2 == 0) {
                        final ReadJpkiResult response2 = readJpki.response;
                        // The response values are kept on the fragment, where later steps read
                        // them, and are then copied into the request.
                        fragment.url = response2.getResponse().url;
                        fragment.sfn = response2.getResponse().sfn;
                        fragment.ric = response2.getResponse().ric;
                        fragment.ked = response2.getResponse().ked;
                        fragment.epr = response2.getResponse().epr;
                        fragment.itv = response2.getResponse().itv;
                        fragment.hav = response2.getResponse().hav;
                        // A new random UUID string, such as one of the form 8-4-4-4-12 hex digits,
                        // is made on every successful read. The default branch later hands this
                        // same value to PasswordInputFragment.
                        fragment.spm = UUID.randomUUID().toString();
                        final AuthRequest params = new AuthRequest();
                        params.url = fragment.url;
                        params.sfn = fragment.sfn;
                        params.ric = fragment.ric;
                        params.ked = fragment.ked;
                        params.epr = fragment.epr;
                        params.itv = fragment.itv;
                        params.hav = fragment.hav;
                        params.spm = fragment.spm;
                        // The task gets the request built from params through AuthRequest's
                        // one-argument constructor. Its third argument is 0.
                        final AuthRequest request = new AuthRequest(params);
                        final AuthViewModel2 viewModel = fragment.viewModel;
                        analytics3.AppUtils.getCallerMethodName();
                        new AuthConnectTask(
                                request,
                                (viewModel.authObserver),
                                0
                        ).execute(new Void[0]);
                        analytics3.AppUtils.getCallerMethodName();
                    } else {
                        final String message2 = readJpki.getErrorCode();
                        // -1999 shows SD005, -1001 shows SD004 and -1000 shows SD003, each tagged
                        // with the error code string.
                        if (resultCode2 != -1999) {
                            if (resultCode2 != -1001) {
                                if (resultCode2 != -1000) {
                                    SharedHelper.ensureInstance();
                                    break handleResult;
                                }
                                fragment.dismissDialog();
                                fragment.showDialogWithTag(DialogDef.SD003, message2);
                            } else {
                                fragment.dismissDialog();
                                fragment.showDialogWithTag(DialogDef.SD004, message2);
                            }
                        } else {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD005, message2);
                        }
                    }
                }
                analytics3.AppUtils.getCallerMethodName();
                break;
            }
            default: {
                analytics3.AppUtils.getCallerMethodName();
                // Here the argument is an ErrorCode: errorValue drives the branch and code
                // supplies the dialog tag.
                final int resultCode3 = ((ErrorCode)result).errorValue;
                handleResult: {
                    if (resultCode3 == 0) {
                        fragment.dismissDialog();
                        // spm is read from the fragment, where the kind 1 branch stored it before
                        // starting the connect task.
                        final String spm = fragment.spm;
                        analytics3.AppUtils.getCallerMethodName();
                        final PasswordInputFragment passwordInputFragment = new PasswordInputFragment();
                        final Bundle arguments = new Bundle();
                        // PasswordInputFragment receives spm under KEY_STATE_PARAM and is opened
                        // through the fragment's navigateTo.
                        arguments.putString("KEY_STATE_PARAM", spm);
                        passwordInputFragment.setArguments(arguments);
                        analytics3.AppUtils.getCallerMethodName();
                        fragment.navigateTo(passwordInputFragment);
                    } else {
                        final String code = ((ErrorCode)result).code;
                        // -2999 shows SD008, -2001 shows SD007 and -2000 shows SD006, each tagged
                        // with the ErrorCode's code string.
                        if (resultCode3 != -2999) {
                            if (resultCode3 != -2001) {
                                if (resultCode3 != -2000) {
                                    SharedHelper.ensureInstance();
                                    break handleResult;
                                }
                                fragment.dismissDialog();
                                fragment.showDialogWithTag(DialogDef.SD006, code);
                            } else {
                                fragment.dismissDialog();
                                fragment.showDialogWithTag(DialogDef.SD007, code);
                            }
                        } else {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD008, code);
                        }
                    }
                }
                analytics3.AppUtils.getCallerMethodName();
            }
        }
    }
}
