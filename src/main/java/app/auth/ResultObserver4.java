/*
 * Handles the two event streams that UrlParamFragment observes on ProcessViewModel. eventType
 * decides the payload: 0 means a ReadJpkiResult, and any other value means an ErrorCode. Both
 * branches first record the numeric code and its text in a Note on the owner's presenter.
 * UrlParamFragment.onItemSelected later reads that title back when it delivers a result. On
 * success, type 0 copies the returned parameters into the owner, adds a random spm and starts an
 * AuthConnectTask. The other type dismisses the dialog and navigates to PasswordFragment, passing
 * spm as the state parameter.
 */
package app.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import java.util.UUID;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ekyc.task.AuthConnectTask;
import app.parcel.Note;
import app.viewmodel2.ProcessViewModel;
import auth.result.ReadJpkiResult;
import errorcodes.ErrorCode;
import request.AuthRequest;

/**
 * UrlParamFragmentのViewModel通知を処理する。
 */
public final class ResultObserver4 implements Observer<Object> {


    /**
     * This value is fixed at registration and selects both the cast and the handling for every
     * event this observer receives.
     */
    public final int eventType;


    public final UrlParamFragment owner;


    public ResultObserver4(UrlParamFragment owner, int eventType) {


        this.eventType = eventType;


        this.owner = owner;
    }


    @Override
    public final void onChanged(Object result) {
        // A payload of the wrong type for this eventType makes the cast throw ClassCastException.
        switch (eventType) {
            case 0: {
                ReadJpkiResult response = (ReadJpkiResult) result;
                AppUtils.getCallerMethodName();
                // 通信結果を設定
                Note log = new Note();
                // The Note keeps the numeric code as priority and the code text as title. It is
                // written before the success check, so failures are recorded too.
                log.priority = response.errorCode;
                log.title = response.getErrorCode();
                owner.getPresenter().setNote(log);
                if (response.errorCode == 0) {
                    app.api.ReadJpkiResult result2 = response.response;
                    // The values are stored on the owner, whose onSaveInstanceState keeps them
                    // across recreation.
                    owner.paramUrl = result2.getResponse().url;
                    owner.paramSfn = result2.getResponse().sfn;
                    owner.paramRic = result2.getResponse().ric;
                    owner.paramKed = result2.getResponse().ked;
                    owner.paramEpr = result2.getResponse().epr;
                    owner.paramItv = result2.getResponse().itv;
                    owner.paramHav = result2.getResponse().hav;
                    // A new random UUID is made on each successful read. The same value is later
                    // handed to PasswordFragment as its state parameter.
                    owner.paramSpm = UUID.randomUUID().toString();
                    AuthRequest authParam = new AuthRequest();
                    authParam.url = owner.paramUrl;
                    authParam.sfn = owner.paramSfn;
                    authParam.ric = owner.paramRic;
                    authParam.ked = owner.paramKed;
                    authParam.epr = owner.paramEpr;
                    authParam.itv = owner.paramItv;
                    authParam.hav = owner.paramHav;
                    authParam.spm = owner.paramSpm;
                    AuthRequest request = new AuthRequest(authParam);
                    ProcessViewModel viewModel = owner.viewModel;
                    AppUtils.getCallerMethodName();
                    // The task receives the request, the view model's authTaskHandler and index 0.
                    new AuthConnectTask(request, viewModel.authTaskHandler, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String msg = response.getErrorCode();
                    // Each known failure code first dismisses the current dialog and then shows
                    // its own error dialog, tagged with the message. Any other code only calls
                    // ensureInstance, and the current dialog stays up.
                    switch (response.errorCode) {
                        case -1999:
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD005, msg);
                            break;
                        case -1001:
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD004, msg);
                            break;
                        case -1000:
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD003, msg);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                            break;
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            default: {
                ErrorCode authResult = (ErrorCode) result;
                AppUtils.getCallerMethodName();
                // 通信結果を設定
                Note log = new Note();
                log.priority = authResult.errorValue;
                String msg = authResult.code;
                log.title = msg;
                owner.getPresenter().setNote(log);
                if (authResult.errorValue == 0) {
                    owner.dismissDialog();
                    // spm is read from the owner, not regenerated, so the value set during the
                    // read step is the one passed on.
                    String stateParam = owner.paramSpm;
                    AppUtils.getCallerMethodName();
                    PasswordFragment fragment = new PasswordFragment();
                    Bundle bundle = new Bundle();
                    // The literal "KEY_STATE_PARAM" matches the key JpkiConfirmFragment uses for
                    // its state parameter argument.
                    bundle.putString("KEY_STATE_PARAM", stateParam);
                    fragment.setArguments(bundle);
                    AppUtils.getCallerMethodName();
                    owner.navigateTo(fragment);
                } else {
                    // As with the read step, each listed code dismisses and then shows its own
                    // dialog. Other codes only call ensureInstance.
                    switch (authResult.errorValue) {
                        case -2999:
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD008, msg);
                            break;
                        case -2001:
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD007, msg);
                            break;
                        case -2000:
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD006, msg);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                            break;
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
        }
    }
}
