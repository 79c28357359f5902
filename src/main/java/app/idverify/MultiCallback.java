/*
 * A single adapter class stands in for many callback and listener types, choosing behaviour from
 * kind and casting target to the type that kind expects. Selection callbacks store the chosen
 * value on a form fragment and enable its button. Observer callbacks turn an NFC card read or a
 * user-info lookup into an activity result or the next screen. runTask deletes stale transport
 * events or reschedules contexts, and the onComplete overloads wrap SDK results in ErrorMessageMap
 * and route them on. Each instance must pair kind with a matching target, because a mismatch fails
 * at the cast.
 */
package app.idverify;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import asia.liquidinc.ekyc.applicant.external.LiquidChipVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidFaceVerificationCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidGetOcrResultsCallback;
import asia.liquidinc.ekyc.applicant.external.LiquidProcessingResultCallback;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;

import app.auth.ApplicantInfoFragment;
import app.auth.AuthMethodFragment;
import app.auth.IdVerificationFragment;
import app.auth.JpkiSelectFragment;
import app.auth.LicenseConfirmFragment;
import app.auth.MyNumberPortalFragment;
import app.auth.ParamsWebFragment;
import app.auth.PasswordFragment2;
import app.auth.RadioSelectFragment;
import app.auth.VerificationResultObserver;

import analytics2.BaseAuthActivity;

import app.bridge.MultiRouter;

import com.ixvano.android.idverifysdk.auth.DimJpkiCardReaderActivity;
import com.ixvano.android.idverifysdk.auth.DimJpkiMobileCardReaderActivity;
import com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity;

import errorcodes.ConnectionErrorCode;

import com.google.android.datatransport.runtime.TransportContext;

import app.dialog.DialogDef;

import document.DocumentVerificationStatus;

import app.holder.ErrorMessageMap;

import java.util.Iterator;

import jp.co.pelvaza.en.ap.model.KihonYonJoho;

import app.core3.CallbackHandler;

import ocr.OcrStatus;

import processing.ProcessingStatus;

import viewsupport.SelectionListener;

import libinternal.transport.TransportEventStore;

import libinternal.transport.CriticalSection;

import app.ekyc.task.SdkResultTask;

import libinternal.transport.ContextScheduler;

import auth.result.UserInfoResult;

import analytics3.AppUtils;
import analytics3.SharedHelper;

import app.verification.FaceResultListener;
import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;
import app.verification.VerificationResultListener;

import app.viewmodel2.ActionViewModelOne;
import app.viewmodel2.FlowViewModel;

/**
 * The onComplete overloads are chosen by argument type and ignore kind. Every other entry point
 * switches on kind.
 */
