/*
 * Turns view-model results and face-verification results into the next step of the identity flow
 * on the owning fragment, choosing the handling by the index given at construction. Index 2 fills
 * the presenter detail and the on-screen fields from a user-info response. Indexes 3 and 4 move on
 * to the next request when the OCR or chip check passes. Index 5 starts document verification in
 * the eKYC SDK, and any other index handles the final update result. Failures show a dialog
 * matched to the error code, tagged with the result's code string, and onFaceResult continues with
 * an OCR request on success.
 */
package app.auth;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import analytics3.ApiUrls;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.holder.ErrorMessageMap;
import ocr.OcrStatus;
import auth.result.ReadEkycResult;
import auth.result.UpdateEkycInfoResult;
import app.face.ChipResultCode;
import app.verification.FaceResultListener;
import app.verification.IdDocumentType;
import app.verification.LiquidVerifier;
import app.verification.VerificationMethodType;
import verify.ChipVerifyResult;
import verify.OcrVerifyResult;
import app.viewmodel2.ApplicantResponse;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.VerifyIdDocumentParameters;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateEkycInfoStructure;

public final class VerificationResultObserver implements FaceResultListener, Observer {
    /**
     * Selects the branch in onChanged; the value passed in must be of the type that branch casts
     * to.
     */
    public final int kind;
    public final IdVerificationFragment owner;

