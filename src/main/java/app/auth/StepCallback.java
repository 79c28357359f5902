/*
 * Drives the verification steps of a VerificationFragment by acting as a listener for chip and
 * face results and as an Observer of the fragment's view model. The onChanged branch is chosen by
 * the type given at construction, while the two listener methods ignore type. The chain runs as
 * follows: a token result starts the SDK and the ID-document check; a successful chip read either
 * opens LicenseDetailFragment (license types 1 and 2) or starts face verification; a successful
 * face check requests the OCR result; a successful OCR result submits info; and a successful
 * submit opens ApplicantFragment. Failures either end the flow with a result code or show a tagged
 * dialog.
 */
package app.auth;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr;

import java.util.List;

import analytics3.ApiUrls;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.chip.ChipStatus;
import app.dialog.DialogDef;
import app.face.ChipResultCode;
import app.holder.ErrorMessageMap;
import ocr.OcrStatus;
import verify.ChipVerifyResult;
import verify.OcrVerifyResult;
import app.verification.FaceResultListener;
import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;
import app.verification.VerificationMethodType;
import app.verification.VerificationResultListener;
import auth.result.ReadEkycResult;

public final class StepCallback implements VerificationResultListener, FaceResultListener, Observer {

    /**
     * type selects the onChanged branch: 2 treats values as OcrVerifyResult, 3 as
     * ChipVerifyResult, and anything else as ReadEkycResult. VerificationFragment creates
     * observers with 2, 3 and 4, and listener-only instances with 0 and 1.
     */
    public final int type;

    public final VerificationFragment owner;

    public StepCallback(VerificationFragment owner2, int type2) {
        this.type = type2;
        this.owner = owner2;
    }

