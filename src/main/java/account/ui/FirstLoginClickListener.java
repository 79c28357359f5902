/*
 * Handles the two clickable parts of HomeInfoFragment, chosen by kind, and each click passes
 * AppUtils.tryAcquireFlag only when it returns false. One path starts DAccountFirstLoginActivity
 * through the fragment's resultLauncher; the other asks the enclosing HomeFragment to refresh.
 */
package account.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity;

/**
 * Click handler on HomeInfoFragment. kind 0 opens the first-login screen, and any other kind asks
 * the parent HomeFragment to fetch again. Clicks flagged by tryAcquireFlag are ignored.
 */
public final class FirstLoginClickListener implements View.OnClickListener {
    public final HomeInfoFragment owner;
    public final int kind;

    @Override
    public void onClick(View v) {
        switch (kind){
            case 0: {
                HomeInfoFragment fragment = owner;
                // The launch also needs a parent fragment that is still attached to a context;
                // otherwise the click does nothing.
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true) && fragment.getParentFragment() != null
                        && fragment.getParentFragment().getContext() != null) {
                    Intent intent = new Intent(fragment.getContext(), DAccountFirstLoginActivity.class);
                    intent.putExtra("mode", 3);
                    // Going through resultLauncher rather than startActivity sends the activity's
                    // result back to HomeInfoFragment's registered callback. Mode is passed as 3.
                    fragment.resultLauncher.launch(intent);
                }
                break;
            }
            default: {
                Fragment fragment = owner;
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    // 親のホーム画面で再取得する
                    Fragment parentFragment = fragment.getParentFragment();
                    if (parentFragment != null && parentFragment instanceof HomeFragment) {
                        ((HomeFragment) parentFragment).startUpdate(parentFragment.getView(), false);
                    }
                }
                break;
            }
        }
    }

    public FirstLoginClickListener(HomeInfoFragment ref,
                            int kind) {
        this.kind = kind;
        this.owner = ref;
    }
}
