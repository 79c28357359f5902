/*
 * Turns a Configuration.diff bit mask into a space-separated list of the changed layout aspects,
 * for logging.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.pm.ActivityInfo;

/**
 * Names the changed parts of a Configuration.diff mask, for the capture's log.
 */
public abstract class ConfigurationDiff {

    public static String describe(int mask) {
        StringBuilder sb = new StringBuilder();
        // Each flag is tested on its own in a fixed order, so several set bits give several names;
        // bits other than these five are ignored.
        if ((mask & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            sb.append("orientation ");
        }
        if ((mask & ActivityInfo.CONFIG_SCREEN_LAYOUT) != 0) {
            sb.append("screenLayout ");
        }
        if ((mask & ActivityInfo.CONFIG_SCREEN_SIZE) != 0) {
            sb.append("screenSize ");
        }
        if ((mask & ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE) != 0) {
            sb.append("smallestScreenSize ");
        }
        if ((mask & ActivityInfo.CONFIG_DENSITY) != 0) {
            sb.append("density ");
        }
        // Trimming drops the trailing space: orientation plus screenSize gives "orientation
        // screenSize"; a mask with none of these bits gives an empty string.
        return sb.toString().trim();
    }
}
