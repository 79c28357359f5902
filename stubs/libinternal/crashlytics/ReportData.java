/*
 * Stands in for Crashlytics' report model (CrashlyticsReport) as app.core2.CardData kind 4 sends
 * it: the report's JSON as stored in its file.
 */
package libinternal.crashlytics;

import org.json.JSONObject;

public final class ReportData {
    public final JSONObject json;

    public ReportData(JSONObject json) {
        this.json = json;
    }
}
