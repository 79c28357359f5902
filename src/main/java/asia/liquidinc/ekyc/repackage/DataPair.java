package asia.liquidinc.ekyc.repackage;

/**
 * Bundles session info with the processing marker. Both are fixed at construction.
 */
public final class DataPair {
    public final SessionInfo sessionInfo;
    public final ProcessingMarker processingMarker;

    public DataPair(SessionInfo sessionInfo, ProcessingMarker processingMarker) {
        this.sessionInfo = sessionInfo;
        this.processingMarker = processingMarker;
    }
}
