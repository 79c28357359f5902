/*
 * Shows a receipt screen for a receipt number passed in the fragment arguments. Back, next and
 * progress are all turned off, so the OK button is the only way on. Both reset and restore rebuild
 * the request from the arguments rather than from the saved bundle.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import analytics3.AppUtils;
import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;
import app.state.ApiRequest;

public class ReceiptFragment extends NavigableFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Built from KEY_RECEIPT_NO, which defaults to null, and stays unset when the fragment has no
     * arguments.
     */
    public ApiRequest receipt;

    @Override
    public final void resetState() {
        AppUtils.trace();

        super.resetState();

        AppUtils.trace();
        if (this.getArguments() != null) {
            this.receipt = new ApiRequest(this.getArguments().getString("KEY_RECEIPT_NO", null), 8);
        }

        AppUtils.trace();
        AppUtils.trace();
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.trace();

        super.restoreState(savedInstanceState);

        AppUtils.trace();
        if (this.getArguments() != null) {
            // Reads the arguments, not savedInstanceState, so after recreation the receipt number
            // comes from the arguments the fragment was created with.
            this.receipt = new ApiRequest(this.getArguments().getString("KEY_RECEIPT_NO", null), 8);
        }

        AppUtils.trace();
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();

        AppUtils.trace();
        return R.string.receipt_title;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();

        AppUtils.trace();
        return R.layout.authorization_receipt;
    }

    /**
     * Together with isNextEnabled and isProgressAllowed, this returns false so the shared
     * navigation leaves this screen only through the OK button.
     */
    @Override
    public final boolean isBackVisible() {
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

    @Override
    public final boolean isProgressAllowed() {
        AppUtils.trace();

        AppUtils.trace();
        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup vg, final Bundle bundle) {
        AppUtils.trace();

        final View v = super.onCreateView(inflater, vg, bundle);

        final View view = v.findViewById(R.id.ok);
        if (view != null) {
            // The OK button is routed through MainClickListener with id 25 and this fragment.
            view.setOnClickListener(new MainClickListener(25, this));
        }
        this.installTouchListeners(v);

        AppUtils.trace();
        return v;
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();

        app.util4.AppUtils.trackScreenView(getContext(), "SA028");
        AppUtils.trace();
    }

}
