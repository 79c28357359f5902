package asia.liquidinc.ekyc.repackage;

/**
 * Reads the answer to a runtime permission request.
 */
public final class PermissionChecker {
    /**
     * True only when something was asked and every permission was granted; an empty result (a
     * cancelled request) counts as not granted.
     */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }
}
