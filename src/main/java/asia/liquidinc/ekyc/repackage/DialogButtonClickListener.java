package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The action button of the he chip reading dialog (shown for READ_START): the reading is
 * cancelled through the host screen.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final ChipReadingProgressDialog dialog;

    public DialogButtonClickListener(ChipReadingProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.listener.onCancelReading();
    }
}
