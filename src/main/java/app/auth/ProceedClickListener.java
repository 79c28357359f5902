/*
 * Handles the buttons on PersonalAuthFragment, with mode fixed at construction. Mode 0 starts
 * ReadJpkiTask with a request carrying the badge label as API key, and the result is delivered
 * through the view model's handlerOne. When the badge count is 4, a cookie must be found first and
 * is attached to the request; if none is found, SD005 is shown and no task starts. Any other mode
 * shows the SD073 help dialog. Each action requires isHostReady and logs a tap under "SA023".
 */
package app.auth;

import android.text.TextUtils;
import android.view.View;

import analytics3.AppUtils;
import analytics3.ServerAddress;
import app.dialog.DialogDef;
import app.ekyc.task.ReadJpkiTask;
import app.parcel.Badge;
import app.config.RequestConfig;
import app.viewmodel2.VerifyViewModel;

public final class ProceedClickListener implements View.OnClickListener {

    public final PersonalAuthFragment fragment;
    public final int mode;

    public ProceedClickListener(PersonalAuthFragment fr, int mode) {
        super();
        this.fragment = fr;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {

        final PersonalAuthFragment fragment = this.fragment;

        switch (mode) {
            case 0:
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA023", "次へ");

                    final Badge badge = fragment.getPresenter().getBadge();
                    // The badge count decides whether the cookie is needed: only the value 4
                    // requires it.
                    final int cardType = badge.getCount();
                    if (cardType == 4) {
                        // The cookie is looked up for a fixed URL and the configured server host.
                        // A null or empty result skips the task.
                        final String documentId = AppUtils.getCookie2("https://example.com", ServerAddress.getHost());
                        if (!TextUtils.isEmpty(documentId)) {
                            // The loading indicator is dismissed before the task starts, in both
                            // branches.
                            fragment.dismissLoading();
                            VerifyViewModel targetVM = fragment.viewModel;
                            RequestConfig mds = new RequestConfig(12);
                            mds.context = fragment.getContext().getApplicationContext();
                            mds.apiKey = badge.getLabel();
                            mds.cookie = documentId;
                            // The task receives a copy built from the filled template, as in the
                            // other branch.
                            RequestConfig taskParams = new RequestConfig(mds);
                            AppUtils.trace();
                            // The result arrives through handlerOne. The third argument is 1000
                            // here, where the other tasks in this flow pass 0.
                            new ReadJpkiTask(taskParams, targetVM.handlerOne, 1000).execute(new Void[0]);
                            AppUtils.trace();
                        } else {
                            fragment.showDialog(DialogDef.SD005);
                        }
                    } else {
                        // Same request as above but with no cookie attached.
                        fragment.dismissLoading();
                        VerifyViewModel targetVM = fragment.viewModel;
                        RequestConfig mds = new RequestConfig(12);
                        mds.context = fragment.getContext().getApplicationContext();
                        mds.apiKey = badge.getLabel();
                        RequestConfig taskParams = new RequestConfig(mds);
                        AppUtils.trace();
                        new ReadJpkiTask(taskParams, targetVM.handlerOne, 1000).execute(new Void[0]);
                        AppUtils.trace();
                    }
                    AppUtils.trace();
                }
                AppUtils.trace();
                break;
            default:
                // Shows help only; no task is started and no loading state is changed.
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA023", "パスワードがわからない場合");
                    fragment.showDialog(DialogDef.SD073);

                    AppUtils.trace();
                }
                AppUtils.trace();
                break;
        }
    }
}
