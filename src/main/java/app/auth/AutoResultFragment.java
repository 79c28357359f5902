/*
 * Shows a result screen whose title and body text depend on an integer result code passed in
 * through the fragment arguments. newInstance stores the code and a detail string as arguments.
 * resetState and restoreState both rebuild the result field from those arguments, and onCreateView
 * then reads result.result to pick the two texts. Because onCreateView dereferences result
 * whenever both text views exist, the field must have been loaded before the view is built. The
 * next button goes to MainClickListener with action 22, and screen "SA005" is tracked on every
 * resume.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;
import model.AutoResultParam;
import analytics3.AppUtils;

/**
 * 結果通知画面
 * SA005
 */
public class AutoResultFragment extends NavigableFragment {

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
    public static AutoResultFragment newInstance(final int result, final String resultCode) {
        AppUtils.trace();
        final AutoResultFragment box = new AutoResultFragment();
        final Bundle args = new Bundle();
        // These two keys are the ones loadArguments reads back; renaming only one side makes the
        // read fall back to its default of 1 or null.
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
        // The saved state goes only to the superclass; the result itself is always rebuilt from
        // the arguments, so it is the same after a restore as after a reset.
        super.restoreState(state);
        loadArguments();
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        int res = 2131821015;
        AppUtils.trace();
        return res;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        int res = 2131558514;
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
        // With no arguments at all the field keeps its previous value, which is null on a fresh
        // instance. A missing result key gives 1, which onCreateView sends to the default branch,
        // and a missing detail code gives null.
        if (args != null) {
            result = new AutoResultParam(
                args.getInt("KEY_AUTO_RESULT", 1),
                args.getString("KEY_DETAIL_RESULT_CODE", null)
            );
        }
        AppUtils.trace();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.trace();
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        final View close = v.findViewById(R.id.next_button);
        if (close != null) {
            // The fragment is handed to MainClickListener together with action 22, and that
            // listener decides what the tap does.
            close.setOnClickListener(new MainClickListener(22, this));
        }

        final TextView title = v.findViewById(R.id.title);
        final TextView body = v.findViewById(R.id.body);
        // Text is set only when both views are found. Result 0 and every unlisted value share one
        // body text and differ only in title, while result 2 has its own title and body. For
        // example, an absent KEY_AUTO_RESULT loads as 1 and so gets the default pair.
        if (title != null && body != null) {
            // 結果のメッセージを変更する。
            switch (result.result) {
                case 0:
                    title.setText(2131821011);
                    body.setText(2131821012);
                    break;

                case 2:
                    title.setText(2131821009);
                    body.setText(2131821013);
                    break;

                default:
                    title.setText(2131821010);
                    body.setText(2131821012);
                    break;
            }
        }
        installTouchListeners(v);
        AppUtils.trace();
        return v;
    }


    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        // Tracking runs on each resume, so returning to this screen from another one logs "SA005"
        // again.
        app.util4.AppUtils.trackScreenView(getContext(), "SA005");
        AppUtils.trace();
    }

}
