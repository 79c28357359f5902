/*
 * Runs a procedure search from the keyboard: the search or done action, or an enter key press,
 * closes the suggestion drop-down, stores the field's text on the activity as searchKeyword and
 * calls search with it.
 */
package app.mobile.portal.client.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.activity.ProcedureActivity;
import jp.co.ixvano.mydocomo.view.SuggestAutoCompleteTextView;

/** The keyboard's search (or enter) key searches the procedures for the field's text. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ProcedureActivity activity;
    public final SuggestAutoCompleteTextView field;

    public SearchEditorActionListener(ProcedureActivity activity, SuggestAutoCompleteTextView field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on ACTION_DOWN, so a key's down and up events do not both start a
        // search; event may be null for soft-keyboard actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            field.dismissDropDown();
            activity.searchKeyword = field.getText().toString();
            activity.search(activity.searchKeyword);
            return true;
        }
        return false;
    }
}
