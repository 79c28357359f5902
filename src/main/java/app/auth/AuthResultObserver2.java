/*
 * Reacts to the results AuthFragment2 observes. A Saito connection result either starts
 * UpdateOnlineIdenInfoTask with its six returned values or maps its error code to a dialog or
 * timer. A ConfirmResult triggers an action chosen from the mapped viewModel.seconds, and an
 * UpdateOnlineIdenInfoResult leads to ReceiptFragment or an error dialog. Modes 0 and default
 * store a Note on the presenter before branching. resultError is set in mode 0 and then used as
 * the tag for SD019 there and for SD020 and SD021 in mode 1.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

import java.util.HashMap;
import java.util.UUID;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;
import auth.result.UpdateOnlineIdenInfoResult;
import app.parcel.Account;
import app.parcel.Note;
import app.config.RequestConfig;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import app.ekyc.task.UpdateOnlineIdenInfoTask;
import enums.ErrorMapper;
import app.viewmodel2.EventHolderOne;
import app.viewmodel2.ViewModelBaseOne;
import app.viewmodel2.TimerViewModel;
import app.viewmodel2.ViewModelBaseTwo;

/**
 * Handles three LiveData streams for AuthFragment2, and mode decides how the value is cast.
 * Mode 0 expects a ShsErrorCode, mode 1 a ConfirmResult, and any other mode an EventHolderOne. A
 * value of the wrong type for the mode throws ClassCastException.
 */
public final class AuthResultObserver2 implements Observer {
    public final int mode;
    public final AuthFragment2 fragment;

