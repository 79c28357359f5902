/*
 * Receives the outcome of each step of an identity-verification flow and either moves the host
 * fragment on or shows an error dialog. One instance serves as a chip-result listener, a
 * face-result listener and a LiveData observer; only onChanged reads kind, which decides what type
 * of holder the observed value is. Every path first stores a Note holding the numeric code and the
 * error code string on the host's presenter, then acts on success or on known error codes.
 * Successes chain the steps: a kind 2 result starts the SDK session and the ID document check, a
 * chip result leads to the confirm screen or a face check, and a face success calls
 * requestVerification.
 */
package app.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import analytics3.ApiHosts;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.chip.ChipStatus;
import app.dialog.DialogDef;
import app.face.ChipResultCode;
import app.holder.ErrorMessageMap;
import ocr.OcrStatus;
import app.parcel.Note;
import app.verification.FaceResultListener;
import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;
import app.verification.VerificationMethodType;
import app.verification.VerificationResultListener;
import app.viewmodel2.ResultHolderFive;
import app.viewmodel2.ResultHolderFour;
import app.viewmodel2.ResultHolderSix;
import app.viewmodel2.ResultHolderTwo;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

import java.util.HashMap;

public final class VerificationResultHandler implements VerificationResultListener, FaceResultListener, Observer {

    /**
     * Kinds 2, 3 and 4 expect ResultHolderFour, ResultHolderTwo and ResultHolderSix; any other
     * kind casts the value to ResultHolderFive, so a mismatched pairing throws ClassCastException.
     */
    public final int kind;
    public final IdentityVerificationFragment host;

