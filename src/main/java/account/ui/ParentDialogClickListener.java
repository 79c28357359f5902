/*
 * Click listener for an ErrorMessageFragment that asks its parent UsageFeeFragment to refresh the
 * usage fees.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;

/**
 * 親フラグメントの更新を呼び出すクリックリスナー
 *
 */
public final class ParentDialogClickListener implements View.OnClickListener {
    public final ErrorMessageFragment fragment;
    public final int mode;

    public ParentDialogClickListener(final ErrorMessageFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // A true result from tryAcquireFlag stops the click before anything else runs.
        if (AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
            return;
        }

        // Both modes, and any other value, act alike: only a UsageFeeFragment parent is refreshed,
        // passing the parent's own view, while any other parent or none is ignored.
        switch (this.mode) {
            case 0:
                Fragment fragment = this.fragment.getParentFragment();
                if (fragment == null || !(fragment instanceof UsageFeeFragment)) {
                    return;
                }
                UsageFeeFragment parent = (UsageFeeFragment) fragment;
                parent.startUsageFeeUpdate(fragment.getView());
                break;
            case 1:
            default:
                Fragment fragment2 = this.fragment.getParentFragment();
                if (fragment2 != null) {
                    if (fragment2 instanceof UsageFeeFragment) {
                        UsageFeeFragment parent2 = (UsageFeeFragment) fragment2;
                        parent2.startUsageFeeUpdate(fragment2.getView());
                    }
                }
                break;
        }
    }
}
