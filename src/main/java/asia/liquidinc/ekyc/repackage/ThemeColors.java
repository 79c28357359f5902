/*
 * Exposes the primary and secondary theme colour resources as shared ColorResource constants,
 * created once when the class loads.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public abstract class ThemeColors {
    public static final ColorResource primaryColor = new ColorResource(R.color.libeccs_color_primary);
    public static final ColorResource secondaryColor = new ColorResource(R.color.libeccs_color_secondary);
}