    public VerificationResultHandler(final IdentityVerificationFragment host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Handles a face verification result. The stored code is 0 on success; otherwise it is the
     * value mapped from the status in resultErrorCodes, or -16999 when the status has no entry.
     */
    @Override
    public void onFaceResult(@NonNull final ErrorMessageMap holder) {
        final HashMap errorCodes = IdentityVerificationFragment.errorCodes;
        final IdentityVerificationFragment host = this.host;
        AppUtils.getCallerMethodName();
        int identityStatusCode;
        if (holder.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            identityStatusCode = 0;
        } else {
            final HashMap resultErrorCodes = IdentityVerificationFragment.resultErrorCodes;
            if (resultErrorCodes.containsKey(holder.getFaceVerificationStatus())) {
                identityStatusCode = (Integer) resultErrorCodes.get(holder.getFaceVerificationStatus());
            } else {
                identityStatusCode = -16999;
            }
        }
        // The Note is replaced on every result, so getNote() below reads the error code just
        // stored.
        final Note param = new Note();
        param.priority = identityStatusCode;
        // The cast assumes holder.value is a face verification result.
        param.title = ((LiquidFaceVerificationResult) holder.value).getErrorCode();
        host.getPresenter().setNote(param);
        // User cancel and maintenance end here without a result; any other failure delivers
        // -16999, whatever code the Note holds, with the stored error code string in the bundle.
        if (holder.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            // 顔認証に成功した場合
            host.requestVerification();
        } else if (!(holder.getFaceVerificationStatus() == ChipResultCode.USER_CANCEL)
                && !(holder.getFaceVerificationStatus() == ChipResultCode.MAINTENANCE)) {
            host.deliverResult(-16999,
                    AppUtils.createBundle(host.getPresenter().getNote().title));
        }
        AppUtils.getCallerMethodName();
    }


    /**
     * Handles a chip reading result. The code is derived as in onFaceResult, but from errorCodes
     * with -15999 as the fallback; for example, a status missing from the map stores -15999.
     */
    @Override
    public void onVerificationResult(@NonNull final ErrorMessageMap holder) {
        final HashMap errorCodes = IdentityVerificationFragment.errorCodes;
        final IdentityVerificationFragment host = this.host;
        AppUtils.getCallerMethodName();
        int identityStatusCode;
        if (holder.getChipVerificationStatus() == ChipStatus.SUCCESS) {
            identityStatusCode = 0;
        } else {
            final HashMap chipErrorCodes = IdentityVerificationFragment.errorCodes;
            if (chipErrorCodes.containsKey(holder.getChipVerificationStatus())) {
                identityStatusCode = (Integer) chipErrorCodes.get(holder.getChipVerificationStatus());
            } else {
                identityStatusCode = -15999;
            }
        }
        final Note param = new Note();
        param.priority = identityStatusCode;
        param.title = ((LiquidChipVerificationResult) holder.value).getErrorCode();
        host.getPresenter().setNote(param);
        if (holder.getChipVerificationStatus() == ChipStatus.SUCCESS) {
            // The host's license flags choose the next step: 1 or 2 open the confirm screen with
            // the chip data, 3 or 5 start an active face check, and any other value, such as 4,
            // only calls ensureInstance.
            int la = host.licenseType.flags;
            if((la == 1) || (la == 2)) {
                // チップ読み取りが成功した場合
                final String applicantId = host.applicantId;
                // Each field is read from the chip data holder, whose value is cast to the chip
                // data type on every read.
                final String fullName = ((LiquidChipData) holder.getChipDataHolder().value).getName();
                final String address = ((LiquidChipData) holder.getChipDataHolder().value).getAddress();
                final String birthDate = ((LiquidChipData) holder.getChipDataHolder().value).getBirthday();
                final String previousName = ((LiquidChipData) holder.getChipDataHolder().value).getPreviousName();

                final HashMap errorCodes2 = ApplicantConfirmFragment.errorCodes;

                AppUtils.getCallerMethodName();
                final ApplicantConfirmFragment confirmfragment = new ApplicantConfirmFragment();
                final Bundle bundle = new Bundle();
                // The applicant id is the one the kind 2 branch of onChanged stores on the host;
                // the license flags are passed along with the four chip fields.
                bundle.putString("KEY_APPLICANT_ID", applicantId);
                bundle.putInt("KEY_LICENSE_TYPE", la);
                bundle.putString("KEY_FULL_NAME", fullName);
                bundle.putString("KEY_ADDRESS", address);
                bundle.putString("KEY_BIRTH_DATE", birthDate);
                bundle.putString("KEY_PREVIOUS_NAME", previousName);
                confirmfragment.setArguments(bundle);
                AppUtils.getCallerMethodName();
                host.navigateTo(confirmfragment);
            } else if((la == 3) || (la == 5)) {
                LiquidVerifier.getInstance(host.getActivity()).verifyFace(FaceVerificationMode.ACTIVE, host.getActivity());
            } else {
                SharedHelper.ensureInstance();
            }
        } else if (!(holder.getChipVerificationStatus() == ChipStatus.USER_CANCEL)
                && !(holder.getChipVerificationStatus() == ChipStatus.MAINTENANCE)) {
            host.deliverResult(-15999,
                    AppUtils.createBundle(host.getPresenter().getNote().title));
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onChanged(final Object value) {
        final IdentityVerificationFragment host = this.host;
        switch (kind) {
            case 2: {
                final ResultHolderFour holder = (ResultHolderFour) value;
                final HashMap errorCodes = IdentityVerificationFragment.errorCodes;
                AppUtils.getCallerMethodName();
                final Note param = new Note();
                param.priority = holder.value.errorCode;
                param.title = holder.value.getErrorCode();
                host.getPresenter().setNote(param);
                // On success the dialog is closed, and the applicant id and token are kept on the
                // host before being passed to the SDK. The SDK is started against the configured
                // base URL before the ID document check runs with the host's license flags.
                if (holder.value.errorCode == 0) {
                    host.dismissDialog();
                    host.applicantId = holder.value.response.getResponse().applicant_id;
                    host.token = holder.value.response.getResponse().token;
                    final LiquidVerifier verifier = LiquidVerifier.getInstance(host.getActivity());
                    LiquidSdk.getInstance(verifier.context).startVerify(ApiHosts.baseUrl, ApiHosts.placeholder, holder.value.response.getResponse().applicant_id, holder.value.response.getResponse().token);
                    LiquidVerifier.getInstance(host.getActivity()).verifyIdDocument(host.licenseType.flags, VerificationMethodType.COMPLY_HE, host.getActivity());
                } else {
                    final String errorCode = holder.value.getErrorCode();
                    // Error codes map to dialogs: -11999 to SD054, -11001 to SD053 and -11000 to
                    // SD052, each tagged with the error code string after the current dialog is
                    // closed. Any other nonzero code only calls ensureInstance and leaves the
                    // dialog open.
                    if (holder.value.errorCode != -11999) {
                        if (holder.value.errorCode != -11001) {
                            if (holder.value.errorCode != -11000) {
                                SharedHelper.ensureInstance();
                            } else {
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD052, errorCode);
                            }
                        } else {
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD053, errorCode);
                        }
                    } else {
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD054, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
            }
            return;
            case 3: {
                final ResultHolderTwo holder = (ResultHolderTwo) value;
                final HashMap errorCodes = IdentityVerificationFragment.errorCodes;
                AppUtils.getCallerMethodName();
                final Note param = new Note();
                param.priority = holder.value.errorCode;
                param.title = holder.value.getErrorCode();
                host.getPresenter().setNote(param);
                // 成功時
                if (holder.value.errorCode == 0) {
                    // Success starts the session step; the nested tests below follow the kind 2
                    // pattern with -17999, -17001 and -17000.
                    host.startSession(false);
                } else {
                    // エラー時
                    final String errorCode = holder.value.getErrorCode();
                    if (holder.value.errorCode != -17999) {
                        if (holder.value.errorCode != -17001) {
                            if (holder.value.errorCode != -17000) {
                                SharedHelper.ensureInstance();
                            } else {
                                // -17000エラー時の処理
                                final OcrStatus status = holder.value.holder.getOcrResultStatus();
                                host.dismissDialog();
                                if (status == OcrStatus.OCR_IN_PROGRESS) {
                                    host.showDialogWithTag(DialogDef.SD056, errorCode);
                                } else {
                                    host.showDialogWithTag(DialogDef.SD057, errorCode);
                                }
                            }
                        } else {
                            // -17001エラー時の処理
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD058, errorCode);
                        }
                    } else {
                        // -17999エラー時の処理
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD059, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
            }
            return;
            case 4: {
                final ResultHolderSix holder = (ResultHolderSix) value;
                final HashMap errorCodes = IdentityVerificationFragment.errorCodes;
                AppUtils.getCallerMethodName();
                final Note param = new Note();
                param.priority = holder.value.errorCode;
                param.title = holder.value.getErrorCode();
                host.getPresenter().setNote(param);
                // 成功時
                if (holder.value.errorCode == 0) {
                    // Success moves on to the applicant update; errors -19999, -19001 and -19000
                    // show SD063, SD062 and SD061, and other codes only call ensureInstance.
                    host.startApplicantUpdate(false);
                } else {
                    // エラー時
                    final String errorCode = holder.value.getErrorCode();
                    if (holder.value.errorCode != -19999) {
                        if (holder.value.errorCode != -19001) {
                            if (holder.value.errorCode != -19000) {
                                SharedHelper.ensureInstance();
                            } else {
                                // -19000エラー時の処理
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD061, errorCode);
                            }
                        } else {
                            // -19001エラー時の処理
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD062, errorCode);
                        }
                    } else {
                        // -19999エラー時の処理
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD063, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
            }
            return;
            default: {
                final ResultHolderFive holder = (ResultHolderFive) value;
                final HashMap errorCodes = IdentityVerificationFragment.errorCodes;
                AppUtils.getCallerMethodName();
                final Note param = new Note();
                // This holder type exposes resultCode and firstErrorCode in place of errorCode and
                // getErrorCode.
                param.priority = holder.value.resultCode;
                param.title = holder.value.firstErrorCode();
                host.getPresenter().setNote(param);
                // Code 0 closes the dialog before the response is checked, so both the receipt
                // path and the SD081 path start with no dialog open.
                if (holder.value.resultCode == 0) {
                    host.dismissDialog();
                    // The response is checked on a clone, and a null response is passed to the
                    // check as null.
                    final DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam responseParam = holder.value.response.response;
                    if (AppUtils.isValidUpdateOnlineIdenResponse(responseParam != null ? responseParam.clone() : null)) {
                        final DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam currentParam = holder.value.response.response;
                        // The receipt number comes from a second clone of the same response and is
                        // the only argument given to the receipt screen.
                        final String newReceiptNo =
                                (currentParam != null ? currentParam.clone() : null).receipt_no;
                        AppUtils.getCallerMethodName();
                        final ReceiptFragment receiptfragment = new ReceiptFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("KEY_RECEIPT_NO", newReceiptNo);
                        receiptfragment.setArguments(bundle);
                        AppUtils.getCallerMethodName();
                        host.navigateTo(receiptfragment);
                    } else {
                        // A success whose response fails the check shows SD081 without a tag, the
                        // same dialog used for -22999.
                        host.showDialog(DialogDef.SD081);
                    }
                } else {
                    final String errorCode = holder.value.firstErrorCode();
                    // Errors -22999, -22001 and -22000 show SD081, SD080 and SD079 tagged with the
                    // first error code; any other code only calls ensureInstance.
                    if (holder.value.resultCode != -22999) {
                        if (holder.value.resultCode != -22001) {
                            if (holder.value.resultCode != -22000) {
                                SharedHelper.ensureInstance();
                            } else {
                                // -22000エラー時の処理
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD079, errorCode);
                            }
                        } else {
                            // -22001エラー時の処理
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD080, errorCode);
                        }
                    } else {
                        // -22999エラー時の処理
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD081, errorCode);
                    }
                }
                AppUtils.getCallerMethodName();
            }
            return;
        }
    }
}
