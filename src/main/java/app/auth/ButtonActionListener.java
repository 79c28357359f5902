/*
 * Handles clicks on two buttons of a ParamsWebFragment, with the branch fixed by the kind given at
 * construction. Kind 0 moves the flow forward once a cookie exists for a fixed endpoint. Any other
 * kind opens a page from a string resource in an external activity. Both branches act only when
 * fragment.isHostReady() is true, and both record the tap under screen id SA001 first. Failures
 * appear only as dialogs shown through the fragment.
 */
package app.auth;

import app.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import analytics3.AppUtils;
import analytics3.ServerPrefix;

import app.dialog.DialogDef;

public final class ButtonActionListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0 runs the cookie check, and every other value opens the
     * external page.
     */
    public final int kind;

    public final ParamsWebFragment fragment;

    public ButtonActionListener(final ParamsWebFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final ParamsWebFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                analytics3.AppUtils.getCallerMethodName();
                // A tap that arrives while the host is not ready is dropped without being tracked.
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA001",
                            "次へ");
                    final String cookie2 = AppUtils
                            .getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset",
                                    ServerPrefix.getDefaultHost());
                    // TextUtils.isEmpty treats both null and an empty result as a missing cookie,
                    // so either one leads to dialog SD039.
                    if (!TextUtils.isEmpty(cookie2)) {
                        fragment.dismissLoading();
                        // The loading indicator is dismissed before the view model is asked for
                        // state 2.
                        fragment.viewModel.requestState(2);
                    } else {
                        fragment.showDialog(DialogDef.SD039);
                    }
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
                break;
            }
            default: {
                analytics3.AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    analytics3.AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA001", "dポイント会員情報を確認");
                    final Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse(fragment.getString(R.string.url_point_member)));
                    // When resolveActivity returns null, no installed app handles the URL, so
                    // SD026 is shown without trying to launch. The catch below covers a launch
                    // that still fails.
                    if (viewIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                        try {
                            fragment.startActivity(viewIntent);
                            // notifyHost runs only after startActivity returns without throwing.
                            fragment.notifyHost();
                        } catch (final ActivityNotFoundException ex) {
                            analytics3.AppUtils.getCallerMethodName();
                            fragment.showDialog(DialogDef.SD026);
                        }
                    } else {
                        fragment.showDialog(DialogDef.SD026);
                    }
                    analytics3.AppUtils.getCallerMethodName();
                }
                analytics3.AppUtils.getCallerMethodName();
            }
        }
    }
}
