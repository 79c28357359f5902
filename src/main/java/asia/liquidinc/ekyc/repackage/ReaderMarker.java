package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no methods. It only tags the types that implement it.
 */
public interface ReaderMarker {
}
