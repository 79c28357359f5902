/*
 * Turns the result of each background step in the personal-auth flow into the next step or an
 * error dialog on the fragment. The branch is fixed by resultType when the observer is built. A
 * card read (0) starts AuthConnectTask. A successful type-2 result starts RecoveryAccountTask, and
 * a successful type-3 result opens AutoResultFragment2 with a Bundle. Failures usually dismiss the
 * current dialog and show one tagged with the error text. The fragment's certErrorCode,
 * ninshoErrorCode and message fields are shared state: type 1 clears them, type 2 sets the ninsho
 * ones, and the default branch reads them to pick a dialog.
 */
package app.auth;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.ekyc.task.AuthConnectTask;
import app.ekyc.task.RecoveryAccountTask;
import app.parcel.Badge;
import app.parcel.Contact;
import app.viewmodel2.ParamHolder;
import app.viewmodel2.ResultHolderNine;
import app.viewmodel2.ResultHolderSeven;
import app.viewmodel2.ResultHolderSix;
import app.viewmodel2.ResultHolderThree;
import app.viewmodel2.VerifyViewModel;
import auth.result.ReadJpkiResult;
import auth.result.RecoveryDAccountResult;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;
import request.AuthRequest;
import app.config.RequestConfig;
import errorcodes.ErrorCode;
import errorcodes.ShsErrorCode;

import java.util.ArrayList;
import java.util.UUID;

import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;

/**
 * One instance per result type. The same class serves every LiveData result stream that
 * PersonalAuthFragment observes.
 */
public final class ApiResultObserver implements Observer {

    /**
     * Target of all UI actions and the holder of the error state shared between branches.
     */
    public final PersonalAuthFragment fragment;
    /**
     * Must match the holder type the observed LiveData emits: 0 ParamHolder, 1 ResultHolderThree,
     * 2 ResultHolderNine, 3 ResultHolderSeven, any other value ResultHolderSix. A mismatch throws
     * ClassCastException in onChanged.
     */
    public final int resultType;

    public ApiResultObserver(PersonalAuthFragment fr, int resultType) {
        super();
        this.fragment = fr;
        this.resultType = resultType;
    }

