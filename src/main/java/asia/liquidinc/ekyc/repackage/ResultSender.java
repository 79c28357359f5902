/*
 * Static helpers that each log one event through the marker cast to LocalProcessingMarker. Each
 * event is a RequestPayload of SessionCodec.encode(screenArguments, code) text and a list of
 * KpiPair parameters. All helpers except sendErrorKpi skip logging when screenArguments is
 * non-null and its functionType is suppressed. A null screenArguments is still logged.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

public abstract class ResultSender {
    /**
     * Passing a ProcessingMarker that is not a LocalProcessingMarker fails with
     * ClassCastException.
     */
    public static void sendReady(ProcessingMarker processingMarker, ScreenArguments screenArguments) {
        if (screenArguments == null || !screenArguments.functionType.isSuppressed()) {
            ((LocalProcessingMarker) processingMarker).log(new RequestPayload(SessionCodec.encode(screenArguments, "21").toString(), new ArrayList()));
        }
    }

    /**
     * Logs regardless of suppression, with errorKpiCode as its only parameter.
     */
    public static void sendErrorKpi(ProcessingMarker processingMarker, ScreenArguments screenArguments, String errorKpiCode) {
        ArrayList params = new ArrayList();
        params.add(new KpiPair("errorKpiCode", errorKpiCode));
        ((LocalProcessingMarker) processingMarker).log(new RequestPayload(SessionCodec.encode(screenArguments, "59").toString(), params));
    }

    /**
     * The nfc parameter is "ON" or "OFF" according to nfcEnabled.
     */
    public static void sendNfcStatus(ProcessingMarker processingMarker, ScreenArguments screenArguments, boolean nfcEnabled) {
        if (screenArguments == null || !screenArguments.functionType.isSuppressed()) {
            ArrayList params = new ArrayList();
            params.add(new KpiPair("nfc", nfcEnabled ? "ON" : "OFF"));
            ((LocalProcessingMarker) processingMarker).log(new RequestPayload(SessionCodec.encode(screenArguments, "11").toString(), params));
        }
    }

    public static void sendCompleted(ProcessingMarker processingMarker, ScreenArguments screenArguments) {
        if (screenArguments == null || !screenArguments.functionType.isSuppressed()) {
            ((LocalProcessingMarker) processingMarker).log(new RequestPayload(SessionCodec.encode(screenArguments, "31").toString(), new ArrayList()));
        }
    }

    public static void sendCancelled(ProcessingMarker processingMarker, ScreenArguments screenArguments) {
        if (screenArguments == null || !screenArguments.functionType.isSuppressed()) {
            ((LocalProcessingMarker) processingMarker).log(new RequestPayload(SessionCodec.encode(screenArguments, "51").toString(), new ArrayList()));
        }
    }
}
