/*
 * Routes results of the confirmation flow back into PersonalInfoConfirmFragment, acting both as a
 * face-verification listener and as a LiveData observer. The fragment creates one instance per
 * role, and the step field picks the role: step 0 is handed to the face verifier, step 1 observes
 * getSubmitResult and step 2 observes getDetailResult. A successful face result calls submitInfo,
 * a submit result of 0 calls submitEkycInfo(false), and the update result either opens
 * ResultNoticeFragment or shows a dialog. Codes are written into the fragment's errorCode and
 * detailResultCode, which its dialog handler and saved state read later.
 */
package app.auth;

import androidx.lifecycle.Observer;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.face.ChipResultCode;
import app.dialog.DialogDef;
import app.holder.ErrorMessageMap;
import app.verification.FaceResultListener;
import auth.result.UpdateEkycInfoResult;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateEkycInfoStructure;

public final class FlowResultCallback implements FaceResultListener, Observer {
    /**
     * Selects the role in onChanged: 1 treats the value as an OcrVerifyResult, and any other
     * value, 0 and 2 included, casts it to UpdateEkycInfoResult.
     */
    public final int step;

    public final PersonalInfoConfirmFragment fragment;

    public FlowResultCallback(PersonalInfoConfirmFragment fragment, int step) {
        this.step = step;

        this.fragment = fragment;
    }

    @Override
    public void onFaceResult(ErrorMessageMap result) {
        PersonalInfoConfirmFragment fragment = this.fragment;

        fragment.getClass();
        AppUtils.getCallerMethodName();

        // Only SUCCESS moves on, by hiding the loading view and calling submitInfo(1000).
        // USER_CANCEL and MAINTENANCE fall through with no action, and every other status ends the
        // flow through finishWithError(-16999, null).
        if (result.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            AppUtils.getCallerMethodName();

            fragment.dismissLoading();

            fragment.viewModel.submitInfo(1000);

            AppUtils.getCallerMethodName();
        } else if (result.getFaceVerificationStatus() != ChipResultCode.USER_CANCEL && result.getFaceVerificationStatus() != ChipResultCode.MAINTENANCE) {
            fragment.finishWithError(-16999, null);
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public void onChanged(Object value) {
        PersonalInfoConfirmFragment fragment = this.fragment;

        switch(this.step) {
            case 1:
                processLoadEvent(fragment, (verify.OcrVerifyResult) value);
                break;
            default:
                UpdateEkycInfoResult updateResult = (UpdateEkycInfoResult) value;
                fragment.getClass();
                AppUtils.getCallerMethodName();
                // Stored on the fragment so that later dialog choices and onSaveInstanceState see
                // this result's code; for example, case 59 of onItemSelected checks it for -20002.
                fragment.errorCode = updateResult.resultCode;

                // Code 2 is the only path to the success screen, and it reaches it only when both
                // response fields pass their checks. Every failed check shows SD066.
                if (fragment.errorCode == 2) {
                    fragment.dismissDialog();
                    DimJpkiUpdateEkycInfoStructure.ResponseParam resParams = updateResult.response.response;
                    DimJpkiUpdateEkycInfoStructure.ResponseParam checkedResParams = null;

                    if (resParams == null) {
                        checkedResParams = null;
                    } else {
                        checkedResParams = resParams.clone();
                    }

                    if (checkedResParams != null) {
                        // response_type must be exactly two characters and must pass
                        // AppUtils.matchesPattern(5, ...). A three-character value goes straight
                        // to SD066 without receipt_no being read.
                        if (checkedResParams.response_type != null && checkedResParams.response_type.length() == 2 &&
                            AppUtils.matchesPattern(5, checkedResParams.response_type)) {

                            String receiptNumber = checkedResParams.receipt_no;
                            // receipt_no must be exactly 13 characters and must pass the same
                            // pattern check, so a 12-character receipt number shows SD066.
                            if (receiptNumber != null && receiptNumber.length() == 13 && AppUtils.matchesPattern(5, checkedResParams.receipt_no)) {
                                fragment.navigateTo(ResultNoticeFragment.newInstance(2, null));
                            } else {
                                fragment.showDialog(DialogDef.SD066);
                            }
                        } else {
                            fragment.showDialog(DialogDef.SD066);
                        }
                    } else {
                        fragment.showDialog(DialogDef.SD066);
                    }
                } else {
                    // For codes other than 2, the first error code becomes detailResultCode. Each
                    // handled case passes it as the dialog tag, except -950, which passes it to
                    // ResultNoticeFragment instead.
                    fragment.detailResultCode = updateResult.firstErrorCode();

                    switch (fragment.errorCode) {
                        case -20999: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD066, fragment.detailResultCode);
                            break;
                        }
                        case -20002: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD066, fragment.detailResultCode);
                            break;
                        }
                        case -20001: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD065, fragment.detailResultCode);
                            break;
                        }
                        case -20000: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD064, fragment.detailResultCode);
                            break;
                        }
                        case -950: {
                            fragment.dismissDialog();
                            fragment.navigateTo(ResultNoticeFragment.newInstance(1, fragment.detailResultCode));
                            break;
                        }
                        case -949: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD070, fragment.detailResultCode);
                            break;
                        }
                        case -948: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD069, fragment.detailResultCode);
                            break;
                        }
                        case -947: {
                            fragment.dismissDialog();
                            fragment.showDialogWithTag(DialogDef.SD083, fragment.detailResultCode);
                            break;
                        }
                        // For an unlisted code, dismissDialog is not called and no dialog is shown
                        // here; errorCode keeps the unlisted value.
                        default: {
                            SharedHelper.ensureInstance();
                            break;
                        }
                    }
                }

                AppUtils.getCallerMethodName();
                break;
        }

        return;
    }

    /**
     * Handles the value observed by step 1. Code 0 continues to submitEkycInfo(false), which
     * passes a zero delay and, when the cookie is missing, dismisses the dialog before showing
     * SD066.
     */
    private static void processLoadEvent(PersonalInfoConfirmFragment fragment, verify.OcrVerifyResult loadEvent) {
        fragment.getClass();
        AppUtils.getCallerMethodName();

        if (loadEvent.errorCode == 0) {
            fragment.submitEkycInfo(false);
        } else {
            // The string error code becomes the tag of the dialog chosen below: -19999 maps to
            // SD063, -19001 to SD062 and -19000 to SD061.
            String errorMsg = loadEvent.getErrorCode();

            switch (loadEvent.errorCode) {
                case -19999: {
                    fragment.dismissDialog();
                    fragment.showDialogWithTag(DialogDef.SD063, errorMsg);
                    break;
                }
                case -19001: {
                    fragment.dismissDialog();
                    fragment.showDialogWithTag(DialogDef.SD062, errorMsg);
                    break;
                }
                case -19000: {
                    fragment.dismissDialog();
                    fragment.showDialogWithTag(DialogDef.SD061, errorMsg);
                    break;
                }
                // Any other non-zero code shows no dialog from here.
                default: {
                    SharedHelper.ensureInstance();
                    break;
                }
            }
        }

        AppUtils.getCallerMethodName();
    }

}
