/*
 * Turns view-model results into follow-up requests, navigation or dialogs for two kinds of host;
 * the constructor used decides which. For AuthBaseFragment, a good read result's seven response
 * fields plus a new UUID are stored on the fragment and copied into an AuthRequest run by
 * AuthConnectTask with the view model's authObserver. A good auth result then opens
 * PasswordFragment3 with that UUID. For JpkiConfirmFragment, the mode-1 branch stores error codes
 * and close states on the fragment, which the mode-0 branch later reads to choose a dialog, a back
 * step or a result. Known error codes map to fixed dialogs tagged with the error text; any other
 * code only calls SharedHelper.ensureInstance.
 */
package app.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.dialog.DialogDef;
import request.AuthRequest;
import app.ekyc.task.AuthConnectTask;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.viewmodel2.AuthViewModel2;

import java.util.UUID;
import app.viewmodel2.EventPayloadFour;
import app.viewmodel2.ResultHolderTen;
import errorcodes.ErrorCode;
import auth.result.ReadJpkiResult;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;
import errorcodes.ShsErrorCode;
import app.core3.CallbackHandler;

/**
 * Index 0 observes read results and, on code 0, starts the auth task. Any other index observes
 * auth results and, on code 0, opens the completion screen.
 * On an JpkiConfirmFragment (ViewModel結果を受け取ってUIへ反映する) the mode picks the branch instead.
 */
public final class AuthResultObserver implements Observer {
    /**
     * index and mode always hold the same value; exactly one of owner and authFragment is
     * non-null, and onChanged uses that to tell the hosts apart.
     */
    public final int index;
    public final AuthBaseFragment owner;
    public final JpkiConfirmFragment authFragment;
    public final int mode;

    public AuthResultObserver(AuthBaseFragment fragment, int index) {
        this.index = index;
        owner = fragment;
        this.authFragment = null;
        this.mode = index;
    }

