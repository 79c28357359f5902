package app.auth;

import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogDef;
import app.parcel.Badge;
import analytics3.AppUtils;
import analytics3.ServerAddress;
import viewmodel.AuthViewModel;

/**
 * Index 0 is the next button. Any other index is the forgotten-password button. Both do nothing
 * unless the host is ready.
 */
public final class AuthClickListener implements View.OnClickListener {
    public final int index;
    public final AuthBaseFragment owner;

    public AuthClickListener(AuthBaseFragment fragment, int index) {
        this.index = index;
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        AuthBaseFragment fragment = owner;
        switch (index) {
            case 0:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA007", "次へ");
                    Badge badge = fragment.getPresenter().getBadge();
                    // Only a badge count of exactly 4 sends a cookie. An empty or null cookie
                    // shows SD005 and no authentication starts.
                    if (badge.getCount() == 4) {
                        // this case needs a session cookie for the server host
                        String cookie = AppUtils.getCookie("https://example.com", ServerAddress.getHost());
                        if (TextUtils.isEmpty(cookie)) {
                            fragment.showDialog(DialogDef.SD005);
                        } else {
                            fragment.showLoading();
                            AuthViewModel model = fragment.viewModel;
                            model.startAuth(badge.getLabel(), 1000, cookie);
                        }
                    } else {
                        // Every other count starts authentication with a null cookie and the same
                        // 1000 argument.
                        fragment.showLoading();
                        AuthViewModel model = fragment.viewModel;
                        model.startAuth(badge.getLabel(), 1000, null);
                    }
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA007", "パスワードがわからない場合");
                    fragment.showDialog(DialogDef.SD027);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
