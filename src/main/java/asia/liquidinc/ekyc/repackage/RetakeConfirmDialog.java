package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

/**
 * Asks from the review screen whether to take the photo again. The answer goes back as a
 * fragment result to the manager the dialog was shown in: positive is RETAKE, negative and a
 * cancel are CANCEL.
 */
public class RetakeConfirmDialog extends BaseConfirmDialog {
    private static final String TAG = "common.ui.RetakeConfirmDialog";
    private static final String REQUEST_KEY = "common.ui.RetakeConfirmDialog.request_key";
    private static final String RESULT_KEY = "common.ui.RetakeConfirmDialog.result_key";

    /**
     * Results stop once the owner's lifecycle is destroyed.
     */
    public static void setResultListener(FragmentManager fragmentManager, LifecycleOwner lifecycleOwner, RetakeActionListener listener) {
        fragmentManager.setFragmentResultListener(REQUEST_KEY, lifecycleOwner, (requestKey, bundle) ->
                listener.onRetakeAction((RetakeDialogAction) bundle.getSerializable(RESULT_KEY)));
    }

    public final void sendResult(RetakeDialogAction action) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_KEY, action);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }

    @Override
    public final void onPositiveClicked() {
        sendResult(RetakeDialogAction.RETAKE);
    }

    @Override
    public final void onNegativeClicked() {
        sendResult(RetakeDialogAction.CANCEL);
    }

    @Override
    public final void onCancelled() {
        sendResult(RetakeDialogAction.CANCEL);
    }

    @Override
    public final String getDialogTag() {
        return TAG;
    }
}
