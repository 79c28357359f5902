package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

/**
 * Colours of the negative (neutral) button: its background and its text.
 */
public abstract class NeutralColors {
    public static final ColorResource backgroundColor = new ColorResource(R.color.libeccs_negative_button_background);
    public static final ColorResource textColor = new ColorResource(R.color.libeccs_negative_button_text);
}
