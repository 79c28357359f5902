/*
 * A Runnable that calls a ViewPresenter's showMessage later, when it runs, passing the activity
 * captured at construction.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class ShowMessageTask implements Runnable {
    public final Activity activity;
    public final ViewPresenter presenter;

    public ShowMessageTask(ViewPresenter viewPresenter, FragmentActivity fragmentActivity) {
        this.presenter = viewPresenter;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        this.presenter.showMessage(this.activity);
    }
}
