/*
 * Timer task that, when it fires, passes a captured query and cursor position to
 * SuggestAutoCompleteTextView.performSuggest for the given view. All three values are fixed at
 * construction, so each new query needs a new task.
 */
package app.notice;

import java.util.TimerTask;

import jp.co.ixvano.mydocomo.view.SuggestAutoCompleteTextView;

public final class DelayedSuggestTask extends TimerTask {
    public final int cursorPosition;
    public final CharSequence query;
    public final SuggestAutoCompleteTextView view;

    public DelayedSuggestTask(SuggestAutoCompleteTextView suggestAutoCompleteTextView, CharSequence charSequence, int cursorPosition) {
        this.view = suggestAutoCompleteTextView;
        this.query = charSequence;
        this.cursorPosition = cursorPosition;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        CharSequence charSequence = this.query;
        SuggestAutoCompleteTextView suggestAutoCompleteTextView = this.view;
        int cursorPosition = this.cursorPosition;
        // When scheduled on a java.util.Timer, this runs on the timer's own thread rather than the
        // UI thread, so performSuggest is called from there.
        SuggestAutoCompleteTextView.performSuggest(suggestAutoCompleteTextView, charSequence, cursorPosition);
    }
}
