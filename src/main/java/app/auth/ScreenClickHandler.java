/*
 * Handles taps on PersonalInfoConfirmFragment's three buttons: action 0 for continue, 1 for next
 * and any other value for cancel. Each branch acts only when the fragment's isHostReady returns
 * true. It logs a tap under screen SA016 with a button label, then starts active face
 * verification, shows SD078 or sends -2 as the result.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;
import app.verification.FaceVerificationMode;
import app.verification.LiquidVerifier;

public final class ScreenClickHandler implements View.OnClickListener {
    /**
     * Fixed per button in the fragment's onCreateView, which uses the values 0, 1 and 2.
     */
    public final int action;

    public final PersonalInfoConfirmFragment fragment;

    public ScreenClickHandler(PersonalInfoConfirmFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        PersonalInfoConfirmFragment fragment = this.fragment;
        int action = this.action;

        fragment.getClass();

        switch (action) {
            case 0: {
                AppUtils.getCallerMethodName();

                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();

                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA016", "次へ");

                    // The fragment's onActivityResult forwards face results to its step 0
                    // FlowResultCallback.
                    LiquidVerifier.getInstance(fragment.getActivity()).verifyFace(FaceVerificationMode.ACTIVE, fragment.getActivity());

                    AppUtils.getCallerMethodName();
                }

                AppUtils.getCallerMethodName();
                break;
            }
            case 1: {
                AppUtils.getCallerMethodName();

                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();

                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA016", "読み取り内容が現在のものではない場合");

                    fragment.showDialog(DialogDef.SD078);

                    AppUtils.getCallerMethodName();
                }

                AppUtils.getCallerMethodName();
                break;
            }
            default: {
                AppUtils.getCallerMethodName();

                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();

                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA016", "本人確認を終了する");

                    // Cancel reports -2 through sendResult, which bypasses finishWithError and its
                    // empty-email check.
                    fragment.sendResult(-2);

                    AppUtils.getCallerMethodName();
                }

                AppUtils.getCallerMethodName();
                break;
            }
        }
    }
}
