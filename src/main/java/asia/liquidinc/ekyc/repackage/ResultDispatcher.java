package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * Hands the capture's end to its screen on the UI thread.
 */
public abstract class ResultDispatcher {

    /**
     * Ends the screen's capture: the presenter is marked finished and its route listener hears OK
     * for a completed capture and CANCEL for any other status. Nothing is sent once the fragment
     * has left its activity.
     */
    public static void dispatchFinish(DocumentCaptureFragment fragment, FinishEvent event) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            CapturePresenter presenter = fragment.presenter;
            presenter.finished = true;
            presenter.callback.onResult(event.status == ResultStatus.COMPLETED ? ChipResult.OK : ChipResult.CANCEL);
        });
    }

    /**
     * Shows a recoverable error's restart dialog; its answer reaches the screen's onError, which
     * starts the capture over. Nothing is shown once the fragment has left its activity.
     */
    public static void dispatchRecoverableError(DocumentCaptureFragment fragment, FragmentLauncher2 dialog) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> FragmentHelper.showErrorScreen(fragment, dialog));
    }
}
