/*
 * Maps an assurance level code to its lowercase name.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class AssuranceLevel {
    public static String levelName(int level) {
        // The code is first converted to an ordinal: 0 gives high, 1 middle and 2 low, and any
        // other ordinal gives null.
        level = AuthStateStore.ordinal(level);
        if (level != 0) {
            if (level != 1) {
                if (level != 2) {
                    return null;
                }
                return "low";
            }
            return "middle";
        }
        return "high";
    }
}