public final class MultiCallback implements Observer, SelectionListener, LiquidChipVerificationCallback, LiquidFaceVerificationCallback, 
    LiquidProcessingResultCallback, LiquidDocumentVerificationCallback, LiquidGetOcrResultsCallback, CriticalSection {

    /**
     * Selects the branch in onSelected, setBusy, runTask and onChanged. The values in use differ
     * per method, for example 17 in runTask but 0 and 1 in onChanged. Unmatched values fall to
     * each method's default branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch. For the processing and OCR results it must itself
     * be a MultiCallback whose own target is an SdkResultTask.
     */
    public final Object target;
    
    /**
     * Argument order is kind first, then target, which is the reverse of the other adapters in
     * this package.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSelected(String text) {
        // Each branch stores the text and sets the button's enabled state from it. A null text
        // stores null and disables the button until a non-null value arrives.
        switch (kind) {
            // Kinds 5, 7 and 8 name fixed fragment types. Any other kind is treated as a
            // RadioSelectFragment.
            case 5:
                MyNumberPortalFragment portalFragment = (MyNumberPortalFragment) this.target;
                AppUtils.getCallerMethodName();

                AppUtils.getCallerMethodName();
                portalFragment.selectedUnique = text;

                AppUtils.getCallerMethodName();
                View portalButton = portalFragment.nextButton;
                
                // The choice is stored even when the button view is null; only the enable step is
                // skipped.
                if (portalButton != null) {
                    portalButton.setEnabled(portalFragment.selectedUnique != null);
                }
                
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                break;

            case 7:
                PasswordFragment2 passwordFragment = (PasswordFragment2) this.target;
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                passwordFragment.passwordSelection = text;

                View passwordButton = passwordFragment.nextButton;
                if (passwordButton != null) {
                    // Tests the argument rather than the stored field. Because the two were just
                    // made equal, the outcome matches the other cases.
                    passwordButton.setEnabled(text != null);
                }

                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                break;

            case 8:
                JpkiSelectFragment jpkiFragment = (JpkiSelectFragment) this.target;
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                jpkiFragment.selectedUnique = text;

                AppUtils.getCallerMethodName();
                View nextButton = jpkiFragment.nextButton;

                if (nextButton != null) {
                    nextButton.setEnabled(jpkiFragment.selectedUnique != null);
                }

                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                break;

            default:
                // The default fragment exposes its button as confirmButton rather than nextButton,
                // so it follows the same pattern under a different field.
                RadioSelectFragment radioFragment = (RadioSelectFragment) this.target;
                AppUtils.getCallerMethodName();

                AppUtils.getCallerMethodName();
                radioFragment.selectedUnique = text;

                AppUtils.getCallerMethodName();
                View confirmButton = radioFragment.confirmButton;

                if (confirmButton != null) {
                    confirmButton.setEnabled(radioFragment.selectedUnique != null);
                }

                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                break;
        }
    }

    /**
     * Not an interface override; it is called directly with the SSL check outcome. Kind 2 forwards
     * to a FenveNixAuthenticationActivity target, and every other kind to a BaseAuthActivity
     * target.
     */
    public void setBusy(boolean flag) {
        switch (kind) {
            case 2:
                FenveNixAuthenticationActivity activity = (FenveNixAuthenticationActivity) this.target;
                activity.onSslChecked(flag);
                break;

            default:
                BaseAuthActivity authActivity = (BaseAuthActivity) this.target;
                authActivity.onSslChecked(flag);
                break;
        }
    }

    @Override
    public Object runTask() {
        switch (kind) {
            // Kind 17 prunes old events, and all other kinds reschedule contexts.
            case 17:
                TransportEventStore store = (TransportEventStore) this.target;
                // Example: a clock at 100000 ms and a maxEventAgeMs of 60000 give a cutoff of
                // 40000. Rows stamped 39999 are deleted, and a row stamped exactly 40000 stays,
                // because the comparison is strict.
                long cutoffTime = store.clock.getTime() - store.config.maxEventAgeMs;
                SQLiteDatabase db = store.getDatabase();
                // Wrapping the delete in a transaction means a throw before
                // setTransactionSuccessful leaves endTransaction to roll the delete back.
                db.beginTransaction();
                try {
                    int deletedCount = db.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoffTime)});
                    db.setTransactionSuccessful();
                    // The count is returned boxed. The finally block still runs endTransaction
                    // after the value is computed, which commits the successful transaction.
                    return Integer.valueOf(deletedCount);
                } finally {
                    db.endTransaction();
                }

            default:
                // The store and scheduler are read from the ContextScheduler target. The work of
                // selecting contexts happens inside the store's inTransaction call.
                ContextScheduler task = (ContextScheduler) this.target;
                // The transaction result must be an Iterable of TransportContext, or the casts below
                // throw. Every entry is scheduled with the same arguments.
                Iterator iterator = ((Iterable) task.eventStore.inTransaction(new MultiRouter(6))).iterator();
                while (iterator.hasNext()) {
                    TransportContext entry = (TransportContext) iterator.next();
                    task.scheduler.schedule(entry, 1, false);
                }
                return null;
        }
    }

    @Override
    public void onChanged(Object result) {
        // Kinds 0 and 1 receive a ConnectionErrorCode from a card read. Any other kind receives a
        // UserInfoResult for a LicenseConfirmFragment.
        switch (kind) {
            case 0:
                {
                    ConnectionErrorCode connectionResult = (ConnectionErrorCode) result;
                    FlowViewModel viewModel = DimJpkiCardReaderActivity.viewModel;
                    // The activity's static viewModel read above is not used in this branch; the
                    // owner comes from target.
                    DimJpkiCardReaderActivity owner = (DimJpkiCardReaderActivity) this.target;
                    AppUtils.getCallerMethodName();
                    // The toast and endTransit run before the error code is checked, so they
                    // happen on success and failure alike.
                    String message = owner.getString(2131821324);
                    owner.showToast(message);
                    owner.endTransit();
                    int errorCode = connectionResult.errorValue;
                    // An errorValue of 0 means success. Any nonzero value goes to finishWithError
                    // together with the raw value and the code string.
                    if (errorCode == 0) {
                        CallbackHandler response = connectionResult.response;
                        // The response delegate must be a KihonYonJoho. Its six getters supply the
                        // name, address, birth date, gender, and converted name and address placed
                        // in the result.
                        String name = ((KihonYonJoho) response.delegate).getSmShimei();
                        String address = ((KihonYonJoho) response.delegate).getSmJusho();
                        String birthDate = ((KihonYonJoho) response.delegate).getSmSeinenYmd();
                        String gender = ((KihonYonJoho) response.delegate).getSmSeibetsu();
                        String fullNameKana = ((KihonYonJoho) response.delegate).getSmKwShimei();
                        String addressKana = ((KihonYonJoho) response.delegate).getSmKwJusho();
                        AppUtils.getCallerMethodName();
                        // The timeout is cancelled and the reader fragment detached, if one is
                        // found, before the result is set and the activity finished.
                        owner.cancelTimeout();
                        DimJpkiCardReaderActivity.NfcReaderFragment nfcFragment = DimJpkiCardReaderActivity.NfcReaderFragment.findFragment(owner);
                        if (nfcFragment != null) {
                            nfcFragment.detachFragment(owner);
                        }
                        Intent data = new Intent();
                        // The result is RESULT_OK with result 0 and the six fields. Each key
                        // string must match the receiving side exactly, character for character.
                        owner.setResult(android.app.Activity.RESULT_OK, data
                                .putExtra("result", 0)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FULLNAME", name)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS", address)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_BIRTHDATE", birthDate)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_GENDER", gender)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FILLNAME_CONVERTED", fullNameKana)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS_CONVERTED", addressKana));
                        owner.finish();
                        AppUtils.getCallerMethodName();
                    } else {
                        String resultCode = connectionResult.code;
                        owner.finishWithError(errorCode, resultCode);
                    }
                    AppUtils.getCallerMethodName();
                    break;
                }

            case 1:
                {
                    // Same flow as kind 0 for the mobile reader activity, using removeTimeout,
                    // removeFragment and finishWithResult in place of the kind 0 calls.
                    ConnectionErrorCode connectionResult2 = (ConnectionErrorCode) result;
                    ActionViewModelOne mobileViewModel = DimJpkiMobileCardReaderActivity.actionViewModel;
                    DimJpkiMobileCardReaderActivity host = (DimJpkiMobileCardReaderActivity) this.target;
                    AppUtils.getCallerMethodName();
                    String mobileMessage = host.getString(2131821324);
                    host.showToast(mobileMessage);
                    host.endTransit();
                    int errorCode2 = connectionResult2.errorValue;
                    if (errorCode2 == 0) {
                        CallbackHandler details = connectionResult2.response;
                        String name2 = ((KihonYonJoho) details.delegate).getSmShimei();
                        String address2 = ((KihonYonJoho) details.delegate).getSmJusho();
                        String birthDate2 = ((KihonYonJoho) details.delegate).getSmSeinenYmd();
                        String gender2 = ((KihonYonJoho) details.delegate).getSmSeibetsu();
                        String furiganaName = ((KihonYonJoho) details.delegate).getSmKwShimei();
                        String furiganaAddress = ((KihonYonJoho) details.delegate).getSmKwJusho();
                        AppUtils.getCallerMethodName();
                        host.removeTimeout();
                        DimJpkiMobileCardReaderActivity.NfcCardReaderFragment cardReaderFragment = DimJpkiMobileCardReaderActivity.NfcCardReaderFragment.findFragment(host);
                        if (cardReaderFragment != null) {
                            cardReaderFragment.removeFragment(host);
                        }
                        Intent resultData = new Intent();
                        // Uses the same result code and extra keys as kind 0, so a receiver
                        // handles both readers alike.
                        host.setResult(android.app.Activity.RESULT_OK, resultData
                                .putExtra("result", 0)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FULLNAME", name2)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS", address2)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_BIRTHDATE", birthDate2)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_GENDER", gender2)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_FILLNAME_CONVERTED", furiganaName)
                                .putExtra("ACTIVITY_INTENT_BASIC_4_INFO_KEYS_ADDRESS_CONVERTED", furiganaAddress));
                        host.finish();
                        AppUtils.getCallerMethodName();
                    } else {
                        String resultCode2 = connectionResult2.code;
                        host.finishWithResult(errorCode2, resultCode2);
                    }
                    AppUtils.getCallerMethodName();
                    break;
                }

            default:
                {
                    UserInfoResult userInfoResult = (UserInfoResult) result;
                    // The target must be a LicenseConfirmFragment, which shows every dialog and
                    // performs every navigation below.
                    LicenseConfirmFragment licenseFragment = (LicenseConfirmFragment) this.target;

                    AppUtils.getCallerMethodName();

                    // 0 means the lookup succeeded. -9999, -9001 and -9000 pick specific dialogs
                    // below, and any other code only calls SharedHelper.ensureInstance.
                    int errorCode3 = userInfoResult.errorCode;
                    if (errorCode3 == 0) {
                        String[] checkResults = new String[5];
                        checkResults[0] = userInfoResult.response.getResponse().data.ircomgroupinfoobject.reality_check_result;
                        checkResults[1] = userInfoResult.response.getResponse().data.ircomgroupinfoobject.reality_onlinecheck_result;
                        checkResults[2] = userInfoResult.response.getResponse().data.ircomgroupinfoobject.personalauthcheckresult;
                        checkResults[3] = userInfoResult.response.getResponse().data.ircomgroupinfoobject.ekyc_he_check_result;
                        checkResults[4] = userInfoResult.response.getResponse().data.ircomgroupinfoobject.ekyc_ho_check_result;
                        // any check result of "2" stops the flow with dialog SD077
                        for (int i = 0; i < 5; i++) {
                            // Example: results "1", null, "2" stop at index 2. A null entry never
                            // throws, because the literal is on the left of equals.
                            if ("2".equals(checkResults[i])) {
                                licenseFragment.showDialog(DialogDef.SD077);
                                AppUtils.getCallerMethodName();
                                return;
                            }
                        }
                        // The presenter's detail is filled before branching, for every confirm
                        // type, including the path to AuthMethodFragment.
                        licenseFragment.getPresenter().getDetail().birthDate = userInfoResult.response.getResponse().data.ircomgroupinfoobject.birth;
                        licenseFragment.getPresenter().getDetail().name = userInfoResult.response.getResponse().data.ircomgroupinfoobject.name;
                        licenseFragment.getPresenter().getDetail().nameKana = userInfoResult.response.getResponse().data.ircomgroupinfoobject.namekana;
                        licenseFragment.getPresenter().getDetail().addressName = userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrname;
                        licenseFragment.getPresenter().getDetail().supplementaryAddress = userInfoResult.response.getResponse().data.ircomgroupinfoobject.supaddr;
                        licenseFragment.getPresenter().getDetail().addressNumber = userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrnum;
                        licenseFragment.getPresenter().getDetail().addressBranch = userInfoResult.response.getResponse().data.ircomgroupinfoobject.addreda;
                        licenseFragment.getPresenter().getDetail().addressSubBranch = userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrkoeda;
                        licenseFragment.getPresenter().getDetail().addressKatagaki = userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrkatagaki;
                        // Joins the six address parts in the order shown. Only confirm types 2 and
                        // 3 pass the result on.
                        String fullAddress = AppUtils.joinAddress(userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrname,
                                userInfoResult.response.getResponse().data.ircomgroupinfoobject.supaddr,
                                userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrnum,
                                userInfoResult.response.getResponse().data.ircomgroupinfoobject.addreda,
                                userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrkoeda,
                                userInfoResult.response.getResponse().data.ircomgroupinfoobject.addrkatagaki);
                        // These two steps run before any branch below. They still happen when
                        // confirmType matches none of 1, 2 or 3 and no screen is pushed.
                        licenseFragment.started = false;
                        licenseFragment.popBackStackTo(null);
                        // A non-empty selectedDocuments routes by confirmType, and an empty one
                        // goes to AuthMethodFragment.
                        if (!AppUtils.isEmptyString(licenseFragment.selectedDocuments)) {
                            int confirmType = licenseFragment.confirmType;
                            int confirmTypeCode = 1;

                            // Type 1 opens JpkiSelectFragment when the profile owner is non-empty
                            // and isPackageInstalled returns true. Otherwise it opens
                            // ParamsWebFragment if an NFC adapter exists and is enabled, and shows
                            // dialog SD028 if not.
                            if (confirmType == confirmTypeCode) {
                                Context context = licenseFragment.getContext();
                                boolean linkedAppAvailable = false;
                                // An empty owner skips the package check and leaves
                                // linkedAppAvailable false, which falls through to the NFC path.
                                if (!AppUtils.isEmptyString(licenseFragment.getPresenter().getProfile().getOwner())) {
                                    linkedAppAvailable = AppUtils.isPackageInstalled(context);
                                }
                                if (linkedAppAvailable) {
                                    AppUtils.getCallerMethodName();
                                    JpkiSelectFragment jpkiFragment = new JpkiSelectFragment();
                                    AppUtils.getCallerMethodName();
                                    String tag = JpkiSelectFragment.class.getSimpleName();
                                    licenseFragment.navigateToWithTag(jpkiFragment, tag);
                                } else {
                                    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(licenseFragment.getActivity());
                                    // getDefaultAdapter returns null on devices without NFC, so a
                                    // missing adapter and a disabled one both lead to SD028.
                                    if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                                        AppUtils.getCallerMethodName();
                                        ParamsWebFragment paramsWebFragment = new ParamsWebFragment();
                                        AppUtils.getCallerMethodName();
                                        licenseFragment.navigateTo(paramsWebFragment);
                                    } else {
                                        licenseFragment.showDialog(DialogDef.SD028);
                                    }
                                }
                            } else {
                                int jpkiTypeCode = 2;
                                // Type 2 passes the license type, name, name kana, joined address
                                // and birth date to IdVerificationFragment as arguments under the
                                // KEY_ names.
                                if (confirmType == jpkiTypeCode) {
                                    int licenseType = licenseFragment.licenseType;
                                    String userName = userInfoResult.response.getResponse().data.ircomgroupinfoobject.name;
                                    String userNameKana = userInfoResult.response.getResponse().data.ircomgroupinfoobject.namekana;
                                    String birthDate = userInfoResult.response.getResponse().data.ircomgroupinfoobject.birth;
                                    AppUtils.getCallerMethodName();
                                    IdVerificationFragment idVerificationFragment = new IdVerificationFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_LICENSE_TYPE", licenseType);
                                    bundle.putString("KEY_NAME", userName);
                                    bundle.putString("KEY_NAME_KANA", userNameKana);
                                    bundle.putString("KEY_ADDRESS", fullAddress);
                                    bundle.putString("KEY_BIRTH_DATE", birthDate);
                                    idVerificationFragment.setArguments(bundle);
                                    AppUtils.getCallerMethodName();
                                    licenseFragment.navigateTo(idVerificationFragment);
                                } else {
                                    int applicantTypeCode = 3;
                                    // Type 3 sends the same five values through
                                    // ApplicantInfoFragment.newInstance, whose argument order puts
                                    // the license type second. Any other confirmType pushes no
                                    // screen.
                                    if (confirmType == applicantTypeCode) {
                                        int applicantLicenseType = licenseFragment.licenseType;
                                        String applicantName = userInfoResult.response.getResponse().data.ircomgroupinfoobject.name;
                                        String applicantNameKana = userInfoResult.response.getResponse().data.ircomgroupinfoobject.namekana;
                                        String applicantBirth = userInfoResult.response.getResponse().data.ircomgroupinfoobject.birth;
                                        ApplicantInfoFragment applicantFragment = ApplicantInfoFragment.newInstance(applicantName, applicantLicenseType, applicantNameKana, fullAddress, applicantBirth);
                                        licenseFragment.navigateTo(applicantFragment);
                                    }
                                }
                            }
                        } else {
                            AppUtils.getCallerMethodName();
                            AuthMethodFragment authMethodFragment = new AuthMethodFragment();
                            AppUtils.getCallerMethodName();
                            String authTag = AuthMethodFragment.class.getSimpleName();
                            licenseFragment.navigateToWithTag(authMethodFragment, authTag);
                        }
                    } else {
                        // The result code is shown with SD051 and SD050 but not with SD049.
                        String resultCode = userInfoResult.getResultCode();

                        if (errorCode3 == -9999) {
                            licenseFragment.showDialogWithTag(DialogDef.SD051, resultCode);
                        } else if (errorCode3 == -9001) {
                            licenseFragment.showDialogWithTag(DialogDef.SD050, resultCode);
                        } else if (errorCode3 == -9000) {
                            licenseFragment.showDialog(DialogDef.SD049);
                        } else {
                            // Any other failure code shows no dialog in this branch.
                            SharedHelper.ensureInstance();
                        }
                    }
                    AppUtils.getCallerMethodName();
                    break;
                }
        }
    }

    /**
     * Each overload wraps its result in an ErrorMessageMap built with a different number: 18 chip,
     * 20 face, 21 processing, 19 document and 28 OCR. Here the target must be a
     * VerificationResultListener.
     */
    @Override
    public void onComplete(LiquidChipVerificationResult result) {
        ErrorMessageMap wrapper = new ErrorMessageMap(18);
        wrapper.value = result;
        VerificationResultListener listener = (VerificationResultListener) target;
        listener.onVerificationResult(wrapper);
    }

    /**
     * The target must be a FaceResultListener, which receives the wrapper directly.
     */
    @Override
    public void onComplete(LiquidFaceVerificationResult result) {
        ErrorMessageMap wrapper = new ErrorMessageMap(20);
        wrapper.value = result;
        FaceResultListener listener = (FaceResultListener) target;
        listener.onFaceResult(wrapper);
    }

    @Override
    public void onComplete(LiquidProcessingResult result) {
        // Unlike the chip and face overloads, this one calls no listener. It stores the wrapper in
        // the result field of the SdkResultTask reached through a nested MultiCallback.
        ErrorMessageMap sdkResult = new ErrorMessageMap(21);
        sdkResult.value = result;
        // Two casts apply: this.target must be a MultiCallback, and that instance's target must be
        // an SdkResultTask.
        SdkResultTask sdkResultTask = (SdkResultTask) ((MultiCallback) this.target).target;
        sdkResultTask.result = sdkResult;

        sdkResult.getProcessingResult();
        ProcessingStatus successStatus = ProcessingStatus.SUCCESS;
    }

    @Override
    public void onComplete(LiquidDocumentVerificationResult result) {
        ErrorMessageMap wrapper = new ErrorMessageMap(19);
        wrapper.value = result;
        // The target must be a VerificationResultObserver, and its owner fragment supplies the
        // activity and receives any failure code.
        VerificationResultObserver observer = (VerificationResultObserver) this.target;
        IdVerificationFragment owner = observer.owner;
        AppUtils.getCallerMethodName();
        
        // SUCCESS starts active face verification on the owner's activity. USER_CANCEL and
        // MAINTENANCE end with no call, and every other status reports -14999 through sendResult.
        if (wrapper.getDocumentVerificationStatus() == DocumentVerificationStatus.SUCCESS) {
            LiquidVerifier verifier = LiquidVerifier.getInstance(owner.getActivity());
            verifier.verifyFace(FaceVerificationMode.ACTIVE, owner.getActivity());
        } else if (wrapper.getDocumentVerificationStatus() != DocumentVerificationStatus.USER_CANCEL
                && wrapper.getDocumentVerificationStatus() != DocumentVerificationStatus.MAINTENANCE) {
            owner.sendResult(-14999);
        }
        
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onComplete(LiquidOcrResults result) {
        // Same nested lookup as the processing overload. The OCR wrapper replaces whatever result
        // the task held.
        ErrorMessageMap wrapper = new ErrorMessageMap(28);
        wrapper.value = result;
        SdkResultTask sdkResultTask = (SdkResultTask) ((MultiCallback) this.target).target;
        sdkResultTask.result = wrapper;
        wrapper.getOcrResultStatus();
        OcrStatus successStatus = OcrStatus.SUCCESS;
    }
}
