package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The procedure search field: a text field whose suggestions are filtered on the UI thread. */
public class SuggestAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public SuggestAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
