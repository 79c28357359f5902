/*
 * Stands in for AppCompat's AlertController (package-private in androidx.appcompat.app): the
 * dialog and its three buttons with the messages they send, and the handler those messages and
 * the dismiss go through. The app's copy of its button click handler reads these fields.
 */
package libinternal.appcompat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class AlertController {
    public final DialogInterface dialog;
    public final Handler handler;
    public Button buttonPositive;
    public Message buttonPositiveMessage;
    public Button buttonNegative;
    public Message buttonNegativeMessage;
    public Button buttonNeutral;
    public Message buttonNeutralMessage;

    public AlertController(DialogInterface dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }
}
