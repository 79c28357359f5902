package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.FragmentActivity;

/**
 * Posted 1000 ms after a signed answer was delivered (ResultHandler2): the screen closes, its host
 * finishing with OK (the host's ChipReadCallbacks.finishWith, as the wa screens end theirs).
 */
public final class CloseTask implements Runnable {
    public final AppController fragment;

    public CloseTask(AppController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentActivity activity = fragment.getActivity();
        // As on the wa screens, a host that cannot take the result is left alone.
        if (activity instanceof ChipReadCallbacks) {
            ((ChipReadCallbacks) activity).finishWith(ChipResult.OK);
        }
    }
}
