package app.nav;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import alert.DialogParams;

/**
 * Builds an AlertDialog from params that callers set directly. The theme is the one passed in, or
 * the context's alert dialog theme when none is given.
 */
public final class DialogBuilder {
    public final int themeResId;
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this(context, 0);
    }

    public DialogBuilder(Context context, int themeResId) {
        this.themeResId = themeResId;
        this.params = new DialogParams(context);
    }

    public AlertDialog create() {
        DialogParams p = this.params;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context, themeResId);
        if (p.title != null) {
            builder.setTitle(p.title);
        }
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        if (p.view != null) {
            builder.setView(p.view);
        }
        // The list is shown as check boxes only when multiChoice is set.
        if (p.items != null) {
            if (p.multiChoice) {
                builder.setMultiChoiceItems(p.items, p.checkedItems, p.multiChoiceListener);
            } else {
                builder.setItems(p.items, null);
            }
        }
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            builder.setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.neutralText != null) {
            builder.setNeutralButton(p.neutralText, p.neutralListener);
        }
        builder.setCancelable(p.cancelable);
        return builder.create();
    }
}
