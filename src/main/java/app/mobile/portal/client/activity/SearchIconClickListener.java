/*
 * Runs a procedure search from the search icon, taking the same steps as the keyboard's search
 * action: close the drop-down, store the field's text as the activity's searchKeyword, then search
 * it.
 */
package app.mobile.portal.client.activity;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.ProcedureActivity;
import jp.co.ixvano.mydocomo.view.SuggestAutoCompleteTextView;

/** The search icon searches the procedures for the field's text. */
public final class SearchIconClickListener implements View.OnClickListener {
    public final ProcedureActivity activity;
    public final SuggestAutoCompleteTextView field;

    public SearchIconClickListener(ProcedureActivity activity, SuggestAutoCompleteTextView field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        field.dismissDropDown();
        // The keyword is stored before searching, so the activity keeps the last searched text.
        activity.searchKeyword = field.getText().toString();
        activity.search(activity.searchKeyword);
    }
}
