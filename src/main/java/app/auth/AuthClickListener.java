/*
 * Routes button taps from two kinds of host through one listener type; the constructor used
 * decides whether owner or fragment is set, and onClick sends PasswordFragment3 taps to
 * onPasswordFragmentClick. The auth fragment's next button reads the presenter's Badge and submits
 * its label through AuthViewModel2.submitAccount, adding a session cookie only when the badge
 * count is 4. The password screen's next button starts a CardReadingPositionTask, and its end
 * button requests view-model state 2. A tap handled while the host is ready is logged first, under
 * screen id SA007 or SA008.
 */
package app.auth;

import android.text.TextUtils;
import android.view.View;
import app.dialog.DialogDef;
import app.parcel.Badge;
import analytics3.AppUtils;
import analytics3.ServerAddress;
import app.viewmodel2.AuthViewModel2;
import app.ekyc.task.CardReadingPositionTask;
import app.viewmodel2.AuthViewModel3;

/**
 * On an AuthBaseFragment: index 0 is the next button. Any other index is the forgotten-password
 * button. Both do nothing unless the host is ready.
 * On PasswordFragment3: mode 0 is "次へ", mode 1 is "本人確認を終了する", and any other mode is
 * "パスワードがわからない場合". Each does nothing unless isHostReady returns true.
 */
public final class AuthClickListener implements View.OnClickListener {
    /**
     * index and mode always hold the same value; exactly one of owner and fragment is non-null,
     * and onClick uses that to tell the hosts apart.
     */
    public final int index;
    public final AuthBaseFragment owner;
    public final int mode;
    public final PasswordFragment3 fragment;

    /**
     * Auth-fragment form: fragment stays null, so onClick takes the index switch.
     */
    public AuthClickListener(AuthBaseFragment fragment, int index) {
        this.index = index;
        owner = fragment;
        this.mode = index;
        this.fragment = null;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment != null) {
            onPasswordFragmentClick(v);
            return;
        }
        AuthBaseFragment fragment = owner;
        switch (index) {
            case 0:
                AppUtils.getCallerMethodName();
                if (fragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(fragment.getContext(), "SA007", "次へ");
                    Badge badge = fragment.getPresenter().getBadge();
                    // Worked case: count 4 with an empty or null cookie shows SD005 and submits
                    // nothing, without showing loading. Count 4 with a cookie, or any other count,
                    // shows loading and then submits.
                    if (badge.getCount() == 4) {
                        // this case needs a session cookie for the server host
                        String cookie = AppUtils.getCookie("https://example.com", ServerAddress.getHost());
                        if (TextUtils.isEmpty(cookie)) {
                            fragment.showDialog(DialogDef.SD005);
                        } else {
                            fragment.showLoading();
                            AuthViewModel2 model = fragment.viewModel;
                            // The label and 1000 are the same in both submit calls; only the
                            // cookie argument differs, null when the count is not 4.
                            model.submitAccount(badge.getLabel(), 1000, cookie);
                        }
                    } else {
                        fragment.showLoading();
                        AuthViewModel2 model = fragment.viewModel;
                        model.submitAccount(badge.getLabel(), 1000, null);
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


    /**
     * Password-screen form: owner is null and fragment is set, which makes onClick hand off to
     * onPasswordFragmentClick.
     */
    public AuthClickListener(PasswordFragment3 passwordFragment, int mode) {
        this.index = mode;
        this.owner = null;
        this.mode = mode;
        this.fragment = passwordFragment;
    }

    /** The PasswordFragment3 buttons (see the class comment). */
    private void onPasswordFragmentClick(View view) {
        PasswordFragment3 passwordFragment = this.fragment;
        switch (this.mode) {
            case 0:
                AppUtils.getCallerMethodName();
                if (passwordFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(passwordFragment.getContext(), "SA008", "次へ");
                    // Any loading dialog is dismissed before the task starts, so none stays up
                    // while the task runs.
                    passwordFragment.dismissLoading();
                    AuthViewModel3 authViewModel = passwordFragment.viewModel;
                    // getClass on a null view model throws NullPointerException, so this fails
                    // here, before any task is created, if the fragment has no view model.
                    authViewModel.getClass();
                    AppUtils.getCallerMethodName();
                    // CardReadingPositionTask takes the view model's app context and session key.
                    new CardReadingPositionTask(authViewModel.appContext, authViewModel.sessionKey).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AppUtils.getCallerMethodName();
                if (passwordFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(passwordFragment.getContext(), "SA008", "本人確認を終了する");
                    passwordFragment.dismissLoading();
                    // Requests state 2 with the same 1000 value the submit path passes.
                    passwordFragment.viewModel.requestState(2, 1000);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
            default:
                AppUtils.getCallerMethodName();
                if (passwordFragment.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(passwordFragment.getContext(), "SA008", "パスワードがわからない場合");
                    passwordFragment.showDialog(DialogDef.SD027);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
