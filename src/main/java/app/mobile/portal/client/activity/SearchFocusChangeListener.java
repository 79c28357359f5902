package app.mobile.portal.client.activity;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.ProcedureActivity;

/** The search field opens its suggestions (history when empty) when it gets focus. */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final ProcedureActivity activity;

    public SearchFocusChangeListener(ProcedureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.searchEditText.getWindowToken() != null) {
            activity.searchEditText.showDropDown();
        }
    }
}