    public VerificationResultObserver(IdVerificationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object t) {
        IdVerificationFragment f = this.owner;
        switch (this.kind) {
            case 2: {
                ApplicantResponse resultObj = (ApplicantResponse) t;
                AppUtils.getCallerMethodName();
                // On success every address part is copied into the presenter detail, and the shown
                // values are filled in separately.
                if (resultObj.value.errorCode == 0) {
                    f.getPresenter().getDetail().birthDate = resultObj.getResponse().data.ircomgroupinfoobject.birth;
                    f.getPresenter().getDetail().name = resultObj.getResponse().data.ircomgroupinfoobject.name;
                    f.getPresenter().getDetail().nameKana = resultObj.getResponse().data.ircomgroupinfoobject.namekana;
                    f.getPresenter().getDetail().addressName = resultObj.getResponse().data.ircomgroupinfoobject.addrname;
                    f.getPresenter().getDetail().supplementaryAddress = resultObj.getResponse().data.ircomgroupinfoobject.supaddr;
                    f.getPresenter().getDetail().addressNumber = resultObj.getResponse().data.ircomgroupinfoobject.addrnum;
                    f.getPresenter().getDetail().addressBranch = resultObj.getResponse().data.ircomgroupinfoobject.addreda;
                    f.getPresenter().getDetail().addressSubBranch = resultObj.getResponse().data.ircomgroupinfoobject.addrkoeda;
                    f.getPresenter().getDetail().addressKatagaki = resultObj.getResponse().data.ircomgroupinfoobject.addrkatagaki;
                    String name = resultObj.getResponse().data.ircomgroupinfoobject.name;
                    String namekana = resultObj.getResponse().data.ircomgroupinfoobject.namekana;
                    // The six address parts are joined into the single line shown on screen.
                    String address = AppUtils.joinAddress(resultObj.getResponse().data.ircomgroupinfoobject.addrname, resultObj.getResponse().data.ircomgroupinfoobject.supaddr, resultObj.getResponse().data.ircomgroupinfoobject.addrnum, resultObj.getResponse().data.ircomgroupinfoobject.addreda, resultObj.getResponse().data.ircomgroupinfoobject.addrkoeda, resultObj.getResponse().data.ircomgroupinfoobject.addrkatagaki);
                    String birth = resultObj.getResponse().data.ircomgroupinfoobject.birth;
                    // Empty or null values become empty strings, so the fields and the text views
                    // never hold null.
                    String safeName = TextUtils.isEmpty(name) ? "" : name;
                    String safeNameKana = TextUtils.isEmpty(namekana) ? "" : namekana;
                    String safeAddress = TextUtils.isEmpty(address) ? "" : address;
                    String safeBirth = TextUtils.isEmpty(birth) ? "" : birth;
                    f.viewName = safeName;
                    f.viewNameKana = safeNameKana;
                    f.viewAddress = safeAddress;
                    f.viewBirthDate = safeBirth;
                    TextView tvName = f.nameView;
                    if (tvName != null) {
                        tvName.setText(safeName);
                    }
                    TextView tvNameKana = f.nameKanaView;
                    if (tvNameKana != null) {
                        tvNameKana.setText(safeNameKana);
                    }
                    TextView tvAddress = f.addressView;
                    if (tvAddress != null) {
                        tvAddress.setText(safeAddress);
                    }
                    TextView tvBirthDate = f.birthDateView;
                    if (tvBirthDate != null) {
                        // Only the displayed birth date is formatted, using the string resource
                        // read as the pattern; viewBirthDate keeps the raw value.
                        String formatPattern = f.getResources().getString(2131821284);
                        String formattedBirth = AppUtils.formatWithParts(safeBirth, formatPattern);
                        tvBirthDate.setText(formattedBirth);
                    }
                    f.dismissDialog();
                    f.notifyHost();
                } else {
                    String logMessage = resultObj.value.getResultCode();
                    // Each known error code has its own dialog: -9999 shows SD051, -9001 shows
                    // SD050, and -9000 shows SD049 without a tag.
                    if (resultObj.value.errorCode == -9999) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD051, logMessage);
                    } else if (resultObj.value.errorCode == -9001) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD050, logMessage);
                    } else if (resultObj.value.errorCode == -9000) {
                        f.dismissDialog();
                        f.showDialog(DialogDef.SD049);
                    } else {
                        f.dismissDialog();
                        SharedHelper.ensureInstance();
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 3: {
                OcrVerifyResult result = (OcrVerifyResult) t;
                AppUtils.getCallerMethodName();
                if (result.errorCode == 0) {
                    // A passed OCR check goes straight to the eKYC submission as a first attempt
                    // (false), so no retry delay is added.
                    f.submitEkycInfo(false);
                } else {
                    String logMessage = result.getErrorCode();
                    if (result.errorCode == -19999) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD063, logMessage);
                    } else if (result.errorCode == -19001) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD062, logMessage);
                    } else if (result.errorCode == -19000) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD061, logMessage);
                    } else {
                        SharedHelper.ensureInstance();
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 4: {
                ChipVerifyResult chipResult = (ChipVerifyResult) t;
                AppUtils.getCallerMethodName();
                if (chipResult.errorCode == 0) {
                    AppUtils.getCallerMethodName();
                    // A passed chip check submits with no delay; the retry path in
                    // ApplicantInfoFragment uses 1000.
                    f.viewModel.submitInfo(0);
                    AppUtils.getCallerMethodName();
                } else {
                    String logMessage = chipResult.getErrorCode();
                    if (chipResult.errorCode == -17999) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD059, logMessage);
                    } else if (chipResult.errorCode == -17001) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD058, logMessage);
                    } else if (chipResult.errorCode == -17000) {
                        // For -17000 the dialog depends on the OCR status: SD056 while OCR is
                        // still in progress, SD057 otherwise.
                        OcrStatus status = chipResult.holder.getOcrResultStatus();
                        f.dismissDialog();
                        if (status == OcrStatus.OCR_IN_PROGRESS) {
                            f.showDialogWithTag(DialogDef.SD056, logMessage);
                        } else {
                            f.showDialogWithTag(DialogDef.SD057, logMessage);
                        }
                    } else {
                        SharedHelper.ensureInstance();
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            case 5: {
                ReadEkycResult readResult = (ReadEkycResult) t;
                AppUtils.getCallerMethodName();
                if (readResult.errorCode == 0) {
                    f.dismissDialog();
                    app.api.ReadEkycResult readEkycInfoStruct = readResult.response;
                    // The applicant id and token are stored on the fragment before the SDK session
                    // starts with them.
                    f.applicantId = readEkycInfoStruct.getResponse().applicant_id;
                    f.token = readEkycInfoStruct.getResponse().token;
                    LiquidVerifier verifier = LiquidVerifier.getInstance(f.getActivity());
                    LiquidSdk.getInstance(verifier.context).startVerify(ApiUrls.baseUrl, ApiUrls.placeholder, readEkycInfoStruct.getResponse().applicant_id, readEkycInfoStruct.getResponse().token);
                    LiquidVerifier liquidVerifier = LiquidVerifier.getInstance(f.getActivity());
                    int licenseType = f.identityInfo.licenseType;
                    VerificationMethodType methodType = VerificationMethodType.COMPLY_HO;
                    FragmentActivity activity = f.getActivity();
                    IdDocumentType documentType;
                    // License types 1 to 4 map to document types. Any other value returns after
                    // the SDK session has started but before document verification begins.
                    switch (licenseType) {
                        case 1:
                            documentType = IdDocumentType.DRIVER_LICENSE;
                            break;
                        case 2:
                            documentType = IdDocumentType.MY_NUMBER_CARD;
                            break;
                        case 3:
                            documentType = IdDocumentType.RESIDENCE_CARD;
                            break;
                        case 4:
                            documentType = IdDocumentType.DRIVING_HISTORY_CARD;
                            break;
                        default:
                            SharedHelper.ensureInstance();
                            AppUtils.getCallerMethodName();
                            return;
                    }
                    // Verification is requested with the review screen enabled, so the user can
                    // check the captured document before it is sent.
                    VerifyIdDocumentParameters params = new VerifyIdDocumentParameters.Builder(LiquidDocumentType.from(documentType.code), VerificationMethod.from(methodType.code)).setShowReviewScreen(true).build();
                    LiquidSdk.getInstance(liquidVerifier.context).verifyIdDocument(params, activity);
                } else {
                    String logMessage = readResult.getErrorCode();
                    if (readResult.errorCode == -11999) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD054, logMessage);
                    } else if (readResult.errorCode == -11001) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD053, logMessage);
                    } else if (readResult.errorCode == -11000) {
                        f.dismissDialog();
                        f.showDialogWithTag(DialogDef.SD052, logMessage);
                    } else {
                        SharedHelper.ensureInstance();
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            }
            default: {
                UpdateEkycInfoResult updateResult = (UpdateEkycInfoResult) t;
                AppUtils.getCallerMethodName();
                // The result code is stored on the fragment before branching, so later handling
                // can read the outcome of this update.
                f.errorCode = updateResult.resultCode;
                if (f.errorCode == 2) {
                    f.dismissDialog();
                    DimJpkiUpdateEkycInfoStructure.ResponseParam responseParam = updateResult.response.response;
                    // The checks below run on a clone of the response parameters, and a missing
                    // response gives null, which fails validation.
                    DimJpkiUpdateEkycInfoStructure.ResponseParam param = (responseParam == null ? null : responseParam.clone());
                    boolean isValid = false;
                    // Success needs response_type of length 2 and receipt_no of length 13, both
                    // accepted by AppUtils.matchesPattern(5, ...). For example, a 12-character
                    // receipt_no fails the length check and SD066 is shown instead of the result
                    // notice.
                    if (param != null && param.response_type != null && param.response_type.length() == 2) {
                        if (AppUtils.matchesPattern(5, param.response_type) && param.receipt_no != null && param.receipt_no.length() == 13) {
                            if (AppUtils.matchesPattern(5, param.receipt_no)) {
                                isValid = true;
                            }
                        }
                    }
                    if (isValid) {
                        f.navigateTo(ResultNoticeFragment.newInstance(2, null));
                    } else {
                        f.showDialog(DialogDef.SD066);
                    }
                } else {
                    // The first error code of the result becomes the detail code, used as the
                    // dialog tag or passed on to the result notice.
                    f.detailResultCode = updateResult.firstErrorCode();
                    switch (f.errorCode) {
                        case -20999:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD066, f.detailResultCode);
                            break;
                        case -20002:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD066, f.detailResultCode);
                            break;
                        case -20001:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD065, f.detailResultCode);
                            break;
                        case -20000:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD064, f.detailResultCode);
                            break;
                        case -950:
                            f.dismissDialog();
                            // -950 does not show a dialog; it navigates to the result notice with
                            // type 1 and the detail code.
                            f.navigateTo(ResultNoticeFragment.newInstance(1, f.detailResultCode));
                            break;
                        case -949:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD070, f.detailResultCode);
                            break;
                        case -948:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD069, f.detailResultCode);
                            break;
                        case -947:
                            f.dismissDialog();
                            f.showDialogWithTag(DialogDef.SD083, f.detailResultCode);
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

    @Override
    public void onFaceResult(ErrorMessageMap holder) {
        IdVerificationFragment f = this.owner;
        AppUtils.getCallerMethodName();
        // Success dismisses the loading indicator and requests the OCR result. User cancel and
        // maintenance are ignored here, and any other status sends -16999.
        if (holder.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            AppUtils.getCallerMethodName();
            f.dismissLoading();
            f.viewModel.requestOcrResult();
            AppUtils.getCallerMethodName();
        } else if (holder.getFaceVerificationStatus() != ChipResultCode.USER_CANCEL && holder.getFaceVerificationStatus() != ChipResultCode.MAINTENANCE) {
            f.sendResult(-16999);
        }
        AppUtils.getCallerMethodName();
    }
}
