/*
 * Handles the two buttons of ApplicantConfirmFragment. Kind 0 starts active face verification
 * through LiquidVerifier, and any other kind abandons the flow with result -2. Both record the tap
 * under SA034 and act only when the fragment's host is ready.
 */
package app.auth;

import android.view.View;

import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;

public final class VerificationButtonListener implements View.OnClickListener {

    public final int kind;

    public final ApplicantConfirmFragment fragment;

    public VerificationButtonListener(final ApplicantConfirmFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final ApplicantConfirmFragment fragment0 = this.fragment;
        switch (this.kind) {
            default: {
                analytics3.AppUtils.getCallerMethodName();
                if (fragment0.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment0.getContext(), "SA034", "本人確認を中止する");
                    // -2 is the same result IdentityVerificationFragment sends for option 2 of
                    // dialog ordinal 72.
                    fragment0.sendResult(-2);
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                break;
            }
            case 0: {
                analytics3.AppUtils.getCallerMethodName();
                if (fragment0.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment0.getContext(),
                            "SA034",
                            "次へ");
                    // The activity is used twice: once to get the LiquidVerifier instance and once
                    // as the argument to verifyFace.
                    LiquidVerifier.getInstance(fragment0.getActivity())
                            .verifyFace(FaceVerificationMode.ACTIVE,
                            fragment0.getActivity());
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                break;
            }
        }
    }
}
