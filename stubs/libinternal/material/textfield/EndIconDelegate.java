/*
 * Stands in for Material's EndIconDelegate (package-private in
 * com.google.android.material.textfield): the layout whose end icon it drives.
 */
package libinternal.material.textfield;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    protected EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