    public AuthResultObserver2(AuthFragment2 infoResultFragment, int mode) {
        this.mode = mode;
        this.fragment = infoResultFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int i = 0;
        AuthFragment2 infoResultFragment = this.fragment;
        switch (this.mode) {
            case 0:
                ShsErrorCode shsErrorCode2 = (ShsErrorCode) value;
                HashMap hashMap = AuthFragment2.monthResIds;
                infoResultFragment.getClass();
                AppUtils.getCallerMethodName();
                // The Note is stored for every errorValue, success included, so the presenter
                // holds this outcome whichever branch follows.
                Note note = new Note();
                note.priority = shsErrorCode2.errorValue;
                note.title = shsErrorCode2.code;
                note.body = shsErrorCode2.getShs();
                infoResultFragment.getPresenter().setNote(note);
                int errorValue = shsErrorCode2.errorValue;
                if (errorValue == 0) {
                    SaitoKanSetsuzokuData response = (SaitoKanSetsuzokuData) shsErrorCode2.response.delegate;
                    infoResultFragment.resultSfn = response.getSfn();
                    infoResultFragment.resultRic = response.getRic();
                    infoResultFragment.resultKed = response.getKed();
                    infoResultFragment.resultEpr = response.getEpr();
                    infoResultFragment.resultItv = response.getItv();
                    infoResultFragment.resultHav = response.getHav();
                    // apiKey and country come from the profile, and requestId is a fresh random
                    // UUID on each call, so two deliveries of the same value send two different
                    // request ids.
                    Account account = infoResultFragment.getPresenter().getProfile();
                    TimerViewModel timerViewModel = infoResultFragment.viewModel;
                    Context context = infoResultFragment.getContext().getApplicationContext();
                    String code = account.getCode();
                    String country = account.getCountry();
                    RequestConfig authRequestParams = new ViewModelBaseOne();
                    authRequestParams.context = context;
                    authRequestParams.apiKey = code;
                    authRequestParams.requestId = UUID.randomUUID().toString();
                    authRequestParams.requestType = "01";
                    authRequestParams.country = country;
                    authRequestParams.sfn = infoResultFragment.resultSfn;
                    authRequestParams.ric = infoResultFragment.resultRic;
                    authRequestParams.ked = infoResultFragment.resultKed;
                    authRequestParams.epr = infoResultFragment.resultEpr;
                    authRequestParams.itv = infoResultFragment.resultItv;
                    authRequestParams.hav = infoResultFragment.resultHav;
                    ViewModelBaseTwo authRequest2 = new ViewModelBaseTwo(authRequestParams);
                    timerViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    // The third UpdateOnlineIdenInfoTask argument is always 0 on this path. The outcome is
                    // delivered through finishHandler.
                    new UpdateOnlineIdenInfoTask(authRequest2, timerViewModel.finishHandler, i).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    // Stored before branching, so SD019 for -6000 here and SD020 or SD021 in mode
                    // 1 are tagged with this code.
                    infoResultFragment.resultError = shsErrorCode2.code;
                    if (errorValue != -6999) {
                        if (errorValue == -959) {
                            infoResultFragment.dismissDialog();
                            infoResultFragment.showDialogWithTag(DialogDef.SD021, shsErrorCode2.getShs());
                        } else if (errorValue != -6000) {
                            switch (errorValue) {
                                case -6007:
                                    infoResultFragment.dismissDialog();
                                    infoResultFragment.showDialogWithTag(DialogDef.SD047, shsErrorCode2.getShs());
                                    break;
                                case -6006:
                                    infoResultFragment.dismissDialog();
                                    infoResultFragment.showDialogWithTag(DialogDef.SD046, shsErrorCode2.getShs());
                                    break;
                                case -6005:
                                    infoResultFragment.dismissDialog();
                                    infoResultFragment.showDialogWithTag(DialogDef.SD045, shsErrorCode2.getShs());
                                    break;
                                case -6004:
                                    infoResultFragment.dismissDialog();
                                    infoResultFragment.showDialogWithTag(DialogDef.SD044, shsErrorCode2.getShs());
                                    break;
                                case -6003:
                                    infoResultFragment.dismissDialog();
                                    infoResultFragment.showDialogWithTag(DialogDef.SD043, shsErrorCode2.getShs());
                                    break;
                                case -6002:
                                    infoResultFragment.dismissDialog();
                                    infoResultFragment.showDialogWithTag(DialogDef.SD036, shsErrorCode2.getShs());
                                    break;
                                case -6001:
                                    // -6001 and -6999 start timers 2 and 3 with no dialog change,
                                    // while every other handled code dismisses the current dialog
                                    // first.
                                    infoResultFragment.viewModel.startTimer(2, 0);
                                    break;
                                default:
                                    // Codes not listed only call SharedHelper.ensureInstance and
                                    // leave the current dialog up.
                                    SharedHelper.ensureInstance();
                                    break;
                            }
                        } else {
                            infoResultFragment.dismissDialog();
                            infoResultFragment.showDialogWithTag(DialogDef.SD019, infoResultFragment.resultError);
                        }
                    } else {
                        infoResultFragment.viewModel.startTimer(3, 0);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                ConfirmResult confirmResult = (ConfirmResult) value;
                // The ConfirmResult value is never read. The branch depends only on
                // ErrorMapper.ordinal of viewModel.seconds: 0 sends result -2, 1 shows SD020 and 2
                // shows SD021, both tagged with resultError. Any other value does nothing.
                int mapCode = ErrorMapper.ordinal(infoResultFragment.viewModel.seconds);
                if (mapCode != 0) {
                    if (mapCode == 1) {
                        AppUtils.getCallerMethodName();
                        infoResultFragment.dismissDialog();
                        infoResultFragment.showDialogWithTag(DialogDef.SD020, infoResultFragment.resultError);
                        AppUtils.getCallerMethodName();
                    } else if (mapCode == 2) {
                        AppUtils.getCallerMethodName();
                        infoResultFragment.dismissDialog();
                        infoResultFragment.showDialogWithTag(DialogDef.SD021, infoResultFragment.resultError);
                        AppUtils.getCallerMethodName();
                    }
                } else {
                    AppUtils.getCallerMethodName();
                    infoResultFragment.dismissDialog();
                    infoResultFragment.sendResult(-2);
                    AppUtils.getCallerMethodName();
                }
                return;
            default:
                EventHolderOne eventHolderOne = (EventHolderOne) value;
                HashMap hashMap2 = AuthFragment2.monthResIds;
                infoResultFragment.getClass();
                AppUtils.getCallerMethodName();
                // Unlike mode 0, this Note gets only priority and title; body is left unset.
                Note note2 = new Note();
                UpdateOnlineIdenInfoResult updateOnlineIdenInfoResult = eventHolderOne.value;
                note2.priority = updateOnlineIdenInfoResult.resultCode;
                note2.title = updateOnlineIdenInfoResult.firstErrorCode();
                infoResultFragment.getPresenter().setNote(note2);
                UpdateOnlineIdenInfoResult updateOnlineIdenInfoResult2 = eventHolderOne.value;
                int resultCode = updateOnlineIdenInfoResult2.resultCode;
                if (resultCode == 0) {
                    infoResultFragment.dismissDialog();
                    DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam responseParam = eventHolderOne.value.response.response;
                    DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam receiptParam = null;
                    // Validity is checked on a clone, or on null when the response is absent, and
                    // receipt_no is then read from a second clone of the same response.
                    if (AppUtils.isValidUpdateOnlineIdenResponse(responseParam == null ? null : responseParam.clone())) {
                        DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam responseParam2 = eventHolderOne.value.response.response;
                        if (responseParam2 != null) {
                            receiptParam = responseParam2.clone();
                        }
                        String receiptNo = receiptParam.receipt_no;
                        AppUtils.getCallerMethodName();
                        ReceiptFragment receiptFragment = new ReceiptFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_RECEIPT_NO", receiptNo);
                        receiptFragment.setArguments(bundle);
                        AppUtils.getCallerMethodName();
                        infoResultFragment.navigateTo(receiptFragment);
                    } else {
                        // A zero result with a response that fails validation shows SD081
                        // untagged, while -22999 shows the same dialog tagged with the error code.
                        infoResultFragment.showDialog(DialogDef.SD081);
                    }
                } else {
                    String errorCode = updateOnlineIdenInfoResult2.firstErrorCode();
                    // -22999, -22001 and -22000 map to SD081, SD080 and SD079 tagged with
                    // firstErrorCode, and any other code only calls SharedHelper.ensureInstance.
                    if (resultCode == -22999) {
                        infoResultFragment.dismissDialog();
                        infoResultFragment.showDialogWithTag(DialogDef.SD081, errorCode);
                    } else if (resultCode != -22001) {
                        if (resultCode != -22000) {
                            SharedHelper.ensureInstance();
                        } else {
                            infoResultFragment.dismissDialog();
                            infoResultFragment.showDialogWithTag(DialogDef.SD079, errorCode);
                        }
                    } else {
                        infoResultFragment.dismissDialog();
                        infoResultFragment.showDialogWithTag(DialogDef.SD080, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