    @Override
    public final void onChanged(Object data) {
        if (this.authFragment != null) {
            onAuthFragmentChanged(data);
            return;
        }
        AuthBaseFragment fragment = owner;
        switch (index) {
            case 0:
                // The cast throws ClassCastException for any other payload type, so index 0 must
                // only observe the read-result stream, which AuthBaseFragment does with eventsTwo.
                ReadJpkiResult result = (ReadJpkiResult) data;
                AppUtils.getCallerMethodName();
                if (result.errorCode == 0) {
                    app.api.ReadJpkiResult response = result.response;
                    // Values are stored on the fragment, not only in the request, so they are
                    // saved with its state and paramSpm is still there when the auth result
                    // arrives.
                    fragment.paramUrl = response.getResponse().url;
                    fragment.paramSfn = response.getResponse().sfn;
                    fragment.paramRic = response.getResponse().ric;
                    fragment.paramKed = response.getResponse().ked;
                    fragment.paramEpr = response.getResponse().epr;
                    fragment.paramItv = response.getResponse().itv;
                    fragment.paramHav = response.getResponse().hav;
                    // A new random value for each successful read; the same string goes out as spm
                    // and is later handed to the next screen, so that screen gets exactly the
                    // value sent.
                    fragment.paramSpm = UUID.randomUUID().toString();
                    AuthRequest request = new AuthRequest();
                    request.url = fragment.paramUrl;
                    request.sfn = fragment.paramSfn;
                    request.ric = fragment.paramRic;
                    request.ked = fragment.paramKed;
                    request.epr = fragment.paramEpr;
                    request.itv = fragment.paramItv;
                    request.hav = fragment.paramHav;
                    request.spm = fragment.paramSpm;
                    // The task gets a second AuthRequest built from the filled one, with the view
                    // model's authObserver and 0.
                    AuthRequest request2 = new AuthRequest(request);
                    AuthViewModel2 model = fragment.viewModel;
                    AppUtils.getCallerMethodName();
                    new AuthConnectTask(request2, model.authObserver, 0).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    // Error text is read before the switch and tags the dialog. -1999, -1001 and
                    // -1000 each close any current dialog and show SD005, SD004 or SD003; any
                    // other non-zero code shows nothing.
                    String message = result.getErrorCode();
                    switch (result.errorCode) {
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
                // Index 1 observes eventsThree, so that stream must carry ErrorCode values or this
                // cast throws.
                ErrorCode authResult = (ErrorCode) data;
                AppUtils.getCallerMethodName();
                if (authResult.errorValue == 0) {
                    // On success the current dialog is closed and paramSpm goes into the new
                    // screen's arguments under KEY_STATE_PARAM. If resetState has cleared it, the
                    // argument is null.
                    fragment.dismissDialog();
                    String state = fragment.paramSpm;
                    AppUtils.getCallerMethodName();
                    PasswordFragment3 completeFragment = new PasswordFragment3();
                    Bundle args = new Bundle();
                    args.putString("KEY_STATE_PARAM", state);
                    completeFragment.setArguments(args);
                    AppUtils.getCallerMethodName();
                    fragment.navigateTo(completeFragment);
                } else {
                    String message = authResult.code;
                    // Mirrors the read-error mapping with auth codes: -2999 shows SD008, -2001
                    // SD007 and -2000 SD006, each tagged with the result's code text.
                    switch (authResult.errorValue) {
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


    /**
     * JpkiConfirmFragment form: owner stays null, so onChanged hands off to onAuthFragmentChanged
     * and mode picks the branch.
     */
    public AuthResultObserver(JpkiConfirmFragment fragment, int type) {
        this.index = type;
        this.owner = null;
        mode = type;
        authFragment = fragment;
    }

    private void onAuthFragmentChanged(Object result) {
        JpkiConfirmFragment fragment = authFragment;
        switch (mode) {
            case 0 -> {
                // The cast still throws for another type, though nothing in the payload is read.
                EventPayloadFour resultHolder = (EventPayloadFour) result;
                AppUtils.getCallerMethodName();

                // The outcome comes from fragment.mOnPressCloseApAgentState, not from the delivered
                // event. It is set to TYPE_ON_FIN by the close button, and to TYPE_ON_IMPOSSIBLE_ERR
                // on -6001 or TYPE_ON_OTHER_ERR on -6999 just before the timer starts.
                int mappedError = fragment.mOnPressCloseApAgentState.ordinal();
                // Goes by ordinal: 2 and 3 show SD020 or SD021 tagged with the last stored error
                // code, 0 steps back and 1 sends result -2. Reordering the enum constants changes
                // these outcomes.
                switch (mappedError) {
                    case 2:
                        fragment.dismissDialog();
                        DialogDef dialogDef = DialogDef.SD020;
                        String resultError = fragment.kotekiKojinNinshoResultError;
                        fragment.showDialogWithTag(dialogDef, resultError);
                        break;
                    case 3:
                        fragment.dismissDialog();
                        DialogDef dialogDef9 = DialogDef.SD021;
                        String resultErrorDetail = fragment.kotekiKojinNinshoResultError;
                        fragment.showDialogWithTag(dialogDef9, resultErrorDetail);
                        break;
                    case 0:
                        fragment.dismissDialog();
                        fragment.navigateBack();
                        break;
                    case 1:
                        fragment.dismissDialog();
                        fragment.sendResult(-2);
                        break;
                    default:
                        SharedHelper.ensureInstance();
                        break;
                }

                AppUtils.getCallerMethodName();
            }
            default -> {
                ResultHolderTen resultHolder = (ResultHolderTen) result;
                AppUtils.getCallerMethodName();

                // errorInfo is used only on success, where its delegate must be a
                // SaitoKanSetsuzokuData or each cast below throws.
                ShsErrorCode shsError = resultHolder.value;
                CallbackHandler errorInfo = shsError.response;
                // every failure keeps its error code for the dialogs
                if (shsError.errorValue != 0) {
                    fragment.kotekiKojinNinshoResultError = shsError.code;
                }
                switch (shsError.errorValue) {
                    case 0:
                        // Six connection values are returned under lower-case keys with result
                        // code 0; no url or spm entry is added.
                        Bundle fragmentResult2 = new Bundle();
                        fragmentResult2.putString("sfn", ((SaitoKanSetsuzokuData) errorInfo.delegate).getSfn());
                        fragmentResult2.putString("ric", ((SaitoKanSetsuzokuData) errorInfo.delegate).getRic());
                        fragmentResult2.putString("ked", ((SaitoKanSetsuzokuData) errorInfo.delegate).getKed());
                        fragmentResult2.putString("epr", ((SaitoKanSetsuzokuData) errorInfo.delegate).getEpr());
                        fragmentResult2.putString("itv", ((SaitoKanSetsuzokuData) errorInfo.delegate).getItv());
                        fragmentResult2.putString("hav", ((SaitoKanSetsuzokuData) errorInfo.delegate).getHav());
                        fragment.deliverResult(0, fragmentResult2);
                        AppUtils.getCallerMethodName();
                        break;
                    // -959 and -6002 through -6007 each close any current dialog and show a fixed
                    // dialog tagged with getShs(), not the stored code. For example, -6005 shows
                    // SD045.
                    case -959:
                        fragment.dismissDialog();
                        DialogDef dialogDef96 = DialogDef.SD021;
                        String errorDetailId = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef96, errorDetailId);
                        break;
                    case -6007:
                        fragment.dismissDialog();
                        DialogDef dialogDef7 = DialogDef.SD047;
                        String startError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef7, startError);
                        break;
                    case -6006:
                        fragment.dismissDialog();
                        DialogDef dialogDef6 = DialogDef.SD046;
                        String startError2 = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef6, startError2);
                        break;
                    case -6005:
                        fragment.dismissDialog();
                        DialogDef dialogDef5 = DialogDef.SD045;
                        String initError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef5, initError);
                        break;
                    case -6004:
                        fragment.dismissDialog();
                        DialogDef dialogDef4 = DialogDef.SD044;
                        String resultError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef4, resultError);
                        break;
                    case -6003:
                        fragment.dismissDialog();
                        DialogDef dialogDef3 = DialogDef.SD043;
                        String updateError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef3, updateError);
                        break;
                    case -6002:
                        fragment.dismissDialog();
                        DialogDef dialogDef2 = DialogDef.SD036;
                        String cancelledError = shsError.getShs();
                        fragment.showDialogWithTag(dialogDef2, cancelledError);
                        break;
                    // -6001 and -6999 keep the current dialog and restart the timer with no delay.
                    // The close state set here then decides what the branch above does.
                    case -6001:
                        fragment.mOnPressCloseApAgentState = JpkiConfirmFragment.CLOSE_AP_AGENT_TYPE.TYPE_ON_IMPOSSIBLE_ERR;
                        fragment.viewModel.startTimer(0);
                        break;
                    case -6999:
                        fragment.mOnPressCloseApAgentState = JpkiConfirmFragment.CLOSE_AP_AGENT_TYPE.TYPE_ON_OTHER_ERR;
                        fragment.viewModel.startTimer(0);
                        break;
                    // Tagged with the stored code, which the branch above set from this same
                    // error, so it equals shsError.code here.
                    case -6000:
                        fragment.dismissDialog();
                        DialogDef dialogDef0 = DialogDef.SD019;
                        String cancelErrorCode = fragment.kotekiKojinNinshoResultError;
                        fragment.showDialogWithTag(dialogDef0, cancelErrorCode);
                        break;
                    default:
                        SharedHelper.ensureInstance();
                        break;
                }
                AppUtils.getCallerMethodName();
            }
        }
    }
}
