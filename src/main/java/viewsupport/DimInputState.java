package viewsupport;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * A text field of a DimJpkiTextInputLayout with the clear button the layout adds for it.
 */
public class DimInputState {
    public EditText editText;
    public ImageView clearButton;
}
