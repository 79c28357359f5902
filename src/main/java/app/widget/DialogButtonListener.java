/*
 * Forwards a dialog button press to DeepLinkHandler.handleDialogResult with the stored context and
 * name, mapping the choice fixed at construction to a result code.
 */
package app.widget;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final Context context;
    public final String name;

    public DialogButtonListener(Context context, String name, int choice) {
        this.choice = choice;
        this.context = context;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index passed to onClick is ignored and only choice matters: 0 gives 0, 1
        // gives 1, and any other value, e.g. 5 or -1, gives 2.
        switch (this.choice) {
            case 0: {
                String name = this.name;
                DeepLinkHandler.handleDialogResult(this.context, name, 0);
                break;
            }
            case 1: {
                String name = this.name;
                DeepLinkHandler.handleDialogResult(this.context, name, 1);
                break;
            }
            default: {
                String name = this.name;
                DeepLinkHandler.handleDialogResult(this.context, name, 2);
                break;
            }
        }
    }
}
