/*
 * Holds a StateStore and a ProcessingMarker together in two final fields, first and second.
 */
package asia.liquidinc.ekyc.repackage;

public final class DataPair {
    public final StateStore first;
    public final ProcessingMarker second;

    public DataPair(StateStore sessionInfo, ProcessingMarker processingMarker) {
        this.first = sessionInfo;
        this.second = processingMarker;
    }
}
