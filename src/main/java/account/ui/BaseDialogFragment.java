/*
 * Base for the app's dialog fragments: it shows a dialog at once or, when the fragment manager
 * refuses with IllegalStateException, queues the request until showPending is called with the
 * matching activity. While attached, the fragment is registered as a listener with the
 * application's service manager and is removed again on detach. If the attached context implements
 * ResultCallback, it becomes the host and gets onResult when the fragment is destroyed. The
 * dismissOnResume flag is carried through recreation in the saved-state bundle, and when set the
 * dialog dismisses itself at the next onResume.
 */
package account.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedList;

import api.FinishListener;
import api.UpdateManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * DialogFragment 要の基底クラス
 */
public abstract class BaseDialogFragment extends DialogFragment implements FinishListener {
    /**
     * Tag from the last showOrQueue call; getDialogTag falls back to it while the framework tag is
     * null, for example while the show is still queued.
     */
    public String fallbackTag = null;
    /**
     * Holds DialogParams for shows that failed with IllegalStateException; showOrQueue fills it
     * and showPending drains it.
     */
    public LinkedList pendingShows = new LinkedList();
    public ResultCallback host = null;
    /**
     * Saved under "mIsDismissDialogBG" and restored in onCreate, so a dismiss request outlives
     * recreation and is carried out at the next onResume.
     */
    public boolean dismissOnResume = false;

    public final String getDialogTag() {
        return getTag() != null ? getTag()
                : fallbackTag;
    }

    /**
     * ダイアログが表示中か、アクティビティにアタッチされているか
     *
     * @return true: 表示中またはアタッチ済 / false: それ以外
     */
    public final boolean isShowingOrAttached() {
        if (getDialog() != null && getDialog().isShowing()) {
            return true;
        }
        // An attached activity alone counts as true, even while the dialog is hidden.
        if (getActivity() != null) {
            return true;
        }
        return false;
    }

    /**
     * Walks the queue once: entries whose activity is the given one, compared by identity, are
     * shown, and all others move to a new list. Example: queue [A, B, A] with activity A shows
     * twice and leaves [B]. When every entry matched, pendingShows keeps the original list, now
     * empty.
     */
    public final void showPending(Activity activity) {
        if (pendingShows != null && pendingShows.size() != 0) {
            LinkedList remaining = new LinkedList();

            while (pendingShows.size() != 0) {
                if (activity == ((DialogParams) pendingShows.peek()).activity) {
                    show(((DialogParams) pendingShows.peek()).fragmentManager, ((DialogParams) pendingShows.peek()).tag);
                    pendingShows.remove();
                } else {
                    remaining.offer(pendingShows.peek());
                    pendingShows.remove();
                }
            }

            if (remaining.size() > 0) {
                pendingShows = remaining;
            }
        }
    }

    public void showOrQueue(FragmentManager manager, String tag, Activity activity) {
        fallbackTag = tag;

        try {
            // show can throw IllegalStateException, for instance after the activity's state has
            // been saved; the request is then kept in the queue rather than lost.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            DialogParams params = new DialogParams();
            params.activity = activity;
            params.fragmentManager = manager;
            params.tag = tag;
            pendingShows.offer(params);
        }

    }

    /**
     * The result of a dialog shown over this one (an error dialog of its own flow), passed on by
     * the host's onOptionSelected. Dialogs that wait on such a result override it.
     */
    public void onDialogResult(String tag, int which) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MyDocomoApplication) getActivity().getApplicationContext()).getServiceManager().addListener(this);
        if (context instanceof ResultCallback) {
            host = (ResultCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissOnResume = savedInstanceState.getBoolean("mIsDismissDialogBG", false);
        }
    }

    @Override
    public void onDestroy() {
        // host is set only in onAttach, so onResult is sent only when the attached context
        // implemented ResultCallback.
        if (host != null) {
            host.onResult(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UpdateManager serviceManager = ((MyDocomoApplication) getActivity().getApplicationContext()).getServiceManager();

        ArrayList listeners = serviceManager.listeners;
        listeners.remove(this);
        listeners.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before dismiss so that a later save does not store it as true again.
        if (dismissOnResume) {
            dismissOnResume = false;
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mIsDismissDialogBG", dismissOnResume);
    }

}
