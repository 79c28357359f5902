package asia.liquidinc.ekyc.repackage;

/**
 * The side a face-flow review shows, by its position (CaptureStateProvider: 0 and 1 are mapped,
 * others give no pair). Open point: no enum of the sides exists in the app; one implements this.
 */
public interface CaptureSide {
    int ordinal();
}
