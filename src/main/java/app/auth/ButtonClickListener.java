/*
 * Handles the three buttons of IdentityVerifyFragment, with the action index fixed at
 * construction: the fragment passes 0 for next, 1 for the "contents differ" link and 2 for exit.
 * Each branch acts only when the host fragment reports isHostReady, then logs a tap for screen
 * "SA003". Depending on the branch it then starts an address transform task, shows dialog SD078,
 * or moves the shared view model to state 1.
 */
package app.auth;

import android.view.View;

import app.dialog.DialogDef;
import app.ekyc.task.TransformAddressTask;
import app.parcel.Account;
import app.viewmodel2.ImageViewModel;
import app.config.RequestConfig;
import analytics3.AppUtils;

/**
 * IdentityVerifyFragment クリックリスナー
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int action;

    public final IdentityVerifyFragment owner;

    public ButtonClickListener(final IdentityVerifyFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final int action = this.action;
        final IdentityVerifyFragment instance = owner;
        switch (action) {
            case 0: {
                AppUtils.trace();
                if (instance.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(instance.getContext(), "SA003", "次へ");
                    instance.dismissLoading();
                    // Clearing the stored error first means that a failure reported for this
                    // request records only its own error code.
                    instance.transformError = null;
                    // Requires a profile from the presenter. Its code becomes the request's
                    // apiKey, and the post address read from the card becomes the payload.
                    final Account account = instance.getPresenter().getProfile();
                    final ImageViewModel viewModel = instance.viewModel;
                    final String code = account.getCode();
                    final String postAddress = instance.info.postAddress;
                    AppUtils.trace();
                    // The values are kept on the view model's holder, then copied into a fresh
                    // RequestConfig, so the task gets its own request object.
                    final RequestConfig holder = viewModel.request;
                    holder.apiKey = code;
                    holder.payload = postAddress;
                    final RequestConfig request = new RequestConfig();
                    AppUtils.trace();
                    request.context = holder.context;
                    request.apiKey = holder.apiKey;
                    request.payload = holder.payload;
                    // The task gets the view model's callback for its outcome; the click handler
                    // returns at once without waiting.
                    new TransformAddressTask(request, viewModel.callback).execute(new Void[0]);
                    AppUtils.trace();
                    AppUtils.trace();
                }
                AppUtils.trace();
            } break;

            case 1: {
                AppUtils.trace();
                if (instance.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(instance.getContext(), "SA003", "読み取り内容が現在のものではない場合");
                    instance.showDialog(DialogDef.SD078);
                    AppUtils.trace();
                }
                AppUtils.trace();
            } break;

            // Every action other than 0 and 1 is treated as exit, so an unexpected index also ends
            // verification.
            default: {
                AppUtils.trace();
                if (instance.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(instance.getContext(), "SA003", "本人確認を終了する");
                    instance.dismissLoading();
                    // Exit uses state 1 here, while confirming dialog ordinal 71 in the fragment's
                    // onItemSelected uses state 2; both pass 1000 and dismiss loading first.
                    instance.viewModel.changeState(1, 1000);
                    AppUtils.trace();
                }
                AppUtils.trace();
            } break;

        }
    }
}
