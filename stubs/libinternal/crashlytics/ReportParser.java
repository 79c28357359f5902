/*
 * Stands in for Crashlytics' report JSON transform (CrashlyticsReportJsonTransform) as
 * app.core2.CardData kind 4 uses it: reads a stored report's text; text that is no JSON object is
 * an IOException, as for an unreadable file.
 */
package libinternal.crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class ReportParser {
    public static ReportData parseReport(String json) throws IOException {
        try {
            return new ReportData(new JSONObject(json));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The report as JSON bytes, as the transport sends it. */
    public byte[] toBytes(ReportData report) {
        return report.json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
