/*
 * Stands in for Material's ClearTextEndIconDelegate (package-private): the end icon that clears
 * the text field.
 */
package libinternal.material.textfield;

import com.google.android.material.textfield.TextInputLayout;

public class ClearTextEndIconDelegate extends EndIconDelegate {
    public ClearTextEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }
}
