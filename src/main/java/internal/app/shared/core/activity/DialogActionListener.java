package internal.app.shared.core.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.ui.BaseMainActivity;

/**
 * The finish callback of a screen's confirmation dialog (BaseMainActivity.confirmDialog): when
 * that dialog finishes the screen forgets it, unless another one has replaced it meanwhile (as
 * the screens' inline callbacks for confirmDialog do).
 */
public final class DialogActionListener implements ResultCallback {
    public final BaseMainActivity activity;

    public DialogActionListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment fragment) {
        if (activity.confirmDialog == fragment) {
            activity.confirmDialog = null;
        }
    }
}
