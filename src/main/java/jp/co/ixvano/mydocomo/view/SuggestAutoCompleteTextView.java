package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The procedure search field: a text field whose suggestions are filtered on the UI thread. */
public class SuggestAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public SuggestAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The screen's filter reads the typed text as a String, so the field hands it over as one. */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text == null ? null : text.toString(), keyCode);
    }

    /** Filters the suggestions for the text (DelayedSuggestTask runs this off the UI thread). */
    public static void performSuggest(final SuggestAutoCompleteTextView view, final CharSequence text, final int keyCode) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.performFiltering(text, keyCode);
            }
        });
    }
}
