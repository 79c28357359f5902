/*
 * Carries two asynchronous results back to its owning LicenseDetailFragment: the face verification
 * outcome and the later submit result. A successful face check triggers
 * owner.viewModel.submitInfo(1000). When that result arrives through onChanged, error code 0 moves
 * on to ApplicantFragment with a previous surname taken from the stored names. The three known
 * negative codes instead close the open dialog and show a matching one with the result's message.
 */
package app.auth;

import android.text.TextUtils;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import androidx.lifecycle.Observer;
import app.dialog.DialogDef;
import app.holder.ErrorMessageMap;
import app.verification.FaceResultListener;
import app.face.ChipResultCode;
import license.LicenseApplicant;
import verify.OcrVerifyResult;

public final class ResultObserver5 implements FaceResultListener, Observer {
    @Override
    public void onFaceResult(ErrorMessageMap holder) {
        AppUtils.trace();
        // User cancel and maintenance end with no further action; every other non-success status
        // reports -16999.
        if (holder.getFaceVerificationStatus() == ChipResultCode.SUCCESS) {
            AppUtils.trace();

            owner.dismissLoading();

            owner.viewModel.submitInfo(1000);
            AppUtils.trace();
        } else if (holder.getFaceVerificationStatus() != ChipResultCode.USER_CANCEL && holder.getFaceVerificationStatus() != ChipResultCode.MAINTENANCE) {
            owner.sendResult(-16999);
        }
        AppUtils.trace();
    }

    public final LicenseDetailFragment owner;

    public ResultObserver5(LicenseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        OcrVerifyResult resultCode = (OcrVerifyResult)value;
        AppUtils.trace();

        // Only 0 counts as success; any other code, not only a timeout, goes to onScanTimeout.
        switch (resultCode.errorCode) {
            case 0:
                onSuccessFaceResult(resultCode);
                break;
            default:
                onScanTimeout(resultCode);
                break;
        }
        AppUtils.trace();
    }

    private void onSuccessFaceResult(final OcrVerifyResult ocrVerifyResult) {
        String s = "";

        // s stays empty when either name is empty or the current name has no ideographic space,
        // and an empty s is passed on as the previous name.
        if (!TextUtils.isEmpty(owner.applicant.previousName) && !TextUtils.isEmpty(owner.applicant.fullName)) {
            final String[] split = owner.applicant.fullName.split("\u3000");

            // Cut the current given name off the previous name, keeping only its first part.
            if (split.length >= 2) {
                final String previousName = owner.applicant.previousName;
                s = previousName.substring(0, previousName.lastIndexOf(split[1]));
                final int index = s.indexOf("\u3000");
                if (index >= 1) {
                    s = s.substring(0, index);
                }
            }
        }
        owner.dismissDialog();

        final LicenseApplicant applicant = owner.applicant;
        owner.navigateTo(ApplicantFragment.newInstance(applicant.applicantId, applicant.licenseType, applicant.fullName, applicant.fullNameKana, applicant.birthDate, s));
    }

    private void onScanTimeout(final OcrVerifyResult ocrVerifyResult) {
        final int code = ocrVerifyResult.errorCode;
        final String message = ocrVerifyResult.getErrorCode();

        // -19999, -19001 and -19000 each close the current dialog and show their own dialog; any
        // other code only calls the shared helper and leaves the dialog open.
        if (code != -19999) {
            if (code != -19001) {
                if (code != -19000) {
                    SharedHelper.ensureInstance();
                } else {
                    owner.dismissDialog();
                    owner.showDialogWithTag(DialogDef.SD061, message);
                }
            } else {
                owner.dismissDialog();
                owner.showDialogWithTag(DialogDef.SD062, message);
            }
        } else {
            owner.dismissDialog();
            owner.showDialogWithTag(DialogDef.SD063, message);
        }
    }

}
