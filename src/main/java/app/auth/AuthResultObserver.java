package app.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import api.ReadResponse;
import app.dialog.DialogDef;
import reader.ReadResult;
import request.AuthRequest;
import result.AuthResult;
import app.ekyc.task.AuthTask;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import viewmodel.AuthViewModel;

import java.util.UUID;

/**
 * Index 0 observes read results and, on code 0, starts the auth task. Any other index observes
 * auth results and, on code 0, opens the completion screen.
 */
public final class AuthResultObserver implements Observer {
    public final int index;
    public final AuthBaseFragment owner;

    public AuthResultObserver(AuthBaseFragment fragment, int index) {
        this.index = index;
        owner = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        AuthBaseFragment fragment = owner;
        switch (index) {
            case 0:
                ReadResult result = (ReadResult) data;
                AppUtils.getCallerMethodName();
                if (result.code == 0) {
                    ReadResponse response = result.response;
                    fragment.paramUrl = response.getData().url;
                    fragment.paramSfn = response.getData().sfn;
                    fragment.paramRic = response.getData().ric;
                    fragment.paramKed = response.getData().ked;
                    fragment.paramEpr = response.getData().epr;
                    fragment.paramItv = response.getData().itv;
                    fragment.paramHav = response.getData().hav;
                    // A new random UUID is stored in paramSpm and also sent as the request state.
                    // The completion screen later receives this same value.
                    fragment.paramSpm = UUID.randomUUID().toString();
                    AuthRequest request = new AuthRequest();
                    request.url = fragment.paramUrl;
                    request.sfn = fragment.paramSfn;
                    request.ric = fragment.paramRic;
                    request.ked = fragment.paramKed;
                    request.epr = fragment.paramEpr;
                    request.itv = fragment.paramItv;
                    request.hav = fragment.paramHav;
                    request.state = fragment.paramSpm;
                    // The request is filled field by field and then passed to the AuthRequest copy
                    // constructor. The task receives that second instance.
                    AuthRequest request2 = new AuthRequest(request);
                    AuthViewModel model = fragment.viewModel;
                    AppUtils.getCallerMethodName();
                    new AuthTask(request2, model.baseUrl, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    String message = result.getMessage();
                    // Codes -1999, -1001 and -1000 map to SD005, SD004 and SD003. Any other
                    // nonzero code shows no dialog and leaves any open dialog in place.
                    switch (result.code) {
                        case -1999:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD005, message);
                            break;
                        case -1001:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD004, message);
                            break;
                        case -1000:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD003, message);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                            break;
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AuthResult authResult = (AuthResult) data;
                AppUtils.getCallerMethodName();
                if (authResult.code == 0) {
                    fragment.dismissDialog();
                    // The state comes from the fragment field. It is the value set in the read
                    // step, or the restored one if the fragment was recreated in between.
                    String state = fragment.paramSpm;
                    AppUtils.getCallerMethodName();
                    AuthCompleteFragment completeFragment = new AuthCompleteFragment();
                    Bundle args = new Bundle();
                    args.putString("KEY_STATE_PARAM", state);
                    completeFragment.setArguments(args);
                    AppUtils.getCallerMethodName();
                    fragment.navigateTo(completeFragment);
                } else {
                    String message = authResult.message;
                    // Codes -2999, -2001 and -2000 map to SD008, SD007 and SD006. Other nonzero
                    // codes fall through with no dialog.
                    switch (authResult.code) {
                        case -2999:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD008, message);
                            break;
                        case -2001:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD007, message);
                            break;
                        case -2000:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD006, message);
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
