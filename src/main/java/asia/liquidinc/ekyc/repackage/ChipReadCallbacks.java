package asia.liquidinc.ekyc.repackage;

/**
 * Implemented by the activities hosting a chip read: the reading screen asks them to start a read
 * and hands them the outcome to finish with.
 */
public interface ChipReadCallbacks {
    void startReading(ChipReadRequest request);

    void finishWith(ChipResult result);
}
