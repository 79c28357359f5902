/*
 * Handles taps on two buttons of a ShomeishoFragment, choosing the button by the type given at
 * construction. Type 0 starts a ReadJpkiTask built from the presenter's account, and any other
 * type opens dialog SD073. Both paths first log the tap under screen code SA031, and both do
 * nothing unless the fragment reports its host ready.
 */
package app.auth;

import android.view.View;

import analytics3.AppUtils;
import app.dialog.DialogDef;
import app.ekyc.task.ReadJpkiTask;
import app.parcel.Account;
import app.config.RequestConfig;
import app.viewmodel2.PinViewModel;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;

    public final ShomeishoFragment owner;

    public ConfirmClickListener(ShomeishoFragment owner2, int type2) {
        this.type = type2;
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        ShomeishoFragment shomeishoFragment;
        switch (this.type) {
            case 0:
                shomeishoFragment = this.owner;
                AppUtils.getCallerMethodName();
                // Without this guard the steps below would run whatever the fragment's state, and
                // getContext() returns null once a fragment is detached, which the
                // application-context lookup below would then dereference.
                if (shomeishoFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(shomeishoFragment.getContext(), "SA031", "次へ");
                    shomeishoFragment.dismissLoading();
                    Account account = shomeishoFragment.getPresenter().getProfile();
                    PinViewModel pinViewModel = shomeishoFragment.viewModel;
                    RequestConfig params = new RequestConfig(12);
                    // The application context is stored rather than the fragment's own, so the
                    // request can outlive the fragment without holding its Activity.
                    params.context = shomeishoFragment.getContext().getApplicationContext();
                    params.apiKey = account.getCode();
                    params.ricType = account.getFirstName();
                    RequestConfig pinParams = new RequestConfig(params);
                    AppUtils.getCallerMethodName();
                    // The task gets the copied config, pinViewModel.readJpkiResult and 1000.
                    // Nothing here reads the task's outcome, so whatever it reports has to come
                    // through that view-model object.
                    new ReadJpkiTask(pinParams, pinViewModel.readJpkiResult, 1000).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                // Any type other than 0 lands here, and it only logs the tap and opens SD073.
                shomeishoFragment = this.owner;
                AppUtils.getCallerMethodName();
                if (shomeishoFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(shomeishoFragment.getContext(), "SA031", "パスワードがわからない場合");
                    shomeishoFragment.showDialog(DialogDef.SD073);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
