/*
 * Shows a fixed result screen that hides the back button, allows no progress and disables the
 * navigation next action, leaving only its own next button wired to MainClickListener with action
 * 23. newInstance writes a result code and a detail code as arguments. resetState and restoreState
 * both rebuild the result field from them through loadArguments, though onCreateView does not read
 * that field. Screen "SA018" is tracked on each resume.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;
import model.AutoResultParam;
import analytics3.AppUtils;

/**
 * 結果通知画面
 * SA018
 */
public class ResultNoticeFragment extends NavigableFragment {

    /**
     * デフォルトコード
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * 結果
     */
    public AutoResultParam result;

    /**
     * インスタンスの作成
     */
    public static ResultNoticeFragment newInstance(final int result, final String resultCode) {
        AppUtils.trace();
        final ResultNoticeFragment box = new ResultNoticeFragment();
        final Bundle args = new Bundle();
        // The keys must match loadArguments; they are the same two keys AutoResultFragment uses
        // for its arguments.
        args.putInt("KEY_AUTO_RESULT", result);
        args.putString("KEY_DETAIL_RESULT_CODE", resultCode);
        box.setArguments(args);
        AppUtils.trace();
        return box;
    }

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();
        loadArguments();
        AppUtils.trace();
    }

    @Override
    public final void restoreState(final Bundle state) {
        AppUtils.trace();
        // As in resetState, the result is rebuilt from the arguments rather than from the saved
        // state.
        super.restoreState(state);
        loadArguments();
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        int res = 2131821135;
        AppUtils.trace();
        return res;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        int res = 2131558516;
        AppUtils.trace();
        return res;
    }

    @Override
    public final boolean isBackVisible() {
        AppUtils.trace();
        AppUtils.trace();
        return false;
    }

    @Override
    public final boolean isProgressAllowed() {
        AppUtils.trace();
        AppUtils.trace();
        return false;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.trace();
        AppUtils.trace();
        return false;
    }

    public final void loadArguments() {
        AppUtils.trace();
        final Bundle args = getArguments();
        if (args != null) {
            // A missing result key defaults to 1 and a missing detail code to null. With no
            // arguments at all, the field keeps its previous value.
            int autoResult = args.getInt("KEY_AUTO_RESULT", 1);
            String detailResultCode = args.getString("KEY_DETAIL_RESULT_CODE", null);
            this.result = new AutoResultParam(autoResult, detailResultCode);
        }
        AppUtils.trace();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppUtils.trace();
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // 次へ
        final View next = v.findViewById(R.id.next_button);
        if (next != null) {
            // The fragment goes to MainClickListener together with action 23, and that listener
            // decides what the tap does.
            next.setOnClickListener(new MainClickListener(23, this));
        }
        installTouchListeners(v);
        AppUtils.trace();
        return v;
    }


    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA018");
        AppUtils.trace();
    }

}
