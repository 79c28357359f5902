package jp.co.ixvano.mydocomo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.R;

/**
 * Keeps base_text_view showing the text of the auto-sizing sub view beside it, found through the
 * parent. While the sub view has no parent nothing is copied.
 */
public final class SubTextWatcher implements TextWatcher {
    public final AutoSizeTextView.SubTextView subTextView;

    public SubTextWatcher(AutoSizeTextView.SubTextView subTextView) {
        this.subTextView = subTextView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (subTextView.getParent() == null) {
            return;
        }
        TextView baseTextView = ((ViewGroup) subTextView.getParent()).findViewById(R.id.base_text_view);
        if (baseTextView != null) {
            baseTextView.setText(s);
        }
    }
}
