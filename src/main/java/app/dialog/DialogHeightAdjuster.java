/*
 * One-shot pre-draw hook on ErrorDialogFragment's message view: when the text needs more lines
 * than allowed, it lifts the line limit and pins the dialog window to its current height, or to
 * WRAP_CONTENT if the window has no height yet.
 */
package app.dialog;

import android.app.Dialog;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

public final class DialogHeightAdjuster implements ViewTreeObserver.OnPreDrawListener {
    public final ErrorDialogFragment fragment;
    public final TextView textView;

    public DialogHeightAdjuster(ErrorDialogFragment fragment,
                                TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final boolean onPreDraw() {
        final TextView tv = this.textView;
        // Removed before any work so it runs once per registration; onResume registers a new one
        // on each resume.
        tv.getViewTreeObserver().removeOnPreDrawListener(this);
        final int lineCount = tv.getLineCount();
        if (lineCount > tv.getMaxLines()) {
            Dialog dlg = this.fragment.getDialog();
            int h = dlg.getWindow().getDecorView().getHeight();
            if (h == 0) {
                h = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            tv.setMaxLines(Integer.MAX_VALUE);
            WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
            params.height = h;
            dlg.getWindow().setAttributes(params);
        }

        // Returning true lets the current frame draw.
        return true;
    }
}
