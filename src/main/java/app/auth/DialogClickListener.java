/*
 * Handles two buttons of a LicenseDetailFragment, choosing the button by the type given at
 * construction. Type 0 starts active face verification through LiquidVerifier, and any other type
 * ends the flow with result -2. Each tap is logged under screen code SA017, and nothing happens
 * unless the host is ready.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;

    public final LicenseDetailFragment owner;

    public DialogClickListener(LicenseDetailFragment owner2, int type2) {
        this.type = type2;
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        LicenseDetailFragment fragment = this.owner;
        switch (this.type) {
            case 0:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA017", "次へ");
                    AppUtils.getCallerMethodName();
                    // StepCallback makes the same call in the same ACTIVE mode after a successful
                    // chip read for license types other than 1 and 2, so leaving this detail
                    // screen joins that face-check path.
                    LiquidVerifier.getInstance(fragment.getActivity()).verifyFace(FaceVerificationMode.ACTIVE, fragment.getActivity());
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA017", "本人確認を終了する");
                    // -2 is also the code StepCallback and VerificationFragment send on a user
                    // cancel, so ending here is reported the same way.
                    fragment.sendResult(-2);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
