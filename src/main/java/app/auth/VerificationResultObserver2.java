/*
 * Receives results for ApplicantConfirmFragment. onFaceResult handles face verification, onChanged
 * kind 0 handles OCR verification, and onChanged with any other kind handles the online identity
 * update. Each handler first stores a Note with the numeric code and error string on the
 * presenter, then branches on the code. A good OCR result submits the application. A good update
 * with a valid response opens ReceiptFragment2 with the receipt number. A good face result cancels
 * the transaction.
 */
package app.auth;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import analytics3.AppUtils;
import analytics3.SharedHelper;

import app.dialog.DialogDef;
import app.face.ChipResultCode;
import app.holder.ErrorMessageMap;
import auth.result.UpdateOnlineIdenInfoResult;
import verify.OcrVerifyResult;
import app.parcel.Note;
import app.verification.FaceResultListener;
import app.viewmodel2.ResultHolderEight;
import app.viewmodel2.ResultHolderSix;

import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

import java.util.HashMap;

public final class VerificationResultObserver2 implements Observer, FaceResultListener {

    /**
     * Kind 0 selects the OCR branch of onChanged, and every other value selects the update branch.
     * onFaceResult ignores kind.
     */
    public final int kind;

    public final ApplicantConfirmFragment owner;

    public VerificationResultObserver2(final ApplicantConfirmFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFaceResult(final ErrorMessageMap result) {
        final ApplicantConfirmFragment owner = this.owner;
        analytics3.AppUtils.getCallerMethodName();
        // value stays 0 on success. On failure it comes from ApplicantConfirmFragment.errorCodes,
        // or is -16999 when the status is not in that map.
        int value = 0;
        if (result.getFaceVerificationStatus() != ChipResultCode.SUCCESS) {
            final HashMap resultStatusErrorCodeMap = ApplicantConfirmFragment.errorCodes;
            if (resultStatusErrorCodeMap.containsKey(result.getFaceVerificationStatus())) {
                value = ((Integer) resultStatusErrorCodeMap.get(result.getFaceVerificationStatus()));
            } else {
                value = -16999;
            }
        }
        final Note note = new Note();
        note.priority = value;
        // result.value is cast to LiquidFaceVerificationResult for its error string on success as
        // well.
        note.title = ((LiquidFaceVerificationResult) result.value).getErrorCode();
        owner.getPresenter().setNote(note);
        // USER_CANCEL and MAINTENANCE only record the note. Every other failure delivers -16999,
        // whatever mapped value went into note.priority, with the note title just stored.
        if (result.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            owner.cancelTransaction();
        } else if (result.getFaceVerificationStatus() != ChipResultCode.USER_CANCEL &&
                result.getFaceVerificationStatus() != ChipResultCode.MAINTENANCE) {
            owner.deliverResult(-16999, AppUtils.createBundle(
                    owner.getPresenter().getNote().title));
        }
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public void onChanged(final Object holderObj) {
        final ApplicantConfirmFragment owner = this.owner;
        switch (this.kind) {
            default: {
                final ResultHolderEight holder = (ResultHolderEight)holderObj;
                analytics3.AppUtils.getCallerMethodName();
                final Note note = new Note();
                UpdateOnlineIdenInfoResult rslt = holder.value;
                // The note is stored before the branch, so every outcome, including success,
                // replaces the presenter's previous note.
                note.priority = rslt.resultCode;
                note.title = rslt.firstErrorCode();
                owner.getPresenter().setNote(note);
                rslt = holder.value;
                final int code = rslt.resultCode;
                handleResult: {
                    if (code != 0) {
                        final String message = rslt.firstErrorCode();
                        // -22999 shows SD081, -22001 shows SD080 and -22000 shows SD079, each
                        // tagged with the first error code.
                        if (code != -22999) {
                            if (code != -22001) {
                                if (code != -22000) {
                                    SharedHelper.ensureInstance();
                                    break handleResult;
                                }
                                owner.dismissDialog();
                                owner.showDialogWithTag(DialogDef.SD079, message);
                            }
                            else {
                                owner.dismissDialog();
                                owner.showDialogWithTag(DialogDef.SD080, message);
                            }
                        }
                        else {
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD081, message);
                        }
                    }
                    else {
                        owner.dismissDialog();
                        final DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam responseParam = holder.value.response.response;
                        // The validator receives a clone of the response, or null when there is
                        // none. receipt_no is then read from another clone.
                        if (AppUtils.isValidUpdateOnlineIdenResponse(responseParam == null ? null : responseParam.clone())) {
                            final DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam current = holder.value.response.response;
                            final String receiptNo = (current != null ? current.clone() : null).receipt_no;
                            analytics3.AppUtils.getCallerMethodName();
                            final ReceiptFragment2 receiptFragment = new ReceiptFragment2();
                            final Bundle arguments =  new Bundle();
                            arguments.putString("KEY_RECEIPT_NO", receiptNo);
                            receiptFragment.setArguments(arguments);
                            analytics3.AppUtils.getCallerMethodName();
                            owner.navigateTo(receiptFragment);
                        }
                        else {
                            // An invalid response shows SD081, the same dialog as code -22999, but
                            // without a tag.
                            owner.showDialog(DialogDef.SD081);
                        }
                    }
                }
                analytics3.AppUtils.getCallerMethodName();
                return;
            }
            case 0: {
                final ResultHolderSix holder2 = (ResultHolderSix)holderObj;
                analytics3.AppUtils.getCallerMethodName();
                final Note note2 = new Note();
                OcrVerifyResult ocrResult = holder2.value;
                note2.priority = ocrResult.errorCode;
                note2.title = ocrResult.getErrorCode();
                owner.getPresenter().setNote(note2);
                ocrResult = holder2.value;
                final int code2 = ocrResult.errorCode;
                handleResult: {
                    if (code2 != 0) {
                        final String errorMessage = ocrResult.getErrorCode();
                        // -19999 shows SD063, -19001 shows SD062 and -19000 shows SD061, each
                        // tagged with the error code string.
                        if (code2 != -19999) {
                            if (code2 != -19001) {
                                if (code2 != -19000) {
                                    SharedHelper.ensureInstance();
                                    break handleResult;
                                }
                                owner.dismissDialog();
                                owner.showDialogWithTag(DialogDef.SD061, errorMessage);
                            }
                            else {
                                owner.dismissDialog();
                                owner.showDialogWithTag(DialogDef.SD062, errorMessage);
                            }
                        }
                        else {
                            owner.dismissDialog();
                            owner.showDialogWithTag(DialogDef.SD063, errorMessage);
                        }
                    }
                    else {
                        // A zero OCR code moves straight on to submitApplication(false), and no
                        // dialog is dismissed on this path.
                        owner.submitApplication(false);
                    }
                }
                analytics3.AppUtils.getCallerMethodName();
            }
        }
    }
}
