/*
 * Stands in for AppCompat's AlertController.AlertParams (package-private in
 * androidx.appcompat.app): the check state of a multi-choice list and the listener told of each
 * change. The app's copy of the multi-choice item click handler reads these fields.
 */
package libinternal.appcompat;

import android.content.DialogInterface;

public class AlertParams {
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
}
