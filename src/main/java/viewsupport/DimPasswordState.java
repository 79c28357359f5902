package viewsupport;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * A password field of a DimJpkiTextInputLayoutPassword with the clear and show-password (eye)
 * buttons the layout adds for it.
 */
public class DimPasswordState {
    public EditText editText;
    public ImageView clearButton;
    public ImageView passwordButton;
}