    /**
     * On face-check success, the stored OCR name and birthday are cleared before requestOcrResult,
     * so nothing from an earlier attempt stays on the fragment while the new result is pending. A
     * user cancel ends the flow with -2, maintenance with -16001, and any other status with
     * -16999.
     */
    @Override
    public void onFaceResult(ErrorMessageMap faceResultHolder) {
        AppUtils.getCallerMethodName();
        if (faceResultHolder.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            AppUtils.getCallerMethodName();
            this.owner.ocrName = null;
            this.owner.ocrBirthday = null;
            this.owner.viewModel.requestOcrResult();
            AppUtils.getCallerMethodName();
        } else if (faceResultHolder.getFaceVerificationStatus() == ChipResultCode.USER_CANCEL) {
            this.owner.sendResult(-2);
        } else if (faceResultHolder.getFaceVerificationStatus() == ChipResultCode.MAINTENANCE) {
            this.owner.sendResult(-16001);
        } else {
            this.owner.sendResult(-16999);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * On chip success the branch depends on the fragment's licenseType: types 1 and 2 read the
     * chip data and open a detail screen, and any other value goes straight to face verification.
     * On failure, a user cancel sends -2, maintenance sends -15001 and any other status sends
     * -15999, which mirrors the -16 codes used for face results.
     */
    @Override
    public void onVerificationResult(ErrorMessageMap chipResultHolder) {
        boolean hasNoAddressPadding;
        boolean hasNoPreviousNamePadding;
        AppUtils.getCallerMethodName();
        if (chipResultHolder.getChipVerificationStatus() == ChipStatus.SUCCESS) {
            int resolvedType = this.owner.licenseType;
            AppUtils.getCallerMethodName();
            if (resolvedType == 1 || resolvedType == 2) {
                AppUtils.getCallerMethodName();
                chipResultHolder.getChipDataHolder();
                ErrorMessageMap chipData = chipResultHolder.getChipDataHolder();
                AppUtils.getCallerMethodName();
                LiquidChipData nameData = (LiquidChipData) chipData.value;
                List<Bitmap> nameExternalCharacters = nameData.getNameExternalCharacters();
                // Despite its name, hasNoNamePadding is true only when the name's
                // external-character list is non-null and non-empty. For example, a list of two
                // bitmaps makes it true and shows SD055, while a null or empty list lets the
                // checks move on.
                boolean hasNoNamePadding = false;
                if (nameExternalCharacters != null) {
                    hasNoNamePadding = !nameData.getNameExternalCharacters().isEmpty();
                }
                if (hasNoNamePadding) {
                    AppUtils.getCallerMethodName();
                    this.owner.showDialog(DialogDef.SD055);
                } else {
                    // The address list and then the previous-name list are tested the same way.
                    // The first non-empty list shows SD055 and stops, so the detail screen opens
                    // only when none of the three lists holds any external characters.
                    LiquidChipData addressData = (LiquidChipData) chipData.value;
                    if (addressData.getAddressExternalCharacters() != null) {
                        hasNoAddressPadding = !addressData.getAddressExternalCharacters().isEmpty();
                    } else {
                        hasNoAddressPadding = false;
                    }
                    if (hasNoAddressPadding) {
                        AppUtils.getCallerMethodName();
                        this.owner.showDialog(DialogDef.SD055);
                    } else {
                        LiquidChipData previousNameData = (LiquidChipData) chipData.value;
                        if (previousNameData.getPreviousNameExternalCharacters() != null) {
                            hasNoPreviousNamePadding = !previousNameData.getPreviousNameExternalCharacters().isEmpty();
                        } else {
                            hasNoPreviousNamePadding = false;
                        }
                        if (hasNoPreviousNamePadding) {
                            AppUtils.getCallerMethodName();
                            this.owner.showDialog(DialogDef.SD055);
                        } else {
                            AppUtils.getCallerMethodName();
                            String name = ((LiquidChipData) chipResultHolder.getChipDataHolder().value).getName();
                            String scrambledKana = null;
                            // Kana is read only for license type 1, so for type 2
                            // KEY_FULL_NAME_KANA is stored as null.
                            if (this.owner.licenseType == 1) {
                                scrambledKana = ((LiquidChipData) chipResultHolder.getChipDataHolder().value).getNameKana();
                            }
                            String scrambledAddress = ((LiquidChipData) chipResultHolder.getChipDataHolder().value).getAddress();
                            String scrambledDob = ((LiquidChipData) chipResultHolder.getChipDataHolder().value).getBirthday();
                            String scrambledPreviousName = ((LiquidChipData) chipResultHolder.getChipDataHolder().value).getPreviousName();
                            VerificationFragment verificationFragment = this.owner;
                            String applicantId = verificationFragment.applicantId;
                            int licenseType = verificationFragment.licenseType;
                            AppUtils.getCallerMethodName();
                            LicenseDetailFragment fragment = new LicenseDetailFragment();
                            Bundle arguments = new Bundle();
                            // KEY_APPLICANT_ID and KEY_LICENSE_TYPE are the same key names
                            // VerificationFragment uses for its own saved state and arguments.
                            arguments.putString("KEY_APPLICANT_ID", applicantId);
                            arguments.putInt("KEY_LICENSE_TYPE", licenseType);
                            arguments.putString("KEY_FULL_NAME", name);
                            arguments.putString("KEY_FULL_NAME_KANA", scrambledKana);
                            arguments.putString("KEY_ADDRESS", scrambledAddress);
                            arguments.putString("KEY_BIRTH_DATE", scrambledDob);
                            arguments.putString("KEY_PREVIOUS_NAME", scrambledPreviousName);
                            fragment.setArguments(arguments);
                            AppUtils.getCallerMethodName();
                            this.owner.navigateTo(fragment);
                        }
                    }
                }
            } else {
                // License type 3 and any other value outside 1 and 2 both go to the face check,
                // but only the second case also calls SharedHelper.ensureInstance. For example,
                // licenseType 0, which resetState sets when there are no arguments, takes that
                // second path.
                if (resolvedType != 3) {
                    SharedHelper.ensureInstance();
                    AppUtils.getCallerMethodName();
                } else {
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                LiquidVerifier.getInstance(this.owner.getActivity()).verifyFace(FaceVerificationMode.ACTIVE, this.owner.getActivity());
                AppUtils.getCallerMethodName();
            }
        } else if (chipResultHolder.getChipVerificationStatus() == ChipStatus.USER_CANCEL) {
            this.owner.sendResult(-2);
        } else if (chipResultHolder.getChipVerificationStatus() == ChipStatus.MAINTENANCE) {
            this.owner.sendResult(-15001);
        } else {
            this.owner.sendResult(-15999);
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onChanged(Object result) {
        switch (this.type) {
            case 2:
                OcrVerifyResult result2 = (OcrVerifyResult) result;
                AppUtils.getCallerMethodName();
                int ocrErrorCode = result2.errorCode;
                // On success, ApplicantFragment opens with the OCR name and birthday stored by the
                // type-3 branch, with null as its fourth and sixth arguments. On error, -19000
                // maps to SD061, -19001 to SD062 and -19999 to SD063.
                if (ocrErrorCode != 0) {
                    String errorCodeStr2 = result2.getErrorCode();
                    if (ocrErrorCode != -19999) {
                        if (ocrErrorCode != -19001) {
                            if (ocrErrorCode != -19000) {
                                SharedHelper.ensureInstance();
                            } else {
                                this.owner.showDialogWithTag(DialogDef.SD061, errorCodeStr2);
                            }
                        } else {
                            this.owner.showDialogWithTag(DialogDef.SD062, errorCodeStr2);
                        }
                    } else {
                        this.owner.showDialogWithTag(DialogDef.SD063, errorCodeStr2);
                    }
                } else {
                    this.owner.navigateTo(ApplicantFragment.newInstance(this.owner.applicantId, this.owner.licenseType, this.owner.ocrName, null, this.owner.ocrBirthday, null));
                }
                AppUtils.getCallerMethodName();
                return;
            case 3:
                ChipVerifyResult result3 = (ChipVerifyResult) result;
                AppUtils.getCallerMethodName();
                int chipErrorCode = result3.errorCode;
                ErrorMessageMap ocrResultHolder = result3.holder;
                // The holder also carries the OCR state. On -17000 the dialog depends on it: SD056
                // while OCR is still in progress, SD057 otherwise. Code -17001 shows SD058 and
                // -17999 shows SD059.
                if (chipErrorCode != 0) {
                    String errorCodeStr3 = result3.getErrorCode();
                    if (chipErrorCode != -17999) {
                        if (chipErrorCode != -17001) {
                            if (chipErrorCode != -17000) {
                                SharedHelper.ensureInstance();
                            } else if (ocrResultHolder.getOcrResultStatus() == OcrStatus.OCR_IN_PROGRESS) {
                                this.owner.showDialogWithTag(DialogDef.SD056, errorCodeStr3);
                            } else {
                                this.owner.showDialogWithTag(DialogDef.SD057, errorCodeStr3);
                            }
                        } else {
                            this.owner.showDialogWithTag(DialogDef.SD058, errorCodeStr3);
                        }
                    } else {
                        this.owner.showDialogWithTag(DialogDef.SD059, errorCodeStr3);
                    }
                } else {
                    ocrResultHolder.getOcrHolder();
                    // The name and birthday are kept on the fragment before submitInfo, because
                    // the submit result arrives in a later, separate type-2 call that reads them
                    // from there. The fragment also saves them with its instance state.
                    this.owner.ocrName = ((Ocr) ocrResultHolder.getOcrHolder().value).getName();
                    this.owner.ocrBirthday = ((Ocr) ocrResultHolder.getOcrHolder().value).getBirthday();
                    AppUtils.getCallerMethodName();
                    // The first submit passes 0, while the resubmit offered by the fragment's
                    // error dialog passes 1000.
                    this.owner.viewModel.submitInfo(0);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                ReadEkycResult response = (ReadEkycResult) result;
                AppUtils.getCallerMethodName();
                int errorCode = response.errorCode;
                // Errors map -11000 to SD052, -11001 to SD053 and -11999 to SD054, each tagged
                // with the string code.
                if (errorCode != 0) {
                    String errorCodeStr = response.getErrorCode();
                    if (errorCode != -11999) {
                        if (errorCode != -11001) {
                            if (errorCode != -11000) {
                                SharedHelper.ensureInstance();
                            } else {
                                this.owner.showDialogWithTag(DialogDef.SD052, errorCodeStr);
                            }
                        } else {
                            this.owner.showDialogWithTag(DialogDef.SD053, errorCodeStr);
                        }
                    } else {
                        this.owner.showDialogWithTag(DialogDef.SD054, errorCodeStr);
                    }
                } else {
                    app.api.ReadEkycResult requestToken = response.response;
                    // applicantId and token are stored on the fragment so onSaveInstanceState
                    // keeps them, and the same response values are then passed to
                    // LiquidSdk.startVerify.
                    this.owner.applicantId = requestToken.getResponse().applicant_id;
                    this.owner.token = requestToken.getResponse().token;
                    LiquidVerifier verifier = LiquidVerifier.getInstance(this.owner.getActivity());
                    String baseUrl = ApiUrls.baseUrl;
                    String placeholder = ApiUrls.placeholder;
                    String applicantId = requestToken.getResponse().applicant_id;
                    String token = requestToken.getResponse().token;
                    LiquidSdk.getInstance(verifier.context).startVerify(baseUrl, placeholder, applicantId, token);
                    // The ID-document check uses the fragment's licenseType with method COMPLY_HE.
                    // The fragment's handleActivityResult is where chip results are handed back to
                    // this class through chipCallback.
                    LiquidVerifier.getInstance(this.owner.getActivity()).verifyIdDocument(this.owner.licenseType, VerificationMethodType.COMPLY_HE, this.owner.getActivity());
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
