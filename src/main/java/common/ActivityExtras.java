package common;

import android.content.Context;
import android.os.Bundle;

import com.ixvano.android.mydocomo.R;

/**
 * Dialog arguments the screens share.
 */
public final class ActivityExtras {
    private ActivityExtras() {
    }

    /**
     * Puts the store-review dialog's texts and buttons into args (as AccountListActivity builds the
     * same dialog): positive opens the store, neutral closes; the dialog is not cancelable.
     */
    public static void putExtras(Context context, Bundle args) {
        args.putString("title", context.getResources().getString(R.string.store_review_dialog_title));
        args.putString("message", context.getResources().getString(R.string.store_review_dialog_message));
        args.putString("label_neutral", context.getResources().getString(R.string.store_review_dialog_neutral_btn));
        args.putString("label_positive", context.getResources().getString(R.string.store_review_dialog_positive_btn));
        args.putInt("color_positive", R.color.common_dark_blue);
        args.putInt("color_neutral", R.color.common_dark_blue);
        args.putBoolean("cancelable", false);
    }
}
