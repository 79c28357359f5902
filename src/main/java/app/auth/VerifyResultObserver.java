/*
 * Reacts to identity-verification results for ApplicantInfoFragment. As a LiveData Observer it
 * handles one of five result kinds, chosen by the type code, and as the chip and face listener it
 * handles verification callbacks. On success each handler advances the flow by filling applicant
 * details, starting SDK verification, requesting OCR, submitting info or navigating; on failure it
 * maps the error code to a specific dialog. All state it reads and writes lives on the host
 * fragment, such as applicantId, token, errorCode and the detail views. The cast in onChanged
 * depends on type, so each instance must observe values of the matching class.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import analytics3.AppUtils;
import analytics3.ApiUrls;
import analytics3.SharedHelper;


import app.dialog.DialogDef;
import app.holder.ErrorMessageMap;
import app.verification.FaceVerificationMode;
import app.verification.FaceResultListener;
import app.verification.LiquidVerifier;
import app.verification.VerificationMethodType;
import app.verification.VerificationResultListener;
import app.viewmodel2.ApplicantResponse;

import auth.result.ReadEkycResult;
import auth.result.UpdateEkycInfoResult;

import app.chip.ChipStatus;
import app.face.ChipResultCode;
import ocr.OcrStatus;
import verify.ChipVerifyResult;
import verify.OcrVerifyResult;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateEkycInfoStructure;

public final class VerifyResultObserver implements Observer<Object>, VerificationResultListener, FaceResultListener {
    /**
     * Picks the onChanged branch: 0 is the applicant response, 1 the OCR result, 2 the chip
     * result, 3 the read-eKYC result, and any other value the update result; if the observed value
     * has a different class, the cast throws ClassCastException.
     */
    public final int type;
    public final ApplicantInfoFragment fragment;

    public VerifyResultObserver(ApplicantInfoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // app.verification.FaceResultListener
    public void onFaceResult(ErrorMessageMap responseHolder) {
        final ApplicantInfoFragment host = this.fragment;
        AppUtils.getCallerMethodName();
        // On success the loading indicator is dismissed before the view model is asked for the OCR
        // result; user cancel and maintenance end silently, and any other status finishes the flow
        // with -16999.
        if (responseHolder.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            AppUtils.getCallerMethodName();
            host.dismissLoading();
            host.viewModel.requestOcrResult();
            AppUtils.getCallerMethodName();
        } else if (responseHolder.getFaceVerificationStatus() != ChipResultCode.USER_CANCEL && responseHolder.getFaceVerificationStatus() != ChipResultCode.MAINTENANCE) {
            host.finishWithError(-16999, null);
        }
        AppUtils.getCallerMethodName();
    }

    @Override // app.verification.VerificationResultListener
    public void onVerificationResult(ErrorMessageMap responseHolder) {
        final ApplicantInfoFragment host = this.fragment;
        AppUtils.getCallerMethodName();
        if (responseHolder.getChipVerificationStatus() == ChipStatus.SUCCESS) {
            // Only licence types 1 and 2 go to the confirm screen, type 3 goes on to active face
            // verification, and every other type only calls SharedHelper.ensureInstance().
            int licenseType = host.applicantInfo.licenseType;
            if (licenseType == 1 || licenseType == 2) {
                responseHolder.getChipDataHolder();
                // Continue only when the chip data contains no external character images
                if ((((LiquidChipData) responseHolder.getChipDataHolder().value).getNameExternalCharacters() == null || ((LiquidChipData) responseHolder.getChipDataHolder().value).getNameExternalCharacters().isEmpty()) && (((LiquidChipData) responseHolder.getChipDataHolder().value).getAddressExternalCharacters() == null || ((LiquidChipData) responseHolder.getChipDataHolder().value).getAddressExternalCharacters().isEmpty()) && (((LiquidChipData) responseHolder.getChipDataHolder().value).getPreviousNameExternalCharacters() == null || ((LiquidChipData) responseHolder.getChipDataHolder().value).getPreviousNameExternalCharacters().isEmpty())) {
                    // These four chip values go into the bundle without the empty-string
                    // normalization that onChanged applies to the host fields.
                    String name = ((LiquidChipData) responseHolder.getChipDataHolder().value).getName();
                    String address = ((LiquidChipData) responseHolder.getChipDataHolder().value).getAddress();
                    String birthday = ((LiquidChipData) responseHolder.getChipDataHolder().value).getBirthday();
                    String previousName = ((LiquidChipData) responseHolder.getChipDataHolder().value).getPreviousName();
                    String applicantId = host.applicantId;
                    AppUtils.getCallerMethodName();
                    // Besides the chip values, the bundle carries the host's applicantId, which is
                    // set in the read-eKYC branch of onChanged, and the licence type (1 or 2) that
                    // chose this branch.
                    PersonalInfoConfirmFragment fragment = new PersonalInfoConfirmFragment();
                    Bundle args = new Bundle();
                    args.putString("KEY_APPLICANT_ID", applicantId);
                    args.putInt("KEY_LICENSE_TYPE", licenseType);
                    args.putString("KEY_FULL_NAME", name);
                    args.putString("KEY_ADDRESS", address);
                    args.putString("KEY_BIRTH_DATE", birthday);
                    args.putString("KEY_PREVIOUS_NAME", previousName);
                    fragment.setArguments(args);
                    AppUtils.getCallerMethodName();
                    host.navigateTo(fragment);
                } else {
                    // Any external character in the name, address or previous name stops the flow
                    // here with SD055, and no navigation happens.
                    host.showDialog(DialogDef.SD055);
                }
            } else if (licenseType != 3) {
                SharedHelper.ensureInstance();
            } else {
                LiquidVerifier.getInstance(host.getActivity()).verifyFace(FaceVerificationMode.ACTIVE, host.getActivity());
            }
        } else if (responseHolder.getChipVerificationStatus() != ChipStatus.USER_CANCEL && responseHolder.getChipVerificationStatus() != ChipStatus.MAINTENANCE) {
            // Chip failures other than user cancel or maintenance end the flow with -15999; cancel
            // and maintenance leave the screen unchanged.
            host.finishWithError(-15999, null);
        }
        AppUtils.getCallerMethodName();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        ReadEkycResult readResult;
        ApplicantResponse apiResponse;
        final ApplicantInfoFragment host = this.fragment;
        switch (this.type) {
            case 0:
                apiResponse = (ApplicantResponse) value;
                AppUtils.getCallerMethodName();
                // errorCode 0 copies the returned person data to three places: the presenter's
                // detail (raw, with the address parts kept separate), the host fields (null or
                // empty becomes ""), and whichever text views exist.
                if (apiResponse.value.errorCode == 0) {
                    host.getPresenter().getDetail().birthDate = apiResponse.getResponse().data.ircomgroupinfoobject.birth;
                    host.getPresenter().getDetail().name = apiResponse.getResponse().data.ircomgroupinfoobject.name;
                    host.getPresenter().getDetail().nameKana = apiResponse.getResponse().data.ircomgroupinfoobject.namekana;
                    host.getPresenter().getDetail().addressName = apiResponse.getResponse().data.ircomgroupinfoobject.addrname;
                    host.getPresenter().getDetail().supplementaryAddress = apiResponse.getResponse().data.ircomgroupinfoobject.supaddr;
                    host.getPresenter().getDetail().addressNumber = apiResponse.getResponse().data.ircomgroupinfoobject.addrnum;
                    host.getPresenter().getDetail().addressBranch = apiResponse.getResponse().data.ircomgroupinfoobject.addreda;
                    host.getPresenter().getDetail().addressSubBranch = apiResponse.getResponse().data.ircomgroupinfoobject.addrkoeda;
                    host.getPresenter().getDetail().addressKatagaki = apiResponse.getResponse().data.ircomgroupinfoobject.addrkatagaki;
                    String name = apiResponse.getResponse().data.ircomgroupinfoobject.name;
                    String nameKana = apiResponse.getResponse().data.ircomgroupinfoobject.namekana;
                    // The displayed address is built by AppUtils.joinAddress from six parts in the
                    // order addrname, supaddr, addrnum, addreda, addrkoeda, addrkatagaki, while
                    // the presenter keeps them unjoined.
                    String address = AppUtils.joinAddress(apiResponse.getResponse().data.ircomgroupinfoobject.addrname, apiResponse.getResponse().data.ircomgroupinfoobject.supaddr, apiResponse.getResponse().data.ircomgroupinfoobject.addrnum, apiResponse.getResponse().data.ircomgroupinfoobject.addreda, apiResponse.getResponse().data.ircomgroupinfoobject.addrkoeda, apiResponse.getResponse().data.ircomgroupinfoobject.addrkatagaki);
                    String birthDate = apiResponse.getResponse().data.ircomgroupinfoobject.birth;
                    host.name = TextUtils.isEmpty(name) ? "" : name;
                    host.nameKana = TextUtils.isEmpty(nameKana) ? "" : nameKana;
                    host.address = TextUtils.isEmpty(address) ? "" : address;
                    host.birthDate = TextUtils.isEmpty(birthDate) ? "" : birthDate;
                    TextView nameText = host.nameView;
                    // A null view is skipped, but the host field is already set above, so the
                    // value is kept even when the view is absent.
                    if (nameText != null) {
                        nameText.setText(host.name);
                    }
                    TextView nameKanaText = host.nameKanaView;
                    if (nameKanaText != null) {
                        nameKanaText.setText(host.nameKana);
                    }
                    TextView addressText = host.addressView;
                    if (addressText != null) {
                        addressText.setText(host.address);
                    }
                    if (host.birthDateView != null) {
                        // The birth date is not shown raw; it goes through formatWithParts with
                        // the applicant_birth_date_label string resource.
                        host.birthDateView.setText(AppUtils.formatWithParts(host.birthDate, host.getResources().getString(R.string.applicant_birth_date_label)));
                    }
                    host.dismissDialog();
                    host.notifyHost();
                } else {
                    // Error routing, for example errorCode -9001: the dialog is dismissed and
                    // SD050 is shown, tagged with the result-code string. -9999 gives SD051 with
                    // the same tag, -9000 gives SD049 with no tag, and any other code only
                    // dismisses and calls SharedHelper.ensureInstance().
                    String applicantMessage = apiResponse.value.getResultCode();
                    int applicantCode = apiResponse.value.errorCode;
                    if (applicantCode != -9999) {
                        if (applicantCode != -9001) {
                            if (applicantCode != -9000) {
                                host.dismissDialog();
                                SharedHelper.ensureInstance();
                            } else {
                                host.dismissDialog();
                                host.showDialog(DialogDef.SD049);
                            }
                        } else {
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD050, applicantMessage);
                        }
                    } else {
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD051, applicantMessage);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                OcrVerifyResult ocrResult = (OcrVerifyResult) value;
                AppUtils.getCallerMethodName();
                if (ocrResult.errorCode == 0) {
                    // A successful OCR result goes straight to submitEkycUpdate with false.
                    host.submitEkycUpdate(false);
                } else {
                    // Same pattern as the applicant errors, in the -19xxx range: -19999 maps to
                    // SD063, -19001 to SD062 and -19000 to SD061, each tagged with getErrorCode();
                    // unlisted codes skip dismissDialog and only call
                    // SharedHelper.ensureInstance().
                    String ocrMessage = ocrResult.getErrorCode();
                    int ocrCode = ocrResult.errorCode;
                    if (ocrCode != -19999) {
                        if (ocrCode != -19001) {
                            if (ocrCode != -19000) {
                                SharedHelper.ensureInstance();
                            } else {
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD061, ocrMessage);
                            }
                        } else {
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD062, ocrMessage);
                        }
                    } else {
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD063, ocrMessage);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            case 2:
                ChipVerifyResult chipResult = (ChipVerifyResult) value;
                AppUtils.getCallerMethodName();
                if (chipResult.errorCode == 0) {
                    AppUtils.getCallerMethodName();
                    // A successful chip check submits info through the view model with the
                    // argument 0.
                    host.viewModel.submitInfo(0);
                    AppUtils.getCallerMethodName();
                } else {
                    String chipMessage = chipResult.getErrorCode();
                    int chipCode = chipResult.errorCode;
                    if (chipCode != -17999) {
                        if (chipCode != -17001) {
                            if (chipCode != -17000) {
                                SharedHelper.ensureInstance();
                            } else {
                                // For -17000 the dialog depends on the OCR status kept in the
                                // result's holder: OCR_IN_PROGRESS shows SD056 and any other
                                // status shows SD057. -17001 shows SD058, -17999 shows SD059, and
                                // other codes only call SharedHelper.ensureInstance().
                                OcrStatus ocrStatus = chipResult.holder.getOcrResultStatus();
                                host.dismissDialog();
                                if (ocrStatus == OcrStatus.OCR_IN_PROGRESS) {
                                    host.showDialogWithTag(DialogDef.SD056, chipMessage);
                                } else {
                                    host.showDialogWithTag(DialogDef.SD057, chipMessage);
                                }
                            }
                        } else {
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD058, chipMessage);
                        }
                    } else {
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD059, chipMessage);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            case 3:
                readResult = (ReadEkycResult) value;
                AppUtils.getCallerMethodName();
                if (readResult.errorCode == 0) {
                    host.dismissDialog();
                    app.api.ReadEkycResult tokenResponse = readResult.response;
                    // applicantId and token are stored on the host before the SDK starts, so the
                    // confirm-screen bundle built in onVerificationResult carries this same
                    // applicant id.
                    host.applicantId = tokenResponse.getResponse().applicant_id;
                    host.token = tokenResponse.getResponse().token;
                    LiquidVerifier verifier = LiquidVerifier.getInstance(host.getActivity());
                    String baseUrl = ApiUrls.baseUrl;
                    String placeholder = ApiUrls.placeholder;
                    String applicantId = tokenResponse.getResponse().applicant_id;
                    String token = tokenResponse.getResponse().token;
                    // startVerify is called first with the base URL, placeholder, applicant id and
                    // token, and only then is verifyIdDocument started for the host's licence type
                    // with COMPLY_HE.
                    LiquidSdk.getInstance(verifier.context).startVerify(baseUrl, placeholder, applicantId, token);
                    LiquidVerifier.getInstance(host.getActivity()).verifyIdDocument(host.applicantInfo.licenseType, VerificationMethodType.COMPLY_HE, host.getActivity());
                } else {
                    String readMessage = readResult.getErrorCode();
                    int readCode = readResult.errorCode;
                    // -11999 maps to SD054, -11001 to SD053 and -11000 to SD052, each tagged with
                    // getErrorCode(); other codes only call SharedHelper.ensureInstance().
                    if (readCode != -11999) {
                        if (readCode != -11001) {
                            if (readCode != -11000) {
                                SharedHelper.ensureInstance();
                            } else {
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD052, readMessage);
                            }
                        } else {
                            host.dismissDialog();
                            host.showDialogWithTag(DialogDef.SD053, readMessage);
                        }
                    } else {
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD054, readMessage);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                UpdateEkycInfoResult updateResult = (UpdateEkycInfoResult) value;
                AppUtils.getCallerMethodName();
                // resultCode is stored on the host before branching, and only the value 2 counts
                // as success here.
                host.errorCode = updateResult.resultCode;
                int updateCode = host.errorCode;
                if (updateCode == 2) {
                    host.dismissDialog();
                    DimJpkiUpdateEkycInfoStructure.ResponseParam responseParam = updateResult.response.response;
                    // A missing response parameter block falls back to SD066, the same dialog
                    // shown for a malformed response_type or receipt_no.
                    if ((responseParam == null ? null : responseParam.clone()) != null) {
                        String responseType = responseParam.response_type;
                        // Success needs a response_type of exactly 2 characters and a receipt_no
                        // of exactly 13, both passing matchesPattern(5, ...). For example, a
                        // 12-character receipt_no shows SD066 instead of navigating to
                        // ResultNoticeFragment.newInstance(2, null).
                        if (responseType != null && responseType.length() == 2 && AppUtils.matchesPattern(5, responseParam.response_type)) {
                            String receiptNo = responseParam.receipt_no;
                            if (receiptNo != null && receiptNo.length() == 13 && AppUtils.matchesPattern(5, responseParam.receipt_no)) {
                                host.navigateTo(ResultNoticeFragment.newInstance(2, null));
                            } else {
                                host.showDialog(DialogDef.SD066);
                            }
                        } else {
                            host.showDialog(DialogDef.SD066);
                        }
                    } else {
                        host.showDialog(DialogDef.SD066);
                    }
                } else {
                    // Failures store firstErrorCode() on the host as errorDetail, which becomes
                    // the dialog tag or is passed to the result notice.
                    host.errorDetail = updateResult.firstErrorCode();
                    int updateErrorCode = host.errorCode;
                    // -20999 and -20002 both map to SD066, -20001 to SD065 and -20000 to SD064;
                    // all other codes go to the inner switch.
                    if (updateErrorCode != -20999) {
                        switch (updateErrorCode) {
                            case -20002:
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD066, host.errorDetail);
                                break;
                            case -20001:
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD065, host.errorDetail);
                                break;
                            case -20000:
                                host.dismissDialog();
                                host.showDialogWithTag(DialogDef.SD064, host.errorDetail);
                                break;
                            default:
                                switch (updateErrorCode) {
                                    // -950 is the only failure that navigates, to
                                    // ResultNoticeFragment.newInstance(1, errorDetail), instead of
                                    // showing a dialog; -949, -948 and -947 show SD070, SD069 and
                                    // SD083.
                                    case -950:
                                        host.dismissDialog();
                                        host.navigateTo(ResultNoticeFragment.newInstance(1, host.errorDetail));
                                        break;
                                    case -949:
                                        host.dismissDialog();
                                        host.showDialogWithTag(DialogDef.SD070, host.errorDetail);
                                        break;
                                    case -948:
                                        host.dismissDialog();
                                        host.showDialogWithTag(DialogDef.SD069, host.errorDetail);
                                        break;
                                    case -947:
                                        host.dismissDialog();
                                        host.showDialogWithTag(DialogDef.SD083, host.errorDetail);
                                        break;
                                    default:
                                        // Unlisted update codes neither dismiss a dialog nor show
                                        // one; they only call SharedHelper.ensureInstance().
                                        SharedHelper.ensureInstance();
                                        break;
                                }
                                break;
                        }
                    } else {
                        host.dismissDialog();
                        host.showDialogWithTag(DialogDef.SD066, host.errorDetail);
                    }
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
