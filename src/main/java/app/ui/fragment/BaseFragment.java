/*
 * Fragment base that keeps a resumed flag and a list of resume listeners and forwards dialog,
 * loading, keyboard, transit and result calls to its host activity, each only when the host
 * implements the matching type. onCreate must run first: it creates the listener list that
 * addListener, removeListener and onResume use. onResume sets the flag, ends the host's transit
 * and then calls every listener, and onPause clears the flag. Every method brackets its body with
 * AppUtils.getCallerMethodName calls whose results are discarded.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics3.AppUtils;
import app.dialog.DialogButtonListener;
import app.dialog.DialogDef;
import app.dialog.SimpleDialogFragment;
import app.ekyc.task.ListenerRegistry;
import app.ekyc.task.ResumeListener;
import app.ui2.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment with lifecycle hooks and listener registration.
 * Handles dialogs, keyboard hiding, and result delivery
 * to the host activity.
 */

public class BaseFragment extends Fragment
        implements ListenerRegistry {

    /**
     * Null until onCreate runs resetState or restoreState; holds each listener at most once.
     */
    public ArrayList listeners;
    /**
     * True from onResume until onPause; reported by isActive.
     */
    public boolean resumed;

    public BaseFragment() {
    }

    /**
     * Empty by default; subclasses override to handle results.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Empty by default; subclasses override to react to a dialog choice.
     */
    public void onItemSelected(DialogDef dialogDef, int which) {
    }

    public void resetState() {
        AppUtils.getCallerMethodName();
        resumed = false;
        listeners = new ArrayList();
        AppUtils.getCallerMethodName();
    }

    /**
     * Reads nothing from the bundle, so a recreated fragment starts with the same fresh state as a
     * new one.
     */
    public void restoreState(Bundle bundle) {
        AppUtils.getCallerMethodName();
        resumed = false;
        listeners = new ArrayList();
        AppUtils.getCallerMethodName();
    }

    public final void showDialog(DialogDef dialogdef) {
        AppUtils.getCallerMethodName();
        // Passes a null tag and a null button array.
        showDialogInternal(dialogdef, null, null);
        AppUtils.getCallerMethodName();
    }

    public final void showDialogInternal(DialogDef dialogdef, String tag, int... ai) {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        // Any other host, or a detached fragment with no activity, makes this a no-op.
        if (activity instanceof BaseActivity) {
            BaseActivity baseactivity = (BaseActivity) activity;
            baseactivity.showErrorDialog(dialogdef, tag, ai);
        }
        AppUtils.getCallerMethodName();
    }

    public final void showDialogWithTag(DialogDef dialogdef, String tag) {
        AppUtils.getCallerMethodName();
        showDialogInternal(dialogdef, tag, null);
        AppUtils.getCallerMethodName();
    }

    public final void dismissDialog() {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogButtonListener) {
            // A DialogButtonListener host is expected to be a BaseActivity; otherwise this cast
            // throws.
            BaseActivity baseactivity = (BaseActivity) activity;
            AppUtils.getCallerMethodName();
            // Look the dialog up by tag when the activity has no reference to it
            if (baseactivity.errorDialog == null) {
                Fragment fragment = baseactivity.getSupportFragmentManager()
                        .findFragmentByTag(SimpleDialogFragment.class.getCanonicalName());
                if (fragment instanceof SimpleDialogFragment) {
                    baseactivity.errorDialog = (SimpleDialogFragment) fragment;
                }
            }
            DialogFragment dialog = baseactivity.errorDialog;
            if (dialog != null) {
                // Allows state loss so dismissal still works after the host saved its state; the
                // reference is then cleared, so the next dismiss looks the dialog up again.
                dialog.dismissAllowingStateLoss();
                baseactivity.errorDialog = null;
            }
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Shows the host's loading dialog (SD001); dismissDialog closes it again.
     */
    public final void showLoading() {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogButtonListener) {
            BaseActivity baseactivity = (BaseActivity) activity;
            baseactivity.showDialog();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Hides the host's loading indicator through its own dismissLoading, only when the host is a
     * DialogButtonListener, cast as BaseActivity.
     */
    public final void dismissLoading() {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogButtonListener) {
            BaseActivity baseactivity = (BaseActivity) activity;
            baseactivity.dismissLoading();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * False whenever the host is not a ContentHost; otherwise whatever tryBeginTransit returns.
     */
    public final boolean isHostReady() {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        boolean flag;
        if (!(activity instanceof ContentHost)) {
            flag = false;
        } else {
            ContentHost host = (ContentHost) activity;
            flag = ((BaseActivity) host).tryBeginTransit();
        }
        AppUtils.getCallerMethodName();
        return flag;
    }

    /**
     * Ends the host's transit; onResume calls this on every resume, so each resume ends a transit
     * that tryBeginTransit may have begun.
     */
    public final void notifyHost() {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof ContentHost) {
            ContentHost host = (ContentHost) activity;
            ((BaseActivity) host).endTransit();
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final boolean isActive() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return resumed;
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppUtils.getCallerMethodName();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("savedInstanceState=\"");
        stringbuilder.append(bundle);
        stringbuilder.append("\"");
        super.onCreate(bundle);
        // A null bundle means a first creation; otherwise the fragment is being recreated.
        if (bundle == null) {
            resetState();
        } else {
            restoreState(bundle);
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onPause() {
        AppUtils.getCallerMethodName();
        super.onPause();
        resumed = false;
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // The flag is set before listeners run, so any listener checking isActive sees true.
        resumed = true;
        notifyHost();
        // Listeners must not add or remove listeners here: changing the ArrayList during iteration
        // throws ConcurrentModificationException.
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            ((ResumeListener) iterator.next()).onResumed();
        } while (true);
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AppUtils.getCallerMethodName();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("outState=\"");
        stringbuilder.append(bundle);
        stringbuilder.append("\"");
        super.onSaveInstanceState(bundle);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void addListener(ResumeListener resumelistener) {
        AppUtils.getCallerMethodName();
        // Duplicates by equals are ignored, so a listener is notified once per resume.
        if (!listeners.contains(resumelistener)) {
            listeners.add(resumelistener);
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void removeListener(ResumeListener resumelistener) {
        AppUtils.getCallerMethodName();
        // Removes one equal entry; an absent listener is a no-op.
        listeners.remove(resumelistener);
        AppUtils.getCallerMethodName();
    }

    public final void sendResult(int resultCode) {
        AppUtils.getCallerMethodName();
        // Delivers the code with no data bundle.
        deliverResult(resultCode, null);
        AppUtils.getCallerMethodName();
    }

    public final void deliverResult(int resultCode, Bundle bundle) {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        // Only a ResultListener host receives the result; otherwise it is dropped.
        if (activity instanceof ResultListener) {
            ResultListener resultlistener = (ResultListener) activity;
            resultlistener.deliverResult(resultCode, bundle);
        }
        AppUtils.getCallerMethodName();
    }

    public final void hideKeyboard2(View view) {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        // Delegates to a KeyboardController host; the view is passed as given, so it may be null
        // if getView returned null.
        if (activity instanceof KeyboardController) {
            KeyboardController keyboardcontroller = (KeyboardController) activity;
            keyboardcontroller.hideKeyboard(view);
        }
        AppUtils.getCallerMethodName();
    }
}
