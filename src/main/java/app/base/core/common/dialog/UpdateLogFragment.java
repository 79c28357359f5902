package app.base.core.common.dialog;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

/**
 * One account's update log (arguments "id": account ID, "nickname", "account_hash": the key naming
 * its files), shown as a dialog on tablets and in UserUpdateLogActivity otherwise.
 * Open point: the log's source and rows are not in the tree.
 */
public class UpdateLogFragment extends BaseDialogFragment {

    /** Told when this fragment goes away. */
    public ResultCallback dismissListener;

    @Override
    public void onDestroy() {
        if (dismissListener != null) {
            dismissListener.onResult(this);
        }
        super.onDestroy();
    }
}
