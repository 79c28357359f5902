/*
 * Routes a dialog button press to the owning ChoiceDialogFragment's callback. The type fixed at
 * construction decides what runs, not the button index passed to onClick.
 */
package account.ui;

import android.content.DialogInterface;

public final class ButtonCallbackListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ChoiceDialogFragment owner;

    public ButtonCallbackListener(ChoiceDialogFragment fragment, int type) {
        this.which = type;
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 calls onPositive and any other type calls onNegative. While the owner's callback
        // is null, a press calls nothing.
        switch (this.which) {
            case 0:
                if (this.owner.callback != null) {
                    this.owner.callback.onPositive();
                    break;
                }
                break;
            default:
                if (this.owner.callback != null) {
                    this.owner.callback.onNegative();
                    break;
                }
                break;
        }

    }
}
