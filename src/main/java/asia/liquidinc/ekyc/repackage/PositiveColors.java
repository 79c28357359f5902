package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

/**
 * Colours of the positive button: background while enabled and while disabled, and its text.
 */
public abstract class PositiveColors {
    public static final ColorResource enabledBackground = new ColorResource(R.color.libeccs_positive_button_background);
    public static final ColorResource disabledBackground = new ColorResource(R.color.libeccs_positive_button_background_disabled);
    public static final ColorResource textColor = new ColorResource(R.color.libeccs_positive_button_text);
}
