/*
 * Stands in for Material's DropdownMenuEndIconDelegate (package-private): the end icon that opens
 * and closes an exposed dropdown menu.
 */
package libinternal.material.textfield;

import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public class DropdownMenuEndIconDelegate extends EndIconDelegate {
    public final CheckableImageButton endIconView;

    public DropdownMenuEndIconDelegate(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        super(textInputLayout);
        this.endIconView = endIconView;
    }

    /** Opens the dropdown (focusing the field) when it is closed, closes it when it is open. */
    public static void showHideDropdown(DropdownMenuEndIconDelegate delegate, AutoCompleteTextView editText) {
        if (editText == null) {
            return;
        }
        boolean open = !editText.isPopupShowing();
        delegate.endIconView.setChecked(open);
        if (open) {
            editText.requestFocus();
            editText.showDropDown();
        } else {
            editText.dismissDropDown();
        }
    }
}