    /**
     * Casts result according to resultType, so the cast itself is the precondition each branch
     * relies on.
     */
    @Override
    public final void onChanged(Object result) {

        final PersonalAuthFragment fragment = this.fragment;

        switch (resultType) {
            case 0:
                AppUtils.trace();
                final ParamHolder paramsHolder = (ParamHolder) result;
                ReadJpkiResult readJpkiResult = paramsHolder.value;

                // A successful card read chains straight into AuthConnectTask. The read's response param
                // supplies the host and the six pass-through fields.
                if(readJpkiResult.errorCode == 0) {
                    // A fresh random value is made for each successful read and kept on the
                    // fragment as well as sent in the request.
                    fragment.spm = UUID.randomUUID().toString();
                    VerifyViewModel targetVM = fragment.viewModel;
                    AuthRequest mds = new AuthRequest();
                    mds.url = paramsHolder.getResponseParam().url;
                    mds.sfn = paramsHolder.getResponseParam().sfn;
                    mds.ric = paramsHolder.getResponseParam().ric;
                    mds.ked = paramsHolder.getResponseParam().ked;
                    mds.epr = paramsHolder.getResponseParam().epr;
                    mds.itv = paramsHolder.getResponseParam().itv;
                    mds.hav = paramsHolder.getResponseParam().hav;
                    mds.spm = fragment.spm;
                    // The request handed to the task is built through the copy constructor from
                    // the filled template.
                    AuthRequest params = new AuthRequest(mds);
                    AppUtils.trace();
                    // The connect result comes back through the view model's handlerTwo.
                    new AuthConnectTask(params, targetVM.handlerTwo, 0).execute(new Void[0]);
                    AppUtils.trace();
                } else {
                    final String msg = readJpkiResult.getErrorCode();
                    // Known read failures dismiss the current dialog and show a dialog tagged with
                    // the read's error string. Any other nonzero code reaches the default case,
                    // which shows nothing and leaves the current dialog up.
                    switch (readJpkiResult.errorCode) {
                        case -1001:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD004, msg);
                            break;
                        case -1999:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD005, msg);
                            break;
                        case -1000:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD003, msg);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                    }
                }
                AppUtils.trace();
                break;
            case 1:
                AppUtils.trace();
                final ResultHolderThree resultThree = (ResultHolderThree) result;
                final ErrorCode apiResultThree = resultThree.value;

                // Clearing all five error fields means a later default-branch run finds both codes
                // null and shows no dialog.
                if(apiResultThree.errorValue == 0) {
                    fragment.certErrorCode = null;
                    fragment.ninshoErrorCode = null;
                    fragment.certError = null;
                    fragment.certSubError = null;
                    fragment.ninshoError = null;
                    fragment.dismissDialog();
                    fragment.showDialog(DialogDef.SD071);
                } else {
                    final String msg = apiResultThree.code;
                    switch (apiResultThree.errorValue) {
                        case -2000:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD006, msg);
                            break;
                        case -2001:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD007, msg);
                            break;
                        case -2999:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD008, msg);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                    }
                }
                AppUtils.trace();
                break;
            case 2:
                AppUtils.trace();
                final ResultHolderNine resultNine = (ResultHolderNine) result;
                final ShsErrorCode apiResultNine = resultNine.value;

                // Stored before the success check, so a success leaves 0 here. The default branch
                // then lands in its own default case for that 0.
                fragment.ninshoErrorCode = apiResultNine.errorValue;
                if(apiResultNine.errorValue == 0) {
                    // The response's delegate must be a SaitoKanSetsuzokuData. Its fields
                    // are copied onto the fragment and then into the recovery request.
                    fragment.resultSfn = ((SaitoKanSetsuzokuData) apiResultNine.response.delegate).getSfn();
                    fragment.resultRic = ((SaitoKanSetsuzokuData) apiResultNine.response.delegate).getRic();
                    fragment.resultKed = ((SaitoKanSetsuzokuData) apiResultNine.response.delegate).getKed();
                    fragment.resultEpr = ((SaitoKanSetsuzokuData) apiResultNine.response.delegate).getEpr();
                    fragment.resultItv = ((SaitoKanSetsuzokuData) apiResultNine.response.delegate).getItv();
                    fragment.resultHav = ((SaitoKanSetsuzokuData) apiResultNine.response.delegate).getHav();
                    // The badge label becomes the API key of the recovery request.
                    final Badge badge = fragment.getPresenter().getBadge();

                    VerifyViewModel targetVM = fragment.viewModel;
                    RequestConfig mds = new RequestConfig();
                    mds.apiKey = badge.getLabel();
                    // Both request codes are fixed at "01" for this path.
                    mds.requestType = "01";
                    mds.identificationMethod = "01";
                    // The application context is passed, not the fragment's own context.
                    mds.context = fragment.getContext().getApplicationContext();
                    mds.sfn = fragment.resultSfn;
                    mds.ric = fragment.resultRic;
                    mds.ked = fragment.resultKed;
                    mds.epr = fragment.resultEpr;
                    mds.itv = fragment.resultItv;
                    mds.hav = fragment.resultHav;
                    RequestConfig params = new RequestConfig(mds);
                    AppUtils.trace();
                    // The recovery result comes back through handlerFour.
                    new RecoveryAccountTask(params, targetVM.handlerFour, 0).execute(new Void[0]);
                    AppUtils.trace();
                } else {
                    // Kept on the fragment so the default branch can show it later as well as the
                    // -6000 dialog here.
                    fragment.ninshoError = apiResultNine.code;
                    switch (apiResultNine.errorValue) {
                        case -6000:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD019, fragment.ninshoError);
                            break;
                        case -959:
                            fragment.dismissDialog();
                            // Unlike -6000, this case and -6002 through -6007 tag the dialog with
                            // getShs() rather than the code.
                            fragment.showDialogWithTag(DialogDef.SD021, apiResultNine.getShs());
                            break;
                        // -6999 and -6001 show nothing here and leave the dialog up; they only
                        // start the view model's timer. The stored ninshoErrorCode and ninshoError
                        // let the default branch map -6999 to SD021 and -6001 to SD020.
                        case -6999:
                            fragment.viewModel.startTimer(0);
                            break;
                        case -6001:
                            fragment.viewModel.startTimer(0);
                            break;
                        case -6002:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD036, apiResultNine.getShs());
                            break;
                        case -6003:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD043, apiResultNine.getShs());
                            break;
                        case -6004:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD044, apiResultNine.getShs());
                            break;
                        case -6005:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD045, apiResultNine.getShs());
                            break;
                        case -6006:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD046, apiResultNine.getShs());
                            break;
                        case -6007:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD047, apiResultNine.getShs());
                            break;
                        default:
                            SharedHelper.ensureInstance();
                    }
                }
                AppUtils.trace();
                break;
            case 3:
                AppUtils.trace();
                final ResultHolderSeven resultSeven = (ResultHolderSeven) result;
                final RecoveryDAccountResult apiResultSeven = resultSeven.value;

                // A zero result code is not enough: the response must also pass
                // isValidRecoveryDAccountResponse, or SD042 is shown without a tag.
                if(apiResultSeven.resultCode == 0) {
                    // The dialog is dismissed before either outcome, so SD042 below replaces it.
                    fragment.dismissDialog();
                    if (AppUtils.isValidRecoveryDAccountResponse(resultSeven.value.response.getResponse())) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("response_type", resultSeven.value.response.getResponse().response_type);
                        bundle.putString("receipt_no", resultSeven.value.response.getResponse().receipt_no);
                        bundle.putInt("base_contract_no_num", resultSeven.value.response.getResponse().base_contract_no_num);
                        ArrayList<DimJpkiRecoveryDAccountStructure.BaseContractNo> baseContractNoList = resultSeven.value.response.getResponse().base_contract_no_list;
                        // Stays null when the list is null or empty, so the bundle holds null
                        // under "base_contract_no_list" rather than an empty list.
                        ArrayList<String> baseContractNos = null;
                        if(baseContractNoList != null && baseContractNoList.size() > 0) {
                            baseContractNos = new ArrayList<>();
                            for (DimJpkiRecoveryDAccountStructure.BaseContractNo baseContractNo : baseContractNoList) {
                                baseContractNos.add(baseContractNo.base_contract_no);
                            }
                        }
                        bundle.putSerializable("base_contract_no_list", baseContractNos);

                        final Contact contact = fragment.getPresenter().getContact();
                        // The contact's host supplies the name and its user field supplies the
                        // birthday.
                        final String name = contact.host;
                        final String birthday = contact.user;

                        if(!TextUtils.isEmpty(name)) {
                            final String[] names = AppUtils.splitPair(name);
                            bundle.putString("name", names[0]);
                            if(names.length >= 2) {
                                final String[] lastNames = names[1].split("　");
                                if(lastNames.length >= 2) {
                                    bundle.putString("previous_last_name", lastNames[0]);
                                }
                            }
                        }
                        if(!TextUtils.isEmpty(birthday)) {
                            // Keeps only the last eight characters, so "abc12345678" gives
                            // "12345678". A non-empty value shorter than eight makes substring
                            // throw.
                            String date = birthday.substring(birthday.length() - 8);
                            bundle.putString("birthday", date);
                        }
                        // Navigation happens only on the valid-response path.
                        fragment.navigateTo(AutoResultFragment2.newInstance(bundle));
                    } else {
                        fragment.showDialog(DialogDef.SD042);
                    }
                } else {
                    // Recovery failures are tagged with the first error code of the result.
                    final String msg = apiResultSeven.firstErrorCode();

                    switch (apiResultSeven.resultCode) {
                        case -10000:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD040, msg);
                            break;
                        case -10001:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD041, msg);
                            break;
                        case -10999:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD042, msg);
                            break;
                       // Unlisted codes show nothing and leave the dialog up, after it was not
                       // dismissed.
                       default:
                            SharedHelper.ensureInstance();
                    }

                }
                AppUtils.trace();
                break;

            // Reached for any resultType outside 0–3. The ResultHolderSix value is cast but not
            // read; this branch acts only on the error fields that earlier branches stored.
            default:
                AppUtils.trace();
                final ResultHolderSix resultSix = (ResultHolderSix) result;

                if (fragment.certErrorCode != null) {
                    switch (fragment.certErrorCode) {
                        // This code ends the flow with result -2 instead of showing a dialog.
                        case -21000:
                            fragment.dismissDialog();
                            fragment.sendResult(-2);
                            break;
                        case -21999:
                            fragment.dismissDialog();
                            // The dialog tag joins the main and sub error text with a space.
                            final String msg2 = AppUtils.joinWithSpace(fragment.certError, fragment.certSubError);
                            fragment.showDialogWithTag(DialogDef.SD076, msg2);
                            break;
                        case -901:
                            fragment.dismissDialog();
                            final String s = AppUtils.joinWithSpace(fragment.certError, fragment.certSubError);
                            fragment.showDialogWithTag(DialogDef.SD075, s);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                    }
                }
                // Checked independently of the cert code, so when both are set both switches run
                // in turn.
                if (fragment.ninshoErrorCode != null) {
                    switch (fragment.ninshoErrorCode) {
                        case -6999:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD021, fragment.ninshoError);
                            break;
                        case -6001:
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD020, fragment.ninshoError);
                            break;
                        default:
                            SharedHelper.ensureInstance();
                    }
                }
                AppUtils.trace();
                break;
        }
    }
}
