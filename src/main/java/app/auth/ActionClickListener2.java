/*
 * Click handler for the buttons on StartFragment. The action number given at construction picks
 * the branch in onClick, and no branch does anything unless the fragment reports that its host is
 * ready. Action 0 logs the tap and checks for a cookie. If the cookie is there, it shows loading
 * and starts a GetUserInfoTask whose result goes to the view model's callback. If not, it shows
 * dialog SD039. Action 1 shows help dialog SD073. Any other action opens a link taken from a
 * string resource in an outside app, then either notifies the host or shows SD026 on failure.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogDef;
import app.config.RequestConfig;
import app.ekyc.task.GetUserInfoTask;
import analytics3.AppUtils;
import analytics3.ServerPrefix;
import app.viewmodel2.AuthViewModel;

/**
 * StartFragment creates one instance per button with actions 0, 1 and 2. Action 2, and any value
 * other than 0 or 1, takes the default branch.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final StartFragment fragment;
    public final int action;

    public ActionClickListener2(StartFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The field is copied to a local, so every branch works on the same fragment reference.
        StartFragment fragment = this.fragment;
        switch (action) {
            case 0:
                AppUtils.trace();
                // Each branch repeats this guard, so a tap arriving while the host is not ready is
                // ignored, with no tracking and no dialog.
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA022", "次へ");
                    // The request is sent only when the cookie stored for this URL under the
                    // default host is neither null nor empty. TextUtils.isEmpty treats both cases
                    // the same, and both lead to dialog SD039.
                    if (!TextUtils.isEmpty(AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerPrefix.getDefaultHost()))) {
                        // Loading is shown before the task starts. Hiding it is left to whatever
                        // handles the callback, since this listener never does.
                        fragment.showLoading();
                        AuthViewModel authViewModel = fragment.viewModel;
                        RequestConfig requestParams = new RequestConfig();
                        // The application context is used so that the request does not hold on to
                        // the fragment's own context.
                        requestParams.context = fragment.getContext().getApplicationContext();
                        requestParams.reqPtn = "0";
                        requestParams.ircomGroupInfo = "1";
                        requestParams.codeMessages = 2;
                        // The task receives the RequestConfig built from requestParams, not
                        // requestParams itself.
                        RequestConfig registrationRequest = new RequestConfig(requestParams);
                        AppUtils.trace();
                        // The task runs with no arguments. Its outcome reaches
                        // authViewModel.callback rather than this listener, which returns right
                        // away.
                        new GetUserInfoTask(registrationRequest, authViewModel.callback).execute(new Void[0]);
                        AppUtils.trace();
                    } else {
                        fragment.showDialog(DialogDef.SD039);
                    }
                    AppUtils.trace();
                }
                AppUtils.trace();
                return;
            case 1:
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA022", "パスワードがわからない場合");
                    fragment.showDialog(DialogDef.SD073);
                    AppUtils.trace();
                }
                AppUtils.trace();
                return;
            default:
                AppUtils.trace();
                if (fragment.isHostReady()) {
                    AppUtils.trace();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA022", "dポイント会員情報を確認");
                    // The target URL comes from a string resource, so changing the link means
                    // changing that resource, not this code.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.getString(2131820989)));
                    // stays set when no activity can handle the link or launching it fails
                    boolean failed = true;
                    // If no installed app can handle the link, failed stays true and the user sees
                    // SD026 instead of an exception.
                    if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                        failed = false;
                        try {
                            // startActivity can still throw ActivityNotFoundException after the
                            // resolve check, so the catch sets failed back to true.
                            fragment.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppUtils.trace();
                            failed = true;
                        }
                        if (!failed) {
                            // The host is notified only when the launch actually went through.
                            fragment.notifyHost();
                        }
                    }
                    if (failed) {
                        fragment.showDialog(DialogDef.SD026);
                    }
                    AppUtils.trace();
                }
                AppUtils.trace();
                return;
        }
    }
}
