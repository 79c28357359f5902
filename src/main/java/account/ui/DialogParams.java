/*
 * Plain holder for an activity, a fragment manager and a tag, with no behaviour.
 */
package account.ui;

import android.app.Activity;

/**
 * ダイアログ引数
 *
 */
public final class DialogParams {
    public Activity activity;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public String tag;
}
