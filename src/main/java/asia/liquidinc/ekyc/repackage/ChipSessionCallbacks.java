package asia.liquidinc.ekyc.repackage;

/**
 * The scan session a chip reader maps its results against; ScanSessionHolder holds it.
 */
public final class ChipSessionCallbacks {
}
