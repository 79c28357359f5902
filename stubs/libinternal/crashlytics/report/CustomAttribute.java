/*
 * Stands in for firebase-crashlytics' CrashlyticsReport.CustomAttribute (the crash reporting
 * library is not on the build): one key/value pair of a stored report.
 */
package libinternal.crashlytics.report;

public final class CustomAttribute {
    public final String key;
    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
