/*
 * Handles taps on two buttons of NameInputFragment; the button is chosen by the index given at
 * construction. Action 0 first requires a cookie, then validates the owner's name and address
 * fields and shows an error dialog on the first failure. If everything passes, it starts a
 * CheckSaitoTask whose result goes to the view model's check handler. Any other index logs the tap
 * and calls goToStep(1, 1000) on the view model. Both paths do nothing unless the owner reports
 * that its host is ready.
 */
package app.auth;

import android.text.TextUtils;
import android.view.View;

import app.config.RequestConfig;
import app.dialog.DialogDef;
import app.ekyc.task.CheckSaitoTask;
import analytics3.AppUtils;
import analytics3.ServerAddress;

public final class NameInputClickListener implements View.OnClickListener {

    /**
     * 0 selects the submit path in onClick, and every other value selects the end path.
     */
    public final int actionId;

    public final NameInputFragment owner;

    public NameInputClickListener(final NameInputFragment fragment, final int index) {
        actionId = index;
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        NameInputFragment owner = this.owner;
        // CHECKSTYLE:OFF
        switch (actionId) {
            case 0:
                AppUtils.getCallerMethodName();
                if (owner.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    app.util4.AppUtils.trackButtonTap(owner.getContext(), "SA004", "同意して申請する");
                    // cookieを取得
                    final String cookie = AppUtils.getCookie("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerAddress.getHost());
                    if (!TextUtils.isEmpty(cookie)) {
                        //  必須入力項目チェック
                        if (!(owner.hasCardFlag() || owner.isReadonlyFlag())) {
                            // 氏名
                            final String lastName = owner.lastNameInput.getText().toString();
                            final String firstName = owner.firstNameInput.getText().toString();
                            // Both names pass through AppUtils.toHalfWidth first, and the pattern
                            // and length checks below use the converted strings.
                            final String newLastName = AppUtils.toHalfWidth(lastName);
                            final String newFirstName = AppUtils.toHalfWidth(firstName);

                            AppUtils.getCallerMethodName();
                            boolean isValidName = true;
                            // 項目文字種チェック
                            if (TextUtils.isEmpty(newLastName) || !AppUtils.matchesPattern(8, newLastName) ||
                                    TextUtils.isEmpty(newFirstName) || !AppUtils.matchesPattern(8, newFirstName)) {
                                isValidName = false;
                            }
                            // 文字数をカウント
                            final int lastNameLength = newLastName.length();
                            final int firstNameLength = newFirstName.length();
                            final int count = lastNameLength + firstNameLength;
                            // 文字数チェック(最小値はAndroid側でチェックしない)
                            if (isValidName && count > 49) {
                                isValidName = false;
                            }
                            AppUtils.getCallerMethodName();
                            if (!isValidName) {
                                //  エラーメッセージ
                                owner.showDialog(DialogDef.SD029);
                                AppUtils.getCallerMethodName();
                                AppUtils.getCallerMethodName();
                                return;
                            }
                        }
                        // 住所
                        AppUtils.getCallerMethodName();
                        boolean isValidAddress = true;
                        final String address = owner.addressInput.getText().toString();
                        // The address check runs on both paths, including when name checks were
                        // skipped. The address must be 1 to 80 characters: 80 passes, while an
                        // empty address or 81 characters shows SD035.
                        if (TextUtils.isEmpty(address) || address.length() > 80) {
                            isValidAddress = false;
                        }
                        AppUtils.getCallerMethodName();
                        if (!isValidAddress) {
                            owner.showDialog(DialogDef.SD035);
                            AppUtils.getCallerMethodName();
                        } else {
                            // Loading is dismissed and kojinNinshoError cleared before the
                            // request, so the field holds no earlier error when the new check
                            // starts.
                            owner.dismissLoading();
                            owner.kojinNinshoError = null;
                            // Request type 11 carries the owner's state parameter as spm. The task
                            // receives a copy made with the copy constructor, not the original
                            // object.
                            final RequestConfig request = new RequestConfig(11);
                            request.spm = owner.personalInfo.stateParam;
                            final RequestConfig copy = new RequestConfig(request);
                            AppUtils.getCallerMethodName();
                            new CheckSaitoTask(copy, owner.viewModel.checkHandler).execute(new Void[0]);
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                        }
                    } else {
                        // エラーメッセージ
                        owner.showDialog(DialogDef.SD024);
                        AppUtils.getCallerMethodName();
                    }
                }
                AppUtils.getCallerMethodName();
                break;
            default:
                AppUtils.getCallerMethodName();
                if (owner.isHostReady()) {
                    AppUtils.getCallerMethodName();
                    // The end path records the tap and leaves via the view model without reading
                    // or checking any input field.
                    app.util4.AppUtils.trackButtonTap(owner.getContext(), "SA004", "本人確認を終了する");
                    owner.dismissLoading();
                    owner.viewModel.goToStep(1, 1000);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
        }
        // CHECKSTYLE:ON
    }
}
