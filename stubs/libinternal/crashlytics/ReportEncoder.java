/*
 * Stands in for Crashlytics' data-transport report sender (DataTransportCrashlyticsReportSender)
 * as app.core2.CardData kind 4 builds and uses it: the transport reports are scheduled on, the
 * destination's endpoint and key (ENCODING_PRIMARY/SECONDARY; the endpoint is a local setting) and
 * the JSON payload transform.
 */
package libinternal.crashlytics;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public final class ReportEncoder {
    public static final ReportParser REPORT_PARSER = new ReportParser();
    public static final String ENCODING_PRIMARY = "http://127.0.0.1/";
    public static final String ENCODING_SECONDARY = null;
    public static final Transformer<ReportData, byte[]> PAYLOAD_TRANSFORM = REPORT_PARSER::toBytes;
    public final Transport<ReportData> transport;

    public ReportEncoder(Transport<ReportData> transport) {
        this.transport = transport;
    }
}
