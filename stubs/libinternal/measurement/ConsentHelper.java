/*
 * Stands in for the measurement library's consent settings (Firebase measurement internals): a
 * consent string "G1" + ad storage + analytics storage, each "1" granted, "0" denied, "-" unset
 * (unset counts as granted).
 */
package libinternal.measurement;

public final class ConsentHelper {
    private final char analytics;

    private ConsentHelper(char analytics) {
        this.analytics = analytics;
    }

    public static ConsentHelper parse(String consent) {
        if (consent == null || consent.length() < 4 || !consent.startsWith("G1")) {
            return new ConsentHelper('-');
        }
        return new ConsentHelper(consent.charAt(3));
    }

    public boolean isAnalyticsGranted() {
        return analytics != '0';
    }
}
