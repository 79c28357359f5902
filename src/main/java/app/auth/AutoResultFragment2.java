/*
 * Shows a result screen built from a bundle passed to newInstance. The factory nests that bundle,
 * together with an auto-result flag set to true, inside the fragment arguments. resetState unpacks
 * those arguments into a ResultHolder, and onSaveInstanceState and restoreState carry the same two
 * values across recreation under the same keys. The overrides fix progress, the next state and
 * back visibility at false. The only wired control is the next button, which dispatches through
 * MainClickListener action 20.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import holder.ResultHolder;
import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;

public class AutoResultFragment2 extends NavigableFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by resetState from the arguments or by restoreState from saved state.
     * onSaveInstanceState reads its fields directly, so one of those must have set it before the
     * state is saved.
     */
    public ResultHolder resultData;

    public static AutoResultFragment2 newInstance(final Bundle bundle) {
        AppUtils.getCallerMethodName();
        final AutoResultFragment2 result = new AutoResultFragment2();
        final Bundle newBundle = new Bundle();
        // The caller's bundle is nested under KEY_RESULT_DATA rather than merged in.
        // KEY_AUTO_RESULT is true for every fragment built here, and resetState reads both keys
        // back.
        newBundle.putBoolean("KEY_AUTO_RESULT", true);
        newBundle.putBundle("KEY_RESULT_DATA", bundle);
        result.setArguments(newBundle);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        int result = 2131558507;
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        int result = 2131821034;
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        AppUtils.getCallerMethodName();
        // With no saved bundle, resultData keeps whatever resetState or an earlier call assigned.
        if (savedInstanceState != null) {
            resultData = new ResultHolder(savedInstanceState.getBundle("KEY_RESULT_DATA"), savedInstanceState.getBoolean("KEY_AUTO_RESULT"));
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        AppUtils.getCallerMethodName();
        // Uses the same keys as the arguments written by newInstance, so restoreState rebuilds the
        // holder exactly as resetState does.
        outState.putBoolean("KEY_AUTO_RESULT", resultData.autoResult);
        outState.putBundle("KEY_RESULT_DATA", resultData.data);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        final Bundle arguments = getArguments();
        AppUtils.getCallerMethodName();
        // A fragment created without arguments leaves resultData unchanged here.
        if (arguments != null) {
            resultData = new ResultHolder(arguments.getBundle("KEY_RESULT_DATA"), arguments.getBoolean("KEY_AUTO_RESULT"));
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA009");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        // 次へボタン
        View button = result.findViewById(R.id.button_next);
        if (button != null) {
            // Action 20 selects the behaviour inside MainClickListener, with this fragment as its
            // target.
            button.setOnClickListener(new MainClickListener(20, this));
        }
        installTouchListeners(result);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final boolean isProgressAllowed() {
        // These three flags are constant and do not depend on resultData.
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }
}
